/*
 * Draws a 4 px black stroke that curves up from the bottom edge at x 40 to the top at x 80,
 * continues to the top right corner, and adds a straight line along y 2 from x 75 to the right
 * edge.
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

public class DiagonalLineStartView extends View {
    public Paint linePaint;
    public Path path;
    public Context context;

    public DiagonalLineStartView(Context context) {
        super(context);
        this.context=context;
        initPaint();
    }

    public DiagonalLineStartView(Context context, @Nullable AttributeSet attrs) {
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
        new Path();
        int h = getHeight(); // 获取视图高度
        path.reset(); // 重置路径
        // 获取资源文件中的 divider 尺寸
        context.getResources().getDimension(R.dimen.divider);

        // A fixed 4 px replaces the 1 dp width set in initPaint on every draw.
        linePaint.setStrokeWidth(4);

        // 创建一个圆弧的路径
        path.moveTo(40, 2 + h);
        // The control point at (53, 2) makes the curve meet the top almost horizontally at x 80.
        path.quadTo(53, 2, 80, 2);

        // 线圆弧底部继续向右延伸到X轴末尾，同时完全上升到顶部
        path.lineTo(getWidth(), 0);

        // 绘制路径
        canvas.drawPath(path, linePaint);
        // Starting at x 75 overlaps the curve's end by 5 px, so the curve and the straight line
        // join without a gap.
        canvas.drawLine(75, 2, getWidth(), 2, linePaint);
    }

}
