/*
 * Turns drags, flings and taps into changes of totalScrollY and draws the list from it, with the
 * rows near the centre larger and more opaque. Animated scrolls run as repeating FlingTask or
 * ScrollTask jobs on a single background executor, and future holds the job that is running; every
 * entry point calls cancelFuture first, so only one job moves the wheel at a time. When a scroll
 * settles, onScrollFinished posts selectionNotifier after a delay, and getSelectedPosition turns
 * the scroll distance back into an item index, wrapping when isLoop is set and clamping when it is
 * not.
 */
package com.zenmerix.dongjianpu.ui.customview.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import app.popup.wheel.FlingListener;
import app.popup.wheel.FlingTask;
import app.popup.wheel.ScrollTask;
import app.popup.wheel.SelectionNotifier;
import app.popup.wheel.WheelHandler;

/**
 * Vertical wheel picker. The centre row is the selection. totalScrollY is the scroll distance in
 * pixels from initPosition; the tasks in app.popup.wheel move it and talk back through handler.
 */
public class WheelView extends View {

    public enum ScrollAction {
        FLING, DAGGLE
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int index, String item);
    }

    private static final int VISIBLE_ITEMS = 5;
    /**
     * Scroll and fling jobs rerun every 10 ms, with the delay counted from the end of each run.
     */
    private static final long TASK_PERIOD_MS = 10L;
    /**
     * Waits 200 ms after a scroll settles before notifying the listener.
     */
    private static final long NOTIFY_DELAY_MS = 200L;

    /**
     * Grows when the finger moves up, which brings later items to the centre; with isLoop off,
     * drags keep it in the range computed in onTouchEvent.
     */
    public int totalScrollY;
    public boolean isLoop = true;
    /**
     * Starts at 2.4 times the text size; for example, 16 sp at a scale of 3 gives 48 px text and
     * 115.2 px rows.
     */
    public float itemHeight;
    public int initPosition;
    public List<String> items = new ArrayList<>();
    public Handler handler;
    public OnItemSelectedListener onItemSelectedListener;

    /**
     * Replaced by executor() if onDetachedFromWindow has shut it down, so a view that is attached
     * again can still scroll.
     */
    private ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    private ScheduledFuture<?> future;
    private final GestureDetector gestureDetector;
    private final SelectionNotifier selectionNotifier;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int textColor = 0xFFAFAFAF;
    private final int selectedTextColor = 0xFF313131;
    private final float textSize;
    /**
     * Raw screen Y, so the drag distance is not changed when the view itself moves on screen.
     */
    private float lastTouchY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        handler = new WheelHandler(this);
        gestureDetector = new GestureDetector(context, new FlingListener(this));
        // With long press off, holding the finger still does not end the gesture as a long press.
        gestureDetector.setIsLongpressEnabled(false);
        selectionNotifier = new SelectionNotifier(this);
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(Color.rgb(0xD5, 0xD5, 0xD5));
        linePaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()));
        itemHeight = textSize * 2.4f;
    }

    public void setIsLoop(boolean isLoop) {
        this.isLoop = isLoop;
        invalidate();
    }

    /** Shows items with initPos in the centre; the scroll starts over. */
    public void setItems(List<String> items, int initPos) {
        cancelFuture();
        this.items = items != null ? items : new ArrayList<String>();
        // A position out of range falls back to 0; this also covers an empty list, because 0 >= 0.
        if (initPos < 0 || initPos >= this.items.size()) {
            initPos = 0;
        }
        this.initPosition = initPos;
        this.totalScrollY = 0;
        selectionNotifier.lastPosition = -1;
        // Layout is requested because the measured width depends on the widest item.
        requestLayout();
        invalidate();
    }

    /** Index in items of the centre row, or -1 without items. */
    public int getSelectedPosition() {
        int size = items.size();
        if (size == 0) {
            return -1;
        }
        // Example: initPosition 2, totalScrollY 250 and itemHeight 100 give 2 + round(2.5) = 5;
        // with 4 items this wraps to 1 when looping and clamps to 3 when not.
        int index = initPosition + Math.round(totalScrollY / itemHeight);
        if (isLoop) {
            // The double modulo keeps negative indexes in range: -1 with 4 items becomes 3.
            return ((index % size) + size) % size;
        }
        return Math.max(0, Math.min(size - 1, index));
    }

    public String getSelectedItem() {
        int position = getSelectedPosition();
        return position < 0 ? null : items.get(position);
    }

    /** Starts a fling with the gesture's vertical speed in pixels per second. */
    public void scrollBy(float velocityY) {
        cancelFuture();
        // The first run starts at once, with the gesture speed handed to FlingTask.
        future = executor().scheduleWithFixedDelay(new FlingTask(this, velocityY), 0, TASK_PERIOD_MS, TimeUnit.MILLISECONDS);
    }

    /** Moves the rows so that one sits exactly in the centre. */
    public void smoothScroll(ScrollAction action) {
        cancelFuture();
        // Non-negative remainder in [0, itemHeight); the distance is what, added to totalScrollY,
        // reaches the nearest multiple of itemHeight. Example with itemHeight 100: -130 gives
        // offset 70 and distance +30, ending at -100; 130 gives offset 30 and distance -30, ending
        // at 100.
        float offset = ((totalScrollY % itemHeight) + itemHeight) % itemHeight;
        int distance = (int) (offset > itemHeight / 2 ? itemHeight - offset : -offset);
        future = executor().scheduleWithFixedDelay(new ScrollTask(this, distance), 0, TASK_PERIOD_MS, TimeUnit.MILLISECONDS);
    }

    private void scrollToRow(int rows) {
        cancelFuture();
        float offset = ((totalScrollY % itemHeight) + itemHeight) % itemHeight;
        int align = (int) (offset > itemHeight / 2 ? itemHeight - offset : -offset);
        // Adds whole rows to the alignment; example: with itemHeight 100, totalScrollY 130 and
        // rows 2 give -30 + 200 = 170, ending at 300.
        int distance = align + (int) (rows * itemHeight);
        future = executor().scheduleWithFixedDelay(new ScrollTask(this, distance), 0, TASK_PERIOD_MS, TimeUnit.MILLISECONDS);
    }

    public void cancelFuture() {
        if (future != null && !future.isCancelled()) {
            // Cancelling with true also interrupts a run that is in progress.
            future.cancel(true);
            future = null;
        }
    }

    private ScheduledExecutorService executor() {
        if (executor.isShutdown()) {
            executor = Executors.newSingleThreadScheduledExecutor();
        }
        return executor;
    }

    /** Called on the main thread once a scroll has settled. */
    public void onScrollFinished() {
        if (onItemSelectedListener != null) {
            // Posting runs the notifier on the main thread; nothing is queued when there is no
            // listener.
            postDelayed(selectionNotifier, NOTIFY_DELAY_MS);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float maxWidth = 0;
        // The width fits the widest item plus padding, and the height fits VISIBLE_ITEMS rows; for
        // example, 115.2 px rows give 576 px.
        for (String item : items) {
            maxWidth = Math.max(maxWidth, textPaint.measureText(item));
        }
        int width = resolveSize((int) maxWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize((int) (itemHeight * VISIBLE_ITEMS) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        // These two lines frame the centre row.
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, linePaint);
        int size = items.size();
        if (size == 0) {
            return;
        }
        // base is the floor of the scroll in rows and fraction is what remains, in [0,
        // itemHeight). Example with itemHeight 100: -130 gives base -2 and fraction 70, so row k =
        // 1 (index initPosition - 1) is drawn 30 px below the centre and is the selected row,
        // which matches getSelectedPosition's round(-1.3) = -1.
        int base = (int) Math.floor(totalScrollY / itemHeight);
        float fraction = totalScrollY - base * itemHeight;
        // Rows drawn on each side of the centre, with one extra so partly visible rows at the
        // edges are drawn; 576 px at 115.2 px rows gives ceil(2.5) + 1 = 4, so k runs from -4 to
        // 4.
        int half = (int) Math.ceil(getHeight() / itemHeight / 2) + 1;
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Shifts the baseline so the text is centred vertically on each row's y.
        float textOffset = -(fm.ascent + fm.descent) / 2f;
        for (int k = -half; k <= half; k++) {
            int index = initPosition + base + k;
            if (isLoop) {
                index = ((index % size) + size) % size;
            } else if (index < 0 || index >= size) {
                continue;
            }
            float y = centerY + k * itemHeight - fraction;
            float distance = Math.abs(y - centerY);
            // The ratio is 1 at the centre and falls to 0 half a row beyond the view's
            // half-height, so alpha runs from about 76 to 255 and size from 80% to 100%.
            float ratio = Math.max(0f, 1f - distance / (centerY + itemHeight / 2));
            boolean selected = distance < itemHeight / 2;
            textPaint.setColor(selected ? selectedTextColor : textColor);
            textPaint.setAlpha((int) (255 * (0.3f + 0.7f * ratio)));
            textPaint.setTextSize(textSize * (0.8f + 0.2f * ratio));
            canvas.drawText(items.get(index), centerX, y + textOffset, textPaint);
        }
        // Restores the base size and opacity, which onMeasure relies on when it measures items.
        textPaint.setTextSize(textSize);
        textPaint.setAlpha(255);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event goes to the detector first; the settle and tap handling under ACTION_UP and
        // ACTION_CANCEL runs only when the detector did not report the event as handled.
        boolean flung = gestureDetector.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Touching down stops any running scroll or fling, so the finger catches the
                // wheel.
                cancelFuture();
                lastTouchY = event.getRawY();
                if (getParent() != null) {
                    // Stops scrolling parents from taking over the vertical drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = lastTouchY - event.getRawY();
                lastTouchY = event.getRawY();
                // The cast drops fractions of a pixel on each move event.
                totalScrollY += (int) dy;
                if (!isLoop) {
                    // top puts item 0 in the centre and bottom puts the last item there; for
                    // example, initPosition 2 with 5 items and itemHeight 100 gives -200 and 200.
                    int top = (int) (-initPosition * itemHeight);
                    int bottom = (int) ((items.size() - 1 - initPosition) * itemHeight);
                    totalScrollY = Math.max(top, Math.min(bottom, totalScrollY));
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!flung) {
                    float eventY = event.getY();
                    // A press shorter than 120 ms counts as a tap; ACTION_CANCEL always settles
                    // instead.
                    boolean tap = event.getEventTime() - event.getDownTime() < 120;
                    if (tap && event.getAction() == MotionEvent.ACTION_UP) {
                        // Rows between the tap and the centre; for example, a tap at y 390 in a
                        // 500 px view with 100 px rows gives round(1.4) = 1.
                        int rows = Math.round((eventY - getHeight() / 2f) / itemHeight);
                        if (!isLoop) {
                            // Without looping, the target is clamped to the list, so a tap near an
                            // end moves only as far as the first or last item.
                            int target = Math.max(0, Math.min(items.size() - 1, getSelectedPosition() + rows));
                            rows = target - getSelectedPosition();
                        }
                        scrollToRow(rows);
                    } else {
                        smoothScroll(ScrollAction.DAGGLE);
                    }
                }
                break;
            default:
                break;
        }
        // Returning true keeps this view receiving the rest of the gesture.
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelFuture();
        // Shutting down ends the executor thread; executor() makes a new one if it is needed
        // again.
        executor.shutdownNow();
        super.onDetachedFromWindow();
    }
}
