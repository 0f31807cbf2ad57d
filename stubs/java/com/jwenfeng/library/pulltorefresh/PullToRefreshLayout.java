/*
 * Stands in for com.jwenfeng.library.pulltorefresh.PullToRefreshLayout of the jwenfeng
 * PullToRefresh library, which no package registry serves. Only the members this app calls: a
 * pull down at the top past a threshold calls refresh(), a pull up when the content cannot scroll
 * further calls loadMore(); the content stays moved aside with a progress bar in the gap until
 * finishRefresh()/finishLoadMore().
 */
package com.jwenfeng.library.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class PullToRefreshLayout extends FrameLayout {

    private static final int IDLE = 0;
    private static final int REFRESHING = 1;
    private static final int LOADING = 2;

    private final int touchSlop;
    private final float threshold;
    private final ProgressBar header;
    private final ProgressBar footer;
    private BaseRefreshListener listener;
    private boolean canRefresh = true;
    private boolean canLoadMore = true;
    private int state = IDLE;
    private float downY;
    private float offset;

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = 60 * getResources().getDisplayMetrics().density;
        int size = (int) (threshold * 0.6f);
        header = new ProgressBar(context);
        footer = new ProgressBar(context);
        header.setVisibility(GONE);
        footer.setVisibility(GONE);
        addView(header, new LayoutParams(size, size, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        addView(footer, new LayoutParams(size, size, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    public void setRefreshListener(BaseRefreshListener listener) {
        this.listener = listener;
    }

    public void setCanRefresh(boolean canRefresh) {
        this.canRefresh = canRefresh;
    }

    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
    }

    public void finishRefresh() {
        if (state == REFRESHING) {
            settle(IDLE, 0);
        }
    }

    public void finishLoadMore() {
        if (state == LOADING) {
            settle(IDLE, 0);
        }
    }

    private View content() {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child != header && child != footer) {
                return child;
            }
        }
        return null;
    }

    private void settle(int newState, float target) {
        state = newState;
        offset = target;
        header.setVisibility(newState == REFRESHING ? VISIBLE : GONE);
        footer.setVisibility(newState == LOADING ? VISIBLE : GONE);
        View content = content();
        if (content != null) {
            content.animate().translationY(target).setDuration(200).start();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View content = content();
        if (content == null || state != IDLE) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                offset = 0;
                return false;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (dy > touchSlop && canRefresh && !content.canScrollVertically(-1)) {
                    return true;
                }
                return dy < -touchSlop && canLoadMore && !content.canScrollVertically(1);
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View content = content();
        if (content == null || state != IDLE) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = (ev.getY() - downY) / 2;
                offset = dy > 0 ? (canRefresh ? Math.min(dy, threshold * 2) : 0)
                        : (canLoadMore ? Math.max(dy, -threshold * 2) : 0);
                content.setTranslationY(offset);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (offset >= threshold && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    settle(REFRESHING, threshold);
                    if (listener != null) {
                        listener.refresh();
                    }
                } else if (offset <= -threshold && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    settle(LOADING, -threshold);
                    if (listener != null) {
                        listener.loadMore();
                    }
                } else {
                    settle(IDLE, 0);
                }
                return true;
            default:
                return true;
        }
    }
}
