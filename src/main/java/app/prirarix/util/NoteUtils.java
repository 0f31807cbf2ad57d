/*
 * Rewrites note lists in place and returns the same list. splitPartNotes moves part of the xfzNum
 * of part notes onto the following note. transposeNotes treats element 0 as the holder of the
 * header and shifts every later note by the semitone distance between two key names. It uses
 * getChromaticScale to find that distance and getNotePatterns as an 84-step pitch ladder.
 */
package app.prirarix.util;

import android.text.TextUtils;

import com.zenmerix.dongjianpu.bean.JpEditBean;

import java.util.List;

public class NoteUtils {
    /**
     * A part note whose xfzNum has two or more characters keeps its first two characters, and the
     * rest replaces the next note's value. Example: "1234" leaves "12" here and sets "34" on the
     * next note; "12" leaves "12" and sets "". A part note with a null xfzNum throws
     * NullPointerException.
     */
    public static List<JpEditBean.Note> splitPartNotes(List<JpEditBean.Note> notes){
        for (int i = 0; i <notes.size() ; i++) {
              if(notes.get(i).isPart()){
                  String num=notes.get(i).getXfzNum();
                  DebugPrinter.print("aaaaaaaaaaanum:"+num);
                  if(num.length()>1){
                      char[] chars = num.toCharArray();
                      String preStr="";
                      String nextStr="";
                      for (int j = 0; j < chars.length; j++) {
                          if(j==0||j==1){
                              preStr+=String.valueOf(chars[j]);
                          }else{
                              nextStr+=String.valueOf(chars[j]);
                          }
                      }
                      DebugPrinter.print("aaaaaaaaaaanum1:"+preStr+"bbbbbbbbbbbbbb:"+preStr);
                      DebugPrinter.print("aaaaaaaaaaanum2:"+nextStr);
                      notes.get(i).setXfzNum(preStr);
                     // The last note has no follower, so its remainder is dropped.
                     if(i+1<notes.size()) notes.get(i+1).setXfzNum(nextStr);
                  }
              }
        }
        return notes;
    }

