/*
 * The constructor passes its keys straight to StringSwitchMap; no behavior is added.
 */
package com.aspose.omr.flags;

/**
 * A {@link StringSwitchMap} under the name its callers use.
 */
public final class KeyIndex extends StringSwitchMap
{
    public KeyIndex(String... keys)
    {
        super(keys);
    }
}
