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
        // An empty string returns true; a null string throws.
        int sz = cs.length();
        for (int i = sz; --i >= 0;) {
            if (!Character.isDigit(cs.charAt(i))) {
                return false;
            }
        }
        return true;
    }
    /**
     * Shortens a count, truncating to one decimal: 999 → "999", 1500 → "1.5千", 12345 → "1.2万",
     * 10500 → "1万", 19999 → "1.9万", 250000000 → "2.5亿".
     */
    public static String formatBigNum(String num) {
        if(TextUtils.isEmpty(num)){
            return "0";
        }
        try{
            StringBuffer rBuffer = new StringBuffer();
            // Signs, decimal points and spaces all give "0".
            if (!isDigitsOnly(num)) {
                return "0";
            }

            BigDecimal b1 = new BigDecimal("1000");
            BigDecimal b10000 = new BigDecimal("10000");
            BigDecimal b3 = new BigDecimal("100000000");
            BigDecimal b2 = new BigDecimal(num);
            //初始化千位数数字
            String qianwannumber = "";
            //初始化万位数数字
            String wannumber = "";
            //初始化单位
            String yinumber = "";

            //小于一千的判定
            if (b2.compareTo(b1) == -1) {
                rBuffer.append(b2.toString());
                //千位数的判定
            } else if ((b2.compareTo(b1)) == 0 && b2.compareTo(b1) == 1
                    || b2.compareTo(b10000) == -1) {
                // Reached for 1000 to 9999, since anything smaller took the first branch. Dividing
                // by a power of ten always ends, so divide cannot throw here.
                qianwannumber = b2.divide(b1).toString();
                yinumber = "千";
                //万位数的判定
            } else if ((b2.compareTo(b10000)) == 0 && b2.compareTo(b10000) == 1
                    || b2.compareTo(b3) == -1) {
                // Reached for 10000 up to 99999999.
                wannumber = b2.divide(b10000).toString();
                yinumber = "万";
                //亿位数的判定
            } else if (b2.compareTo(b3) >= 0) {
                // 100000000 and above. This reuses qianwannumber, so it is formatted by the
                // thousands block below.
                qianwannumber = b2.divide(b3).toString();
                yinumber = "亿";
            }

            //特别注意，为了显示千和万以上的字符串，所以在此对千万数拼接好并装到rbuffer中去。
            if (!"".equals(qianwannumber)) {//处理千的情况
                String tiao = null;
                String shui = null;
                int k = -1;//处理带有小数的情况
                k = qianwannumber.indexOf(".");

                // An exact quotient such as 2000/1000 = "2" has no point and is shown whole.
                if (k == -1) {
                    rBuffer.append(qianwannumber);
                    rBuffer.append(yinumber);
                } else {
                    // First digit after the point. A zero drops the fraction rather than showing
                    // ".0".
                    tiao = qianwannumber.substring(k + 1, k + 2);
                    if (!tiao.equals("0")) {
                        shui = qianwannumber.substring(0, k + 2);
                        rBuffer.append(shui);
                        rBuffer.append(yinumber);
                    } else {
                        shui = qianwannumber.substring(0, k);
                        rBuffer.append(shui);
                        rBuffer.append(yinumber);
                    }
                }
            }

            if (!"".equals(wannumber)) {//处理万的情况
                String tiao = null;
                String shui = null;
                int k = -1;
                k = wannumber.indexOf(".");

                if (k == -1) {
                    rBuffer.append(wannumber);
                    rBuffer.append(yinumber);
                } else {
                    tiao = wannumber.substring(k + 1, k + 2);
                    if (!tiao.equals("0")) {
                        shui = wannumber.substring(0, k + 2);
                        rBuffer.append(shui);
                        rBuffer.append(yinumber);
                    } else {
                        shui = wannumber.substring(0, k);
                        rBuffer.append(shui);
                        rBuffer.append(yinumber);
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
            // Any unexpected failure returns the input unchanged.
            return num;
        }
    }

}
