package com.selravan.kids.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selravan.kids.R;

/**
 * ListView with a pull-to-refresh header at position 0, so the adapter's items start at position
 * 1. A top padding of -headerHeight hides the header. Pulling down from the top reveals it by half
 * the finger distance; released once fully shown, it stays open and the listener's onConfirm
 * starts the refresh, which onRefreshComplete ends.
 */
public class PullRefreshListView extends ListView {
    private static final int STATE_IDLE = 0;
    private static final int STATE_PULL = 1;
    private static final int STATE_RELEASE = 2;
    private static final int STATE_REFRESHING = 3;

    private final View headerView;
    private final View arrowImageView;
    private final View progressBar;
    private final TextView tipsTextView;
    private final TextView lastUpdatedTextView;
    private final int headerHeight;
    private int state = STATE_IDLE;
    private boolean canRefresh;
    private boolean isPulling;
    private int startY;
    private ActionListener refreshListener;

    public PullRefreshListView(Context context) {
        this(context, null);
    }

    public PullRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOverScrollMode(OVER_SCROLL_NEVER);
        headerView = LayoutInflater.from(context).inflate(R.layout.pull_refresh_head, this, false);
        arrowImageView = headerView.findViewById(R.id.head_arrowImageView);
        progressBar = headerView.findViewById(R.id.head_progressBar);
        tipsTextView = headerView.findViewById(R.id.head_tipsTextView);
        lastUpdatedTextView = headerView.findViewById(R.id.head_lastUpdatedTextView);
        headerView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        headerHeight = headerView.getMeasuredHeight();
        updateHeader();
        addHeaderView(headerView, null, false);
    }

    public void setCanRefresh(boolean canRefresh) {
        this.canRefresh = canRefresh;
    }

    /** The listener's onConfirm is called when a pull is released far enough. */
    public void setPullRefreshListener(ActionListener listener) {
        refreshListener = listener;
    }

    /** Shows the time of the last refresh under the tips; null keeps the previous text. */
    public void setRefreshTime(String time) {
        if (time != null) {
            lastUpdatedTextView.setText(time);
        }
    }

    /** Ends a refresh: hides the header again and shows the new time. */
    public void onRefreshComplete(String time) {
        setState(STATE_IDLE);
        setRefreshTime(time);
    }

    private void setState(int newState) {
        if (state != newState) {
            state = newState;
            updateHeader();
        }
    }

    private void updateHeader() {
        switch (state) {
            case STATE_PULL:
            case STATE_RELEASE:
                arrowImageView.setVisibility(View.VISIBLE);
                // The arrow turns up once releasing would refresh.
                arrowImageView.setRotation(state == STATE_RELEASE ? 180 : 0);
                progressBar.setVisibility(View.GONE);
                tipsTextView.setText(state == STATE_RELEASE
                        ? R.string.pull_refresh_release : R.string.pull_refresh_pull);
                break;
            case STATE_REFRESHING:
                headerView.setPadding(0, 0, 0, 0);
                arrowImageView.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                tipsTextView.setText(R.string.pull_refresh_refreshing);
                break;
            default:
                headerView.setPadding(0, -headerHeight, 0, 0);
                arrowImageView.setVisibility(View.VISIBLE);
                arrowImageView.setRotation(0);
                progressBar.setVisibility(View.GONE);
                tipsTextView.setText(R.string.pull_refresh_pull);
                break;
        }
    }

    /** True when the list shows its first row from its top. */
    private boolean isAtTop() {
        return getFirstVisiblePosition() == 0
                && (getChildCount() == 0 || getChildAt(0).getTop() >= 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (canRefresh && state != STATE_REFRESHING) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    isPulling = isAtTop();
                    startY = (int) ev.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    int y = (int) ev.getY();
                    // A gesture that began scrolled down starts the pull once the top is reached.
                    if (!isPulling && isAtTop()) {
                        isPulling = true;
                        startY = y;
                    }
                    if (isPulling) {
                        // Only half the finger distance counts.
                        int pulled = (y - startY) / 2;
                        if (pulled <= 0) {
                            setState(STATE_IDLE);
                        } else {
                            setState(pulled >= headerHeight ? STATE_RELEASE : STATE_PULL);
                            headerView.setPadding(0, pulled - headerHeight, 0, 0);
                            setSelection(0);
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (state == STATE_RELEASE) {
                        setState(STATE_REFRESHING);
                        if (refreshListener != null) {
                            refreshListener.onConfirm();
                        }
                    } else {
                        setState(STATE_IDLE);
                    }
                    isPulling = false;
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }
}
