/*
 * Turns packed ARGB int pixels into TIFF sample bytes. The static factory picks one ConverterBase
 * subclass from the bits per sample, the photometric value and the predictor, and the caller then
 * pushes pixel arrays through writeInts or writeBytes. Those methods fill a one-strip byte buffer
 * by calling the subclass's convertSamples. They write each finished strip, or a buffer that has
 * run out of room, to a Cursor and seek it past the finished rows. The buffer position, the bit
 * position inside the current byte, and the pixel and row counters live in the converter and
 * persist between calls, so one strip may be built from several input arrays; converters chosen
 * for predictor 2 store each sample as its difference from the previous pixel and reset that
 * previous value to zero when a row ends, while planar data runs the same loop once per channel
 * and gathers that channel's bits into a separate plane.
 */
package com.aspose.omr.pixel3;

import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.ArrayHelper;
import com.aspose.omr.System.EnumHelper;
import com.aspose.omr.System.MathHelper;
import com.aspose.omr.internal.NotSupportedException;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.operand.ObjectRef;
import com.aspose.omr.filter3.Cursor;
import com.aspose.omr.filter3.Task;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.imaging4.BitUtils;
import com.aspose.omr.imaging4.CachedPixelReader;
import com.aspose.omr.imaging4.CmykConverter;
import com.aspose.omr.imaging4.ColorProfiles;
import com.aspose.omr.imaging4.ColorUtils;
import com.aspose.omr.imaging4.PaletteFactory;
import com.aspose.omr.imaging4.RenderSettings;
import com.aspose.omr.raster.RasterLoaderFactory;
import com.aspose.omr.subsampling.SubsampleBase;
import com.aspose.omr.enums.Compression;

/**
 * Decoder base whose constructor only forwards to BaseDecoder; its own logic is the factory below
 * and the nested converters it chooses among.
 */
public abstract class PixelConverter extends com.aspose.omr.tiff6.BaseDecoder {
    protected PixelConverter(com.aspose.omr.tiff8.TiffOptions tiff, int width, int planes) {
        super(tiff, width, planes);
    }

    /**
     * Chooses a converter from the sample layout; any combination that no branch handles leaves
     * converter null and ends in the "Unsupported bits per sample" exception. Photometric values
     * follow the TIFF tag: 0 and 1 grayscale, 2 RGB, 3 palette, 5 separated, 6 YCbCr; predictor 2
     * is horizontal differencing. Several differencing converters are not given rowsPerStrip and
     * always work one row per strip.
     */
    protected static PixelConverter.ConverterBase createConverter(com.aspose.omr.tiff8.TiffOptions tiffOptions, int rowWidth, int rowsLeft, int rowsPerStrip) {
        int predictor = tiffOptions.getPredictor();
        PixelConverter.ConverterBase converter = null;
        int[] bits = tiffOptions.getBitsPerSample();
        int bitsPerPixel = tiffOptions.getBitsPerPixel();
        if (bits == null) {
            throw new com.aspose.omr.errors2.CodedException("The bits per sample are not specified");
        } else {
            int photometric = tiffOptions.getPhotometric();
            // A single sample per pixel is written as an index into a color table: the image's own
            // palette for photometric 3, a table synthesized below otherwise.
            if (bits.length == 1) {
                com.aspose.omr.filter3.ColorTable table = tiffOptions.getSourceInfo();
                if (photometric == 3 && table == null) {
                    throw new com.aspose.omr.errors2.CodedException("The palette is not defined for palettized tiff image.");
                }

                // Grayscale tables are built here; for 1 bit, photometric 1 puts black at index 0
                // and any other value puts the empty color there, and the 4- and 8-bit factories
                // get a flag for photometric 0. Depths other than 1, 4, 8 and 16 keep whatever
                // table the options held.
                if (photometric != 3) {
                    switch (bits[0]) {
                        case 1:
                            if (photometric == 1) {
                                table = new com.aspose.omr.imaging4.Argb32Palette(new int[]{ColorUtils.getBlackArgb(), ColorUtils.getEmptyArgb()});
                            } else {
                                table = new com.aspose.omr.imaging4.Argb32Palette(new int[]{ColorUtils.getEmptyArgb(), ColorUtils.getBlackArgb()});
                            }
                            break;
                        case 4:
                            table = PaletteFactory.createPalette4(photometric == 0);
                            break;
                        case 8:
                        case 16:
                            table = PaletteFactory.createPalette8(photometric == 0);
                    }
                }

                // With differencing only 8- and 16-bit indexes are supported, so 1- and 4-bit data
                // under predictor 2 falls through to the unsupported error; the & 0xffff mask
                // keeps the low 16 bits of each depth.
                if (predictor == 2) {
                    if ((bits[0] & '\uffff') == 8) {
                        converter = new PixelConverter.Palette8DiffConverter(tiffOptions, rowWidth, rowsLeft, table);
                    } else if ((bits[0] & '\uffff') == 16) {
                        converter = new PixelConverter.Palette16DiffConverter(tiffOptions, rowWidth, rowsLeft, rowsPerStrip, table);
                    }
                } else {
                    switch (bits[0]) {
                        case 1:
                            converter = new PixelConverter.Palette1Converter(tiffOptions, rowWidth, rowsLeft, rowsPerStrip, table);
                            break;
                        case 4:
                            converter = new PixelConverter.Palette4Converter(tiffOptions, rowWidth, rowsLeft, rowsPerStrip, table);
                            break;
                        case 8:
                            converter = new PixelConverter.Palette8Converter(tiffOptions, rowWidth, rowsLeft, rowsPerStrip, table);
                            break;
                        case 16:
                            // A real 16-bit palette writes the index unchanged; outside palette
                            // mode the shifted converter moves the index into the top bits of the
                            // 16-bit sample according to the table size.
                            if (photometric == 3) {
                                converter = new PixelConverter.Palette16Converter(tiffOptions, rowWidth, rowsLeft, rowsPerStrip, table);
                            } else {
                                converter = new PixelConverter.ShiftedPalette16Converter(tiffOptions, rowWidth, rowsLeft, rowsPerStrip, table);
                            }
                    }
                }
            } else if (bits.length == 3) {
                // Three 8-bit samples: RGB uses the plain or premultiplying byte writers, YCbCr
                // goes through the lookup-table converters that transform each pixel, and any
                // other photometric leaves the converter null.
                if ((bits[0] & '\uffff') == 8 && (bits[1] & '\uffff') == 8 && (bits[2] & '\uffff') == 8) {
                    if (photometric == 2) {
                        if (predictor == 2) {
                            converter = new PixelConverter.Rgb24DiffConverter(tiffOptions, rowWidth, rowsLeft);
                        } else {
                            converter = new PixelConverter.PremultipliedRgb24Converter(tiffOptions, rowWidth, rowsLeft, rowsPerStrip);
                        }
                    } else if (photometric == 6) {
                        if (predictor == 2) {
                            converter = new PixelConverter.RgbDiffConverter(rowWidth, rowsLeft, bitsPerPixel, tiffOptions);
                        } else {
                            converter = new PixelConverter.Rgb24Converter(rowWidth, rowsLeft, rowsPerStrip, tiffOptions);
                        }
                    }
                } else if ((bits[0] & '\uffff') == 16 && (bits[1] & '\uffff') == 16 && (bits[2] & '\uffff') == 16 && photometric == 2) {
                    if (predictor == 2) {
                        converter = new PixelConverter.Rgb48DiffConverter(tiffOptions, rowWidth, rowsLeft, rowsPerStrip);
                    } else {
                        converter = new PixelConverter.Rgb48Converter(tiffOptions, rowWidth, rowsLeft, rowsPerStrip);
                    }
                }
            } else if (bits.length == 4 && photometric == 5) {
                tiffOptions.setExtraSample(0);
                converter = new PixelConverter.Argb32Converter(tiffOptions, rowWidth, rowsLeft, rowsPerStrip);
            } else if (bits.length >= 4) {
                byte all8bits = 1;

                for (int sample : bits) {
                    if ((sample & '\uffff') != 8) {
                        all8bits = 0;
                        break;
                    }
                }

                if (all8bits != 0) {
                    if (predictor == 2) {
                        converter = new PixelConverter.Cmyk32DiffConverter(tiffOptions, rowWidth, rowsLeft, bitsPerPixel, bits.length);
                    } else {
                        converter = new PixelConverter.Argb32ReorderConverter(tiffOptions, rowWidth, rowsLeft, rowsPerStrip, bits.length, bitsPerPixel);
                    }
                }

                byte all16bits = 1;

                for (int sample : bits) {
                    if ((sample & '\uffff') != 16) {
                        all16bits = 0;
                        break;
                    }
                }

                if (all16bits != 0) {
                    if (predictor == 2) {
                        converter = new PixelConverter.Rgba64DiffConverter(tiffOptions, rowWidth, rowsLeft, rowsPerStrip, bitsPerPixel, bits.length);
                    } else {
                        converter = new PixelConverter.Rgba32Converter(tiffOptions, rowWidth, rowsLeft, rowsPerStrip, bits.length, bitsPerPixel);
                    }
                }
            }

            // The message lists every depth in order, e.g. bits {8, 8, 16} give "Unsupported bits
            // per sample 8, 8, 16 count."
            if (converter == null) {
                String error = "Unsupported bits per sample ";

                for (int index = 0; index < bits.length; ++index) {
                    error = StringHelper.append(error, bits[index]);
                    if (index < bits.length - 1) {
                        error = StringHelper.concat(error, ", ");
                    }
                }

                String message = StringHelper.concat(error, " count.");
                throw new com.aspose.omr.errors2.CodedException(message);
            } else {
                return converter;
            }
        }
    }

