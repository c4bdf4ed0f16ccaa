/*
 * Static float guards that throw IllegalArgumentException with the argument name in the message.
 * checkNotNegative rejects values below zero, and checkPositive also rejects zero.
 */
package com.aspose.omr.common;

import com.aspose.omr.System.StringHelper;

public class ValidationUtil {
    public static void checkNotNegative(float value, String argName) {
        // NaN compares false here and in checkPositive, so NaN passes both checks.
        if (value < 0) {
            throw new IllegalArgumentException(StringHelper.format("{0} cannot be negative", new Object[]{argName}));
        }
    }

    public static void checkPositive(float value, String argName) {
        if (value <= 0) {
            throw new IllegalArgumentException(StringHelper.format("{0} cannot be less than or equal to 0.", new Object[]{argName}));
        }
    }
}
