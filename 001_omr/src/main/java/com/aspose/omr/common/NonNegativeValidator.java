/*
 * Validator that returns true for zero and positive values. It throws IllegalArgumentException
 * naming its argument for negatives.
 */
package com.aspose.omr.common;

public class NonNegativeValidator implements FloatValidator
{
    private String argName;
    public NonNegativeValidator(String argName) {
        this.argName = argName;
    }
    @Override
    public final boolean validate(float argValue)
    {
        ValidationUtil.checkNotNegative(argValue, this.argName);
        return true;
    }
}
