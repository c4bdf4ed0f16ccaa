/*
 * Adds nothing to StringSwitchMap; the keys go straight to its constructor.
 */
package com.aspose.omr.util;

import com.aspose.omr.flags.StringSwitchMap;

/**
 * A {@link StringSwitchMap} under the name its callers use.
 */
public final class NameTable extends StringSwitchMap
{
    public NameTable(String... keys)
    {
        super(keys);
    }
}
