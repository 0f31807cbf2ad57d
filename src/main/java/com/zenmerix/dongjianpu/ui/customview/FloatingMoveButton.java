/*
 * Floating button that is dragged within the screen and snaps to the nearer side edge when
 * released. initViews stacks a tinted rounded background and a centred 80 px icon. onTouchEvent
 * moves the view by rewriting its layout params' margins, which therefore must be
 * MarginLayoutParams, and on release either reports a click or animates leftMargin to the nearer
 * edge. The corners are all rounded while dragging, and once the snap ends only those facing away
 * from the docked edge.
 */
package com.zenmerix.dongjianpu.ui.customview;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zenmerix.dongjianpu.R;
import com.zenmerix.dongjianpu.manager.BaseApplication;

import app.prirarix.util.DisplayUtils;

public class FloatingMoveButton extends FrameLayout {
    /**
     * Updated after each move so every step applies only the delta since the previous event.
     */
    public float downRawX;
    public float downRawY;
    /**
     * Kept unchanged from ACTION_DOWN for the click test on ACTION_UP.
     */
    public float pressRawX;
    public float pressRawY;
    public int height, width, screenWidth, screenHeight;
    public GradientDrawable cornerDrawable;
    public float cornerRadius = 60f;
    /**
     * Starts non-zero, so isDockedLeft is false until a release docks the button; after that it is
     * 0 or screenWidth - width.
     */
    public int dockedX = 123; // 贴边的X坐标
    public OnClickListener selfClickListener;
    /**
     * Kept so a new drag can cancel a snap animation still running.
     */
    private ValueAnimator dockAnimator;

    public FloatingMoveButton(Context context) {
        super(context);
        initViews();
    }

    public FloatingMoveButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public FloatingMoveButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        ImageView imageView = new ImageView(getContext());
        imageView.setAlpha(0.85f); // 设置图片透明度
        cornerDrawable = new GradientDrawable();
        cornerDrawable.setColor(Color.parseColor("#46A29F")); // 设置背景颜色
        // GradientDrawable radii go top-left, top-right, bottom-right, bottom-left; this rounds
        // only the left corners, the shape used when docked right.
        cornerDrawable.setCornerRadii(new float[]{cornerRadius, cornerRadius, 0, 0, 0, 0, cornerRadius, cornerRadius});
        imageView.setBackground(cornerDrawable);
        addView(imageView);
        // 创建居中的图标
        ImageView iv = new ImageView(getContext());
        iv.setImageResource(R.mipmap.public_search);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = 80;
        layoutParams.height = 80;
        addView(iv, layoutParams);
    }

    public boolean isDockedLeft() {
        return dockedX == 0;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
        // A radius at least as large as either side makes the short ends fully round.
        cornerRadius = width > height ? width : height;

        View parentView = (View) getParent();
        // onTouchEvent overwrites these with the display size on every event.
        screenWidth = parentView.getMeasuredWidth();
        screenHeight = parentView.getMeasuredHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Bounds are the display size minus the status bar; if either is 0 the event is left to
        // View.
        screenWidth = DisplayUtils.getScreenSize()[0];
        screenHeight = DisplayUtils.getScreenSize()[1] - DisplayUtils.getStatusBarHeight(BaseApplication.getAppContext());
        if (screenWidth == 0 || screenHeight == 0) return super.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pressRawX = event.getRawX();
                pressRawY = event.getRawY();
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                if (cornerDrawable != null) {
                    cornerDrawable.setColorFilter(Color.parseColor("#ffeebb00"), PorterDuff.Mode.MULTIPLY); // 设置颜色滤镜
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (dockAnimator != null) {
                    dockAnimator.cancel();
                }
                float dx = event.getRawX() - downRawX;
                float dy = event.getRawY() - downRawY;
                // Clamps x to 0..screenWidth - width and y to 0..screenHeight - 2 * height; a 1080
                // px screen and width 120 cap x at 960.
                int newX = (int) (getLeft() + dx);
                int newY = (int) (getTop() + dy);
                if (newX < 0) {
                    newX = 0;
                }
                if (newX >= screenWidth - width) {
                    newX = screenWidth - width;
                }
                if (newY < 0) {
                    newY = 0;
                }
                if (newY >= screenHeight - height * 2) {
                    newY = screenHeight - height * 2;
                }
                if (getLayoutParams() != null) {
                    // 动态修改圆角
                    if (cornerDrawable != null) {
                        cornerDrawable.setCornerRadii(new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius});
                    }
                    MarginLayoutParams params = (MarginLayoutParams) getLayoutParams();
                    params.leftMargin = newX;
                    params.topMargin = newY;
                    setLayoutParams(params);
                    // The reference point only moves when layout params exist, keeping the next
                    // delta incremental.
                    downRawX = event.getRawX();
                    downRawY = event.getRawY();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (cornerDrawable != null) {
                    cornerDrawable.clearColorFilter(); // 清除颜色滤镜
                }
                // A click needs the up position to equal the down position exactly; with no
                // listener set the button docks instead.
                if (pressRawX == event.getRawX() && pressRawY == event.getRawY()) {
                    if (selfClickListener != null) {
                        selfClickListener.onClick(this);
                        return true;
                    }
                }
                if (getLayoutParams() != null) {
                    final MarginLayoutParams params = (MarginLayoutParams) getLayoutParams();
                    // 贴边处理,当控件中心小于屏幕一半,贴左,反之贴右.
                    int centerX = params.leftMargin + width / 2;

                    // Example: width 120 and leftMargin 500 on a 1080 px screen give centre 560,
                    // at least 540, so it docks right at 960.
                    if (centerX >= screenWidth / 2) {
                        dockedX = screenWidth - width;
                    } else {
                        dockedX = 0;
                    }
                    ValueAnimator valueAnimator = ValueAnimator.ofInt(params.leftMargin, dockedX).setDuration(200);
                    dockAnimator = valueAnimator;
                    valueAnimator.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if (cornerDrawable != null) {
                                // Cancelling an Animator also calls onAnimationEnd, so a drag
                                // interrupting the snap gets this shape before the move handler
                                // rounds all corners.
                                if (params.leftMargin + width / 2 >= screenWidth / 2) {
                                    cornerDrawable.setCornerRadii(new float[]{cornerRadius, cornerRadius, 0, 0, 0, 0, cornerRadius, cornerRadius});
                                } else {
                                    cornerDrawable.setCornerRadii(new float[]{0, 0, cornerRadius, cornerRadius, cornerRadius, cornerRadius, 0, 0});
                                }
                            }
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });

                    valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            params.leftMargin = (int) animation.getAnimatedValue();
                            setLayoutParams(params);
                        }
                    });
                    valueAnimator.start();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (cornerDrawable != null) {
                    cornerDrawable.clearColorFilter(); // 清除颜色滤镜
                }
                // Returning false reports the event as not handled; handled cases fall through to
                // the final true.
                return false;
            default:
                return false;
        }
        return true;
    }

    public void setSelfClickListener(OnClickListener selfClickListener) {
        this.selfClickListener = selfClickListener;
    }

    /**
     * Declared inside the class, this hides the inherited View.OnClickListener, so
     * selfClickListener uses this type.
     */
    public interface OnClickListener {
        void onClick(View v);
    }
}
