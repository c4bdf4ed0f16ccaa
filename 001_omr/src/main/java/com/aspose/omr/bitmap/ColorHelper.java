/*
 * Formats a packed ARGB int as decimal components and parses text back into a BrushColor. Parsing
 * tries, in order, hex after '#', a comma list, a bare integer and finally a known color name. Any
 * number that fails to parse throws ArgumentException.
 */
package com.aspose.omr.bitmap;

import com.aspose.omr.System.ArgumentException;

/**
 * Converts colors to and from text: "R, G, B" for opaque colors, "A, R, G, B" otherwise. Reading
 * also accepts the standard color names and "#RRGGBB" or "#AARRGGBB".
 */
public final class ColorHelper
{
    private ColorHelper()
    {
    }

    public static String toText(int argb)
    {
        // Alpha uses an unsigned shift so it lies in 0..255; e.g. 0x80FF0000 gives "128, 255, 0,
        // 0".
        int a = argb >>> 24, r = (argb >> 16) & 0xFF, g = (argb >> 8) & 0xFF, b = argb & 0xFF;
        return a == 255 ? r + ", " + g + ", " + b : a + ", " + r + ", " + g + ", " + b;
    }

    /**
     * Text that is no color throws ArgumentException.
     */
    public static BrushColor fromText(String text)
    {
        String t = text.trim();
        try
        {
            if (t.startsWith("#"))
            {
                // Parsed as a long so eight hex digits above 0x7FFFFFFF do not overflow; "#FF0000"
                // has length 7, so an alpha of 0xFF is added to give opaque red.
                long value = Long.parseLong(t.substring(1), 16);
                return BrushColor.fromArgb(t.length() <= 7 ? (int) (0xFF000000L | value) : (int) value);
            }
            if (t.indexOf(',') >= 0)
            {
                String[] parts = t.split(",");
                int[] v = new int[parts.length];
                for (int i = 0; i < parts.length; i++)
                {
                    v[i] = Integer.parseInt(parts[i].trim());
                }
                // A list of any other length falls through to the name search and then throws.
                if (v.length == 3)
                {
                    return BrushColor.fromArgb(255, v[0], v[1], v[2]);
                }
                if (v.length == 4)
                {
                    return BrushColor.fromArgb(v[0], v[1], v[2], v[3]);
                }
            }
            else if (Character.isDigit(t.charAt(0)) || t.charAt(0) == '-')
            {
                // A bare integer is taken as a packed ARGB value.
                return BrushColor.fromArgb(Integer.parseInt(t));
            }
        }
        catch (NumberFormatException e)
        {
            throw new ArgumentException("Color text is not valid: " + text);
        }
        // Reached for text that starts with a letter, or for a comma list with the wrong count;
        // tries each known-color code from 27 through 167 and returns the first whose name
        // matches, ignoring case.
        for (int known = 27; known <= 167; known++)
        {
            BrushColor color = BrushColor.fromKnownColor(known);
            if (color.getName().equalsIgnoreCase(t))
            {
                return color;
            }
        }
        throw new ArgumentException("Color text is not valid: " + text);
    }
}
