/*
 * Maps numeric type codes to decoder factories and builds a TiffDataType through the matching
 * factory. The table is static and is filled once when the class loads. createDecoder uses its
 * photometric argument as the lookup key and passes samplesPerPixel to the factory. An
 * unregistered code returns null rather than throwing.
 */
package com.aspose.omr.codecregistry;

import com.aspose.omr.collections5.ByteKeyedMap;
import com.aspose.omr.datatypes.AsciiDecoderFactory;
import com.aspose.omr.datatypes.ByteDecoderFactory;
import com.aspose.omr.datatypes.DoubleDecoderFactory;
import com.aspose.omr.datatypes.FloatDecoderFactory;
import com.aspose.omr.datatypes.LongDecoderFactory;
import com.aspose.omr.datatypes.RationalDecoderFactory;
import com.aspose.omr.datatypes.SByteDecoderFactory;
import com.aspose.omr.datatypes.ShortDecoderFactory;
import com.aspose.omr.datatypes.SLongDecoderFactory;
import com.aspose.omr.datatypes.SRationalDecoderFactory;
import com.aspose.omr.datatypes.SShortDecoderFactory;
import com.aspose.omr.datatypes.UndefinedDecoderFactory;
import com.aspose.omr.tiff2.TiffDataType;

public class CodecRegistry
{
    private static final ByteKeyedMap<Integer, DecoderFactory> factories = new ByteKeyedMap<Integer, DecoderFactory>();

    static
    {
        // Each of the keys 1 through 12 is registered to exactly one factory, and createDecoder
        // can only find these keys.
        factories.put(2, new AsciiDecoderFactory());
        factories.put(1, new ByteDecoderFactory());
        factories.put(12, new DoubleDecoderFactory());
        factories.put(11, new FloatDecoderFactory());
        factories.put(4, new LongDecoderFactory());
        factories.put(5, new RationalDecoderFactory());
        factories.put(6, new SByteDecoderFactory());
        factories.put(3, new ShortDecoderFactory());
        factories.put(9, new SLongDecoderFactory());
        factories.put(10, new SRationalDecoderFactory());
        factories.put(8, new SShortDecoderFactory());
        factories.put(7, new UndefinedDecoderFactory());
    }

    public static TiffDataType createDecoder(int photometric, int samplesPerPixel)
    {
        // Example: createDecoder(5, 3) asks the factory registered under 5 for a decoder with 3
        // samples per pixel, while createDecoder(13, 3) returns null.
        if (factories.containsKey(photometric))
        {

            return factories.get(photometric).createDecoder(samplesPerPixel);
        }
        return null;
    }
}
