/*
 * Draws one numbered-notation note, or one barline, onto a canvas and reports taps on it. setData
 * stores the note and requests a redraw. onDraw may first scale the canvas from a stored font-size
 * preference. For an ordinary note it draws, in order: grace notes, dots, sharps, dashes,
 * underlines and up to four lyric rows. For a part note it draws a barline variant chosen by its
 * part text. Drawing records noteRect and appoggiaturaRect in unscaled canvas coordinates, and
 * onTouchEvent maps touches back through the saved scale to hit-test them. Every helper reuses the
 * shared paint objects, so each one sets its own colour and size.
 */
package com.zenmerix.dongjianpu.ui.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Typeface;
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

import java.util.List;

public class CustomNoteView extends View {
    /**
     * Stays null until setData is called. While it is null, onDraw returns after scaling and draws
     * nothing.
     */
    public JpEditBean.Note note;
    public Paint slurPaint;// 弧线画笔

    public CustomNoteView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPaints();
    }
    public CustomNoteView(Context context) {
        super(context);
        this.context = context;
        initPaints();
    }

    /**
     * Rebuilt by setYfbg on every draw of a non-part note, in pre-scale canvas coordinates. Part
     * notes leave the value from an earlier draw in place.
     */
    public Rect noteRect;

    /**
     * Only one listener is held; a later call replaces the earlier one, and passing null turns off
     * the callbacks while touches inside the rects are still consumed.
     */
    public void setNoteClickListener(OnNoteClickListener listener) {
        this.listener = listener;
    }

    public OnNoteClickListener listener;

    public interface OnNoteClickListener {
        void onAppoggiaturaClick();

        void onNoteSoundClick();
    }

    /**
     * Set by updateAppoggiaturaRect after each drawn grace note, so the last grace note's call
     * decides the value.
     */
    public Rect appoggiaturaRect;
    public Paint paint, textPaint;// 画笔
    public Context context;
    /**
     * Grows by 40 per non-empty grace note, pushing the main digit, its dots, dashes and lyrics to
     * the right.
     */
    public int xOffset = 0; // 当前绘制的横坐标偏移量
    /**
     * Saved so onTouchEvent can divide raw touch coordinates by the same factors the canvas was
     * scaled with.
     */
    private float drawScaleX = 1f, drawScaleY = 1f; // 当前绘制使用的缩放比例
    /**
     * Most vertical positions are offsets from this baseline. For example, lyric rows sit at
     * baseY+110, i.e. 230 by default.
     */
    public int baseY = 120; // 基线（第一个简谱数字的垂直位置）
    public Rect textRect; // 当前文本的边界
    public float textWidth = 45; // 当前note的宽度
    /**
     * paint and textPaint get only a fill style here; colour, size and typeface are set by each
     * draw helper before use.
     */
    private void initPaints() {
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);

        textPaint = new Paint();
        textPaint.setStyle(Paint.Style.FILL);

        slurPaint = new Paint();
        slurPaint.setStrokeWidth(DisplayUtils.dp2px(context, 1));
        slurPaint.setColor(Color.BLACK);
        slurPaint.setStyle(Paint.Style.STROKE); // 设置为描边样式
        slurPaint.setAntiAlias(true); // 抗锯齿
        slurPaint.setDither(true);
    }

    /**
     * @param status  下划线两端的延伸方式（0~3）
     */
    private void drawUnderLine(Canvas canvas, int status, int i) {
        // The 5dp inset keeps the left end 10px further in. i stacks levels 10px apart, each 4px
        // tall; level 1 spans y 138 to 142 at the default baseY. Status 0 insets both ends. Status
        // 1 insets the left end and runs the right end 1000px past the view width. Status 2 runs
        // from x 0 to past the width. Status 3 runs from 0 to the inset right end. Any other
        // status draws nothing.
        int offsetX = DisplayUtils.dp2px(context, 5);
        if (status == 0) {
            canvas.drawRect(offsetX + 10, baseY + 8 + i * 10, getWidth() - offsetX, baseY + 8 + i * 10 + 4, paint);
        } else if (status == 1) {
            canvas.drawRect(offsetX + 10, baseY + 8 + i * 10, getWidth() + 1000, baseY + 8 + i * 10 + 4, paint);
        } else if (status == 2) {
            canvas.drawRect(0, baseY + 8 + i * 10, getWidth() + 1000, baseY + 8 + i * 10 + 4, paint);
        } else if (status == 3) {
            canvas.drawRect(0, baseY + 8 + i * 10, getWidth() - offsetX, baseY + 8 + i * 10 + 4, paint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The scale applies only when AppConfig.scoreViewerActive is set, and it is applied before the
        // null check. Level 1 scales the axes unequally (0.9 by 0.96). Levels outside 0..5 leave
        // the canvas unscaled.
        drawScaleX = drawScaleY = 1f;
        if (AppConfig.scoreViewerActive) {
            // A missing preference gives 2, which maps to scale 1.0.
            int fontSize = PrefsUtils.getInt2(BaseApplication.getAppContext(), "font_size", 2);
            DebugPrinter.print("zzzzzzzzzzfontSize:" + fontSize);
            if (fontSize == 0) {
                canvas.scale(drawScaleX = 0.8f, drawScaleY = 0.8f);
            } else if (fontSize == 1) {
                canvas.scale(drawScaleX = 0.9f, drawScaleY = 0.96f);
            } else if (fontSize == 2) {
                canvas.scale(drawScaleX = 1.0f, drawScaleY = 1.0f);
            } else if (fontSize == 3) {
                canvas.scale(drawScaleX = 1.2f, drawScaleY = 1.2f);
            } else if (fontSize == 4) {
                canvas.scale(drawScaleX = 1.5f, drawScaleY = 1.5f);
            } else if (fontSize == 5) {
                canvas.scale(drawScaleX = 2.0f, drawScaleY = 2.0f);
            }
        }
        // The scale above stays applied to this canvas even though drawing stops here.
        if (note == null) return;

        if (!note.isPart()) {
            // xOffset is set here from the grace-note count, so the rects recorded here use the
            // main digit's offset for this note.
            xOffset = countAppoggiaturas(note) * 40;
            updateTextRect();
            setYfbg(canvas);
            // Only beans with non-empty text take a slot: y counts them, so beans with texts 5,
            // empty, 6 use slots 0 and 1, and count is 2. Both branches set the same xOffset.
            // After the loop xOffset again equals count*40. Grace glyphs are spaced 35px per slot,
            // and xOffset steps 40px per slot.
            if (note.getAppoggiaturaBeans() != null && countAppoggiaturas(note) != 0) {
                int count = countAppoggiaturas(note);
                int y = 0;
                for (int i = 0; i < note.getAppoggiaturaBeans().size(); i++) {
                    JpEditBean.Note.AppoggiaturaBean bean = note.getAppoggiaturaBeans().get(i);
                    if (!TextUtils.isEmpty(bean.getAppoggiaturaText())) {
                        y++;
                        if (bean.isAppoggiaturaShowHalf()) {
                            xOffset = y * 40;
                            drawHalfSign(canvas, y - 1);
                        } else {
                            xOffset = y * 40;
                        }
                        drawAppoggiaturaText(canvas, bean.getAppoggiaturaText(), y - 1);
                        if (bean.getAppoggiaturaTop() > 0) {
                            drawAppoggiaturaTopDots(canvas, bean.getAppoggiaturaTop(), y - 1);
                        }
                        if (bean.getAppoggiaturaBottom() > 0) {
                            drawAppoggiaturaBottomDots(canvas, bean.getAppoggiaturaBottom(), y - 1);
                        }
                        drawAppoggiaturaLines(canvas, bean, y - 1);
                        // The slur is drawn once, from the last non-empty grace note to the main
                        // digit, using xOffset for the full count.
                        if (y == count) {
                            drawSlur(canvas, bean, y - 1);
                        }
                        updateAppoggiaturaRect();
                    }
                }
            } else {
                xOffset = 0;
            }
            // Helpers after drawLineText measure with the bold typeface it leaves on paint.
            // setYfHalf runs before it, so it measures with whatever typeface the previous frame
            // left.
            if (note.getTopDian() > 0) {
                drawTopDots(canvas, note.getTopDian());
            }
            if (note.isShowHalf()) {
                setYfHalf(canvas);
            }
            drawLineText(canvas, note.getLineText());
            if (note.getBottomDian() > 0) {
                drawBottomDots(canvas, note.getBottomDian());
            }
            if (note.getRightDian() > 0) {
                setFloat(canvas);
            }
            if (note.getRightLineCount() > 0) {
                drawRightDashes(canvas, note.getRightLineCount());
            }
            if (note.getUnderLine() > 0) {
                drawUnderLines(canvas, note.getUnderLine());
            }
            // Up to four lyric rows are drawn, each 70px below the previous one.
            if (!TextUtils.isEmpty(note.getText())) {
                setFirstGc(canvas);
            }
            if (!TextUtils.isEmpty(note.getText1())) {
                setSecondGc(canvas);
            }
            if (!TextUtils.isEmpty(note.getText2())) {
                setThirdGc(canvas);
            }
            if (!TextUtils.isEmpty(note.getText3())) {
                setFourGc(canvas);
            }
        } else {
            String partTxt = note.getPartText();
            DebugPrinter.print("mmmmmmmmmmmmmmmmpart:" + partTxt);
            // An empty part text and "x" both draw a single barline. Any text not listed here
            // draws no barline, though the label below may still appear.
            if (TextUtils.isEmpty(partTxt)) {
                //只有一个分割线
                setSingleX(canvas);
            } else if (partTxt.equals("xx")) {
                setDoubleX(canvas);
            } else if (partTxt.equals("dxcxd")) {
                setSingleDXCXD(canvas);
            } else if (partTxt.equals("cxd")) {
                setSingleCXD(canvas);
            } else if (partTxt.equals("dxc")) {
                setSingleDXC(canvas);
            } else if (partTxt.equals("x")) {
                setSingleX(canvas);
            } else if (partTxt.equals("xc")) {
                setSingleXC(canvas);
            } else if (partTxt.equals("cx")) {
                setSingleCX(canvas);
            }
            // This label is read through getPartTxt, a separate getter from the getPartText that
            // chose the barline, and is drawn on top of any barline.
            if (!TextUtils.isEmpty(note.getPartTxt())) {
                setPartTxt(canvas);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The rects are in pre-scale coordinates, so raw touches are divided by the draw scale. At
        // scale 1.5 a touch at x 90 tests x 60. The note area is checked first, so where both
        // rects overlap the note wins. Only ACTION_DOWN inside a rect is consumed; all other
        // events go to the superclass.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // 点击音符区域
            if (noteRect != null && !TextUtils.isEmpty(note.getLineText())
                    && noteRect.contains((int) (event.getX() / drawScaleX), (int) (event.getY() / drawScaleY))) {
                DebugPrinter.print("33333333333333\u70b9\u51fb\u4e86\u97f3\u7b26");
                OnNoteClickListener listener = this.listener;
                if (listener != null) {
                    listener.onNoteSoundClick();
                }
                return true;
            }
            // 点击倚音区域
            if (appoggiaturaRect != null && note.getAppoggiaturaBeans() != null && countAppoggiaturas(note) > 0
                    && appoggiaturaRect.contains((int) (event.getX() / drawScaleX), (int) (event.getY() / drawScaleY))) {
                DebugPrinter.print("33333333333333333333\u70b9\u51fb\u4e86\u8bd1\u97f3");
                OnNoteClickListener listener = this.listener;
                if (listener != null) {
                    listener.onAppoggiaturaClick();
                }
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Counts only beans whose text is non-empty. A null list and a list with only empty texts both
     * give 0.
     */
    public int countAppoggiaturas(JpEditBean.Note note) {
        if (note.getAppoggiaturaBeans() == null)
            return 0;
        int y = 0;
        for (int i = 0; i < note.getAppoggiaturaBeans().size(); i++) {
            if (!TextUtils.isEmpty(note.getAppoggiaturaBeans().get(i).getAppoggiaturaText()))
                y++;
        }
        return y;
    }

    /**
     * 设置要绘制的音符数据
     */
    public void setData(JpEditBean.Note note) {
        // note must be non-null, because its text width is read before the redraw is requested.
        this.note = note;
        textWidth = note.getTextWidth();
        invalidate();
    }

    /**
     * 绘制音符的背景，选中时显示高亮色，并记录音符的点击区域
     */
    private void setYfbg(Canvas canvas) {
        // The unselected colour has zero alpha, so nothing visible is drawn, but noteRect is still
        // recorded for hit-testing.
        if (note.isSelected()) {
            paint.setColor(Color.parseColor("#CD5D5C"));
        } else {
            paint.setColor(Color.parseColor("#00CD5D5C"));
        }
        // Uses paint's current size and typeface for the width. With a width of 30 and xOffset 0,
        // x is 25 and the rect spans x 20 to 60, y 50 to 130.
        float x = (40 - paint.measureText(note.getLineText()) / 2) + xOffset;
        noteRect = new Rect((int) (x - 5), 50, (int) (x - 5 + 40), baseY + 10);
        canvas.drawRect(noteRect, paint);
    }

    /**
     * 中间区域的字体显示
     */
    private void drawLineText(Canvas canvas, String text) {
        // The digit is centred on x 40+xOffset at size 60. The breath mark drops to y 50 when a
        // trill sign already occupies y 40. The size is left at 30 afterwards if the breath mark
        // is drawn.
        paint.setColor(Color.BLACK);
        paint.setTextSize(60);
        paint.setTypeface(Typeface.create(FontManager.getInstance().getHyktTypeface(), Typeface.BOLD));// 设置字体和样式
        paint.setStyle(Paint.Style.FILL);
        float x;
        x = 40 - (paint.measureText(text) / 2) + xOffset;
        canvas.drawText(text, x, baseY, paint);

        // 绘制颤音符号
        if (note.isTrill()) {
            canvas.drawText("~", x, 40, paint);
        }
        // 绘制换气符号
        if (note.isBreathe()) {
            paint.setTextSize(30);
            canvas.drawText("V", x + 5, note.isTrill() ? 50 : 40, paint);
        }
    }

    /**
     * 中间区域文字的边界判断
     */
    private void updateTextRect() {
        // Rect from the digit's left edge to the view's bottom-right corner, measured with paint's
        // current state.
        float x;
        x = 40 - (paint.measureText(note.getLineText()) / 2) + xOffset;
        // 文本区域的边界
        textRect = new Rect((int) x, 0, getWidth(), getHeight());
    }

    /**
     * 绘制音符右侧的延音短线
     */
    private void drawRightDashes(Canvas canvas, int count) {
        paint.setColor(Color.BLACK);
        paint.setTextSize(40);
        // Starts one full digit width right of x 40, measured at size 40. Each dash then advances
        // by its own width plus 10px, so with a dash 30 wide the dashes start at baseX, baseX+40
        // and so on, plus xOffset.
        float baseX = 40 + paint.measureText(note.getLineText());
        float lineLength = paint.measureText("—") + 10;

        for (int j = 0; j < count; j++) {
            float startX = baseX + j * lineLength + xOffset;
            canvas.drawText("—", startX, baseY - 10, paint);
        }
    }

    /**
     * 绘制音符右侧的附点
     */
    private void setFloat(Canvas canvas) {
        paint.setColor(Color.BLACK);
        paint.setTextSize(40);
        // A 10px filled circle 5px right of the digit's measured width, sitting with its bottom on
        // the baseline.
        float x = 40 + paint.measureText(note.getLineText()) + 5 + xOffset;
        canvas.drawArc(x, baseY - 10, x + 10, baseY - 10 + 10, 0, 360, true, paint);
    }

    /**
     * 绘制音符下方的低音点
     */
    private void drawBottomDots(Canvas canvas, int count) {
        paint.setColor(Color.BLACK);
        paint.setTextSize(40);

        for (int i = 0; i < count; i++) {
            // With count 2 at the default baseY, the dots start at y 148 and 163.
            float x = xOffset + 35;  // 固定开始位置
            float y = baseY + 20 + i * 15 + 8; // 基线往下28，每个点垂直间隔15
            canvas.drawArc(x, y, x + 10, y + 10, 0, 360, true, paint);
        }
    }

    /**
     * 绘制音符上方的高音点
     */
    private void drawTopDots(Canvas canvas, int count) {
        paint.setColor(Color.BLACK);
        paint.setTextSize(40);
        for (int i = 0; i < count; i++) {
            // The first dot's top is at y 60 and each further dot is 15px higher, so a third dot
            // starts at y 30.
            float x = xOffset + 37;  // 右移后的横坐标
            float y = baseY - 60 - i * 15;  // 从基线往上排列，每个点间隔15
            canvas.drawArc(x, y, x + 10, y + 10, 0, 360, true, paint);
        }
    }

    /**
     * 绘制双小节线
     */
    private void setDoubleX(Canvas canvas) {
        if (note.isSelected()) {
            paint.setColor(Color.parseColor("#CD5D5C"));
        } else {
            paint.setColor(Color.BLACK);  // 或其他默认颜色
        }
        paint.setTextSize(40);
        // getWidth()/2 is integer division. Every barline spans y baseY-60 to baseY+20. This one
        // uses two 4px bars, 12px apart.
        float closedLineX = getWidth() / 2;
        // 绘制两条竖线
        canvas.drawRect(closedLineX - 10, baseY - 60, closedLineX - 6, baseY + 20, paint);
        canvas.drawRect(closedLineX + 6, baseY - 60, closedLineX + 10, baseY + 20, paint);
    }

    /**
     * 绘制单小节线
     */
    private void setSingleX(Canvas canvas) {
        if (note.isSelected()) {
            paint.setColor(Color.parseColor("#CD5D5C"));
        } else {
            paint.setColor(Color.BLACK);  // 或其他默认颜色
        }
        paint.setTextSize(40);
        // 计算中心线位置并绘制单条居中实线
        float closedLineX = getWidth() / 2;
        // A single 4px bar centred on the view.
        canvas.drawRect(closedLineX - 2, baseY - 60, closedLineX + 2, baseY + 20, paint);
    }

    /**
     * 绘制细-粗小节线
     */
    private void setSingleXC(Canvas canvas) {
        if (note.isSelected()) {
            paint.setColor(Color.parseColor("#CD5D5C"));
        } else {
            paint.setColor(Color.BLACK);  // 或其他默认颜色
        }
        paint.setTextSize(40);
        float closedLineX = getWidth() / 2;
        // 绘制两条竖线
        canvas.drawRect(closedLineX - 10, baseY - 60, closedLineX - 6, baseY + 20, paint);
        canvas.drawRect(closedLineX + 2, baseY - 60, closedLineX + 10, baseY + 20, paint);
    }


    /**
     * 绘制粗-细小节线
     */
    private void setSingleCX(Canvas canvas) {
        if (note.isSelected()) {
            paint.setColor(Color.parseColor("#CD5D5C"));
        } else {
            paint.setColor(Color.BLACK);  // 或其他默认颜色
        }
        paint.setTextSize(40);
        float leftLineX = getWidth() / 2;
        // Mirror of setSingleXC: a thick 8px bar from -10 to -2 and a thin 4px bar on the right.
        canvas.drawRect(leftLineX - 10, baseY - 60, leftLineX - 2, baseY + 20, paint);
        // 第二个矩形：细线
        canvas.drawRect(leftLineX + 6, baseY - 60, leftLineX + 10, baseY + 20, paint);
    }

    /**
     * 绘制粗-细小节线，右侧带反复记号的点
     */
    private void setSingleCXD(Canvas canvas) {
        if (note.isSelected()) {
            paint.setColor(Color.parseColor("#CD5D5C"));
        } else {
            paint.setColor(Color.BLACK);  // 或其他默认颜色
        }

        paint.setTextSize(70);
        float closedLineX = getWidth() / 2;
        // 第一个矩形：粗线
        canvas.drawRect(closedLineX - 10, baseY - 60, closedLineX - 2, baseY + 20, paint);
        // 第二个矩形：细线
        canvas.drawRect(closedLineX + 6, baseY - 60, closedLineX + 10, baseY + 20, paint);
        // The colon is drawn at size 70, starting right at the thin bar's outer edge.
        canvas.drawText(":", closedLineX + 10, baseY, paint);
    }

    /**
     * 绘制细-粗小节线，左侧带反复记号的点
     */
    private void setSingleDXC(Canvas canvas) {
        if (note.isSelected()) {
            paint.setColor(Color.parseColor("#CD5D5C"));
        } else {
            paint.setColor(Color.BLACK);  // 或其他默认颜色
        }

        paint.setTextSize(70);
        float closedLineX = getWidth() / 2;
        // The colon sits 30px left of centre, ahead of the thin bar.
        canvas.drawText(":", closedLineX - 30, baseY, paint);
        // 左侧细线
        canvas.drawRect(closedLineX - 10, baseY - 60, closedLineX - 6, baseY + 20, paint);

        // 右侧粗线
        canvas.drawRect(closedLineX + 2, baseY - 60, closedLineX + 10, baseY + 20, paint);
    }

    /**
     * 绘制两侧都带反复记号点的小节线
     */
    private void setSingleDXCXD(Canvas canvas) {
        if (note.isSelected()) {
            paint.setColor(Color.parseColor("#CD5D5C"));
        } else {
            paint.setColor(Color.BLACK);  // 或其他默认颜色
        }

        paint.setTextSize(70);
        float closedLineX = getWidth() / 2;
        // Bars sit at -22..-18 (thin), -10..-2 (thick) and +6..+10 (thin), with colons starting at
        // -42 and +10.
        canvas.drawText(":", closedLineX - 42, baseY, paint);
        // 左侧细线
        canvas.drawRect(closedLineX - 22, baseY - 60, closedLineX - 18, baseY + 20, paint);

        // 中间粗线和右侧细线
        canvas.drawRect(closedLineX - 10, baseY - 60, closedLineX - 2, baseY + 20, paint);
        canvas.drawRect(closedLineX + 6, baseY - 60, closedLineX + 10, baseY + 20, paint);
        canvas.drawText(":", closedLineX + 10, baseY, paint);
    }

    /**
     * 绘制字体下方的下划线
     */
    private void drawUnderLines(Canvas canvas, int count) {
        paint.setColor(Color.BLACK);
        paint.setTextSize(40);

        // 绘制多层下划线
        for (int i = 0; i < count; i++) {
            if (i == 0) {
                drawUnderLine(canvas, note.getUnderStatus1(), i);
            } else if (i == 1) {
                drawUnderLine(canvas, note.getUnderStatus2(), i);
            } else if (i == 2) {
                drawUnderLine(canvas, note.getUnderStatus3(), i);
            } else if (i == 3) {
                drawUnderLine(canvas, note.getUnderStatus4(), i);
            }
        }
    }

    /**
     * 绘制第1个歌词
     */
    private void setFirstGc(Canvas canvas) {
        paint.setColor(Color.BLACK);
        paint.setTextSize(50);
        paint.setStyle(Paint.Style.FILL);
        float x;
        // Centred on x 45 plus xOffset. It moves 15px left when the note's own grace text is set,
        // and is clamped so it never starts left of 0. The typeface is reset to default after
        // drawing so later helpers start from a known font.
        x = 45 - (paint.measureText(note.getText()) / 2) + xOffset;
        if (!TextUtils.isEmpty(note.getAppoggiaturaText())) {
            x = x - 15;
        }
        if (x < 0) {
            x = 0;
        }
        // 使用加粗字体
        paint.setTypeface(Typeface.create(FontManager.getInstance().getWrhtTypeface(), Typeface.BOLD));
        canvas.drawText(note.getText(), x, baseY + 90 + 20, paint);
        paint.setTypeface(Typeface.DEFAULT);
    }

    /**
     * 绘制第2个歌词
     */
    private void setSecondGc(Canvas canvas) {
        paint.setColor(Color.BLACK);
        paint.setTextSize(50);
        paint.setStyle(Paint.Style.FILL);
        float x;
        // Same placement rules as setFirstGc, 70px lower.
        x = 45 - (paint.measureText(note.getText1()) / 2) + xOffset;
        if (!TextUtils.isEmpty(note.getAppoggiaturaText())) {
            x = x - 15;
        }
        if (x < 0) {
            x = 0;
        }
        // 使用加粗字体
        paint.setTypeface(Typeface.create(FontManager.getInstance().getWrhtTypeface(), Typeface.BOLD));
        canvas.drawText(note.getText1(), x, baseY + 160 + 20, paint);
        paint.setTypeface(Typeface.DEFAULT);
    }

    /**
     * 绘制第3个歌词
     */
    private void setThirdGc(Canvas canvas) {
        paint.setColor(Color.BLACK);
        paint.setTextSize(50);
        paint.setStyle(Paint.Style.FILL);
        float x;
        // Same placement rules, third row at baseY+250.
        x = 45 - (paint.measureText(note.getText2()) / 2) + xOffset;
        if (!TextUtils.isEmpty(note.getAppoggiaturaText())) {
            x = x - 15;
        }
        if (x < 0) {
            x = 0;
        }
        // 使用加粗字体
        paint.setTypeface(Typeface.create(FontManager.getInstance().getWrhtTypeface(), Typeface.BOLD));
        canvas.drawText(note.getText2(), x, baseY + 230 + 20, paint);
        paint.setTypeface(Typeface.DEFAULT);
    }

    /**
     * 绘制第四个歌词
     */
    private void setFourGc(Canvas canvas) {
        paint.setColor(Color.BLACK);
        paint.setTextSize(50);
        paint.setStyle(Paint.Style.FILL);
        float x;
        // Same placement rules, fourth row at baseY+320.
        x = 45 - (paint.measureText(note.getText3()) / 2) + xOffset;
        if (!TextUtils.isEmpty(note.getAppoggiaturaText())) {
            x = x - 15;
        }
        if (x < 0) {
            x = 0;
        }
        // 使用加粗字体
        paint.setTypeface(Typeface.create(FontManager.getInstance().getWrhtTypeface(), Typeface.BOLD));
        canvas.drawText(note.getText3(), x, baseY + 300 + 20, paint);
        paint.setTypeface(Typeface.DEFAULT);
    }

    /**
     * 绘制段名
     */
    private void setPartTxt(Canvas canvas) {
        paint.setColor(Color.BLACK);
        paint.setTypeface(Typeface.DEFAULT_BOLD);// 加粗字体
        paint.setTextSize(40);
        float closedLineX = getWidth() / 2;
        // That symbol is placed 4dp past a quarter of the width; every other label starts 3dp from
        // the left edge.
        if (note.getPartTxt().equals("\uD834\uDD0B")) {// "𝄋"
            canvas.drawText(note.getPartTxt(), DisplayUtils.dp2px(context, 4) + closedLineX / 2, baseY + 60, paint);
        } else {
            canvas.drawText(note.getPartTxt(), DisplayUtils.dp2px(context, 3), baseY + 60, paint);
        }
        // 重置字体设置
        paint.setTypeface(Typeface.DEFAULT);
    }


    /**
     * 绘制倚音的升号
     */
    private void drawHalfSign(Canvas canvas, int count) {
        // count is the grace-note slot. The sign is drawn 20px left of the slot's centre at
        // 40+35*slot, on textPaint, and xOffset is not applied.
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(35);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTypeface(FontManager.getInstance().getHyktTypeface());
        float x = 40 - textPaint.measureText("#") / 2 - 20 + count * 35;
        canvas.drawText("#", x, baseY - 40, textPaint);
    }

    /**
     * All grace notes share the note-level selection flag, so they highlight together. count is
     * the slot, centred at x 40+35*slot on baseline baseY-40.
     */
    private void drawAppoggiaturaText(Canvas canvas, String text, int count) {
        if (note.isAppoggiaturaSelected()) {
            textPaint.setColor(Color.parseColor("#CD5D5C"));
        } else {
            textPaint.setColor(Color.BLACK);
        }
        textPaint.setTextSize(40);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTypeface(FontManager.getInstance().getHyktTypeface());
        float x = 40 - textPaint.measureText(text) / 2 + count * 35;
        canvas.drawText(text, x, baseY - 40, textPaint);
    }

    /**
     * yOffset is the slot index. The 7px dots start at baseY-75 and climb 10px each.
     */
    private void drawAppoggiaturaTopDots(Canvas canvas, int count, int yOffset) {
        paint.setColor(Color.BLACK);
        paint.setTextSize(40);
        for (int i = 0; i < count; i++) {
            float x = 35 * yOffset + 37;  // 右移后的横坐标
            float y = baseY - 75 - i * 10;  // 从基线往上排列，每个点间隔10
            canvas.drawArc(x, y, x + 7, y + 7, 0, 360, true, paint);
        }
    }

    /**
     * Same column as the top dots, starting at baseY-25 and descending 10px each.
     */
    private void drawAppoggiaturaBottomDots(Canvas canvas, int count, int yOffset) {
        paint.setColor(Color.BLACK);
        paint.setTextSize(40);
        for (int i = 0; i < count; i++) {
            float x = 35 * yOffset + 37;  // 右移后的横坐标
            float y = baseY - 25 + i * 10;  // 往下排列，每个点间隔10
            canvas.drawArc(x, y, x + 7, y + 7, 0, 360, true, paint);
        }
    }

    /* 绘制倚音下方的两条横线
     */
    private void drawAppoggiaturaLines(Canvas canvas, JpEditBean.Note.AppoggiaturaBean bean, int count) {
        // Draws two 3px bars, each 40px long, starting 15+35*slot, 5px apart just under the grace
        // baseline.
        float textWidth = textPaint.measureText(bean.getAppoggiaturaText());
        float x = 35 * count + 15;
        paint.setColor(Color.BLACK);
        paint.setTextSize(40);
        for (int i = 0; i < 2; i++) {
            float y = baseY - 40 + 2 + i * 5;
            canvas.drawRect(x, y, 35 * count + 15 + 40, y + 3, paint);
        }
    }

    /**
     * Spans from the left edge to the main digit's left side, measured with paint's current state,
     * at size 40 after the grace helpers.
     */
    private void updateAppoggiaturaRect() {
        float x;
        x = 40 - (paint.measureText(note.getLineText()) / 2) + xOffset;
        // 倚音区域的边界
        appoggiaturaRect = new Rect(0, 0, (int) x, getHeight());
    }


    /**
     * 绘制倚音与主音之间的连线弧
     */
    private void drawSlur(Canvas canvas, JpEditBean.Note.AppoggiaturaBean bean, int count) {
        // Starts just right of the grace digit, 7px further if it has bottom dots, and curves to
        // 5px left of the main digit. With a grace width of 20 in slot 1 and xOffset 80, it goes
        // from (75, 82) via (80, 100) to (105, 100).
        Path arc = new Path();
        float textWidth1 = textPaint.measureText(bean.getAppoggiaturaText());
        float x1;
        x1 = 40 - (textWidth1) / 2;
        float x = x1 + 35 * count;
        float y = baseY - 40;
        if (bean.getAppoggiaturaBottom() > 0) {
            arc.moveTo(x + 10 + 7, y + 2);  // 起始点
        } else {
            arc.moveTo(x + 10, y + 2);  // 起始点
        }
        arc.quadTo(x + 15, y + 20, x1 + xOffset - 5, baseY - 20);
        canvas.drawPath(arc, slurPaint);
    }


    /**
     * 绘制升号
     */
    private void setYfHalf(Canvas canvas) {
        // Width is measured before the typeface switch. With a width of 25, the sign lands at x
        // xOffset-5 on baseline 95.
        paint.setColor(Color.BLACK);
        paint.setTextSize(40);
        float x1 = paint.measureText(note.getLineText());
        paint.setTypeface(Typeface.create(FontManager.getInstance().getHyktTypeface(), Typeface.BOLD));// 设置字体和样式
        canvas.drawText("#", 40 - x1 - 20 + xOffset, baseY - x1, paint);
    }
}
