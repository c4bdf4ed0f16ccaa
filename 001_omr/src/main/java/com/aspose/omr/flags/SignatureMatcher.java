/*
 * Its constructor passes the keys to StringSwitchMap, and all matching is inherited unchanged.
 */
package com.aspose.omr.flags;

/**
 * A {@link StringSwitchMap} under the name its callers use.
 */
public final class SignatureMatcher extends StringSwitchMap
{
    public SignatureMatcher(String... keys)
    {
        super(keys);
    }
}
