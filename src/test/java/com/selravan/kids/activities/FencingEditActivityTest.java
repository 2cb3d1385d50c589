/*
 * Checks the fence edit screen as it is opened for a watch's home fence: it waits until the picker
 * shows the passed name, renames it through the input dialog, and checks that the map-type choice
 * made in the settings dialog is already checked when the dialog opens again.
 */
package com.selravan.kids.activities;

import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.selravan.kids.R;
import com.selravan.kids.StandIn;
import com.selravan.kids.network.socket.response.FencingListResult;
import com.selravan.kids.network.socket.response.TerminallistResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class FencingEditActivityTest {

	@Test
	public void theNewWatchsFenceIsRenamedAndTheMapTypeIsKeptForTheNextMap() throws Exception {
		TerminallistResult.Terminal terminal = Watches.signedInWithWatch(StandIn.start());
		// what FillWatchInfoActivity.goToFencingEdit sends
		FencingListResult.Data fencing = new FencingListResult.Data();
		fencing.fencingname = "家";
		fencing.notice = 3;
		fencing.fencingtype = 1;
		fencing.radius = 500;
		// The intent names the trailing-underscore class by string, with the two watch ids and the
		// fence as extras.
		Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), "com.selravan.kids.activities.FencingEditActivity_")
				.putExtra("terminalid", terminal.terminalid).putExtra("userterminalid", terminal.userterminalid)
				.putExtra("fencing", fencing);
		FencingEditActivity_ edit = Robolectric.buildActivity(FencingEditActivity_.class, intent).setup().get();
		// The picker showing "家" means the screen has read the fence extra and finished its setup.
		StandIn.waitFor(() -> edit.fencingPicker.getFencingName().equals("家"));

		edit.findViewById(R.id.fencing_name_tv).performClick();
		Dialog input = ShadowDialog.getLatestDialog();
		((EditText) input.findViewById(R.id.myEdit)).setText("外婆家");
		// The rename is confirmed by one ACTION_UP touch on the dialog's sure button; the name
		// label must then read "外婆家".
		input.findViewById(R.id.sureBtn).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		assertEquals("外婆家", ((TextView) edit.findViewById(R.id.fencing_name_tv)).getText().toString());

		edit.findViewById(R.id.map_uisettings_btn).performClick();
		((RadioGroup) ShadowDialog.getLatestDialog().findViewById(R.id.radiogroup)).check(R.id.uisettings_satellite_btn);
		// A second dialog is opened on purpose, so the checked id it shows must come from the
		// choice kept from the first dialog.
		edit.findViewById(R.id.map_uisettings_btn).performClick();
		assertEquals(R.id.uisettings_satellite_btn,
				((RadioGroup) ShadowDialog.getLatestDialog().findViewById(R.id.radiogroup)).getCheckedRadioButtonId());
	}
}
