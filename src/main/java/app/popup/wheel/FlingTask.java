/*
 * A timer task that animates a fling on a WheelView. Each run moves totalScrollY and slows the
 * speed until it is small, then hands over to WheelHandler.
 */
package app.popup.wheel;

import com.zenmerix.dongjianpu.ui.customview.wheelview.WheelView;

import java.util.TimerTask;

public final class FlingTask extends TimerTask {
    public final float initialVelocity;
    public float velocity;
    public final WheelView wheelView;

    public FlingTask(WheelView wheelView, float velocityY) {
        this.wheelView = wheelView;
        this.initialVelocity = velocityY;
        // 以 Integer.MAX_VALUE 标记速度尚未初始化
        this.velocity = (float) Integer.MAX_VALUE;
    }

    public final void run() {
        // On the first run the speed is clamped to plus or minus 2000; for example, -3500 becomes
        // -2000.
        if (this.velocity == (float) Integer.MAX_VALUE) {
            if (Math.abs(initialVelocity) > 2000.0F) {
                this.velocity = initialVelocity > (float)0 ? 2000.0F : -2000.0F;
            } else {
                this.velocity = initialVelocity;
            }
        }

        if (!(Math.abs(this.velocity) >= 0.0F && Math.abs(this.velocity) <= 20.0F)) {
            // Each tick moves by one hundredth of the speed, truncated, so a speed of 2000 moves
            // 20 pixels. A positive speed lowers totalScrollY.
            int n = (int)(this.velocity * 10.0F / 1000.0F);
            WheelView view = this.wheelView;
            view.totalScrollY -= n;
            if (!view.isLoop) {
                float itemHeight = this.wheelView.itemHeight;
                // Without looping, scrolling is held between -initPosition*itemHeight and
                // (items-1-initPosition)*itemHeight. For example, initPosition 3, itemHeight 50
                // and 10 items give a range of -150 to 300. Hitting a limit sets the speed to ±40,
                // which becomes ±20 after the decrement, so the fling ends on the next tick.
                int topLimitItem = (int)((float)(-this.wheelView.initPosition) * itemHeight);
                if (this.wheelView.totalScrollY <= topLimitItem) {
                    this.velocity = 40.0F;
                    this.wheelView.totalScrollY = topLimitItem;
                } else {
                    int bottomLimitItem = (int)((float)((this.wheelView.items.size() - 1) - this.wheelView.initPosition) * itemHeight);
                    if (this.wheelView.totalScrollY >= bottomLimitItem) {
                        this.wheelView.totalScrollY = bottomLimitItem;
                        this.velocity = -40.0F;
                    }
                }
            }

            // Moves the speed 20 closer to zero on each tick.
            if (this.velocity < (float)0) {
                this.velocity += 20.0F;
            } else {
                this.velocity -= 20.0F;
            }

            this.wheelView.handler.sendEmptyMessage(WheelHandler.MSG_INVALIDATE);
        } else {
            // Once |speed| is 20 or less, the task stops and the handler starts the follow-up
            // FLING smooth scroll.
            this.wheelView.cancelFuture();
            this.wheelView.handler.sendEmptyMessage(WheelHandler.MSG_SCROLL_FLING);
        }
    }
}
