/*
 * Turns a byte count into a compact size string such as "1.46MB" by scaling in steps of 1024 and
 * choosing precision from the scaled value; the two public methods differ only in how many
 * decimals mid-range values keep.
 */
package com.mimeren.browser.extension.killapp;

public class Formater {

    public static String formatFileSize(long number) {
        return formatFileSize(number, false);
    }

    public static String formatShortFileSize(long number) {
        return formatFileSize(number, true);
    }

    /**
     * A unit step happens only above 900, so 901 becomes 0.88KB rather than 901B. For 1536000 the
     * steps give 1500KB, then 1.46MB, printed as 1.5MB when shorter is set. Past PB there is no
     * further division, negative input stays in bytes, and String.format uses the default locale's
     * decimal separator.
     */
    private static String formatFileSize(long number, boolean shorter) {
        float result = number;
        String suffix = "B";
        if (result > 900) {
            suffix = "KB";
            result = result / 1024;
        }
        if (result > 900) {
            suffix = "MB";
            result = result / 1024;
        }
        if (result > 900) {
            suffix = "GB";
            result = result / 1024;
        }
        if (result > 900) {
            suffix = "TB";
            result = result / 1024;
        }
        if (result > 900) {
            suffix = "PB";
            result = result / 1024;
        }
        String value;
        if (result < 1) {
            value = String.format("%.2f", result);
        } else if (result < 10) {
            if (shorter) {
                value = String.format("%.1f", result);
            } else {
                value = String.format("%.2f", result);
            }
        } else if (result < 100) {
            if (shorter) {
                value = String.format("%.0f", result);
            } else {
                value = String.format("%.2f", result);
            }
        } else {
            value = String.format("%.0f", result);
        }

        return value + suffix;
    }

}
