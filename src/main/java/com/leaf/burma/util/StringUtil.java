package com.leaf.burma.util;

import java.util.regex.Pattern;

public class StringUtil {

    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");

    /**
     * True for null or "". Callers trim first where blanks matter.
     */
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /**
     * The trimmed text, "" for null.
     */
    public static String trimStr(String s) {
        return s == null ? "" : s.trim();
    }

    public static boolean isEmail(String s) {
        return s != null && EMAIL.matcher(s).matches();
    }
}
