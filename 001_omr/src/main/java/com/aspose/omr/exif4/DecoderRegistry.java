/*
 * Reads TIFF-style metadata entries out of a byte buffer by trying a fixed, ordered set of
 * ImageDecoder strategies. Each strategy either skips a recognised header or reads from offset 0.
 * They all hand a stream over the remaining bytes to TiffReader.readEntries. The registry passes
 * every decoder the same one-element list holder and stops at the first decoder that reports
 * success. The entries that decoder added become the returned array.
 */
package com.aspose.omr.exif4;

import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.tiff2.TiffDataType;

import java.util.Iterator;

public class DecoderRegistry {
    /**
     * Shared by all callers and filled once by the static block; its order is the order in which
     * decode tries the decoders.
     */
    private static ObjectList<ImageDecoder> decoders = new ObjectList<ImageDecoder>();

    static {
        // RawStreamDecoder reads from offset 0 and succeeds whenever readEntries does not throw,
        // so the later decoders run only when a plain read fails.
        decoders.add(new RawStreamDecoder());
        decoders.add(new TwelveByteHeaderDecoder());
        decoders.add(new ExtendedHeaderDecoder());
        decoders.add(new SwitchHeaderDecoder());
        decoders.add(new TextHeaderDecoder());
        decoders.add(new SwitchShortHeaderDecoder());
        decoders.add(new TwelveByteHeaderStreamDecoder());
    }

    // Tries the decoders in order and returns the result of the first one that succeeds.
    public static TiffDataType[] decode(byte[] data, boolean useBigEndian) {
        // One list is threaded through every attempt. Each decoder computes readEntries before
        // calling addRange, so a decoder that throws adds nothing to it.
        ObjectList<TiffDataType> metaData = new ObjectList<TiffDataType>();
        Iterator iterator = decoders.getIterator();
        while (iterator.hasNext()) {
            ImageDecoder decoder = (ImageDecoder) iterator.next();
            // A one-element array acts as an out-parameter, letting a decoder replace the list
            // object as well as fill it.
            ObjectList<TiffDataType>[] d = (ObjectList<TiffDataType>[]) (new ObjectList[1]);
            d[0] = metaData;
            boolean result = decoder.decode(data, useBigEndian, d);
            metaData = d[0];
            if (result) {
                return metaData.toArray(new TiffDataType[0]);
            }
        }
        // Null, not an empty array, signals that every decoder failed.
        return null;
    }
}
