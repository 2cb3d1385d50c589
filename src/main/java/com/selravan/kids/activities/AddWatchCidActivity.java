/*
 * Scans a QR code with the camera, or takes a typed entry, and hands the text to
 * AddTerminalPresenter to add a terminal, then shows the outcome in dialogs. onResume calls
 * resetInput, which makes a fresh CameraManager and opens the camera right away, or from
 * surfaceCreated if the preview surface does not exist yet. initCamera then builds the
 * CaptureActivityHandler and the framing rect, which the decoding side reads through the three
 * getters. A decoded result or a tap on the manual-input button calls pauseScanning, which stops
 * the handler, timer, camera and scan-line animation; cancelling the input dialog starts scanning
 * again through resetInput. The running and hasSurface flags keep each start and stop from running
 * twice.
 */
package com.selravan.kids.activities;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.selravan.kids.R;
import com.selravan.kids.base.BaseActivity;
import com.selravan.kids.cache.AppConfig;
import com.selravan.kids.presenter.addterminal.AddTerminalPresenter;
import com.selravan.kids.presenter.addterminal.AddTerminalView;
import com.selravan.kids.view.dialog.InputDialog;
import com.selravan.kids.view.dialog.PromptDialog;
import com.selravan.kids.view.dialog.ScheduleListener;
import com.selravan.kids.view.dialog.WeightCallback;
import com.google.zxing.Result;

import java.io.IOException;

import common.qrcode.ScanResultCallback;
import common.qrcode.camera.CameraManager;
import common.qrcode.decode.CaptureActivityHandler;
import common.qrcode.decode.InactivityTimer;
import common.util.AppForegroundChecker;
import common.util.DensityUtil;
import common.util.ToastUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_add_watch_cid)
public class AddWatchCidActivity extends BaseActivity implements SurfaceHolder.Callback, ScanResultCallback, AddTerminalView {
	@ViewById(R.id.capture_preview)
	SurfaceView previewView;
	@ViewById(R.id.capture_crop_view)
	View cropView;
	@ViewById(R.id.capture_scan_line)
	ImageView scanLine;
	@ViewById(R.id.add_by_cid_btn)
	Button addByCidButton;
	/**
	 * Attached to this activity as its view, so the presenter's results come back through the
	 * AddTerminalView methods below.
	 */
	AddTerminalPresenter addTerminalController;
	private ObjectAnimator scanAnimator;
	private CameraManager cameraManager;
	private CaptureActivityHandler captureHandler;
	/**
	 * True between surfaceCreated and surfaceDestroyed; tells resetInput whether it can open the
	 * camera now or must wait for the surface callback.
	 */
	private boolean hasSurface;
	/**
	 * True from resetInput until pauseScanning; both check it first, so repeated calls from
	 * lifecycle methods and dialogs do nothing.
	 */
	boolean running;
	private InactivityTimer inactivityTimer;
	/**
	 * Stays null until initCamera first opens the camera.
	 */
	private Rect framingRect;
	/**
	 * Pixel size of 25 dp, the unit for the scan line's vertical travel.
	 */
	private int scanOffset;

	private void initCamera(SurfaceHolder holder) {
		if (holder == null)
			throw new IllegalStateException("No SurfaceHolder provided");
		// A camera that is already open is left alone, so a repeat call builds no second handler
		// or rect.
		if (!this.cameraManager.isOpen())
			try {
				this.cameraManager.open(holder);
				// The handler is built only after cameraManager.open succeeds, because it is given
				// the open cameraManager.
				if (this.captureHandler == null)
					this.captureHandler = new CaptureActivityHandler(this, this.cameraManager, 768);
				initFramingRect();
			} catch (IOException | RuntimeException ioe) {
				// Open failures are not rethrown; the handler stays null and the user gets the
				// camera prompt.
				showCameraError();
			}

	}

	/**
	 * Stops the scan-line animation and shows a prompt asking the user to allow camera access in
	 * system settings; neither dialog callback acts.
	 */
	private void showCameraError() {
		if (this.scanAnimator != null)
			this.scanAnimator.cancel();
		PromptDialog pd = new PromptDialog(this, "相机打开出错", "请到系统设置-权限管理界面，允许'" + getString(R.string.app_name) + "'调用摄像头", new WeightCallback() {
			@Override
			public void onCancel() {
			}

			@Override
			public void onConfirm() {
			}
		});
		pd.show();
	}

	// Scan area: a square centered horizontally, aligned with the top of the crop view
	private void initFramingRect() {
		int frameWidth = DensityUtil.dpToPx(this, 200.0F);
		int[] location = new int[2];
		cropView.getLocationInWindow(location);
		// The status bar height is subtracted so y is measured from below the status bar; a crop
		// view at window y 300 with a 60 px status bar gives y = 240.
		int y = location[1] - AppForegroundChecker.getStatusBarHeight(this);
		// Example: if DensityUtil.dpToPx gives 400 and the screen width is 1080, x = 340 and
		// the rect spans 340..740.
		int x = (new AppConfig().getScreenWidth() - frameWidth) / 2;
		framingRect = new Rect(x, y, x + frameWidth, y + frameWidth);
	}

