/*
 * Records which scan header was current when an instance was created from the decoder context.
 */
package com.aspose.omr.jpeg3;

import com.aspose.omr.jpeg.JpegProfile;
import com.aspose.omr.jpeg.ScanContext;

/**
 * The scan header in force when a row of blocks was decoded.
 */
public class ScanState
{
    private final JpegProfile profile;

    public ScanState(ScanContext context)
    {
        this.profile = context.getProfile();
    }
}
