package com.tech.zkai.utils;

public class StringUtils {

    /** A mainland mobile number: 11 digits starting 13-19. */
    public static boolean isPhone(String s) {
        return s != null && s.matches("1[3-9]\\d{9}");
    }

    /** At least 6 letters or digits. */
    public static boolean isPassword(String s) {
        return s != null && s.matches("[A-Za-z0-9]{6,}");
    }
}
