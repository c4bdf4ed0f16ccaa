package com.aspose.omr.validators;

import com.aspose.omr.System.EnumHelper;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.errors2.CodedException;
import com.aspose.omr.enums.Compression;
import com.aspose.omr.tiff.tag.Photometric;
import com.aspose.omr.tiff8.TiffOptions;

/**
 * The validator for color bits and compression
 */
public class ColorBitsValidator extends BaseValidator implements ImageValidator {
    /**
     * Initializes a new instance of the class
     *
     * @param options The TIFF options
     */
    public ColorBitsValidator(TiffOptions options) {
        super(options);
    }

    /**
     * Validates photometric and bits per sample
     */
    @Override
    public boolean validate(boolean silent) {
        // These checks apply only to compressions 6 and 7; any other compression goes straight to
        // the base checks.
        final int samplesPerPixel = 3;
        final int minBits = 2;
        final int maxBits = 8;
        // Equality compares raw ints, while the range check masks to 16 bits. [5,5,5] passes;
        // [5,6,5], [8,8,8,8] and [1,1,1] fail.
        if (this.compression == 7 || this.compression == 6) {
            // Compressions 6 and 7 need three equal bits per sample values in the supported range
            if (this.bitsPerSample.length != samplesPerPixel || this.bitsPerSample[0] != this.bitsPerSample[1] ||
                    this.bitsPerSample[0] != this.bitsPerSample[2] || (this.bitsPerSample[0] & 0xffff) < minBits ||
                    (this.bitsPerSample[0] & 0xffff) > maxBits) {
                // A silent failure here returns before the base checks run.
                if (silent) {
                    return false;
                }

                throw new CodedException(StringHelper.format(StringHelper.concat(new String[]{"Invalid bits per sample combination {0} for Photometric={1} and Compression={2}. ",
                                "The bits per sample should be [8,8,8], [7,7,7], [6,6,6], [5,5,5], [4,4,4], [3,3,3] or [2,2,2]"}),
                        new Object[]{formatIntArray(this.bitsPerSample),
                                EnumHelper.getName(Photometric.class, this.photometric),
                                EnumHelper.getName(Compression.class, this.compression)}), 5);
            }
        }

        // The base checks for photometric and compression still apply after the bits rule.
        return super.validate(silent);
    }
}
