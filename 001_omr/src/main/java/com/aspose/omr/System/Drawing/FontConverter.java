/*
 * Turns a FontSource into text such as "Arial, 8.25pt, style=Bold, Italic" and back. The unit is
 * the index of its suffix in UNITS and the style is a bit set whose bit i stands for STYLES[i], so
 * both directions rely on these array orders. Parsing splits on commas and sorts each part into a
 * style name or a size with an optional unit suffix, with 8.25 pt and no style as defaults.
 */
package com.aspose.omr.System.Drawing;

import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.bitmap.FontSource;

import java.util.Locale;

/**
 * Converts fonts to and from text such as "Arial, 8.25pt, style=Bold, Italic": the family, the
 * size with its unit (world, display, px, pt, in, doc, mm) and the style names when any.
 */
public class FontConverter
{
    /**
     * Index order gives the unit number stored in FontSource; parsing's default 3 is "pt".
     */
    private static final String[] UNITS = { "world", "display", "px", "pt", "in", "doc", "mm" };
    /**
     * Bit i of the style value stands for STYLES[i]: Bold 1, Italic 2, Underline 4, Strikeout 8.
     */
    private static final String[] STYLES = { "Bold", "Italic", "Underline", "Strikeout" };

    public String convertToString(FontSource font)
    {
        if (font == null)
        {
            return "";
        }
        StringBuilder text = new StringBuilder(font.getName());
        // Example: name "Arial", size 8.25, unit 3 gives "Arial, 8.25pt".
        text.append(", ").append(formatSize(font.getSize())).append(UNITS[font.getUnit()]);
        if (font.getStyle() != 0)
        {
            text.append(", style=");
            boolean first = true;
            for (int i = 0; i < STYLES.length; i++)
            {
                // Style 3 sets bits 0 and 1, giving "style=Bold, Italic".
                if ((font.getStyle() & (1 << i)) != 0)
                {
                    text.append(first ? "" : ", ").append(STYLES[i]);
                    first = false;
                }
            }
        }
        return text.toString();
    }

    private static String formatSize(float size)
    {
        // Whole sizes print without a fraction, so 12.0 gives "12".
        return size == (long) size ? Long.toString((long) size) : Float.toString(size);
    }

    /**
     * Null or empty text gives null; text that is not a font throws ArgumentException.
     */
    public FontSource convertFromString(String text)
    {
        if (text == null || text.trim().length() == 0)
        {
            return null;
        }
        // A style list is split as well, so "style=Bold, Italic" yields two parts that are each
        // matched as a style.
        String[] parts = text.split(",");
        String name = parts[0].trim();
        float size = 8.25f;
        int unit = 3;
        int style = 0;
        for (int i = 1; i < parts.length; i++)
        {
            String part = parts[i].trim();
            if (part.toLowerCase(Locale.ROOT).startsWith("style="))
            {
                part = part.substring(6).trim();
            }
            // Style names match case-insensitively and are ORed in; a repeated name changes
            // nothing.
            int styleIndex = styleIndex(part);
            if (styleIndex >= 0)
            {
                style |= 1 << styleIndex;
                continue;
            }
            int unitIndex = -1;
            for (int u = 0; u < UNITS.length; u++)
            {
                // Later matches overwrite earlier ones, so the last unit in UNITS order whose
                // suffix ends the part wins.
                if (part.toLowerCase(Locale.ROOT).endsWith(UNITS[u]))
                {
                    unitIndex = u;
                }
            }
            String number = unitIndex < 0 ? part : part.substring(0, part.length() - UNITS[unitIndex].length()).trim();
            try
            {
                // Each size part replaces the previous one: "Arial, 12px, style=Bold, Italic" ends
                // with size 12, unit 2 and style 3.
                size = Float.parseFloat(number);
            }
            catch (NumberFormatException e)
            {
                throw new ArgumentException("Font text is not valid: " + text);
            }
            if (unitIndex >= 0)
            {
                unit = unitIndex;
            }
        }
        return new FontSource(name, size, style, unit);
    }

    private static int styleIndex(String name)
    {
        for (int i = 0; i < STYLES.length; i++)
        {
            if (STYLES[i].equalsIgnoreCase(name))
            {
                return i;
            }
        }
        return -1;
    }
}
