/*
 * Runs the settings screen. After the views bind, initViews fills in the account name, picks a
 * header image from cached data and starts an HTTP user-info request, whose listener refreshes the
 * header and nickname. Click handlers open other screens, check for an app update over the socket
 * client or log out. Results come back through onActivityResult after a password change and
 * through EventBus StringMessages. The EventBus subscription is made only when the user-info
 * screen is opened, and it is dropped in onDestroy.
 */
package com.selravan.kids.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selravan.kids.R;
import com.selravan.kids.base.BaseActivity;
import com.selravan.kids.bean.StringMessage;
import com.selravan.kids.paths.UriHelper;
import com.selravan.kids.cache.AppConfig;
import com.selravan.kids.cache.TerminalInfoCache;
import com.selravan.kids.cache.UserCache;
import com.selravan.kids.network.HttpRequest;
import com.selravan.kids.network.SocketRequest;
import com.selravan.kids.network.http.request.GetUserInfoParams;
import com.selravan.kids.network.http.response.GetUserInfoResult;
import com.selravan.kids.network.socket.request.GetNewAppParams;
import com.selravan.kids.network.socket.request.UpdatePushNotificationParams;
import com.selravan.kids.network.socket.response.GetNewAppResult;
import com.selravan.kids.network.socket.response.TerminallistResult;
import com.selravan.kids.presenter.RequestHolder;
import com.selravan.kids.view.dialog.UpdateAppDialog;
import com.facebook.drawee.view.SimpleDraweeView;

import de.greenrobot.event.EventBus;

import java.io.File;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import common.util.ToastUtil;

@EActivity(R.layout.activity_app_setting)
public class AppSettingActivity extends BaseActivity {


	@ViewById(R.id.username_tv)
	TextView usernameTv;

	@ViewById(R.id.about_rl)
	View aboutRl;

	/**
	 * This is null until initViews runs, so the click handlers and onStop depend on the views
	 * having been bound first.
	 */
	RequestHolder networkClient;

	@ViewById(R.id.help_rl)
	RelativeLayout helpRl;

	@ViewById(R.id.user_header_iv)
	SimpleDraweeView userHeaderIv;

	/**
	 * UserInfoResultListener reads this to key the user cache.
	 */
	AppConfig userSession;

	@ViewById(R.id.user_nickname_tv)
	TextView nicknameTv;

	/**
	 * CheckUpdateListener calls this when the reply carries a download URL, and
	 * AppDownloadListener gets the same result.
	 */
	void showUpdateDialog(GetNewAppResult result) {
		new UpdateAppDialog(this, result, new AppDownloadListener(this, result)).show();
	}

	private void loadUserInfo(){
		networkClient.enqueueHttp(new HttpRequest(
				new GetUserInfoParams(
						userSession.getUserId(),
						userSession.getUserKey()),
				new UserInfoResultListener(this)));
	}

    @AfterViews
    void initViews() {
		findViewById(R.id.title_bar_left_iv).setOnClickListener(new BackClickListener(this));
		((TextView)findViewById(R.id.title_bar_title_tv)).setText(getString(R.string.system_settings));

		userSession = new AppConfig();
        String username = userSession.getUsername();
        usernameTv.setText("登录账号 " + username);

		networkClient = new RequestHolder();

		// currentTerminal may be null; both the icon fallback and the user-info click branch on
		// it.
		TerminallistResult.Terminal info = getTerminal();
		currentTerminal = info;

		UserCache userIconCache = new UserCache(userSession.getUserId());
		Uri userIconUri = null;
		// The header image is chosen in this order. A cached picture id gives a remote URI.
		// Otherwise the current terminal's relationship icon is used, as a local file if it exists
		// on disk or else as an asset name. With no terminal, a fixed default asset is used.
		String pictureId=userIconCache.getPictureId();
		if(pictureId!=null){
			userIconUri = UriHelper.remoteUri(pictureId);
		}else{
			if(currentTerminal!=null){
				TerminalInfoCache cache=new TerminalInfoCache(info.userterminalid);
				String icon=cache.getRelationshipIcon();
				File f=new File(icon);
				if(f.exists()){
					userIconUri = UriHelper.localUri(icon);
				}else{
					userIconUri = UriHelper.assetUri(icon);
				}
				
			}else{
				userIconUri = UriHelper.assetUri("relationship_9.png");
			}
		}

        userHeaderIv.setImageURI(userIconUri, this);

        // The cached nickname is shown at once, and loadUserInfo then refreshes both it and the
        // header when its reply arrives.
        GetUserInfoResult user = userIconCache.getUserInfo();
        if(user!=null) if(user.name!=null) nicknameTv.setText(user.name);

		loadUserInfo();

    }

