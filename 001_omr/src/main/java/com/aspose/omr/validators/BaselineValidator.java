/*
 * Checks TiffOptions against a narrower rule set for baseline TIFF, reusing the fields that
 * BaseValidator's constructor captures. The constructor also requires options.getPageIndex() to be
 * 0 and throws at once otherwise. validate overrides the parent without calling it, so only the
 * rules here apply. Gray, RGB and palette images each have their own allowed bit depths and
 * compression codes, and any other photometric fails. As in the parent, silent mode turns each
 * failure into a false result instead of a CodedException.
 */
package com.aspose.omr.validators;

import com.aspose.omr.System.EnumHelper;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.errors2.CodedException;
import com.aspose.omr.enums.Compression;
import com.aspose.omr.tiff.tag.Photometric;
import com.aspose.omr.enums.TiffStandard;
import com.aspose.omr.tiff8.TiffOptions;

/**
 * This class is responsible for validation of TIFF6Baseline standard requirements for TIFF images.
 */
public class BaselineValidator extends BaseValidator implements ImageValidator {
    /**
     * Constructor
     *
     * @param options TIFF options
     */
    public BaselineValidator(TiffOptions options) {
        // The parent constructor rejects null options and fills the fields before the standard
        // check below runs.
        super(options);

        // The value from getPageIndex is treated as the standard code and named through
        // TiffStandard in the error message.
        int standard = options.getPageIndex();

        if (standard != 0) {
            throw new CodedException(StringHelper.format("Invalid photometric validator for {0} TIFF file standard.", new Object[]{EnumHelper.getName(TiffStandard.class, (long) standard)}));
        }
    }

