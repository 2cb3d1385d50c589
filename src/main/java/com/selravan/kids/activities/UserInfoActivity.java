/*
 * Shows the profile of the user stored in AppConfig (avatar, nickname, account, gender, age, city)
 * and lets each item be edited. initViews loads the profile over HTTP into userInfo, and dialogs,
 * listeners and onActivityResult then write edits into userInfo and set modified. The back key or
 * the back icon calls submit if modified is set and no progress is showing; otherwise the activity
 * finishes. Avatars come from the album picker, or from the camera followed by the system crop,
 * and are saved as a PNG whose path is sent with the update.
 */
package com.selravan.kids.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.selravan.kids.R;
import com.selravan.kids.base.ActivityHandler;
import com.selravan.kids.base.BaseActivity;
import com.selravan.kids.cache.AppConfig;
import com.selravan.kids.cache.TerminalInfoCache;
import com.selravan.kids.cache.UserCache;
import com.selravan.kids.network.HttpRequest;
import com.selravan.kids.network.http.request.GetUserInfoParams;
import com.selravan.kids.network.http.request.UpdateUserInfoParams;
import com.selravan.kids.network.http.response.GetUserInfoResult;
import com.selravan.kids.network.socket.response.TerminallistResult;
import com.selravan.kids.paths.AppPaths;
import com.selravan.kids.paths.UriHelper;
import com.selravan.kids.presenter.RequestHolder;
import com.selravan.kids.view.dialog.GenderSelectDialog;
import com.selravan.kids.view.dialog.PhotoPickCallback;
import com.selravan.kids.view.dialog.PhotoPickDialog;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.UUID;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import common.util.ToastUtil;

@EActivity(value = R.layout.activity_user_info)
public class UserInfoActivity extends BaseActivity  implements PhotoPickCallback{

	/**
	 * Posted by the edit methods and handled in onMessage to raise the soft keyboard.
	 */
	static final int MSG_SHOW_INPUT = 10;
	/**
	 * Request codes that onActivityResult switches on to tell the album, camera, crop and city
	 * results apart.
	 */
	static final int REQUEST_IMAGE_ALBUM = 1;
	static final int REQUEST_IMAGE_CAPTURE = 2;
	static final int REQUEST_IMAGE_CROP = 3;
	static final int REQUEST_CHOOSE_CITY = 4;

	@ViewById(value = R.id.user_header_iv)
	SimpleDraweeView headerImage;
	@ViewById(value = R.id.user_name_tv)
	TextView nameView;
	@ViewById(value = R.id.user_account_tv)
	TextView accountView;
	@ViewById(value = R.id.user_gender_tv)
	TextView genderView;
	@ViewById(value = R.id.user_age_tv)
	TextView ageView;
	@ViewById(value = R.id.user_city_tv)
	TextView cityView;

	RequestHolder requestClient;
	/**
	 * Working copy of the profile: it starts blank, is replaced by the loaded result, receives
	 * every edit, and is what submit sends.
	 */
	GetUserInfoResult userInfo;

	private AppConfig userSession;
	TerminallistResult.Terminal terminal;
	UserCache submitUserInfo;
	/**
	 * Set by any accepted edit; decides whether leaving the screen submits or just finishes.
	 */
	boolean modified;
	ActivityHandler handler = new ActivityHandler(this);
	InputMethodManager imm;
	/**
	 * Editor of the most recently created EditDialog, assigned in that dialog's setupViews.
	 */
	EditText editText;

	@Click(value = R.id.btn_user_header)
	void showAvatarChooser() {
		// This activity is passed as the callback, so the dialog's choices arrive at onAlbum or
		// onCamera.
		PhotoPickDialog dialog = new PhotoPickDialog(this, this);
		dialog.show();
	}

	@Click(value = R.id.btn_user_name)
	void editNickname() {
		EditDialog nicknameEdit = new EditDialog(UserInfoActivity.this,
				UserInfoActivity.this, EditDialog.MODE_NICKNAME, nameView);
		nicknameEdit.show();
		// onMessage raises the keyboard on editText 50ms later, after the dialog has been shown.
		handler.sendEmptyMessageDelayed(MSG_SHOW_INPUT, 50);
	}

	@Click(value = R.id.btn_user_age)
	void editAge() {
		EditDialog ageEdit = new EditDialog(UserInfoActivity.this,
				UserInfoActivity.this, EditDialog.MODE_AGE, ageView);
		ageEdit.show();
		handler.sendEmptyMessageDelayed(MSG_SHOW_INPUT, 50);
	}

