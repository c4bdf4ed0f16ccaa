package com.aspose.omr.validators;

import com.aspose.omr.System.EnumHelper;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.errors2.CodedException;
import com.aspose.omr.enums.Compression;
import com.aspose.omr.tiff.tag.Photometric;
import com.aspose.omr.tiff8.TiffOptions;

/**
 * The validator for bits and compression
 */
public class GrayBitsValidator extends BaseValidator implements ImageValidator {
    /**
     * Initializes a new instance of the class
     *
     * @param options The TIFF options
     */
    public GrayBitsValidator(TiffOptions options) {
        super(options);
    }

    /**
     * Validates photometric and bits per sample
     */
    @Override
    public boolean validate(boolean silent) {
        // These checks apply only to compressions 6 and 7, which need one sample of 2 to 8 bits.
        // [8] passes; [1] and [8,8] fail with code 7.
        final int samplesPerPixel = 1;
        final int minBits = 2;
        final int maxBits = 8;
        if (this.compression == 7 || this.compression == 6) {
            // Compressions 6 and 7 need a single bits per sample value in the supported range
            if (this.bitsPerSample.length != samplesPerPixel || (this.bitsPerSample[0] & 0xffff) < minBits || (this.bitsPerSample[0] & 0xffff) > maxBits) {
                // A silent failure here returns before the base checks run.
                if (silent) {
                    return false;
                }

                throw new CodedException(StringHelper.format("Invalid bits per sample combination {0} for Photometric={1} and Compression={2}. The bits per sample should be [{3}-{4}]",
                        new Object[]{formatIntArray(this.bitsPerSample),
                        EnumHelper.getName(Photometric.class, this.photometric),
                        EnumHelper.getName(Compression.class, this.compression),
                        2,
                        8}), 7);
            }
        }

        // The base photometric and compression checks still apply after the bits rule.
        return super.validate(silent);
    }
}