    /**
     * With render settings the choice is handed entirely to the raster loader factory, and none of
     * the selection above applies.
     */
    protected static PixelConverter.ConverterBase createConverter(com.aspose.omr.tiff8.TiffOptions tiffOptions, int rowWidth, int rowsLeft, int rowsPerStrip, RenderSettings settings) {
        return RasterLoaderFactory.createLoader(tiffOptions, rowWidth, rowsLeft, rowsPerStrip, settings);
    }

    /**
     * Chosen for four-sample separated images: each call turns the whole batch of ARGB ints into
     * CMYK bytes in one step and copies them after the current buffer position. When the options
     * carry a color profile the conversion goes from the sRGB profile into that profile. The
     * output is declared as 32 bits per pixel, which is what limitToCapacity uses to size each
     * batch.
     */
    private static class Argb32Converter extends PixelConverter.ConverterBase {
        private final ObjectRef colorProfile;

        public Argb32Converter(com.aspose.omr.tiff8.TiffOptions tiffOptions, int rowWidth, int rowsLeft, int rowsPerStrip) {
            super(tiffOptions, rowWidth, rowsLeft, rowsPerStrip, 32);
            this.colorProfile = tiffOptions.getColorProfile();
        }

        @Override
        protected void convertSamples(int[] sourceSamplesData, int sourceStartPosition, int sourceCount) {
            byte[] cmykBytes;
            if (this.colorProfile == null) {
                cmykBytes = CmykConverter.toCmykBytes(sourceSamplesData, sourceStartPosition, sourceCount);
            } else {
                cmykBytes = CmykConverter.toCmykBytes(sourceSamplesData, sourceStartPosition, sourceCount, ColorProfiles.getSrgbProfile(), this.colorProfile);
            }

            ArrayHelper.copy(cmykBytes, 0, this.buffer, this.bufferPos, cmykBytes.length);
            this.bufferPos += cmykBytes.length;
        }
    }

    /**
     * Writes 16-bit-per-channel RGBA, but only the 8 bits taken from the ARGB int, placed in the
     * first byte of each slot with zero in the second. premultiplied comes from extra sample 1,
     * the TIFF associated-alpha value, and multiplies each color by alpha with integer division:
     * red 200 at alpha 128 gives 200*128/255 = 100. The step is channels * 2 bytes, so with more
     * than four channels the slots after alpha are left untouched.
     */
    private static class Rgba32Converter extends PixelConverter.ConverterBase {
        private final int channels;
        private final boolean premultiplied;

        public Rgba32Converter(com.aspose.omr.tiff8.TiffOptions tiffOptions, int rowWidth, int rowsLeft, int rowsPerStrip, int channels, int bitsPerPixel) {
            super(tiffOptions, rowWidth, rowsLeft, rowsPerStrip, bitsPerPixel);
            this.channels = channels;
            this.premultiplied = this.imageInfo.getExtraSample() == 1;
        }

        @Override
        protected void convertSamples(int[] sourceSamplesData, int sourceStartPosition, int sourceCount) {
            byte[] buffer = this.buffer;
            int bufferPos = this.bufferPos;
            int bytesPerPixel = this.channels * 2;

            for(int i = 0; i < sourceCount; ++i) {
                int c = sourceSamplesData[sourceStartPosition++];
                int a = c >> 24 & 255;
                int r = c >> 16 & 255;
                int g = c >> 8 & 255;
                int b = c & 255;
                if (this.premultiplied) {
                    r = r * a / 255;
                    g = g * a / 255;
                    b = b * a / 255;
                }

                buffer[bufferPos] = (byte)r;
                buffer[bufferPos + 1] = 0;
                buffer[bufferPos + 2] = (byte)g;
                buffer[bufferPos + 3] = 0;
                buffer[bufferPos + 4] = (byte)b;
                buffer[bufferPos + 5] = 0;
                buffer[bufferPos + 6] = (byte)a;
                buffer[bufferPos + 7] = 0;
                bufferPos += bytesPerPixel;
            }

            this.bufferPos = bufferPos;
        }
    }

    /**
     * Reorders each ARGB int into R, G, B, A bytes. pixelStride is the channel count, which at 8
     * bits per sample equals the bytes per pixel; only the first four bytes of each pixel are
     * written, so any extra channels keep whatever the buffer already held.
     */
    private static class Argb32ReorderConverter extends PixelConverter.ConverterBase {
        private final int pixelStride;

        public Argb32ReorderConverter(com.aspose.omr.tiff8.TiffOptions tiffOptions, int rowWidth, int rowsLeft, int rowsPerStrip, int channels, int bitsPerPixel) {
            super(tiffOptions, rowWidth, rowsLeft, rowsPerStrip, bitsPerPixel);
            this.pixelStride = channels;
        }

        @Override
        protected void convertSamples(int[] sourceSamplesData, int sourceStartPosition, int sourceCount) {
            byte[] buffer = this.buffer;
            int bufferPos = this.bufferPos;

            for(int i = 0; i < sourceCount; ++i) {
                int ch = sourceSamplesData[sourceStartPosition++];
                byte a = (byte)(ch >> 24);
                byte r = (byte)(ch >> 16 & 255);
                byte g = (byte)(ch >> 8 & 255);
                byte b = (byte)(ch & 255);
                buffer[bufferPos] = r;
                buffer[bufferPos + 1] = g;
                buffer[bufferPos + 2] = b;
                buffer[bufferPos + 3] = a;
                bufferPos += this.pixelStride;
            }

            this.bufferPos = bufferPos;
        }
    }

    /**
     * Differencing writer for four or more 8-bit samples. Bits 16-23, 8-15 and 0-7 of the int go
     * to output positions 0, 1 and 2 and the top byte to position 3, each minus the value held for
     * that position from the previous pixel. The held values live in DiffConverterBase fields, so
     * a row split across calls keeps its chain.
     */
    private static class Cmyk32DiffConverter extends PixelConverter.DiffConverterBase {
        private final int pixelStride;

        public Cmyk32DiffConverter(com.aspose.omr.tiff8.TiffOptions tiffOptions, int rowWidth, int rowsLeft, int bitsPerPixel, int channels) {
            super(tiffOptions, rowWidth, rowsLeft, bitsPerPixel);
            this.pixelStride = channels;
        }

