/*
 * Gives StringSwitchMap another name; the constructor passes its keys straight through unchanged.
 */
package com.aspose.omr.utils;

import com.aspose.omr.flags.StringSwitchMap;

/**
 * A {@link StringSwitchMap} under the name its callers use.
 */
public final class GuidLookup extends StringSwitchMap
{
    public GuidLookup(String... keys)
    {
        super(keys);
    }
}
