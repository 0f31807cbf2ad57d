/*
 * Draws one note text centred on the view, optionally with a smaller "#" to its left, stacked dots
 * above and below it and two short bars beneath it, and reports taps on that text to a listener.
 * setData stores the bean and invalidates. onDraw then may rescale the canvas from the font_size
 * preference, draws each piece and rebuilds touchBounds, which onTouchEvent reads on the next
 * ACTION_DOWN. The shared paint carries its text size from one draw step to the next, so the order
 * of calls inside onDraw decides which size later measurements use.
 */
package com.zenmerix.dongjianpu.ui.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.zenmerix.dongjianpu.bean.JpEditBean;
import com.zenmerix.dongjianpu.manager.BaseApplication;

import app.config2.AppConfig;
import app.prirarix.util.DebugPrinter;
import app.prirarix.util.DisplayUtils;
import app.prirarix.util.FontManager;
import app.prirarix.util.PrefsUtils;

public class CustomYyView extends View {
    public JpEditBean.Note.AppoggiaturaBean appoggiatura;

    public OnNoteClickListener noteClickListener; // 点击事件监听器
    /**
     * Stays null until the first draw with text; onTouchEvent treats null as no hit.
     */
    public Rect touchBounds; // 存储文本的触摸区域
    public Paint paint;
    public Paint strokePaint;
    public int lineOffset = 0;
    /**
     * Every vertical offset is taken from this value: with 120 the text baseline is at 85, the
     * bars at 87 and 97, the top dots start at 50 and the bottom dots at 100.
     */
    public int baseY = 120;
    /**
     * Recomputed at the start of each onDraw as half the view width; every horizontal position is
     * measured from it.
     */
    public float centerX;
    public Context context;

    // 添加点击事件监听器接口
    public interface OnNoteClickListener {
        void onNoteClick();
    }

    // 设置点击监听器的方法
    public void setNoteClickListener(OnNoteClickListener listener) {
        this.noteClickListener = listener;
    }

    public CustomYyView(Context context) {
        super(context);
        this.context=context;
        initPaints();
    }

