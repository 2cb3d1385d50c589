package com.selravan.kids.view.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel picker. It draws the adapter's items around the current one, which sits in a
 * highlighted band in the middle with the label to its right. Dragging turns the wheel one item
 * per item height, a fling keeps it turning, and it then settles on the nearest item. A cyclic
 * wheel wraps from the last item to the first. Change listeners hear every change of the current
 * item, by code or by touch.
 */
public class WheelView extends View {
    private static final int DEFAULT_VISIBLE_ITEMS = 5;
    private static final int SETTLE_DURATION = 200;
    private static final int LABEL_GAP = 8;
    private static final int CENTER_TEXT_COLOR = 0xFF212121;
    private static final int ITEM_TEXT_COLOR = 0xFF9E9E9E;
    private static final int BAND_COLOR = 0x222E7D32;

    private NumericWheelAdapter adapter;
    private int currentItem;
    private boolean cyclic;
    private int visibleItems = DEFAULT_VISIBLE_ITEMS;
    private int textSize;
    private String label;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();

    private final Paint itemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bandPaint = new Paint();

    /** Pixels the items are moved down from their rest place; kept within half an item. */
    private int scrollingOffset;
    private float lastTouchY;
    private VelocityTracker velocityTracker;
    private final Scroller scroller;
    private int lastScrollerY;
    private boolean settling;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;

