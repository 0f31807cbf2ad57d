/*
 * Index 0 of the note list holds the score header and is never laid out. markParts tags repeat
 * spans on part notes and divider flags on the rest, then hands the list to updateUnderLines,
 * which must run after it because beam status reads those divider flags. layoutLineFeeds first
 * calls computePartWidths to store each bar's pixel width on the part note that opens it, then
 * walks the list again to mark line breaks. Both size notes through measureNoteWidth, scaled by
 * getFontScale. scaleWidth is a separate sizing rule based on note length.
 */
package app.prirarix.util;

import android.content.Context;
import android.text.TextUtils;

import app.config2.AppConfig;
import com.zenmerix.dongjianpu.R;
import com.zenmerix.dongjianpu.bean.JpEditBean;

import java.util.List;

/**
 * Layout passes over a score's notes: part spans, triplet dividers and underline beams, then note
 * widths in pixels and where a score line should wrap. Results are written back onto the notes
 * themselves.
 */
public class NoteLayout
{
    /**
     * Pairs part notes into spans by fangState: state 1 with xfzNum "1" opens a span, state 3
     * closes it, and state 4 closes any open span and may open a new one. Closing stores the index
     * distance on the opening note, so a span opened at 5 and closed at 9 gives note 5 a
     * partXfzCount of 4. A span that is never closed gets no count.
     */
    public static List<JpEditBean.Note> markParts(List<JpEditBean.Note> mListGroups)
    {
        try {
             Integer.parseInt(mListGroups.get(0).getHeaderBean().getJz2());
        }catch (Exception e)
        {
            e.printStackTrace();
        }
        String parentThreeState="";
        int lastLayoutPos=-1;
        for (int i = 1; i <mListGroups.size() ; i++) {
                if (mListGroups.get(i).isPart()) {
                      int homeState = mListGroups.get(i).getFangState();
                    DebugPrinter.print("hhhhhhhhhhhhhhhomeState:"+ homeState);
                    DebugPrinter.print("hhhhhhhhhhhhhhgetXfzNum:"+ mListGroups.get(i).getXfzNum());

                    // getXfzNum is read only for state 1 (the && short-circuits) or state 4, so
                    // those part notes need a non-null value.
                    if (homeState == 1
                         &&  (mListGroups.get(i).getXfzNum().equals("1")))
                         {
                             lastLayoutPos = i;
                         }

                    // A close with no open span is ignored, because lastLayoutPos stays -1 until a
                    // state-1 or state-4 note with xfzNum "1" appears.
                    if (homeState == 3 && lastLayoutPos >-1) {
                        mListGroups.get(lastLayoutPos).setPartXfzCount(i - lastLayoutPos);
                        DebugPrinter.print("hhhhhhhhhhhhhhhgetXfzNum1111:"+(i - lastLayoutPos));
                        lastLayoutPos=-1;
                    }
                    if (homeState == 4)
                    {
                        DebugPrinter.print("hhhhhhhhhhhhhhpartPos:"+ lastLayoutPos);
                        if (lastLayoutPos>-1)
                        {
                            mListGroups.get(lastLayoutPos).setPartXfzCount(i - lastLayoutPos);
                            DebugPrinter.print("hhhhhhhhhhhhhhhgetXfzNum2222:"+(i - lastLayoutPos));
                            lastLayoutPos=-1;
                        }

                        if (mListGroups.get(i).getXfzNum().equals("1")) {
                            lastLayoutPos = i;
                        }
                    }

                }// if is part




            if (!mListGroups.get(i).isPart())
            {
                if (mListGroups.get(i).isPart())
                {
                    mListGroups.get(i).setDiver(false);
                }else
                {
                    // A non-part note becomes a divider only when the note just before it, part or
                    // not, had threeState "1-0-0". The empty start value means the note at index 1
                    // is never one.
                    if (parentThreeState.equals("1-0-0"))
                    {
                        mListGroups.get(i).setDiver(true);
                    }else {
                        mListGroups.get(i).setDiver(false);
                    }
                }
            }

            parentThreeState=mListGroups.get(i).getThreeState();
        }

        // Beams are computed here because setUnderStatusFor breaks them at the notes just marked
        // as dividers.
        return   updateUnderLines(mListGroups);

           }


