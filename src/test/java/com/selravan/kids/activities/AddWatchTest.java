package com.selravan.kids.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.provider.MediaStore;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.QRCodeWriter;
import com.selravan.kids.cache.StepCache;
import com.selravan.kids.cache.TerminalInfoCache;
import com.selravan.kids.network.socket.response.QueryUserTerminalInfoResult;
import com.selravan.kids.network.socket.response.TerminalConfigResult;
import com.selravan.kids.network.socket.response.TerminallistResult;

import java.lang.reflect.Field;

import common.qrcode.ScanResultCallback;
import common.qrcode.camera.CameraManager;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.selravan.kids.R;
import com.selravan.kids.StandIn;
import com.selravan.kids.cache.AppConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddWatchTest {
	/**
	 * A 15-digit watch id shared by the typed and scanned add paths. It is also the string the CID
	 * screen must refuse.
	 */
	static final String WID = "123456789012345";
	State state;
	State.Account account;
	State.Watch watch;

	@Before
	public void loggedIn() throws Exception {
		state = StandIn.start();
		account = state.addAccount("13800000001", "secret", "86");
		watch = state.addWatch("T100", WID);
		// what the start leaves after a login: the account's user id and key
		AppConfig config = new AppConfig();
		config.setUserId(account.userid);
		config.setUserKey(account.userkey);
	}

	/**
	 * setup() takes the activity through create, start and resume before the test touches it.
	 */
	static <T extends Activity> T open(Class<T> cls, Intent intent) {
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/**
	 * Robolectric removes the intent it returns, so two calls never give the same intent; it gives
	 * null when nothing more was started.
	 */
	static Intent next(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	/**
	 * Sends a down and an up at (1,1) with the same timestamp. It is used where the test relies on
	 * touch dispatch rather than performClick.
	 */
	static void touch(View view) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
	}

	/** Types into the latest dialog's edit field and confirms it. */
	static void typeInDialog(String text) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.myEdit)).setText(text);
		touch(dialog.findViewById(R.id.sureBtn));
	}

	/** The wizard's clicks are taken at most every 500 ms. */
	static void click(Activity activity, int id) throws Exception {
		Thread.sleep(510);
		activity.findViewById(id).performClick();
		// A condition that already holds still idles the main looper once, which runs whatever the
		// click posted.
		StandIn.waitFor(() -> true);
	}


	/**
	 * The camera device: the preview surface appears, then the camera shows a QR code of text,
	 * handed over as NV21 preview frames (luminance plane, then neutral colour) until one decodes.
	 */
	static void showToCamera(Activity activity, String text) throws Exception {
		SurfaceView preview = (SurfaceView) activity.findViewById(R.id.capture_preview);
		SurfaceHolder holder = preview.getHolder();
		// Each registered callback is told that the surface was created, as if the preview surface
		// had appeared.
		for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(holder);
		}
		// The Camera field is read by reflection, because its preview size and its shadow are
		// needed to build and feed frames.
		Field field = CameraManager.class.getDeclaredField("camera");
		field.setAccessible(true);
		Camera camera = (Camera) field.get(((ScanResultCallback) activity).getCameraManager());
		Camera.Size size = camera.getParameters().getPreviewSize();
		// The code is a square whose side equals the preview height, so every row of the frame has
		// a code row. Columns past the code's width are left white.
		BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size.height, size.height);
		// NV21 holds width*height luminance bytes plus half as many chroma bytes; for example,
		// 640x480 gives 307200 + 153600 = 460800 bytes.
		byte[] frame = new byte[size.width * size.height * 3 / 2];
		// 128 makes the chroma half neutral; the loop below then overwrites the whole luminance
		// plane.
		java.util.Arrays.fill(frame, (byte) 128);
		for (int y = 0; y < size.height; y++) {
			for (int x = 0; x < size.width; x++) {
				// A code module becomes black (0) and everything else white (255). The width test
				// keeps code.get inside the matrix.
				frame[y * size.width + x] = x < code.getWidth() && code.get(x, y) ? 0 : (byte) 255;
			}
		}
		// Each round feeds one frame and idles the looper. It ends once the activity is finishing
		// or the camera stops previewing; otherwise waitFor fails after ten seconds.
		StandIn.waitFor(() -> {
			if (activity.isFinishing() || !shadowOf(camera).isPreviewing()) {
				return true;
			}
			shadowOf(camera).invokePreviewCallback(frame);
			return false;
		});
	}

	/**
	 * Decodes the bitmap's ARGB pixels as a QR code. ZXing throws if no code is found, which fails
	 * the test.
	 */
	static String decode(Bitmap bitmap) throws Exception {
		int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
		bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
		for (int i = 0; i < pixels.length; i++) {
			// Alpha is the top byte, so >>> 24 is 0 only for fully transparent pixels.
			pixels[i] = pixels[i] >>> 24 == 0 ? 0xFFFFFFFF : pixels[i]; // transparent shows the white page
		}
		return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
				new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
	}

	/** The watch as the terminal list hands it to the watch's screens. */
	TerminallistResult.Terminal followed(String name) {
		// Makes the account follow the watch and fills the follower's info. It then builds the
		// Terminal that the info screens take as the "terminal" extra, and caches a config whose
		// imei is WID.
		State.Follower follower = state.follow(watch, account);
		for (String field : new String[] {"mobile", "relation", "birthday", "grade"}) {
			// These fields start as empty strings, so each one exists in the follower's info.
			follower.info.addProperty(field, "");
		}
		follower.info.addProperty("name", name);
		// Gender 2 is shown as female, as theWatchInfoIsEditedSavedAndReadBack checks.
		follower.info.addProperty("gender", 2);
		TerminallistResult.Terminal terminal = new TerminallistResult.Terminal();
		terminal.terminalid = watch.terminalid;
		terminal.userterminalid = follower.userterminalid;
		terminal.isowner = follower.isowner;
		// what the start caches of each watch's config after the login
		TerminalConfigResult.Data config = new TerminalConfigResult.Data();
		config.imei = WID;
		new StepCache(watch.terminalid).setTerminalConfig(config);
		return terminal;
	}

	static Intent withTerminal(Class<?> cls, TerminallistResult.Terminal terminal) {
		return new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("terminal", terminal);
	}

	@Test
	public void aTypedWidGoesThroughTheWizardAndTheWatchIsAdded() throws Exception {
		AddWatchActivity picker = open(AddWatchActivity.class, new Intent(RuntimeEnvironment.getApplication(), AddWatchActivity.class));
		ListView list = (ListView) picker.findViewById(R.id.listview);
		// The first row of the picker leads to the add-by-WID screen that is built next.
		list.performItemClick(list.getChildAt(0), 0, list.getAdapter().getItemId(0));
		AddWatchWithWidActivity adding = open(AddWatchWithWidActivity.class, next(picker));

		adding.findViewById(R.id.input_qrcode_tv).performClick();
		// The typed WID reaches the wizard's intent as the imei extra.
		typeInDialog(WID);
		Intent wizardIntent = next(adding);
		assertEquals(WID, wizardIntent.getStringExtra("imei"));
		SetTerminalInfoActivity wizard = open(SetTerminalInfoActivity.class, wizardIntent);
		click(wizard, R.id.gender_boy_iv); // step 1: weight
		click(wizard, R.id.next_btn); // 2: height
		click(wizard, R.id.next_btn); // 3: relation
		GridView relations = (GridView) wizard.findViewById(R.id.set_relation_gv);
		// Relation item 1 is saved as 妈妈, as the later assertion shows.
		relations.performItemClick(relations.getChildAt(1), 1, 0);
		click(wizard, R.id.next_btn); // 4: name and phone
		((EditText) wizard.findViewById(R.id.nick_name_et)).setText("Tom");
		((EditText) wizard.findViewById(R.id.phone_number_et)).setText("13900000002");
		click(wizard, R.id.next_btn);
		assertTrue(wizard.isFinishing());

		shadowOf(adding).receiveResult(wizardIntent, Activity.RESULT_OK, shadowOf(wizard).getResultIntent());
		StandIn.waitFor(() -> adding.isFinishing());
		State.Follower owner = watch.follower(account.userid);
		// No one followed the watch before, so this account becomes its owner.
		assertEquals(1, owner.isowner);
		JsonObject info = owner.info;
		assertEquals("Tom", info.get("name").getAsString());
		assertEquals("13900000002", info.get("mobile").getAsString());
		assertEquals("妈妈", info.get("relation").getAsString());
		// The boy pick is stored as gender 1. Height 140 is what the untouched height step left.
		assertEquals(1, info.get("gender").getAsInt());
		assertEquals(140, info.get("height").getAsInt());
		// the first owner's defaults: the day-long detach notice and two silence times
		StandIn.waitFor(() -> watch.list("silence").size() == 2 && watch.list("detachnotice").size() == 1);
		assertEquals("00:00", watch.list("detachnotice").get(0).getAsJsonObject().get("beginTime").getAsString());
	}

	@Test
	public void theScannerReturnsTheWatchCodeToTheAddScreen() throws Exception {
		AddWatchWithWidActivity adding = open(AddWatchWithWidActivity.class, new Intent(RuntimeEnvironment.getApplication(), AddWatchWithWidActivity.class));
		adding.findViewById(R.id.scan_qrcode_btn).performClick();
		Intent scanIntent = next(adding);
		MipcaActivityCapture_ scanner = open(MipcaActivityCapture_.class, scanIntent);
		// The scanner finishes once it decodes WID. Passing its result back makes the add screen
		// start the wizard with WID as imei.
		showToCamera(scanner, WID);
		assertTrue(scanner.isFinishing());
		shadowOf(adding).receiveResult(scanIntent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
		assertEquals(WID, next(adding).getStringExtra("imei"));
	}

	@Test
	public void theInScreenScannerAddsByCidThenTheWatchInfoIsFilledIn() throws Exception {
		// A second watch, registered under a 16-character CID, for the in-screen CID scanner.
		State.Watch cidWatch = state.addWatch("T200", "ABCDEFGH12345670");
		AddWatchCidActivity_ scanning = open(AddWatchCidActivity_.class, new Intent(RuntimeEnvironment.getApplication(), AddWatchCidActivity_.class));
		showToCamera(scanning, "ABCDEFGH12345670");
		StandIn.waitFor(() -> cidWatch.follower(account.userid) != null && ShadowDialog.getLatestDialog() != null);
		touch(ShadowDialog.getLatestDialog().findViewById(R.id.sureBtn));
		Intent fillIntent = next(scanning);
		assertEquals("T200", fillIntent.getStringExtra("terminalid"));

		FillWatchInfoActivity_ fill = open(FillWatchInfoActivity_.class, fillIntent);
		((EditText) fill.findViewById(R.id.watch_name_et)).setText("Ann");
		((EditText) fill.findViewById(R.id.watch_phone_num_et)).setText("13900000003");
		fill.findViewById(R.id.setgender_girl_radio_btn).performClick();
		// The first title tap moves on to the relation step; the second tap below saves.
		fill.findViewById(R.id.title_right_tv).performClick();
		assertEquals("我是Ann的", ((TextView) fill.findViewById(R.id.set_relation_desc_tv)).getText().toString());
		fill.findViewById(R.id.title_right_tv).performClick();
		JsonObject info = cidWatch.follower(account.userid).info;
		StandIn.waitFor(() -> "Ann".equals(info.get("name").getAsString()));
		assertEquals("13900000003", info.get("mobile").getAsString());
		// No relation was picked on this screen, yet 爸爸 is what gets stored.
		assertEquals("爸爸", info.get("relation").getAsString());
		// On this screen the girl radio gives gender 2.
		assertEquals(2, info.get("gender").getAsInt());
		// the owner's defaults went too, and the fence editor comes next
		StandIn.waitFor(() -> cidWatch.list("silence").size() == 2);
		assertEquals("com.selravan.kids.activities.FencingEditActivity_", next(fill).getComponent().getClassName());
	}

	@Test
	public void theWatchInfoIsEditedSavedAndReadBack() throws Exception {
		TerminallistResult.Terminal terminal = followed("Tom");
		TerminalInfoActivity_ info = open(TerminalInfoActivity_.class, withTerminal(TerminalInfoActivity_.class, terminal));
		TextView name = (TextView) info.findViewById(R.id.setting_center_name_tv);
		// The name arrives asynchronously, so the test waits for it before reading the other
		// fields.
		StandIn.waitFor(() -> "Tom".equals(name.getText().toString()));
		assertEquals(text(R.string.female), ((TextView) info.findViewById(R.id.gender_tv)).getText().toString());

		info.findViewById(R.id.phone_info_rl).performClick();
		typeInDialog("13900000004");
		StandIn.waitFor(() -> "13900000004".equals(((TextView) info.findViewById(R.id.phone_number_tv)).getText().toString()));
		assertEquals("13900000004", watch.follower(account.userid).info.get("mobile").getAsString());
		assertEquals("Tom", watch.follower(account.userid).info.get("name").getAsString());
		// A fresh activity shows the new number, so the value was saved and read back, not just
		// left on the first screen's view.
		TerminalInfoActivity_ again = open(TerminalInfoActivity_.class, withTerminal(TerminalInfoActivity_.class, terminal));
		assertEquals("13900000004", ((TextView) again.findViewById(R.id.phone_number_tv)).getText().toString());
	}

	@Test
	public void anAvatarFromTheAlbumIsUploaded() throws Exception {
		TerminallistResult.Terminal terminal = followed("Tom");
		TerminalInfoActivity_ info = open(TerminalInfoActivity_.class, withTerminal(TerminalInfoActivity_.class, terminal));
		StandIn.waitFor(() -> !info.isProgressShowing());
		// External storage is reported as mounted before the head image is tapped and the album
		// route is chosen.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		info.findViewById(R.id.setting_center_head_iv).performClick();
		touch(ShadowDialog.getLatestDialog().findViewById(R.id.button_album));
		Intent pick = next(info);
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		Bitmap photo = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
		photo.eraseColor(0xFF3366CC);
		// The picked photo comes back as a Bitmap in the "data" extra of the result.
		shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("data", photo));
		StandIn.waitFor(() -> watch.list("avatars").size() == 1 && !info.isProgressShowing());
		JsonObject avatar = watch.list("avatars").get(0).getAsJsonObject();
		assertEquals(terminal.userterminalid, avatar.get("userterminalid").getAsString());
		// The stored avatar is Base64-encoded PNG, and a PNG signature begins with byte 0x89
		// followed by 'P'.
		byte[] png = java.util.Base64.getDecoder().decode(avatar.get("png").getAsString());
		assertEquals((byte) 0x89, png[0]);
		assertEquals('P', png[1]);
	}

	@Test
	public void theWatchQrCodeShowsItsCode() throws Exception {
		TerminallistResult.Terminal terminal = followed("Tom");
		// and of its info
		new TerminalInfoCache(terminal.userterminalid).setTerminalInfo(new Gson().fromJson(
				watch.follower(account.userid).info, QueryUserTerminalInfoResult.Data.class));
		TerminalInfoActivity_ info = open(TerminalInfoActivity_.class, withTerminal(TerminalInfoActivity_.class, terminal));
		info.findViewById(R.id.qrcode_info_rl).performClick();
		QRCodeActivity_ qr = open(QRCodeActivity_.class, next(info));
		assertEquals("WID:" + WID, ((TextView) qr.findViewById(R.id.qrcode_tv)).getText().toString());
		assertEquals("Tom", ((TextView) qr.findViewById(R.id.big_terminal_name_tv)).getText().toString());
		BitmapDrawable code = (BitmapDrawable) qr.findViewById(R.id.qrcode_iv).getBackground();
		// The QR image must decode to the bare WID, while the label above it reads "WID:" plus
		// WID.
		assertEquals(WID, decode(code.getBitmap()));
	}

	static String dialogMessage() {
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_msg_tv)).getText().toString();
	}

	static String text(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	static String toast() {
		return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void theWizardStepsBackAndChecksNameAndPhone() throws Exception {
		SetTerminalInfoActivity wizard = open(SetTerminalInfoActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), SetTerminalInfoActivity.class).putExtra("imei", WID));
		click(wizard, R.id.gender_girl_iv);
		click(wizard, R.id.next_btn);
		click(wizard, R.id.next_btn);
		click(wizard, R.id.next_btn);
		TextView next = (TextView) wizard.findViewById(R.id.next_btn);
		// On the last step the next button reads "finish"; stepping back restores "next".
		assertEquals(text(R.string.finish), next.getText().toString());
		click(wizard, R.id.pre_btn);
		assertEquals(text(R.string.next), next.getText().toString());
		click(wizard, R.id.next_btn);

		wizard.findViewById(R.id.title_save_btn).performClick();
		// Saving with the name and phone empty gives the input_empty toast.
		assertEquals(text(R.string.input_empty), toast());
		((EditText) wizard.findViewById(R.id.nick_name_et)).setText("Ann");
		((EditText) wizard.findViewById(R.id.phone_number_et)).setText("12");
		click(wizard, R.id.next_btn);
		// A two-digit number is refused with error_phonenumber_input, and the wizard stays open.
		assertEquals(text(R.string.error_phonenumber_input), toast());
		assertTrue(!wizard.isFinishing());
		((EditText) wizard.findViewById(R.id.phone_number_et)).setText(" 139 ");
		wizard.findViewById(R.id.title_save_btn).performClick();
		com.selravan.kids.extra.register.UserInfo result = (com.selravan.kids.extra.register.UserInfo)
				shadowOf(wizard).getResultIntent().getSerializableExtra("userinfo");
		assertEquals("139", result.phoneNumber);
		// In UserInfo the girl pick is 0. Weight 40 is what the untouched weight step left.
		assertEquals(0, result.gender);
		assertEquals(40, result.weight);
		assertEquals(WID, result.imei);
	}

	@Test
	public void scannedCodesOfTheWrongFormatAreRefused() throws Exception {
		AddWatchWithCidActivity adding = open(AddWatchWithCidActivity.class, new Intent(RuntimeEnvironment.getApplication(), AddWatchWithCidActivity.class));
		adding.findViewById(R.id.scan_qrcode_btn).performClick();
		Intent scan = next(adding);
		// A 15-digit WID given to the CID screen is refused with a format dialog; the 16-character
		// CID below passes through as imei.
		shadowOf(adding).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", WID));
		assertEquals("CID号码格式不正确", dialogMessage());
		adding.findViewById(R.id.scan_qrcode_btn).performClick();
		shadowOf(adding).receiveResult(next(adding), Activity.RESULT_OK, new Intent().putExtra("result", "ABCDEFGH12345670"));
		assertEquals("ABCDEFGH12345670", next(adding).getStringExtra("imei"));

		AddWatchWidActivity_ scanning = open(AddWatchWidActivity_.class, new Intent(RuntimeEnvironment.getApplication(), AddWatchWidActivity_.class));
		// The WID scanner refuses "12345" with a toast, keeps running and adds no follower.
		showToCamera(scanning, "12345");
		assertEquals(text(R.string.wid_format_error), toast());
		assertTrue(scanning.running);
		assertTrue(watch.followers.isEmpty());
	}

	/** What the add screen sends once the wizard returns, as another account. */
	AddWatchWithWidActivity addAs(State.Account other) {
		// Switches the stored login to the other account before the add screen is built.
		AppConfig config = new AppConfig();
		config.setUserId(other.userid);
		config.setUserKey(other.userkey);
		AddWatchWithWidActivity adding = open(AddWatchWithWidActivity.class, new Intent(RuntimeEnvironment.getApplication(), AddWatchWithWidActivity.class));
		com.selravan.kids.extra.register.UserInfo info = new com.selravan.kids.extra.register.UserInfo();
		info.imei = WID;
		info.nickName = "Tom";
		info.phoneNumber = "139";
		info.relation = "妈妈";
		adding.findViewById(R.id.input_qrcode_tv).performClick();
		typeInDialog(WID);
		// Returns a UserInfo to the add screen as the wizard would, without running the wizard.
		shadowOf(adding).receiveResult(next(adding), Activity.RESULT_OK,
				new Intent().putExtra("userinfo", info));
		return adding;
	}

	@Test
	public void laterFollowersJoinAsMembersWhileTheOwnerAllowsIt() throws Exception {
		// The default account follows first, so it is the owner when the others join.
		state.follow(watch, account);
		State.Account member = state.addAccount("13800000002", "secret", "86");
		AddWatchWithWidActivity adding = addAs(member);
		StandIn.waitFor(() -> adding.isFinishing());
		assertEquals(text(R.string.add_success), toast());
		assertEquals(0, watch.follower(member.userid).isowner);
		// A member's add sends none of the owner defaults: no silence times and no detach notice.
		assertEquals(0, watch.list("silence").size() + watch.list("detachnotice").size());

		// A second add by the same member is answered with the already_add_watch dialog.
		AddWatchWithWidActivity again = addAs(member);
		StandIn.waitFor(() -> ShadowDialog.getLatestDialog() != null && !again.isProgressShowing());
		assertEquals(text(R.string.already_add_watch), dialogMessage());

		// With confirmstate set to 0 in the watch config, a third account's add is refused. The
		// dialog names the owner's username, and no follower is stored.
		watch.config.addProperty("confirmstate", 0);
		State.Account third = state.addAccount("13800000003", "secret", "86");
		AddWatchWithWidActivity refused = addAs(third);
		StandIn.waitFor(() -> !refused.isProgressShowing());
		assertTrue(dialogMessage().contains(account.username));
		assertEquals(null, watch.follower(third.userid));
	}
}
