package com.garritor.aisound.utils;

/**
 * App-wide helper shared by the screens through getInstance.
 */
public class Utils {
    private static Utils mUtils;

    private Utils() {
    }

    public static Utils getInstance() {
        if (mUtils == null) {
            mUtils = new Utils();
        }
        return mUtils;
    }
}
