package com.tech.zkai.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CheckUtils {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODES = "10X98765432";
    private static final String AREAS = ",11,12,13,14,15,21,22,23,31,32,33,34,35,36,37,41,42,43,44,45,46,50,51,52,53,54,61,62,63,64,65,71,81,82,91,";

    /**
     * Checks an 18-character resident ID number: 17 digits then a digit or X, a known province
     * code, a real birth date not in the future, and the ISO 7064 mod 11-2 check character.
     * Returns "" when valid, otherwise the reason to show.
     */
    public static String IDCardValidate(String idCard) {
        if (idCard == null || idCard.trim().length() != 18) {
            return "身份证号码长度应该为18位！";
        }
        String id = idCard.trim().toUpperCase(Locale.ROOT);
        if (!id.matches("\\d{17}[0-9X]")) {
            return "身份证号码除最后一位外，都应为数字！";
        }
        if (!AREAS.contains("," + id.substring(0, 2) + ",")) {
            return "身份证地区编码错误！";
        }
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
            format.setLenient(false);
            Date birth = format.parse(id.substring(6, 14));
            if (birth.after(new Date()) || Integer.parseInt(id.substring(6, 10)) < 1900) {
                return "身份证生日不在有效范围！";
            }
        } catch (Exception e) {
            return "身份证生日无效！";
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * WEIGHTS[i];
        }
        if (CHECK_CODES.charAt(sum % 11) != id.charAt(17)) {
            return "身份证无效，不是合法的身份证号码！";
        }
        return "";
    }
}
