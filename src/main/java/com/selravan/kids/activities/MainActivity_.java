/*
 * Extends MainActivity to wire its layout once content is set and to move step-count callbacks
 * onto the main thread. onCreate installs this instance's OnViewChangedNotifier while init_
 * registers the activity as a listener, then restores the previous notifier and sets the layout.
 * Each setContentView overload then fires notifyViewChanged, which calls onViewChanged to look up
 * views into inherited fields, attach click listeners and run initViews. onStepCountChanged only
 * posts a runnable to the main-looper Handler, and the superclass logic runs later through
 * callSuperOnStepCountChanged and superOnStepCountChanged.
 */
package com.selravan.kids.activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.selravan.kids.R;
import com.selravan.kids.view.ChooseTerminalGallery.CustomGallery;
import com.selravan.kids.view.CircleImageView;
import com.selravan.kids.view.WatchPanelView;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MainActivity_
  extends MainActivity
  implements HasViews, OnViewChangedListener
{
  /**
   * Notifier owned by this activity. The setContentView overloads fire it, and it holds the
   * listener that init_ registers.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  /**
   * Bound to the main looper, so runnables posted from any thread run on the UI thread.
   */
  private Handler handler_ = new Handler(Looper.getMainLooper());

  private void init_(Bundle paramBundle)
  {
    // Registration goes to whichever notifier is currently installed, which is why onCreate calls
    // this only while onViewChangedNotifier_ is swapped in.
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  // Lets the posted runnable reach the superclass implementation.
  static void callSuperOnStepCountChanged(MainActivity_ paramActivity, int paramInt, String paramString)
  {
    paramActivity.superOnStepCountChanged(paramInt, paramString);
  }

  @Override
  public void onStepCountChanged(int paramInt, String paramString)
  {
    // Returns at once and the superclass handler runs later on the main thread, so a caller on a
    // background thread must not expect its effects on return.
    this.handler_.post(new MainPostRunnable(this, paramInt, paramString));
  }

  @Override
  public void onCreate(Bundle paramBundle)
  {
    // replaceNotifier returns the notifier it displaces; keeping it lets the later call put it
    // back, so this instance's registration does not carry past its own setup.
    OnViewChangedNotifier localOnViewChangedNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
    init_(paramBundle);
    super.onCreate(paramBundle);
    OnViewChangedNotifier.replaceNotifier(localOnViewChangedNotifier);
    // Runs after the notifier swap is undone, yet onViewChanged still fires because the
    // setContentView overrides notify through the instance field directly.
    setContentView(R.layout.activity_main);
  }

  @Override
  public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent)
  {
    // Only on API levels below 5, a first non-repeat press of key code 4 is routed to
    // onBackPressed; the event still goes on to the superclass.
    if ((SdkVersionHelper.getSdkInt() < 5) && (paramInt == 4) && (paramKeyEvent.getRepeatCount() == 0))
      onBackPressed();
    return super.onKeyDown(paramInt, paramKeyEvent);
  }

  @Override
  public void onViewChanged(HasViews paramHasViews)
  {
    // A lookup returns null when the id is absent from the layout. Fields are stored as they come,
    // and only the click bindings below are null-guarded.
    this.longTouchDeleteLl = paramHasViews.findViewById(R.id.long_touch_mode_delete_ll);
    this.chattingTv = ((TextView)paramHasViews.findViewById(R.id.chatting_tv));
    this.silenceIv = ((ImageView)paramHasViews.findViewById(R.id.silence_iv));
    this.bgIv = ((ImageView)paramHasViews.findViewById(R.id.bg_iv));
    this.longTouchDeleteView = paramHasViews.findViewById(R.id.long_touch_mode_delete_view);
    this.fencingLl = paramHasViews.findViewById(R.id.fencing_ll);
    this.chattingBtn = ((Button)paramHasViews.findViewById(R.id.chatting_iv));
    this.discoverLl = paramHasViews.findViewById(R.id.discover_ll);
    this.pushRedPoint = ((TextView)paramHasViews.findViewById(R.id.push_red_point));
    this.callingTv = paramHasViews.findViewById(R.id.calling_tv);
    this.bgIvOld = ((ImageView)paramHasViews.findViewById(R.id.bg_iv_old));
    this.discoverBtn = ((Button)paramHasViews.findViewById(R.id.discover_iv));
    this.chatRedPoint = ((TextView)paramHasViews.findViewById(R.id.chat_red_point));
    this.terminalName = ((TextView)paramHasViews.findViewById(R.id.terminal_name));
    this.callingIv = paramHasViews.findViewById(R.id.calling_iv);
    this.watchPanel = ((WatchPanelView)paramHasViews.findViewById(R.id.watch_panel_view));
    this.gallery = ((CustomGallery)paramHasViews.findViewById(R.id.terminal_gallery));
    this.headBgIv = ((ImageView)paramHasViews.findViewById(R.id.head_bg_iv));
    this.headerIv = ((CircleImageView)paramHasViews.findViewById(R.id.default_header_iv));
    this.longTouchHeadIv = ((ImageView)paramHasViews.findViewById(R.id.long_touch_mode_head_iv));
    // Views used only for clicks are looked up into locals, and each listener is attached only
    // when its view exists.
    View localView1 = paramHasViews.findViewById(R.id.settings_iv);
    if (localView1 != null)
      localView1.setOnClickListener(new MainCallClickListener(this));
    View localView2 = paramHasViews.findViewById(R.id.add_watch_iv);
    if (localView2 != null)
      localView2.setOnClickListener(new MainRefreshClickListener(this));
    if (this.headerIv != null)
      this.headerIv.setOnClickListener(new MainReloadClickListener(this));
    if (this.silenceIv != null)
      this.silenceIv.setOnClickListener(new MainPanelClickListener(this));
    View localView3 = paramHasViews.findViewById(R.id.location_iv);
    if (localView3 != null)
      localView3.setOnClickListener(new MainMenuClickListener(this));
    View localView4 = paramHasViews.findViewById(R.id.manage_iv);
    if (localView4 != null)
      localView4.setOnClickListener(new MainTabClickListener(this));
    if (this.discoverBtn != null)
      this.discoverBtn.setOnClickListener(new MainDialogClickListener(this));
    if (this.callingIv != null)
      this.callingIv.setOnClickListener(new MainLocateClickListener(this));
    if (this.chattingBtn != null)
      this.chattingBtn.setOnClickListener(new MainSwitchClickListener(this));
    View localView5 = paramHasViews.findViewById(R.id.push_message_iv);
    if (localView5 != null)
      localView5.setOnClickListener(new MainScanClickListener(this));
    View localView6 = paramHasViews.findViewById(R.id.fencing_iv);
    if (localView6 != null)
      localView6.setOnClickListener(new MainSettingClickListener(this));
    // Called last so initViews sees every field and listener set above.
    initViews();
  }

  @Override
  public void setContentView(int paramInt)
  {
    super.setContentView(paramInt);
    // Notifying after super means findViewById in onViewChanged sees the newly inflated hierarchy.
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

  private void superOnStepCountChanged(int paramInt, String paramString)
  {
    super.onStepCountChanged(paramInt, paramString);
  }
}
