/*
 * Models an editable score. The outer bean carries header strings plus an ordered list of Note
 * objects, and each Note carries its own text, marks, selection flags and width numbers, which
 * callers read and write. A Note may also point at a HeaderBean and hold a list of
 * AppoggiaturaBean entries, each a smaller copy of the appoggiatura fields on Note itself. Every
 * field is public, so callers can bypass the accessors. The four text getters and setMusicName are
 * the only members that do more than a plain read or write.
 */
package com.zenmerix.dongjianpu.bean;

import app.prirarix.util.DebugPrinter;

import java.util.List;

public class JpEditBean {
    /**
     * Every header string starts as null; unlike HeaderBean, nothing here gives them defaults.
     */
    public String title,composer,lyricist,xd,ds,jz,speed,singer;
    /**
     * Stays null until setNotes is called. getNotes hands back the same list object, so edits made
     * through it show up in this bean.
     */
    public List<Note> notes;

    public String getComposer() {
        return composer;
    }

    public String getDs() {
        return ds;
    }

    public String getJz() {
        return jz;
    }

    public String getLyricist() {
        return lyricist;
    }

    public List<Note> getNotes() {
        return notes;
    }

    public String getSinger() {
        return singer;
    }

    public String getSpeed() {
        return speed;
    }

    public String getTitle() {
        return title;
    }

    public String getXd() {
        return xd;
    }

    public void setComposer(String composer) {
        this.composer = composer;
    }

    public void setDs(String ds) {
        this.ds = ds;
    }

    public void setJz(String jz) {
        this.jz = jz;
    }

    public void setLyricist(String lyricist) {
        this.lyricist = lyricist;
    }

    public void setNotes(List<Note> notes) {
        this.notes = notes;
    }

