/*
 * Enumerates two license kinds, professional and enterprise, as an Enum_ subclass with fixed
 * ordinals, name lookup through valueOf, and a list built in the static block.
 */
package com.aspose.omr.internal;

import com.aspose.omr.retro.net.sf.retrotranslator.runtime.java.lang.Enum_;

public final class LicenseType extends Enum_<LicenseType>
{
    private LicenseType(String name, int ordinal)
    {
        super(name, ordinal);
    }

    public static LicenseType[] values()
    {
        // Returns a clone, so callers cannot change the shared array.
        return allValues.clone();
    }

    public static LicenseType valueOf(String name)
    {
        return Enum_.valueOf(LicenseType.class, name);
    }

    public static final LicenseType professional;
    public static final LicenseType enterprise;
    private static final LicenseType[] allValues;

    static
    {
        professional = new LicenseType("Professional", 0);
        enterprise = new LicenseType("Enterprise", 1);
        allValues = new LicenseType[] { professional, enterprise };
    }
}
