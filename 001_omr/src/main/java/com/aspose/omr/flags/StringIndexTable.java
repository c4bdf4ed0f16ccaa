/*
 * Only forwards its keys to StringSwitchMap, whose indexOf answers every lookup.
 */
package com.aspose.omr.flags;

/**
 * A {@link StringSwitchMap} under the name its callers use.
 */
public final class StringIndexTable extends StringSwitchMap
{
    public StringIndexTable(String... keys)
    {
        super(keys);
    }
}
