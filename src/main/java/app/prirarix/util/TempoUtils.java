/*
 * Computes note durations in milliseconds from a tempo and note lengths given as strings. Each
 * method maps level codes 1 to 4 to multipliers 2, 4, 8 and 16 on the division, then divides a
 * minute of milliseconds by the tempo and the scaled division. The methods differ in rounding and
 * in how they apply the triplet, dot and extra-beat adjustments. Integer division truncates at
 * every step.
 */
package app.prirarix.util;

public class TempoUtils {


    //计算一个节奏的时间
    public static long calcNoteTimeByDivision(String division, String time, int beatLevel, String tempo, int rhythm) {
        // Non-numeric strings throw NumberFormatException, and a tempo or scaled division of 0
        // throws ArithmeticException.
        int beat = Integer.parseInt(tempo);//节拍
        int beatCount        = Integer.parseInt(time);//总拍数
        int divisionValue = Integer.parseInt(division);//一个音符的拍数

        // rhythm 3 halves the division before scaling, so odd values lose their remainder: 3
        // becomes 1.
        if (rhythm == 3) {
            divisionValue /= 2;
        }

        if (beatLevel == 1) {
            divisionValue *= 2;
        }else if (beatLevel == 2) {
            divisionValue *= 4;
        }else if (beatLevel == 3) {
            divisionValue *= 8;
        }else if (beatLevel == 4) {
            divisionValue *= 16;
        }

        // Example: tempo 120, division 1, beatLevel 1 and time 2 give 60000/120/2 = 250, then
        // times 2 = 500 ms; truncation happens before the multiply.
        long t = (60 * 1000 / beat / divisionValue) * beatCount;

        DebugPrinter.print("@@@@@@@@@@@@@@@@time:"+t);

        return t;
    }

    //计算一个节奏的时间(附点)
    public static long calcNoteTimeWithDot(String division, String time, int beatLevel, String tempo, int dotNum) {
        int beat = Integer.parseInt(tempo);//节拍
        int beatCount        = Integer.parseInt(time);//总拍数
        int divisionValue = Integer.parseInt(division);//一个音符的拍数

        if (beatLevel == 1) {
            divisionValue *= 2;
        }else if (beatLevel == 2) {
            divisionValue *= 4;
        }else if (beatLevel == 3) {
            divisionValue *= 8;
        }else if (beatLevel == 4) {
            divisionValue *= 16;
        }

        long t = (60 * 1000 / beat / divisionValue) * beatCount;

        if (dotNum > 0) {
            // Any dot count above zero adds half the duration once: 500 becomes 750.
            t = t+t/2;
        }

        DebugPrinter.print("@@@@@@@@@@@@@@@@time:"+t);

        return t;
    }

    //计算一部分歌的时长
    public static long calcBeatTime(String beatUnit, String beatsPerBar, int noteLeve, String speed, int extraBeats, int dotNum, boolean triplet) {
        int bpm = Integer.parseInt(speed);//节拍
        int divisionValue = Integer.parseInt(beatUnit);//一个音符的拍数

        if (noteLeve == 1) {
            divisionValue *= 2;
        }else if (noteLeve == 2) {
            divisionValue *= 4;
        }else if (noteLeve == 3) {
            divisionValue *= 8;
        }else if (noteLeve == 4) {
            divisionValue *= 16;
        }

        // Here four beats make the whole: bpm 120 and division 4 give 240000/480 = 500 ms.
        long t = ((60 * 1000*4) / (bpm * divisionValue));
        // Rounds up only when the remainder exceeds 4. For example, bpm 7 and division 1 give
        // 34285 remainder 5, so the result is 34286.
        if ((60 * 1000*4) % (bpm * divisionValue) > 4) {
            t += 1;
        }

        if (dotNum == 1) {//单附点
            t += t/2;
        }

        // One pause unit per extra beat, 60000/bpm: 500 ms at 120.
        int beatMillis = 60000 / bpm;//非音符停顿

        if (extraBeats > 0) {
            t += beatMillis*extraBeats;
        }

        if (triplet) {//闪脸标记
            // The triplet division runs last, so the dot and extra beats are divided by three too:
            // 1000 becomes 333.
            t/=3;
        }

        return t;
    }


}
