/*
 * Checks a TiffOptions configuration for consistency between photometric interpretation, sample
 * layout, bit depths, color map, chroma subsampling, tiling and compression. The constructor
 * captures the relevant option values into protected fields. validate reads those fields and also
 * queries options directly for further values, so subclasses can run their own checks first and
 * then delegate here. Validation runs in two stages: a switch on photometric, then a switch on
 * compression. In silent mode most failures return false; otherwise they throw CodedException
 * carrying a numeric code. formatIntArray is a shared helper that subclasses use to render
 * bits-per-sample arrays in error messages.
 */
package com.aspose.omr.validators;

import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.EnumHelper;
import com.aspose.omr.System.MathHelper;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.Text.msStringBuilder;
import com.aspose.omr.System.UInt16Utils;
import com.aspose.omr.errors2.CodedException;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.enums.Compression;
import com.aspose.omr.tiff.tag.Photometric;
import com.aspose.omr.tiff8.TiffOptions;

public class BaseValidator implements ImageValidator {
    /**
     * One entry per sample, so the array length is the samples-per-pixel count; each entry is read
     * as an unsigned 16-bit value through & 0xffff.
     */
    protected int[] bitsPerSample;
    /**
     * Photometric code; validate handles 0, 1, 2, 3, 5 and 6, and every other code fails in the
     * first stage.
     */
    protected int photometric;
    protected int extraSamples;
    /**
     * Compression code, checked against photometric and sample layout in the second stage of
     * validate and, for YCbCr, also in the first.
     */
    protected int compression;
    /**
     * Set from options.hasExtraSamples(); together with an extraSamples value of 0 it blocks
     * compressions 6 and 7.
     */
    protected boolean unspecifiedData;
    /**
     * Palette entries; for photometric 3 the map must be non-null and hold exactly 3 * 2^bits
     * values.
     */
    protected int[] colorMap;
    protected TiffOptions options;


    /**
     * Primitive values are captured once here, but validate still queries options directly for
     * subsampling, image size, predictor, rows per strip and tile tags.
     */
    public BaseValidator(TiffOptions options) {
        // A null options fails before any field is read.
        if (options == null) {
            throw new ArgumentNullException("options");
        }

        this.bitsPerSample = options.getBitsPerSample();
        this.photometric = options.getPhotometric();
        this.extraSamples = options.getExtraSample();
        this.compression = options.getCompression();
        this.colorMap = options.getColorMap();
        this.unspecifiedData = options.hasExtraSamples();
        this.options = options;
    }

