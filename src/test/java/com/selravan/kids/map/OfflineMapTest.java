/*
 * Opens OfflineMapActivity with the server running and works its expandable city list: groups are
 * provinces, children are cities, and each row's status text shows its download state. Taps start
 * downloads. The first entry of a row's long-press menu resumes a paused city or removes an
 * installed one.
 */
package com.selravan.kids.map;

import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.selravan.kids.R;
import com.selravan.kids.StandIn;
import com.selravan.kids.activities.OfflineMapActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class OfflineMapTest {
	private ExpandableListView list;

	/** The status text of a city row, as the list shows it. */
	private String status(int group, int child) {
		// Builds a new child view on each call, so the text reflects the adapter's current state.
		View row = list.getExpandableListAdapter().getChildView(group, child, false, null, list);
		return ((TextView) row.findViewById(R.id.download_progress_status)).getText().toString();
	}

	private void tap(int group, int child) {
		long packed = ExpandableListView.getPackedPositionForChild(group, child);
		// Converts group and child to the flat list position, which shifts as groups expand, and
		// clicks it with the packed position as the id.
		list.performItemClick(null, list.getFlatListPosition(packed), packed);
	}

	private void menu(int group, int child, int item) {
		long packed = ExpandableListView.getPackedPositionForChild(group, child);
		// Calls the long-click listener directly, then picks an entry from the dialog it opened;
		// item is that entry's index in the dialog list.
		list.getOnItemLongClickListener().onItemLongClick(list, null, list.getFlatListPosition(packed), packed);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		dialog.getListView().performItemClick(null, item, item);
	}

	@Test
	public void citiesDownloadPauseAndRemove() throws Exception {
		StandIn.start();
		OfflineMapActivity activity = Robolectric.buildActivity(OfflineMapActivity.class).setup().get();
		list = (ExpandableListView) activity.findViewById(R.id.list);
		StandIn.waitFor(() -> list.getExpandableListAdapter().getGroupCount() > 3);
		// Group 1, the municipalities, must hold four cities. Group 3 is Guangdong province, with
		// Guangzhou as its child 1.
		assertEquals("直辖市", list.getExpandableListAdapter().getGroup(1));
		assertEquals(4, list.getExpandableListAdapter().getChildrenCount(1));
		assertEquals("广东省", list.getExpandableListAdapter().getGroup(3));
		list.expandGroup(3);
		assertEquals("广州市", list.getExpandableListAdapter().getChild(3, 1));
		assertEquals("未下载", status(3, 1));

		// Starting a second city pauses the first: once city 2 reads installed, city 1 must read
		// paused.
		tap(3, 1);
		tap(3, 2);
		StandIn.waitFor(() -> status(3, 2).equals("安装完成"));
		assertEquals("暂停中", status(3, 1));

		// Menu entry 0 resumes the paused city until it is installed. On the installed city 2 the
		// same entry removes it, back to not downloaded, and city 1 must stay installed.
		menu(3, 1, 0);
		StandIn.waitFor(() -> status(3, 1).equals("安装完成"));
		menu(3, 2, 0);
		StandIn.waitFor(() -> status(3, 2).equals("未下载"));
		assertEquals("安装完成", status(3, 1));
	}
}