    /**
     * An empty or null newDs returns the list unchanged; otherwise notes.get(0) must exist and
     * have a header.
     */
    public static List<JpEditBean.Note> transposeNotes(List<JpEditBean.Note> notes, String newDs) {
        if (TextUtils.isEmpty(newDs)) return notes;
        String preDs = notes.get(0).getHeaderBean().getYd();
        DebugPrinter.print("999999999999preDs:"+preDs);
        String[] normalChromaticScale = getChromaticScale();
        int preIndex = -1, newIndex = -1;
        // The lookup ignores case. A key name not in the scale leaves its index at -1, which still
        // enters the shift arithmetic.
        for (int i = 0; i < normalChromaticScale.length; i++) {
            if (normalChromaticScale[i].equalsIgnoreCase(preDs)) {
                preIndex = i;
            }
            if (normalChromaticScale[i].equalsIgnoreCase(newDs)) {
                newIndex = i;
            }
        }
        notes.get(0).getHeaderBean().setXd(newDs);
        // Example: from "C" (index 0) to "D" (index 2) gives +2; from "A" (9) to "C" (0) gives -9,
        // so every note moves down nine semitones rather than up three.
        int semitoneShift = newIndex - preIndex;
        String[] notePattern = getNotePatterns();

        for (int i = 1; i < notes.size(); i++) {
            for (int j = 0; j < notePattern.length; j++) {
                int topDian = notes.get(i).getTopDian();
                String lineText = notes.get(i).getLineText();
                boolean isShowHalf = notes.get(i).isShowHalf();
                int bottomDian = notes.get(i).getBottomDian();
                // Builds the lookup key in the getNotePatterns form: an optional "#", the degree,
                // one "d" per lower dot and one "g" per upper dot. Example: sharp, degree 5 and
                // one lower dot give "#5d". A note with both kinds of dot, more than three of
                // either, or a degree such as "0" matches no pattern and stays unchanged.
                String text = (isShowHalf ? "#" : "") + lineText;
                if (bottomDian > 0) {
                    for (int k = 0; k < bottomDian; k++) {
                        text = text + "d";
                    }
                }
                if (topDian > 0) {
                    for (int k = 0; k < topDian; k++) {
                        text = text + "g";
                    }
                }
                if (text.equalsIgnoreCase(notePattern[j])) {
                    // Example: "5d" sits at index 31 (block 2 times 12, plus position 7); a shift
                    // of +2 gives index 33, which is "6d".
                    int finalIndex = j + semitoneShift;
                    if (finalIndex >= 0 && finalIndex < notePattern.length) {
                        String newPattern = notePattern[finalIndex];
                        notes.get(i).setShowHalf(newPattern.contains("#"));
                        // Checked from longest to shortest because "ddd" also contains "dd" and
                        // "d"; the reverse order would give every lowered note a single dot.
                        if (newPattern.contains("ddd")) {
                            notes.get(i).setBottomDian(3);
                        } else if (newPattern.contains("dd")) {
                            notes.get(i).setBottomDian(2);
                        } else if (newPattern.contains("d")) {
                            notes.get(i).setBottomDian(1);
                        } else {
                            notes.get(i).setBottomDian(0);
                        }

                        if (newPattern.contains("ggg")) {
                            notes.get(i).setTopDian(3);
                        } else if (newPattern.contains("gg")) {
                            notes.get(i).setTopDian(2);
                        } else if (newPattern.contains("g")) {
                            notes.get(i).setTopDian(1);
                        } else {
                            notes.get(i).setTopDian(0);
                        }
                        // The degree is the character after a leading "#", otherwise the first
                        // character.
                        char[] chars = newPattern.toCharArray();
                        if (String.valueOf(chars[0]).equals("#")) {
                            notes.get(i).setLineText(String.valueOf(chars[1]));
                        } else {
                            notes.get(i).setLineText(String.valueOf(chars[0]));
                        }
                    } else {
                        // Shifting past either end of the 84-step range turns the note into a rest
                        // "0" with no dots and no sharp.
                        notes.get(i).setTopDian(0);
                        notes.get(i).setBottomDian(0);
                        notes.get(i).setShowHalf(false);
                        notes.get(i).setLineText("0");
                    }
                    // Stops at the first match, so a rewritten note is not matched again by a
                    // later pattern and shifted twice.
                    break;
                }
            }

        }
        return notes;
    }


    /**
     * Returns a new array of 84 pitch names in rising semitone order. It holds seven blocks of
     * twelve, from three lower dots ("ddd") through plain to three upper dots ("ggg"), with sharps
     * written with a leading "#".
     */
    public static String[] getNotePatterns() {
        String notes = "1ddd-#1ddd-2ddd-#2ddd-3ddd-4ddd-#4ddd-5ddd-#5ddd-6ddd-#6ddd-7ddd-1dd-#1dd-2dd-#2dd-3dd-4dd-#4dd-5dd-#5dd-6dd-#6dd-7dd-1d-#1d-2d-#2d-3d-4d-#4d-5d-#5d-6d-#6d-7d-1-#1-2-#2-3-4-#4-5-#5-6-#6-7-1g-#1g-2g-#2g-3g-4g-#4g-5g-#5g-6g-#6g-7g-1gg-#1gg-2gg-#2gg-3gg-4gg-#4gg-5gg-#5gg-6gg-#6gg-7gg-1ggg-#1ggg-2ggg-#2ggg-3ggg-4ggg-#4ggg-5ggg-#5ggg-6ggg-#6ggg-7ggg";
        String[] note = notes.split("-");
        return note;
    }

    /**
     * Twelve key names from C upward, using sharps only, so a flat name such as "Bb" is not found.
     * A new array is returned each call.
     */
    public static String[] getChromaticScale() {
        String[] normalChromaticScale = {
                "C", "C#", "D", "D#", "E", "F", "F#", "G", "G#", "A", "A#", "B"
        };
        return normalChromaticScale;
    }
}