    /**
     * Returns true when every applicable check passes. With silent set, the first failing check
     * returns false instead of throwing. The compression stage runs only after the photometric
     * stage has passed.
     */
    @Override
    public boolean validate(boolean silent) {
        boolean result = true;

        switch (this.photometric) {
            case 0: // MinIsWhite
            case 1: // MinIsBlack
                // Gray images need exactly one sample: bitsPerSample [8] passes, while [8,8] fails
                // with code 5.
                if (this.bitsPerSample.length != 1) // The SamplesPerPixel usually 1
                {
                    if (silent) {
                        return false;
                    }

                    throw new CodedException("The MinIsWhite or MinIsBlack photometric for TIFF images require samples per pixels to be equal 1.", 5);
                }

                break;
            case 2: // RGB
                // Three or more samples pass, so [8,8,8,8] with an extra channel is accepted here.
                if (this.bitsPerSample.length < 3) {
                    if (silent) {
                        return false;
                    }

                    throw new CodedException("The samples per pixel are invalid. Samples per pixels should be at least 3 for RGB images.", 5);
                }

                break;
            case 3: // Palette
                // The sample count is checked first, so bitsPerSample[0] below is known to exist.
                if (this.bitsPerSample.length != 1) {
                    if (silent) {
                        return false;
                    }

                    throw new CodedException("The palette TIFF images require samples per pixels to be equal 1.", 5);
                }

                {
                    int[] colorMaps = this.colorMap;
                    if (colorMaps == null) {
                        if (silent) {
                            return false;
                        }

                        throw new CodedException("The palette TIFF images require ColorMap to be defined. Use ColorMap or Palette property to specify the ColorMap.",
                                1);
                    }

                    // The expected size is 3 * 2^bits, with bits masked to unsigned 16-bit. For
                    // 8-bit samples that is 3 * 256 = 768 entries, and for 4-bit samples 3 * 16 =
                    // 48. Any other map length fails with code 2.
                    int expectedLength = TypeUtil.castNumber(3.0 * MathHelper.pow(2.0, this.bitsPerSample[0] & 0xffff), 14);
                    if (colorMaps.length != expectedLength) {
                        if (silent) {
                            return false;
                        }

                        throw new CodedException("The palette TIFF images require ColorMap length corresponding to the followign formula: 3 * (2**BitsPerSample).", 2);
                    }
                }

                break;
            case 5:
                // Rejected only in silent mode, otherwise the compression is checked
                if (silent) {
                    return false;
                }

                break;
            // YCbCr requires exactly three samples. Unless compression is 6 or 7, it then checks
            // subsampling factors, width, height, predictor, strip rows, compression and tile
            // size, in that order.
            case 6: { // YCbCr
                // For YCbCr the chrominance components are optionally subsampled at integer multiples of the full resolution Y samples.
                // The horizontal and vertical subsampling (factors), YCbCrSubsampleHoriz and YCbCrSubsampleVert,
                // may have values of 1, 2, or 4 subject to the constraint that YCbCrSubsampleVert MUST always be less than
                // or equal to YCbCrSubsampleHoriz.
                // Min Value is 1 Max Value is 4.
                // The horizontal and vertical subsampling values are recorded together as "YCbCrSubsampling"
                // with 2 values.

                if (this.bitsPerSample.length != 3) {
                    if (silent) {
                        return false;
                    }

                    throw new CodedException("The samples per pixel are invalid. Samples per pixels should be at least 3 for YCbCr images.",
                            5);
                }

                if (this.compression == 7 || this.compression == 6) {
                    // The subsampling isn't checked for compressions 6 and 7
                    break;
                }

                // Expects a two-element array [horizontal, vertical]; the order matters because
                // vertical may not exceed horizontal.
                int[] yCbCrSubsampling = this.options.getYCbCrSubsampling();
                // Each factor must be 1, 2 or 4 when read as unsigned 16-bit, and vertical must
                // not exceed horizontal: [2,1] and [4,4] pass, while [1,2] and [3,1] fail.
                if (yCbCrSubsampling.length != 2 ||
                        ((yCbCrSubsampling[0] & 0xffff) != 1 && (yCbCrSubsampling[0] & 0xffff) != 2 && (yCbCrSubsampling[0] & 0xffff) != 4) ||
                        ((yCbCrSubsampling[1] & 0xffff) != 1 && (yCbCrSubsampling[1] & 0xffff) != 2 && (yCbCrSubsampling[1] & 0xffff) != 4) ||
                        (yCbCrSubsampling[1] & 0xffff) > (yCbCrSubsampling[0] & 0xffff)) {
                    if (silent) {
                        return false;
                    }

                    throw new CodedException(StringHelper.format("Invalid image subsampling factors for chrominance components. YCbCrSubsampleHoriz ={0}, YCbCrSubsampleVert={1}",
                            new Object[]{yCbCrSubsampling[0],
                            yCbCrSubsampling[1]}));
                }

                // Both factors are at least 1 after the check above, so the modulo operations
                // below never divide by zero.
                int horizSubsample = yCbCrSubsampling[0];
                int vertSubsample = yCbCrSubsampling[1];

                // Width is treated as unsigned 32-bit. For example, width 100 with horizontal
                // factor 4 leaves remainder 0 and passes, while width 101 fails.
                if ((this.options.getImageWidth() & 0xffffffffL) % (horizSubsample & 0xffff) != 0) {
                    if (silent) {
                        return false;
                    }

                    throw new CodedException(StringHelper.format("Invalid image width={0}. The image width must be integer multiples of YCbCrSubsampleHoriz={1}.",
                            new Object[]{this.options.getImageWidth(),
                            horizSubsample}));
                }

                if ((this.options.getImageLength() & 0xffffffffL) % (vertSubsample & 0xffff) != 0) {
                    if (silent) {
                        return false;
                    }

                    throw new CodedException(StringHelper.format("Invalid image height={0}. The image height must be integer multiples of YCbCrSubsampleVert={1}.",
                            new Object[]{this.options.getImageLength(),
                            vertSubsample}));
                }

                // Predictor 2 is refused for YCbCr regardless of the other settings.
                if (this.options.getPredictor() == 2) {
                    if (silent) {
                        return false;
                    }

                    throw new CodedException("The horizontal differencing isn't supported for YCbCr images.");
                }

                long rows = this.options.getRowsPerStrip();
                // The all-ones 32-bit value 4294967295 skips the multiple test. Otherwise, with
                // vertical factor 2, rows 16 pass and rows 15 fail.
                if ((rows & 0xffffffffL) != 4294967295L && (rows & 0xffffffffL) % (vertSubsample & 0xffff) != 0) {
                    if (silent) {
                        return false;
                    }

                    throw new CodedException(StringHelper.format("Invalid rows per strip value RowsPerStrip={0}. Rows per strip must be an integer multiple of YCbCrSubsampleVert = {1}", new Object[]{rows, vertSubsample}));
                }

                // Only compressions 1, 5 and 32946 get past this point for YCbCr, because 6 and 7
                // already left the case above.
                if (this.compression != 1 && this.compression != 5 && this.compression != 32946) {
                    if (silent) {
                        return false;
                    }

                    throw new CodedException(StringHelper.format("The compression {0} is not supported fro YCbCr images.", new Object[]{EnumHelper.getName(Compression.class, (long) this.compression)}));
                }

                // Check tile images
                if (this.options.isTiled()) {
                    // Tag 322 is cast to int[] and only its first element is used. That width,
                    // masked to 16 bits, must divide evenly by the horizontal factor.
                    int tileWidth = TypeUtil.cast(this.options.getTag(322).getValue()/*TileWidth*/, int[].class)[0];
                    if ((tileWidth & 0xffff) % (horizSubsample & 0xffff) != 0) {
                        if (silent) {
                            return false;
                        }

                        throw new CodedException(StringHelper.format("Invalid image tile width={0}. The image tile width must be integer multiples of YCbCrSubsampleHoriz={1}.", new Object[]{tileWidth, horizSubsample}));
                    }

                    // Tag 323 is handled the same way and checked against the vertical factor.
                    int tileHeight = TypeUtil.cast(this.options.getTag(323).getValue()/*TileLength*/, int[].class)[0];
                    if ((tileHeight & 0xffff) % (vertSubsample & 0xffff) != 0) {
                        if (silent) {
                            return false;
                        }

                        throw new CodedException(StringHelper.format("Invalid image tile height={0}. The image tile height must be integer multiples of YCbCrSubsampleVert={1}.", new Object[]{tileHeight, vertSubsample}));
                    }
                }
                break;
            }
            // Photometric codes outside 0, 1, 2, 3, 5 and 6 fail here, and the message names the
            // value through EnumHelper.
            default:
                if (silent) {
                    return false;
                }

                throw new CodedException(StringHelper.format("The Photometric={0} format is not supported at the moment.", new Object[]{EnumHelper.getName(Photometric.class, this.photometric)}));
        }

        if (result /* Don't check compression for already unsupported photometric values */) {
            // Second stage: constraints that depend on the compression code, applied on top of the
            // photometric checks.
            switch (this.compression) {
                case 2:
                case 3:
                case 4:
                case 32771:
                    // Codes 2, 3, 4 and 32771 demand a bilevel gray image: one sample, photometric
                    // 0 or 1, and exactly 1 bit. The sample count is checked first, so
                    // bitsPerSample[0] is read only when it exists.
                    if (this.bitsPerSample.length != 1) {
                        if (silent) {
                            return false;
                        }

                        throw new CodedException(StringHelper.format("For compression {0} expected 1 sample per pixel.", new Object[]{EnumHelper.getName(Compression.class, (long) this.compression)}), 3);
                    }

                    if (this.photometric != 1 && this.photometric != 0) {
                        if (silent) {
                            return false;
                        }

                        throw new CodedException(StringHelper.format("For compression {0} the photometric should be MinIsWhite or MinIsBlack only.", new Object[]{EnumHelper.getName(Compression.class, (long) this.compression)}), 4);
                    }

                    if ((this.bitsPerSample[0] & 0xffff) != 1 /* 1 bit per sample */) {
                        if (silent) {
                            return false;
                        }

                        throw new CodedException(StringHelper.format("For compression {0} expected 1 bit per sample.", new Object[]{EnumHelper.getName(Compression.class, (long) this.compression)}), 3);
                    }

                    break;
                case 6:
                case 7:
                    // Compressions 6 and 7 allow only photometric 1, 2 or 6.
                    if (this.photometric != 1 && this.photometric != 2 && this.photometric != 6) {
                        if (silent) {
                            return false;
                        }

                        throw new CodedException(StringHelper.format("For compression {0} the photometric should be MinIsBlack, RGB or YCbCr only.", new Object[]{EnumHelper.getName(Compression.class, (long) this.compression)}), 4);
                    }

                    // Extra samples that are present with an extraSamples value of 0 are rejected
                    // with code 6.
                    if (this.unspecifiedData && this.extraSamples == 0) {
                        throw new CodedException(StringHelper.format("The unspecified data is not supported by {0} compression", new Object[]{EnumHelper.getName(Compression.class, (long) this.compression)}), 6);
                    }

                    break;
                // These codes add no constraints beyond the photometric stage.
                case 1:
                case 5:
                case 8:
                case 32773:
                case 32946:
                    break;
                // Any other compression code fails and is named through EnumHelper.
                default:
                    if (silent) {
                        return false;
                    }

                    throw new CodedException(StringHelper.format("The compression {0} is not supported at the moment.", new Object[]{EnumHelper.getName(Compression.class, (long) this.compression)}));
            }
        }

        return result;
    }

    /**
     * Renders values as "[a,b,c]" by appending each value followed by a comma, then overwriting
     * the final comma with the closing bracket; {8,8,8} gives "[8,8,8]". Each value is formatted
     * with UInt16Utils.format and the "G" pattern.
     */
    public static String formatIntArray(int[] array) {
        msStringBuilder bitsStringBuilder = new msStringBuilder("[");
        for (int bit : array) {
            bitsStringBuilder.append(UInt16Utils.format(bit, "G"));
            bitsStringBuilder.append(',');
        }

        // Replace the trailing comma with the closing bracket
        bitsStringBuilder.setChar(bitsStringBuilder.getLength() - 1, ']');

        return bitsStringBuilder.toString();
    }
}
