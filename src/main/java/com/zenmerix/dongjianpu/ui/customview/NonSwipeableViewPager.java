/*
 * Subclass of NoScrollViewPager that calls setScrollable(false) while it is built; the
 * one-argument constructor delegates to the two-argument one, so both paths turn scrolling off.
 */
package com.zenmerix.dongjianpu.ui.customview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * ViewPager whose pages change only from code.
 */
public class NonSwipeableViewPager extends NoScrollViewPager {

    public NonSwipeableViewPager(Context context) {
        this(context, null);
    }

    public NonSwipeableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScrollable(false);
    }
}
