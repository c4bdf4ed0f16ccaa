package com.aspose.omr.exif3;

import com.aspose.omr.System.EnumBase;

/**
 * Package-private, so only code in the exif3 package can name these image-direction references.
 * The registered numbers are 84 and 77 rather than a run from zero.
 */
final class GpsImgDirectionRef extends EnumBase {
    static {

            EnumBase.register(new EnumBuilder(GpsImgDirectionRef.class,
                                             Integer.class) {{
                // Each registered number must equal the matching int constant below, or registry
                // lookups and direct constant use would disagree.
                addConstant("TrueDirection", 84l);
                addConstant("MagneticDirection", 77l);
            }});
    }

    // Value indicates true direction
            
    public static final int TRUE_DIRECTION = 84;

    // Value represents magnetic direction
    public static final int MAGNETIC_DIRECTION = 77;

    private GpsImgDirectionRef() {}
}
