/*
 * Maps each EMF+ record type code, the short read from a record's first two bytes, to the
 * RecordReader that parses that record's body. The table is built once, when the class loads, and
 * holds one reader instance per type. RecordStreamReader calls forType for every record it reads,
 * passing the mode that RecordReader.readRecord stored. A type with no entry gets the shared
 * EndParser rather than null, so callers can call parseRecord on the result without checking for
 * null. The table is static and cannot change per parse, so supporting a new type means adding a
 * line to the static block together with its reader class.
 */
package com.aspose.omr.emfplus.reader;

import com.aspose.omr.collections5.ByteKeyedMap;
import com.aspose.omr.filters.AnnotationParser;
import com.aspose.omr.filters.ArrayParser;
import com.aspose.omr.filters.ColorFilter;
import com.aspose.omr.filters.ColorSpaceParser;
import com.aspose.omr.filters.ContentWrapParser;
import com.aspose.omr.filters.DrawPathReader;
import com.aspose.omr.filters.DrawPieReader;
import com.aspose.omr.filters.DrawRectsReader;
import com.aspose.omr.filters.DrawStringReader;
import com.aspose.omr.filters.EndContainerReader;
import com.aspose.omr.filters.EndOfFileReader;
import com.aspose.omr.filters.EndParser;
import com.aspose.omr.filters.FillClosedCurveReader;
import com.aspose.omr.filters.FillEllipseReader;
import com.aspose.omr.filters.FillPathReader;
import com.aspose.omr.filters.FillPieReader;
import com.aspose.omr.filters.FillPolygonReader;
import com.aspose.omr.filters.FillRectsReader;
import com.aspose.omr.filters.FillRegionReader;
import com.aspose.omr.filters.FontWrapParser;
import com.aspose.omr.filters.GetDcReader;
import com.aspose.omr.filters.GlyphFilter;
import com.aspose.omr.filters.HeaderWrapParser;
import com.aspose.omr.filters.HeightFilter;
import com.aspose.omr.filters.ImageWrapParser;
import com.aspose.omr.filters.LengthParser;
import com.aspose.omr.filters.LineFilter;
import com.aspose.omr.filters.MatrixParser;
import com.aspose.omr.filters.ObjectGuidParser;
import com.aspose.omr.filters.ObjectParser;
import com.aspose.omr.filters.PathFilter;
import com.aspose.omr.filters.RangeParser;
import com.aspose.omr.filters.ReferenceParser;
import com.aspose.omr.filters.ResetClipReader;
import com.aspose.omr.filters.ResetWorldTransformReader;
import com.aspose.omr.filters.ResourceParser;
import com.aspose.omr.filters.RotateWorldTransformReader;
import com.aspose.omr.filters.RunFilter;
import com.aspose.omr.filters.SaveReader;
import com.aspose.omr.filters.ScaleFilter;
import com.aspose.omr.filters.ScaleWorldTransformReader;
import com.aspose.omr.filters.SeekParser;
import com.aspose.omr.filters.ShapeParser;
import com.aspose.omr.filters.SpanFilter;
import com.aspose.omr.filters.StreamWrapParser;
import com.aspose.omr.filters.StringWrapParser;
import com.aspose.omr.filters.StyleParser;
import com.aspose.omr.filters.TagFilter;
import com.aspose.omr.filters.TrailerParser;
import com.aspose.omr.filters.TypeWrapParser;
import com.aspose.omr.filters.WidthFilter;
import com.aspose.omr.filters.WrapperParser;

class RecordHandlers {

    /**
     * Type code to reader, filled only by the static block below. Each value is a single instance
     * shared by every lookup, so any state a reader keeps in its fields is seen across all records
     * and all parses.
     */
    private static ByteKeyedMap<Short, RecordReader> handlers = new ByteKeyedMap<Short, RecordReader>();

