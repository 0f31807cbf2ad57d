package app.prirarix.util;

public class TempoUtils {


    //计算一个节奏的时间
    public static long calcNoteTimeByDivision(String division, String time, int beatLevel, String tempo, int rhythm) {
        int beat = Integer.parseInt(tempo);//节拍
        int beaN        = Integer.parseInt(time);//总拍数
        int divisionValue = Integer.parseInt(division);//一个音符的拍数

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

        long t = (60 * 1000 / beat / divisionValue) * beaN;

        DebugPrinter.print("@@@@@@@@@@@@@@@@time:"+t);

        return t;
    }

    //计算一个节奏的时间(附点)
    public static long calcNoteTimeWithTie(String division, String time, int beatLevel, String tempo, int dotNum) {
        int beat = Integer.parseInt(tempo);//节拍
        int beaN        = Integer.parseInt(time);//总拍数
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

        long t = (60 * 1000 / beat / divisionValue) * beaN;

        if (dotNum > 0) {
            // Any dot count adds half, once: 250 becomes 375.
            t = t+t/2;
        }

        DebugPrinter.print("@@@@@@@@@@@@@@@@time:"+t);

        return t;
    }

    //计算一部分歌的时长
    public static long calcBeatTime(String tempo, String unit, int noteLeve, String allBeat, int extraSeconds, int dotNum, boolean shanlian) {
        int beat = Integer.parseInt(allBeat);//节拍
        int divisionValue = Integer.parseInt(tempo);//一个音符的拍数

        if (noteLeve == 1) {
            divisionValue *= 2;
        }else if (noteLeve == 2) {
            divisionValue *= 4;
        }else if (noteLeve == 3) {
            divisionValue *= 8;
        }else if (noteLeve == 4) {
            divisionValue *= 16;
        }

        long t = ((60 * 1000*4) / (beat * divisionValue));
        // Rounds up only when the remainder exceeds 4. For example, beat 7 and division 1 give
        // 34285 remainder 5, so the result is 34286.
        if ((60 * 1000*4) % (beat * divisionValue) > 4) {
            t += 1;
        }

        if (dotNum == 1) {//单附点
            t += t/2;
        }

        // One pause unit per extra second, 60000/beat: 500 ms at 120.
        int stereo = 60000 / beat;//非音符停顿

        if (extraSeconds > 0) {
            t += stereo*extraSeconds;
        }

        // This division runs last, so the added pause is shortened too.
        if (shanlian) {//闪脸标记
            t/=3;
        }

        return t;
    }


}
