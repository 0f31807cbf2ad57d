/*
 * Runs WheelView updates on the looper thread this handler was created on. FlingTask and
 * ScrollTask post these codes from their timer thread, and each code maps to invalidate, a FLING
 * smooth scroll or onScrollFinished. Other codes are ignored.
 */
package app.popup.wheel;

import android.os.Handler;
import android.os.Message;

import com.zenmerix.dongjianpu.ui.customview.wheelview.WheelView;

public final class WheelHandler extends Handler {
    public static final int MSG_INVALIDATE = 1000;
    public static final int MSG_SCROLL_FLING = 2000;
    public static final int MSG_FINISH_SCROLL = 3000;
    public final WheelView wheelView;

    public WheelHandler(WheelView wheelView) {
        this.wheelView = wheelView;
    }

    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_INVALIDATE:
                wheelView.invalidate();
                break;
            case MSG_SCROLL_FLING:
                wheelView.smoothScroll(WheelView.ScrollAction.FLING);
                break;
            case MSG_FINISH_SCROLL:
                wheelView.onScrollFinished();
        }

    }
}