	static {
		// Keys are decimal literals from 16385 to 16442, all below 32767, so the cast to short
		// leaves each value unchanged. Codes in that range with no entry here, such as 16389 or
		// 16439, resolve to unknownHandler.
		handlers.addEntry((short) 16437, new ReferenceParser());
		handlers.addEntry((short) 16433, new ResetClipReader());
		handlers.addEntry((short) 16435, new ContentWrapParser());
		handlers.addEntry((short) 16434, new ColorSpaceParser());
		handlers.addEntry((short) 16436, new StringWrapParser());
		handlers.addEntry((short) 16387, new TagFilter());
		handlers.addEntry((short) 16386, new EndOfFileReader());
		handlers.addEntry((short) 16388, new GetDcReader());
		handlers.addEntry((short) 16385, new TrailerParser());
		handlers.addEntry((short) 16393, new com.aspose.omr.filters.CloneFilter());
		handlers.addEntry((short) 16402, new LineFilter());
		handlers.addEntry((short) 16409, new ScaleFilter());
		handlers.addEntry((short) 16407, new WidthFilter());
		handlers.addEntry((short) 16408, new SpanFilter());
		handlers.addEntry((short) 16438, new GlyphFilter());
		handlers.addEntry((short) 16399, new PathFilter());
		handlers.addEntry((short) 16410, new ColorFilter());
		handlers.addEntry((short) 16411, new HeightFilter());
		handlers.addEntry((short) 16397, new RunFilter());
		handlers.addEntry((short) 16405, new DrawPathReader());
		handlers.addEntry((short) 16401, new DrawPieReader());
		handlers.addEntry((short) 16395, new DrawRectsReader());
		handlers.addEntry((short) 16412, new DrawStringReader());
		handlers.addEntry((short) 16406, new FillClosedCurveReader());
		handlers.addEntry((short) 16398, new FillEllipseReader());
		handlers.addEntry((short) 16404, new FillPathReader());
		handlers.addEntry((short) 16400, new FillPieReader());
		handlers.addEntry((short) 16396, new FillPolygonReader());
		handlers.addEntry((short) 16394, new FillRectsReader());
		handlers.addEntry((short) 16403, new FillRegionReader());
		handlers.addEntry((short) 16392, new ObjectParser());
		handlers.addEntry((short) 16440, new ObjectGuidParser());
		handlers.addEntry((short) 16414, new HeaderWrapParser());
		handlers.addEntry((short) 16419, new FontWrapParser());
		handlers.addEntry((short) 16420, new StreamWrapParser());
		handlers.addEntry((short) 16417, new WrapperParser());
		handlers.addEntry((short) 16418, new TypeWrapParser());
		handlers.addEntry((short) 16413, new RangeParser());
		handlers.addEntry((short) 16416, new SeekParser());
		handlers.addEntry((short) 16415, new ImageWrapParser());
		handlers.addEntry((short) 16423, new com.aspose.omr.filters.OffsetFilter());
		handlers.addEntry((short) 16424, new com.aspose.omr.filters.ImageFilter());
		handlers.addEntry((short) 16425, new EndContainerReader());
		handlers.addEntry((short) 16422, new LengthParser());
		handlers.addEntry((short) 16421, new SaveReader());
		handlers.addEntry((short) 16442, new ShapeParser());
		handlers.addEntry((short) 16441, new StyleParser());
		handlers.addEntry((short) 16428, new ArrayParser());
		handlers.addEntry((short) 16427, new ResetWorldTransformReader());
		handlers.addEntry((short) 16431, new RotateWorldTransformReader());
		handlers.addEntry((short) 16430, new ScaleWorldTransformReader());
		handlers.addEntry((short) 16432, new ResourceParser());
		handlers.addEntry((short) 16426, new AnnotationParser());
		handlers.addEntry((short) 16429, new MatrixParser());

	}

    /**
     * Fallback for every type code missing from handlers; as with the table entries, one instance
     * serves all callers.
     */
    private static EndParser unknownHandler = new EndParser();

    /**
     * Returns the reader registered for handlerType, or unknownHandler when the code is absent, so
     * the result is never null. For example, 16402 yields the LineFilter entry and 16389 yields
     * the EndParser.
     */
    public static RecordReader forType(short handlerType)
    {
        RecordReader result = null;
        // The key check comes before getValue, so an absent code takes the fallback path instead
        // of depending on what getValue returns for a missing key.
        if (handlers.hasKey(handlerType))
            result = handlers.getValue(handlerType);
        else
            result = unknownHandler;
        
    	return result;
    }
}
