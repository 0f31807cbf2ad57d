package app.prirarix.util;

import android.content.Context;
import android.text.TextUtils;

import app.config2.AppConfig;
import com.zenmerix.dongjianpu.R;
import com.zenmerix.dongjianpu.bean.JpEditBean;

import java.util.List;

/**
 * Estimates note widths in pixels and marks where a score line should wrap. Results are written
 * back onto the notes themselves.
 */
public class NoteLayout2 {

    /**
     * Stores on each bar line the width of the bar that follows it, and returns the same list,
     * mutated. Scanning starts at index 2, with index 1 as the first bar anchor.
     */
    public static List<JpEditBean.Note> computePartWidths(Context context, List<JpEditBean.Note> sheetNotes) {
        float scale = getFontScale(context);
        int sum = 0;
        int preXjPosition = 1;
        for (int i = 2; i < sheetNotes.size(); i++) {
            JpEditBean.Note cur = sheetNotes.get(i);
            int currentWidth = measureNoteWidth(context,cur, scale);
            // The sum includes the closing bar line, so a bar's width covers its notes plus the
            // bar line that ends it. Notes after the last bar line are never stored.
            sum += currentWidth;
            if (cur.isPart()) {//遇到小节线,开始下一小句,更新上一小句的宽度
                DebugPrinter.print("wwwwwwwwwwwwwwwwwpreXjPosition:"+preXjPosition+"############sum:"+sum+"############scale:"+scale);
                sheetNotes.get(preXjPosition).setXjWidth(sum);
                sheetNotes.get(preXjPosition).setNextXjWidth(currentWidth);
                preXjPosition = i;
                sum = 0;
            }
        }
        return sheetNotes;
    }

    /**
     * Sets lineFeed on the first non-bar note after a break and always clears it on bar lines.
     * computePartWidths must run first because the break test reads the stored bar widths.
     */
    public static List<JpEditBean.Note> layoutLineFeeds(Context context, List<JpEditBean.Note> sheetNotes) {
        List<JpEditBean.Note> notes = computePartWidths(context,sheetNotes);//计算小节的宽度
        int margin = (int)context.getResources().getDimension(R.dimen.common_margin);
        // Usable width is the screen width minus the margin on both sides.
        int maxLineWidth = DisplayUtils.getScreenSize()[0] - margin * 2;
        boolean execeed = false;
        boolean lineFeeded = false;
        int sum = 0;
        float scale = getFontScale(context);

        DebugPrinter.print("wwwwwwwwwwwwwwwwbj:"+margin);
        DebugPrinter.print("wwwwwwwwwwwwwwwwwcommon_margin:"+(int)context.getResources().getDimension(R.dimen.common_margin));
        for (int i = 1; i < notes.size(); i++) {
            int currentWidth = measureNoteWidth(context,notes.get(i), scale);

            sum += currentWidth;

            float textw = TextMeasure.measureNoteWidth(notes.get(i),50);
            if (textw>0) {
                notes.get(i).setTextWidth(textw);
            }
            DebugPrinter.print("wwwwwwwwwwwwwwwwwsum:"+sum);
            if (notes.get(i).isPart()) {//遇到小节线,开始下一小句
                // Break test: the width accumulated so far plus the width of the bar that starts
                // here.
                int hWidth = notes.get(i).getXjWidth()+sum;
                int xjw = notes.get(i).getXjWidth();//小节宽度
                int nextxjw = notes.get(i).getNextXjWidth();
                DebugPrinter.print("wwwwwwwwwhWidth:"+hWidth+"###getXjWidth:"+xjw+"########getNextXjWidth:"+nextxjw);

                if (execeed == false){
                    if (hWidth > maxLineWidth) {
                        sum = 0;
                        execeed = false;
                        lineFeeded = true;
                    }
                }else {
                    // Once a stretch of notes has already passed the line width, the threshold
                    // doubles before a break is taken.
                    if (hWidth > maxLineWidth * 2) {//当前行写满了,换行
                        sum = 0;
                        execeed = false;
                        lineFeeded = true;
                    }
                }
                notes.get(i).setLineFeed(false);

            } else {
                if (sum > maxLineWidth) {
                    execeed = true;
                }
                // A break flagged at index 2 is never applied to that note.
                if (lineFeeded && i!=2) {
                    notes.get(i).setLineFeed(true);
                } else {
                    notes.get(i).setLineFeed(false);
                }
                lineFeeded = false;
            }
        }
        return notes;
    }

