/*
 * Maps a numbered-notation note, a scale digit "1" to "7" plus an octave offset, to the relative
 * path of a guitar sample under guitar/, named by note letter and octave number. resolveMusicFile
 * takes the digit and the offset as arguments, applies the topDian fallback, and logs its input
 * and result. convertMusicName reads the digit and offset from a KeyBordWhiteBean and skips both
 * the fallback and the logging. Both walk the same ordered if/else table and return an empty
 * string, never null, when nothing matches.
 */
package app.prirarix.util;

import com.zenmerix.dongjianpu.bean.KeyBordWhiteBean;

public class MusicFileResolver {
    /**
     * yf is the digit "1" to "7" and must not be null. underCount counts octaves down from octave
     * 4, so a positive value lowers the pitch and a negative one raises it. topDian is used
     * only when underCount is 0. For example, yf "3" with underCount 0 and topDian 2 becomes
     * underCount -2, which gives guitar/E6.ogg.
     */
    public static String resolveMusicFile(String yf, int underCount,int topDian) {

        // When both values are non-zero, underCount wins and topDian is ignored. When both are
        // zero, the note stays in octave 4.
        if (underCount == 0 && topDian!=0) {
            // Subtracting turns an upward count into a negative offset: topDian 1 makes underCount
            // -1, which gives octave 5. A negative topDian would instead lower the pitch by that
            // many octaves.
            underCount = 0 - topDian;
        }

        // Printed after the fallback, so the logged underCount is the value the table below
        // actually matches.
        DebugPrinter.print("@@@@@@@@@@@@@@yf:" + yf);
        DebugPrinter.print("@@@@@@@@@@@@@@underCount:" + underCount);

        String musicName;
        // The file's octave number is 4 minus underCount, and digits 1 to 7 map to C, D, E, F, G,
        // A, B. For example "5" with underCount 3 gives 4 - 3 = 1, so guitar/G1.ogg. Each digit
        // and offset pair matches at most one branch, so the order of the branches does not change
        // the result.
        if (yf.equals("1") && underCount == 3) {
            musicName = "guitar/C1.ogg";
        } else if (yf.equals("2") && underCount == 3) {
            musicName = "guitar/D1.ogg";
        } else if (yf.equals("3") && underCount == 3) {
            musicName = "guitar/E1.ogg";
        } else if (yf.equals("4") && underCount == 3) {
            musicName = "guitar/F1.ogg";
        } else if (yf.equals("5") && underCount == 3) {
            musicName = "guitar/G1.ogg";
        } else if (yf.equals("6") && underCount == 3) {
            musicName = "guitar/A1.ogg";
        } else if (yf.equals("7") && underCount == 3) {
            musicName = "guitar/B1.ogg";
        } else if (yf.equals("1") && underCount == 2) {
            musicName = "guitar/C2.ogg";
        } else if (yf.equals("2") && underCount == 2) {
            musicName = "guitar/D2.ogg";
        } else if (yf.equals("3") && underCount == 2) {
            musicName = "guitar/E2.ogg";
        } else if (yf.equals("4") && underCount == 2) {
            musicName = "guitar/F2.ogg";
        } else if (yf.equals("5") && underCount == 2) {
            musicName = "guitar/G2.ogg";
        } else if (yf.equals("6") && underCount == 2) {
            musicName = "guitar/A2.ogg";
        } else if (yf.equals("7") && underCount == 2) {
            musicName = "guitar/B2.ogg";
        } else if (yf.equals("1") && underCount == 1) {
            musicName = "guitar/C3.ogg";
        } else if (yf.equals("2") && underCount == 1) {
            musicName = "guitar/D3.ogg";
        } else if (yf.equals("3") && underCount == 1) {
            musicName = "guitar/E3.ogg";
        } else if (yf.equals("4") && underCount == 1) {
            musicName = "guitar/F3.ogg";
        } else if (yf.equals("5") && underCount == 1) {
            musicName = "guitar/G3.ogg";
        } else if (yf.equals("6") && underCount == 1) {
            musicName = "guitar/A3.ogg";
        } else if (yf.equals("7") && underCount == 1) {
            musicName = "guitar/B3.ogg";
        } else if (yf.equals("1") && underCount == 0) {
            musicName = "guitar/C4.ogg";
        } else if (yf.equals("2") && underCount == 0) {
            musicName = "guitar/D4.ogg";
        } else if (yf.equals("3") && underCount == 0) {
            musicName = "guitar/E4.ogg";
        } else if (yf.equals("4") && underCount == 0) {
            musicName = "guitar/F4.ogg";
        } else if (yf.equals("5") && underCount == 0) {
            musicName = "guitar/G4.ogg";
        } else if (yf.equals("6") && underCount == 0) {
            musicName = "guitar/A4.ogg";
        } else if (yf.equals("7") && underCount == 0) {
            musicName = "guitar/B4.ogg";
        } else if (yf.equals("1") && underCount == -1) {
            musicName = "guitar/C5.ogg";
        } else if (yf.equals("2") && underCount == -1) {
            musicName = "guitar/D5.ogg";
        } else if (yf.equals("3") && underCount == -1) {
            musicName = "guitar/E5.ogg";
        } else if (yf.equals("4") && underCount == -1) {
            musicName = "guitar/F5.ogg";
        } else if (yf.equals("5") && underCount == -1) {
            musicName = "guitar/G5.ogg";
        } else if (yf.equals("6") && underCount == -1) {
            musicName = "guitar/A5.ogg";
        } else if (yf.equals("7") && underCount == -1) {
            musicName = "guitar/B5.ogg";
        } else if (yf.equals("1") && underCount == -2) {
            musicName = "guitar/C6.ogg";
        } else if (yf.equals("2") && underCount == -2) {
            musicName = "guitar/D6.ogg";
        } else if (yf.equals("3") && underCount == -2) {
            musicName = "guitar/E6.ogg";
        } else if (yf.equals("4") && underCount == -2) {
            musicName = "guitar/F6.ogg";
        } else if (yf.equals("5") && underCount == -2) {
            musicName = "guitar/G6.ogg";
        } else if (yf.equals("6") && underCount == -2) {
            musicName = "guitar/A6.ogg";
        } else if (yf.equals("7") && underCount == -2) {
            musicName = "guitar/B6.ogg";
        } else if (yf.equals("1") && underCount == -3) {
            musicName = "guitar/C7.ogg";
        } else if (yf.equals("2") && underCount == -3) {
            musicName = "guitar/D7.ogg";
        } else if (yf.equals("3") && underCount == -3) {
            musicName = "guitar/E7.ogg";
        } else if (yf.equals("4") && underCount == -3) {
            musicName = "guitar/F7.ogg";
        } else if (yf.equals("5") && underCount == -3) {
            musicName = "guitar/G7.ogg";
        } else if (yf.equals("6") && underCount == -3) {
            musicName = "guitar/A7.ogg";
        } else if (yf.equals("7") && underCount == -3) {
            musicName = "guitar/B7.ogg";
        } else if (yf.equals("6") && underCount == 4) {
            musicName = "guitar/A0.ogg";
        } else if (yf.equals("7") && underCount == 4) {
            musicName = "guitar/B0.ogg";
        } else if (yf.equals("1") && underCount == -4) {
            musicName = "guitar/C8.ogg";
        }else{
            musicName="";
        }

        // Logged even when empty, so notes that matched no branch still show in the debug output.
        DebugPrinter.print("@@@@@@@@@@@@@@musicName:" + musicName);
        return musicName;
    }


