/*
 * Draws a single 4 px black curve from the top left corner down to the bottom edge at x 40, the
 * mirror of the curve that DiagonalLineStartView starts at that same x.
 */
package com.zenmerix.dongjianpu.ui.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.zenmerix.dongjianpu.R;

import app.prirarix.util.DisplayUtils;

public class DiagonalLineView extends View {
    public Paint linePaint;
    public Path path;
    public Context context;

    public DiagonalLineView(Context context) {
        super(context);
        this.context=context;
        initPaint();
    }

    public DiagonalLineView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        initPaint();
    }

    private void initPaint() {
        linePaint = new Paint();
        linePaint.setColor(Color.BLACK);
        linePaint.setStrokeWidth(DisplayUtils.dp2px(context, 1)); // 设置线的宽度
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setAntiAlias(true);

        path = new Path();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The path field is reused on every draw, so without this reset each draw would add
        // another curve.
        path.reset();

        int h = getHeight(); // 获取视图高度

        // 获取资源文件中的 divider 尺寸
        float divider = context.getResources().getDimension(R.dimen.divider);

        linePaint.setStrokeWidth(4);

        // 创建一个圆弧的路径
        path.moveTo(0, 2);  // 起始点 (左上角)
        // Control point (26, 2) keeps the start flat along the top before the curve drops to (40,
        // h + 2), 2 px below the bottom edge.
        path.quadTo(26, 2, 40, h + 2);  // 使用二次贝塞尔曲线来绘制圆弧

        // 绘制路径
        canvas.drawPath(path, linePaint);
    }
}
