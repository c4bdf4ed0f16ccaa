/*
 * Reads font overrides from text made of key=value lines and applies them on top of a page's
 * default font. Call parse first. toTextStyle then uses the parsed family, size and style where
 * they were set and the page settings otherwise, and turns the style into a flag value for a new
 * FontSource.
 */
package com.aspose.omr;

import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.NumberParser;
import com.aspose.omr.bitmap.FontSource;
import com.aspose.omr.flags.KeyLookup;

class TextStyleParser {
    FontSource toTextStyle(GlobalPageSettings settings) {
        String family = settings.FontFamily;
        int size = settings.FontSize;
        FontStyle style = settings.FontStyle_2;
        if (this.fontFamily != null && this.fontFamily.length() > 0) {
            family = this.fontFamily;
        }

        // -1 means no override, so a parsed negative size is ignored too, while 0 is applied.
        if (this.fontSizeOverride > -1) {
            size = this.fontSizeOverride;
        }

        if (this.fontStyle != null && this.fontStyle != FontStyle.undefined) {
            style = this.fontStyle;
        }

        int styleFlags = this.toStyleFlags(style);
        return new FontSource(family, size, styleFlags, 3, (byte) 1, false);
    }

    private int toStyleFlags(FontStyle style) {
        // Only one style is held, so the result is a single value (1, 2, 4 or 8) or 0, never a
        // combination. A null style throws NullPointerException, as any switch on a null enum
        // does.
        switch (style) {
            case Bold:
                return 1;
            case Italic:
                return 2;
            case Regular:
            case undefined:
                return 0;
            case Strikeout:
                return 8;
            case Underline:
                return 4;
            default:
                return 0;
        }
    }

    // Parses "key=value" lines.
    public final void parse(String text) {
        // Tabs are removed everywhere, inside values too, before the text is split on CRLF, CR or
        // LF.
        String cleaned = StringHelper.replace(text, "\t", "");
        String[] lines = StringHelper.split(cleaned, new String[]{"\r\n", "\r", "\n"}, 1);

        for (int index = 0; index < lines.length; ++index) {
            String line = lines[index];
            int separator = StringHelper.indexOf(line, '=');
            // Lines without '=' or starting with it are skipped. Only the key is trimmed, so in
            // "font_style= bold" the value is " bold", which matches no style name and becomes
            // Regular.
            if (separator > 0) {
                String key = StringHelper.substring(line, 0, separator);
                // Takes the rest of the line after the first '=': for "align=left" the separator
                // is at 5, giving start 6 and length 4.
                String value = StringHelper.substring(line, separator + 1, line.length() - separator - 1);
                String trimmedKey = StringHelper.trim(key);
                // Unknown keys match no case and are ignored; for a repeated key, the value on its
                // last line is kept.
                switch (KEYS.indexOf(trimmedKey)) {
                    case 0:
                        this.fontFamily = value;
                        break;
                    case 1:
                        this.fontStyle = parseFontStyle(value);
                        break;
                    case 2:
                        int[] parsed = new int[]{0};
                        // The result of tryParse is not checked, so whatever parsed[0] holds
                        // afterwards becomes the override.
                        NumberParser.tryParse(value, parsed);

                        this.fontSizeOverride = parsed[0];
                        break;
                    case 3:
                        this.fontColor = this.parseColor(value);
                        break;
                    case 4:
                        this.alignment = this.parseAlignment(value);
                        break;
                }
            }
        }

    }

    private static FontStyle parseFontStyle(String value) {
        // Matching is case-insensitive, and unrecognized text falls back to Regular. The text
        // "undefined" gives undefined, which toTextStyle treats as no override.
        String lower = value.toLowerCase();
        if ("bold".equals(lower)) {
            return FontStyle.Bold;
        } else if ("undefined".equals(lower)) {
            return FontStyle.undefined;
        } else if ("italic".equals(lower)) {
            return FontStyle.Italic;
        } else if ("strikeout".equals(lower)) {
            return FontStyle.Strikeout;
        } else if ("underline".equals(lower)) {
            return FontStyle.Underline;
        } else {
            return "regular".equals(lower) ? FontStyle.Regular : FontStyle.Regular;
        }
    }

    private DrawingColor parseColor(String value) {
        for (int index = 0; index < COLORS.length; ++index) {
            // Compares the lower-cased text with each DrawingColor constant's lower-cased name;
            // with no match the result is undefined.
            if (value.toLowerCase().equals(COLORS[index].toString().toLowerCase())) {
                return COLORS[index];
            }
        }

        return DrawingColor.undefined;
    }

    private Alignment parseAlignment(String value) {
        String lower = value.toLowerCase();
        if ("left".equals(lower)) {
            return Alignment.Left;
        } else if ("right".equals(lower)) {
            return Alignment.Right;
        } else {
            return "center".equals(lower) ? Alignment.Center : Alignment.undefined;
        }
    }

    int fontSizeOverride = -1;
    String fontFamily = null;
    FontStyle fontStyle;
    DrawingColor fontColor;
    Alignment alignment;
    private static final char KEY_VALUE_SEPARATOR = '=';
    private static final KeyLookup KEYS = new KeyLookup("font_family", "font_style", "font_size", "font_color", "align");
    private static DrawingColor[] COLORS;

    TextStyleParser() {
        this.fontStyle = FontStyle.undefined;
        this.fontColor = DrawingColor.undefined;
        this.alignment = Alignment.undefined;
    }

    static {
        COLORS = DrawingColor.values();
    }
}
