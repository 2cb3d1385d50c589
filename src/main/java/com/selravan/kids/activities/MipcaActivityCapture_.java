/*
 * Extends QrCodeScanActivity to bind its scan-line image, camera preview surface and crop view
 * once the layout is set, then call initViews. onCreate registers the activity with its own
 * notifier during super.onCreate, restores the previous notifier and sets the layout. Every
 * setContentView overload then triggers onViewChanged.
 */
package com.selravan.kids.activities;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selravan.kids.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MipcaActivityCapture_ extends QrCodeScanActivity
  implements HasViews, OnViewChangedListener
{
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  private void init_(Bundle paramBundle)
  {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent)
  {
    // On API levels below 5, a first press of key code 4 also invokes onBackPressed before normal
    // key handling.
    if ((SdkVersionHelper.getSdkInt() < 5) && (paramInt == 4) && (paramKeyEvent.getRepeatCount() == 0))
      onBackPressed();
    return super.onKeyDown(paramInt, paramKeyEvent);
  }

  @Override
  public void onCreate(Bundle paramBundle)
  {
    // Swapping in this instance's notifier makes init_'s registration attach to it; the old
    // notifier is restored right after super.onCreate.
    OnViewChangedNotifier localOnViewChangedNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
    init_(paramBundle);
    super.onCreate(paramBundle);
    OnViewChangedNotifier.replaceNotifier(localOnViewChangedNotifier);
    setContentView(R.layout.activity_mipca_activity_capture);
  }

  @Override
  public void onViewChanged(HasViews paramHasViews)
  {
    this.scanLineView = ((ImageView)paramHasViews.findViewById(R.id.capture_scan_line));
    this.previewView = ((SurfaceView)paramHasViews.findViewById(R.id.capture_preview));
    this.cropView = paramHasViews.findViewById(R.id.capture_crop_view);
    // Runs after the three fields are assigned so initViews can use them; a field stays null if
    // the layout lacks its id.
    initViews();
  }

  @Override
  public void setContentView(int paramInt)
  {
    super.setContentView(paramInt);
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View paramView)
  {
    super.setContentView(paramView);
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View paramView, ViewGroup.LayoutParams paramLayoutParams)
  {
    super.setContentView(paramView, paramLayoutParams);
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }
}
