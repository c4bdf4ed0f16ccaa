/*
 * Turns TiffOptions into CoderOptions built from the options' compression value alone. Null
 * options throw ArgumentNullException before anything is made.
 */
package com.aspose.omr.factory2;

import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.coder.CoderOptions;
import com.aspose.omr.tiff8.TiffOptions;

/**
 * Gives the tag source of the encoder that the options' compression selects.
 */
public final class CoderFactory {
    private CoderFactory() {
    }

    public static CoderOptions createCoder(TiffOptions options) {
        if (options == null) {
            throw new ArgumentNullException("options");
        }
        return new CoderOptions(options.getCompression());
    }
}
