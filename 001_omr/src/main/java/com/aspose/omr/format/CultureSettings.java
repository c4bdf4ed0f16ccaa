/*
 * Static access to the current thread's culture and to the platform. It switches both culture and
 * UI culture together, either to a named culture, to en-nz, or back to the culture that was
 * current when this class loaded.
 */
package com.aspose.omr.format;

import com.aspose.omr.System.EnvironmentInfo;
import com.aspose.omr.calendar.CallingConventionFlags;
import com.aspose.omr.file.FileHelper;
import com.aspose.omr.threading.ManagedThread;

public class CultureSettings {
    /**
     * Captured once, at class initialization, from whichever thread loads the class;
     * useSystemCulture restores this value.
     */
    private static final CallingConventionFlags systemCulture = ManagedThread.current().getCulture();
    private static final CallingConventionFlags nzCulture = new CallingConventionFlags("en-nz");

    // Maps the operating system's platform id to a PlatformKind value.
    public static int platformKind() {
        // Platform ids 0 to 3 give WINDOWS and 6 gives MACOS; every other id falls through to
        // UNIX.
        switch (EnvironmentInfo.getOSVersion().getPlatform()) {
            case 0:
            case 1:
            case 2:
            case 3:
                return PlatformKind.WINDOWS;
            case 6:
                return PlatformKind.MACOS;
            default:
                return PlatformKind.UNIX;
        }
    }

    public static int getLcid() {
        return EnvironmentInfo.getLcid();
    }

    public static void setCulture(String cultureName) {
        CallingConventionFlags culture = new CallingConventionFlags(cultureName);
        ManagedThread.current().setCulture(culture);
        ManagedThread.current().setUiCulture(culture);
    }

    public static String getCultureName() {
        return ManagedThread.current().getCulture().getName();
    }

    public static void useNzCulture() {
        ManagedThread.current().setCulture(nzCulture);
        ManagedThread.current().setUiCulture(nzCulture);
    }

    public static void useSystemCulture() {
        ManagedThread.current().setCulture(systemCulture);
        ManagedThread.current().setUiCulture(systemCulture);
    }

    /**
     * Returns the full text of the file named by value, read through FileHelper.readAllText.
     */
    public static String localize(String value) {
        return FileHelper.readAllText(value);
    }
}
