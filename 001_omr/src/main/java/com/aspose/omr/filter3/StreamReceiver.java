/*
 * Sized contract that tests whether an image and options are accepted and supplies a Writer2.
 */
package com.aspose.omr.filter3;

import com.aspose.omr.imaging4.ImageOptionsBase;
import com.aspose.omr.imaging4.RasterImage;

public interface StreamReceiver extends Sized
{
    boolean accepts(final RasterImage image, final ImageOptionsBase options);
    
    Writer2 getWriter();
}