        @Override
        protected void convertSamples(int[] sourceSamplesData, int sourceStartPosition, int sourceCount) {
            byte[] buffer = this.buffer;
            int bufferPos = this.bufferPos;
            byte prevK = this.prevFirst;
            byte prevC = this.prevSecond;
            byte prevM = this.prevThird;
            byte prevY = this.prevFourth;

            byte r;
            byte g;
            byte b;
            for(int i = 0; i < sourceCount; ++i) {
                int ch = sourceSamplesData[sourceStartPosition++];
                b = (byte)(ch >> 24);
                r = (byte)(ch >> 16 & 255);
                g = (byte)(ch >> 8 & 255);
                byte y = (byte)(ch & 255);
                // Both operands are masked before subtracting and the cast wraps modulo 256: a
                // current 10 after a previous 30 stores (byte)(-20) = 236, and 30 + 236 modulo 256
                // restores 10.
                buffer[bufferPos] = (byte)((r & 255) - (prevK & 255));
                buffer[bufferPos + 1] = (byte)((g & 255) - (prevC & 255));
                buffer[bufferPos + 2] = (byte)((y & 255) - (prevM & 255));
                buffer[bufferPos + 3] = (byte)((b & 255) - (prevY & 255));
                bufferPos += this.pixelStride;
                prevY = b;
                prevK = r;
                prevC = g;
                prevM = y;
            }

            this.bufferPos = bufferPos;
            this.prevFourth = prevY;
            this.prevFirst = prevK;
            this.prevSecond = prevC;
            this.prevThird = prevM;
            this.resetPrevious(sourceCount);
        }
    }

    /**
     * Differences 8-bit channel values inside a multi-row strip: unlike the one-row differencing
     * converters it receives the caller's rowsPerStrip, so it finds row ends itself from a pixel
     * counter. Each difference goes in the first byte of a two-byte slot with zero after it, six
     * bytes per pixel.
     */
    private static class Rgb48DiffConverter extends PixelConverter.ConverterBase {
        private int prevRed;
        private int prevGreen;
        private int prevBlue;

        public Rgb48DiffConverter(com.aspose.omr.tiff8.TiffOptions tiffOptions, int rowWidth, int rowsLeft, int rowsPerStrip) {
            super(tiffOptions, rowWidth, rowsLeft, rowsPerStrip, 48);
        }

        @Override
        protected void convertSamples(int[] sourceSamplesData, int sourceStartPosition, int sourceCount) {
            byte[] buffer = this.buffer;
            int bufferPos = this.bufferPos;
            int prevR = this.prevRed;
            int prevG = this.prevGreen;
            int prevB = this.prevBlue;
            // counter starts from the strip's remaining pixels; this method never lowers
            // pixelsLeft, writeChunky does after the call, so the next call resumes the count
            // where this one stopped.
            long counter = this.pixelsLeft;

            for(int i = 0; i < sourceCount; ++i) {
                int ch = sourceSamplesData[sourceStartPosition++];
                int r = ch >> 16 & 255;
                int g = ch >> 8 & 255;
                int b = ch & 255;
                buffer[bufferPos + 0] = (byte)(r - prevR);
                buffer[bufferPos + 1] = 0;
                buffer[bufferPos + 2] = (byte)(g - prevG);
                buffer[bufferPos + 3] = 0;
                buffer[bufferPos + 4] = (byte)(b - prevB);
                buffer[bufferPos + 5] = 0;
                bufferPos += 6;
                --counter;
                // A counter at a multiple of rowWidth means the pixel just written ended a row;
                // e.g. rowWidth 4 and pixelsLeft 8 reset after the 4th and 8th pixels, so each
                // row's first pixel is stored as its own value.
                if (counter % (long)this.rowWidth == 0L) {
                    prevR = 0;
                    prevG = 0;
                    prevB = 0;
                } else {
                    prevR = r;
                    prevG = g;
                    prevB = b;
                }
            }

            this.bufferPos = bufferPos;
            this.prevRed = prevR;
            this.prevGreen = prevG;
            this.prevBlue = prevB;
        }
    }

    /**
     * Three 8-bit RGB bytes per pixel, each stored as its wrapped difference from the previous
     * pixel's byte; previous values carry across calls in the base fields and are zeroed by
     * resetPrevious once the row is done.
     */
    private static class Rgb24DiffConverter extends PixelConverter.DiffConverterBase {
        public Rgb24DiffConverter(com.aspose.omr.tiff8.TiffOptions tiffOptions, int rowWidth, int rowsLeft) {
            super(tiffOptions, rowWidth, rowsLeft, 24);
        }

        @Override
        protected void convertSamples(int[] sourceSamplesData, int sourceStartPosition, int sourceCount) {
            byte[] buffer = this.buffer;
            int bufferPos = this.bufferPos;
            byte prevByte0 = this.prevFirst;
            byte prevByte1 = this.prevSecond;
            byte prevByte2 = this.prevThird;

            byte r;
            byte g;
            byte b;
            for(int i = 0; i < sourceCount; ++i) {
                int ch = sourceSamplesData[sourceStartPosition++];
                r = (byte)(ch >> 16 & 255);
                g = (byte)(ch >> 8 & 255);
                b = (byte)(ch & 255);
                buffer[bufferPos] = (byte)((r & 255) - (prevByte0 & 255));
                buffer[bufferPos + 1] = (byte)((g & 255) - (prevByte1 & 255));
                buffer[bufferPos + 2] = (byte)((b & 255) - (prevByte2 & 255));
                bufferPos += 3;
                prevByte0 = r;
                prevByte1 = g;
                prevByte2 = b;
            }

            this.bufferPos = bufferPos;
            this.prevFirst = prevByte0;
            this.prevSecond = prevByte1;
            this.prevThird = prevByte2;
            this.resetPrevious(sourceCount);
        }
    }

    /**
     * Fixes the strip at one row, so the remaining pixel count always refers to the current row,
     * and holds up to four previous-byte values that subclasses load at the start of
     * convertSamples and store back at the end.
     */
    private abstract static class DiffConverterBase extends PixelConverter.ConverterBase {
        protected byte prevFirst;
        protected byte prevSecond;
        protected byte prevThird;
        protected byte prevFourth;

        protected DiffConverterBase(com.aspose.omr.tiff8.TiffOptions tiffOptions, int rowWidth, int rowsLeft, int bitsPerPixel) {
            super(tiffOptions, rowWidth, rowsLeft, 1, bitsPerPixel);
            // Same value initBuffer computes for a one-row strip; the row-end test in
            // resetPrevious relies on it counting a single row.
            this.pixelsLeft = (long)rowWidth;
        }

        /**
         * Must run after convertSamples has stored its running values, because it overwrites them.
         * writeChunky lowers pixelsLeft only after the call, so pixelsLeft - sourceCount == 0
         * means this batch consumed the rest of the row. E.g. rowWidth 100 fed as batches of 60
         * and 40: after the first the values carry over, after the second they become zero for the
         * next row.
         */
        protected final void resetPrevious(int sourceCount) {
            if (this.pixelsLeft - (long)sourceCount == 0L) {
                this.prevFourth = 0;
                this.prevFirst = 0;
                this.prevSecond = 0;
                this.prevThird = 0;
            }

        }
    }

    /**
     * Drops alpha and scales each color by alpha / 255 in float, truncating: alpha 128 gives
     * 0.50196, so red 200 becomes 100; alpha 255 leaves colors unchanged and alpha 0 writes black.
     * It is chosen for every plain 8-bit RGB image without predictor, not only those that declare
     * an alpha sample.
     */
    private static class PremultipliedRgb24Converter extends PixelConverter.ConverterBase {
        public PremultipliedRgb24Converter(com.aspose.omr.tiff8.TiffOptions tiffOptions, int rowWidth, int rowsLeft, int rowsPerStrip) {
            super(tiffOptions, rowWidth, rowsLeft, rowsPerStrip, 24);
        }

        @Override
        protected void convertSamples(int[] sourceSamplesData, int sourceStartPosition, int sourceCount) {
            byte[] buffer = this.buffer;
            int bufferPos = this.bufferPos;

            for(int i = 0; i < sourceCount; ++i) {
                int ch = sourceSamplesData[sourceStartPosition++];
                float a = (float)(ch >> 24 & 255) / 255.0F;
                byte r = (byte)((int)(a * (float)(ch >> 16 & 255)));
                byte g = (byte)((int)(a * (float)(ch >> 8 & 255)));
                byte b = (byte)((int)(a * (float)(ch & 255)));
                buffer[bufferPos++] = r;
                buffer[bufferPos++] = g;
                buffer[bufferPos++] = b;
            }

            this.bufferPos = bufferPos;
        }
    }

