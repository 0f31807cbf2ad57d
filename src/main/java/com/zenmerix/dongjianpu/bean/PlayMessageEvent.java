/*
 * Packs a play message: an int type, an isPlay flag and a list of Data items, each with a position
 * and three selection flags. The constructor takes all three values and stores the list as passed,
 * so whoever builds the event and whoever reads it share one list.
 */
package com.zenmerix.dongjianpu.bean;

import java.util.List;

public class PlayMessageEvent {
    public int type = 0;
    public boolean isPlay = false;
    public List<Data> datas;

    /**
     * No value is checked here, and a null list is accepted and returned as is by getDatas.
     */
    public PlayMessageEvent(int type,boolean isPlay,List<Data> datas) {
        this.type = type;
        this.isPlay = isPlay;
        this.datas = datas;
    }

    public List<Data> getDatas() {
        return datas;
    }

    public int getType() {
        return type;
    }

    public boolean isPlay() {
        return isPlay;
    }

    public void setDatas(List<Data> datas) {
        this.datas = datas;
    }

    public void setPlay(boolean play) {
        isPlay = play;
    }

    public void setType(int type) {
        this.type = type;
    }


    /**
     * pos is a plain int and the three flags are independent, so one Data may mark note, float and
     * line selection at the same time.
     */
    public static class Data{
        public int pos = 0;
        public boolean isNoteSelect = false;
        public boolean isFloatSelect = false;
        public boolean isLineSelect = false;

        public Data(int pos, boolean isNoteSelect, boolean isFloatSelect, boolean isLineSelect) {
            this.pos = pos;
            this.isNoteSelect = isNoteSelect;
            this.isFloatSelect = isFloatSelect;
            this.isLineSelect = isLineSelect;
        }

        public int getPos() {
            return pos;
        }

        public boolean isFloatSelect() {
            return isFloatSelect;
        }

        public boolean isLineSelect() {
            return isLineSelect;
        }

        public boolean isNoteSelect() {
            return isNoteSelect;
        }

        public void setFloatSelect(boolean floatSelect) {
            isFloatSelect = floatSelect;
        }

        public void setLineSelect(boolean lineSelect) {
            isLineSelect = lineSelect;
        }

        public void setNoteSelect(boolean noteSelect) {
            isNoteSelect = noteSelect;
        }

        public void setPos(int pos) {
            this.pos = pos;
        }
    }
}
