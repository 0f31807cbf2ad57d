/*
 * A FlexboxLayoutManager that calls an optional listener after each completed layout pass. This
 * lets callers run code once the items have been placed on screen.
 */
package com.zenmerix.dongjianpu.ui.customview;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayoutManager;

public class CustomLayoutManager extends FlexboxLayoutManager {

    public CustomLayoutManager(Context context) {
        super(context);
    }

    public CustomLayoutManager(Context context, int flexDirection, int flexWrap) {
        super(context, flexDirection, flexWrap);
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        // No callback runs when no listener is set, and passing null to the setter stops the
        // callbacks.
        if (renderListener != null) {
            renderListener.onRendered();
        }
    }

    public interface RenderListener {
        void onRendered();

    }

    public RenderListener renderListener;

    public void setRenderListener(RenderListener renderListener) {
        this.renderListener = renderListener;
    }
}