    /**
     * Chosen for 8-bit YCbCr without predictor: each pixel's three channel bytes index a lookup
     * table held by the base class, and the summed entries give each output byte. The second
     * output byte takes the last three table blocks (offsets 1536 to 2048) and the third the
     * middle three (768 to 1280).
     */
    private static class Rgb24Converter extends com.aspose.omr.pixel4.LookupConverterBase {
        public Rgb24Converter(int rowWidth, int rowsLeft, int rowsPerStrip, com.aspose.omr.tiff8.TiffOptions tiffOptions) {
            super(rowWidth, rowsLeft, rowsPerStrip, 24, tiffOptions);
        }

        @Override
        protected void convertSamples(int[] sourceSamplesData, int sourceStartPosition, int sourceCount) {
            int rMin = 0;
            int rMax = 255;
            int[] lut = this.lookupTable;
            byte[] buffer = this.buffer;
            int bufferPos = this.bufferPos;

            for(int i = 0; i < sourceCount; ++i) {
                int ch = sourceSamplesData[sourceStartPosition++];
                int r0 = ch >> 16 & 255;
                r0 &= 255;
                int g0 = ch >> 8 & 255;
                g0 &= 255;
                int b0 = ch & 255;
                b0 &= 255;
                // The lookup table holds nine 256-entry blocks of 16.16 fixed-point coefficients
                int r = (lut[r0 + 0] + lut[g0 + 256] + lut[b0 + 512]) >> 16;
                int g = (lut[r0 + 1536] + lut[g0 + 1792] + lut[b0 + 2048]) >> 16;
                int b = (lut[r0 + 768] + lut[g0 + 1024] + lut[b0 + 1280]) >> 16;
                // The fixed-point sums can fall outside a byte, so each result is clamped to
                // 0..255 before the narrowing cast, which would otherwise wrap, e.g. 260 to 4.
                if (r < 0) {
                    r = 0;
                } else if (r > 255) {
                    r = 255;
                }

                if (g < 0) {
                    g = 0;
                } else if (g > 255) {
                    g = 255;
                }

                if (b < 0) {
                    b = 0;
                } else if (b > 255) {
                    b = 255;
                }

                buffer[bufferPos++] = (byte)r;
                buffer[bufferPos++] = (byte)g;
                buffer[bufferPos++] = (byte)b;
            }

            this.bufferPos = bufferPos;
        }
    }

    /**
     * Combines Rgba32Converter's slot layout and optional alpha premultiplication with per-row
     * differencing inside a multi-row strip. Premultiplication happens before the difference and
     * the stored previous values are the premultiplied ones, so each difference chain uses one
     * kind of value. Only the first four slots of each pixel are written; the step is channels * 2
     * bytes.
     */
    private static class Rgba64DiffConverter extends PixelConverter.ConverterBase {
        private final int channels;
        private byte prevAlpha;
        private byte prevRed;
        private byte prevGreen;
        private byte prevBlue;
        private final boolean premultiplied;

        public Rgba64DiffConverter(com.aspose.omr.tiff8.TiffOptions tiffOptions, int rowWidth, int rowsLeft, int rowsPerStrip, int bitsPerPixel, int channels) {
            super(tiffOptions, rowWidth, rowsLeft, rowsPerStrip, bitsPerPixel);
            this.channels = channels;
            this.premultiplied = this.imageInfo.getExtraSample() == 1;
        }

        @Override
        protected void convertSamples(int[] sourceSamplesData, int sourceStartPosition, int sourceCount) {
            byte[] buffer = this.buffer;
            int bufferPos = this.bufferPos;
            int bytesPerPixel = this.channels * 2;
            byte prevR = this.prevRed;
            byte prevG = this.prevGreen;
            byte prevB = this.prevBlue;
            byte prevA = this.prevAlpha;
            long counter = this.pixelsLeft;

            for(int i = 0; i < sourceCount; ++i) {
                int ch = sourceSamplesData[sourceStartPosition++];
                int a = ch >> 24 & 255;
                int r = ch >> 16 & 255;
                int g = ch >> 8 & 255;
                int b = ch & 255;
                if (this.premultiplied) {
                    r = r * a / 255;
                    g = g * a / 255;
                    b = b * a / 255;
                }

                buffer[bufferPos] = (byte)(r - (prevR & 255));
                buffer[bufferPos + 1] = 0;
                buffer[bufferPos + 2] = (byte)(g - (prevG & 255));
                buffer[bufferPos + 3] = 0;
                buffer[bufferPos + 4] = (byte)(b - (prevB & 255));
                buffer[bufferPos + 5] = 0;
                buffer[bufferPos + 6] = (byte)(a - (prevA & 255));
                buffer[bufferPos + 7] = 0;
                bufferPos += bytesPerPixel;
                --counter;
                // Same row-end test as Rgb48DiffConverter: a counter at a multiple of rowWidth
                // zeroes all four previous values so the next row starts from zero.
                if (counter % (long)this.rowWidth == 0L) {
                    prevA = 0;
                    prevR = 0;
                    prevB = 0;
                    prevG = 0;
                } else {
                    prevA = (byte)a;
                    prevR = (byte)r;
                    prevB = (byte)b;
                    prevG = (byte)g;
                }
            }

            this.bufferPos = bufferPos;
            this.prevBlue = prevB;
            this.prevGreen = prevG;
            this.prevRed = prevR;
            this.prevAlpha = prevA;
        }
    }

    /**
     * Composites each pixel over a background color read from the metadata options, then
     * transforms it through the same lookup-table layout as Rgb24Converter and writes 48-bit slots
     * with zero second bytes. Blend example: red 200 at alpha 128 over background red 255 gives
     * (25600 + 32385) / 255 = 227.
     */
    private static class AlphaBlend48Converter extends com.aspose.omr.pixel4.LookupConverterBase {
        public AlphaBlend48Converter(int rowWidth, int rowsLeft, int rowsPerStrip, com.aspose.omr.tiff8.TiffOptions tiffOptions) {
            super(rowWidth, rowsLeft, rowsPerStrip, 48, tiffOptions);
        }

        @Override
        protected void convertSamples(int[] sourceSamplesData, int sourceStartPosition, int sourceCount) {
            int rMin = 0;
            int rMax = 255;
            int[] lut = this.lookupTable;
            byte[] buffer = this.buffer;
            int bufferPos = this.bufferPos;
            int defaultR = this.imageInfo.getMetadataOptions().getRed() & 255;
            int defaultG = this.imageInfo.getMetadataOptions().getGreen() & 255;
            int defaultB = this.imageInfo.getMetadataOptions().getBlue() & 255;

            for(int i = 0; i < sourceCount; ++i) {
                int ch = sourceSamplesData[sourceStartPosition++];
                int a = ch >> 24 & 255;
                int r0 = ch >> 16 & 255;
                int g0 = ch >> 8 & 255;
                int b0 = ch & 255;
                // Blend the color over the default color by its alpha
                r0 = (r0 * a + defaultR * (255 - a)) / 255;
                g0 = (g0 * a + defaultG * (255 - a)) / 255;
                b0 = (b0 * a + defaultB * (255 - a)) / 255;
                int r = (lut[r0 + 0] + lut[g0 + 256] + lut[b0 + 512]) >> 16;
                int g = (lut[r0 + 1536] + lut[g0 + 1792] + lut[b0 + 2048]) >> 16;
                int b = (lut[r0 + 768] + lut[g0 + 1024] + lut[b0 + 1280]) >> 16;
                if (r < 0) {
                    r = 0;
                } else if (r > 255) {
                    r = 255;
                }

                if (g < 0) {
                    g = 0;
                } else if (g > 255) {
                    g = 255;
                }

                if (b < 0) {
                    b = 0;
                } else if (b > 255) {
                    b = 255;
                }

                buffer[bufferPos] = (byte)r;
                buffer[bufferPos + 1] = 0;
                buffer[bufferPos + 2] = (byte)g;
                buffer[bufferPos + 3] = 0;
                buffer[bufferPos + 4] = (byte)b;
                buffer[bufferPos + 5] = 0;
                bufferPos += 6;
            }

            this.bufferPos = bufferPos;
        }
    }

    /**
     * Writes 48-bit RGB: the 8-bit value of each channel goes in the first byte of its two-byte
     * slot and zero in the second. Casting to byte before & 255 gives the same as masking the low
     * eight bits.
     */
    public static class Rgb48Converter extends PixelConverter.ConverterBase {
        public Rgb48Converter(com.aspose.omr.tiff8.TiffOptions tiffOptions, int rowWidth, int rowsLeft, int rowsPerStrip) {
            super(tiffOptions, rowWidth, rowsLeft, rowsPerStrip, 48);
        }

