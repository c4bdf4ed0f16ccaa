package com.aspose.omr.coder;

import com.aspose.omr.tiffmeta.TiffTagSource;

/**
 * The tag ids that the encoder of one compression writes into a frame's directory, in writing
 * order.
 */
public interface Coder extends TiffTagSource {
    /**
     * The TIFF compression code the ids are given for.
     */
    int getCompression();
}
