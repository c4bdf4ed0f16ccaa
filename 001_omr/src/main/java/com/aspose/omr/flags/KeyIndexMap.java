/*
 * Behaves exactly like StringSwitchMap, since only the key-passing constructor is declared.
 */
package com.aspose.omr.flags;

/**
 * A {@link StringSwitchMap} under the name its callers use.
 */
public final class KeyIndexMap extends StringSwitchMap
{
    public KeyIndexMap(String... keys)
    {
        super(keys);
    }
}
