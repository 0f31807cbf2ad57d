/*
 * Turns a list of notes into a plain-text score and parses such text back into notes.
 * writeNotesToTxt takes the header from list element 0 and writes it as prefixed lines through
 * TxtFileHelper.appendLine. It then writes all later notes as space-separated tokens on one line,
 * followed by four "lyrics:" blocks. parseTxtLines (lines already in memory, header from
 * preferences) and loadNotesFromFile (lines from TxtFileHelper.getTxt, header from the file)
 * decode each token by substring tests, gather up to four lyric rows, hand them to assignLyrics
 * and return the result of NoteUtils.splitPartNotes. Both readers keep slur, house-mark and lyric
 * progress in the static fields, resetting them first, so two parses running at once would mix
 * their state.
 */
package com.zenmerix.dongjianpu.utils;

import android.text.TextUtils;

import com.zenmerix.dongjianpu.bean.HeaderBean;
import com.zenmerix.dongjianpu.bean.JpEditBean;
import com.zenmerix.dongjianpu.manager.BaseApplication;

import app.prirarix.util.DebugPrinter;
import app.prirarix.util.NoteUtils;
import app.prirarix.util.PrefsUtils;
import app.prirarix.util.StringUtil;
import app.prirarix.util.TxtFileHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Converts prirarix notes to and from a plain-text format. The static fields hold parse state that
 * both readers share and that outlives a call, so each reader resets them before it starts.
 */
public class TxtLocalChangeUtil {
    /**
     * Slur flag carried from token to token and across lines. A note token holding '(' sets it,
     * and a token ending in ')' that holds no '(' clears it. While it is set, bar tokens get
     * yyxState "0-1-0" and plain notes inside the slur get their middle field set to 1.
     */
    public static boolean inSlur;  //圆弧线
    /**
     * House-mark flag. A bar token starting with '<' sets it, and a bar token ending with '>' that
     * does not start with '<' clears it. While it is set, the notes and bars in between get fang
     * state 2.
     */
    public static boolean xfzStarted;
    /**
     * Becomes true at the first "lyrics:" line and stays true until the next reset. From then on,
     * any line that matches no earlier branch is taken as lyric text.
     */
    public static boolean inLyrics;
    /**
     * Starts at -1 so the first "lyrics:" line moves it to row 0. Only four rows exist, so input
     * may hold at most four "lyrics:" lines; a fifth would index past lyricLines.
     */
    public static int lyricIndex = -1;
    /**
     * Four lyric rows, indexes 0 to 3, which assignLyrics puts into the note fields text, text1,
     * text2 and text3.
     */
    public static String[] lyricLines = {"", "", "", ""};

    /**
     * Same test as isNoteStart. Both readers use it to decide whether a line holds note tokens.
     */
    public static boolean isNoteLine(String line) {
        return isNoteStart(line);
    }

    public static boolean isXfzStarted() {
        return xfzStarted;
    }

    /**
     * Stores and returns the given value. The loadNotesFromFile callback changes the house-mark
     * flag through this setter, while parseTxtLines writes the field directly; both reach the same
     * static state.
     */
    public static boolean setXfzStarted(boolean xfzStarted) {
        TxtLocalChangeUtil.xfzStarted = xfzStarted;
        return xfzStarted;
    }

    public static boolean isSlurActive() {
        return inSlur;
    }

    /**
     * Slur counterpart of setXfzStarted, used the same way by the loadNotesFromFile callback.
     */
    public static boolean setSlurActive(boolean inSlur) {
        TxtLocalChangeUtil.inSlur = inSlur;
        return inSlur;
    }

    public static boolean isInLyrics() {
        return inLyrics;
    }

    public static boolean setInLyrics(boolean inLyrics) {
        TxtLocalChangeUtil.inLyrics = inLyrics;
        return inLyrics;
    }

    /**
     * Receives one text line per call. loadNotesFromFile passes an implementation to
     * TxtFileHelper.getTxt and parses each line inside it.
     */
    public interface CallBack {
        void getLineTxt(String line);
    }

