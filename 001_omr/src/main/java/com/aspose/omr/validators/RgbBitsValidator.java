package com.aspose.omr.validators;

import com.aspose.omr.System.EnumHelper;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.errors2.CodedException;
import com.aspose.omr.enums.Compression;
import com.aspose.omr.tiff.tag.Photometric;
import com.aspose.omr.tiff8.TiffOptions;

/**
 * The validator for RGB color bits and compression
 */
public class RgbBitsValidator extends BaseValidator implements ImageValidator {
    /**
     * Initializes a new instance of the class
     *
     * @param options The TIFF options
     */
    public RgbBitsValidator(TiffOptions options) {
        super(options);
    }

    /**
     * Validates photometric and bits per sample
     */
    @Override
    public boolean validate(boolean silent) {
        // These checks apply only to compressions 6 and 7. Equality compares raw ints, while the
        // range check masks to 16 bits.
        final int samplesPerPixel = 3;
        final int minBits = 2;
        final int maxBits = 8;
        // [5,5,5] passes; [5,6,5], [8,8,8,8] and [9,9,9] fail with code 5.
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

        // The base checks still reject photometrics other than 1, 2 and 6 for these compressions.
        return super.validate(silent);
    }
}