    /**
     * Each flag bk says whether the previous note carried beam level k. Every note with a positive
     * underline count gets a status for all four levels, and then the flags are rebuilt from that
     * note's own count.
     */
    public static List<JpEditBean.Note> updateUnderLines(List<JpEditBean.Note> list)
    {
        boolean  b1=false , b2=false,
                b3=false,b4=false;
        for (int i = 1; i < list.size(); i++) {

            if (list.get(i).getUnderLine()>0) {
                setUnderStatusFor(b1,list,i,1);
                setUnderStatusFor(b2,list,i,2);
                setUnderStatusFor(b3,list,i,3);
                setUnderStatusFor(b4,list,i,4);

            }
            // Count k sets levels 1 to k. A count outside 0 to 4 leaves every flag as the previous
            // note set it.
            if (list.get(i).getUnderLine()==0){b1=false;b2=false;b3=false;}
            else if (list.get(i).getUnderLine()==1){b1=true;b2=false;b3=false;}
            else if (list.get(i).getUnderLine()==2){b1=true;b2=true; b3=false;}
            else if (list.get(i).getUnderLine()==3){b1=true;b2=true;b3=true;}
            else if (list.get(i).getUnderLine()==4){b1=true;b2=true;b3=true;b4=true;continue;}
            else {continue;}
            // Reached for counts 0 to 3, so level 4 carries over only after a count-4 note.
            b4=false;

        }
        return list;
    }

    /**
     * A dot (rightDian 1) adds half, rightLineCount 1 doubles and 3 quadruples, and underline
     * count k divides by 2 to the k with integer division. For example, defLen 40, dotted, with
     * one underline goes 40, 60, then 30.
     */
    public static int scaleWidth(JpEditBean.Note bean,int defLen)
    {
        int zheng = bean.getRightLineCount();
        int undeValue = bean.getUnderLine();



        int noteWidth = defLen;
        if (bean.getRightDian() == 1) {

            noteWidth += (noteWidth / 2);
        }
        switch (zheng) {

            case 1:
                noteWidth *= 2;
                break;
            case 3:
                noteWidth *= 4;
                break;
        }

        switch (undeValue) {

            case 1:
                noteWidth = noteWidth / 2;
                break;
            case 2:
                noteWidth = noteWidth / 4;
                break;
            case 3:
                noteWidth = noteWidth / 8;
                break;
            case 4:
                noteWidth = noteWidth / 16;
                break;
        }


        return noteWidth;

    }

    /**
     * Level index gets 0 when neither neighbour continues the beam, 1 when only the next note
     * does, 2 when both do, and 3 when only the previous one does. The previous side counts only
     * if bx is set and the current note is not a divider. The next side needs an underline count
     * of at least index and no divider on that note. Counts 1,1,0 give level-1 statuses 1 then 3
     * to the first two notes.
     */
    public static  void setUnderStatusFor(boolean bx,List<JpEditBean.Note> list,int tx,int index)
    {
          if (bx && !list.get(tx).isDiver()){ //前面已经有横线
              // 当前和后面的比
              if (tx+1<=list.size()-1 )
              {
                  if (list.get(tx+1).getUnderLine()>=index && !list.get(tx+1).isDiver())
                  {   setUnderStatus(index,2,list.get(tx));
                          }
                  else {
                      setUnderStatus(index, 3, list.get(tx));
                  }
              }else {
                  setUnderStatus(index,3,list.get(tx)); //最后一个音
              }
          }else {

              // 当前和后面的比
              if (tx+1<=list.size()-1 )
              {
                  if (list.get(tx+1).getUnderLine()>=index && !list.get(tx+1).isDiver())
                  { setUnderStatus(index,1,list.get(tx));
                  }
                  else {
                      setUnderStatus(index, 0, list.get(tx));
                  }

              }else {

                    setUnderStatus(index,0,list.get(tx)); //最后一个音
              }
          }

    }