    /**
     * Same table as resolveMusicFile, but the digit comes from getContent() and the offset from
     * getUnderCount(), with no topDian fallback. getContent() must not be null.
     */
    public static String convertMusicName(KeyBordWhiteBean bean) {
        // Assigned on every branch including the final else, so it always holds a value when
        // returned.
        String musicName;
        // With no topDian fallback here, an underCount of 0 always means octave 4: content "6"
        // with underCount 0 gives guitar/A4.ogg. getContent() and getUnderCount() are called again
        // in every condition, so a match deep in the table, such as "3" at -3, runs dozens of
        // comparisons first.
        if (bean.getContent().equals("1")&&bean.getUnderCount()==3){
            musicName = "guitar/C1.ogg";
        }else if (bean.getContent().equals("2")&&bean.getUnderCount()==3){
            musicName = "guitar/D1.ogg";
        }else if (bean.getContent().equals("3")&&bean.getUnderCount()==3){
            musicName = "guitar/E1.ogg";
        }else if (bean.getContent().equals("4")&&bean.getUnderCount()==3){
            musicName = "guitar/F1.ogg";
        }else if (bean.getContent().equals("5")&&bean.getUnderCount()==3){
            musicName = "guitar/G1.ogg";
        }else if (bean.getContent().equals("6")&&bean.getUnderCount()==3){
            musicName = "guitar/A1.ogg";
        }else if (bean.getContent().equals("7")&&bean.getUnderCount()==3) {
            musicName = "guitar/B1.ogg";
        }else if (bean.getContent().equals("1")&&bean.getUnderCount()==2){
            musicName = "guitar/C2.ogg";
        }else if (bean.getContent().equals("2")&&bean.getUnderCount()==2){
            musicName = "guitar/D2.ogg";
        }else if (bean.getContent().equals("3")&&bean.getUnderCount()==2){
            musicName = "guitar/E2.ogg";
        }else if (bean.getContent().equals("4")&&bean.getUnderCount()==2){
            musicName = "guitar/F2.ogg";
        }else if (bean.getContent().equals("5")&&bean.getUnderCount()==2){
            musicName = "guitar/G2.ogg";
        }else if (bean.getContent().equals("6")&&bean.getUnderCount()==2){
            musicName = "guitar/A2.ogg";
        }else if (bean.getContent().equals("7")&&bean.getUnderCount()==2) {
            musicName = "guitar/B2.ogg";
        }else if (bean.getContent().equals("1")&&bean.getUnderCount()==1){
            musicName = "guitar/C3.ogg";
        }else if (bean.getContent().equals("2")&&bean.getUnderCount()==1){
            musicName = "guitar/D3.ogg";
        }else if (bean.getContent().equals("3")&&bean.getUnderCount()==1){
            musicName = "guitar/E3.ogg";
        }else if (bean.getContent().equals("4")&&bean.getUnderCount()==1){
            musicName = "guitar/F3.ogg";
        }else if (bean.getContent().equals("5")&&bean.getUnderCount()==1){
            musicName = "guitar/G3.ogg";
        }else if (bean.getContent().equals("6")&&bean.getUnderCount()==1){
            musicName = "guitar/A3.ogg";
        }else if (bean.getContent().equals("7")&&bean.getUnderCount()==1) {
            musicName = "guitar/B3.ogg";
        }else if (bean.getContent().equals("1")&&bean.getUnderCount()==0){
            musicName = "guitar/C4.ogg";
        }else if (bean.getContent().equals("2")&&bean.getUnderCount()==0){
            musicName = "guitar/D4.ogg";
        }else if (bean.getContent().equals("3")&&bean.getUnderCount()==0){
            musicName = "guitar/E4.ogg";
        }else if (bean.getContent().equals("4")&&bean.getUnderCount()==0){
            musicName = "guitar/F4.ogg";
        }else if (bean.getContent().equals("5")&&bean.getUnderCount()==0){
            musicName = "guitar/G4.ogg";
        }else if (bean.getContent().equals("6")&&bean.getUnderCount()==0){
            musicName = "guitar/A4.ogg";
        }else if (bean.getContent().equals("7")&&bean.getUnderCount()==0) {
            musicName = "guitar/B4.ogg";
        }else if (bean.getContent().equals("1")&&bean.getUnderCount()==-1){
            musicName = "guitar/C5.ogg";
        }else if (bean.getContent().equals("2")&&bean.getUnderCount()==-1){
            musicName = "guitar/D5.ogg";
        }else if (bean.getContent().equals("3")&&bean.getUnderCount()==-1){
            musicName = "guitar/E5.ogg";
        }else if (bean.getContent().equals("4")&&bean.getUnderCount()==-1){
            musicName = "guitar/F5.ogg";
        }else if (bean.getContent().equals("5")&&bean.getUnderCount()==-1){
            musicName = "guitar/G5.ogg";
        }else if (bean.getContent().equals("6")&&bean.getUnderCount()==-1){
            musicName = "guitar/A5.ogg";
        }else if (bean.getContent().equals("7")&&bean.getUnderCount()==-1) {
            musicName = "guitar/B5.ogg";
        }else if (bean.getContent().equals("1")&&bean.getUnderCount()==-2){
            musicName = "guitar/C6.ogg";
        }else if (bean.getContent().equals("2")&&bean.getUnderCount()==-2){
            musicName = "guitar/D6.ogg";
        }else if (bean.getContent().equals("3")&&bean.getUnderCount()==-2){
            musicName = "guitar/E6.ogg";
        }else if (bean.getContent().equals("4")&&bean.getUnderCount()==-2){
            musicName = "guitar/F6.ogg";
        }else if (bean.getContent().equals("5")&&bean.getUnderCount()==-2){
            musicName = "guitar/G6.ogg";
        }else if (bean.getContent().equals("6")&&bean.getUnderCount()==-2){
            musicName = "guitar/A6.ogg";
        }else if (bean.getContent().equals("7")&&bean.getUnderCount()==-2) {
            musicName = "guitar/B6.ogg";
        }else if (bean.getContent().equals("1")&&bean.getUnderCount()==-3){
            musicName = "guitar/C7.ogg";
        }else if (bean.getContent().equals("2")&&bean.getUnderCount()==-3){
            musicName = "guitar/D7.ogg";
        }else if (bean.getContent().equals("3")&&bean.getUnderCount()==-3){
            musicName = "guitar/E7.ogg";
        }else if (bean.getContent().equals("4")&&bean.getUnderCount()==-3){
            musicName = "guitar/F7.ogg";
        }else if (bean.getContent().equals("5")&&bean.getUnderCount()==-3){
            musicName = "guitar/G7.ogg";
        }else if (bean.getContent().equals("6")&&bean.getUnderCount()==-3){
            musicName = "guitar/A7.ogg";
        }else if (bean.getContent().equals("7")&&bean.getUnderCount()==-3) {
            musicName = "guitar/B7.ogg";
        }else if (bean.getContent().equals("6")&&bean.getUnderCount()==4){
            musicName = "guitar/A0.ogg";
        }else if (bean.getContent().equals("7")&&bean.getUnderCount()==4) {
            musicName = "guitar/B0.ogg";
        }else if (bean.getContent().equals("1")&&bean.getUnderCount()==-4) {
            musicName = "guitar/C8.ogg";
        }else {
            // An unmatched bean yields an empty string with no logging, unlike resolveMusicFile.
            musicName="";
        }
        return musicName;
    }
}