        @Override
        protected void convertSamples(int[] sourceSamplesData, int sourceStartPosition, int sourceCount) {
            byte[] buffer = this.buffer;
            int bufferPos = this.bufferPos;

            for(int i = 0; i < sourceCount; ++i) {
                int ch = sourceSamplesData[sourceStartPosition++];
                int r = (int)((byte)(ch >> 16)) & 255;
                int g = (int)((byte)(ch >> 8)) & 255;
                int b = (int)((byte)ch) & 255;
                buffer[bufferPos + 0] = (byte)r;
                buffer[bufferPos + 1] = 0;
                buffer[bufferPos + 2] = (byte)g;
                buffer[bufferPos + 3] = 0;
                buffer[bufferPos + 4] = (byte)b;
                buffer[bufferPos + 5] = 0;
                bufferPos += 6;
            }

            this.bufferPos = bufferPos;
        }
    }

    /**
     * Differencing form of the YCbCr lookup transform: the clamped transform results, not the
     * input bytes, are differenced and remembered. It passes 1 as rowsPerStrip, so a batch that
     * uses up pixelsLeft finishes the row.
     */
    private static class RgbDiffConverter extends com.aspose.omr.pixel4.LookupConverterBase {
        private byte prevRed;
        private byte prevGreen;
        private byte prevBlue;

        public RgbDiffConverter(int rowWidth, int rowsLeft, int bitsPerPixel, com.aspose.omr.tiff8.TiffOptions tiffOptions) {
            super(rowWidth, rowsLeft, 1, bitsPerPixel, tiffOptions);
            this.pixelsLeft = (long)rowWidth;
        }

        @Override
        protected void convertSamples(int[] sourceSamplesData, int sourceStartPosition, int sourceCount) {
            int rMin = 0;
            int rMax = 255;
            int[] lut = this.lookupTable;
            byte[] buffer = this.buffer;
            int bufferPos = this.bufferPos;
            byte prevR = this.prevRed;
            byte prevG = this.prevGreen;
            byte prevB = this.prevBlue;

            for(int i = 0; i < sourceCount; ++i) {
                int ch = sourceSamplesData[sourceStartPosition++];
                byte r = (byte)(ch >> 16 & 255);
                byte g = (byte)(ch >> 8 & 255);
                byte b = (byte)(ch & 255);
                int r0 = (lut[(r & 255) + 0] + lut[(g & 255) + 256] + lut[(b & 255) + 512]) >> 16;
                int g0 = (lut[(r & 255) + 1536] + lut[(g & 255) + 1792] + lut[(b & 255) + 2048]) >> 16;
                int b0 = (lut[(r & 255) + 768] + lut[(g & 255) + 1024] + lut[(b & 255) + 1280]) >> 16;
                if (r0 < 0) {
                    r0 = 0;
                } else if (r0 > 255) {
                    r0 = 255;
                }

                if (g0 < 0) {
                    g0 = 0;
                } else if (g0 > 255) {
                    g0 = 255;
                }

                if (b0 < 0) {
                    b0 = 0;
                } else if (b0 > 255) {
                    b0 = 255;
                }

                // The subtraction wraps modulo 256 after the cast: a result 200 after a previous
                // 10 gives (byte)(-56 - 10) = 190, the same as 200 - 10.
                buffer[bufferPos++] = (byte)((byte)r0 - (prevR & 255));
                buffer[bufferPos++] = (byte)((byte)g0 - (prevG & 255));
                buffer[bufferPos++] = (byte)((byte)b0 - (prevB & 255));
                prevR = (byte)r0;
                prevG = (byte)g0;
                prevB = (byte)b0;
            }

            this.bufferPos = bufferPos;
            // Same end-of-row rule as DiffConverterBase.resetPrevious, written inline because this
            // class does not derive from it.
            if (this.pixelsLeft - (long)sourceCount == 0L) {
                this.prevRed = 0;
                this.prevGreen = 0;
                this.prevBlue = 0;
            } else {
                this.prevRed = prevR;
                this.prevGreen = prevG;
                this.prevBlue = prevB;
            }

        }
    }

    /**
     * Differences palette indexes for 16-bit samples, rows inside a strip. lookupIndex maps each
     * ARGB pixel to a table index through the cached reader, and the difference is shifted into
     * the high bits of the 16-bit sample before it is written high byte first.
     */
    private static class Palette16DiffConverter extends PixelConverter.ConverterBase {
        private final com.aspose.omr.filter3.ColorTable palette;
        private final CachedPixelReader paletteLookup;
        private int previousValue;

        public Palette16DiffConverter(com.aspose.omr.tiff8.TiffOptions tiffOptions, int rowWidth, int rowsLeft, int rowsPerStrip, com.aspose.omr.filter3.ColorTable palette) {
            super(tiffOptions, rowWidth, rowsLeft, rowsPerStrip, 16);
            if (palette == null) {
                throw new ArgumentNullException("palette");
            } else {
                this.palette = palette;
                this.paletteLookup = new CachedPixelReader(palette);
            }
        }

        @Override
        protected void convertSamples(int[] sourceSamplesData, int sourceStartPosition, int sourceCount) {
            CachedPixelReader lookup = this.paletteLookup;
            byte[] buffer = this.buffer;
            int bufferPos = this.bufferPos;
            int previous = this.previousValue;
            // paletteBits places indexes at the top of 16 bits: for 256 entries bitsNeeded gives 8
            // and the shift is 8. Java shifts after subtracting, so index 3 after 5 gives (-2 <<
            // 8) & 0xffff = 0xFE00, written as 0xFE, 0x00.
            int paletteBits = 16 - bitsNeeded(lookup.getCount());
            long left = this.pixelsLeft;

            for(int i = 0; i < sourceCount; ++i) {
                int color = lookup.lookupIndex(sourceSamplesData[sourceStartPosition++]);
                int diff = color - previous << paletteBits & '\uffff';
                buffer[bufferPos++] = (byte)(diff >> 8 & 255);
                buffer[bufferPos++] = (byte)(diff & 255);
                --left;
                // The pixel that ends a row resets the previous index to zero, as in the other
                // multi-row differencing converters.
                if (left % (long)this.rowWidth == 0L) {
                    previous = 0;
                } else {
                    previous = color;
                }
            }

            this.bufferPos = bufferPos;
            this.previousValue = previous;
        }
    }

    /**
     * Writes each index shifted into the top of a 16-bit sample, high byte first: with a 256-entry
     * table index 5 becomes 0x0500. It is chosen for 16-bit samples outside palette mode.
     */
    private static class ShiftedPalette16Converter extends PixelConverter.ConverterBase {
        private final com.aspose.omr.filter3.ColorTable palette;
        private final CachedPixelReader paletteLookup;

        public ShiftedPalette16Converter(com.aspose.omr.tiff8.TiffOptions tiffOptions, int rowWidth, int rowsLeft, int rowsPerStrip, com.aspose.omr.filter3.ColorTable palette) {
            super(tiffOptions, rowWidth, rowsLeft, rowsPerStrip, 16);
            if (palette == null) {
                throw new ArgumentNullException("palette");
            } else {
                this.palette = palette;
                this.paletteLookup = new CachedPixelReader(palette);
            }
        }

        @Override
        protected void convertSamples(int[] sourceSamplesData, int sourceStartPosition, int sourceCount) {
            CachedPixelReader lookup = this.paletteLookup;
            byte[] buffer = this.buffer;
            int bufferPos = this.bufferPos;
            int paletteBits = 16 - bitsNeeded(lookup.getCount());

            for(int i = 0; i < sourceCount; ++i) {
                int color = lookup.lookupIndex(sourceSamplesData[sourceStartPosition++]) << paletteBits & '\uffff';
                buffer[bufferPos++] = (byte)(color >> 8 & 255);
                buffer[bufferPos++] = (byte)(color & 255);
            }

            this.bufferPos = bufferPos;
        }
    }

    /**
     * Writes each palette index as a 16-bit value, high byte first, with no shift; index 300 gives
     * 0x01, 0x2C.
     */
    private static class Palette16Converter extends PixelConverter.ConverterBase {
        private final com.aspose.omr.filter3.ColorTable palette;
        private final CachedPixelReader paletteLookup;