	@Click(R.id.userinfo_rl)
	void onUserInfoClick(){
		//open user center

		EventBus bus=EventBus.getDefault();
		// Because registration happens here, "10" events reach onEvent only after the user-info
		// screen has been opened from this screen. The check stops repeated clicks from
		// registering twice.
		if (!bus.isRegistered(this))
			bus.register(this);
		if(currentTerminal!=null) this.openActivityWithTerminal(UserInfoActivity_.class, currentTerminal);
			else this.openActivity(UserInfoActivity_.class);
	}

	@Click(R.id.offline_map_rl)
	void onOfflineMapClick(){
		openActivity(OfflineMapActivity.class);
	}

	@Click(R.id.notification_rl)
	void onNotificationClick(){
		openActivity(NotifycationSettingActivity.class);
	}

	@Click(R.id.scan_download_rl)
	void onShareClick(){
		openActivity(ShareAppActivity.class);
	}

	@Click(R.id.alter_password_rl)
	void onChangePasswordClick(){
		// Request code 100 is matched in onActivityResult; PasswordChangeListener sets result 1
		// after a successful change.
		startActivityForResult(new Intent(this,AlterPasswordActivity.class), 100);
	}


	@Click(R.id.check_update_rl)
	void onCheckUpdateClick(){
		// The update check runs only when the external storage state is "mounted". Otherwise a
		// toast asks about the SD card.
		if(Environment.getExternalStorageState().equals("mounted")) {
			showProgress();
			networkClient.enqueueSocket(
					new SocketRequest(
							new GetNewAppParams(1, String.valueOf(15080), "一米阳光-守护星"),
							new CheckUpdateListener(this)));
		} else {
			ToastUtil.show(getApplicationContext(), R.string.check_sdcard);
		}
	}

	@Click(R.id.about_rl)
	void onAboutClick(){
		openActivity(AboutActivity.class);
	}

	@Click(R.id.exit_account)
	void onLogoutClick(){
		// The push setting is sent with value 2 and no reply listener. The screen then closes and
		// posts "2" for other subscribers.
		UpdatePushNotificationParams params =new UpdatePushNotificationParams(
				userSession.getUserKey(),
				userSession.getUserId(),
				userSession.getPushClientId(),
				2
		);
		networkClient.enqueueSocket(new SocketRequest(params, null));
		finish();
		EventBus.getDefault().post(new StringMessage("2"));
	}


	@Click(R.id.help_rl)
	void onHelpClick(){
		openActivity(HelpActivity_.class);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// After a successful password change, this posts "1" and closes this screen too.
		if(requestCode == 100 && resultCode == 1) {
			EventBus.getDefault().post(new StringMessage("1"));
			finish();
		}
	}

	private TerminallistResult.Terminal currentTerminal;
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
	
	/**
	 * Only "10" is handled, and it reloads the user info; other messages are ignored.
	 */
	public void onEvent(StringMessage msg){
		switch(msg.msg){
		case "10":
			loadUserInfo();
			break;
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Requests still pending in networkClient are cancelled whenever the screen stops.
		networkClient.cancel();
	}
}