    public CustomYyView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        initPaints();
    }

    private void initPaints() {
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setDither(true);

        strokePaint = new Paint();
        strokePaint.setStrokeWidth(DisplayUtils.dp2px(context, 1));
        strokePaint.setColor(Color.BLACK);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setAntiAlias(true);
        strokePaint.setDither(true);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        centerX = getWidth() / 2f;
        float scaleWidth = 1.5f;
        float scaleHeight = 1.5f;

        // 获取全局的字体大小
        if (AppConfig.scoreViewerActive) {
            // The fontSize setting picks the scale: 0 gives 0.8, 1 gives 0.90 × 0.96, 3 gives 1.2,
            // 4 gives 1.5 and 5 gives 2.0. The default 2 and any other value give 1.0. Without
            // scoreViewerActive the scale stays at 1.5.
            int fontSize = PrefsUtils.getInt2(BaseApplication.getAppContext(), "font_size", 2);
            DebugPrinter.print("fontSize:" + fontSize);
            if (fontSize == 0) {
                scaleWidth = 0.8f;
                scaleHeight = 0.8f;
            } else if (fontSize == 1) {
                scaleWidth = 0.90f;
                scaleHeight = 0.96f;
            } else if (fontSize == 3) {
                scaleWidth = 1.2f;
                scaleHeight = 1.2f;
            } else if (fontSize == 4) {
                scaleWidth = 1.5f;
                scaleHeight = 1.5f;
            } else if (fontSize == 5) {
                scaleWidth = 2.0f;
                scaleHeight = 2.0f;
            } else {
                scaleWidth = 1.0f;
                scaleHeight = 1.0f;
            }
            // Scaling about the view centre keeps centerX as the drawing's axis. touchBounds stays
            // in view coordinates and is resized below to the scaled text width.
            canvas.scale(scaleWidth, scaleHeight, centerX, getHeight() / 2f); // 以中心点缩放
        }


        if (appoggiatura != null && !TextUtils.isEmpty(appoggiatura.getAppoggiaturaText())) {
            lineOffset = 40;

            // The "#" is drawn before the main text so that setYyYf leaves the paint at size 50,
            // which computeTouchBounds and setYyhd then measure with.
            if (appoggiatura.isAppoggiaturaShowHalf())
                setYyHalf(canvas);
            setYyYf(canvas);

            if (appoggiatura.getAppoggiaturaTop() > 0)
                drawTopDots(canvas, appoggiatura.getAppoggiaturaTop());

            if (appoggiatura.getAppoggiaturaBottom() > 0)
                drawBottomDots(canvas, appoggiatura.getAppoggiaturaBottom());

            // 计算文本的触摸区域
            computeTouchBounds(); // 计算触摸区域
            if (AppConfig.scoreViewerActive) {
                // Example: text 100 px wide at scale 1.2 gives an inset of -10, widening the rect
                // by 10 px per side to the 120 px drawn width; at scale 0.8 it narrows by 10 per
                // side.
                touchBounds.inset((int) (paint.measureText(appoggiatura.getAppoggiaturaText()) * (1 - scaleWidth) / 2f), 0);
            }

            setYyhd(canvas);
        }
    }

    /**
     * Example: centerX 100 and text width 60 give a rect from x 40 to 160, covering the full view
     * height.
     */
    private void computeTouchBounds() {
        String text = appoggiatura.getAppoggiaturaText();
        float textWidth = paint.measureText(text);
        // 根据文本的宽度和位置计算触摸区域
        float startX = centerX - textWidth / 2f; // 文本起点

        // 设置触摸区域，增加点击半径
        touchBounds = new Rect((int) (startX - 30), 0, (int) (startX + textWidth + 30 ), getHeight());
    }

    /**
     * Draws count filled 7 px circles, the first with its top at baseY - 70 and each next one 10
     * px higher; count 3 with baseY 120 puts tops at 50, 40 and 30.
     */
    private void drawTopDots(Canvas canvas, int count) {
        // 在多个位置绘制顶部的圆点
        Paint dotPaint = new Paint();
        dotPaint.setColor(Color.BLACK); // 默认颜色

        // 计算顶部圆点
        for (int i = 0; i < count; i++) {
            float x = centerX - 3; // 计算每个圆点的 X 坐标
            float y = baseY - 70 - i * 10; // 计算每个圆点的 Y 坐标

            // 绘制圆点
            canvas.drawArc(x, y, x + 7, y + 7, 0, 360, true, dotPaint);
        }
    }

    private void drawBottomDots(Canvas canvas, int count) {
        // 在多个位置绘制底部的圆点
        Paint dotPaint = new Paint();
        dotPaint.setColor(Color.BLACK); // 默认颜色

        // 计算底部圆点
        for (int i = 0; i < count; i++) {
            float x = centerX - 3; // 计算每个圆点的 X 坐标
            // Below the bars, going down from baseY - 20: count 2 gives tops at 100 and 110.
            float y = baseY - 20 + i * 10; // 计算每个圆点的 Y 坐标
            // 绘制圆点
            canvas.drawArc(x, y, x + 7, y + 7, 0, 360, true, dotPaint);
        }
    }

    /**
     * Draws "#" at size 35 so its right edge sits 5 px left of where the note text starts, using
     * the text width measured at that same size.
     */
    private void setYyHalf(Canvas canvas) {
        paint.setColor(Color.BLACK);
        paint.setTextSize(35f);
        paint.setTypeface(FontManager.getInstance().getHyktTypeface());
        float hashWidth = paint.measureText("#");
        float textWidth = paint.measureText(appoggiatura.getAppoggiaturaText());

        // 调整x坐标以确保整体居中对齐
        canvas.drawText("#", centerX - (textWidth / 2f) - hashWidth - 5, baseY - 35, paint);
    }

    private void setYyYf(Canvas canvas) {
        paint.setColor(appoggiatura.isAppoggiaturaSelected() ? Color.parseColor("#CD5D5C") : Color.BLACK);
        paint.setTextSize(50);

        paint.setTypeface(FontManager.getInstance().getHyktTypeface());

        String text = appoggiatura.getAppoggiaturaText();
        float textWidth = paint.measureText(text);

        canvas.drawText(text, centerX - textWidth / 2f, baseY - 35, paint);
    }

    /**
     * Draws two 3 px bars at baseY - 33 and baseY - 23, reaching 12 px past the text on each side;
     * centerX 100 and width 60 give x from 58 to 142.
     */
    private void setYyhd(Canvas canvas) {
        Path path = new Path();
        String text = appoggiatura.getAppoggiaturaText();
        float textWidth = paint.measureText(text);

        float hashWidth = 0f;
        float startX = centerX - textWidth / 2f;
        // With "#" shown, the left end moves further left by the "#" width plus 5 so the bars also
        // cover it; the size is then set back to 50.
        if (appoggiatura.isAppoggiaturaShowHalf()) {
            paint.setTextSize(35f);
            hashWidth = paint.measureText("#") + 5;
            startX = centerX - paint.measureText(text) / 2f - hashWidth;
            paint.setTextSize(50);
        }

        // 在文本下方绘制两条横线
        Paint dotPaint = new Paint();
        dotPaint.setColor(Color.BLACK);

        for (int i = 0; i < 2; i++) {
            float y = baseY - 33 + i * 10;
            canvas.drawRect(startX - 12, y, centerX + textWidth / 2f + 12, y + 3, dotPaint);
        }
    }

    // 处理触摸事件
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN inside touchBounds is consumed, returning true even with no listener;
        // every other event goes to View.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // 判断点击是否在文本的触摸区域内
            if (touchBounds != null && appoggiatura != null && !TextUtils.isEmpty(appoggiatura.getAppoggiaturaText())
                    && touchBounds.contains((int) event.getX(), (int) event.getY())) {
                // 点击在文本上
                DebugPrinter.print("点击了倚音");
                if (noteClickListener != null) {
                    noteClickListener.onNoteClick(); // 调用点击事件
                }
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * invalidate schedules onDraw; passing null clears the drawing and stops taps from matching.
     */
    public void setData(JpEditBean.Note.AppoggiaturaBean appoggiatura) {
        this.appoggiatura = appoggiatura;
        invalidate();
    }

}
