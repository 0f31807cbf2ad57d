/*
 * A PopupWindow configured through its nested Builder. Callers set a content view, size, flags and
 * animation on the Builder, then create() passes it to the private constructor, which reads each
 * setting through the Builder's static accessors and applies it. The content view is measured once
 * at construction, and getWidth reports that measured width rather than the window's layout width.
 * On API 24 and higher, both showAsDropDown overrides replace the height with the space between
 * the anchor's visible bottom edge and the bottom of the display.
 */
package app.popup;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

public class CustomPopupWindow extends PopupWindow {
    /**
     * builder.contentView must be set before create(), because it is measured right away.
     */
    private CustomPopupWindow(Builder builder) {
        super(Builder.getContext(builder));
        // UNSPECIFIED lets the view report its natural size, which getWidth returns later.
        builder.contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        setContentView(builder.contentView);
        // Full height or full screen takes priority over an explicit height. A height of 0 means
        // wrap content, and any other value is used as pixels; for example, setHeightDp(100) on a
        // density-2 display gives 200.
        setHeight(Builder.isFullHeight(builder)||Builder.isFullScreen(builder)?ViewGroup.LayoutParams.MATCH_PARENT: Builder.getHeight(builder) == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : Builder.getHeight(builder)); // 设置高
        setWidth(Builder.isFullWidth(builder)||Builder.isFullScreen(builder)?ViewGroup.LayoutParams.MATCH_PARENT: Builder.getWidth2(builder) == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : Builder.getWidth2(builder)); // 设置宽
        setBackgroundDrawable(null);
        // Only a true value is applied; false leaves the PopupWindow default unchanged.
        if (Builder.isOutsideTouchable(builder)) {// 点外面让他消失
            setOutsideTouchable(Builder.isOutsideTouchable(builder));
        }
        setFocusable(Builder.isFocusable(builder));
        setTouchable(Builder.isTouchable(builder));

        // An animation style of 0 keeps the default animation.
        if (Builder.getAnimationStyle(builder) != 0) {// 设置动画
            setAnimationStyle(
                    Builder.getAnimationStyle(builder));
        }
        init();
    }



    private void init() {

    }

