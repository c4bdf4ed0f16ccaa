/*
 * Shared helpers that turn raw EMF+ record values into drawing types. Packed color ints become
 * BrushColor values, six affine components become an ImageTransform, and text-layout records
 * become a TextDrawingContext. The brush, pen and image converters call these helpers for colors
 * and transforms, and the methods keep no state.
 */
package com.aspose.omr.emfplus2;

import com.aspose.omr.bitmap.BrushColor;
import com.aspose.omr.bitmap.CharRange;
import com.aspose.omr.bitmap.FontSource;
import com.aspose.omr.bitmap.TextDrawingContext;
import com.aspose.omr.geometry2.ImageTransform;
import com.aspose.omr.imaging.NodeRef;
import com.aspose.omr.metafile.ColorMatrix;
import com.aspose.omr.records3.Header;
import com.aspose.omr.records3.ImageAttributesRecord;
import com.aspose.omr.records3.Point2;
import com.aspose.omr.records3.Record;

public class CommonConverter
{
    public static BrushColor convertCode(int value)
    {
        return BrushColor.fromValue(value);
    }

    /**
     * The output has the same length and order as the input, and an empty array gives an empty
     * result.
     */
    public static BrushColor[] convertCodes(final int[] intArray)
    {
        final BrushColor[] result = new BrushColor[intArray.length];
        for (int i = 0; i < intArray.length; i++)
        {
            result[i] = convertCode(intArray[i]);
        }
        return result;
    }

    public static ImageTransform convertTransform(NodeRef value)
    {
        // The six matrix components are passed in record order, A through F.
        return new ImageTransform(value.getA(), value.getB(), value.getC(), value.getD(), value.getE(), value.getF());
    }

    public static ColorMatrix convertColorMatrix(Header value)
    {
        ColorMatrix matrix = new ColorMatrix();
        // The minor value is passed as the first argument and, compared with 4, as the third. The
        // flags value is converted to a BrushColor.
        matrix.setValues(value.getMinor(), BrushColor.fromValue(value.getFlags()), value.getMinor() == 4);
        return matrix;
    }

    public static FontSource convertFont(Record value, boolean regular)
    {
        // The byte argument is fixed at 1, and the caller supplies only the regular flag.
        return new FontSource(value.getLabel(), value.getWeight(), value.getEnd(), value.getCount(), (byte)1, regular);
    }

    public static TextDrawingContext convertImageAttributes(final ImageAttributesRecord data)
    {
        // A record that matches the default settings starts from createDefault, and any other
        // record starts from a blank context. In both cases every field below is then set from the
        // record.
        TextDrawingContext dc;
        if (isDefaultImageAttributes(data))
        {
            dc = TextDrawingContext.createDefault();
        }
        else
        {
            dc = new TextDrawingContext();
        }
        dc.setDigitSubstitution(data.getLanguage(), data.getDigitSubstitution());
        // The tab stops are applied only when present. The properties record itself is
        // dereferenced unconditionally here and again below.
        if (data.getProperties().getFloats() != null)
        {
            dc.setTabStops(data.getFirstTabOffset(), data.getProperties().getFloats());
        }
        dc.setHotkeyPrefix(data.getHotkeyPrefix());
        dc.setAlignment(data.getAlignment());
        // A null point array gives an empty range array, never null.
        dc.setMeasurableCharacterRanges(convertPoints(data.getProperties().getPoints()));
        dc.setLineAlignment(data.getLineAlignment());
        dc.setFormatFlags((int) data.getFormatFlags());
        dc.setTrimming(data.getTrimming());

        return dc;
    }

    /**
     * Returns true only when all seven compared fields equal those of a freshly created default
     * context. Tab stops and character ranges are not part of the comparison.
     */
    private static boolean isDefaultImageAttributes(final ImageAttributesRecord data)
    {
        TextDrawingContext def = TextDrawingContext.createDefault();
        return data.getFormatFlags() == def.getFormatFlags() &&
                data.getLineAlignment() == def.getLineAlignment() &&
                data.getAlignment() == def.getAlignment() &&
                data.getLanguage() == def.getLanguageId() &&
                data.getDigitSubstitution() == def.getDigitSubstitution() &&
                data.getHotkeyPrefix() == def.getHotkeyPrefix() &&
                data.getTrimming() == def.getTrimming();
    }

    /**
     * Each point becomes one character range, with X as the first argument and Y as the second.
     */
    private static CharRange[] convertPoints(final Point2[] p)
    {
        if (p == null)
            return new CharRange[0];
        final CharRange[] intPoints = new CharRange[p.length];
        for (int i = 0; i < p.length; i++)
        {
            intPoints[i] = new CharRange(p[i].getX(), p[i].getY());
        }
        return intPoints;
    }


}
