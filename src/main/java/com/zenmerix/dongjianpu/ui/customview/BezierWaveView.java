/*
 * Draws a single fixed blue quadratic Bezier curve as a one-pixel stroke. Every constructor calls
 * initPaint, so paint and path exist before the first onDraw.
 */
package com.zenmerix.dongjianpu.ui.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class BezierWaveView extends View {

    public Paint paint;
    public Path path;

    public BezierWaveView(Context context) {
        super(context);
        initPaint();
    }



    public BezierWaveView(Context context, AttributeSet attributeSet){
        super(context, attributeSet);
        initPaint();
    }

    public BezierWaveView(Context context, AttributeSet attributeSet, int defStyleAttr){
        super(context, attributeSet, defStyleAttr);
        initPaint();
    }

    // 先初始化paint和path
    private void initPaint(){
        paint = new Paint();
        paint.setColor(Color.BLUE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);
        path = new Path();
    }

    // 用画笔在画布上进行绘制，所以需要在onDraw方法内编写代码
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Resetting on every draw stops curves from earlier passes from building up in the same
        // path.
        path.reset();
        path.moveTo(100,500);
        // The curve runs from (100,500) to (700,100) and bends toward control point (250,100).
        // These are raw pixel values that do not scale with the view's size, so a smaller view
        // clips the curve.
        path.quadTo(250,100,700,100);
        canvas.drawPath(path,paint);
    }
}
