/*
 * Adds pull-to-refresh to a scroll view by wrapping a header and a content area in one layout that
 * becomes the view's only child. The header is hidden by a top padding of minus its measured
 * height. Touch moves at the top of the scroll change that padding by half the finger distance and
 * step a state machine from idle through pull-to-refresh and release-to-refresh. Releasing past
 * the threshold enters refreshing and calls the listener, and onRefreshComplete returns to idle. A
 * Scroller animates the padding open or closed, applied frame by frame in computeScroll.
 */
package com.selravan.kids.extra.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Scroller;
import android.widget.TextView;

import com.selravan.kids.R;

public class PullRefreshScrollView extends ScrollView {

    private LinearLayout headerView;
    private LinearLayout rootLayout;
    private ImageView arrowImageView;
    private TextView lastUpdatedTextView;
    private TextView tipsTextView;
    private LinearLayout contentLayout;

    private RotateAnimation flipUpAnimation;
    private RotateAnimation flipDownAnimation;
    private Scroller scroller;
    private ProgressBar progressBar;
    /**
     * Finger Y at the moment pulling began; every pull distance is measured from it.
     */
    private int startY;
    /**
     * True from the point the gesture is seen at scroll top until the finger lifts or the gesture
     * is cancelled.
     */
    private boolean isPulling;
    private PullRefreshListener refreshListener;
    /**
     * False by default, so the view acts as a plain ScrollView until setCanRefresh(true) is
     * called.
     */
    private boolean canRefresh;
    /**
     * Set on entering release-to-refresh so that dropping back to pull-to-refresh plays the
     * arrow's flip-down animation once.
     */
    private boolean isReleased;
    /**
     * Idle, finished and disabled all use the default branch in updateHeader, and pull handling is
     * skipped while refreshing, finished or disabled.
     */
    private final int stateReleaseToRefresh = 0;
    private final int statePullToRefresh = 1;
    private final int stateRefreshing = 2;
    private final int stateIdle = 3;
    private final int stateFinished = 4;
    private final int stateDisabled = 5;
    private int state = stateIdle;
    private final int scrollDuration = 400;
    /**
     * Measured once in initView. The header is hidden at top padding -headerHeight and fully shown
     * at padding 0.
     */
    private int headerHeight;

    public PullRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PullRefreshScrollView(Context context) {
        super(context);
        initView(context);
    }

