/*
 * Reports the WheelView's selection to its onItemSelectedListener only when the position is
 * non-negative and differs from the last one reported. lastPosition starts at -1, so the first
 * valid selection is always reported. The listener must be non-null.
 */
package app.popup.wheel;

import com.zenmerix.dongjianpu.ui.customview.wheelview.WheelView;

public final class SelectionNotifier implements Runnable {
    public int lastPosition;
    public final WheelView wheelView;

    public SelectionNotifier(WheelView wheelView) {
        this.wheelView = wheelView;
        this.lastPosition = -1;
    }

    public final void run() {
        if (wheelView.getSelectedPosition() < 0) {
            return;
        }
        if (wheelView.getSelectedPosition() == this.lastPosition){
            return;
        }
        this.lastPosition = wheelView.getSelectedPosition();
        wheelView.onItemSelectedListener.onItemSelected(wheelView.getSelectedPosition(), wheelView.getSelectedItem());
    }
}
