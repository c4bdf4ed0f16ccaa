/*
 * Splits text into segments tagged with ECI numbers, and turns text into the bytes of the
 * character set that an ECI number maps to. splitSegments walks the text one character at a time,
 * counting a surrogate pair as one. For each character chooseEci picks between a main ECI and an
 * optional alternative, and a new Segment starts whenever the pick changes. The pick rests on
 * canEncode, which tries a real encode whose fallback throws on characters with no mapping.
 * parseEci instead takes the segments from backslash-plus-six-digit markers written into the text.
 * Every method is static and keeps no state between calls.
 */
package com.aspose.omr.textcodec;

import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.System.ArrayBase;
import com.aspose.omr.System.CharHelper;
import com.aspose.omr.System.IDisposable;
import com.aspose.omr.System.IntegerHelper;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.Text.DecoderFallback;
import com.aspose.omr.System.Text.EncoderFallback;
import com.aspose.omr.System.Text.EncoderFallbackException;
import com.aspose.omr.System.Text.Encoding;
import com.aspose.omr.System.Text.RegularExpressions.Match;
import com.aspose.omr.System.Text.RegularExpressions.MatchCollection;
import com.aspose.omr.System.Text.RegularExpressions.Regex;
import com.aspose.omr.System.Text.msStringBuilder;
import com.aspose.omr.System.TypeCode;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.exceptions3.OmrArgumentException;
import com.aspose.omr.flags.TypeUtil;

import java.util.Iterator;

public class EciEncoder
{
    /**
     * A run of text paired with the ECI number it is to be encoded with. The constructor stores
     * both arguments as given.
     */
    public static class Segment
    {
        public int eci = 0;
        public String text = "";

        public Segment(int eci, String text)
        {
            this.eci = eci;
            this.text = text;
        }
    }

    /**
     * Builds the segments greedily, so each choice depends on the ECI of the run in progress. An
     * altEci of 0 means there is no alternative. Example with main 3 and alt 26 on "aЖb": 'a'
     * stays in 3. 'Ж' cannot be encoded in 3, so the run switches to 26 and (3,"a") is closed. 'b'
     * both can encode, and isSwitchWorthwhile finds no cost ahead, so the run stays in 26. The
     * result is (3,"a"), (26,"Жb").
     */
    public static ObjectList<Segment> splitSegments(String text, int mainEci, int altEci)
    {
        ObjectList<Segment> result = new ObjectList<Segment>();
        ObjectList<String> arr = splitChars(text);

        int currentEci = mainEci;
        msStringBuilder b = new msStringBuilder();

        for (int i = 0; i < arr.size(); i++)
        {
            int eci = chooseEci(arr, i, mainEci, currentEci, altEci);
            if (currentEci != eci)
            {
                // If the alternative is picked for the very first character, the builder is still
                // empty, so no empty main segment is written.
                if (b.getLength() != 0) {
                    result.add(new Segment(currentEci, b.toString()));
                }
                currentEci = eci;
                b = new msStringBuilder();
            }

            b.append(arr.get(i));
        }

        // The last run is added even when it is empty, so empty text returns the single segment
        // (mainEci, "").
        result.add(new Segment(currentEci, b.toString()));
        return result;
    }

