package com.tech.zkai.utils;

import java.nio.charset.Charset;
import java.util.Locale;

/**
 * First letters of Chinese text without a pinyin dictionary: a character's GB2312 code is looked
 * up in the table of code boundaries of the first-level characters, which GB2312 orders by
 * pinyin. Letters map to themselves (upper case); other characters stay as they are.
 */
public class Pinyin {

    private static final int[] BOUNDS = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787, 3106, 3212, 3472,
            3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590};
    private static final String LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ";

    /** text with each Chinese character it knows replaced by its first pinyin letter. */
    public static String getPingYin(String text) {
        StringBuilder sb = new StringBuilder();
        if (text != null) {
            for (char c : text.toCharArray()) {
                sb.append(initial(c));
            }
        }
        return sb.toString();
    }

    /** The first letter of each character of text, never empty ("#" for empty text). */
    public static String getPinYinHeadChar(String text) {
        String s = getPingYin(text).toUpperCase(Locale.ROOT).trim();
        return s.length() == 0 ? "#" : s;
    }

    private static char initial(char c) {
        if (c < 128) {
            return Character.toUpperCase(c);
        }
        try {
            byte[] bytes = String.valueOf(c).getBytes(Charset.forName("GB2312"));
            if (bytes.length == 2) {
                int code = ((bytes[0] & 0xff) - 160) * 100 + ((bytes[1] & 0xff) - 160);
                for (int i = 0; i < LETTERS.length(); i++) {
                    if (code >= BOUNDS[i] && code < BOUNDS[i + 1]) {
                        return LETTERS.charAt(i);
                    }
                }
            }
        } catch (Exception e) {
            // no GB2312 on this system: keep the character
        }
        return c;
    }
}
