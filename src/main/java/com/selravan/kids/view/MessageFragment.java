/*
 * Shows push messages in a pull-to-refresh list grouped under date headers. buildItems turns the
 * given messages into the messages list. Before the first message, and wherever the date part
 * changes, it inserts a type 8 CustomData whose time holds a formatted date. It also records in
 * groupEndPositions the index of each group's last message. refreshMessages rebuilds the items;
 * once onCreateView has made the list and onActivityCreated has attached the adapter and click
 * listeners, it also notifies the adapter and updates the refresh-time label.
 */
package com.selravan.kids.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selravan.kids.R;
import com.selravan.kids.bean.CustomData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MessageFragment extends Fragment {
	MessageAdapter adapter;
	List<Integer> groupEndPositions;
	PullRefreshListView listView;
	List<CustomData> messages;

	public MessageFragment() {
		super();
		this.messages = new ArrayList<>();
		this.groupEndPositions = new ArrayList<>();
	}

	/**
	 * The date is the part of time before its first space. The result is null when it matches the
	 * previous message's date, so no header is needed.
	 */
	private String getDateIfChanged(CustomData current, CustomData previous) {
		String date = current.time.split(" ")[0];
		if (date.equals(previous.time.split(" ")[0])) {
			date = null;
		}

		return date;
	}

	/**
	 * Expects year, month and day separated by dashes. The month is converted from 1-based to
	 * Calendar's 0-based field.
	 */
	public String formatDateHeader(String date) {
		String[] parts = date.split("-");
		Calendar calendar = Calendar.getInstance();
		calendar.set(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]) - 1,
				Integer.parseInt(parts[2]));
		// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday).
		int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
		String weekday = "";
		switch (dayOfWeek) {
		case 1:
			weekday = this.getString(R.string.week_sunday);
			break;
		case 2:
			weekday = this.getString(R.string.week_monday);
			break;
		case 3:
			weekday = this.getString(R.string.week_tuesday);
			break;
		case 4:
			weekday = this.getString(R.string.week_wednesday);
			break;
		case 5:
			weekday = this.getString(R.string.week_thursday);
			break;
		case 6:
			weekday = this.getString(R.string.week_firday);
			break;
		case 7:
			weekday = this.getString(R.string.week_saturday);
			break;
		}

		if (DateUtils.isToday(calendar.getTimeInMillis())) {
			date = this.getString(R.string.today);
		} else if (DateUtils.isToday(calendar.getTimeInMillis() + 86400000L)) {
			date = this.getString(R.string.yesterday);
		}
		// The date text, or the today or yesterday label, is followed directly by the weekday
		// name.
		return date + weekday;
	}

	public void buildItems(List<CustomData> list) {
		groupEndPositions.clear();
		messages.clear();
		for (int i = 0; i < list.size(); ++i) {
			CustomData message = list.get(i);
			String changedDate;
			if (i == 0) {
				changedDate = null;
			} else {
				changedDate = getDateIfChanged(message, list.get(i - 1));
			}
			// type 8 items are date headers
			if (i == 0) {
				CustomData header = new CustomData();
				header.type = 8;
				header.time = formatDateHeader(message.time.split(" ")[0]);
				messages.add(header);
			} else if (changedDate != null) {
				// Read before the new header is added, this is the index of the previous group's
				// last message.
				groupEndPositions.add(Integer.valueOf(messages.size() - 1));
				CustomData header = new CustomData();
				header.type = 8;
				header.time = formatDateHeader(changedDate);
				messages.add(header);
			}

			messages.add(message);
		}

		// Closes the final group. An empty input leaves messages empty and records -1.
		groupEndPositions.add(Integer.valueOf(this.messages.size() - 1));
	}

	public void refreshMessages(List<CustomData> list) {
		this.buildItems(list);
		if ((this.listView != null) && (this.adapter != null)) {
			this.adapter.notifyDataSetChanged();
			String time = getString(R.string.refresh_time)
					+ new SimpleDateFormat("MM-dd HH:mm:ss")
							.format(new Date());
			this.listView.setRefreshTime(time);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		this.adapter = new MessageAdapter(this);
		this.listView.setAdapter(this.adapter);
		this.listView.setOnItemLongClickListener(new MessageLongClickListener(
				this));
		this.listView.setOnItemClickListener(new MessageItemClickListener(this));

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.listView = new PullRefreshListView(this.getActivity());
		this.listView.setCanRefresh(true);
		this.listView.setDividerHeight(0);
		this.listView.setPullRefreshListener(new MessageRefreshListener(this));
		String time = getString(R.string.refresh_time)
				+ new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date());
		this.listView.setRefreshTime(time);
		return this.listView;
	}
}
