/*
 * Item animator that lets RecyclerView add, remove, move and change items with no visible
 * animation. The four ItemHolderInfo overrides report each holder finished at once, so nothing is
 * left pending and the run, end and simple animate methods have no work to do.
 */
package com.zenmerix.dongjianpu.ui.customview;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

public class NoAnimationItemAnimator extends SimpleItemAnimator {

    @Override
    public boolean animateRemove(RecyclerView.ViewHolder holder) {
        // SimpleItemAnimator routes to these simple methods from the ItemHolderInfo overloads,
        // which are overridden below, so that routing is bypassed; false means nothing was queued.
        return false;
    }

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        return false;
    }

    @Override
    public boolean animateMove(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
        return false;
    }

    @Override
    public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder, int fromLeft, int fromTop, int toLeft, int toTop) {
        return false;
    }

    @Override
    public void runPendingAnimations() {
    }

    @Override
    public void endAnimation(RecyclerView.ViewHolder item) {
    }

    @Override
    public void endAnimations() {
    }

    @Override
    public boolean isRunning() {
        // Nothing is ever pending, so no work is reported in progress.
        return false;
    }

    // 重写 animateAppearance 方法
    @Override
    public boolean animateAppearance(@NonNull RecyclerView.ViewHolder viewHolder, @Nullable RecyclerView.ItemAnimator.ItemHolderInfo preLayoutInfo, @NonNull RecyclerView.ItemAnimator.ItemHolderInfo postLayoutInfo) {
        // Finishing before returning ends the animation at once; true only asks for
        // runPendingAnimations, which is empty.
        dispatchAnimationFinished(viewHolder); // 立即结束动画
        return true;
    }

    // 重写 animateChange 方法
    @Override
    public boolean animateChange(@NonNull RecyclerView.ViewHolder oldHolder, @NonNull RecyclerView.ViewHolder newHolder, @NonNull RecyclerView.ItemAnimator.ItemHolderInfo preLayoutInfo, @NonNull RecyclerView.ItemAnimator.ItemHolderInfo postLayoutInfo) {
        // Both holders are finished so neither stays in the animating state.
        dispatchAnimationFinished(oldHolder); // 立即结束动画
        dispatchAnimationFinished(newHolder); // 立即结束动画
        return true;
    }

    // 重写 animateDisappearance 方法
    @Override
    public boolean animateDisappearance(@NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ItemAnimator.ItemHolderInfo preLayoutInfo, @Nullable RecyclerView.ItemAnimator.ItemHolderInfo postLayoutInfo) {
        dispatchAnimationFinished(viewHolder); // 立即结束动画
        return true;
    }

    // 重写 animatePersistence 方法
    @Override
    public boolean animatePersistence(@NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ItemAnimator.ItemHolderInfo preLayoutInfo, @NonNull RecyclerView.ItemAnimator.ItemHolderInfo postLayoutInfo) {
        dispatchAnimationFinished(viewHolder); // 立即结束动画
        return true;
    }
}