	@Click(value = R.id.btn_user_gender)
	void chooseGender() {
		final GenderSelectDialog dialog = new GenderSelectDialog(
				UserInfoActivity.this, userInfo.sex, genderView,new GenderSelectListener(UserInfoActivity.this));
		dialog.show();
	}

	@Click(value = R.id.btn_user_city)
	void chooseCity() {
		Intent intent = new Intent(UserInfoActivity.this,ChooseCityActivity_.class);
		// The chosen province and city come back in onActivityResult under REQUEST_CHOOSE_CITY.
		startActivityForResult(intent, REQUEST_CHOOSE_CITY);
	}

	@Override
	protected void onMessage(Message msg) {
		switch (msg.what) {
		case MSG_SHOW_INPUT:
			// Null until an EditDialog has been shown.
			if (editText != null) {
				imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
			}
			break;
		default:
			break;
		}
	}

	@AfterViews
	void initViews() {
		findViewById(R.id.title_bar_left_iv).setOnClickListener(new  UserInfoBackClickListener(this));

		final TextView titleTv = (TextView) this
				.findViewById(R.id.title_bar_title_tv);
		titleTv.setText("个人信息");
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		// userSession must exist before submitUserInfo, which is keyed on its user id. userInfo
		// starts as a blank result so that edits made before loading finishes have an object to go
		// into.
		terminal = getTerminal();
		userSession = new AppConfig();
		submitUserInfo = new UserCache(userSession.getUserId());
		userInfo = new GetUserInfoResult();
		requestClient = new RequestHolder();
		showProgress();
		GetUserInfoParams reqparams = new GetUserInfoParams(
				userSession.getUserId(), userSession.getUserKey());
		HttpRequest getUserInfoRequest = new HttpRequest(reqparams,
				new UserInfoLoadListener(this));
		requestClient.enqueueHttp(getUserInfoRequest);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only successful results are handled; a cancelled picker, camera or crop leaves
		// everything unchanged.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			// 直接从相册获取
			case REQUEST_IMAGE_ALBUM:
			// Both the album picker and the crop request return-data, so in both cases the cropped
			// bitmap arrives in the "data" extra.
			case REQUEST_IMAGE_CROP:
				Bundle extras = data.getExtras();
				if (extras != null) {
					Bitmap bitmap = extras.getParcelable("data");
					if (bitmap != null) {
						avatarPath = AppPaths.iconDir + "/"
								+ UUID.randomUUID().toString() + ".png";
						try {
							FileOutputStream out = new FileOutputStream(avatarPath);
							try {
								// Bitmaps over 204800 bytes in memory are first shrunk to a
								// 130x130 thumbnail. A 160x160 crop at 4 bytes per pixel is 102400
								// bytes, so it is written as it is.
								if (bitmap.getByteCount() > 200 * 1024) {
									Bitmap tempbitmap = ThumbnailUtils
											.extractThumbnail(bitmap, 130, 130);
									tempbitmap.compress(Bitmap.CompressFormat.PNG,
											100, out);
								} else {
									bitmap.compress(Bitmap.CompressFormat.PNG, 100,
											out);
								}
							} finally {
								out.close();
							}

							// A saved file over 65536 bytes is rejected: a toast is shown,
							// avatarPath is cleared, and break leaves the switch, so modified is
							// not set.
							if (new File(avatarPath).length() > 65536L) {
								ToastUtil.show(getApplicationContext(),
										R.string.picture_too_big);
								avatarPath = null;
								break;
							}
							modified = true;
							Uri uri = UriHelper.localUri(avatarPath);
							headerImage.setImageURI(uri);
						} catch (Exception e) {
							e.printStackTrace();
							avatarPath = null;
						}
					}
				}
				break;
			case REQUEST_IMAGE_CAPTURE:
				// The camera wrote its photo to tempImageFile, which onCamera set. That file goes
				// to the crop, whose bitmap comes back under REQUEST_IMAGE_CROP.
				Uri uri = Uri.fromFile(tempImageFile);
				startImageCrop(uri);
				break;
			case REQUEST_CHOOSE_CITY:
				String province = data.getStringExtra("province");
				String city = data.getStringExtra("city");
				// Area is stored as province@city but shown with a full-width comma: province A
				// and city B store "A@B" and show "A，B". With no city, only the province is kept.
				if (TextUtils.isEmpty(city)) {
					userInfo.area = province;
					cityView.setText(province);
				} else {
					userInfo.area = province + "@" + city;
					cityView.setText(province + "，" + city);
				}
				modified = true;
				break;
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// A submit already running, shown by the progress indicator, is not repeated; the back
			// key is consumed either way.
			if (modified && !isProgressShowing()) {
				submit();
			} else {
				finish();
			}
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Avatar source order: the server picture id first. Next comes the terminal's relationship
	 * icon, from the local file if it exists or else from assets under the same path. Last comes a
	 * fixed asset default.
	 */
	void showUserInfo(GetUserInfoResult result) {
		Uri avatarPath = null;
		if (result.pictureid != null) {
			avatarPath = UriHelper.remoteUri(result.pictureid);
		} else if (terminal != null) {
			TerminalInfoCache cache = new TerminalInfoCache(
					terminal.userterminalid);
			String relationshipIcon = cache.getRelationshipIcon();
			if (new File(relationshipIcon).exists()) {
				avatarPath = UriHelper.localUri(relationshipIcon);
			} else {
				avatarPath = UriHelper.assetUri(relationshipIcon);
			}
		} else {
			avatarPath = UriHelper.assetUri("relationship_9.png");
		}
		headerImage.setImageURI(avatarPath);
		if (result.name == null) {
			nameView.setText("我");
		} else {
			nameView.setText(result.name);
		}
		accountView.setText(userSession.getUsername());
		// Sex 1 and 2 get labels; any other value leaves the view as laid out.
		if (1 == result.sex) {
			genderView.setText("男");
		} else if (2 == result.sex) {
			genderView.setText("女");
		}
		if (result.age != -1) {
			ageView.setText(String.valueOf(result.age));
		}
		if (result.area != null) {
			// Turns the stored "@" separator into the same comma that the city picker result
			// shows.
			String area = result.area.replace("@", "，");
			cityView.setText(area);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Cancels whatever requestClient still has queued once the activity stops.
		requestClient.cancel();
	}

	File tempImageFile = null;
	/**
	 * Path of the saved avatar PNG, or null when no new avatar has been accepted; passed to
	 * submit.
	 */
	String avatarPath;

	/**
	 * 调用系统裁剪
	 */
	private void startImageCrop(Uri uri) {

		// Requests a square 160x160 result returned inline, which onActivityResult reads from the
		// "data" extra under REQUEST_IMAGE_CROP.
		Intent intent = new Intent("com.android.camera.action.CROP");// 打开系统自带的剪裁图片的intent
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);// 输出是X方向的比例
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 160);// 输出X方向的像素
		intent.putExtra("outputY", 160);
		intent.putExtra("return-data", true);
		intent.putExtra("scale", true);
		intent.putExtra("noFaceDetection", true); // no face detection
		startActivityForResult(intent, REQUEST_IMAGE_CROP);
	}

