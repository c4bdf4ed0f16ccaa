/*
 * Parses text into a long in four steps. A decimal radix maps the culture's signs to Java form;
 * radix 16 drops a "0x" prefix. Leftover signs are then rejected, and the text goes to
 * Long.parseLong for decimal or Long.parseUnsignedLong for the other bases. On failure each
 * character is checked to tell a bad digit from an out-of-range value.
 */
package com.aspose.omr.numbers;

import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.ConversionException;
import com.aspose.omr.System.FormatException;
import com.aspose.omr.System.FormatProvider;
import com.aspose.omr.calendar.NumberFormatInfo;

/**
 * Parses 64-bit integers: decimal text with an optional sign in the provider's culture, or text
 * in base 2, 8, 10 or 16.
 */
public final class LongParser {

    private LongParser() {
    }

    public static long parse(String s) {
        return parse(s, 10, null);
    }

    public static long parse(String s, FormatProvider provider) {
        return parse(s, 10, provider);
    }

    public static long parse(String s, int radix) {
        return parse(s, radix, null);
    }

    /** Parses s in the radix; a hexadecimal text may start with "0x". */
    public static long parse(String s, int radix, FormatProvider provider) {
        if (s == null)
            throw new ArgumentNullException("s");
        // The radix is checked before s is used.
        if (radix != 2 && radix != 8 && radix != 10 && radix != 16)
            throw new com.aspose.omr.System.ArgumentException("Invalid Base.");
        String t = s.trim();
        if (radix == 10) {
            NumberFormatInfo info = NumberFormatInfo.getInstance(provider);
            // A culture negative sign becomes '-' and a positive sign is dropped, so "+5" reads as
            // 5 when the positive sign is "+".
            if (t.startsWith(info.getNegativeSign()))
                t = "-" + t.substring(info.getNegativeSign().length());
            else if (t.startsWith(info.getPositiveSign()))
                t = t.substring(info.getPositiveSign().length());
        } else if (radix == 16 && (t.startsWith("0x") || t.startsWith("0X"))) {
            t = t.substring(2);
        }
        // Rejects an empty text (including a bare "0x"), a '+' left after sign handling, and any
        // '-' outside base 10.
        if (t.length() == 0 || t.startsWith("+") || (t.startsWith("-") && radix != 10))
            throw new FormatException("Input string was not in a correct format.");
        try {
            // Bases 2, 8 and 16 parse unsigned, so "FFFFFFFFFFFFFFFF" in base 16 gives -1, the
            // same 64 bits read as a signed long.
            return radix == 10 ? Long.parseLong(t) : Long.parseUnsignedLong(t, radix);
        } catch (NumberFormatException e) {
            // If every character after an optional '-' is a valid digit, the failure was overflow.
            // So "9223372036854775808" gives ConversionException and "12a" gives FormatException.
            for (int i = t.startsWith("-") ? 1 : 0; i < t.length(); i++)
                if (Character.digit(t.charAt(i), radix) < 0)
                    throw new FormatException("Input string was not in a correct format.");
            throw new ConversionException("Value was either too large or too small for an Int64.");
        }
    }
}