        public Palette16Converter(com.aspose.omr.tiff8.TiffOptions tiffOptions, int rowWidth, int rowsLeft, int rowsPerStrip, com.aspose.omr.filter3.ColorTable palette) {
            super(tiffOptions, rowWidth, rowsLeft, rowsPerStrip, 16);
            if (palette == null) {
                throw new ArgumentNullException("palette");
            } else {
                this.palette = palette;
                this.paletteLookup = new CachedPixelReader(palette);
            }
        }

        @Override
        protected void convertSamples(int[] sourceSamplesData, int sourceStartPosition, int sourceCount) {
            CachedPixelReader lookup = this.paletteLookup;
            byte[] buffer = this.buffer;
            int bufferPos = this.bufferPos;

            for(int i = 0; i < sourceCount; ++i) {
                int color = lookup.lookupIndex(sourceSamplesData[sourceStartPosition++]);
                buffer[bufferPos++] = (byte)(color >> 8 & 255);
                buffer[bufferPos++] = (byte)(color & 255);
            }

            this.bufferPos = bufferPos;
        }
    }

    /**
     * 8-bit palette indexes differenced per row; passing 1 as rowsPerStrip makes each strip a
     * single row, so a batch that uses up pixelsLeft ends the row and resets the previous index.
     */
    private static class Palette8DiffConverter extends PixelConverter.ConverterBase {
        private final com.aspose.omr.filter3.ColorTable palette;
        private final CachedPixelReader paletteLookup;
        private byte previousByte;

        public Palette8DiffConverter(com.aspose.omr.tiff8.TiffOptions tiffOptions, int rowWidth, int rowsLeft, com.aspose.omr.filter3.ColorTable palette) {
            super(tiffOptions, rowWidth, rowsLeft, 1, 8);
            if (palette == null) {
                throw new ArgumentNullException("palette");
            } else {
                this.palette = palette;
                this.paletteLookup = new CachedPixelReader(palette);
            }
        }

        @Override
        protected void convertSamples(int[] sourceSamplesData, int sourceStartPosition, int sourceCount) {
            CachedPixelReader lookup = this.paletteLookup;
            byte[] buffer = this.buffer;
            int bufferPos = this.bufferPos;
            byte previous = this.previousByte;

            for(int i = 0; i < sourceCount; ++i) {
                byte color = (byte)lookup.lookupIndex(sourceSamplesData[sourceStartPosition++]);
                // Both bytes are masked before subtracting and the cast wraps, so index 2 after
                // index 5 stores 253.
                buffer[bufferPos++] = (byte)((color & 255) - (previous & 255));
                previous = color;
            }

            this.bufferPos = bufferPos;
            if (this.pixelsLeft - (long)sourceCount == 0L) {
                this.previousByte = 0;
            } else {
                this.previousByte = previous;
            }

        }
    }

    /**
     * Stores each looked-up index as one byte; the cast keeps only the low eight bits of the
     * index.
     */
    private static class Palette8Converter extends PixelConverter.ConverterBase {
        private final com.aspose.omr.filter3.ColorTable palette;
        private final CachedPixelReader paletteLookup;

        public Palette8Converter(com.aspose.omr.tiff8.TiffOptions tiffOptions, int rowWidth, int rowsLeft, int rowsPerStrip, com.aspose.omr.filter3.ColorTable palette) {
            super(tiffOptions, rowWidth, rowsLeft, rowsPerStrip, 8);
            if (palette == null) {
                throw new ArgumentNullException("palette");
            } else {
                this.palette = palette;
                this.paletteLookup = new CachedPixelReader(palette);
            }
        }

        @Override
        protected void convertSamples(int[] sourceSamplesData, int sourceStartPosition, int sourceCount) {
            CachedPixelReader lookup = this.paletteLookup;
            byte[] buffer = this.buffer;
            int bufferPos = this.bufferPos;

            for(int i = 0; i < sourceCount; ++i) {
                byte color = (byte)lookup.lookupIndex(sourceSamplesData[sourceStartPosition++]);
                buffer[bufferPos++] = color;
            }

            this.bufferPos = bufferPos;
        }
    }

    /**
     * Packs two 4-bit indexes per byte, high nibble first. bitPos is the highest free bit in the
     * current byte, 7 for an empty byte and 3 once the high nibble is filled, and it persists
     * between calls so a byte can be finished by the next call.
     */
    private static class Palette4Converter extends PixelConverter.ConverterBase {
        private final com.aspose.omr.filter3.ColorTable palette;
        private final CachedPixelReader paletteLookup;

        public Palette4Converter(com.aspose.omr.tiff8.TiffOptions tiffOptions, int rowWidth, int rowsLeft, int rowsPerStrip, com.aspose.omr.filter3.ColorTable palette) {
            super(tiffOptions, rowWidth, rowsLeft, rowsPerStrip, 4);
            if (palette == null) {
                throw new ArgumentNullException("palette");
            } else {
                this.palette = palette;
                this.paletteLookup = new CachedPixelReader(palette);
            }
        }

        @Override
        protected void convertSamples(int[] sourceSamplesData, int sourceStartPosition, int sourceCount) {
            CachedPixelReader lookup = this.paletteLookup;
            byte[] buffer = this.buffer;
            int bufferPos = this.bufferPos;
            int currentPos = this.bitPos;

            int colorsInOneLoop;
            int i;
            while(sourceCount > 0) {
                // (currentPos + 1) >> 2 is the number of nibbles still free in the byte: 2 when
                // currentPos is 7 and 1 when it is 3. The byte is read back from the buffer so a
                // high nibble written by an earlier call is kept.
                colorsInOneLoop = MathHelper.min(currentPos + 1 >> 2, sourceCount);
                byte destByte = this.buffer[bufferPos];

                for(i = 0; i < colorsInOneLoop; ++i) {
                    int color = lookup.lookupIndex(sourceSamplesData[sourceStartPosition++]);
                    // Replace the nibble ending at the current bit
                    destByte = (byte)(destByte & 255 & (byte)(~(15 << currentPos - 3)) & 255 | (byte)(color << currentPos - 3) & 255);
                    currentPos -= 4;
                }

                buffer[bufferPos] = destByte;
                sourceCount -= colorsInOneLoop;
                // Example: indexes 1 and 2 into an empty byte give 0x10 then 0x12; currentPos goes
                // 7, 3, -1, so the byte is complete and the next one starts at bit 7.
                if (currentPos < 0) {
                    currentPos = 7;
                    ++bufferPos;
                }
            }

            this.bufferPos = bufferPos;
            this.bitPos = currentPos;
        }
    }

    /**
     * Packs one bit per pixel, most significant bit first; only an index of exactly 1 sets the bit
     * and every other index clears it. bitPos persists between calls, so a byte left partly filled
     * is completed by the next call.
     */
    private static class Palette1Converter extends PixelConverter.ConverterBase {
        private final com.aspose.omr.filter3.ColorTable palette;
        private final CachedPixelReader paletteLookup;

        public Palette1Converter(com.aspose.omr.tiff8.TiffOptions tiffOptions, int rowWidth, int rowsLeft, int rowsPerStrip, com.aspose.omr.filter3.ColorTable palette) {
            super(tiffOptions, rowWidth, rowsLeft, rowsPerStrip, 1);
            if (palette == null) {
                throw new ArgumentNullException("palette");
            } else {
                this.palette = palette;
                this.paletteLookup = new CachedPixelReader(palette);
            }
        }

        @Override
        protected void convertSamples(int[] sourceSamplesData, int sourceStartPosition, int sourceCount) {
            CachedPixelReader lookup = this.paletteLookup;
            byte[] buffer = this.buffer;
            int bufferPos = this.bufferPos;
            int currentPos = this.bitPos;

            int colorsInOneLoop;
            int i;
            while(sourceCount > 0) {
                // Up to currentPos + 1 pixels fit in the current byte. Example: 10 pixels starting
                // at bit 7 fill one byte with 8, then put 2 more in bits 7 and 6 of the next byte
                // and leave bitPos at 5.
                colorsInOneLoop = MathHelper.min(currentPos + 1, sourceCount);
                byte destByte = buffer[bufferPos];

                for(i = 0; i < colorsInOneLoop; ++i) {
                    int color = lookup.lookupIndex(sourceSamplesData[sourceStartPosition++]);
                    byte shiftedBit = (byte)(1 << currentPos);
                    if (color == 1) {
                        destByte = (byte)(destByte & 255 | shiftedBit & 255);
                    } else {
                        destByte = (byte)(destByte & 255 & (byte)(~shiftedBit & 255) & 255);
                    }

                    --currentPos;
                }

                buffer[bufferPos] = destByte;
                sourceCount -= colorsInOneLoop;
                if (currentPos < 0) {
                    currentPos = 7;
                    ++bufferPos;
                }
            }

            this.bufferPos = bufferPos;
            this.bitPos = currentPos;
        }
    }

