/*
 * Identical in behavior to StringSwitchMap; the constructor only forwards its keys.
 */
package com.aspose.omr.flags;

/**
 * A {@link StringSwitchMap} under the name its callers use.
 */
public final class KeyTable extends StringSwitchMap
{
    public KeyTable(String... keys)
    {
        super(keys);
    }
}