    /**
     * Validates the TIFF options
     *
     * @return true if TIFF options fulfill the standard requirements
     */
    @Override
    public boolean validate(boolean silent) {
        // These locals feed the error messages and the compression tests, while the switch itself
        // reads the photometric field.
        int photometric = this.photometric;
        int compression = this.compression;
        int[] bitsPerSample = this.bitsPerSample;
        boolean result = true;

        switch (this.photometric) {
            case 0: // MinIsWhite
            case 1: // MinIsBlack

                // Gray images must have one sample before bitsPerSample[0] is inspected.
                if (this.bitsPerSample.length != 1) {
                    // The SamplesPerPixel usually 1
                    if (silent) {
                        return false;
                    }

                    throw new CodedException("The MinIsWhite or MinIsBlack photometric for TIFF images require samples per pixels to be equal 1.", 5);
                }

                // A 1-bit gray image allows compression 1, 2 or 32773; compression 5, for example,
                // fails with code 4.
                if ((this.bitsPerSample[0] & 0xffff) == 1) /* bilevel image */ {
                    if (compression != 1 && compression != 32773 && compression != 2) {
                        if (silent) {
                            return false;
                        }

                        throw new CodedException(StringHelper.format("Invalid compression {0} for bi-level images. The bi-level images with MinIsWhite or MinIsBlack photometric could only support three compression schemes: {1}, {2} or {3}.",
                                new Object[]{EnumHelper.getName(Compression.class, compression),
                                EnumHelper.getName(Compression.class, 1L),
                                EnumHelper.getName(Compression.class, 2L),
                                EnumHelper.getName(Compression.class, 32773L)}), 4);
                    }
                } else if ((this.bitsPerSample[0] & 0xffff) == 4 || (this.bitsPerSample[0] & 0xffff) == 8) /* grayscale image */ {
                    // A 4-bit or 8-bit gray image allows only compression 1 or 32773.
                    if (compression != 1 && compression != 32773)
                    // Compression schemes 2,3,4 can be applied only to bi-level images
                    {
                        if (silent) {
                            return false;
                        }

                        throw new CodedException(StringHelper.format("Invalid compression {0} for grayscale images. The grayscale images with MinIsWhite or MinIsBlack photometric could only support two compression schemes: {1} or {2}.",
                                new Object[]{EnumHelper.getName(Compression.class, compression),
                                EnumHelper.getName(Compression.class, 1L),
                                EnumHelper.getName(Compression.class, 32773L)}), 4);
                    }
                } else {
                    // Any other gray depth, such as 2 or 16 bits, fails with code 7.
                    if (silent) {
                        return false;
                    }

                    throw new CodedException(StringHelper.format("For photometric {0} expected 1, {1} or {2} bit per sample values.",
                            new Object[]{EnumHelper.getName(Photometric.class, photometric),
                            4,
                            8}), 7);
                }

                break;
            case 2: // RGB

                {
                    // Extra samples beyond three are allowed and only the first three depths are
                    // checked, so [8,8,8,8] passes while [8,8,16] fails with code 7.
                    final int rgbSamples = 3; // RGB images should have [n] samples per pixel.
                    if (this.bitsPerSample.length < rgbSamples) {
                        if (silent) {
                            return false;
                        }

                        throw new CodedException("The RGB full color images with RGB photometric require 3 or more samples per pixels.", 5);
                    }

                    final int rgbBits = 8; // RGB bits should have [8,8,8]
                    if ((this.bitsPerSample[0] & 0xffff) != rgbBits || (this.bitsPerSample[1] & 0xffff) != rgbBits || (this.bitsPerSample[2] & 0xffff) != rgbBits) {
                        if (silent) {
                            return false;
                        }

                        throw new CodedException(StringHelper.format("Invalid bits per sample values for RGB full color images. For photometric {0} expected [{1}, {1}, {1}] bit per sample values.",
                                new Object[]{EnumHelper.getName(Photometric.class, this.photometric), // Expected RGB bits per sample
                                rgbBits}), 7);
                    }

                    // Compression schemes
                    if (compression != 1 && compression != 32773) {
                        if (silent) {
                            return false;
                        }

                        throw new CodedException(StringHelper.format("Invalid compression {0} for RGB full color images. The RGB full color images with RGB photometric could only support two compression schemes: {1} or {2}.",
                                new Object[]{EnumHelper.getName(Compression.class, compression),
                                EnumHelper.getName(Compression.class, 1L),
                                EnumHelper.getName(Compression.class, 32773L)}), 4);
                    }

                    break;
                }

            case 3: // Palette
                // A palette image needs one sample of 4 or 8 bits and compression 1 or 32773;
                // unlike the parent, these checks don't look at the color map.
                if (this.bitsPerSample.length != 1) {
                    // The SamplesPerPixel usually 1
                    if (silent) {
                        return false;
                    }

                    throw new CodedException("The palette-color images with Palette photometric require samples per pixels to be equal 1.", 5);
                }

                // [4] and [8] pass, while [1] or [2] fail with code 7.
                if ((this.bitsPerSample[0] & 0xffff) != 4 && (this.bitsPerSample[0] & 0xffff) != 8) {
                    if (silent) {
                        return false;
                    }

                    throw new CodedException(StringHelper.format("Invalid bits per sample values for palette-color images. For photometric {0} expected {1} or {2} bit per sample values.",
                            new Object[]{EnumHelper.getName(Photometric.class, photometric),
                            4,
                            8}), 7);
                }

                if (compression != 1 && compression != 32773) {
                    if (silent) {
                        return false;
                    }

                    throw new CodedException(StringHelper.format("Invalid compression {0} for palette-color images. The palette-color images with Palette photometric could only support two compression schemes: {1} or {2}.",
                            new Object[]{EnumHelper.getName(Compression.class, compression),
                            EnumHelper.getName(Compression.class, 1L),
                            EnumHelper.getName(Compression.class, 32773L)}), 4);
                }

                break;
            // Every other photometric code, including 5 and 6 which the parent handles, fails with
            // code 8. The message lists photometric, compression and the bit depths through
            // formatIntArray.
            default:
                if (silent) {
                    return false;
                }

                throw new CodedException(StringHelper.format("The TIFF options parameters: photometric {0}, compression {1}, bits per sample {2} don't conform to TIFF Baseline 6.0 standard.", new Object[]{EnumHelper.getName(Photometric.class, photometric), EnumHelper.getName(Compression.class, compression), formatIntArray(bitsPerSample)}), 8);
        }

        // Reaching this line means the matched case passed all of its checks.
        return result;
    }
}