    /**
     * Android 7.0 及以上将高度设为锚点下方到屏幕底部的距离
     * @param anchor
     */
    @Override
    public void showAsDropDown(View anchor){
        // Replaces any height from the Builder, full height included. For example, a display 1920
        // pixels tall and an anchor whose visible bottom is at 300 give a height of 1620.
        if (Build.VERSION.SDK_INT >= 24) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }
        super.showAsDropDown(anchor);
    }
    /**
     * Android 7.0 及以上将高度设为锚点下方到屏幕底部的距离
     * @param parent
     * @param xoff
     * @param yoff
     */
    @Override
    public void showAsDropDown(View parent, int xoff, int yoff) {
        // Uses the same height rule as the one-argument form; xoff and yoff only shift the popup
        // and play no part in the height.
        if (Build.VERSION.SDK_INT >= 24) {
            Rect rect = new Rect();
            parent.getGlobalVisibleRect(rect);
            int h = parent.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }
        super.showAsDropDown(parent, xoff, yoff);
    }
    /**
     * Returns the width measured in the constructor, so a MATCH_PARENT or fixed width set on the
     * window is not reflected here.
     */
    public int getWidth() {
        return getContentView().getMeasuredWidth();
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: 33 dp at density 1.5 gives 49.5
     * + 0.5 = 50.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Holds settings as public fields. width and height are pixels, where 0 means wrap content,
     * and the full* flags override both.
     */
    public static final class Builder {
        public View contentView;
        public Context context;
        public int width;
        public int height;
        public boolean focusable = true;// 默认获取焦点
        public int animationStyle;
        public boolean touchable = true; // 设置PopupWindow可触摸
        public boolean outsideTouchable;// 设置非PopupWindow区域可触摸 默认false
        public boolean fullWidth=false;
        public boolean fullHeight=false;
        public boolean fullScreen=false;

        public Builder(Context context) {
            this.context = context;
        }
        /**
         * The CustomPopupWindow constructor reads each setting through these static accessors.
         */
        public static Context getContext(Builder builder) {
            return builder.context;
        }

        public static boolean isFullHeight(Builder builder) {
            return builder.fullHeight;
        }

        public static boolean isFullScreen(Builder builder) {
            return builder.fullScreen;
        }

        public static int getHeight(Builder builder) {
            return builder.height;
        }

        public static boolean isFullWidth(CustomPopupWindow.Builder builder) {
            return builder.fullWidth;
        }

        public static int getWidth2(CustomPopupWindow.Builder builder) {
            return builder.width;
        }

        public static boolean isOutsideTouchable(CustomPopupWindow.Builder builder) {
            return builder.outsideTouchable;
        }

        public static boolean isFocusable(CustomPopupWindow.Builder builder) {
            return builder.focusable;
        }

        public static boolean isTouchable(CustomPopupWindow.Builder builder) {
            return builder.touchable;
        }

        public static int getAnimationStyle(CustomPopupWindow.Builder builder) {
            return builder.animationStyle;
        }

        /**
         * 通过布局文件来设置View
         * @param layoutResID
         * @return
         */
        public CustomPopupWindow.Builder setContentLayout(int layoutResID) {
            // Inflates without a parent, so the root's layout_ attributes have no parent to apply
            // to. context must already be set.
            contentView = LayoutInflater.from(context).inflate(layoutResID, null);
            return this;
        }

        /**
         * 通过view 来设置
         * @param contentView
         * @return
         */
        public CustomPopupWindow.Builder setContentView2(View contentView) {
            this.contentView = contentView;
            return this;
        }

        public View getContentView2() {
            return contentView;
        }

        public void setContext(Context context) {
            this.context = context;
        }

        /**
         * 设置View的宽像素
         *
         * @param width dimens 资源id
         * @return
         */
        public CustomPopupWindow.Builder setWidthRes(int width) {
            // getDimensionPixelOffset truncates the dimension to whole pixels. This setter and the
            // dp setters need a non-null context.
            this.width =
                    context.getResources().getDimensionPixelOffset(width);
            return this;
        }

        /**
         * 设置View的宽dp
         *
         * @param width
         * @return
         */
        public CustomPopupWindow.Builder setWidthDp(int width)
        {
            // Converts through dip2px, so the value is rounded to the nearest pixel.
            this.width = dip2px(context,
                    width);
            return this;
        }

        /**
         * 设置View的宽px
         *
         * @param width
         * @return
         */
        public CustomPopupWindow.Builder setWidth2(int width) {
            this.width = width;
            return this;
        }

        /**
         * Uses the same conversions as the width setters, applied to the height.
         */
        public CustomPopupWindow.Builder setHeightRes(int height) {
            this.height =
                    context.getResources().getDimensionPixelOffset(height);
            return this;
        }

        public CustomPopupWindow.Builder setHeightDp(int height)
        {
            this.height = dip2px(context,
                    height);
            return this;
        }

        public CustomPopupWindow.Builder setHeight2(int height) {
            this.height = height;
            return this;
        }

        public CustomPopupWindow.Builder setFocusable2(boolean focusable) {
            this.focusable = focusable;
            return this;
        }

        public CustomPopupWindow.Builder setAnimationStyle2(int animationStyle) {
            this.animationStyle = animationStyle;
            return this;
        }

        public CustomPopupWindow.Builder setTouchable2(boolean touchable) {
            this.touchable = touchable;
            return this;
        }

        /**
         * 设置外部是否可以消失
         * 默认设置为false,不能够移除
         * @param outsideTouchable
         * @return
         */
        public CustomPopupWindow.Builder setOutsideTouchable2(
                boolean outsideTouchable) {
            this.outsideTouchable = outsideTouchable;
            return this;
        }
        /**
         * 设置宽度撑满父组件
         * @param fullWidth
         * @return
         */
        public CustomPopupWindow.Builder setFullWidth(boolean fullWidth){
            this.fullWidth=fullWidth;
            return this;
        }
        /**
         * 设置高度充满父组件
         * @param fullHeight
         * @return
         */
        public CustomPopupWindow.Builder setFullHeight(boolean fullHeight){
            this.fullHeight=fullHeight;
            return this;
        }

        /**
         * 设置全屏显示
         * @param fullScreen
         * @return
         */
        public CustomPopupWindow.Builder setFullScreen(boolean fullScreen) {
            this.fullScreen = fullScreen;
            return this;
        }
        /**
         * 设置文本
         */

        public CustomPopupWindow.Builder setText2(int viewId, String text) {
            // The content view must be set first, viewId must exist in it, and that view must be a
            // TextView.
            TextView tv = (TextView) contentView
                    .findViewById(viewId);
            tv.setText(text);
            return this;
        }

        // 设置点击

        public CustomPopupWindow.Builder setOnClickListener2(int viewId,
                                                             View.OnClickListener listener) {
            // The content view must be set first, and viewId must exist in it.
            contentView.findViewById(viewId).setOnClickListener(listener);
            return this;
        }

        public CustomPopupWindow create() {
            // Each call builds a new window from the current settings. Later changes to the
            // Builder's size and flag fields do not affect windows already created.
            CustomPopupWindow popupWindow = new CustomPopupWindow(this);
            return popupWindow;
        }

    }

}
