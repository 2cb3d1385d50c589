/*
 * Edits one repeating alarm for a terminal. The launching intent supplies the alarm's time as
 * "HH:MM", a seven-bit day mask and its ids, and these seed two wheel pickers and eight day
 * checkboxes. Each day checkbox stores its own bit weight in a field through onCheckedChanged. The
 * save button sums those weights into weekMask, formats the wheels back into "HH:MM", builds a
 * JSON request and hands it to AsyncRequestTask. alarmType 1 sends "updatealarm" through
 * updateHandler, alarmType 2 sends "savealarm" through saveHandler, and any other type sends
 * nothing; initViews must run before initWeekChecks because its listeners turn the initial checks
 * into bit values.
 */
package com.selravan.kids.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.selravan.kids.R;
import com.selravan.kids.task.AsyncRequestTask;
import com.selravan.kids.extra.AppState;
import com.selravan.kids.extra.DensityUtil;
import com.selravan.kids.extra.IdGenerator;
import com.selravan.kids.extra.TerminalUtil;
import com.selravan.kids.extra.chooseterminalgallery.AvatarBitmapUtil;
import com.selravan.kids.extra.datepicker.NumericWheelAdapter;
import com.selravan.kids.extra.datepicker.WheelView;
import com.selravan.kids.view.WaitDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class AlarmSettingActivity extends BaseActivity implements View.OnClickListener,CompoundButton.OnCheckedChangeListener{
	boolean destroyed;
	Context context;
	String terminalId;
	String saveAlarmJson;
	String time;
	String alarmTime = "07:00";
	String alarmId;
	int alarmType;
	int tempValue = 0;
	/**
	 * Each day field holds either 0 or that day's bit weight, from Sunday 1 up to Saturday 64;
	 * only onCheckedChanged writes them, and onClick adds them together to form weekMask.
	 */
	int thursdayValue;
	int mondayValue;
	int tuesdayValue;
	int wednesdayValue;
	int fridayValue;
	int saturdayValue;
	int sundayValue;
	
	int week;
	/**
	 * The mask that is actually sent; it is rebuilt from the day fields on every save rather than
	 * copied from week.
	 */
	int weekMask;
	int isOpen,ringId;
	int hour,minute;
	boolean enabled = true;
	
	CheckBox allWeekCheckBox,mondayCheckBox,tuesdayCheckBox,wednesdayCheckBox,thursdayCheckBox,fridayCheckBox;
	CheckBox saturdayCheckBox,sundayCheckBox;
	WheelView hourWheel,minuteWheel;
	WaitDialog waitDialog;
	String[] weekBits = new String[] { "0", "0", "0", "0", "0", "0", "0" }; // 惯例：0~6从周日到周六

	protected void onCreate(Bundle savedInstances) {
		super.onCreate(savedInstances);
		setContentView(R.layout.activity_alarmsetting);
		waitDialog = new WaitDialog(this, R.style.wait_dialog);
		Intent intent = this.getIntent();
		alarmType = intent.getIntExtra("alarmType", 0);
		terminalId = intent.getStringExtra("terminalid");
		time = intent.getStringExtra("time");
		// Bit mask of repeat days in the same layout as weekMask, where 127 means every day; it is
		// also the fallback mask for a save with no day ticked.
		week = intent.getIntExtra("week", 0);
		isOpen = intent.getIntExtra("isopen", 0);
		ringId = intent.getIntExtra("ringid", 1);
		alarmId =  intent.getStringExtra("alarmid");
		initViews();
		initWeekChecks();
	};
	/**
	 * Both handlers are built by field initializers when the object is constructed, so they
	 * already exist before onCreate runs and before onClick passes them to AsyncRequestTask.
	 */
	Handler updateHandler = new AlarmUpdateHandler(this);
	Handler saveHandler = new AlarmSaveHandler(this);
	
	private  void initViews(){
		this.findViewById(R.id.save_btn).setOnClickListener(this);  // 保存按钮
		context = this;
		((TextView)findViewById(R.id.title_bar_title_tv)).setText("设置闹钟");
		findViewById(R.id.title_bar_left_iv).setOnClickListener(this); // 标题栏左图标
		ImageView terminalIconIv = (ImageView)findViewById(R.id.title_bar_terminal_icon_iv);
		terminalIconIv.setVisibility(View.VISIBLE);
		// Assumes AppState.terminals already holds an entry for terminalId; that entry's gender is
		// passed on to the avatar lookup.
		terminalIconIv.setImageBitmap(AvatarBitmapUtil.getAvatarBitmap(this, TerminalUtil.getAvatarPath(terminalId), AppState.terminals.get(terminalId).gender));
		TextView nameTv = (TextView)findViewById(R.id.title_bar_terminal_name_tv);
		nameTv.setVisibility(View.VISIBLE);
		nameTv.setText(TerminalUtil.getTerminalName(terminalId));
		
		final int screenWidth = DensityUtil.getScreenWidth();
		// Expects time as digit parts separated by a colon; for example "07:30" gives temp
		// {"07","30"}, and both parts are parsed as ints below.
		String []temp = time.split(":");
		// 定时时间小时分钟选择框
		hourWheel = ((WheelView) findViewById(R.id.wheelView_changeMinute));
		hourWheel.setAdapter(new NumericWheelAdapter(0, 23));
		hourWheel.setCyclic(true);
		// The adapter starts at 0, so a wheel item's index equals the hour itself: "07" selects
		// index 7, and getCurrentItem in onClick reads that index back as the hour.
		hourWheel.setCurrentItem(Integer.parseInt(temp[0]));
		hourWheel.setLabel("时");
		hourWheel.setTextSize(screenWidth, 5);
		
		minuteWheel = ((WheelView) findViewById(R.id.wheelView_changeSecond));
		minuteWheel.setAdapter(new NumericWheelAdapter(0, 59));
		minuteWheel.setCyclic(true);
		minuteWheel.setLabel("分");
		minuteWheel.setCurrentItem(Integer.parseInt(temp[1]));
		minuteWheel.setTextSize(screenWidth, 5);

		// 初始化重复周期复选框
		allWeekCheckBox = (CheckBox)findViewById(R.id.checkbox_allweek);
		// The listeners are registered here, before initWeekChecks sets any state, so every
		// programmatic check below updates the day value fields and colours exactly as a tap
		// would.
		allWeekCheckBox.setOnCheckedChangeListener(this);
		
		mondayCheckBox = (CheckBox)findViewById(R.id.checkbox_monday);
		mondayCheckBox.setOnCheckedChangeListener(this);
		
		tuesdayCheckBox = (CheckBox)findViewById(R.id.checkbox_tuesday);
        tuesdayCheckBox.setOnCheckedChangeListener(this);
		
        wednesdayCheckBox = (CheckBox)findViewById(R.id.checkbox_wednesday);
		wednesdayCheckBox.setOnCheckedChangeListener(this);
		
		thursdayCheckBox = (CheckBox)findViewById(R.id.checkbox_thursday);
		thursdayCheckBox.setOnCheckedChangeListener(this);
		
		fridayCheckBox = (CheckBox)findViewById(R.id.checkbox_firday);
		fridayCheckBox.setOnCheckedChangeListener(this);
		
		saturdayCheckBox = (CheckBox)findViewById(R.id.checkbox_saturday);
		saturdayCheckBox.setOnCheckedChangeListener(this);
		
		sundayCheckBox = (CheckBox)findViewById(R.id.checkbox_sunday);
		sundayCheckBox.setOnCheckedChangeListener(this);
	}
	
	private  void initWeekChecks() {
		// Checking "all week" fires onCheckedChanged, which ticks all seven day boxes; the loop
		// below then sets each box again from the bits of week.
		if (week == 127) {
			allWeekCheckBox.setChecked(true);
			// 将所有的CheckBox勾上
		}

		// week的每个二进制位代表一天，从最低位起依次为周日到周六（1，2，4，8……）
		String binaryString = Integer.toBinaryString(week);// 十进制转换为二进制
		// Assumes week fits in seven bits (0 to 127). For example, week 5 gives "101": character 0
		// lands in weekBits[2] and character 2 in weekBits[0]. That marks Sunday and Tuesday, and
		// slots past the string's length keep "0".
		for (int i = 0; i < binaryString.length(); i++) {
			// 构造一周中从周日到周六7天的数据
			weekBits[binaryString.length() - (i + 1)] = String
					.valueOf(binaryString.charAt(i));
		}

		// Only a box whose state changes fires the listener; boxes set to false keep their initial
		// value of 0, so after this loop the day fields match the bits of week.
		for (int i = 0; i < weekBits.length; i++) {
			switch (i) {
			case 0:
				if (weekBits[0].equals("1")) {
					sundayCheckBox.setChecked(true);
				} else {
					sundayCheckBox.setChecked(false);
				}
				break;
			case 1:
				if (weekBits[1].equals("1")) {
					mondayCheckBox.setChecked(true);
				} else {
					mondayCheckBox.setChecked(false);
				}
				break;
			case 2:
				if (weekBits[2].equals("1")) {
					tuesdayCheckBox.setChecked(true);
				} else {
					tuesdayCheckBox.setChecked(false);
				}
				break;
			case 3:
				if (weekBits[3].equals("1")) {
					wednesdayCheckBox.setChecked(true);
				} else {
					wednesdayCheckBox.setChecked(false);
				}
				break;
			case 4:
				if (weekBits[4].equals("1")) {
					thursdayCheckBox.setChecked(true);
				} else {
					thursdayCheckBox.setChecked(false);
				}
				break;
			case 5:
				if (weekBits[5].equals("1")) {
					fridayCheckBox.setChecked(true);
				} else {
					fridayCheckBox.setChecked(false);
				}
				break;
			case 6:
				if (weekBits[6].equals("1")) {
					saturdayCheckBox.setChecked(true);
				} else {
					saturdayCheckBox.setChecked(false);
				}
				
				break;
			
			}
		}
	}
	
	/**
	 * Returns null if building the JSON throws. isopen and ringid are passed through from the
	 * "isopen" and "ringid" extras.
	 */
	private String buildUpdateJson(){
		String str = null;
		try {
			JSONObject obj = new JSONObject();
			obj.put("userkey", AppState.userKey);
			obj.put("userid", AppState.userId);
			obj.put("alarmid", alarmId);
			obj.put("terminalid", terminalId);
			obj.put("ringid", ringId);
			obj.put("isopen", isOpen);
			obj.put("time", alarmTime);
			obj.put("week", weekMask);
			obj.put("cmd", "updatealarm");
			str = obj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return str;
	}
	
	/**
	 * Builds a new-alarm request with ringid and isopen fixed at 1 and no alarmid, unlike
	 * buildUpdateJson; it returns null if a JSONException is thrown.
	 */
	private String buildSaveJson(){
   		String str = null;
		try {
			JSONObject obj = new JSONObject();
			obj.put("userkey", AppState.userKey);
			obj.put("userid", AppState.userId);
			obj.put("week", weekMask);
			obj.put("terminalid", terminalId);
			obj.put("ringid", 1);
			obj.put("isopen", 1);
			obj.put("time", alarmTime);
			obj.put("cmd", "savealarm");
			str = obj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return str;
	}
	
	//重复复选框相应动作
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch(buttonView.getId()){
		// Toggling this box drives all seven day boxes, and each of them re-enters this method
		// under its own id to set its value field; unchecking it clears every day.
		case R.id.checkbox_allweek:
			if(isChecked){//全部勾上
				mondayCheckBox.setChecked(true);
				tuesdayCheckBox.setChecked(true);
				wednesdayCheckBox.setChecked(true);
				thursdayCheckBox.setChecked(true);
				fridayCheckBox.setChecked(true);
				saturdayCheckBox.setChecked(true);
				sundayCheckBox.setChecked(true);
				allWeekCheckBox.setTextColor(getResources().getColor(R.color.app_blue));
			}else{
				mondayCheckBox.setChecked(false);
				tuesdayCheckBox.setChecked(false);
				wednesdayCheckBox.setChecked(false);
				thursdayCheckBox.setChecked(false);
				fridayCheckBox.setChecked(false);
				saturdayCheckBox.setChecked(false);
				sundayCheckBox.setChecked(false);
				allWeekCheckBox.setTextColor(getResources().getColor(R.color.text2));
			}
				
			
			break;
		// The trailing binary comment on each case is that day's bit, stored as its decimal weight
		// when the box is checked and as 0 when it is cleared.
		case R.id.checkbox_sunday://0001
			if(isChecked){
				sundayCheckBox.setTextColor(getResources().getColor(R.color.app_blue));
				sundayValue=1;
			}else{
				sundayCheckBox.setTextColor(getResources().getColor(R.color.text2));
				sundayValue=0;
			}
				break;
			
		case R.id.checkbox_monday://0010
			if(isChecked){	
				mondayCheckBox.setTextColor(getResources().getColor(R.color.app_blue));
				mondayValue=2;
			}else{
				mondayCheckBox.setTextColor(getResources().getColor(R.color.text2));
				mondayValue=0;
			}
				break;
			
		case R.id.checkbox_tuesday://0100
			if(isChecked){	
				tuesdayCheckBox.setTextColor(getResources().getColor(R.color.app_blue));
				tuesdayValue=4;
			}else{
				tuesdayCheckBox.setTextColor(getResources().getColor(R.color.text2));
				tuesdayValue=0;
			}
				break;
			
		case R.id.checkbox_wednesday://1000
			if(isChecked){	
				wednesdayCheckBox.setTextColor(getResources().getColor(R.color.app_blue));
				wednesdayValue=8;
			}else{
				wednesdayCheckBox.setTextColor(getResources().getColor(R.color.text2));
				wednesdayValue=0;
			}
				break;
			
		case R.id.checkbox_thursday://10000
			if(isChecked){	
				thursdayCheckBox.setTextColor(getResources().getColor(R.color.app_blue));
				thursdayValue=16;
			}else{
				thursdayCheckBox.setTextColor(getResources().getColor(R.color.text2));
				thursdayValue=0;
			}
				break;
			
		case R.id.checkbox_firday://100000
			if(isChecked){	
				fridayCheckBox.setTextColor(getResources().getColor(R.color.app_blue));
				fridayValue=32;
			}else{
				fridayCheckBox.setTextColor(getResources().getColor(R.color.text2));
				fridayValue=0;
			}
				break;
			
		case R.id.checkbox_saturday://1000000
			if(isChecked){
				saturdayCheckBox.setTextColor(getResources().getColor(R.color.app_blue));
				saturdayValue=64;
			}else {
				saturdayCheckBox.setTextColor(getResources().getColor(R.color.text2));
				saturdayValue=0;
			}
				break;
		
		}
		}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.save_btn:
			// The weights are distinct powers of two, so their sum equals a bitwise OR; for
			// example, Monday 2 plus Wednesday 8 gives 10.
			weekMask=(thursdayValue+
						mondayValue+
						tuesdayValue+
						wednesdayValue+
						fridayValue+
						saturdayValue+
						sundayValue);
			hour = hourWheel.getCurrentItem();
			minute = minuteWheel.getCurrentItem();
			String hourStr,minuteStr;
			// Pads each part to two digits: hour 7 and minute 5 give "07:05".
			hourStr = hour < 10 ? "0" + hour : "" + hour;
			minuteStr = minute < 10 ? "0" + minute : "" + minute;
			alarmTime=hourStr+":"+minuteStr;  //时间
			if(alarmType ==1){
				if(weekMask==0){     //如果没勾选就默认生成一个值
					// For an update with no day ticked, the mask is taken from
					// IdGenerator.nextId() instead of being sent as 0.
					weekMask=IdGenerator.nextId();
				}
				String updateAlarmJson = buildUpdateJson();
				new AsyncRequestTask(waitDialog,updateHandler,"resultcode",context).execute(updateAlarmJson);
			}else if(alarmType==2){
				 if(weekMask==0){
					 // For a new alarm with no day ticked, the week value from the intent is
					 // reused as the mask.
					 weekMask = week;
				 }
				saveAlarmJson = buildSaveJson();
				new AsyncRequestTask(waitDialog,saveHandler,"resultcode",context).execute(saveAlarmJson);
			}
			
			break;
			
		case R.id.title_bar_left_iv:     // 左边标题栏返回图标点击监听
			finish();
			break;
			
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		destroyed = true;
	}
}