    /** One animation frame of a fling or of settling on an item. */
    private final Runnable scrollStep = new Runnable() {
        @Override
        public void run() {
            scroller.computeScrollOffset();
            int y = scroller.getCurrY();
            int delta = y - lastScrollerY;
            lastScrollerY = y;
            if (delta != 0) {
                doScroll(delta);
            }
            if (!scroller.isFinished()) {
                postOnAnimation(this);
            } else if (settling) {
                settling = false;
            } else {
                settle();
            }
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context, new DecelerateInterpolator());
        ViewConfiguration config = ViewConfiguration.get(context);
        minFlingVelocity = config.getScaledMinimumFlingVelocity();
        maxFlingVelocity = config.getScaledMaximumFlingVelocity();
        itemPaint.setColor(ITEM_TEXT_COLOR);
        itemPaint.setTextAlign(Paint.Align.CENTER);
        centerPaint.setColor(CENTER_TEXT_COLOR);
        centerPaint.setTextAlign(Paint.Align.CENTER);
        centerPaint.setTypeface(Typeface.DEFAULT_BOLD);
        labelPaint.setColor(CENTER_TEXT_COLOR);
        labelPaint.setTypeface(Typeface.DEFAULT_BOLD);
        bandPaint.setColor(BAND_COLOR);
        applyTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                getResources().getDisplayMetrics()));
    }

    public void setAdapter(NumericWheelAdapter adapter) {
        this.adapter = adapter;
        scrollingOffset = 0;
        // A shorter adapter (a month with fewer days) moves the current item onto its last item.
        int count = adapter == null ? 0 : adapter.getItemsCount();
        if (count > 0 && currentItem >= count) {
            int old = currentItem;
            currentItem = count - 1;
            notifyChanged(old, currentItem);
        }
        requestLayout();
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Makes item index the current one. A cyclic wheel wraps an index outside the items; a
     * non-cyclic wheel ignores it. Listeners hear the change.
     */
    public void setCurrentItem(int index) {
        int count = adapter == null ? 0 : adapter.getItemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!cyclic) {
                return;
            }
            index = ((index % count) + count) % count;
        }
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            notifyChanged(old, index);
            invalidate();
        }
    }

    /** Text drawn right of the current item, e.g. "时". */
    public void setLabel(String label) {
        this.label = label;
        requestLayout();
        invalidate();
    }

    /** Item text size in pixels, and how many items the wheel shows when its height wraps them. */
    public void setTextSize(int textSize, int visibleItems) {
        applyTextSize(textSize);
        this.visibleItems = visibleItems;
        requestLayout();
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    private void applyTextSize(int size) {
        textSize = size;
        itemPaint.setTextSize(size);
        centerPaint.setTextSize(size);
        labelPaint.setTextSize(size * 3 / 4f);
    }

    private void notifyChanged(int oldValue, int newValue) {
        for (OnWheelChangedListener listener : changingListeners) {
            listener.onChanged(this, oldValue, newValue);
        }
    }

    private int getItemHeight() {
        return textSize * 2;
    }

    /** Text of item index, wrapped on a cyclic wheel; null where a non-cyclic wheel has none. */
    private String getItemText(int index) {
        int count = adapter.getItemsCount();
        if (cyclic) {
            index = ((index % count) + count) % count;
        }
        return adapter.getItem(index);
    }

    private float getValueWidth() {
        return centerPaint.measureText(adapter == null ? "00" : adapter.getLongestItem());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float labelWidth = label == null ? 0 : labelPaint.measureText(label) + LABEL_GAP;
        // The value is centred, so the label's room is kept on both sides.
        int width = (int) (getValueWidth() + 2 * labelWidth) + textSize
                + getPaddingLeft() + getPaddingRight();
        int height = visibleItems * getItemHeight() + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        int itemHeight = getItemHeight();
        int centerY = getHeight() / 2;
        float centerX = getWidth() / 2f;
        canvas.drawRect(0, centerY - itemHeight / 2f, getWidth(), centerY + itemHeight / 2f,
                bandPaint);
        Paint.FontMetrics fm = centerPaint.getFontMetrics();
        float baseline = -(fm.ascent + fm.descent) / 2;
        int half = getHeight() / itemHeight / 2 + 1;
        for (int i = -half; i <= half; i++) {
            String text = getItemText(currentItem + i);
            if (text != null) {
                canvas.drawText(text, centerX, centerY + i * itemHeight + scrollingOffset + baseline,
                        i == 0 ? centerPaint : itemPaint);
            }
        }
        if (label != null) {
            canvas.drawText(label, centerX + getValueWidth() / 2 + LABEL_GAP,
                    centerY + baseline, labelPaint);
        }
    }

    /**
     * Moves the items by delta pixels (down when positive). Once they have moved more than half an
     * item, the item that came to the middle becomes current.
     */
    private void doScroll(int delta) {
        int count = adapter.getItemsCount();
        int itemHeight = getItemHeight();
        scrollingOffset += delta;
        int steps = Math.round((float) scrollingOffset / itemHeight);
        int pos = currentItem - steps;
        if (cyclic) {
            pos = ((pos % count) + count) % count;
        } else if (pos < 0) {
            steps = currentItem;
            pos = 0;
        } else if (pos >= count) {
            steps = currentItem - count + 1;
            pos = count - 1;
        }
        int offset = scrollingOffset - steps * itemHeight;
        // A non-cyclic wheel stops at its first and last items.
        if (!cyclic && (pos == 0 && offset > 0 || pos == count - 1 && offset < 0)) {
            offset = 0;
        }
        scrollingOffset = offset;
        setCurrentItem(pos);
        invalidate();
    }

    private void fling(float velocityY) {
        settling = false;
        lastScrollerY = 0;
        scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -Integer.MAX_VALUE / 2,
                Integer.MAX_VALUE / 2);
        removeCallbacks(scrollStep);
        postOnAnimation(scrollStep);
    }

    /** Moves the items back to rest, so the current item sits in the middle. */
    private void settle() {
        if (scrollingOffset == 0) {
            return;
        }
        settling = true;
        lastScrollerY = 0;
        scroller.startScroll(0, 0, 0, -scrollingOffset, SETTLE_DURATION);
        removeCallbacks(scrollStep);
        postOnAnimation(scrollStep);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || adapter == null || adapter.getItemsCount() == 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                removeCallbacks(scrollStep);
                settling = false;
                lastTouchY = event.getY();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                int delta = (int) (event.getY() - lastTouchY);
                if (delta != 0) {
                    lastTouchY += delta;
                    doScroll(delta);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                float velocityY = velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                if (event.getActionMasked() == MotionEvent.ACTION_UP
                        && Math.abs(velocityY) > minFlingVelocity) {
                    fling(velocityY);
                } else {
                    settle();
                }
                break;
        }
        return true;
    }
}