    public static void setUnderStatus(int index,int status, JpEditBean.Note note)
    {
        if (index==1)
        {
            note.setUnderStatus1(status);
        }else if (index==2)
        {
            note.setUnderStatus2(status);
        }else if (index==3)
        {
            note.setUnderStatus3(status);
        }else if (index==4)
        {
            note.setUnderStatus4(status);
        }
    }

    /**
     * Starts at index 2, and the running sum includes each part note's own width. At a part note,
     * the bar total goes to xjWidth on the previous part position (index 1 at first), and the
     * part's own width goes to nextXjWidth. Widths 50 and 50 followed by a part note of 10 give
     * note 1 an xjWidth of 110 and a nextXjWidth of 10. Notes after the last part note are never
     * stored.
     */
    public static List<JpEditBean.Note> computePartWidths(Context context, List<JpEditBean.Note> sheetNotes) {
        float scale = getFontScale(context);
        int sum = 0;
        int preXjPosition = 1;
        for (int i = 2; i < sheetNotes.size(); i++) {
            JpEditBean.Note cur = sheetNotes.get(i);
            int currentWidth = measureNoteWidth(context,cur, scale);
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

    public static List<JpEditBean.Note> layoutLineFeeds(Context context, List<JpEditBean.Note> sheetNotes) {
        List<JpEditBean.Note> notes = computePartWidths(context,sheetNotes);//计算小节的宽度
        int margin = (int)context.getResources().getDimension(R.dimen.common_margin);
        // The usable width is the screen width minus the common margin on both sides.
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
                // The running width plus the stored width of the bar this part note opens, so a
                // break comes before a bar that would not fit. With a max of 1000, a sum of 700
                // and an xjWidth of 400 give 1100, which breaks.
                int hWidth = notes.get(i).getXjWidth()+sum;
                int xjw = notes.get(i).getXjWidth();//小节宽度
                int nextxjw = notes.get(i).getNextXjWidth();
                DebugPrinter.print("wwwwwwwwwhWidth:"+hWidth+"###getXjWidth:"+xjw+"########getNextXjWidth:"+nextxjw);

                // Once a non-part note has pushed sum past the line width, the limit at the next
                // part note doubles.
                if (execeed == false){
                    if (hWidth > maxLineWidth) {
                        sum = 0;
                        execeed = false;
                        lineFeeded = true;
                    }
                }else {
                    if (hWidth > maxLineWidth * 2) {//当前行写满了,换行
                        sum = 0;
                        execeed = false;
                        lineFeeded = true;
                    }
                }
                // The break is carried by the first non-part note that follows.
                notes.get(i).setLineFeed(false);

            } else {
                if (sum > maxLineWidth) {
                    execeed = true;
                }
                // lineFeeded clears after one non-part note, so each break marks at most one note,
                // and index 2 is never marked.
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
     * A part note's width comes from partTxt (any non-empty value gives 35dp) or from the partText
     * code, and an unknown code gives 0. An xfzNum of 2, 3 or 4 characters then widens it to at
     * least 25, 35 or 45dp.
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

            // Starts at 25dp, or 35dp with AppConfig.qqEnabled, then adds fixed amounts for half
            // display, a dot, extra right lines, multi-character text and an appoggiatura. Half
            // display plus a dot gives 25 + 5 + 8 = 38dp.
            boolean isHalf = note.isShowHalf();
            boolean isZhengfu = note.getRightDian()>0?true:false;
            int rightLineCount = note.getRightLineCount();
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

            // The width is never less than the text width measured at 50.
            float textw = TextMeasure.measureNoteWidth(note,50);
            if (textw>w) {
                w = (int)textw;
            }
        }

        // The compound assignment casts back to int and truncates, so 38 at scale 1.2 becomes 45.
        w *= scale;
        return w;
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
