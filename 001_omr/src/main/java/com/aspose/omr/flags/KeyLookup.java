/*
 * Adds no members beyond a constructor that forwards its keys to StringSwitchMap.
 */
package com.aspose.omr.flags;

/**
 * A {@link StringSwitchMap} under the name its callers use.
 */
public final class KeyLookup extends StringSwitchMap
{
    public KeyLookup(String... keys)
    {
        super(keys);
    }
}