    /**
     * Reads explicit ECI markers. An odd number of backslashes followed by six digits switches the
     * ECI for the text after the marker. An even number leaves the match in the text untouched.
     * Text before the first marker gets defaultEci. Example: AB\000026CD with default 3 gives
     * (3,"AB") and (26,"CD"). Empty segments, such as the one before a marker at position 0, are
     * dropped at the end.
     */
    public static ObjectList<Segment> parseEci(String text, int defaultEci)
    {
        ObjectList<Segment> result = new ObjectList<Segment>();
        // The pattern matches a whole run of backslashes followed by six digits, so the parity of
        // the run can be counted from a single match.
        MatchCollection matches = Regex.matches(text, "\\\\+\\d{6}");

        int eci = defaultEci;
        int segmentBegin = 0;
        Iterator iterator = matches.iterator();
        try
        {
            while (iterator.hasNext())
            {
                Match match = (Match) iterator.next();
                String skipPrefix = match.getValue();
                int i, shift = 0;
                // When the loop ends, shift is the index of the last backslash, which is one less
                // than the backslash count.
                for (i = 0; i < skipPrefix.length(); i++)
                {
                    char symbol = skipPrefix.charAt(i);
                    if (symbol != '\\') break;
                    shift = i;
                }

                // an even number of backslashes escapes the sequence
                if ((shift + 1) % 2 != 1) {
                    continue;
                }

                // The segment ends after shift backslashes. For a marker with three backslashes
                // (shift 2), two backslashes therefore stay at the end of the previous segment as
                // written.
                String segment = StringHelper.substring(text, segmentBegin, match.getIndex() + shift - segmentBegin);
                result.add(new Segment(eci, segment));
                segmentBegin = match.getIndex() + skipPrefix.length();

                // The six digits start right after the last backslash. Here StringHelper.substring
                // takes a start and a length, as in the remainder call below.
                int newEci = IntegerHelper.parseInt(StringHelper.substring(skipPrefix, shift + 1, 6));
                try
                {
                    eci = newEci;
                }
                catch (RuntimeException e)
                {
                    throw new OmrArgumentException(StringHelper.format("Unknown ECI encoding at position {0}.",
                            new Object[]{TypeUtil.box(shift + 1)}));
                }
            }
        }
        finally
        {
            if (TypeUtil.isInstanceOf(iterator, IDisposable.class))
            {
                ((IDisposable) iterator).dispose();
            }
        }

        // Text after the last marker, or the whole text if there was none, goes into a final
        // segment with the current ECI.
        result.add(new Segment(eci, StringHelper.substring(text, segmentBegin, text.length() - segmentBegin)));

        // The index only advances when nothing was removed, so consecutive empty segments are all
        // dropped.
        for (int i = 0; i < result.size(); )
        {
            Segment s = result.get(i);
            if ("".equals(s.text)) {
                result.removeAt(i);
            } else {
                i++;
            }
        }

        return result;
    }

    /**
     * Returns the bytes of text in the encoding for eci, or null when a character has no mapping.
     * The exception fallback makes the encoder throw EncoderFallbackException, which is caught
     * here. An eci without a case in getEncoding throws ArgumentException instead, and that
     * exception is not caught.
     */
    public static ObjectList<Byte> encodeBytes(int eci, String text)
    {
        try
        {
            Encoding enc = getEncoding(eci, EncoderFallback.getExceptionFallback(), DecoderFallback.getExceptionFallback());
            byte[] bytes = enc.getBytes(text);
            ObjectList<Byte> list = new ObjectList<Byte>(ArrayBase.toList(ArrayBase.fromBytes(bytes)));
            return list;
        }
        catch (EncoderFallbackException e)
        {
        }

        return null;
    }

    /**
     * Checks encodability by doing a full encode and discarding the bytes.
     */
    public static boolean canEncode(int eci, String text)
    {
        return encodeBytes(eci, text) != null;
    }

    /**
     * Returns one char per encoded byte, or null if the text cannot be encoded. A multi-byte
     * character therefore becomes several chars.
     */
    public static String roundTrip(int eci, String text)
    {
        ObjectList<Byte> result = encodeBytes(eci, text);
        if (result == null) {
            return null;
        }

        return bytesToString(result);
    }

