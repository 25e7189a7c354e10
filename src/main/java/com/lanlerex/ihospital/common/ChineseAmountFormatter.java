/*
 * Converts a numeric amount string into uppercase Chinese financial numerals, such as 壹仟零伍元伍角.
 * toChineseAmount strips commas, splits at the first dot, normalizes the integer part through Long
 * and turns each part into a digit array. hasNonZeroSection decides whether the 万 section needs
 * its unit, toChineseIntegerPart renders the integer digits and toChineseFractionPart the
 * decimals, and the two strings are joined. If both parts render empty, the result is 零元.
 */
package com.lanlerex.ihospital.common;

/**
 * 把金额转换大写格式
 */
public class ChineseAmountFormatter {

    /**
     * Indexed by digit value, 0 to 9.
     */
    private static final String[] digits = {"零","壹","贰","叁","肆","伍","陆",
            "柒","捌","玖"};
    /**
     * Indexed by a digit's place counted from the right: 0 is 元, 4 is 万, 8 is 亿 and 12 is 万 again,
     * so the 16 entries cap the integer part at 16 digits.
     */
    private static final String[] units = {"元","拾","佰","仟","万",
            "拾","佰","仟","亿",
            "拾","佰","仟","万",
            "拾","佰","仟"};
    /**
     * Indexed by decimal place, so only the first three decimals can be rendered.
     */
    private static final String[] fractionUnits = {"角","分","厘"};

    /**
     * Characters other than digits, commas and the first dot make Long.parseLong or
     * Integer.parseInt throw NumberFormatException, and a null amount fails at replaceAll.
     */
    public static String toChineseAmount(String amount){

        //去掉","
        amount = amount.replaceAll(",","");

        String integerPart;
        String fractionPart;

        // indexOf gives 0 for a leading dot such as ".05", which leaves the integer part empty,
        // and -1 when there are no decimals.
        if(amount.indexOf(".") > 0){
            integerPart = amount.substring(0, amount.indexOf("."));
            fractionPart = amount.substring(amount.indexOf(".") + 1);
        } else if(amount.indexOf(".") == 0) {
            integerPart = "";
            fractionPart = amount.substring(1);
        } else {
            integerPart = amount;
            fractionPart = "";
        }

        if (!integerPart.equals("")) {
            // Reparsing drops leading zeros, so "007" becomes "7". A zero integer part is cleared
            // so it adds nothing, and "0.5" renders as 伍角 rather than 零元伍角.
            integerPart = Long.toString(Long.parseLong(integerPart));
            if(integerPart.equals("0")) {
                integerPart = "";
            }
        }

        // An integer part of 17 to 19 digits still fits a long, so it reaches this check, which
        // prints a message and returns the comma-stripped input.
        if(integerPart.length() > units.length){
            System.out.println(amount + ":超出处理能力");
            return amount;
        }

        int[] integerArray = toDigitArray(integerPart);
        // The flag is computed on the normalized string, so leading zeros cannot make the 万
        // section look present.
        boolean tenThousand = hasNonZeroSection(integerPart);
        int [] fractionArray = toDigitArray(fractionPart);

        String result = toChineseIntegerPart(integerArray, tenThousand) + toChineseFractionPart(fractionArray);
        // This covers inputs such as "0", "0.00" or ".000", where both parts produce nothing.
        return result.equals("") ? digits[0] + units[0] : result;
    }

    /**
     * 把字符串format为数字数组
     *
     * @param str
     *            String
     * @return int[] 数字数组
     */
    private static int[] toDigitArray(String str) {
        // Each character is parsed alone, so "105" becomes {1, 0, 5}, and an empty string yields
        // an empty array.
        int[] intArray = new int[str.length()];
        for (int i = 0; i < str.length(); i++) {
            intArray[i] = Integer.parseInt(str.substring(i, i + 1));
        }
        return intArray;
    }

    /**
     * 把数字数组format为中国大写的字符串
     *
     * @param intArray
     *            int[]
     * @return String
     */
    private static String toChineseIntegerPart(int[] intArray
            , boolean tenThousand) {
        StringBuffer strBuf = new StringBuffer("");
        int len = intArray.length;
        // len - i is the digit's place counted from the right starting at 1, and len - i - 1
        // indexes units.
        for (int i = 0; i < len; i++) {
            String str = "";
            // A zero prints no numeral. It only keeps a section unit that would otherwise be lost:
            // 万 at place 13, 亿 at place 9, 万 at place 5 when its section is nonzero, and 元 at
            // place 1.
            if (intArray[i] == 0) {
                if (len - i == 13) {
                    str = units[4];
                } else if (len - i == 9) {
                    str = units[8];
                } else if (len - i == 5 && tenThousand) {
                    // For "100000000" the flag is false, so no 万 follows the 亿 and the result is
                    // 壹亿元.
                    str = units[4];
                } else if (len - i == 1) {
                    str = units[0];
                }
                // One 零 is added only before a nonzero digit, so runs of zeros collapse. For
                // "1005", the zeros at places 3 and 2 give nothing and then 零, which yields 壹仟零伍元.
                if (len - i > 1 && intArray[i + 1] != 0) {
                    str += digits[0];
                }
            }
            if (intArray[i] != 0) {
                str = digits[intArray[i]] + units[len - i - 1];
            }
            strBuf.append(str);
        }

        return strBuf.toString();
    }

    //把小数部分数组format为中国大写的字符串
    private static String toChineseFractionPart(int[] intArray) {
        StringBuffer strBuf = new StringBuffer("");
        // Zero decimals are skipped and digits after the third are ignored, so "050" gives 伍分 and
        // "1234" gives 壹角贰分叁厘.
        for (int i = 0; i < intArray.length; i++) {
            if (i == 3) {
                break;
            }
            strBuf.append(intArray[i] == 0 ? "" :
                    digits[intArray[i]] + fractionUnits[i]);

        }
        return strBuf.toString();
    }

    /**
     *
     * 检查000,0000中是否含数字
     *
     * @param str
     *            String
     * @return boolean 如果4位区间为值大于0则为真
     */
    private static boolean hasNonZeroSection(String str) {
        int len = str.length();
        // The section is places 5 to 8 from the right. For "1234567890" it is "3456", for "50000"
        // it is "5", and for "100000000" it is "0000", which returns false.
        if (len > 4) {
            String section;
            if (len > 8) {
                section = str.substring(len - 8, len - 4);
            } else {
                section = str.substring(0, len - 4);
            }
            return Integer.parseInt(section) > 0 ? true : false;
        } else {
            return false;
        }
    }
}