    /**
     * Fills singer, the two key fields and speed from saved preferences, each defaulting to an
     * empty string. The time signature preference is split into its two parts. Title, composer and
     * lyricist are not touched here.
     */
    public static void readHeaderFromPrefs(HeaderBean headerBean) {
        String yd = PrefsUtils.getString2(BaseApplication.getAppContext(),"o_signature", "");
        String xd = PrefsUtils.getString2(BaseApplication.getAppContext(),"key_signature", "");
        String speed = PrefsUtils.getString2(BaseApplication.getAppContext(),"beats_per_minute", "");
        String jieZouZhiShi = PrefsUtils.getString2(BaseApplication.getAppContext(),"time_signature", "");
        String singer = PrefsUtils.getString2(BaseApplication.getAppContext(),"singer", "");

        headerBean.setSinger(singer);
        headerBean.setYd(yd);
        headerBean.setXd(xd);
        headerBean.setSpeed(speed);
        try {
            // For "3/4", Jz1 becomes "3" and Jz2 becomes "4". With no '/', as with the empty
            // default, Jz1 gets the whole string and the index 1 lookup throws. The catch absorbs
            // that, so Jz2 keeps whatever value it had.
            headerBean.setJz1(jieZouZhiShi.split("/")[0]);
            headerBean.setJz2(jieZouZhiShi.split("/")[1]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the header of element 0, then one token per later note, all on one line, then the
     * four lyric rows, each under a "lyrics:" line. This is the layout parseTxtLines and
     * loadNotesFromFile read back. A non-part note becomes a pitch text wrapped in marks for slur,
     * grace notes, sharp, octave dots, dashes, underline, dot, triplet, trill and breath. A part
     * note becomes a bar sign with house marks and an optional label. An empty list still writes
     * an empty note line and four empty lyric blocks.
     */
    public static void writeNotesToTxt(List<JpEditBean.Note> list) {
        // dzxj gathers the whole note line. gc1 to gc4 gather the four lyric rows, one token per
        // non-part note, so row positions line up with note positions.
        String gc1 = "";
        String dzxj = "";
        String gc2 = "";
        String gc3 = "";
        String gc4 = "";

        for (int i = 0; i < list.size(); i++) {
            // Element 0 serves only as the header holder. No note token or lyric is written for
            // it.
            if (i == 0) {
                HeaderBean headerBean = list.get(0).getHeaderBean();
                // Eight header lines in this order. Each value follows its prefix as is; a null
                // value comes out as the text "null" through string concatenation.
                TxtFileHelper.appendLine("title:" + headerBean.getTitle(), "");
                TxtFileHelper.appendLine( "singer:" + headerBean.getSinger(), "\n");
                TxtFileHelper.appendLine( "composer:" + headerBean.getZq(), "\n");
                TxtFileHelper.appendLine("lyricist:" + headerBean.getZc(), "\n");
                TxtFileHelper.appendLine("rhythm:" + headerBean.getJz1() + "/" + headerBean.getJz2(), "\n");
                TxtFileHelper.appendLine("original:" + headerBean.getYd(), "\n");
                TxtFileHelper.appendLine("selected:" + headerBean.getXd(), "\n");
                TxtFileHelper.appendLine("speed:" + headerBean.getSpeed(), "\n");
            } else {
                JpEditBean.Note note = list.get(i);
                if (!note.isPart()) {
                    // yyxState holds three '-' separated fields. The first is "1", "1!1" and so on
                    // for closing slur marks, and the third is "1" when a slur opens on this note.
                    // The state must split into at least three fields for the index 2 lookup.
                    String[] xfzState = note.getYyxState().split("-");

                    // Every token starts with a space, which is what later separates tokens in the
                    // line. An opening slur puts '(' right after that space, ahead of any grace
                    // notes, for example " (3".
                    if (xfzState[2].equals("1")) {
                        dzxj += " (";
                    } else {
                        dzxj += " ";
                    }

                        //装饰音特殊符号
                        final int total = countAppoggiaturaTexts(note);
                        int count = 0;
                        // Grace notes with text are written as one group: '@' before the first,
                        // '&' between the others and '@' after the last, which is why total is
                        // counted first. Two grace notes, "1" with one top dot and "2", give
                        // "@1'&2@". Grace notes with empty text are left out and do not advance
                        // count.
                        if (note.getAppoggiaturaBeans() != null) {
                            for (int k = 0; k < note.getAppoggiaturaBeans().size(); k++) {
                                JpEditBean.Note.AppoggiaturaBean appoggiaturaBean = note.getAppoggiaturaBeans().get(k);
                                if (!TextUtils.isEmpty(appoggiaturaBean.getAppoggiaturaText())) {
                                    count++;
                                    if (count == 1) {
                                        dzxj += "@";
                                    } else {
                                        dzxj += "&";
                                    }
                                    // Inside a grace note the sharp '#' comes before its text.
                                    // Then come one apostrophe per top step and one comma per
                                    // bottom step, from 1 to 4; any other value writes no mark.
                                    if (appoggiaturaBean.isAppoggiaturaShowHalf()) {
                                        dzxj += "#";
                                    }
                                    if (appoggiaturaBean.getAppoggiaturaTop() == 1) {
                                        dzxj += appoggiaturaBean.getAppoggiaturaText() + "'";
                                    } else if (appoggiaturaBean.getAppoggiaturaTop() == 2) {
                                        dzxj += appoggiaturaBean.getAppoggiaturaText() + "''";
                                    } else if (appoggiaturaBean.getAppoggiaturaTop() == 3) {
                                        dzxj += appoggiaturaBean.getAppoggiaturaText() + "'''";
                                    } else if (appoggiaturaBean.getAppoggiaturaTop() == 4) {
                                        dzxj += appoggiaturaBean.getAppoggiaturaText() + "''''";
                                    } else {
                                        dzxj += appoggiaturaBean.getAppoggiaturaText();
                                    }

                                    if (appoggiaturaBean.getAppoggiaturaBottom() == 1) {
                                        dzxj += ",";
                                    } else if (appoggiaturaBean.getAppoggiaturaBottom() == 2) {
                                        dzxj += ",,";
                                    } else if (appoggiaturaBean.getAppoggiaturaBottom() == 3) {
                                        dzxj += ",,,";
                                    } else if (appoggiaturaBean.getAppoggiaturaBottom() == 4) {
                                        dzxj += ",,,,";
                                    }
                                    if (count == total) {
                                        dzxj += "@";
                                    }
                                }
                            }
                        }

                    // The main note follows the grace group: an optional '#', the line text, then
                    // one apostrophe per top dot and one comma per bottom dot, each from 1 to 4.
                    // For example, a sharp "5" with one top dot gives "#5'".
                    if (note.isShowHalf()) {
                        dzxj += "#";
                    }
                    dzxj += note.getLineText();

                        if (note.getTopDian() == 1) {
                            dzxj += "'";
                        } else if (note.getTopDian() == 2) {
                            dzxj += "''";
                        } else if (note.getTopDian() == 3) {
                            dzxj += "'''";
                        } else if (note.getTopDian() == 4) {
                            dzxj += "''''";
                        }

                    if (note.getBottomDian() == 1) {
                        dzxj += ",";
                    } else if (note.getBottomDian() == 2) {
                        dzxj += ",,";
                    } else if (note.getBottomDian() == 3) {
                        dzxj += ",,,";
                    } else if (note.getBottomDian() == 4) {
                        dzxj += ",,,,";
                    }


                        // Right-line counts 1 to 3 become that many '-'. The readers test the
                        // longest run first, so "---" reads back as 3.
                        if (note.getRightLineCount() == 1) {
                            dzxj += "-";
                        } else if (note.getRightLineCount() == 2) {
                            dzxj += "--";
                        } else if (note.getRightLineCount() == 3) {
                            dzxj += "---";
                        }

                        // Underline codes 1 to 4 become "_", "=", "=_" and "==", the same strings
                        // the readers map back to 1 to 4.
                        if (note.getUnderLine() == 1) {
                            dzxj += "_";
                        } else if (note.getUnderLine() == 2) {
                            dzxj += "=";
                        } else if (note.getUnderLine() == 3) {
                            dzxj += "=_";
                        } else if (note.getUnderLine() == 4) {
                            dzxj += "==";
                        }


                        // Only right-dot value 1 writes '.'. The readers set 1 whenever a '.' is
                        // present.
                        if (note.getRightDian() == 1) {
                            dzxj += ".";
                        }

                        // Triplet counts 1 to 3 become that many '^', and only when isThree is
                        // set. The readers map them back to threeNumber and a matching threeState.
                        if (note.isThree()) {
                            if (note.getThreeNumber() == 1) {
                                dzxj += "^";
                            } else if (note.getThreeNumber() == 2) {
                                dzxj += "^^";
                            } else if (note.getThreeNumber() == 3) {
                                dzxj += "^^^";
                            }
                        }

                        // Trill and breath marks are single characters. The readers only check
                        // whether the token contains them.
                        if (note.isTrill()) {
                            dzxj += "~";
                        }

                        if (note.isBreathe()) {
                            dzxj += "V";
                        }

                        // Closing slur marks end the token, one ')' per '!'-separated piece of the
                        // first yyxState field, so "1!1!1" writes ")))". The readers look for
                        // these with endsWith, so no other mark may be written after them.
                        if (xfzState[0].contains("1")) {
                            String[] gl = xfzState[0].split("!");
                            for (int y = 0; y < gl.length; y++) {
                                dzxj += ")";
                            }
                        }
                        DebugPrinter.print("4444444444444444444str:" + dzxj);

                        // Rows are space-separated. The space goes before every token except the
                        // first, so a row never starts with a space.
                        if (!TextUtils.isEmpty(gc1)) {
                            gc1 += " ";
                        }

                        // An empty lyric is written as "+1" so every non-part note keeps exactly
                        // one token and the row stays aligned when assignLyrics reads it back and
                        // turns "+1" into empty text again. getText and the other three lyric
                        // getters must return non-null, since trim is called on them.
                        if (TextUtils.isEmpty(note.getText().trim())) {
                            gc1 += "+1";
                        } else {
                            gc1 += note.getText().trim();
                        }

                        if (!TextUtils.isEmpty(gc2)) {
                            gc2 += " ";
                        }

                        if (TextUtils.isEmpty(note.getText1().trim())) {
                            gc2 += "+1";
                        } else {
                            gc2 += note.getText1().trim();
                        }

                        if (!TextUtils.isEmpty(gc3)) {
                            gc3 += " ";
                        }

                        if (TextUtils.isEmpty(note.getText2().trim())) {
                            gc3 += "+1";
                        } else {
                            gc3 += note.getText2().trim();
                        }

                        if (!TextUtils.isEmpty(gc4)) {
                            gc4 += " ";
                        }

                        if (TextUtils.isEmpty(note.getText3().trim())) {
                            gc4 += "+1";
                        } else {
                            gc4 += note.getText3().trim();
                        }

                } else {
                    // Part (bar) notes. Fang state 1 or 4 opens a house mark written as "<" +
                    // number + "$" before the bar sign. State 3 or 4 closes it with a '>' at the
                    // very end of the token.
                    int isXfz = note.getFangState();
                    if (isXfz == 1 || isXfz == 4) {
                        // The house number joins this note's xfzNum with that of the element after
                        // it as text, so a part note in state 1 or 4 needs a following element.
                        // With "1" and "2" the token starts " <12$".
                        String xfzPart = note.getXfzNum() + list.get(i + 1).getXfzNum();
                        dzxj += " " + "<" + xfzPart + "$";
                    } else {
                        dzxj += " ";
                    }


                    // The stored bar code maps to its sign. Empty and "x" both give '|', and the
                    // readers turn '|' back into "x". A code not listed here adds no sign.
                    String partText = note.getPartText();//分段符号
                    if (TextUtils.isEmpty(partText)) {
                        dzxj += "|";
                    } else if (partText.equals("xx")) {
                        dzxj += "||";
                    } else if (partText.equals("dxcxd")) {
                        dzxj += ":|:";
                    } else if (partText.equals("cxd")) {
                        dzxj += "|:";
                    } else if (partText.equals("dxc")) {
                        dzxj += ":|";
                    } else if (partText.equals("x")) {
                        dzxj += "|";
                    } else if (partText.equals("xc")) {
                        dzxj += "|]";
                    } else if (partText.equals("cx")) {
                        dzxj += "[|";
                    }

                    // A bar label follows the sign after '@'. The readers keep the text after that
                    // '@' as partTxt.
                    String partTxt = note.getPartTxt();
                    if (!TextUtils.isEmpty(partTxt)) {
                        dzxj += "@" + partTxt;
                    }

                    // When element 1 is a bar, the time signature follows it. All spaces are
                    // removed from the token, which at this point is all dzxj holds, and " 3/4" is
                    // appended. The line then starts with the sign, for example "| 3/4", which
                    // isNoteStart accepts. The readers skip any token containing '/', which is why
                    // the signature stands apart after a space.
                    if (i == 1) {
                        //去掉空格，在第一个分段符号后加上拍号
                        String modify = dzxj.replaceAll(" ", "");
                        HeaderBean headerBean = list.get(0).getHeaderBean();
                        String jpgdf = headerBean.getJz1() + "/" + headerBean.getJz2();
                        dzxj = modify + " " + jpgdf;
                    }

                    // These marks follow the bar sign and any label. Bar parsing only checks
                    // whether the token contains them.
                    if (note.isThree()) {
                        dzxj += "^";
                    }

                    if (note.isTrill()) {
                        dzxj += "~";
                    }

                    if (note.isBreathe()) {
                        dzxj += "V";
                    }

                    // The closing '>' is written after every other mark of the bar token. The
                    // readers find it with endsWith and take the body before it.
                    if (isXfz == 3 || isXfz == 4) {
                        dzxj += ">";
                    }
                }
            }
        }

        // The note line is written once, after the loop, then four "lyrics:" blocks in row order.
        // Each row first goes through StringUtil.fullToHalf. All four blocks are written, even
        // when a row is empty.
        String gca = gc1;
        gca = StringUtil.fullToHalf(gca);
        TxtFileHelper.appendLine(dzxj, "\n");
        TxtFileHelper.appendLine( "lyrics:", "\r\n");
        TxtFileHelper.appendLine(gca, "\n");
        String gcb = gc2;
        gcb = StringUtil.fullToHalf(gcb);
        TxtFileHelper.appendLine("lyrics:", "\r\n");
        TxtFileHelper.appendLine( gcb, "\n");
        String gcc = gc3;
        gcc = StringUtil.fullToHalf(gcc);
        TxtFileHelper.appendLine("lyrics:", "\r\n");
        TxtFileHelper.appendLine( gcc, "\n");
        String gcd = gc4;
        gcd = StringUtil.fullToHalf(gcd);
        TxtFileHelper.appendLine("lyrics:", "\r\n");
        TxtFileHelper.appendLine(gcd, "\n");
    }

    public static int getLyricIndex() {
        return lyricIndex;
    }

    /**
     * Stores and returns the index. The loadNotesFromFile callback uses it to move to the next
     * lyric row.
     */
    public static int setLyricIndex(int lyricIndex) {
        TxtLocalChangeUtil.lyricIndex = lyricIndex;
        return lyricIndex;
    }

    /**
     * Returns the field's array itself, so appending through the result changes the shared rows,
     * as the loadNotesFromFile callback does.
     */
    public static String[] getLyricLines() {
        return lyricLines;
    }

    /**
     * Builds notes from lines already in memory. A "title:" line fills the header from
     * preferences, and the "lyricist:" line adds the note that holds that header. In the order
     * writeNotesToTxt uses, that note lands at index 0, ahead of every note token. Other header
     * lines fall through to the later branches and are dropped until lyrics have started. Without
     * a "lyricist:" line no header note is added, yet assignLyrics still skips whatever sits at
     * index 0.
     */
    public static List<JpEditBean.Note> parseTxtLines(List<String> lineStrings, HeaderBean headerBean) {
        List<JpEditBean.Note> arrayList = new ArrayList<>();
        // Resets all shared static state so nothing from an earlier parse carries over.
        inSlur = false;
        xfzStarted = false;
        inLyrics = false;
        lyricIndex = -1;
        lyricLines = new String[]{"", "", "", ""};

        // Each line is tested in this order: header prefixes, note line, "lyrics:", then lyric
        // text. Because the note-line test comes before the lyric branches, a line inside a lyric
        // block whose first non-space character is a digit, '|', '[', '(' or '<' is parsed as
        // notes.
        for (int i = 0; i < lineStrings.size(); i++) {
            String line = lineStrings.get(i);

            //如果是title:
            if (line.startsWith("title:")) {
                // The value on the title line is ignored. The header fields come from preferences
                // through readHeaderFromPrefs.
                readHeaderFromPrefs(headerBean);
            }
            //composer:不处理
            else if (line.startsWith("composer:")) {
            }
            //lyricist:
            else if (line.startsWith("lyricist:")) {
                // An empty note that carries only the header. It becomes the element 0 that
                // writeNotesToTxt reads the header from and that assignLyrics skips.
                JpEditBean.Note note = new JpEditBean.Note();
                note.setHeaderBean(headerBean);
                arrayList.add(note);
            }

            //如果是小节
            else if (isNoteLine(line)) {
                // Tokens are split on single spaces. A leading space or two spaces in a row give
                // an empty token, which holds no '/' or '|' and becomes a plain note with no pitch
                // text.
                String[] arr_str = line.split(" ");
                for (int j = 0; j < arr_str.length; j++) {
                    JpEditBean.Note note = new JpEditBean.Note();

                    DebugPrinter.print("kkkkkkkkkkkk:" + arr_str[j] + "#############length:" + arr_str[j].length());

                    //拍号跳过
                    if (arr_str[j].contains("/")) {
                        // A time signature such as "3/4" adds no note. Any token containing '/' is
                        // dropped the same way.
                        continue;
                    } else {
                        // line_body is the token without its house marks. Only the bar branch uses
                        // it; the mark tests below still look at the whole token.
                        String line_body = arr_str[j];
                        //找到分段符号
                        if (arr_str[j].contains("|")) {
                            //房子记号
                            if (arr_str[j].trim().startsWith("<") && arr_str[j].trim().endsWith(">")) {
                                // House marks: "<12$|>" opens and closes on one bar (state 4,
                                // number "12", body "|"). "<12$|" only opens (state 1), and "|>"
                                // only closes (state 3). Any other bar gets state 2 while the flag
                                // is set. A token starting with '<' must contain '$', since the
                                // body is the piece after it.
                                note.setFangState(4);
                                note.setXfzNum(arr_str[j].split("<")[1].split("\\$")[0]);
                                line_body = arr_str[j].split("\\$")[1].split(">")[0];

                                xfzStarted = true;
                            } else if (arr_str[j].trim().startsWith("<")) {
                                note.setFangState(1);
                                note.setXfzNum(arr_str[j].split("<")[1].split("\\$")[0]);

                                xfzStarted = true;
                                line_body = arr_str[j].split("\\$")[1];
                            } else if (arr_str[j].trim().endsWith(">")) {
                                xfzStarted = false;
                                note.setFangState(3);
                                line_body = arr_str[j].split(">")[0];
                            } else {
                                if (xfzStarted) {
                                    note.setFangState(2);
                                }
                            }
                            //三连音
                            if (arr_str[j].contains("^")) {
                                // For bars the triplet test only asks whether a '^' occurs
                                // anywhere in the token. A bar with one always gets threeState
                                // "0-1-0", and one without gets "0-0-0".
                                note.setThree(true);
                                note.setThreeState("0-1-0");
                            } else {
                                note.setThree(false);
                                note.setThreeState("0-0-0");
                            }

                            //颤
                            if (arr_str[j].contains("~")) {
                                note.setTrill(true);
                            } else {
                                note.setTrill(false);
                            }

                            //换气
                            if (arr_str[j].contains("V")) {
                                note.setBreathe(true);
                            } else {
                                note.setBreathe(false);
                            }

                            // Text after the first '@' in the body is the bar label. Anything
                            // after a second '@' is ignored.
                            String[] cont = line_body.split("@");
                            String content = cont[0];
                            if (cont.length > 1) {
                                String pt = cont[1];
                                note.setPartTxt(pt);
                            }

                            DebugPrinter.print("mmmmmmmmmmmmmmmmcontent:" + content);
                            // The trimmed sign maps to the stored bar code, the reverse of
                            // writeNotesToTxt. If the content is not exactly one of these signs,
                            // for example with marks attached, partText is not set here.
                            if (content.trim().equals("|")) {
                                note.setPartText("x");
                            } else if (content.trim().equals("||")) {
                                note.setPartText("xx");
                            } else if (content.trim().equals(":|:")) {
                                note.setPartText("dxcxd");
                            } else if (content.trim().equals("|:")) {
                                note.setPartText("cxd");
                            } else if (content.trim().equals(":|")) {
                                note.setPartText("dxc");
                            } else if (content.trim().equals("|]")) {
                                note.setPartText("xc");
                            } else if (content.trim().equals("[|")) {
                                note.setPartText("cx");
                            }
                            DebugPrinter.print("mmmmmmmmmmmmmmmmgetPartText:" + note.getPartText());

                            // Every token that contains '|' becomes a part note, whether or not
                            // its sign was recognised.
                            note.setPart(true);

                            // A bar inside an open slur is marked "0-1-0" so the slur runs across
                            // it. Bars never change inSlur itself.
                            if (inSlur) {
                                note.setYyxState("0-1-0");
                            }


                        } else {
                            //房子记号
                            if (xfzStarted) {
                                // Plain notes inside an open house mark get state 2, like the bars
                                // between the opening and closing marks.
                                note.setFangState(2);
                            }

                            //装饰音
                            if (arr_str[j].contains("@")) {
                                // Grace notes sit between two '@' signs, separated by '&'. The
                                // text between the first and second '@' is parsed. Then the group
                                // is cut out of the token so the later tests see only the main
                                // note: "(@1'&2@3" gives grace notes "1" (top 1) and "2" and
                                // leaves "(3". The token needs a closing '@' followed by more
                                // text, or the index 2 lookup throws.
                                String symbolString = arr_str[j];
                                String[] symbols = symbolString.split("@")[1].split("&");

                                List<JpEditBean.Note.AppoggiaturaBean> appoggiaturaBeanList = new ArrayList<>();

                                for (int y = 0; y < symbols.length; y++) {
                                    String symbol = symbols[y];
                                    JpEditBean.Note.AppoggiaturaBean appoggiaturaBean = new JpEditBean.Note.AppoggiaturaBean();

                                    //装饰音底特殊符号
                                    if (symbol.contains("#")) {
                                        appoggiaturaBean.setAppoggiaturaShowHalf(true);
                                    }
                                    // Longer runs are tested first because contains would also
                                    // match a shorter run; "''''" would otherwise be taken as 1.
                                    if (symbol.contains("''''")) {
                                        appoggiaturaBean.setAppoggiaturaTop(4);
                                    } else if (symbol.contains("'''")) {
                                        appoggiaturaBean.setAppoggiaturaTop(3);
                                    } else if (symbol.contains("''")) {
                                        appoggiaturaBean.setAppoggiaturaTop(2);
                                    } else if (symbol.contains("'")) {
                                        appoggiaturaBean.setAppoggiaturaTop(1);
                                    }

                                    if (symbol.contains(",,,,")) {
                                        appoggiaturaBean.setAppoggiaturaBottom(4);
                                    } else if (symbol.contains(",,,")) {
                                        appoggiaturaBean.setAppoggiaturaBottom(3);
                                    } else if (symbol.contains(",,")) {
                                        appoggiaturaBean.setAppoggiaturaBottom(2);
                                    } else if (symbol.contains(",")) {
                                        appoggiaturaBean.setAppoggiaturaBottom(1);
                                    }

                                    // Each digit overwrites the text, so the last digit wins:
                                    // "1'2" gives "2". A symbol with no digit leaves the text
                                    // unset, and writeNotesToTxt then skips that grace note.
                                    char[] ch = symbol.toCharArray();
                                    for (int k = 0; k < ch.length; k++) {
                                        if (Character.isDigit(ch[k])) {
                                            appoggiaturaBean.setAppoggiaturaText(String.valueOf(ch[k]));
                                        }
                                    }
                                    appoggiaturaBeanList.add(appoggiaturaBean);
                                }
                                note.setAppoggiaturaBeans(appoggiaturaBeanList);


                                // Splitting again on the original token gives the piece before the
                                // group and the piece after it, dropping the '@' signs and the
                                // group itself.
                                String symbolString2 = arr_str[j].split("@")[0];
                                String symbolString3 = arr_str[j].split("@")[2];
                                arr_str[j] = symbolString2 + symbolString3;
                            }

                            //升号
                            if (arr_str[j].contains("#")) {
                                // The grace group is gone by now, so a '#' here belongs to the
                                // main note.
                                note.setShowHalf(true);
                            }
                            //设置小节音符高八度
                            if (arr_str[j].contains("''''")) {
                                // Octave apostrophes are counted on the whole token, longest run
                                // first, for the same reason as with grace notes.
                                note.setTopDian(4);
                            } else if (arr_str[j].contains("'''")) {
                                note.setTopDian(3);
                            } else if (arr_str[j].contains("''")) {
                                note.setTopDian(2);
                            } else if (arr_str[j].contains("'")) {
                                note.setTopDian(1);
                            }

                            //三连音
                            if (arr_str[j].contains("^^^")) {
                                // The triplet count sets both fields: three '^' give threeState
                                // "1-0-0" with threeNumber 3, two give "0-1-0" with 2, and one
                                // gives "0-0-1" with 1. writeNotesToTxt writes threeNumber back as
                                // that many '^'.
                                note.setThree(true);
                                note.setThreeState("1-0-0");
                                note.setThreeNumber(3);
                            } else if (arr_str[j].contains("^^")) {
                                note.setThree(true);
                                note.setThreeState("0-1-0");
                                note.setThreeNumber(2);
                            } else if (arr_str[j].contains("^")) {
                                note.setThree(true);
                                note.setThreeState("0-0-1");
                                note.setThreeNumber(1);
                            }

                            //颤
                            if (arr_str[j].contains("~")) {
                                note.setTrill(true);
                            } else {
                                note.setTrill(false);
                            }

                            //换气
                            if (arr_str[j].contains("V")) {
                                note.setBreathe(true);
                            } else {
                                note.setBreathe(false);
                            }

                            //设置小节音符低八度
                            if (arr_str[j].contains(",,,,")) {
                                // Bottom dots are counted as comma runs, longest first, from 4
                                // down to 1.
                                note.setBottomDian(4);
                            } else if (arr_str[j].contains(",,,")) {
                                note.setBottomDian(3);
                            } else if (arr_str[j].contains(",,")) {
                                note.setBottomDian(2);
                            } else if (arr_str[j].contains(",")) {
                                note.setBottomDian(1);
                            }

                            //右附点
                            if (arr_str[j].contains(".")) {
                                // Any '.' in the token sets a right dot of 1, the only value the
                                // writer emits.
                                note.setRightDian(1);
                            }

                            //多根下划线
                            if (arr_str[j].contains("==")) {
                                // Underline codes reverse the writer: "==" gives 4, '=' together
                                // with '_' gives 3, '=' alone gives 2 and '_' alone gives 1. "=="
                                // is tested first because it also contains '='.
                                note.setUnderLine(4);
                            } else if (arr_str[j].contains("=") && arr_str[j].contains("_")) {
                                note.setUnderLine(3);
                            } else if (arr_str[j].contains("=")) {
                                note.setUnderLine(2);
                            } else if (arr_str[j].contains("_")) {
                                note.setUnderLine(1);
                            }

                            //右边节线
                            if (arr_str[j].contains("---")) {
                                // Dash runs, longest first, give right-line counts 3, 2 or 1.
                                note.setRightLineCount(3);
                            } else if (arr_str[j].contains("--")) {
                                note.setRightLineCount(2);
                            } else if (arr_str[j].contains("-")) {
                                note.setRightLineCount(1);
                            }

                            //圆弧
                            //开始
                            if (arr_str[j].contains("(")) {
                                // '(' sets the third yyxState field to 1 and opens the slur for
                                // the following tokens. The current state must split into three
                                // '-' fields.
                                String[] xfz = note.getYyxState().split("-");
                                note.setYyxState(xfz[0] + "-" + xfz[1] + "-1");
                                inSlur = true;
                            }
                            //加当前总结束
                            if (arr_str[j].endsWith("))))")) {
                                // A trailing run of ')' sets the first field to one "1" per
                                // bracket, joined by '!', which writeNotesToTxt counts back out.
                                // Four brackets are tested first, because endsWith(")") would
                                // match every run. The slur is cleared only when the token holds
                                // no '('.
                                String[] xfz = note.getYyxState().split("-");
                                note.setYyxState("1!1!1!1" + "-" + xfz[1] + "-" + xfz[2]);
                                if (!arr_str[j].contains("(")) {
                                    inSlur = false;
                                }
                            }
                            //加当前总结束
                            else if (arr_str[j].endsWith(")))")) {
                                String[] xfz = note.getYyxState().split("-");
                                note.setYyxState("1!1!1" + "-" + xfz[1] + "-" + xfz[2]);
                                if (!arr_str[j].contains("(")) {
                                    inSlur = false;
                                }
                            }
                            //加当前总结束
                            else if (arr_str[j].endsWith("))")) {
                                String[] xfz = note.getYyxState().split("-");
                                note.setYyxState("1!1" + "-" + xfz[1] + "-" + xfz[2]);
                                if (!arr_str[j].contains("(")) {
                                    inSlur = false;
                                }
                            }
                            //加一
                            else if (arr_str[j].endsWith(")")) {
                                String[] xfz = note.getYyxState().split("-");
                                note.setYyxState("1" + "-" + xfz[1] + "-" + xfz[2]);
                                if (!arr_str[j].contains("(")) {
                                    inSlur = false;
                                }
                            }
                            //加总长度
                            else if (inSlur && !arr_str[j].contains("(")) {
                                // A note inside an open slur that neither opens nor closes it gets
                                // middle field 1.
                                String[] xfz = note.getYyxState().split("-");
                                note.setYyxState(xfz[0] + "-" + 1 + "-" + xfz[2]);
                            }

                            // The last digit in the token becomes the pitch text. A token with no
                            // digit leaves it unset. Character.isDigit also accepts digits from
                            // other scripts, such as full-width ones.
                            char[] ch = arr_str[j].toCharArray();
                            for (int k = 0; k < ch.length; k++) {
                                if (Character.isDigit(ch[k])) {
                                    note.setLineText(String.valueOf(ch[k]));
                                }
                            }
                        }
                        // Every token except a time signature adds exactly one note, bars
                        // included. The list order therefore matches the token order.
                        arrayList.add(note);
                    }
                }

            }
            //歌词段开始
            else if (line.startsWith("lyrics:")) {
                // Each "lyrics:" line starts the next of the four rows.
                inLyrics = true;
                lyricIndex++;
            }
            //歌词
            else if (inLyrics) {
                // Lines are joined with no separator, so a row split over two lines runs together:
                // "a b" followed by "c" becomes "a bc".
                lyricLines[lyricIndex] += line;
            }
        }

        // Empty rows are skipped, so the matching lyric field of each note stays as the note was
        // built.
        for (int i = 0; i < lyricLines.length; i++) {
            if (!TextUtils.isEmpty(lyricLines[i])) {
                assignLyrics(arrayList, lyricLines[i], i);
            }
        }

        // The flat list, header note first, goes to NoteUtils.splitPartNotes, and its result is
        // returned.
        return NoteUtils.splitPartNotes(arrayList);
    }

    /**
     * Reads the saved text line by line through TxtFileHelper.getTxt and applies the same token
     * rules as parseTxtLines, going through the static accessors instead of the fields. Header
     * values come from the file's own prefixed lines into one HeaderBean that every header note
     * shares. Empty lines are skipped before any test. The lyric rows are then handed to
     * assignLyrics and the list to NoteUtils.splitPartNotes, as in parseTxtLines.
     */
    public static List<JpEditBean.Note> loadNotesFromFile() {
        // Raw list type. Only JpEditBean.Note objects are added, and the list is returned where a
        // typed list is expected.
        List arrayList = new ArrayList<>();
        HeaderBean headerBean = new HeaderBean();

        // Resets the shared static state, as parseTxtLines does.
        inSlur = false;
        xfzStarted = false;
        inLyrics = false;
        lyricIndex = -1;
        lyricLines = new String[]{"", "", "", ""};

        // The lyric loop below runs as soon as getTxt returns, so it only sees what the callback
        // has appended by then.
        TxtFileHelper.getTxt(new CallBack() {
            @Override
            public void getLineTxt(String line) {
                DebugPrinter.print("333333333333line:" + line + "##############length:" + line.length());
                // Skipping empty lines here means they neither add notes nor reach the lyric
                // branch.
                if (TextUtils.isEmpty(line)) {
                    return;
                }
                if (line.startsWith("title:")) {
                    // split(":", -1) keeps trailing empty strings, so an empty value such as
                    // "title:" gives "". A value containing ':' is cut at the first one.
                    headerBean.setTitle(line.split(":", -1)[1]);
                } else if (line.startsWith("composer:")) {
                    headerBean.setZq(line.split(":", -1)[1]);
                } else if (line.startsWith("lyricist:")) {
                    headerBean.setZc(line.split(":", -1)[1]);
                } else if (line.startsWith("rhythm:")) {
                    // "3/4" gives Jz1 "3" and Jz2 "4". Unlike in readHeaderFromPrefs, a missing '/' here is not
                    // caught.
                    String jieZouZhiShi = line.split(":")[1];
                    // For "3/4", Jz1 becomes "3" and Jz2 becomes "4".
                    headerBean.setJz1(jieZouZhiShi.split("/")[0]);
                    headerBean.setJz2(jieZouZhiShi.split("/")[1]);
                } else if (line.startsWith("original:")) {
                    headerBean.setYd(line.split(":", -1)[1]);
                } else if (line.startsWith("selected:")) {
                    headerBean.setXd(line.split(":", -1)[1]);
                } else if (line.startsWith("speed:")) {
                    headerBean.setSpeed(line.split(":", -1)[1]);
                } else if (line.startsWith("singer:")) {
                    headerBean.setSinger(line.split(":", -1)[1]);
                } else if (isNoteLine(line)) {
                    // A note holding only the header is added ahead of each note line's tokens.
                    // The first of these becomes index 0, which assignLyrics skips and from which
                    // writeNotesToTxt reads the header.
                    JpEditBean.Note note = new JpEditBean.Note();
                    // The same headerBean object is set on every header note, so header lines read
                    // after a note line still show up in earlier header notes.
                    note.setHeaderBean(headerBean);
                    arrayList.add(note);

                    // Tokens follow the same rules as in parseTxtLines, including the empty token
                    // that a leading space produces.
                    String[] arr_str = line.split(" ");
                    for (int i = 0; i < arr_str.length; i++) {
                        JpEditBean.Note note1 = new JpEditBean.Note();

                        //拍号跳过
                        if (arr_str[i].contains("/")) {
                            continue;
                        } else {
                            String line_body = arr_str[i];
                            DebugPrinter.print("33333333333333noteAll:" + arr_str[i]);
                            //找到分段符号
                            if (arr_str[i].contains("|")) {
                                //房子记号
                                DebugPrinter.print("33333333333333isXfzStart:" + isXfzStarted());
                                // House marks as in parseTxtLines: "<n$" opens (state 1), a token
                                // with both ends is state 4, a trailing '>' closes (state 3), and
                                // bars in between get state 2.
                                if (arr_str[i].trim().startsWith("<") && arr_str[i].trim().endsWith(">")) {
                                    note1.setFangState(4);
                                    note1.setXfzNum(arr_str[i].split("<")[1].split("\\$")[0]);
                                    line_body = arr_str[i].split("\\$")[1].split(">")[0];
                                    setXfzStarted(true);
                                } else if (arr_str[i].trim().startsWith("<")) {
                                    note1.setFangState(1);
                                    note1.setXfzNum(arr_str[i].split("<")[1].split("\\$")[0]);
                                    setXfzStarted(true);
                                    line_body = arr_str[i].split("\\$")[1];
                                } else if (arr_str[i].trim().endsWith(">")) {
                                    setXfzStarted(false);
                                    note1.setFangState(3);
                                    line_body = arr_str[i].split(">")[0];
                                } else {
                                    if (isXfzStarted()) {
                                        note1.setFangState(2);
                                    }
                                }

                                //三连音
                                if (arr_str[i].contains("^")) {
                                    // A bar with any '^' gets threeState "0-1-0"; one without gets
                                    // "0-0-0".
                                    note1.setThree(true);
                                    note1.setThreeState("0-1-0");
                                } else {
                                    note1.setThree(false);
                                    note1.setThreeState("0-0-0");
                                }

                                //颤
                                if (arr_str[i].contains("~")) {
                                    note1.setTrill(true);
                                } else {
                                    note1.setTrill(false);
                                }

                                //换气
                                if (arr_str[i].contains("V")) {
                                    note1.setBreathe(true);
                                } else {
                                    note1.setBreathe(false);
                                }

                                DebugPrinter.print("33333333333333content:" + line_body);

                                // Text after the first '@' in the body becomes the bar label.
                                String[] cont = line_body.split("@");
                                String content = cont[0];
                                if (cont.length > 1) {
                                    String pt = cont[1];
                                    note1.setPartTxt(pt);
                                }
                                // Same sign-to-code mapping as in parseTxtLines. An unrecognised
                                // sign leaves partText unset.
                                if (content.trim().equals("|")) {
                                    note1.setPartText("x");
                                } else if (content.trim().equals("||")) {
                                    note1.setPartText("xx");
                                } else if (content.trim().equals(":|:")) {
                                    note1.setPartText("dxcxd");
                                } else if (content.trim().equals("|:")) {
                                    note1.setPartText("cxd");
                                } else if (content.trim().equals(":|")) {
                                    note1.setPartText("dxc");
                                } else if (content.trim().equals("|]")) {
                                    note1.setPartText("xc");
                                } else if (content.trim().equals("[|")) {
                                    note1.setPartText("cx");
                                }

                                note1.setPart(true);

                                // Bars within an open slur carry "0-1-0"; the flag itself is left
                                // unchanged.
                                if (isSlurActive()) {
                                    note1.setYyxState("0-1-0");
                                }
                            } else {
                                //房子记号
                                if (isXfzStarted()) {
                                    note1.setFangState(2);
                                }

                                //装饰音
                                if (arr_str[i].contains("@")) {
                                    // The grace group between the first two '@' signs is parsed
                                    // and cut out, as in parseTxtLines. The token needs a closing
                                    // '@' followed by more text.
                                    String symbolString = arr_str[i];
                                    String[] symbols = symbolString.split("@")[1].split("&");

                                    List<JpEditBean.Note.AppoggiaturaBean> appoggiaturaBeanList = new ArrayList<>();

                                    for (int y = 0; y < symbols.length; y++) {
                                        String symbol = symbols[y];
                                        JpEditBean.Note.AppoggiaturaBean appoggiaturaBean = new JpEditBean.Note.AppoggiaturaBean();

                                        //装饰音底特殊符号
                                        if (symbol.contains("#")) {
                                            appoggiaturaBean.setAppoggiaturaShowHalf(true);
                                        }
                                        if (symbol.contains("''''")) {
                                            appoggiaturaBean.setAppoggiaturaTop(4);
                                        } else if (symbol.contains("'''")) {
                                            appoggiaturaBean.setAppoggiaturaTop(3);
                                        } else if (symbol.contains("''")) {
                                            appoggiaturaBean.setAppoggiaturaTop(2);
                                        } else if (symbol.contains("'")) {
                                            appoggiaturaBean.setAppoggiaturaTop(1);
                                        }


                                        if (symbol.contains(",,,,")) {
                                            appoggiaturaBean.setAppoggiaturaBottom(4);
                                        } else if (symbol.contains(",,,")) {
                                            appoggiaturaBean.setAppoggiaturaBottom(3);
                                        } else if (symbol.contains(",,")) {
                                            appoggiaturaBean.setAppoggiaturaBottom(2);
                                        } else if (symbol.contains(",")) {
                                            appoggiaturaBean.setAppoggiaturaBottom(1);
                                        }


                                        // The last digit in the symbol becomes the grace note
                                        // text.
                                        char[] ch = symbol.toCharArray();
                                        for (int k = 0; k < ch.length; k++) {
                                            if (Character.isDigit(ch[k])) {
                                                appoggiaturaBean.setAppoggiaturaText(String.valueOf(ch[k]));
                                            }
                                        }
                                        appoggiaturaBeanList.add(appoggiaturaBean);
                                    }
                                    note1.setAppoggiaturaBeans(appoggiaturaBeanList);


                                    // Rebuilds the token from the pieces before and after the
                                    // grace group.
                                    String symbolString2 = arr_str[i].split("@")[0];
                                    String symbolString3 = arr_str[i].split("@")[2];
                                    arr_str[i] = symbolString2 + symbolString3;
                                }

                                //升号
                                if (arr_str[i].contains("#")) {
                                    note1.setShowHalf(true);
                                }
                                //三连音
                                if (arr_str[i].contains("^^^")) {
                                    // Triplet, trill and breath tests run before the octave marks
                                    // here, unlike in parseTxtLines. Each test sets its own field,
                                    // so the order does not change the result.
                                    note1.setThree(true);
                                    note1.setThreeState("1-0-0");
                                    note1.setThreeNumber(3);
                                } else if (arr_str[i].contains("^^")) {
                                    note1.setThree(true);
                                    note1.setThreeState("0-1-0");
                                    note1.setThreeNumber(2);
                                } else if (arr_str[i].contains("^")) {
                                    note1.setThree(true);
                                    note1.setThreeState("0-0-1");
                                    note1.setThreeNumber(1);
                                }

                                //颤
                                if (arr_str[i].contains("~")) {
                                    note1.setTrill(true);
                                } else {
                                    note1.setTrill(false);
                                }

                                //换气
                                if (arr_str[i].contains("V")) {
                                    note1.setBreathe(true);
                                } else {
                                    note1.setBreathe(false);
                                }


                                //设置小节音符高八度
                                if (arr_str[i].contains("''''")) {
                                    // Longest apostrophe run first, from 4 down to 1.
                                    note1.setTopDian(4);
                                } else if (arr_str[i].contains("'''")) {
                                    note1.setTopDian(3);
                                } else if (arr_str[i].contains("''")) {
                                    note1.setTopDian(2);
                                } else if (arr_str[i].contains("'")) {
                                    note1.setTopDian(1);
                                }

                                //设置小节音符低八度
                                if (arr_str[i].contains(",,,,")) {
                                    note1.setBottomDian(4);
                                } else if (arr_str[i].contains(",,,")) {
                                    note1.setBottomDian(3);
                                } else if (arr_str[i].contains(",,")) {
                                    note1.setBottomDian(2);
                                } else if (arr_str[i].contains(",")) {
                                    note1.setBottomDian(1);
                                }

                                //右附点
                                if (arr_str[i].contains(".")) {
                                    note1.setRightDian(1);
                                }

                                //多根下划线
                                if (arr_str[i].contains("==")) {
                                    // "==" is tested first because it also contains '='.
                                    note1.setUnderLine(4);
                                } else if (arr_str[i].contains("=") && arr_str[i].contains("_")) {
                                    note1.setUnderLine(3);
                                } else if (arr_str[i].contains("=")) {
                                    note1.setUnderLine(2);
                                } else if (arr_str[i].contains("_")) {
                                    note1.setUnderLine(1);
                                }

                                //右边节线
                                if (arr_str[i].contains("---")) {
                                    note1.setRightLineCount(3);
                                } else if (arr_str[i].contains("--")) {
                                    note1.setRightLineCount(2);
                                } else if (arr_str[i].contains("-")) {
                                    note1.setRightLineCount(1);
                                }

                                //圆弧
                                //开始
                                if (arr_str[i].contains("(")) {
                                    // The slur opens and closes through setSlurActive under the
                                    // same rules as in parseTxtLines; a closing token that also
                                    // holds '(' keeps it open.
                                    String[] xfz = note1.getYyxState().split("-");
                                    note1.setYyxState(xfz[0] + "-" + xfz[1] + "-1");
                                    setSlurActive(true);
                                }
                                //加当前总结束
                                if (arr_str[i].endsWith("))))")) {
                                    String[] xfz = note1.getYyxState().split("-");
                                    note1.setYyxState("1!1!1!1" + "-" + xfz[1] + "-" + xfz[2]);
                                    if (!arr_str[i].contains("(")) {
                                        setSlurActive(false);
                                    }
                                }
                                //加当前总结束
                                else if (arr_str[i].endsWith(")))")) {
                                    String[] xfz = note1.getYyxState().split("-");
                                    note1.setYyxState("1!1!1" + "-" + xfz[1] + "-" + xfz[2]);
                                    if (!arr_str[i].contains("(")) {
                                        setSlurActive(false);
                                    }
                                }
                                //加当前总结束
                                else if (arr_str[i].endsWith("))")) {
                                    String[] xfz = note1.getYyxState().split("-");
                                    note1.setYyxState("1!1" + "-" + xfz[1] + "-" + xfz[2]);
                                    if (!arr_str[i].contains("(")) {
                                        setSlurActive(false);
                                    }
                                }
                                //加一
                                else if (arr_str[i].endsWith(")")) {
                                    String[] xfz = note1.getYyxState().split("-");
                                    note1.setYyxState("1" + "-" + xfz[1] + "-" + xfz[2]);
                                    if (!arr_str[i].contains("(")) {
                                        setSlurActive(false);
                                    }
                                }
                                //加总长度
                                else if (isSlurActive() && !arr_str[i].contains("(")) {
                                    // Middle field 1 for a note inside the slur that neither opens
                                    // nor closes it.
                                    String[] xfz = note1.getYyxState().split("-");
                                    note1.setYyxState(xfz[0] + "-" + 1 + "-" + xfz[2]);
                                }


                                // The last digit in the token becomes the pitch text.
                                char[] ch = arr_str[i].toCharArray();
                                for (int k = 0; k < ch.length; k++) {
                                    if (Character.isDigit(ch[k])) {
                                        note1.setLineText(String.valueOf(ch[k]));
                                    }
                                }
                            }
                            // One note per token except time signatures, added after that line's
                            // header note.
                            arrayList.add(note1);
                        }
                    }

                } else if (line.startsWith("lyrics:")) {
                    // Moves to the next lyric row through the accessors, starting from row 0.
                    setInLyrics(true);
                    setLyricIndex(getLyricIndex() + 1);
                } else if (isInLyrics()) {
                    // Appends through the shared array from getLyricLines, with no separator
                    // between lines.
                    getLyricLines()[getLyricIndex()] += line;
                }
            }
        });

        // Rows filled by the callback are handed out to the notes. Element 0 is the first header
        // note, which assignLyrics skips.
        for (int i = 0; i < lyricLines.length; i++) {
            DebugPrinter.print("333333333333333gcList：" + lyricLines[i]);
            if (!TextUtils.isEmpty(lyricLines[i])) {
                assignLyrics(arrayList, lyricLines[i], i);
            }
        }

        // Returns the result of NoteUtils.splitPartNotes for the flat list.
        return NoteUtils.splitPartNotes(arrayList);
    }

    /**
     * Counts grace notes with non-empty text; a null list gives 0. writeNotesToTxt uses this to know
     * which grace note gets the closing '@'.
     */
    public static int countAppoggiaturaTexts(JpEditBean.Note note) {
        int total = 0;
        if (note.getAppoggiaturaBeans() == null) {
            return total;
        }
        for (int i = 0; i < note.getAppoggiaturaBeans().size(); i++) {
            if (!TextUtils.isEmpty(note.getAppoggiaturaBeans().get(i).getAppoggiaturaText())) {
                total++;
            }
        }
        return total;
    }

    /**
     * A line holds notes when its first non-space character is '|', '[', '(', '<' or a digit. All
     * spaces are removed first, so "  | 1" qualifies and a blank line does not. A line that starts
     * with '@' or '#', as when the first written note has a grace group or a sharp, does not
     * qualify.
     */
    public static boolean isNoteStart(String line) {
        boolean isyf;
        line = line.replaceAll(" ", "");
        char[] chars = line.toCharArray();
        DebugPrinter.print("kkkkkkkkkkkkkkkisyf:" + line);

        //只有空格的行不是小节
        if (chars.length == 0) {
            // A line made only of spaces is empty after the removal and has no first character to
            // test.
            return false;
        }

        // '[' admits lines that start with the "[|" bar sign, and '<' lines that start with a
        // house mark.
        String firstChar = String.valueOf(chars[0]);
        if (firstChar.equals("|")) {
            return true;
        } else if (firstChar.equals("[")) {
            return true;
        } else if (Character.isDigit(chars[0])) {
            return true;
        } else if (firstChar.equals("(")) {
            return true;
        } else if (firstChar.equals("<")) {
            return true;
        } else if (firstChar.equals("|")) {
            return true;
        }
        isyf = false;
        DebugPrinter.print("33333333333333isyf:" + isyf);
        return isyf;
    }

    /**
     * Hands one lyric row to the notes. Tokens split on single spaces are matched in order to the
     * notes from index 1 on, skipping bars, and "+1" becomes empty text. Row 0 to 3 fills text,
     * text1, text2 or text3; any other row number uses up tokens but sets nothing. Extra tokens
     * are ignored. For row 0 "a +1 b" over [header, n1, bar, n2, n3, n4], the result is n1 "a", n2
     * "", n3 "b" and n4 "".
     */
    public static void assignLyrics(List<JpEditBean.Note> notes,
                                     String lyricLine, int noteRow) {
        DebugPrinter.print("222222222222setGcAll:" + lyricLine);
        // Two spaces in a row give an empty token, which still takes a note and sets an empty
        // lyric.
        String[] tokens = lyricLine.split(" ");

        int tokenIndex = 0;
        // Starts at 1 because index 0 holds the header.
        for (int noteIndex = 1; noteIndex < notes.size(); noteIndex++) {
            if (notes.get(noteIndex).isPart()) continue;

            if (tokenIndex < tokens.length) {
                String lyric = String.valueOf(tokens[tokenIndex]);
                DebugPrinter.print("222222222222text:" + lyric);

                // "+1" is the placeholder writeNotesToTxt writes for an empty lyric.
                String displayLyric = lyric.equals("+1") ? "" : lyric;

                if (noteRow == 0) {
                    notes.get(noteIndex).setText(displayLyric);
                } else if (noteRow == 1) {
                    notes.get(noteIndex).setText1(displayLyric);
                } else if (noteRow == 2) {
                    notes.get(noteIndex).setText2(displayLyric);
                } else if (noteRow == 3) {
                    notes.get(noteIndex).setText3(displayLyric);
                }
                tokenIndex++;
            } else if (noteRow == 0) {
                // Once row 0 runs out of tokens, the remaining notes get empty text. Rows 1 to 3
                // leave the remaining notes unchanged.
                notes.get(noteIndex).setText("");
            }
        }
    }

}
