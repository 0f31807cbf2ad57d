/*
 * Builds a code of eight random ASCII letters or digits followed by the current local year, month
 * and day written as plain digits.
 */
package app.prirarix.util;

import java.util.Calendar;
import java.util.Random;

public class RandomCodeUtil {
    public static String generateRandomCode() {
        StringBuffer code = new StringBuffer();
        String randomStr = "";
        int anInt, baseCode, char_index;
        Random random = new Random();
        for (int i = 0; i < 8; i++) {
            baseCode = 0;
            // nextInt(3) yields 0 to 2, so each character is a digit, an uppercase letter or a
            // lowercase letter with equal chance; the modulo by 4 leaves the value unchanged.
            char_index = random.nextInt(3) % 4;
            switch (char_index) {
                case 0:
                    // 随机数字 0-9
                    baseCode = 0x30 + random.nextInt(0x39) % 10;
                    break;
                case 1:
                    // 随机大写字母
                    baseCode = 0x41 + random.nextInt(0x5A) % 26;
                    break;
                case 2:
                    // 随机小写字母
                    baseCode = 0x61 + random.nextInt(0x7A) % 26;

                    break;
                case 3:

                    break;
                default:
                    break;
            }
            randomStr += (char) baseCode;

        }
        code.append(randomStr);

        Calendar c = Calendar.getInstance();

        // Calendar.MONTH counts from 0, hence the +1 below. Month and day are not zero-padded, so
        // with a four-digit year the date suffix is six to eight digits long.
        int day = c.get(Calendar.DATE);
        int month = c.get(Calendar.MONTH);
        int year = c.get(Calendar.YEAR);
        String num = "" + year + (month + 1) + day;
        code.append(num);

        return code.toString();
    }

}
