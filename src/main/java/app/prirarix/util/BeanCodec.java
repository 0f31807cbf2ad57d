/*
 * Converts a JpEditBean to and from a flat text form in which records are separated by "$" and
 * fields within a record by "@". The first record holds eight header fields (title, lyricist,
 * composer, jz, ds, xd, speed, singer), and every later record holds up to eighteen note fields in
 * a fixed order. decodeBean and encodeBeanToString must keep that field order in step. Field
 * values must not contain either separator, or the fields after them shift.
 */
package app.prirarix.util;

import com.zenmerix.dongjianpu.bean.JpEditBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Bean编码解码
 */
public class BeanCodec {
    /**
     * Record 0 fills the header, and each later record becomes one Note appended in order. A note
     * record with fewer than eighteen fields leaves the missing properties at the Note defaults,
     * and fields past index 17 are ignored. A non-numeric value in an int field throws
     * NumberFormatException.
     */
    public static JpEditBean decodeBean(String content) {
        JpEditBean jpEditBean = new JpEditBean();
        // split takes a regex, so "$" is escaped to be matched literally. String.split also drops
        // trailing empty strings, so input ending in "$" yields no empty note.
        String contents[] = content.split("\\$");
        List<JpEditBean.Note> notes = new ArrayList<>();
        for (int i = 0; i < contents.length; i++) {
            DebugPrinter.print("###########contents:" + contents[i]);
            if (i == 0) {
                // Header fields 0 to 6 must be present; fewer throws
                // ArrayIndexOutOfBoundsException out of this method.
                String headers[] = contents[i].split("@");
                jpEditBean.setTitle(headers[0]);
                jpEditBean.setLyricist(headers[1]);
                jpEditBean.setComposer(headers[2]);
                jpEditBean.setJz(headers[3]);
                jpEditBean.setDs(headers[4]);
                jpEditBean.setXd(headers[5]);
                jpEditBean.setSpeed(headers[6]);
                // With only seven header fields, the index 7 read throws and the composer value is
                // used as singer. That includes an empty singer value, which String.split drops as
                // trailing.
                try {
                    jpEditBean.setSinger(headers[7]);
                } catch (Exception e) {
                    e.printStackTrace();
                    jpEditBean.setSinger(headers[2]);
                }

            } else {
                JpEditBean.Note note = new JpEditBean.Note();
                String[] sources = contents[i].split("@");

                // The bound is the actual field count, so a short record stops early instead of
                // failing.
                for (int j = 0; j < sources.length; j++) {
                    if (j == 0) {
                        note.setLineText(sources[0]);
                    } else if (j == 1) {
                        note.setText(sources[1]);
                    } else if (j == 2) {
                        note.setTopDian(Integer.parseInt(sources[2]));
                    } else if (j == 3) {
                        note.setBottomDian(Integer.parseInt(sources[3]));
                    } else if (j == 4) {
                        note.setUnderLine(Integer.parseInt(sources[4]));
                    } else if (j == 5) {
                        note.setRightDian(Integer.parseInt(sources[5]));
                    } else if (j == 6) {
                        note.setPartText(sources[6]);
                    } else if (j == 7) {
                        note.setRightLineCount(Integer.parseInt(sources[7]));
                    } else if (j == 8) {
                        note.setFangState(Integer.parseInt(sources[8]));
                    } else if (j == 9) {
                        // Boolean.parseBoolean does not throw: anything other than "true", in any
                        // case, gives false.
                        note.setPart(Boolean.parseBoolean(sources[9]));
                    } else if (j == 10) {
                        note.setSelected(Boolean.parseBoolean(sources[10]));
                    } else if (j == 11) {
                        note.setShowHalf(Boolean.parseBoolean(sources[11]));
                    } else if (j == 12) {
                        note.setAppoggiaturaShowHalf(Boolean.parseBoolean(sources[12]));
                    } else if (j == 13) {
                        note.setAppoggiaturaSelected(Boolean.parseBoolean(sources[13]));
                    } else if (j == 14) {
                        note.setAppoggiaturaText(sources[14]);
                    } else if (j == 15) {
                        note.setAppoggiaturaBottom(Integer.parseInt(sources[15]));
                    } else if (j == 16) {
                        note.setAppoggiaturaTop(Integer.parseInt(sources[16]));
                    } else if (j == 17) {
                        note.setYyxState(sources[17]);
                    }


                }
                DebugPrinter.print("##############ender:" + note.getText());
                notes.add(note);
            }
        }
        jpEditBean.setNotes(notes);
        return jpEditBean;
    }


    /**
     * Writes the eight header fields joined by "@", then for each note from index 1 onward a "$"
     * and its eighteen fields, in the order decodeBean reads them. The note at index 0 is not
     * written. Null object fields are written as the text "null" by string concatenation, and
     * decodeBean reads that text back as is.
     */
    public static String encodeBeanToString(JpEditBean bean) {
        String content = bean.getTitle() + "@";
        content += bean.getLyricist() + "@";
        content += bean.getComposer() + "@";
        content += bean.getJz() + "@";
        content += bean.getDs() + "@";
        content += bean.getXd() + "@";
        content += bean.getSpeed() + "@";
        // Singer is the last header field, so no "@" follows it; each note record starts with its
        // own "$" from the loop.
        content += bean.getSinger();
        for (int i = 1; i < bean.getNotes().size(); i++) {
            content += "$";
            content += bean.getNotes().get(i).getLineText() + "@";
            content += bean.getNotes().get(i).getText() + "@";
            content += bean.getNotes().get(i).getTopDian() + "@";
            content += bean.getNotes().get(i).getBottomDian() + "@";
            content += bean.getNotes().get(i).getUnderLine() + "@";
            content += bean.getNotes().get(i).getRightDian() + "@";
            content += bean.getNotes().get(i).getPartText() + "@";
            content += bean.getNotes().get(i).getRightLineCount() + "@";
            content += bean.getNotes().get(i).getFangState() + "@";
            content += bean.getNotes().get(i).isPart() + "@";
            content += bean.getNotes().get(i).isSelected() + "@";
            content += bean.getNotes().get(i).isShowHalf() + "@";
            content += bean.getNotes().get(i).isAppoggiaturaShowHalf() + "@";
            content += bean.getNotes().get(i).isAppoggiaturaSelected() + "@";
            content += bean.getNotes().get(i).getAppoggiaturaText() + "@";
            content += bean.getNotes().get(i).getAppoggiaturaBottom() + "@";
            content += bean.getNotes().get(i).getAppoggiaturaTop() + "@";
            content += bean.getNotes().get(i).getYyxState();
        }
        DebugPrinter.print("###############content:" + content);
        return content;
    }

}