    /**
     * Holds one strip's worth of output bytes and drives the conversion loop; subclasses implement
     * convertSamples, which must write count pixels starting at bufferPos and bitPos and advance
     * them. pixelsLeft is the number of pixels still missing from the current strip and rowsLeft
     * the rows still expected from the whole image.
     */
    public abstract static class ConverterBase {
        protected int rowWidth;
        private int rowsLeft;
        /**
         * Output bits per pixel as passed by each subclass, e.g. 24 or 48, not the per-channel
         * depth; it turns free buffer bits into a pixel count.
         */
        private int bitsPerSample;
        protected long pixelsLeft;
        private int rowsPerStrip;
        protected byte[] buffer;
        protected int bufferPos;
        /**
         * Highest unused bit of the byte at bufferPos, 7 when that byte is untouched; only the
         * sub-byte converters move it below 7.
         */
        protected int bitPos;
        protected com.aspose.omr.tiff8.TiffOptions imageInfo;
        /**
         * Set for YCbCr images whose compression is neither 6 nor 7, the TIFF JPEG codes; their
         * output goes through the subsampling encoder before it is written.
         */
        private boolean padded;

        protected ConverterBase(com.aspose.omr.tiff8.TiffOptions imageInfo, int rowWidth, int rowsLeft, int rowsPerStrip, int bitsPerSample) {
            this.imageInfo = imageInfo;
            this.padded = imageInfo.getPhotometric() == 6 && imageInfo.getCompression() != 7 && imageInfo.getCompression() != 6;
            this.initBuffer(rowWidth, rowsLeft, rowsPerStrip, bitsPerSample);
        }

        /**
         * Entry point for ARGB int pixels: planar configuration 1 (chunky) and 2 (planar) are
         * dispatched, and any other value writes nothing.
         */
        public final void writeInts(int[] pixels, Cursor importer) {
            switch (this.imageInfo.getPlanarConfiguration()) {
                case 1:
                    this.writeChunky(pixels, importer);
                    break;
                case 2:
                    this.writePlanar(pixels, importer);
            }

        }

        /**
         * Byte input takes the same two paths but reaches convertBytes, which throws
         * NotSupportedException unless a subclass overrides it.
         */
        public final void writeBytes(byte[] pixels, Cursor importer) {
            switch (this.imageInfo.getPlanarConfiguration()) {
                case 1:
                    this.writeChunky(pixels, importer);
                    break;
                case 2:
                    this.writePlanar(pixels, importer);
            }

        }

        /**
         * Finds the first power of two at least value; an exact power returns its exponent, e.g.
         * 256 gives 8, while any other value returns one more than that exponent, e.g. 300 stops
         * at 512 (exponent 9) and returns 10.
         */
        protected static int bitsNeeded(int value) {
            int bits;
            int mask;
            for(bits = 0; true; ++bits) {
                mask = 1 << bits;
                if (mask >= value) {
                    return mask == value ? bits : bits + 1;
                }
            }
        }

        protected abstract void convertSamples(int[] samples, int start, int count);

        protected void convertBytes(byte[] pixels, int start, int length) {
            throw new NotSupportedException();
        }

        /**
         * Caps a batch by three limits: samples still in the input, pixels that fit in the free
         * buffer bits, and pixels left in the strip, so one batch never crosses a strip boundary.
         * Free bits exclude those already used in the partly filled byte: a 12-byte buffer at
         * position 10 with bitPos 3 and 4 bits per pixel gives (2*8 - 4) / 4 = 3.
         */
        private long limitToCapacity(long samplesCount) {
            long capacity = ((long)this.buffer.length - (long)this.bufferPos) * 8L - (long)(7 - this.bitPos);
            capacity /= (long)this.bitsPerSample;
            return MathHelper.min(MathHelper.min(samplesCount, capacity), this.pixelsLeft);
        }

        /**
         * Resets the strip geometry and allocates a new buffer sized for one strip; writePlanar
         * calls it again for every channel. Example: rowWidth 100 at 24 bits with 16 rows per
         * strip gives 300-byte rows and a 4800-byte buffer, while rowWidth 10 at 1 bit does not
         * end on a byte, so the strip becomes one 2-byte row.
         */
        private void initBuffer(int rowWidth, int rowsLeft, int rowsPerStrip, int bitsPerSample) {
            this.bitPos = 7;
            this.bitsPerSample = bitsPerSample;
            this.rowWidth = rowWidth;
            this.rowsPerStrip = rowsPerStrip;
            this.rowsLeft = rowsLeft;
            // Rows that do not end on a byte boundary are written one at a time
            boolean needsPadding = rowWidth * bitsPerSample % 8 != 0;
            if (needsPadding) {
                this.rowsPerStrip = 1;
            }

            // The strip's pixel count is checked against the 32-bit unsigned limit before anything
            // is allocated.
            this.pixelsLeft = (long)this.rowsPerStrip * (long)rowWidth;
            if (this.pixelsLeft >= 4294967295L) {
                throw new com.aspose.omr.errors2.CodedException(StringHelper.format("The total count of pixels can't exceed {0}", new Object[]{4294967295L}));
            } else {
                long bufferLen = 4294967295L;
                int rowBytes = (rowWidth * bitsPerSample + 7) / 8;
                bufferLen = rowBytes * this.rowsPerStrip;
                if (bufferLen > 4294967295L) {
                    throw new com.aspose.omr.errors2.CodedException(StringHelper.format("The total buffer lenght {0} exceeds {1} bytes.", new Object[]{bufferLen, 4294967295L}));
                } else {
                    this.buffer = com.aspose.omr.allocation.AllocationStrategies.getStrategy(0).allocateBytes((int)bufferLen);
                    // A buffer too small for a single pixel, such as an empty one, would make
                    // every batch zero, so it is rejected here.
                    if (this.buffer.length * 8 / bitsPerSample == 0) {
                        throw new com.aspose.omr.errors2.CodedException("The buffer allocated is too small. Cannot continue execution.");
                    }
                }
            }
        }

