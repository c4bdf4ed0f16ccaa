/*
 * Final, and adds nothing but a constructor that forwards keys to StringSwitchMap.
 */
package com.aspose.omr.flags;

/**
 * A {@link StringSwitchMap} under the name its callers use.
 */
public final class KeywordList extends StringSwitchMap
{
    public KeywordList(String... keys)
    {
        super(keys);
    }
}