    private void notifyRefresh() {
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    /**
     * Measuring the header right after adding it fixes headerHeight, and updateHeader(false) in
     * the idle state then hides it at once with negative padding.
     */
    @SuppressLint("NewApi")
    private void initView(Context context) {
        if (Build.VERSION.SDK_INT >= 9) {
            setOverScrollMode(ScrollView.OVER_SCROLL_NEVER);
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        rootLayout = (LinearLayout) inflater.inflate(
                R.layout.vw_xscrollview_layout, null);
        contentLayout = (LinearLayout) rootLayout.
                findViewById(R.id.content_layout);
        scroller = new Scroller(context, new DecelerateInterpolator());
        headerView = (LinearLayout) inflater.inflate(
                R.layout.pull_refresh_head, this, false);
        arrowImageView = (ImageView) headerView.findViewById(
                R.id.head_arrowImageView);
        arrowImageView.setMinimumWidth(70);
        arrowImageView.setMinimumHeight(50);
        progressBar = (ProgressBar) headerView
                .findViewById(R.id.head_progressBar);
        tipsTextView = (TextView) headerView
                .findViewById(R.id.head_tipsTextView);
        lastUpdatedTextView = (TextView) headerView
                .findViewById(R.id.head_lastUpdatedTextView);
        LinearLayout headerLayout = (LinearLayout) rootLayout.
                findViewById(R.id.header_layout);
        headerLayout.addView(headerView);
        measureView(headerView);
        headerHeight = headerView.getMeasuredHeight();
        updateHeader(false);

        // The arrow flips up over 250 ms when a pull passes the threshold and back down over 200
        // ms when it falls below; fillAfter keeps the arrow rotated between the two.
        flipUpAnimation = new RotateAnimation(0, -180,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        flipUpAnimation.setInterpolator(new LinearInterpolator());
        flipUpAnimation.setDuration(250);
        flipUpAnimation.setFillAfter(true);

        flipDownAnimation = new RotateAnimation(-180, 0,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        flipDownAnimation.setInterpolator(new LinearInterpolator());
        flipDownAnimation.setDuration(200);
        flipDownAnimation.setFillAfter(true);
        addView(rootLayout);
    }

    /**
     * Measures the header before any layout pass. Width follows its layout params against an
     * unconstrained parent, and height is exact only when the params give a positive height;
     * otherwise it is unconstrained so the header takes its natural height.
     */
    private void measureView(View child) {
        ViewGroup.LayoutParams p = child.getLayoutParams();
        // Falls back to match-parent by wrap-content when the view has no params yet.
        if (p == null) {
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        int childWidthSpec = ViewGroup.getChildMeasureSpec(0,
                0, p.width);
        int lpHeight = p.height;
        int childHeightSpec;
        if (lpHeight > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,
                    MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0,
                    MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeightSpec);
    }

    /**
     * Brings the arrow, spinner and tip text in line with state. When bool is true, the refreshing
     * and default branches animate the header padding through the Scroller; when false, they set
     * it at once. The two pull states leave the padding to onTouchEvent.
     */
    private void updateHeader(boolean bool) {
        boolean smoothScrollToMinH = false;
        boolean smoothScrollToMaxH = false;
        switch (state) {
            case stateReleaseToRefresh:
                arrowImageView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                tipsTextView.setVisibility(View.VISIBLE);

                arrowImageView.clearAnimation();
                arrowImageView.startAnimation(flipUpAnimation);

                tipsTextView.setText("松开刷新");
                break;
            case statePullToRefresh:
                progressBar.setVisibility(View.GONE);
                tipsTextView.setVisibility(View.VISIBLE);
                arrowImageView.clearAnimation();
                arrowImageView.setVisibility(View.VISIBLE);
                // Coming back from release-to-refresh flips the arrow down, while a first entry
                // from idle just shows it.
                if (isReleased) {
                    isReleased = false;
                    arrowImageView.clearAnimation();
                    arrowImageView.startAnimation(flipDownAnimation);
                    tipsTextView.setText("下拉刷新");
                } else {

                    tipsTextView.setText("下拉刷新");
                }
                break;
            case stateRefreshing:
                if (bool) {
                    smoothScrollToMinH = true;
                } else {
                    headerView.setPadding(0, 0, 0, 0);
                }
                progressBar.setVisibility(View.VISIBLE);
                arrowImageView.clearAnimation();
                arrowImageView.setVisibility(View.GONE);
                tipsTextView.setText("正在刷新...");
                break;
            // Idle and any other state close the header to -headerHeight and reset the arrow image
            // to point down.
            default:
                if (bool) {
                    smoothScrollToMaxH = true;
                } else {
                    headerView.setPadding(0, -1 * headerHeight, 0, 0);
                }
                progressBar.setVisibility(View.GONE);
                arrowImageView.clearAnimation();
                arrowImageView.setImageResource(R.drawable.arrow_icon_to_down);
                tipsTextView.setText("下拉刷新");
                break;
        }
        // Animates from the current padding to the target. For example, with headerHeight 100 and
        // padding 30 when a refresh starts, the scroll runs from 30 by -30 to 0; on completion it
        // runs from 0 by -100.
        if (bool && (smoothScrollToMinH || smoothScrollToMaxH)) {
            int viewPaddingTopHeight = headerView.getPaddingTop();
            scroller.forceFinished(true);
            scroller.startScroll(0, viewPaddingTopHeight, 0,
                    (smoothScrollToMinH ? 0 : (-1 * headerHeight))
                            - viewPaddingTopHeight, scrollDuration);
        }
        // Requests a redraw so computeScroll runs and begins applying the Scroller's values.
        headerView.invalidate();
    }

    /**
     * The header switches to the spinner and starts opening before the listener is told to
     * refresh.
     */
    private void startRefresh() {
        state = stateRefreshing;
        updateHeader(true);
        notifyRefresh();
    }

    /**
     * Ends a refresh: returns to idle and animates the header closed, so later pulls work again.
     */
    public void onRefreshComplete() {
        // Ignored unless refreshing, so a stray call never closes a header that is being pulled.
        if (state == stateRefreshing) {
            state = stateIdle;
            updateHeader(true);
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            // On each frame while the Scroller runs, its current Y becomes the header's top
            // padding.
            headerView.setPadding(0, scroller.getCurrY(), 0, 0);
        }
        super.computeScroll();
    }

    /**
     * Always passes the event on to ScrollView, so ordinary scrolling still happens; pull handling
     * only adjusts state and header padding on top of it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Any touch halts a running open or close animation, leaving the header where it stopped.
        if (!scroller.isFinished()) {
            scroller.forceFinished(true);
        }

        if (canRefresh) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // A pull can only begin with the content scrolled to the top, and startY
                    // anchors the pull distance.
                    if (getScrollY() == 0 && !isPulling) {
                        isPulling = true;
                        startY = (int) ev.getY();
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // On lifting the finger, idle animates the header closed, pull-to-refresh
                    // drops to idle and closes it, and release-to-refresh starts the refresh.
                    if (state!=stateRefreshing&&state!=stateDisabled&&state!=stateFinished) {
                        if (state==stateIdle) {
                            updateHeader(true);
                        }
                        if (state==statePullToRefresh) {
                            state = stateIdle;
                            updateHeader(true);
                        }
                        if (state==stateReleaseToRefresh) {
                            startRefresh();
                        }
                    }

                    isPulling = false;
                    isReleased = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    int tempY = (int) ev.getY();
                    // A gesture that scrolls back up to the top mid-move starts pulling from that
                    // point.
                    if (!isPulling && getScrollY() == 0) {
                        isPulling = true;
                        startY = tempY;
                    }
                    // The blocks below run in order, so a state changed by one is handled by the
                    // later ones in the same event; for example, idle becomes pull-to-refresh and
                    // gets its padding at once.
                    if (state!=stateRefreshing&&isPulling&&state!=stateDisabled&&state!=stateFinished) {
                        if (state==stateReleaseToRefresh) {
                            // Pins the content at the top while the header is being pulled.
                            scrollTo(0, 0);
                            // Distance is halved with integer division. With headerHeight 100, a
                            // move of 150 gives 75, which is under the threshold, so the state
                            // drops back to pull-to-refresh.
                            if ((tempY - startY) / 2 < headerHeight&&tempY - startY>0) {
                                state = statePullToRefresh;
                                updateHeader(false);
                            } else if (tempY - startY <= 0) {
                                state = stateIdle;
                                updateHeader(false);
                            }
                        }
                        if (state==statePullToRefresh) {
                            scrollTo(0, 0);
                            // With headerHeight 100, a move of 200 or more gives at least 100,
                            // which reaches the threshold for release-to-refresh.
                            if ((tempY - startY) / 2 >= headerHeight) {
                                state = stateReleaseToRefresh;
                                isReleased = true;
                                updateHeader(false);
                            } else if (tempY - startY <= 0) {
                                state = stateIdle;
                                updateHeader(false);
                            }
                        }
                        if (state==stateIdle) {
                            if (tempY - startY > 0) {
                                state = statePullToRefresh;
                                updateHeader(false);
                            }
                        }
                        // The header follows the finger at half speed: headerHeight 100 and a move
                        // of 120 give padding -100 + 60 = -40.
                        if (state==statePullToRefresh) {
                            headerView
                                    .setPadding(
                                            0,
                                            -1
                                                    * headerHeight
                                                    + (tempY - startY) / 2, 0, 0);
                        }
                        // Past the threshold the padding goes positive; a move of 260 gives 130 -
                        // 100 = 30 of extra space above the header.
                        if (state==stateReleaseToRefresh) {
                            headerView.setPadding(0, (tempY - startY)
                                    / 2 - headerHeight, 0, 0);
                        }
                    }
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }

    public void setCanRefresh(boolean canRefresh) {
        this.canRefresh = canRefresh;
    }

    /**
     * Replaces whatever the content area holds with the given group, whereas setView appends
     * without removing anything.
     */
    public void setContentView(ViewGroup pview) {
        if (rootLayout != null) {
            if (contentLayout == null) {
                contentLayout = (LinearLayout) rootLayout
                        .findViewById(R.id.content_layout);
            }
            if (contentLayout.getChildCount() > 0) {
                contentLayout.removeAllViews();
            }
            contentLayout.addView(pview);
        }
    }

    public void setPullRefreshListener(PullRefreshListener listener) {
        refreshListener = listener;
    }

    /**
     * A null value leaves the last-updated text as it was.
     */
    public void setRefreshTime(String p) {
        if (p != null) {
            lastUpdatedTextView.setText(p);
        }
    }

    public void setView(View child) {
        if (rootLayout != null) {
            if (contentLayout == null) {
                contentLayout = (LinearLayout) rootLayout
                        .findViewById(R.id.content_layout);
            }
            contentLayout.addView(child);
        }
    }
}
