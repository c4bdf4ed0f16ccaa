/*
 * Int constants for the platform family, registered with EnumBase as Windows, Unix and MacOS. The
 * private constructor blocks instances, and CultureSettings.platformKind returns these values.
 */
package com.aspose.omr.format;

import com.aspose.omr.System.EnumBase;

public final class PlatformKind extends EnumBase {

    private PlatformKind() {
    }

    public static final int WINDOWS = 0;

    public static final int UNIX = 1;

    public static final int MACOS = 2;

    static {
        register(new EnumBuilder(PlatformKind.class, Integer.class) {{
            addConstant("Windows", 0L);
            addConstant("Unix", 1L);
            addConstant("MacOS", 2L);
        }});
    }
}
