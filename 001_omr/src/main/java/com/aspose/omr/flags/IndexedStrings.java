/*
 * Adds nothing: the constructor hands its keys to StringSwitchMap unchanged.
 */
package com.aspose.omr.flags;

/**
 * A {@link StringSwitchMap} under the name its callers use.
 */
public final class IndexedStrings extends StringSwitchMap
{
    public IndexedStrings(String... keys)
    {
        super(keys);
    }
}
