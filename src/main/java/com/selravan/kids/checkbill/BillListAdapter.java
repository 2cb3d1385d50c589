/*
 * Shows the presenter's bill-message JSON strings as list rows: setData copies the strings, and
 * getView parses each one into a TerminalBillMessage and shows its time and text. When a row's
 * date differs from the row bound just before it, the row also shows a date header. That decision
 * reads and updates lastDate, which is shared across getView calls, so the headers follow the
 * order in which rows are bound. Long-pressing a row's text opens a delete confirmation whose
 * result goes to the DeleteListener.
 */
package com.selravan.kids.checkbill;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selravan.kids.R;
import com.selravan.kids.bean.TerminalBillMessage;
import com.selravan.kids.view.dialog.DeleteListener;

import common.util.JsonUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BillListAdapter extends BaseAdapter {
	/**
	 * Today's date in the same form as the 11-character date prefix of a message datetime.
	 */
	private String today;
	/**
	 * Date prefix of the row bound last; it is null until the first row is bound.
	 */
	private String lastDate;
	Context context;
	private List<String> jsons;
	DeleteListener callback;
	
	public BillListAdapter(Context context,DeleteListener callback) {
		super();
		this.context = context;
		this.callback = callback;
		// The pattern yields 11 characters (4+1+2+1+2+1), matching the substring(0, 11) prefix
		// taken from each datetime.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
	    today = formatter.format(new Date());
	    jsons = new ArrayList<String>();
	}
	
	void bindWithDate(String datetime, BillItemHolder holder,String content,int position){
		String date = datetime.substring(0, 11);
		holder.lineLayout.setVisibility(View.VISIBLE);
		holder.dateView.setText(date);
		// Recorded so the next row bound can tell whether it starts a new day.
		lastDate = date;
		// Takes two characters before the first colon through two after it, so a datetime ending
		// in 14:05:09 gives 14:05.
		String simple = datetime.substring(datetime.indexOf(":")-2, datetime.indexOf(":")+3);
		holder.timeView.setText(simple);
		holder.contentView.setText(content);
	}
	
	/**
	 * Replaces the contents but does not call notifyDataSetChanged.
	 */
	public void setData(List<String> jsonStrings){
		this.jsons.clear();
		this.jsons.addAll(jsonStrings);
	}
	
	void bindTimeOnly(String datetime, BillItemHolder holder,String content,int position){
		lastDate = datetime.substring(0, 11);
		// The header is hidden because this row falls on the same day as the row bound before it.
		holder.lineLayout.setVisibility(View.GONE);
		String simple = datetime.substring(datetime.indexOf(":")-2, datetime.indexOf(":")+3);
		holder.timeView.setText(simple);
		holder.contentView.setText(content);
	}
	
	@Override
	public int getCount() {
		return this.jsons.size();
	}

	@Override
	public Object getItem(int position) {
		return this.jsons.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BillItemHolder holder;
		// Views are inflated and cached only for a new row; a recycled row reuses the holder
		// stored in its tag.
		if (convertView == null) {
			holder = new BillItemHolder(BillListAdapter.this);
			convertView = LayoutInflater.from(this.context).inflate(
					R.layout.checkbill_listview_item, null);
			holder.lineLayout = convertView.findViewById(R.id.line);
			holder.timeView = convertView.findViewById(R.id.time);
			holder.contentView = convertView.findViewById(R.id.content);
			holder.dateView = convertView.findViewById(R.id.current_time);
			convertView.setTag(holder);
		} else
			holder = (BillItemHolder) convertView.getTag();
		TerminalBillMessage message = JsonUtils.getGson().fromJson(this.jsons.get(position), TerminalBillMessage.class);
		String datetime = message.datetime;
		String content = message.message;
		// There are three cases: a previous date that differs shows a header, a matching previous
		// date shows the time only, and with no previous row a message not from today gets a
		// header while one from today shows the time only.
		if(this.lastDate!= null && !datetime.substring(0, 11).equals(this.lastDate)){
			bindWithDate(datetime, holder,content,position);
		}else if(this.lastDate!= null && datetime.substring(0, 11).equals(this.lastDate)){
			bindTimeOnly(datetime, holder,content,position);
		}else {
			if(!this.today.equals(datetime.substring(0, 11)))
				bindWithDate(datetime, holder,content,position);
			else if(this.lastDate == null){
				bindTimeOnly(datetime, holder,content,position);
			}
		}
		holder.contentView.setFocusable(true);
		
		// A new listener is built on each bind, so a recycled view deletes the position it shows
		// now and not the one it showed before.
		holder.contentView.setOnLongClickListener(new BillItemLongClickListener(BillListAdapter.this,position));
		return convertView;
	}

}