    /**
     * Maps an ECI number to an Encoding built with the given fallbacks. ECI 12, 16 and 18 use the
     * library's own encoding classes, and 27, 170 and 899 share one code page. A number without a
     * case throws ArgumentException.
     */
    private static Encoding getEncoding(int eci, EncoderFallback encFb, DecoderFallback decFb)
    {
        switch (eci) {
            case 3:
                return Encoding.getEncoding(28591/*ISO-8859-1*/, encFb, decFb);
            case 4:
                return Encoding.getEncoding(28592/*ISO-8859-2*/, encFb, decFb);
            case 5:
                return Encoding.getEncoding(28593/*ISO-8859-3*/, encFb, decFb);
            case 6:
                return Encoding.getEncoding(28594/*ISO-8859-4*/, encFb, decFb);
            case 7:
                return Encoding.getEncoding(28595/*ISO-8859-5*/, encFb, decFb);
            case 8:
                return Encoding.getEncoding(28596/*ISO-8859-6*/, encFb, decFb);
            case 9:
                return Encoding.getEncoding(28597/*ISO-8859-7*/, encFb, decFb);
            case 10:
                return Encoding.getEncoding(28598/*ISO-8859-8*/, encFb, decFb);
            case 11:
                return Encoding.getEncoding(28599/*ISO-8859-9*/, encFb, decFb);
            case 12:
                return new com.aspose.omr.encoding.Eci12Encoding(encFb, decFb);
            case 13:
                return Encoding.getEncoding(874, encFb, decFb);
            case 15:
                return Encoding.getEncoding(28603, encFb, decFb);
            case 16:
                return new com.aspose.omr.encoding.Eci16Encoding(encFb, decFb);
            case 17:
                return Encoding.getEncoding(28605/*ISO-8859-15*/, encFb, decFb);
            case 18:
                return new com.aspose.omr.encoding.Eci18Encoding(encFb, decFb);
            case 20:
                return Encoding.getEncoding(932/*Windows-31j*/, encFb, decFb);
            case 21:
                return Encoding.getEncoding(1250/*windows-1250*/, encFb, decFb);
            case 22:
                return Encoding.getEncoding(1251/*windows-1251*/, encFb, decFb);
            case 23:
                return Encoding.getEncoding(1252/*windows-1252*/, encFb, decFb);
            case 24:
                return Encoding.getEncoding(1256/*windows-1256*/, encFb, decFb);
            case 25:
                return Encoding.getEncoding(1201/*UTF-16BE*/, encFb, decFb);
            case 26:
                return Encoding.getEncoding(65001/*UTF-8*/, encFb, decFb);
            case 27:
                return Encoding.getEncoding(20127/*US-ASCII*/, encFb, decFb);
            case 28:
                return Encoding.getEncoding(950, encFb, decFb);
            case 29:
                return Encoding.getEncoding(20936, encFb, decFb);
            case 30:
                return Encoding.getEncoding(949, encFb, decFb);
            case 31:
                return Encoding.getEncoding(936, encFb, decFb);
            case 32:
                return Encoding.getEncoding(54936/*GB18030*/, encFb, decFb);
            case 33:
                return Encoding.getEncoding(1200/*UTF-16LE*/, encFb, decFb);
            case 34:
                return Encoding.getEncoding(12001/*UTF-32BE*/, encFb, decFb);
            case 35:
                return Encoding.getEncoding(12000/*UTF-32LE*/, encFb, decFb);
            case 170:
                return Encoding.getEncoding(20127/*US-ASCII*/, encFb, decFb);
            case 899:
                return Encoding.getEncoding(20127/*US-ASCII*/, encFb, decFb);
            default:
                throw new ArgumentException("Unknown ECI encoding: " + eci);
        }
    }

    /**
     * Appends one char per byte, converted by TypeUtil.toCharString in BYTE mode.
     */
    private static String bytesToString(ObjectList<Byte> bytes)
    {
        msStringBuilder s = new msStringBuilder();
        for (int i = 0; i < bytes.size(); i++)
        {
            s.append(TypeUtil.toCharString(bytes.get(i), TypeCode.BYTE));
        }

        return s.toString();
    }

