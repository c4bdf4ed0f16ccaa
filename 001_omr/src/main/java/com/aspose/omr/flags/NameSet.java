/*
 * Forwards its keys to StringSwitchMap and inherits every lookup method unchanged.
 */
package com.aspose.omr.flags;

/**
 * A {@link StringSwitchMap} under the name its callers use.
 */
public final class NameSet extends StringSwitchMap
{
    public NameSet(String... keys)
    {
        super(keys);
    }
}
