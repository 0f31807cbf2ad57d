package app.prirarix.util;

import com.zenmerix.dongjianpu.bean.JpEditBean;

import java.util.List;

public class NoteLayout
{
    /**
     * Notes start at index 1 in both passes, so the note at index 0 is never marked or underlined.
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
        // Part notes with fang state 1 or 4 need a non-null xfz number, or equals throws.
        for (int i = 1; i <mListGroups.size() ; i++) {
                if (mListGroups.get(i).isPart()) {
                      int homeState = mListGroups.get(i).getFangState();
                    DebugPrinter.print("hhhhhhhhhhhhhhhomeState:"+ homeState);
                    DebugPrinter.print("hhhhhhhhhhhhhhgetXfzNum:"+ mListGroups.get(i).getXfzNum());

                    // A part with fang state 1 and xfz number "1" opens a span; state 3 closes it.
                    if (homeState == 1
                         &&  (mListGroups.get(i).getXfzNum().equals("1")))
                         {
                             lastLayoutPos = i;
                         }

                    // The opening note stores the distance to the closing one, e.g. opened at 5
                    // and closed at 9 gives a count of 4.
                    if (homeState == 3 && lastLayoutPos >-1) {
                        mListGroups.get(lastLayoutPos).setPartXfzCount(i - lastLayoutPos);
                        DebugPrinter.print("hhhhhhhhhhhhhhhgetXfzNum1111:"+(i - lastLayoutPos));
                        lastLayoutPos=-1;
                    }
                    // State 4 both closes any open span and, with xfz number "1", opens the next
                    // one at the same index.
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




            // A non-part note starts a divider only when the note just before it, part or not, has
            // three-state "1-0-0".
            if (!mListGroups.get(i).isPart())
            {
                if (mListGroups.get(i).isPart())
                {
                    mListGroups.get(i).setDiver(false);
                }else
                {
                    if (parentThreeState.equals("1-0-0"))
                    {
                        mListGroups.get(i).setDiver(true);
                    }else {
                        mListGroups.get(i).setDiver(false);
                    }
                }
            }

            // Every note needs a non-null three-state, because the next pass calls equals on it.
            parentThreeState=mListGroups.get(i).getThreeState();
        }

        return   updateUnderLines(mListGroups);

           }


    /**
     * Flag bN tells whether the previous note carries an underline at level N or deeper. Notes
     * with no underline keep their old statuses.
     */
    public static List<JpEditBean.Note> updateUnderLines(List<JpEditBean.Note> list)
    {
        boolean  b1=false , b2=false,
                b3=false,b4=false;
        for (int i = 1; i < list.size(); i++) {

            // Statuses are set before the flags move on to this note, so they compare the
            // previous, current and next notes.
            if (list.get(i).getUnderLine()>0) {
                setUnderStatusFor(b1,list,i,1);
                setUnderStatusFor(b2,list,i,2);
                setUnderStatusFor(b3,list,i,3);
                setUnderStatusFor(b4,list,i,4);

            }
            if (list.get(i).getUnderLine()==0){b1=false;b2=false;b3=false;}
            else if (list.get(i).getUnderLine()==1){b1=true;b2=false;b3=false;}
            else if (list.get(i).getUnderLine()==2){b1=true;b2=true; b3=false;}
            else if (list.get(i).getUnderLine()==3){b1=true;b2=true;b3=true;}
            else if (list.get(i).getUnderLine()==4){b1=true;b2=true;b3=true;b4=true;continue;}
            else {continue;}
            b4=false;

        }
        return list;
    }

    /**
     * Dot adds half, line count 1 or 3 multiplies, each underline level halves. For defLen 40 with
     * a dot and underline 1: 40+20=60, then 60/2=30. Integer division truncates at each step.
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
     * Status 0 is a lone note, 1 starts a line, 2 continues it and 3 ends it. A divider note
     * starts afresh, and a divider after it ends the line here.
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

    /**
     * Levels outside 1 to 4 are ignored.
     */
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

}
