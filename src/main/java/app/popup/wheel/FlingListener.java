/*
 * Feeds fling gestures to a WheelView: only the vertical velocity is passed to scrollBy, and
 * returning true marks the fling as consumed.
 */
package app.popup.wheel;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.zenmerix.dongjianpu.ui.customview.wheelview.WheelView;

public final class FlingListener extends GestureDetector.SimpleOnGestureListener {
    public final WheelView wheelView;

    public FlingListener(WheelView wheelView) {
        this.wheelView = wheelView;
    }

    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        this.wheelView.scrollBy(velocityY);
        return true;
    }
}
