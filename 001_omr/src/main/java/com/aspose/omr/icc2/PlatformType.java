/*
 * Lists the primary-platform signatures an ICC header can hold, as long constants, and registers
 * them with EnumBase under short names without the Platform suffix. The private constructor leaves
 * the constants and the registry as the only ways to use the type.
 */
package com.aspose.omr.icc2;

import com.aspose.omr.System.EnumBase;

/**
 Primary platform signatures of an ICC profile header.
 */
final class PlatformType extends EnumBase {
    /**  Macintosh, 'APPL' */
    public final static long MacintoshPlatform = 0x4150504C;
    /**  Microsoft, 'MSFT' */

    public final static long MicrosoftPlatform = 0x4D534654;
    /**  Solaris, 'SUNW' */

    public final static long SolarisPlatform = 0x53554E57;
    /**  Silicon Graphics, 'SGI ' */

    public final static long SgiPlatform = 0x53474920;
    /**  Taligent, 'TGNT' */

    public final static long TaligentPlatform = 0x54474E54;
    /**  Unknown, 0 */

    public final static long UnknownPlatform = 0x00;

    static {
        // The registered names, such as "Macintosh", differ from the field names, so name lookups
        // through EnumBase must use these shorter forms.
        EnumBase.register(new EnumBase.EnumBuilder(PlatformType.class, Long.class) {{
            add("Macintosh", MacintoshPlatform);
            add("Microsoft", MicrosoftPlatform);
            add("Solaris", SolarisPlatform);
            add("Sgi", SgiPlatform);
            add("Taligent", TaligentPlatform);
            // Unknown is registered with the value 0, so a zero platform field resolves to it by
            // value.
            add("Unknown", UnknownPlatform);
        }});

    }

    private PlatformType() {
    }

}
