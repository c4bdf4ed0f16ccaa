/*
 * Maps a TIFF field type code to a RowFactory and asks that factory for an entry with the given
 * tag. The table is filled once in the static initializer and only read afterwards. create returns
 * null for a code with no factory, so callers must handle that case.
 */
package com.aspose.omr.tifffactory;

import com.aspose.omr.factories.RowFactory;
import com.aspose.omr.tiff6.TiffDataType;
import com.aspose.omr.valuefactories.AsciiValueFactory;
import com.aspose.omr.valuefactories.ByteValueFactory;
import com.aspose.omr.valuefactories.DoubleArrayTagFactory;
import com.aspose.omr.valuefactories.FloatValueFactory;
import com.aspose.omr.valuefactories.LongArrayTagFactory;
import com.aspose.omr.valuefactories.RationalValueFactory;
import com.aspose.omr.valuefactories.SRationalArrayTagFactory;
import com.aspose.omr.valuefactories.ShortArrayTagFactory;
import com.aspose.omr.valuefactories.SignedByteValueFactory;
import com.aspose.omr.valuefactories.SignedLongArrayTagFactory;
import com.aspose.omr.valuefactories.SignedShortValueFactory;
import com.aspose.omr.valuefactories.UndefinedValueFactory;
import com.aspose.omr.valuefactories.UnsignedLongValueFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the IFD entry for a TIFF field type code.
 */
public final class TiffDataTypeFactory {
    /**
     * The keys are written as literals, not as the TiffDataTypes constants, so the two lists have
     * to be kept in step by hand.
     */
    private static final Map<Integer, RowFactory> factories = new HashMap<Integer, RowFactory>();

    static {
        // The keys are the TIFF field type codes, 1 (BYTE) to 12 (DOUBLE) and 13 (IFD).
        factories.put(1, new ByteValueFactory());
        factories.put(2, new AsciiValueFactory());
        factories.put(3, new ShortArrayTagFactory());
        factories.put(4, new LongArrayTagFactory());
        factories.put(5, new RationalValueFactory());
        factories.put(6, new SignedByteValueFactory());
        factories.put(7, new UndefinedValueFactory());
        factories.put(8, new SignedShortValueFactory());
        factories.put(9, new SignedLongArrayTagFactory());
        factories.put(10, new SRationalArrayTagFactory());
        factories.put(11, new FloatValueFactory());
        factories.put(12, new DoubleArrayTagFactory());
        // Code 13 has no constant in TiffDataTypes; here it is served by UnsignedLongValueFactory.
        factories.put(13, new UnsignedLongValueFactory());
    }

    private TiffDataTypeFactory() {
    }

    /**
     * The entry for the type code, or null for a code with no factory.
     */
    public static TiffDataType create(int type, int tag) {
        // Unknown codes such as 0 or 14 find no factory and give null rather than throwing; the
        // tag is passed through unchanged.
        RowFactory factory = factories.get(type);
        return factory == null ? null : factory.create(tag);
    }
}
