/*
 * Shows push messages in a pull-to-refresh list grouped by day. buildItems flattens the messages
 * into items, adding a type 8 header entry at each new date and recording each day's last index in
 * sectionEnds. onCreateView builds the list view before onActivityCreated attaches the adapter and
 * click listeners to it. showMessages rebuilds the data and refreshes the list once both exist.
 */
package com.selravan.kids.extra.push;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selravan.kids.activity.PushMessage;
import com.selravan.kids.extra.NetCallback;
import com.selravan.kids.extra.view.PullRefreshListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MessageFragment extends Fragment {
	MessageAdapter adapter;
	PullRefreshListView listView;
	List<PushMessage> items = new ArrayList<PushMessage>();
	List<Integer> sectionEnds = new ArrayList<Integer>();
	int position;
	PushMessage lastMessage;
	PushMessage currentMessage;
	NetCallback destroyState = new MessageFragmentState(this);

	// Returns the date part of current if it differs from the one of last, else null
	private String getNewDate(PushMessage current, PushMessage last) {
		String currentDate = current.time.split(" ")[0];
		String lastDate = last.time.split(" ")[0];
		return currentDate.equals(lastDate) ? null : currentDate;
	}

	/**
	 * Expects year-month-day joined by hyphens and returns it with a weekday suffix, with the date
	 * replaced by a fixed label for today or yesterday.
	 */
	@SuppressLint("SimpleDateFormat")
	public String formatDateHeader(String dateString) {
		String[] splits = dateString.split("-");
		Calendar c = Calendar.getInstance();
		// Calendar months count from zero, hence the minus one; the time of day stays at the
		// current time, which the today checks rely on.
		c.set(Integer.parseInt(splits[0]), Integer.parseInt(splits[1]) - 1,
				Integer.parseInt(splits[2]));
		int weekday = c.get(Calendar.DAY_OF_WEEK);
		String dateStr = "";
		switch (weekday) {
		case Calendar.SUNDAY:
			dateStr = "  星期日";
			break;
		case Calendar.MONDAY:
			dateStr = "  星期一";
			break;
		case Calendar.TUESDAY:
			dateStr = "  星期二";
			break;
		case Calendar.WEDNESDAY:
			dateStr = "  星期三";
			break;
		case Calendar.THURSDAY:
			dateStr = "  星期四";
			break;
		case Calendar.FRIDAY:
			dateStr = "  星期五";
			break;
		case Calendar.SATURDAY:
			dateStr = "  星期六";
			break;
		}
		// Adding one day's milliseconds to yesterday's date lands it on today, which is how the
		// second branch picks out yesterday.
		if (DateUtils.isToday(c.getTimeInMillis())) {
			dateString = "今天";
		} else if (DateUtils.isToday(c.getTimeInMillis() + 1000 * 60 * 60
				* 24)) {
			dateString = "昨天";
		}
		return dateString + dateStr;
	}

	/**
	 * Only neighbouring messages are compared, so the input must be grouped by date. A and B on
	 * one day and C on the next give items [header, A, B, header, C] and sectionEnds [2, 4]; empty
	 * input leaves items empty and sectionEnds holding -1.
	 */
	public void buildItems(List<PushMessage> items) {
		sectionEnds.clear();
		this.items.clear();
		for (int i = 0; i < items.size(); i++) {
			PushMessage message = items.get(i);
			if (i == 0) {
				PushMessage dateMessage = new PushMessage();
				dateMessage.type = 8;// 设置日期信息type
				dateMessage.time = formatDateHeader(message.time.split(" ")[0]);
				MessageFragment.this.items.add(dateMessage);
			} else {
				String date = getNewDate(message, items.get(i - 1));
				if (date != null) {
					// Recorded before the new header goes in, so it marks the index of the
					// previous day's last message.
					sectionEnds.add(this.items.size() - 1);
					PushMessage dateMessage = new PushMessage();
					dateMessage.type = 8;// 设置日期信息type
					dateMessage.time = formatDateHeader(date);
					this.items.add(dateMessage);
				}
			}
			this.items.add(message);
		}
		sectionEnds.add(this.items.size() - 1);
	}

	@SuppressLint("SimpleDateFormat")
	public void showMessages(List<PushMessage> items) {
		buildItems(items);
		// Before the views exist only the data is rebuilt; the adapter created later in
		// onActivityCreated is handed this fragment.
		if (listView != null && adapter != null) {
			adapter.notifyDataSetChanged();
			String refreshTime = "最近更新:"
					+ new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date());
			listView.setRefreshTime(refreshTime);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		adapter = new MessageAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemLongClickListener(new ItemLongClickListener(this));
		listView.setOnItemClickListener(new ItemClickListener(this));
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		listView = new PullRefreshListView(getActivity());
		listView.setCanRefresh(true);
		listView.setDividerHeight(0);
		listView.setPullRefreshListener(new PullRefreshCallback(this));
		listView.setRefreshTime("最近更新:"
				+ new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
		return listView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		destroyState.cancelled = true;
	}
}