    public void setSinger(String singer) {
        this.singer = singer;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setXd(String xd) {
        this.xd = xd;
    }

    /**
     * One position in the score. Every String field starts as a non-null value, either "" or
     * "0-0-0", and every number starts at zero except threeNumber and textWidth. A Note built with
     * the no-argument constructor can therefore be read without null checks, except for headerBean
     * and appoggiaturaBeans.
     */
    public static class Note{
        /**
         * The four text getters call trim on these fields, so they must stay non-null; storing
         * null makes the matching getter throw a NullPointerException.
         */
        public String  text = "" ,text1 = "",text2 = "",text3 = "" , lineText = "";
        /**
         * These ints are stored exactly as given; no range is checked anywhere in this class.
         */
        public int topDian = 0, bottomDian = 0, underLine = 0;
        public int rightDian = 0;
        /**
         * These booleans are independent and no setter clears another flag, so any rule between
         * them has to be kept by callers.
         */
        public boolean isPart = false;
        public boolean isSelected = false;
        public boolean isRightLineSelected = false;
        public boolean isRightFloatSelected = false;
        /**
         * The setter stores the object, not a copy, so several Notes may share one HeaderBean and
         * see each other's changes to it.
         */
        public HeaderBean headerBean;

        public String partText = "";
        public int rightLineCount = 0;
        public boolean isShowHalf = false;
        /**
         * Only the eight- and nine-argument constructors set this; the others leave it at 0.
         */
        public int fangState = 0;
        public String appoggiaturaText = "";
        public int appoggiaturaTop = 0,appoggiaturaBottom = 0;
        public boolean isAppoggiaturaShowHalf = false;
        public boolean isAppoggiaturaSelected = false;
        /**
         * Defaults to the three-part string "0-0-0". The setter and the nine-argument constructor
         * store any string without checking its form.
         */
        public String yyxState = "0-0-0";

        public long intralTime = 0;
        public String musicName = "";
        public boolean isZh = false;
        public String xfzNum = "";
        /**
         * Null until setAppoggiaturaBeans is called, so code that walks it must check for null
         * first.
         */
        public List<AppoggiaturaBean> appoggiaturaBeans;

        public boolean isDiver = false;
        /**
         * Four separate int slots, all 0 by default, each with its own getter and setter and no
         * link between them.
         */
        public int underStatus1 = 0,underStatus2 = 0,underStatus3 = 0,underStatus4 = 0;

        /**
         * A separate field from partText above, with its own accessors; writing one leaves the
         * other unchanged.
         */
        public String partTxt = "";
        public boolean lineFeed = false;

        /**
         * Both widths are ints starting at 0, and nothing here derives one from the other.
         */
        public int xjWidth = 0;
        public int nextXjWidth = 0;

        public int partXfzCount = 0;
        public boolean isRepeat = false;
        /**
         * Starts at 45f and is a float, unlike the int width fields above.
         */
        public float textWidth = 45f;
        public boolean isThree = false;
        /**
         * Starts at -1 while isThree is false and threeState is "0-0-0". The three setters are
         * independent, so setting one does not update the others.
         */
        public int threeNumber = -1;
        public String threeState = "0-0-0";
        public boolean trill = false;
        public boolean breathe = false;

        public boolean isTrill() {
            return trill;
        }

        public void setTrill(boolean trill) {
            this.trill = trill;
        }

        public boolean isBreathe() {
            return breathe;
        }

        public void setBreathe(boolean breathe) {
            this.breathe = breathe;
        }

        public String getThreeState() {
            return threeState;
        }

        public void setThreeState(String threeState) {
            this.threeState = threeState;
        }

        public int getThreeNumber() {
            return threeNumber;
        }

        public void setThreeNumber(int threeNumber) {
            this.threeNumber = threeNumber;
        }

        public boolean isThree() {
            return isThree;
        }

        public void setThree(boolean three) {
            isThree = three;
        }

        public float getTextWidth() {
            return textWidth;
        }

        public void setTextWidth(float textWidth) {
            this.textWidth = textWidth;
        }

        public boolean isRepeat() {
            return isRepeat;
        }

        public void setRepeat(boolean repeat) {
            isRepeat = repeat;
        }

        public int getPartXfzCount() {
            return partXfzCount;
        }

        public void setPartXfzCount(int partXfzCount) {
            this.partXfzCount = partXfzCount;
        }

        public int getNextXjWidth() {
            return nextXjWidth;
        }

        public void setNextXjWidth(int nextXjWidth) {
            this.nextXjWidth = nextXjWidth;
        }

        public int getXjWidth() {
            return xjWidth;
        }

        public void setXjWidth(int xjWidth) {
            this.xjWidth = xjWidth;
        }

        public boolean isLineFeed() {
            return lineFeed;
        }

        public void setLineFeed(boolean lineFeed) {
            this.lineFeed = lineFeed;
        }

        public String getPartTxt() {
            return partTxt;
        }

        public void setPartTxt(String partTxt) {
            this.partTxt = partTxt;
        }

        public int getUnderStatus1() {
            return underStatus1;
        }

        public void setUnderStatus1(int underStatus1) {
            this.underStatus1 = underStatus1;
        }

        public int getUnderStatus2() {
            return underStatus2;
        }

        public void setUnderStatus2(int underStatus2) {
            this.underStatus2 = underStatus2;
        }

        public int getUnderStatus3() {
            return underStatus3;
        }

        public void setUnderStatus3(int underStatus3) {
            this.underStatus3 = underStatus3;
        }

        public int getUnderStatus4() {
            return underStatus4;
        }

        public void setUnderStatus4(int underStatus4) {
            this.underStatus4 = underStatus4;
        }

        public boolean isDiver() {
            return isDiver;
        }

        public void setDiver(boolean diver) {
            isDiver = diver;
        }

        public String getXfzNum() {
            return xfzNum;
        }

        public void setXfzNum(String xfzNum) {
            this.xfzNum = xfzNum;
        }

        public boolean isZh() {
            return isZh;
        }

        public void setZh(boolean zh) {
            isZh = zh;
        }

        public List<AppoggiaturaBean> getAppoggiaturaBeans() {
            return appoggiaturaBeans;
        }

        /**
         * Stores the list reference itself, so a caller that keeps adding to its list is also
         * changing this Note.
         */
        public void setAppoggiaturaBeans(List<AppoggiaturaBean> appoggiaturaBeans) {
            this.appoggiaturaBeans = appoggiaturaBeans;
        }

        public String getMusicName() {
            return musicName;
        }

        /**
         * Prints the new value through DebugPrinter before storing it, so each call writes a log
         * line, including calls with null or empty names.
         */
        public void setMusicName(String musicName) {
            DebugPrinter.print("!!!!!!!!!!!!setMusicName:"+musicName);
            this.musicName = musicName;
        }



        public long getIntralTime() {
            return intralTime;
        }

        public void setIntralTime(long intralTime) {
            this.intralTime = intralTime;
        }

        public String getYyxState() {
            return yyxState;
        }

        public void setYyxState(String yyxState) {
            this.yyxState = yyxState;
        }

        public int getFangState() {
            return fangState;
        }

        public void setFangState(int fangState) {
            this.fangState = fangState;
        }

        public boolean isAppoggiaturaSelected() {
            return isAppoggiaturaSelected;
        }

        public void setAppoggiaturaSelected(boolean appoggiaturaSelected) {
            isAppoggiaturaSelected = appoggiaturaSelected;
        }

        public boolean isAppoggiaturaShowHalf() {
            return isAppoggiaturaShowHalf;
        }

        public void setAppoggiaturaShowHalf(boolean appoggiaturaShowHalf) {
            isAppoggiaturaShowHalf = appoggiaturaShowHalf;
        }

        public int getAppoggiaturaBottom() {
            return appoggiaturaBottom;
        }

        public void setAppoggiaturaBottom(int appoggiaturaBottom) {
            this.appoggiaturaBottom = appoggiaturaBottom;
        }

        public int getAppoggiaturaTop() {
            return appoggiaturaTop;
        }

        public void setAppoggiaturaTop(int appoggiaturaTop) {
            this.appoggiaturaTop = appoggiaturaTop;
        }

        public String getAppoggiaturaText() {
            return appoggiaturaText;
        }

        public void setAppoggiaturaText(String appoggiaturaText) {
            this.appoggiaturaText = appoggiaturaText;
        }

        public int getRightLineCount() {
            return rightLineCount;
        }

        public void setRightLineCount(int rightLineCount) {
            this.rightLineCount = rightLineCount;
        }

        public boolean isShowHalf() {
            return isShowHalf;
        }

        public void setShowHalf(boolean showHalf) {
            isShowHalf = showHalf;
        }

        public boolean isRightLineSelected() {
            return isRightLineSelected;
        }

        public void setRightLineSelected(boolean rightLineSelected) {
            isRightLineSelected = rightLineSelected;
        }

        public String getPartText() {
            return partText;
        }

        public void setPartText(String partText) {
            this.partText = partText;
        }

        public HeaderBean getHeaderBean() {
            return headerBean;
        }

        public void setHeaderBean(HeaderBean headerBean) {
            this.headerBean = headerBean;
        }

        public boolean isRightFloatSelected() {
            return isRightFloatSelected;
        }

        public void setRightFloatSelected(boolean rightFloatSelected) {
            isRightFloatSelected = rightFloatSelected;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        public int getRightDian() {
            return rightDian;
        }

        public void setRightDian(int rightDian) {
            this.rightDian = rightDian;
        }

        /**
         * Sets only text, lineText, the three mark ints, rightDian and isPart. Every other field
         * keeps its declared default, so fangState stays 0 and yyxState stays "0-0-0".
         */
        public Note(String text, String lineText, int topDian, int bottomDian, int underLine, int rightDian, boolean isPart) {
            this.text = text;
            this.lineText = lineText;
            this.topDian = topDian;
            this.bottomDian = bottomDian;
            this.underLine = underLine;
            this.rightDian = rightDian;
            this.isPart = isPart;
        }

        /**
         * Same as the seven-argument constructor, plus fangState; yyxState keeps "0-0-0".
         */
        public Note(String text, String lineText, int topDian, int bottomDian, int underLine, int rightDian, boolean isPart,int fangState) {
            this.text = text;
            this.lineText = lineText;
            this.topDian = topDian;
            this.bottomDian = bottomDian;
            this.underLine = underLine;
            this.rightDian = rightDian;
            this.isPart = isPart;
            this.fangState = fangState;
        }

        /**
         * Sets all nine values. A null text is accepted here, but it later makes getText throw.
         */
        public Note(String text, String lineText, int topDian, int bottomDian, int underLine, int rightDian, boolean isPart,int fangState,String yyxState) {
            this.text = text;
            this.lineText = lineText;
            this.topDian = topDian;
            this.bottomDian = bottomDian;
            this.underLine = underLine;
            this.rightDian = rightDian;
            this.isPart = isPart;
            this.fangState = fangState;
            this.yyxState = yyxState;
        }

        /**
         * Leaves every field at its declared default, with headerBean and appoggiaturaBeans null.
         */
        public Note() {

        }

        /**
         * Treats a value that trims to "+1" as empty: it overwrites the field with "" and returns
         * "", so the marker is gone after the first read. For example, " +1 " becomes "", while
         * "+12" or " 5 " are returned as stored, without trimming.
         */
        public String getText() {
            if (text.trim().equals("+1"))
                text = "";
            return text;
        }

        /**
         * Applies the same "+1" rule as getText, to text1 only.
         */
        public String getText1() {
            if (text1.trim().equals("+1"))
                text1 = "";
            return text1;
        }

        /**
         * Applies the same "+1" rule to text2; getText3 below does the same for text3.
         */
        public String getText2() {
            if (text2.trim().equals("+1"))
                text2 = "";
            return text2;
        }

        public String getText3() {
            if (text3.trim().equals("+1"))
                text3 = "";
            return text3;
        }

        public void setText2(String text2) {
            this.text2 = text2;
        }

        public void setText3(String text3) {
            this.text3 = text3;
        }

        public String getLineText() {
            return lineText;
        }

        public int getTopDian() {
            return topDian;
        }

        public int getBottomDian() {
            return bottomDian;
        }

        public int getUnderLine() {
            return underLine;
        }

        /**
         * Stores the value as given; a "+1" stays in the field until the next getText call clears
         * it.
         */
        public void setText(String text) {
            this.text = text;
        }
        /**
         * Writes text1, even though the parameter is named text.
         */
        public void setText1(String text) {
            this.text1 = text;
        }

        public void setLineText(String lineText) {
            this.lineText = lineText;
        }


        public void setTopDian(int topDian) {
            this.topDian = topDian;
        }

        public void setBottomDian(int bottomDian) {
            this.bottomDian = bottomDian;
        }

        public void setUnderLine(int underLine) {
            this.underLine = underLine;
        }

        public boolean isPart() {
            return isPart;
        }

        public void setPart(boolean part) {
            isPart = part;
        }


        /**
         * Holds one appoggiatura with the same five fields and defaults as the appoggiatura fields
         * on Note. The two sets are not linked, so writing one does not change the other.
         */
        public static class AppoggiaturaBean{
            public String  appoggiaturaText = "";
            public int appoggiaturaTop = 0,appoggiaturaBottom = 0;
            public boolean isAppoggiaturaShowHalf = false;
            public boolean isAppoggiaturaSelected = false;

            public boolean isAppoggiaturaSelected() {
                return isAppoggiaturaSelected;
            }

            public void setAppoggiaturaSelected(boolean appoggiaturaSelected) {
                isAppoggiaturaSelected = appoggiaturaSelected;
            }

            public boolean isAppoggiaturaShowHalf() {
                return isAppoggiaturaShowHalf;
            }

            public void setAppoggiaturaShowHalf(boolean appoggiaturaShowHalf) {
                isAppoggiaturaShowHalf = appoggiaturaShowHalf;
            }

            public int getAppoggiaturaBottom() {
                return appoggiaturaBottom;
            }

            public void setAppoggiaturaBottom(int appoggiaturaBottom) {
                this.appoggiaturaBottom = appoggiaturaBottom;
            }

            public int getAppoggiaturaTop() {
                return appoggiaturaTop;
            }

            public void setAppoggiaturaTop(int appoggiaturaTop) {
                this.appoggiaturaTop = appoggiaturaTop;
            }

            public String getAppoggiaturaText() {
                return appoggiaturaText;
            }

            public void setAppoggiaturaText(String appoggiaturaText) {
                this.appoggiaturaText = appoggiaturaText;
            }
        }
    }
}
