/*
 * Builds styled text with two clickable ranges, each starting at a U+300A mark: the first mark's
 * range calls onYinSiClick and the last mark's range calls onServiceClick on the listener. Both
 * ranges use the btn_color resource and no underline.
 */
package app.prirarix.util;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.zenmerix.dongjianpu.R;
import com.zenmerix.dongjianpu.interfaces.SpannerListener;

public class SpanUtils {

    public static SpannableStringBuilder createLinkedSpans(final Context context, final String text
            , final SpannerListener spannerListener) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(text);
        int start1 = text.indexOf("\u300a");
        final int start = start1;
        // Example: a mark at index 10 gives the range 10 to 16, end exclusive, which covers the
        // mark and the five characters after it.
        int end = start1 + 6;//每个链接从书名号起共6个字符

        ClickableSpan span1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (spannerListener != null) {
                    spannerListener.onYinSiClick();
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // super applies the paint's default link color and underline first, so the two
                // calls after it override both.
                super.updateDrawState(ds);
                ds.setColor(context.getResources().getColor(R.color.btn_color));
                ds.setUnderlineText(false); //设置没有下划线的超链接样式
            }
        };
        builder.setSpan(span1, start, end, 0);

        // lastIndexOf finds the final mark; if the text holds only one mark, both spans cover the
        // same range.
        int start2 = text.lastIndexOf("\u300a");
        int end2 = start2 + 6;
        ClickableSpan span2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (spannerListener != null) {
                    spannerListener.onServiceClick();
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(context.getResources().getColor(R.color.btn_color));
                ds.setUnderlineText(false); //设置没有下划线的超链接样式
            }
        };
        builder.setSpan(span2, start2, end2, 0);

        return builder;
    }

}
