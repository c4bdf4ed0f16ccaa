/*
 * Sized contract that tests acceptance of ImageOptionsBase and supplies a Converter.
 */
package com.aspose.omr.filter3;

import com.aspose.omr.imaging4.ImageOptionsBase;

public interface ContentHandler extends Sized
{
    boolean accepts(final ImageOptionsBase options);
    
    Converter getFactory();
}