        /**
         * Converts the input in batches into the strip buffer and flushes when the strip is
         * complete or the buffer is full. An input that ends mid-strip leaves its bytes in the
         * buffer with bufferPos and bitPos kept, so the next call continues the same strip; the
         * loop stops when limitToCapacity returns zero, which also happens once rowsLeft is used
         * up.
         */
        private void writeChunky(Object sourceArray, Cursor importer) {
            long startPosition = 0L;
            int[] intSource = TypeUtil.tryCast(sourceArray, int[].class);
            byte[] byteSource = TypeUtil.tryCast(sourceArray, byte[].class);
            if (byteSource == null && intSource == null) {
                throw new ArgumentNullException("ConvertChunkyData - Input pixels is null");
            } else {
                long len = intSource == null ? (long)byteSource.length : (long)intSource.length;
                long bufferLen = (long)this.buffer.length;
                int sampleBits = this.imageInfo.getBitsPerSample()[0] & '\uffff';
                int byteOrder = this.imageInfo.getByteOrder();

                for(long samplesRead = this.limitToCapacity(len - startPosition); samplesRead > 0L; samplesRead = this.limitToCapacity(len - startPosition)) {
                    if (intSource != null) {
                        this.convertSamples(intSource, (int)startPosition, (int)samplesRead);
                    } else {
                        this.convertBytes(byteSource, (int)startPosition, (int)samplesRead);
                    }

                    // pixelsLeft is lowered only after convertSamples returns, which the row-end
                    // tests in the differencing converters depend on.
                    startPosition += samplesRead;
                    this.pixelsLeft -= samplesRead;
                    long bufferCapacity = (bufferLen - (long)this.bufferPos) * 8L - (long)(7 - this.bitPos);
                    bufferCapacity /= (long)this.bitsPerSample;
                    if (this.pixelsLeft == 0L || bufferCapacity == 0L) {
                        // A partly filled last byte belongs to the finished strip, so bufferPos
                        // steps past it to include it in the write length.
                        if (this.pixelsLeft == 0L && this.bitPos != 7) {
                            ++this.bufferPos;
                        }

                        byte[] sourceData = this.buffer;
                        int sourceOffset = this.bufferPos;
                        // For padded YCbCr data the whole buffer is re-encoded with subsampling
                        // for the rows in this batch, and the encoder's output length replaces
                        // bufferPos as the byte count.
                        if (this.padded) {
                            int actualRowsPerStrip = (int)(samplesRead / (long)this.rowWidth);
                            sourceData = SubsampleBase.createEncoder(this.imageInfo, this.rowWidth, actualRowsPerStrip).subsample(this.buffer);
                            sourceOffset = sourceData.length;
                        }

                        // 18761 is 0x4949 ("II"), the little-endian byte order mark
                        if (sampleBits == 16 && byteOrder == 18761) {
                            // The 16-bit converters write the high byte first, so swapping each
                            // pair across the written length gives the file's low-byte-first
                            // order.
                            for(int i = 0; i < sourceOffset; i += 2) {
                                byte temp = sourceData[i];
                                sourceData[i] = sourceData[i + 1];
                                sourceData[i + 1] = temp;
                            }
                        }

                        importer.write(sourceData, sourceOffset);
                        // Strip complete: seek the cursor past its rows and size the next strip
                        // from the rows still expected, so the last strip can be shorter, e.g. 10
                        // rows in strips of 4 give 4, 4 and 2. Once rowsLeft is zero, pixelsLeft
                        // stays zero and later batches are empty.
                        if (this.pixelsLeft == 0L) {
                            int rowsToSkip = MathHelper.min(this.rowsLeft, this.rowsPerStrip);
                            importer.seek(rowsToSkip);
                            this.rowsLeft -= rowsToSkip;
                            this.pixelsLeft = this.rowWidth * MathHelper.min(this.rowsLeft, this.rowsPerStrip);
                            this.bitPos = 7;
                        } else if (this.bufferPos > 0 && this.bufferPos < bufferLen && this.bitPos < 7) {
                            this.buffer[0] = this.buffer[this.bufferPos];
                        }

                        this.bufferPos = 0;
                    }
                }

            }
        }

        /**
         * Produces one plane per channel by running the whole chunky conversion once for each
         * channel, so the input array is converted as many times as there are channels. The cursor
         * must also be a Task; it is executed before each channel, and a cursor that is not a Task
         * is rejected with a message naming the compression.
         */
        private void writePlanar(Object sourceArray, Cursor outputStream) {
            if (outputStream == null) {
                throw new ArgumentNullException("partialDataWriter");
            } else {
                int[] intSource = TypeUtil.tryCast(sourceArray, int[].class);
                byte[] byteSource = TypeUtil.tryCast(sourceArray, byte[].class);
                if (byteSource == null && intSource == null) {
                    throw new ArgumentNullException("ConvertPlanarData - Input pixels is null");
                } else {
                    Task virtualStreamReadTask = TypeUtil.tryCast(outputStream, Task.class);
                    if (virtualStreamReadTask == null) {
                        throw new com.aspose.omr.errors2.CodedException(StringHelper.format("Processing of image data with planar configuration isn't supported for compression={0}", new Object[]{EnumHelper.getName(Compression.class, this.imageInfo.getCompression())}));
                    } else {
                        int initialBitPos = this.bitPos;
                        int initialBitsPerSample = this.bitsPerSample;
                        int initialRowWidth = this.rowWidth;
                        int initialRowsPerStrip = this.rowsPerStrip;
                        int initialRowsLeft = this.rowsLeft;
                        int channels = this.imageInfo.getBitsPerSample().length;
                        int bitsPerPixel = this.imageInfo.getBitsPerPixel();
                        int byteOrder = this.imageInfo.getByteOrder();
                        byte[] planarBuffer = new byte[(int)((long)this.buffer.length / (long)channels)];
                        int channelBitOffset = 0;

                        for(int chan = 0; chan < channels; ++chan) {
                            int channelSampleBits = this.imageInfo.getBitsPerSample()[chan] & '\uffff';
                            // Each channel starts from the saved geometry with a new buffer, so
                            // counters and strip positions from the previous channel do not carry
                            // over.
                            this.initBuffer(initialRowWidth, initialRowsLeft, initialRowsPerStrip, initialBitsPerSample);
                            virtualStreamReadTask.execute();
                            long startPosition = 0L;
                            long len = intSource == null ? (long)byteSource.length : (long)intSource.length;
                            long bufferLen = (long)this.buffer.length;

                            for(long samplesRead = this.limitToCapacity(len - startPosition); samplesRead > 0L; samplesRead = this.limitToCapacity(len - startPosition)) {
                                if (intSource != null) {
                                    this.convertSamples(intSource, (int)startPosition, (int)samplesRead);
                                } else {
                                    this.convertBytes(byteSource, (int)startPosition, (int)samplesRead);
                                }

                                startPosition += samplesRead;
                                this.pixelsLeft -= samplesRead;
                                long bufferCapacity = (bufferLen - (long)this.bufferPos) * 8L - (long)(7 - this.bitPos);
                                bufferCapacity /= (long)this.bitsPerSample;
                                if (this.pixelsLeft == 0L || bufferCapacity == 0L) {
                                    if (this.pixelsLeft == 0L && this.bitPos != 7) {
                                        ++this.bufferPos;
                                    }

                                    // Gather this channel's bits of every pixel into the plane buffer
                                    int sourceBitPos = channelBitOffset;
                                    int targetBitPos = 0;
                                    for(int i = 0; i < samplesRead; ++i) {
                                        // The source steps by the full pixel width while the
                                        // target packs samples back to back, e.g. channel 1 of
                                        // 8-bit RGB reads bits 8-15, 32-39 and so on into
                                        // consecutive bytes.
                                        BitUtils.copyBits(this.buffer, sourceBitPos, planarBuffer, targetBitPos, channelSampleBits);
                                        sourceBitPos += bitsPerPixel;
                                        targetBitPos += channelSampleBits;
                                    }

                                    byte[] src = planarBuffer;
                                    // Rounds the plane's bits up to whole bytes: 10 one-bit
                                    // samples give 2 bytes.
                                    int length = (int)((samplesRead * (long)channelSampleBits + 7L) / 8L);
                                    // Only channels 1 and 2 are subsampled, which in YCbCr are the
                                    // two chroma planes; channel 0 is written at full resolution.
                                    if (this.padded && (chan == 1 || chan == 2)) {
                                        int actualRowsPerStrip = (int)(samplesRead / (long)this.rowWidth);
                                        src = new SubsampleBase(this.imageInfo, this.rowWidth, actualRowsPerStrip).subsampleChannel(planarBuffer);
                                        length = src.length;
                                    }

                                    if (channelSampleBits == 16 && byteOrder == 18761) {
                                        for(int i = 0; i < length; i += 2) {
                                            byte temp = src[i];
                                            src[i] = src[i + 1];
                                            src[i + 1] = temp;
                                        }
                                    }

                                    outputStream.write(src, length);
                                    // Strip advance and partial-byte carry follow the same rules
                                    // as in writeChunky, applied to this channel's pass.
                                    if (this.pixelsLeft == 0L) {
                                        int rowsToSkip = MathHelper.min(this.rowsLeft, this.rowsPerStrip);
                                        outputStream.seek(rowsToSkip);
                                        this.rowsLeft -= rowsToSkip;
                                        this.pixelsLeft = this.rowWidth * MathHelper.min(this.rowsLeft, this.rowsPerStrip);
                                        this.bitPos = 7;
                                    } else if (this.bufferPos > 0 && this.bufferPos < bufferLen && this.bitPos < 7) {
                                        this.buffer[0] = this.buffer[this.bufferPos];
                                    }

                                    this.bufferPos = 0;
                                }
                            }

                            // Moves the source offset so the next channel reads the bits that
                            // follow this channel's bits within each pixel.
                            channelBitOffset += channelSampleBits;
                        }

                    }
                }
            }
        }
    }
}
