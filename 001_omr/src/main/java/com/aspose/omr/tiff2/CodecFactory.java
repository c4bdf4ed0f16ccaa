/*
 * Chooses and configures the BufferFrame implementation for the compression code in the TIFF
 * options. The switch maps each supported code to one codec class and sets codec-specific
 * parameters taken from the same options. For one code it also writes into the options before the
 * codec is built. Any code not listed ends in an exception, so callers get either a ready frame or
 * a failure, never null.
 */
package com.aspose.omr.tiff2;

import com.aspose.omr.System.ArgumentOutOfRangeException;
import com.aspose.omr.System.EnumBase;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.ccitt.CcittEncoder;
import com.aspose.omr.ccitt.DeflateEncoder;
import com.aspose.omr.ccitt.PackBitsEncoder;
import com.aspose.omr.ccitt.RunLengthPacker;
import com.aspose.omr.ccitt.StripDecoder;
import com.aspose.omr.ccitt.PassthroughPacker;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.tagvalue.ShortArrayValue;
import com.aspose.omr.tagvalue.UShortArrayValue;
import com.aspose.omr.tiff3.TiffOptions;
import com.aspose.omr.enums.Compression;

class CodecFactory {

    // Picks the frame codec for the compression code of the options.
    public static BufferFrame create(TiffOptions options, int width, int height) {
        // Codes 2 to 4 share one encoder, as do 8 and 32946. Branches that read
        // getBitsPerSample()[0] need at least one entry in that array.
        switch (options.getCompression()) {
            case 1:
                return new PassthroughPacker(options, width, height);

            case 2:
            case 3:
            case 4:
                return new CcittEncoder(options, width, height);

            case 5:
                RunLengthPacker packer = new RunLengthPacker(options, width, height);
                packer.setPendingBytes(options.getPredictor());
                packer.setPendingValue(TypeUtil.castToInt(Integer.valueOf(options.getSamplesPerPixel()), 8));
                packer.setRunLength(TypeUtil.castToInt(Integer.valueOf(options.getBitsPerSample()[0]), 8));
                // Row width in samples: for width 100 and 3 samples per pixel this is 300.
                packer.setPendingRun(width * TypeUtil.castToInt(Integer.valueOf(options.getSamplesPerPixel()), 8));
                packer.setRowCount(8);
                return packer;

            case 7:
                // Changes the caller's options: rows per strip becomes the whole height, so the
                // image is stored as one strip. The two tags below are added before the decoder is
                // built from those options.
                options.setRowsPerStrip(TypeUtil.castToLong(Integer.valueOf(height), 9));
                ShortArrayValue yCbCrSubSampling = new ShortArrayValue(0x212);
                yCbCrSubSampling.setShorts(new short[]{2, 2});

                UShortArrayValue refBlackWhite = new UShortArrayValue(284);
                refBlackWhite.setValues(new int[]{1});

                options.addTag(yCbCrSubSampling);
                options.addTag(refBlackWhite);

                return new StripDecoder(options, width, height);

            case 8:
            case 32946:
                DeflateEncoder deflater = new DeflateEncoder(options, width, height, true);
                deflater.setStrategy(options.getSamplesPerPixel());
                deflater.setPredictor(options.getBitsPerSample()[0]);
                deflater.setBufferSize(width * options.getSamplesPerPixel());
                return deflater;

            case 32773:
                return new PackBitsEncoder(options, width, height);
        }

        throw new ArgumentOutOfRangeException(StringHelper.concat(new String[]{"codec not supported - Codec #", EnumBase.getName(Compression.class, options.getCompression())}));
    }

}
