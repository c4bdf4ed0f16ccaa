/*
 * Validator that throws IllegalArgumentException naming its argument when the value is zero or
 * negative, and otherwise returns true.
 */
package com.aspose.omr.common;

public class PositiveValidator implements FloatValidator
{
    private String argName;

    public PositiveValidator(String argName) {
        this.argName = argName;
    }

    @Override
    public final boolean validate(float argValue)
    {
        ValidationUtil.checkPositive(argValue, this.argName);
        return true;
    }
}
