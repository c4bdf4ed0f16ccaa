/*
 * Lookups behave as in StringSwitchMap, because the constructor just forwards the keys.
 */
package com.aspose.omr.flags;

/**
 * A {@link StringSwitchMap} under the name its callers use.
 */
public final class KeywordTable extends StringSwitchMap
{
    public KeywordTable(String... keys)
    {
        super(keys);
    }
}
