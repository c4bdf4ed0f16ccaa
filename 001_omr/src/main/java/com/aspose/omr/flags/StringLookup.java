/*
 * A final subclass whose one constructor forwards its keys to StringSwitchMap.
 */
package com.aspose.omr.flags;

/**
 * A {@link StringSwitchMap} under the name its callers use.
 */
public final class StringLookup extends StringSwitchMap
{
    public StringLookup(String... keys)
    {
        super(keys);
    }
}
