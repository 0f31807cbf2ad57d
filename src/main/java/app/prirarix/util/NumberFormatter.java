/*
 * Turns a non-negative integer string into a short display string with a Chinese unit. Values
 * below 1000 come back unchanged; otherwise the value is divided by 1000, 10000 or 100000000,
 * tagged 千, 万 or 亿, and cut to at most one decimal digit. Null, empty or non-digit input gives
 * "0", and any exception during the work returns the input as is.
 */
package app.prirarix.util;

import android.text.TextUtils;

import java.math.BigDecimal;

public class NumberFormatter {


    /**
     * 判断字符串是否只包含数字字符
     *
     * @param cs 要检查的字符串
     * @return 只包含数字时返回 <code>true</code>
     */
    public static boolean isDigitsOnly(String cs) {
        // A null argument throws NullPointerException here. Scanning runs from the last character
        // down, and an empty string returns true.
        int sz = cs.length();
        for (int i = sz; --i >= 0;) {
            if (!Character.isDigit(cs.charAt(i))) {
                return false;
            }
        }
        return true;
    }
    public static String formatBigNum(String num) {
        if(TextUtils.isEmpty(num)){
            return "0";
        }
        try{
            StringBuffer rBuffer = new StringBuffer();
            // Signs, decimal points and spaces fail this check, so negative or fractional input
            // yields "0".
            if (!isDigitsOnly(num)) {
                return "0";
            }

            BigDecimal thousand = new BigDecimal("1000");
            BigDecimal tenThousand = new BigDecimal("10000");
            BigDecimal hundredMillion = new BigDecimal("100000000");
            // Dividing by a power of ten always ends, so the divide calls below return exact
            // quotients without throwing.
            BigDecimal value = new BigDecimal(num);
            //初始化千位数数字
            String qianwannumber = "";
            //初始化万位数数字
            String wannumber = "";
            //初始化单位
            String unit = "";

            //小于一千的判定
            if (value.compareTo(thousand) == -1) {
                rBuffer.append(value.toString());
                //千位数的判定
            } else if ((value.compareTo(thousand)) == 0 && value.compareTo(thousand) == 1
                    || value.compareTo(tenThousand) == -1) {
                qianwannumber = value.divide(thousand).toString();
                unit = "千";
                //万位数的判定
            } else if ((value.compareTo(tenThousand)) == 0 && value.compareTo(tenThousand) == 1
                    || value.compareTo(hundredMillion) == -1) {
                wannumber = value.divide(tenThousand).toString();
                unit = "万";
                //亿位数的判定
            } else if (value.compareTo(hundredMillion) >= 0) {
                // The 亿 case reuses qianwannumber, so it goes through the first formatting block
                // with unit 亿.
                qianwannumber = value.divide(hundredMillion).toString();
                unit = "亿";
            }

            //特别注意，为了显示千和万以上的字符串，所以在此对千万数拼接好并装到rbuffer中去。
            if (!"".equals(qianwannumber)) {//处理千的情况
                String firstDecimal = null;
                String truncated = null;
                int k = -1;//处理带有小数的情况
                k = qianwannumber.indexOf(".");

                if (k == -1) {
                    rBuffer.append(qianwannumber);
                    rBuffer.append(unit);
                } else {
                    // The digit after the point is kept without rounding. Example: 1.99 gives
                    // "1.9千", while 1.05 has a zero first decimal and becomes "1千".
                    firstDecimal = qianwannumber.substring(k + 1, k + 2);
                    if (!firstDecimal.equals("0")) {
                        truncated = qianwannumber.substring(0, k + 2);
                        rBuffer.append(truncated);
                        rBuffer.append(unit);
                    } else {
                        truncated = qianwannumber.substring(0, k);
                        rBuffer.append(truncated);
                        rBuffer.append(unit);
                    }
                }
            }

            if (!"".equals(wannumber)) {//处理万的情况
                String firstDecimal = null;
                String truncated = null;
                int k = -1;
                k = wannumber.indexOf(".");

                if (k == -1) {
                    rBuffer.append(wannumber);
                    rBuffer.append(unit);
                } else {
                    // Same rule for 万: 5.6789 gives "5.6万", and 3.04 gives "3万".
                    firstDecimal = wannumber.substring(k + 1, k + 2);
                    if (!firstDecimal.equals("0")) {
                        truncated = wannumber.substring(0, k + 2);
                        rBuffer.append(truncated);
                        rBuffer.append(unit);
                    } else {
                        truncated = wannumber.substring(0, k);
                        rBuffer.append(truncated);
                        rBuffer.append(unit);
                    }
                }
            }
            if (rBuffer.length() == 0) {
                return "0";
            } else {
                return rBuffer.toString();
            }
        }catch(Exception e){
            e.printStackTrace();
            // On any error the input string is returned unformatted rather than "0".
            return num;
        }
    }

}