    /**
     * Returns a width in pixels after scaling. Bar lines take the larger of the bar-symbol width
     * and the repeat-count width. getXfzNum, and for notes the four text getters, must not return
     * null.
     */
    public static int measureNoteWidth(Context context,JpEditBean.Note note, float scale) {
        int w = 0;

        if (note.isPart()) {
            String partString = note.getPartText();
            String partTxt = note.getPartTxt();
            if (!TextUtils.isEmpty(partTxt)) {
                w = DisplayUtils.dpToPx(context, 35);
            }else if (TextUtils.isEmpty(partString)){
                w= DisplayUtils.dpToPx(context, 10);
            }else if (partString.equals("xx")){
                w= DisplayUtils.dpToPx(context, 15);
            }else if (partString.equals("dxcxd")){
                w= DisplayUtils.dpToPx(context, 30);
            }else if (partString.equals("cxd")||partString.equals("dxc")){
                w= DisplayUtils.dpToPx(context, 20);
            }else if (partString.equals("x")){
                w= DisplayUtils.dpToPx(context, 10);
            }else if (partString.equals("xc")||partString.equals("cx")){
                w= DisplayUtils.dpToPx(context, 15);
            }

            String st = note.getXfzNum();
            int ww = 0;

            if (st.length()==2){//判断是否有重复次数
                ww = DisplayUtils.dpToPx(context, 25);
            }else if (st.length()==3){//判断是否有重复次数
                ww = DisplayUtils.dpToPx(context, 35);
            }else if (st.length()==4){//判断是否有重复次数
                ww = DisplayUtils.dpToPx(context, 45);
            }
            if (ww>w) {
                w = ww;
            }
        }else {

            boolean isHalf = note.isShowHalf();
            boolean isZhengfu = note.getRightDian()>0?true:false;
            int rightLineCount = note.getRightLineCount();
            // Example: base 25 dp, plus 5 for half size and 10 for one right line, gives 40 dp
            // before scaling.
            if (!AppConfig.qqEnabled) {
                w = DisplayUtils.dpToPx(context, 25);
            }else {
                w = DisplayUtils.dpToPx(context, 35);
            }

            if (isHalf) {//有字体变半显示的
                w += DisplayUtils.dpToPx(context, 5);
            }
            if (isZhengfu) {//有整附
                w += DisplayUtils.dpToPx(context, 8);
            }
            if (rightLineCount == 1) {
                w += DisplayUtils.dpToPx(context, 10);
            }
            if (note.getText().length() > 1 || note.getText1().length() > 1 || note.getText2().length() > 1 || note.getText3().length() > 1) {
                w += DisplayUtils.dpToPx(context, 10);
            }
            if (rightLineCount == 2) {
                w += DisplayUtils.dpToPx(context, 30);
            }
            if (rightLineCount == 3) {
                w += DisplayUtils.dpToPx(context, 50);
            }

            if (!TextUtils.isEmpty(note.getAppoggiaturaText())) {
                w += DisplayUtils.dpToPx(context, 10);
            }

            // A larger measured text width replaces the estimate.
            float textw = TextMeasure.measureNoteWidth(note,50);
            if (textw>w) {
                w = (int)textw;
            }
        }

        // The compound assignment truncates to int: 105 px at scale 1.2 gives 126.
        w *= scale;
        return (int) w;
    }

    /**
     * Scale stays 1.0 unless AppConfig.scoreViewerActive is set. Stored font_size 0 to 5 maps to 0.8
     * through 2.0; the default 2 and any other value give 1.0.
     */
    public static float getFontScale(Context context) {

        float scale = 1.0f;
        if (AppConfig.scoreViewerActive) {
                int fontScaleVal = PrefsUtils.getInt2(context, "font_size", 2);

                if (fontScaleVal == 0) {
                    scale = 0.8f;
                }else if (fontScaleVal == 1) {
                    scale = 0.9f;
                }else if (fontScaleVal == 2) {
                    scale = 1.0f;
                }else if (fontScaleVal == 3) {
                    scale = 1.2f;
                }else if (fontScaleVal == 4) {
                    scale = 1.5f;
                }else if (fontScaleVal == 5) {
                    scale = 2.0f;
                }
        }

        return scale;
    }
}
