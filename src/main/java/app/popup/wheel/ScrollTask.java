/*
 * A timer task that scrolls a WheelView by a set offset, easing out. Each tick moves 10% of the
 * remaining distance, truncated, but at least one pixel; for example, 25 moves 2 and 5 moves 1.
 * Because a step never exceeds what remains, remaining reaches exactly 0, and the next tick
 * cancels the task and sends MSG_FINISH_SCROLL.
 */
package app.popup.wheel;

import com.zenmerix.dongjianpu.ui.customview.wheelview.WheelView;

import java.util.TimerTask;

public final class ScrollTask extends TimerTask {
    public final WheelView wheelView;
    public int initial;
    public int remaining;
    public int step;

    public ScrollTask(WheelView wheelView, int newY) {
        this.wheelView = wheelView;
        this.initial = newY;
        this.remaining = Integer.MAX_VALUE;
        this.step = 0;
    }

    public final void run() {
        // Integer.MAX_VALUE marks the first run, when remaining is loaded from the requested
        // offset.
        if (this.remaining == Integer.MAX_VALUE) {
            this.remaining = initial;
        }

        this.step = (int)((float)remaining * 0.1F);
        if (this.step == 0) {
            if (remaining < 0) {
                step = -1;
            } else {
                this.step = 1;
            }
        }

        if (Math.abs(remaining) <= 0) {
            this.wheelView.cancelFuture();
            this.wheelView.handler.sendEmptyMessage(WheelHandler.MSG_FINISH_SCROLL);
        } else {
            wheelView.totalScrollY += this.step;
            this.wheelView.handler.sendEmptyMessage(WheelHandler.MSG_INVALIDATE);
             remaining -= this.step;
        }
    }
}
