package com.normevo.granitec.utils;

/**
 * View-side helpers kept apart from Utilities.
 */
public class UIHelper {
    /**
     * Gives the same result as Utilities: "" when the date cannot be read.
     */
    public static String getFormattedDate(String date, String fromFormat, String toFormat) {
        return Utilities.getFormattedDate(date, fromFormat, toFormat);
    }
}
