/*
 * Callback contract that checks a single float and reports whether it passes.
 */
package com.aspose.omr.common;

public interface FloatValidator {
    boolean validate(float value);
}