    /**
     * A char up to 0xFF becomes one byte. Any other char becomes two bytes, low byte first: U+0416
     * gives 0x16 and then 0x04.
     */
    private static ObjectList<Byte> stringToBytes(String s)
    {
        ObjectList<Byte> bytes = new ObjectList<Byte>();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);

            if (c <= 0xFF)
            {
                bytes.add(Byte.valueOf((byte) c));
            }
            else
            {
                bytes.add(Byte.valueOf((byte) c));
                bytes.add(Byte.valueOf((byte) (c >> 8)));
            }
        }

        return bytes;
    }

    /**
     * A surrogate char and the char after it form one element, so a pair is never split across
     * segments or encoded half at a time. The loop index skips the second char of each pair.
     */
    private static ObjectList<String> splitChars(String s)
    {
        ObjectList<String> result = new ObjectList<String>();

        try
        {
            for (int i = 0; i < s.length(); i++)
            {
                if (CharHelper.isSurrogate(s.charAt(i)))
                {
                    result.add(StringHelper.substring(s, i, 2));
                    i++;
                }
                else
                {
                    result.add(StringHelper.substring(s, i, 1));
                }
            }
        }
        catch (RuntimeException e)
        {

            // If any step throws a RuntimeException, the partial result is discarded and the
            // string is split again with one char per element.
            result = new ObjectList<String>();
            for (int i = 0; i < s.length(); i++)
            {
                result.add(CharHelper.charToString(s.charAt(i)));
            }
        }
        return result;
    }

    /**
     * When only one of main and alt can encode the character, that one wins; when neither can,
     * OmrArgumentException is thrown. When both can, a run already in main stays in main. A run in
     * alt returns to main only if isSwitchWorthwhile agrees, so a short stretch that both can
     * encode does not open a new segment.
     */
    private static int chooseEci(ObjectList<String> chars, int position, int mainEci, int currentEci, int altEci)
    {
        String s = chars.get(position);

        boolean mainEciOk = canEncode(mainEci, s);
        // An alt of 0 is never passed to canEncode, where getEncoding would reject it.
        boolean altEciOk = altEci == 0 ? false : canEncode(altEci, s);

        if (!mainEciOk && !altEciOk)
        {
            throw new OmrArgumentException(StringHelper.format("Symbol '{0}' cannot be encoded with selected {1} ECI encoding.",
                    new Object[]{s, Integer.valueOf(altEci)}));
        }

        if (!mainEciOk && altEciOk)
        {
            return altEci;
        }

        if (mainEciOk && !altEciOk)
        {
            return mainEci;
        }

        if (currentEci == mainEci)
        {
            return mainEci;
        }

        if (isSwitchWorthwhile(chars, position, mainEci, altEci))
        {
            return mainEci;
        }

        return currentEci;
    }

    /**
     * Looks ahead from position to decide whether leaving alt for main pays off. It returns false
     * as soon as it meets a character main cannot encode, because the run would have to go back to
     * alt. It returns true as soon as it meets a character alt cannot encode, or when the extra
     * alt bytes add up to 4. Reaching the end gives false.
     */
    private static boolean isSwitchWorthwhile(ObjectList<String> chars, int position, int mainEci, int altEci)
    {
        int cost = 0;
        for (int i = position; i < chars.size(); i++)
        {
            String s = chars.get(i);
            if (!canEncode(mainEci, s))
            {
                return false;
            }

            ObjectList<Byte> altResult = altEci == 0 ? null : encodeBytes(altEci, s);
            if (altResult == null)
            {
                return true;
            }

            // Each character adds its alt bytes beyond the first. With main 3 and alt 26 (UTF-8),
            // four characters such as é (two bytes each) ahead bring the cost to 4, and the run
            // goes back to main.
            cost += altResult.size() - 1;
            if (cost >= 4)
            {
                return true;
            }
        }

        return false;
    }
}
