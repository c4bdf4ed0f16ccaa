/*
 * Holds the fixed fields of a header record plus a text payload, sized as 28 bytes plus the
 * payload length. The settings constructor fills them in turn: width from the size converted to
 * unit 2 and negated, the style bytes and timeout from bits of the pages value, bitCount 4 or 3 by
 * whether the options style is enabled, and data from the name encoded into 64 bytes.
 */
package com.aspose.omr.records5;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.System.Text.Encoding;
import com.aspose.omr.geometry4.PageSettings;
import com.aspose.omr.geometry4.UnitConverter;
import com.aspose.omr.graphics2.StrokeStyle;

public class HeaderRecord extends Record
{
    public int width;
    public int ppi = 0;
    public int rotation = 0;
    public int options = 0;
    public int timeout = 400;
    public byte bold = 0;
    public byte underline = 0;
    public byte italic = 0;
    public byte version = 1;
    public byte charset = 7;
    public byte quality = 0;
    public byte bitCount = 4;
    public NibblePair packedFlags = new NibblePair((byte) 3, (byte) 2);
    public byte[] data = new byte[0];

    @Override
    public int size()
    {
        return HEADER_SIZE + data.length;
    }

    private static final int HEADER_SIZE = 28;

    public HeaderRecord()
    {
    }

    public HeaderRecord(PageSettings settings)
    {
        width = scaleNegated(settings._size, settings._unit, settings._dpi);
        setFlags(settings._pages);

        bitCount = bitCountOf(settings._options);

        data = encodeText(settings._name, 32);
    }

    private byte bitCountOf(StrokeStyle options)
    {
        return options.isEnabled() ? (byte)4 : 3;
    }

    private void setFlags(int styles)
    {
        // Bit values 2, 8 and 4 set bold, italic and underline to 1; for example, pages 6 sets
        // bold and underline.
        bold = 0 != (styles & 2) ? (byte)1 : (byte)0;
        italic = 0 != (styles & 8) ? (byte)1 : (byte)0;
        underline = 0 != (styles & 4) ? (byte)1 : (byte)0;

        timeout = 0 != (styles & 1) ? 700 : 400;
    }

    private int scaleNegated(int size, int unit, int dpi)
    {
        switch (unit)
        {
            case 2:
                // Unit 2 skips conversion, so size 12 gives width -12.
                return -size;
            default:
                return -(int) MathHelper.round(UnitConverter.convertUnits(size, dpi, unit, 2));
        }
    }

    protected byte[] encodeText(String text, int nchar)
    {
        // two bytes per character; longer input is truncated
        byte[] bytes = new byte[nchar * 2];
        byte[] input = Encoding.getUnicode().getBytes(text);
        // Shorter text leaves trailing zero bytes; a two-character name fills 4 of the 64 bytes.
        System.arraycopy(input, 0, bytes, 0, MathHelper.min(bytes.length, input.length));
        return bytes;
    }
}
