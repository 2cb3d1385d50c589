/*
 * Settings screen that stores a notification mode and a per-user map choice in preferences, shows
 * at most one of its two radio panels at a time, and can log out of the account. onCheckedChanged
 * writes radio changes to preferences at once. mapPreference keeps the value read at startup, so
 * confirmExit, reached from the title back icon or the back key, compares it with the stored value
 * and asks through a ConfirmDialog only when the choice has changed. initViews runs each init
 * method before registering the change listener, so the initial check calls do not write back to
 * preferences.
 */
package com.selravan.kids.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.selravan.kids.R;
import com.selravan.kids.extra.AnimationUtil;
import com.selravan.kids.extra.AppState;
import com.selravan.kids.extra.PrefUtil;
import com.selravan.kids.extra.login.LoginActivity;
import com.selravan.kids.extra.push.MainService;
import com.selravan.kids.extra.widget.ConfirmDialog;
import com.google.android.gms.common.ConnectionResult;

/**
 * 系统设置
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener,
		RadioGroup.OnCheckedChangeListener {
	/** 地图偏好 */
	private int mapPreference;// 1:百度,2:谷歌

	/** 提醒设置布局 */
	private RadioGroup notifyGroup;

	/** 提醒设置布局的右边的箭头图标 */
	private ImageView notifyArrow;

	/** 提醒设置布局的情景 */
	private TextView notifyDesc;

	/** 地图选择布局 */
	private RadioGroup mapGroup;

	/** 地图选择布局的右边的箭头图标 */
	private ImageView mapArrow;

	/** 地图选择布局的描述 */
	private TextView mapDesc;

	/**
	 * 初始化页面
	 */
	private void initViews() {
		findViewById(R.id.title_bar_left_iv).setOnClickListener(this);
		TextView titleTv = (TextView) findViewById(R.id.title_bar_title_tv);
		titleTv.setText("系统设置");
		findViewById(R.id.exit_account).setOnClickListener(this);
		findViewById(R.id.Offline_maps_layout).setOnClickListener(this);
		findViewById(R.id.about_layout).setOnClickListener(this);

		notifyGroup = (RadioGroup) findViewById(R.id.notify_detail_group);
		notifyArrow = (ImageView) findViewById(R.id.notify_right_iv);
		notifyDesc = (TextView) findViewById(R.id.notify_desc_tv);
		findViewById(R.id.show_notify_detail_rl).setOnClickListener(this);
		initNotifySetting();
		notifyGroup.setOnCheckedChangeListener(this);

		mapGroup = (RadioGroup) findViewById(R.id.map_preference_group);
		mapArrow = (ImageView) findViewById(R.id.map_preference_right_iv);
		mapDesc = (TextView) findViewById(R.id.map_preference_desc_tv);
		findViewById(R.id.map_preference_rl).setOnClickListener(this);
		initMapPreference();
		mapGroup.setOnCheckedChangeListener(this);
	}

	/**
	 * 初始化地图选择
	 */
	private void initMapPreference() {
		// The key ends with the user id, so each account keeps its own map choice; the default 0
		// falls to the else branch and shows Google.
		mapPreference = PrefUtil.getInt(this, "map_preference" + AppState.userId, 0);
        if (mapPreference == 1){
            mapDesc.setText("百度地图");
            mapGroup.check(R.id.map_preference_radioBtn1);
            // This call only runs when the stored choice is 1; any result code other than
            // ConnectionResult.SUCCESS disables and relabels the second option.
            int code =  com.google.android.gms.common.b.a().a(this);
            if (code!=ConnectionResult.SUCCESS){
                RadioButton radioButton2 = (RadioButton)findViewById(R.id.map_preference_radioBtn2);
                radioButton2.setText("谷歌地图(缺少谷歌服务)");
                radioButton2.setEnabled(false);
            }
        }else{
            mapDesc.setText("谷歌地图");
            mapGroup.check(R.id.map_preference_radioBtn2);
        }
	}

	/**
	 * 初始化提醒选择
	 */
	private void initNotifySetting() {
		int setting = PrefUtil.getInt(getApplicationContext(),
				"notify_setting", 1);
		// A stored value outside 1 to 4 leaves resId at 0 and the description text unchanged.
		int resId = 0;
		switch (setting) {
		case 1: {
			resId = R.id.notify_radioBtn1;
			notifyDesc.setText("声音");
			break;
		}
		case 2: {
			resId = R.id.notify_radioBtn2;
			notifyDesc.setText("震动");
			break;
		}
		case 3: {
			resId = R.id.notify_radioBtn3;
			notifyDesc.setText("声音加震动");
			break;
		}
		case 4: {
			resId = R.id.notify_radioBtn4;
			notifyDesc.setText("静默");
			break;
		}
		default:
			break;
		}
		notifyGroup.check(resId);
	}

	/**
	 * 退出确认
	 */
	private void confirmExit() {
		//判断地图改变设置
		int mapLastPreference = PrefUtil.getInt(this, "map_preference" + AppState.userId,
				0);
		//新选择的地图名称
		String newMap= mapLastPreference == 1 ? "百度地图":"谷歌地图";
		// Only the "is it 1" test is compared, so 0 and 2 both count as Google: a change from 0 to
		// 2 exits with no dialog, while 2 to 1 asks "您选择了百度地图".
		if ((mapPreference == 1) != (mapLastPreference == 1)) {
			ConfirmDialog dialog = new ConfirmDialog(this, "选择地图", "您选择了" +newMap+"，是否立即生效？", new ExitConfirmListener(this));
			dialog.show();
		} else {
			finish();
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// One listener serves both groups; the checked id alone decides which preference is
		// written.
		switch (checkedId) {
		case R.id.notify_radioBtn1: {// 设置推送方式是:声音
			PrefUtil.putInt(getApplicationContext(),
					"notify_setting", 1);
			notifyDesc.setText("声音");
			break;
		}
		case R.id.notify_radioBtn2: {// 设置推送方式是:震动
			PrefUtil.putInt(getApplicationContext(),
					"notify_setting", 2);
			notifyDesc.setText("震动");
			break;
		}
		case R.id.notify_radioBtn3: {// 设置推送方式是:声音加震动
			PrefUtil.putInt(getApplicationContext(),
					"notify_setting", 3);
			notifyDesc.setText("声音加震动");
			break;
		}
		case R.id.notify_radioBtn4: {// 设置推送方式是:静默
			PrefUtil.putInt(getApplicationContext(),
					"notify_setting", 4);
			notifyDesc.setText("静默");
			break;
		}
        case R.id.map_preference_radioBtn1: {// 设置地图方式:百度地图
            mapDesc.setText("百度地图");
            PrefUtil.putInt(this, "map_preference" + AppState.userId, 1);
            break;
        }
		case R.id.map_preference_radioBtn2: {// 设置地图方式:谷歌地图
			mapDesc.setText("谷歌地图");
			// Writes 2 here, while the reading code treats any value other than 1 as Google.
			PrefUtil.putInt(this, "map_preference" + AppState.userId, 2);
			break;
		}
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_bar_left_iv: {
			confirmExit();
			break;
		}
		case R.id.show_notify_detail_rl:
			// Opening one panel closes the other if it is open. Each arrow turns between 0 and 90
			// degrees over 200 ms to match its panel.
			if (notifyGroup.getVisibility() == View.VISIBLE) {
				notifyGroup.setVisibility(View.GONE);
				AnimationUtil.rotate(notifyArrow, 90F, 0F, 200);
				break;
			} else {
				if (mapGroup.getVisibility() == View.VISIBLE) {
					mapGroup.setVisibility(View.GONE);
					AnimationUtil.rotate(mapArrow, 90F, 0F, 200);
				}
				notifyGroup.setVisibility(View.VISIBLE);
				AnimationUtil.rotate(notifyArrow, 0F, 90F, 200);
				break;
			}

		case R.id.map_preference_rl:
			if (mapGroup.getVisibility() == View.VISIBLE) {
				mapGroup.setVisibility(View.GONE);
				AnimationUtil.rotate(mapArrow, 90F, 0F, 200);
				break;
			} else {
				if (notifyGroup.getVisibility() == View.VISIBLE) {
					notifyGroup.setVisibility(View.GONE);
					AnimationUtil.rotate(notifyArrow, 90F, 0F, 200);
				}
				mapGroup.setVisibility(View.VISIBLE);
				AnimationUtil.rotate(mapArrow, 0F, 90F, 200);
				break;
			}
		case R.id.Offline_maps_layout:// 离线地图
                startActivity(new Intent(this, MapOfflineActivity.class));
			break;
		case R.id.about_layout:// 关于
			startActivity(new Intent(this, AlterActivity.class));
			break;
		case R.id.exit_account: { // 退出当前帐号

			// Logging out clears the in-memory session and device list and saves empty strings as
			// the credentials before leaving for the login screen.
			AppState.loggedIn = false;
            AppState.userId = null;
            AppState.account = null;
			PrefUtil.putString(getApplicationContext(), "username", "");
			PrefUtil.putString(getApplicationContext(), "password", "");

			AppState.devices.clear();
			AppState.currentDevice = null;

			// Sends MainService an intent with "type" 2 through startService.
			Intent stopService = new Intent(this, MainService.class);
			stopService.putExtra("type", 2);
			startService(stopService);

			Intent toLogin = new Intent(this, LoginActivity.class);
			startActivity(toLogin);
			finish();
			// finish only marks the activity to close, so this call still runs after it.
			AccountManager.getInstance().logout();
			break;
		}
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_setting);
		initViews();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed here so leaving by hardware back also goes through the map
		// change check.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 退出活动
			confirmExit();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
