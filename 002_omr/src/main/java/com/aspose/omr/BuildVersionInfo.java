/*
 * Holds fixed product and version constants. The private constructor stops instantiation, and the
 * static block parses the release date once with the en-US culture, keeping only its date part.
 */
package com.aspose.omr;

import com.aspose.omr.internal.CultureInfo;
import com.aspose.omr.internal.DateTime;

public final class BuildVersionInfo
{
    public static final String PRODUCT = "Aspose.OMR for Java";
    public static final String ASSEMBLY_VERSION = "2.0.0.0";
    public static final String FILE_VERSION = "2.0.0.0";
    public static final int PRODUCT_MAJOR = 2;
    public static final int PRODUCT_MINOR = 0;
    public static final DateTime RELEASE_DATE;

    private BuildVersionInfo()
    {
    }

    static
    {
        RELEASE_DATE = DateTime.parse("2014.07.21", CultureInfo.forName("en-US")).getDate();
    }
}