	@AfterViews
	void initViews() {
		TextView titleTv = (TextView) findViewById(R.id.title_bar_title_tv);
		titleTv.setText(getString(R.string.scan_qrcode));
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		this.inactivityTimer = new InactivityTimer(this);
		this.scanOffset = DensityUtil.dpToPx(this, 25.0F);
		addTerminalController = new AddTerminalPresenter(true);
		addTerminalController.attachView(this);
		addByCidButton.setText("输入CID添加");
	}

	@Override
	public void showMessage(int message) {
		ToastUtil.show(this, message);
	}

	/**
	 * The camera is stopped before the request so no further decodes arrive while the add runs;
	 * scanned text is passed with true, typed text with false.
	 */
	@Override
	public void onScanResult(Result result, Bundle bundle) {
		this.inactivityTimer.onActivity();
		pauseScanning();
		addTerminalController.addTerminal(result.getText(), true);
	}

	/**
	 * Confirming finishes the activity; setCancelable(false) stops the back key or an outside tap
	 * from closing it.
	 */
	@Override
	public void showDialog(String title, String msg) {
		PromptDialog pd = new PromptDialog(this, title, msg, new WeightCallback() {
			@Override
			public void onCancel() {
			}

			@Override
			public void onConfirm() {
				finish();
			}

		});
		pd.setCancelable(false);
		pd.show();
	}

	@Click({R.id.back_btn, R.id.back_linear})
	public void onBackClick() {
		finish();
	}

	/**
	 * On confirm, opens FillWatchInfoActivity_ with both ids as extras and finishes this activity.
	 */
	@Override
	public void showTerminalAdded(String terminalId, String userTerminalId) {
		PromptDialog pd = new PromptDialog(this, "添加成功", getString(R.string.add_terminal_success), new WeightCallback() {

			@Override
			public void onConfirm() {
				Intent it = new Intent(getApplicationContext(), FillWatchInfoActivity_.class);
				it.putExtra("terminalid", terminalId);
				it.putExtra("userterminalid", userTerminalId);
				startActivity(it);
				finish();
			}

			@Override
			public void onCancel() {

			}
		});
		pd.setCancelable(false);
		pd.show();
	}

	/**
	 * Scanning stays stopped while the dialog is open; cancel restarts it, while a submitted entry
	 * goes to the presenter and the camera stays off.
	 */
	@Click({R.id.add_by_cid_btn})
	void onManualInputClick() {
		pauseScanning();
		InputDialog inputDialog = new InputDialog(this, false, new ScheduleListener() {

			@Override
			public void onCancel() {
				resetInput();
			}

			@Override
			public void onSchedule(String content) {
				addTerminalController.addTerminal(content, false);
			}
			
		});
		inputDialog.show();
	}

	public void pauseScanning() {
		if (running) {
			running = false;
			if (this.captureHandler != null) {
				// The handler is stopped before cameraManager.close so it no longer uses the
				// camera when the camera closes.
				this.captureHandler.quit();
				this.captureHandler = null;
			}
			this.inactivityTimer.close();
			this.cameraManager.close();
			// The callback is removed only when no surface exists, and resetInput adds it back in
			// that case; while a surface exists it stays registered so surfaceDestroyed can still
			// clear hasSurface.
			if (!this.hasSurface)
				previewView.getHolder().removeCallback(this);
			this.scanAnimator.cancel();
		}
	}

	@Override
	public void resetInput() {
		if (!running) {
			running = true;
			// A new CameraManager on each start, since pauseScanning closed the previous one.
			this.cameraManager = new CameraManager(getApplication());
			this.captureHandler = null;
			if (this.hasSurface) {
				initCamera(this.previewView.getHolder());
			} else {
				this.previewView.getHolder().addCallback(this);
			}
			// The line moves from scanOffset to seven times scanOffset and back every 4000 ms, and
			// the repeat count of -1 means endless; with scanOffset 50 px it goes 50, 350, 50.
			this.scanAnimator = ObjectAnimator.ofFloat(this.scanLine, "translationY", new float[] { this.scanOffset, this.scanOffset * 7, this.scanOffset });
			this.scanAnimator.setDuration(4000L);
			this.scanAnimator.setRepeatCount(-1);
			this.scanAnimator.start();
		}
	}

	@Override
	public CameraManager getCameraManager() {
		return cameraManager;
	}

	/**
	 * Null while scanning is paused or before the camera has opened.
	 */
	@Override
	public Handler getCaptureHandler() {
		return captureHandler;
	}

	@Override
	public Rect getFramingRect() {
		return framingRect;
	}

	/**
	 * Shows the success dialog, whose confirm finishes the activity.
	 */
	@Override
	public void onFinish() {
		showDialog("添加成功", "添加成功");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		addTerminalController.cancel();
	}

	/**
	 * Releases the camera whenever the activity leaves the foreground and cancels a pending add;
	 * onResume starts scanning again.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		pauseScanning();
		addTerminalController.cancelAdd();
	}

	@Override
	protected void onResume() {
		super.onResume();
		resetInput();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	/**
	 * Only the first creation opens the camera; a repeat while hasSurface is set is ignored.
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (!this.hasSurface) {
			this.hasSurface = true;
			initCamera(holder);
		}
	}

	/**
	 * Only clears the flag; the camera itself is closed in pauseScanning.
	 */
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		this.hasSurface = false;
	}
}
