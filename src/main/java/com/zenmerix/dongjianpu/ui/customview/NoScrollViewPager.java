/*
 * ViewPager whose swipe paging can be switched off; with scrollEnabled false it neither intercepts
 * nor consumes touches, so children still get them and pages change only through calls such as
 * setCurrentItem.
 */
package com.zenmerix.dongjianpu.ui.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

public class NoScrollViewPager extends ViewPager {

    public boolean scrollEnabled = false; // 默认关闭滚动

    public NoScrollViewPager(@NonNull Context context) {
        this(context, null);
    }

    public NoScrollViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // 仅在 scrollEnabled 为 true 时拦截事件
        if (!scrollEnabled) {
            // Returning false leaves the touch to child views instead of starting a drag.
            return scrollEnabled;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // 仅在 scrollEnabled 为 true 时处理事件
        if (!scrollEnabled) {
            // Not consuming the event means ViewPager never gets a swipe to page with.
            return scrollEnabled;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * 设置是否可以滚动
     *
     * @param scrollEnabled 是否允许滚动
     */
    public void setScrollable(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }
}
