/*
 * Keeps the current code string together with per-character colour, vertical offset and skew, plus
 * the end points of the noise lines, all rolled together by refreshCode. onDraw only reads that
 * state and scales it to the view's current size, so the same code redraws the same way after a
 * resize. The constructor calls refreshCode, so code is set before the first measure or draw, and
 * checkCode compares against whatever refreshCode last produced.
 */
package com.zenmerix.dongjianpu.ui.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.Random;

/**
 * Draws a random 4-character captcha over a few noise lines. refreshCode draws a new one;
 * checkCode compares ignoring case.
 */
public class VerifyCodeView extends View {

    /**
     * Pool of characters to draw from; it leaves out 0, 1, I, O, i, l and o.
     */
    private static final String CHARS = "23456789ABCDEFGHJKLMNPQRSTUVWXYZabcdefghjkmnpqrstuvwxyz";
    private static final int CODE_LENGTH = 4;
    private static final int LINE_COUNT = 4;

    private final Random random = new Random();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String code;
    /**
     * Indexed by character position: colour, a 0..1 vertical offset fraction, and a text skew.
     */
    private int[] colors = new int[CODE_LENGTH];
    private float[] offsets = new float[CODE_LENGTH];
    private float[] skews = new float[CODE_LENGTH];
    /**
     * Four floats per noise line (x0, y0, x1, y1), each a 0..1 fraction of the width or height, so
     * the lines fit any view size.
     */
    private float[] lines = new float[LINE_COUNT * 4];

    public VerifyCodeView(Context context) {
        this(context, null);
    }

    public VerifyCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerifyCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textPaint.setFakeBoldText(true);
        linePaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
                getResources().getDisplayMetrics()));
        // Must run here because onDraw calls code.length() and would throw on a null code.
        refreshCode();
    }

    /** Makes and shows a new code. */
    public void refreshCode() {
        StringBuilder sb = new StringBuilder(CODE_LENGTH);
        for (int i = 0; i < CODE_LENGTH; i++) {
            sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
            colors[i] = randomColor();
            offsets[i] = random.nextFloat();
            // Gives a skew between -0.3 and 0.3, leaning each glyph either way.
            skews[i] = (random.nextFloat() - 0.5f) * 0.6f;
        }
        for (int i = 0; i < lines.length; i++) {
            lines[i] = random.nextFloat();
        }
        code = sb.toString();
        // Schedules a redraw so the new code appears.
        invalidate();
    }

    /** True when input matches the shown code, ignoring case and surrounding blanks. */
    public boolean checkCode(String input) {
        // Example: if the code shown is "aB3k", the input " AB3K " matches, while null input or a
        // different character gives false.
        return input != null && code != null && code.equalsIgnoreCase(input.trim());
    }

    private int randomColor() {
        // Each channel is 0..159, always darker than the 238 grey background drawn in onDraw.
        return Color.rgb(random.nextInt(160), random.nextInt(160), random.nextInt(160));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float dp = getResources().getDisplayMetrics().density;
        // Wants 100 x 40 dp; resolveSize honours an exact size or an at-most limit from the
        // parent.
        int w = resolveSize((int) (100 * dp), widthMeasureSpec);
        int h = resolveSize((int) (40 * dp), heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        canvas.drawColor(Color.rgb(238, 238, 238));
        float cell = (float) w / CODE_LENGTH;
        // Example: for a 300 x 120 px view each cell is 75 px wide, so the size is min(84, 67.5) =
        // 67.5 px, limited by the width.
        textPaint.setTextSize(Math.min(h * 0.7f, cell * 0.9f));
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // The ascent is negative, so this baseline centres the glyph box vertically in the view.
        float baseline = (h - fm.ascent - fm.descent) / 2f;
        for (int i = 0; i < code.length(); i++) {
            String c = String.valueOf(code.charAt(i));
            textPaint.setColor(colors[i]);
            textPaint.setTextSkewX(skews[i]);
            // Centres each glyph horizontally inside its quarter of the width.
            float x = cell * i + (cell - textPaint.measureText(c)) / 2f;
            // Moves each glyph up or down by at most 10% of the height.
            float y = baseline + (offsets[i] - 0.5f) * h * 0.2f;
            canvas.drawText(c, x, y, textPaint);
        }
        for (int i = 0; i < LINE_COUNT; i++) {
            // The lines reuse the character colours; the modulo keeps the index in range if
            // LINE_COUNT is raised above CODE_LENGTH.
            linePaint.setColor(colors[i % CODE_LENGTH]);
            canvas.drawLine(lines[i * 4] * w, lines[i * 4 + 1] * h, lines[i * 4 + 2] * w, lines[i * 4 + 3] * h, linePaint);
        }
    }
}
