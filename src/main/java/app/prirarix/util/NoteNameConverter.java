/*
 * Turns an editor note into a pitch name such as C4 or G1. It reads a digit from getLineText() and
 * an octave offset from getUnderLine(), walks an ordered if/else table, and returns an empty
 * string for pairs outside the table.
 */
package app.prirarix.util;

import com.zenmerix.dongjianpu.bean.JpEditBean;

public class NoteNameConverter {

    /**
     * The octave number is 4 minus getUnderLine(), and digits 1 to 7 map to C to B. For example,
     * line text "4" with underline 2 gives 4 - 2 = 2, so F2. getLineText() must not be null, since
     * equals is called on it.
     */
    public static String convertName(JpEditBean.Note lyricsEditBeanList) {

        String musicName;
        // Offsets 3 down to -3 are covered with seven names each, 49 entries in all, and each pair
        // matches at most one branch.
        if (lyricsEditBeanList.getLineText().equals("1")&&lyricsEditBeanList.getUnderLine()==3){
            musicName = "C1";
        }else if (lyricsEditBeanList.getLineText().equals("2")&&lyricsEditBeanList.getUnderLine()==3){
            musicName = "D1";
        }else if (lyricsEditBeanList.getLineText().equals("3")&&lyricsEditBeanList.getUnderLine()==3){
            musicName = "E1";
        }else if (lyricsEditBeanList.getLineText().equals("4")&&lyricsEditBeanList.getUnderLine()==3){
            musicName = "F1";
        }else if (lyricsEditBeanList.getLineText().equals("5")&&lyricsEditBeanList.getUnderLine()==3){
            musicName = "G1";
        }else if (lyricsEditBeanList.getLineText().equals("6")&&lyricsEditBeanList.getUnderLine()==3){
            musicName = "A1";
        }else if (lyricsEditBeanList.getLineText().equals("7")&&lyricsEditBeanList.getUnderLine()==3) {
            musicName = "B1";
        }else if (lyricsEditBeanList.getLineText().equals("1")&&lyricsEditBeanList.getUnderLine()==2){
            musicName = "C2";
        }else if (lyricsEditBeanList.getLineText().equals("2")&&lyricsEditBeanList.getUnderLine()==2){
            musicName = "D2";
        }else if (lyricsEditBeanList.getLineText().equals("3")&&lyricsEditBeanList.getUnderLine()==2){
            musicName = "E2";
        }else if (lyricsEditBeanList.getLineText().equals("4")&&lyricsEditBeanList.getUnderLine()==2){
            musicName = "F2";
        }else if (lyricsEditBeanList.getLineText().equals("5")&&lyricsEditBeanList.getUnderLine()==2){
            musicName = "G2";
        }else if (lyricsEditBeanList.getLineText().equals("6")&&lyricsEditBeanList.getUnderLine()==2){
            musicName = "A2";
        }else if (lyricsEditBeanList.getLineText().equals("7")&&lyricsEditBeanList.getUnderLine()==2) {
            musicName = "B2";
        }else if (lyricsEditBeanList.getLineText().equals("1")&&lyricsEditBeanList.getUnderLine()==1){
            musicName = "C3";
        }else if (lyricsEditBeanList.getLineText().equals("2")&&lyricsEditBeanList.getUnderLine()==1){
            musicName = "D3";
        }else if (lyricsEditBeanList.getLineText().equals("3")&&lyricsEditBeanList.getUnderLine()==1){
            musicName = "E3";
        }else if (lyricsEditBeanList.getLineText().equals("4")&&lyricsEditBeanList.getUnderLine()==1){
            musicName = "F3";
        }else if (lyricsEditBeanList.getLineText().equals("5")&&lyricsEditBeanList.getUnderLine()==1){
            musicName = "G3";
        }else if (lyricsEditBeanList.getLineText().equals("6")&&lyricsEditBeanList.getUnderLine()==1){
            musicName = "A3";
        }else if (lyricsEditBeanList.getLineText().equals("7")&&lyricsEditBeanList.getUnderLine()==1) {
            musicName = "B3";
        }else if (lyricsEditBeanList.getLineText().equals("1")&&lyricsEditBeanList.getUnderLine()==0){
            musicName = "C4";
        }else if (lyricsEditBeanList.getLineText().equals("2")&&lyricsEditBeanList.getUnderLine()==0){
            musicName = "D4";
        }else if (lyricsEditBeanList.getLineText().equals("3")&&lyricsEditBeanList.getUnderLine()==0){
            musicName = "E4";
        }else if (lyricsEditBeanList.getLineText().equals("4")&&lyricsEditBeanList.getUnderLine()==0){
            musicName = "F4";
        }else if (lyricsEditBeanList.getLineText().equals("5")&&lyricsEditBeanList.getUnderLine()==0){
            musicName = "G4";
        }else if (lyricsEditBeanList.getLineText().equals("6")&&lyricsEditBeanList.getUnderLine()==0){
            musicName = "A4";
        }else if (lyricsEditBeanList.getLineText().equals("7")&&lyricsEditBeanList.getUnderLine()==0) {
            musicName = "B4";
        }else if (lyricsEditBeanList.getLineText().equals("1")&&lyricsEditBeanList.getUnderLine()==-1){
            musicName = "C5";
        }else if (lyricsEditBeanList.getLineText().equals("2")&&lyricsEditBeanList.getUnderLine()==-1){
            musicName = "D5";
        }else if (lyricsEditBeanList.getLineText().equals("3")&&lyricsEditBeanList.getUnderLine()==-1){
            musicName = "E5";
        }else if (lyricsEditBeanList.getLineText().equals("4")&&lyricsEditBeanList.getUnderLine()==-1){
            musicName = "F5";
        }else if (lyricsEditBeanList.getLineText().equals("5")&&lyricsEditBeanList.getUnderLine()==-1){
            musicName = "G5";
        }else if (lyricsEditBeanList.getLineText().equals("6")&&lyricsEditBeanList.getUnderLine()==-1){
            musicName = "A5";
        }else if (lyricsEditBeanList.getLineText().equals("7")&&lyricsEditBeanList.getUnderLine()==-1) {
            musicName = "B5";
        }else if (lyricsEditBeanList.getLineText().equals("1")&&lyricsEditBeanList.getUnderLine()==-2){
            musicName = "C6";
        }else if (lyricsEditBeanList.getLineText().equals("2")&&lyricsEditBeanList.getUnderLine()==-2){
            musicName = "D6";
        }else if (lyricsEditBeanList.getLineText().equals("3")&&lyricsEditBeanList.getUnderLine()==-2){
            musicName = "E6";
        }else if (lyricsEditBeanList.getLineText().equals("4")&&lyricsEditBeanList.getUnderLine()==-2){
            musicName = "F6";
        }else if (lyricsEditBeanList.getLineText().equals("5")&&lyricsEditBeanList.getUnderLine()==-2){
            musicName = "G6";
        }else if (lyricsEditBeanList.getLineText().equals("6")&&lyricsEditBeanList.getUnderLine()==-2){
            musicName = "A6";
        }else if (lyricsEditBeanList.getLineText().equals("7")&&lyricsEditBeanList.getUnderLine()==-2) {
            musicName = "B6";
        }else if (lyricsEditBeanList.getLineText().equals("1")&&lyricsEditBeanList.getUnderLine()==-3){
            musicName = "C7";
        }else if (lyricsEditBeanList.getLineText().equals("2")&&lyricsEditBeanList.getUnderLine()==-3){
            musicName = "D7";
        }else if (lyricsEditBeanList.getLineText().equals("3")&&lyricsEditBeanList.getUnderLine()==-3){
            musicName = "E7";
        }else if (lyricsEditBeanList.getLineText().equals("4")&&lyricsEditBeanList.getUnderLine()==-3){
            musicName = "F7";
        }else if (lyricsEditBeanList.getLineText().equals("5")&&lyricsEditBeanList.getUnderLine()==-3){
            musicName = "G7";
        }else if (lyricsEditBeanList.getLineText().equals("6")&&lyricsEditBeanList.getUnderLine()==-3){
            musicName = "A7";
        }else if (lyricsEditBeanList.getLineText().equals("7")&&lyricsEditBeanList.getUnderLine()==-3) {
            musicName = "B7";
        }else {
            musicName="";
        }
        // Never null; an empty string marks an unmatched note.
        return musicName;
    }
}
