/*
 * Picks a BaseDecoder subclass from the TIFF compression code in the options and, for two
 * branches, copies sample layout values into it before returning it. Any code without a case ends
 * in an exception.
 */
package com.aspose.omr.tiff6;

import com.aspose.omr.System.ArgumentOutOfRangeException;
import com.aspose.omr.System.EnumHelper;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.compression.Compression;
import com.aspose.omr.pixel3.CcittDecoder;
import com.aspose.omr.pixel3.DeflateEncoder;
import com.aspose.omr.pixel3.PackBitsDecoder;
import com.aspose.omr.pixel3.PassthroughDecoder;
import com.aspose.omr.pixel3.ScanlineDecoder;
import com.aspose.omr.pixel3.T4Decoder;
import com.aspose.omr.tiff8.TiffOptions;

class DecoderFactory {
    public static BaseDecoder create(TiffOptions options, int imageWidth, int imageHeight) {
        BaseDecoder decoder;

        // dispatch on the TIFF compression code
        switch (options.getCompression()) {
        case 2:
        case 3:
        case 4:
            decoder = new CcittDecoder(options, imageWidth, imageHeight);
            break;
        case 6:
        case 7:
            decoder = new ScanlineDecoder(options, imageWidth, imageHeight);
            break;
        case 32773:
            decoder = new PackBitsDecoder(options, imageWidth, imageHeight);
            break;
        case 1:
            decoder = new PassthroughDecoder(options, imageWidth, imageHeight);
            break;
        // The TIFF standard assigns both 8 and 32946 to deflate compression, so they share one
        // decoder.
        case 8:
        case 32946:
            DeflateEncoder decoder2 = new DeflateEncoder(options, imageWidth, imageHeight, true);
            int _position = 1;
            decoder2.setBitPos(options.getSamplesPerPixel() & 0xFFFF);
            decoder2.setBitsWritten(options.getBitsPerSample()[0] & 0xFFFF);
            // Count of samples in one row, which is the width times the samples per pixel; for
            // example, width 100 with 3 samples gives 300.
            decoder2.setBitCount(imageWidth * (options.getSamplesPerPixel() & 0xFFFF));
            decoder = decoder2;
            break;
        case 5:
            T4Decoder decoder3 = new T4Decoder(options, imageWidth, imageHeight);
            // This decoder receives the predictor tag value as well as the same layout values as
            // the deflate branch.
            decoder3.setFillOrder(options.getPredictor());
            decoder3.setParity(options.getSamplesPerPixel() & 0xFFFF);
            decoder3.setLineWidth(options.getBitsPerSample()[0] & 0xFFFF);
            decoder3.setPad(imageWidth * (options.getSamplesPerPixel() & 0xFFFF));
            decoder3.setRowCount(8);
            decoder = decoder3;
            break;
        // The exception message names the unsupported code through the Compression enum.
        default:
            throw new ArgumentOutOfRangeException(StringHelper.concat(new String[]{"codec not supported - Codec #", EnumHelper.getName(Compression.class, options.getCompression())}));
        }
        return decoder;
    }
}
