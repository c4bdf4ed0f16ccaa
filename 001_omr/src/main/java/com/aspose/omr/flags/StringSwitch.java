/*
 * Nothing is overridden; the keys go straight to the StringSwitchMap constructor.
 */
package com.aspose.omr.flags;

/**
 * A {@link StringSwitchMap} under the name its callers use.
 */
public final class StringSwitch extends StringSwitchMap
{
    public StringSwitch(String... keys)
    {
        super(keys);
    }
}
