/*
 * Measures text in pixels, using a fresh Paint for every call. It offers font metric helpers for a
 * given size, width measurement with an optional typeface and style, and dp and sp to px
 * conversion from the display metrics. measureNoteWidth picks the longest of a note's four lyric
 * texts that passes TextSplitter.isAllLetters and returns its width plus a fixed 45 px. It returns
 * 0 when no text qualifies.
 */
package app.prirarix.util;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.zenmerix.dongjianpu.bean.JpEditBean;

/**
 * 文本测量
 */
public class TextMeasure {


    /**
     * top lies above the baseline and is negative; fontHeight subtracts it from bottom to get the
     * full line span.
     */
    public static float fontTop(float textSizePx){
        Paint paint = new Paint();
        paint.setTextSize(textSizePx);
        return paint.getFontMetrics().top;
    }
    public static float fontHeight(float textSizePx){
        Paint paint = new Paint();
        paint.setTextSize(textSizePx);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        return fontMetrics.bottom - fontMetrics.top;
    }

    public static float fontBottom(float textSizePx){
        Paint paint = new Paint();
        paint.setTextSize(textSizePx);
        return paint.getFontMetrics().bottom;
    }
    /**
     * 测量文本宽度
     * @param text 要测量的文本
     * @param textSizePx 字体大小
     * @return 文本宽度（px）
     */
    public static float measureText(String text, float textSizePx) {
        return measureTextFull(text, textSizePx, Typeface.DEFAULT, Typeface.NORMAL);
    }

    /**
     * 测量文本宽度(带样式)
     * @param text 要测量的文本
     * @param textSizePx 字体大小
     * @param fontStyle 字体样式（Typeface.NORMAL/Typeface.BOLD等）
     * @return 文本宽度（px）
     */
    public static float measureTextStyled(String text, float textSizePx, int fontStyle) {
        return measureTextFull(text, textSizePx, Typeface.DEFAULT, fontStyle);
    }

    /**
     * 测量文本宽度(完整参数)
     * @param text 要测量的文本
     * @param textSizePx 字体大小
     * @param typeface 字体类型
     * @param fontStyle 字体样式（Typeface.NORMAL/Typeface.BOLD等）
     * @return 文本宽度（px）
     */
    public static float measureTextFull(String text, float textSizePx,
                                       Typeface typeface, int fontStyle) {
        // Null or empty text returns 0 before any Paint is created.
        if (text == null || text.isEmpty()) return 0f;

        Paint paint = new Paint();
        paint.setTextSize(textSizePx);

        // 设置字体和样式
        if (typeface != null) {
            // Typeface.create derives the requested style from the base face; a null typeface
            // falls back to Typeface.DEFAULT with the same style.
            paint.setTypeface(Typeface.create(typeface, fontStyle));
        } else {
            paint.setTypeface(Typeface.create(Typeface.DEFAULT, fontStyle));
        }

        return paint.measureText(text);
    }

    /**
     * 计算DP值转换为 px 值
     *
     * @param dpValue:
     * @return : float
     */
    public static float dpToPx(Context context, float dpValue) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // applyDimension multiplies by the screen density. Example: at density 2.0, 10 dp becomes
        // 20 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, metrics);
    }

    /**
     * 计算SP值转换为 px 值
     *
     * @param spValue:
     * @return : float
     */
    public static float spToPx(Context context, float spValue) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Uses the scaled density, so the result also follows the user's font size setting.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue, metrics);
    }

    /**
     * 取最长的有效歌词计算宽度，没有歌词时为0
     *
     * @param note:
     * @return : float
     */
    public static float measureNoteWidth(JpEditBean.Note note, float baseTextSize) {
        String gc = note.getText();
        String gc1 = note.getText1();
        String gc2 = note.getText2();
        String gc3 = note.getText3();
        // The first text is the starting candidate only if it passes isAllLetters and is
        // non-empty; otherwise the candidate is empty.
        if (!TextSplitter.isAllLetters(gc) || gc.length() <= 0) {
            gc = "";
        }

        // A later text replaces the candidate only when it passes isAllLetters and is strictly
        // longer, so ties keep the earlier field. Example: texts "ab", "cd", "xyz" yield "xyz".
        if (!TextSplitter.isAllLetters(gc1) || gc1.length() <= gc.length()) {

        } else {
            gc = gc1;
        }
        if (!TextSplitter.isAllLetters(gc2) || gc2.length() <= gc.length()) {

        } else {
            gc = gc2;
        }
        if (!TextSplitter.isAllLetters(gc3) || gc3.length() <= gc.length()) {

        } else {
            gc = gc3;
        }

        String rstStr = "";
        float width;
        if (gc.length() == 0) {
            width = 0f;
        } else {
            rstStr = rstStr + gc;
            // The 45 px added to every non-empty lyric gives a fixed margin on top of the measured
            // width.
            width = TextMeasure.measureTextFull(rstStr, baseTextSize, Typeface.DEFAULT, Typeface.NORMAL) + 45f;
        }
        DebugPrinter.print("jjjjjjjjjjjj" + "width:" + width + "############" + "realGc:" + rstStr);


        return width;
    }
}
