/*
 * Maps the compression code in a frame's TiffOptions to a BaseDecoder built for the given width
 * and height. Several codes share one decoder class. For codes 5, 8 and 32946 the new decoder also
 * gets values read from the options before it is returned. Any code not listed fails with
 * ArgumentOutOfRangeException, whose message carries the Compression enum name of the code.
 */
package com.aspose.omr.codec3;

import com.aspose.omr.System.ArgumentOutOfRangeException;
import com.aspose.omr.System.EnumHelper;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.compression.Compression;
import com.aspose.omr.pixel3.CcittDecoder;
import com.aspose.omr.pixel3.PackBitsDecoder;
import com.aspose.omr.pixel3.ScanlineDecoder;
import com.aspose.omr.pixel3.T4Decoder;
import com.aspose.omr.tiff6.BaseDecoder;
import com.aspose.omr.tiff8.TiffOptions;

/** Codec factory producing default decoders chosen by the frame's compression code. */
public class CodecFactory {
    public static BaseDecoder create(TiffOptions dataOptions, int width, int height) {
        BaseDecoder codec;
        switch (dataOptions.getCompression()) {
            case 1:
                codec = new com.aspose.omr.raster.DirectLoader(dataOptions, width, height);
                break;
            case 2:
            case 3:
            case 4:
                codec = new CcittDecoder(dataOptions, width, height);
                break;
            case 5: {
                T4Decoder t4Codec = new T4Decoder(dataOptions, width, height);
                t4Codec.setFillOrder(dataOptions.getPredictor());
                // Samples per pixel and the first bits-per-sample entry are masked with 0xffff so
                // they are read as unsigned 16-bit values. The pad is width times samples per
                // pixel, so width 200 with 3 samples gives 600.
                t4Codec.setParity(dataOptions.getSamplesPerPixel() & 0xffff);
                t4Codec.setLineWidth(dataOptions.getBitsPerSample()[0] & 0xffff);
                t4Codec.setPad(width * (dataOptions.getSamplesPerPixel() & 0xffff));
                t4Codec.setRowCount(8);
                codec = t4Codec;
                break;
            }
            case 6:
            case 7:
                codec = new ScanlineDecoder(dataOptions, width, height);
                break;
            case 8:
            case 32946: {
                // Codes 8 and 32946 share one decoder class, built with the flag true. Its count,
                // length and offset come from the same three option values as parity, line width
                // and pad in the case above.
                com.aspose.omr.raster.DeferredDecodeLoader deflateCodec = new com.aspose.omr.raster.DeferredDecodeLoader(dataOptions, width, height, true);
                deflateCodec.setCount(dataOptions.getSamplesPerPixel() & 0xffff);
                deflateCodec.setLength(dataOptions.getBitsPerSample()[0] & 0xffff);
                deflateCodec.setOffset(width * (dataOptions.getSamplesPerPixel() & 0xffff));
                codec = deflateCodec;
                break;
            }
            case 32773:
                codec = new PackBitsDecoder(dataOptions, width, height);
                break;
            default:
                throw new ArgumentOutOfRangeException(StringHelper.concat("codec not supported - Codec #", EnumHelper.toEnumName(Compression.class, dataOptions.getCompression())));
        }

        return codec;
    }
}