	final void submit() {
		showProgress();
		// Sends the whole working userInfo plus avatarPath, with two fields sent as empty strings.
		// UpdateUserInfoListener then hides the progress indicator and finishes the activity.
		UpdateUserInfoParams params = new UpdateUserInfoParams(
				userSession.getUserId(), userSession.getUserKey(), userInfo.name,
				"", userInfo.area, "", userInfo.sex, userInfo.age, avatarPath);
		HttpRequest request = new HttpRequest(params,
				new UpdateUserInfoListener(this));
		requestClient.enqueueHttp(request);
	}

	@Override
	public void onAlbum() {
		// The picker uses the same square 160x160 inline-crop extras as startImageCrop, so its
		// result is read the same way.
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				"image/*");
		// 设置裁剪
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 160);
		intent.putExtra("outputY", 160);
		intent.putExtra("scale", true);
		intent.putExtra("return-data", true);
		intent.putExtra("noFaceDetection", true); // no face detection
		startActivityForResult(intent, REQUEST_IMAGE_ALBUM);
	}

	@Override
	public void onCamera() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
		// Fixed temp file name, so each capture overwrites the previous one.
		tempImageFile = new File(AppPaths.tempDir+"/"+"tempImage.jpg");
		// 指定调用相机拍照后照片的储存路径
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempImageFile));
		startActivityForResult(intent, REQUEST_IMAGE_CAPTURE);
	}

}
