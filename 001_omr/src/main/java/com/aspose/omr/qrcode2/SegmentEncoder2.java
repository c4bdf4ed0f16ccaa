/*
 * Turns a code text into an ordered list of QR segments for the chosen TextEncoding. encode sends
 * the text to one builder per encoding: a single-byte check, an ECI wrapper, a BOM prefix, raw
 * Latin-1 bytes, extended text with ECI and FNC1 markers, or automatic ECI splitting. Every result
 * then goes through splitByCharMode. That step first turns each EciData segment into a Data
 * segment of its encoded bytes, then cuts each Data segment that has no mode into runs of one
 * character mode. defaultLatch is the ECI value that needs no ECI header when it opens the list.
 */
package com.aspose.omr.qrcode2;

import com.aspose.omr.System.CharHelper;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.Text.Encoding;
import com.aspose.omr.System.Text.msStringBuilder;
import com.aspose.omr.barcode4.TextEncoding;
import com.aspose.omr.exceptions3.OmrArgumentException;
import com.aspose.omr.flags.TypeUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class SegmentEncoder2
{
    /**
     * ECI value used as the baseline. buildEciSegments gives parts with this value a
     * DefaultEncoder and omits their header when they come first, and splitByEci starts from it
     * when called by encode.
     */
    private static final int defaultLatch = 5;

    /**
     * defaultEci is used directly for the ECI encodings. For the default case it is only the
     * preferred ECI, used for characters the baseline cannot take.
     */
    public static List<QrSegment> encode(TextEncoding textEncoding, int defaultEci, String text)
    {
        List<QrSegment> segments;
        switch (textEncoding)
        {
            case BINARY:
                segments = encodeBinary(text);
                break;
            case ECI_ENCODING:
            case ECI:
                List<com.aspose.omr.textcodec.EciEncoder.Segment> list = Collections.singletonList(
                    new com.aspose.omr.textcodec.EciEncoder.Segment(defaultEci, text));
                segments = buildEciSegments(list);
                break;
            case UTF_8_BOM:
                segments = encodeWithBom(Encoding.getUTF8(), text);
                break;
            case UTF_16_BEBOM:
                segments = encodeWithBom(Encoding.getBigEndianUnicode(), text);
                break;
            case BYTES:
                segments = encodeBytes(text);
                break;
            case EXTENDED_CODETEXT:
            case EXTENDED:
                segments = encodeText(text);
                break;
            default:
                // Starts each run at defaultLatch and moves to defaultEci only where chooseEci
                // decides a character needs it or it is cheaper to stay there.
                List<com.aspose.omr.textcodec.EciEncoder.Segment> parsed = splitByEci(text, defaultLatch, defaultEci);
                segments = buildEciSegments(parsed);
                break;
        }
        // Runs on every branch, so ECI data always leaves here as plain Data segments split by
        // character mode.
        segments = splitByCharMode(segments);

        return segments;
    }

    private static List<QrSegment> encodeBinary(String str)
    {
        for (int index = 0; index < str.length(); ++index)
        {
            // A char above 255 has no single-byte form, so, for example, a char with code 256
            // aborts the whole text instead of being dropped.
            if (255 < str.charAt(index))
                throw new OmrArgumentException(StringHelper.format("CodeText \"{0}\" cannot be encoded " +
                        "in Binary encode mode. Char '{1}' cannot be converted to single byte.",
                        new Object[] {str,  TypeUtil.charToString(str.charAt(index))}));
        }

        List<QrSegment> segments = new ArrayList();
        segments.add(new QrSegment(SegmentType.Data, str, new DefaultEncoder()));
        return segments;
    }

    protected static List<QrSegment> encodeText(String text)
    {
        List<QrSegment> segments = new ArrayList();

        // ECI markers are parsed first, and FNC1 markers are then looked for inside each ECI
        // part's text.
        List<com.aspose.omr.textcodec.EciEncoder.Segment> parsedSegments = com.aspose.omr.textcodec.EciEncoder.parseEci(text, defaultLatch);
        for (int i = 0; i < parsedSegments.size(); ++i)
        {
            com.aspose.omr.textcodec.EciEncoder.Segment segment = parsedSegments.get(i);
            List<Fnc1Segment> fnc1Parts = Fnc1Utils.parseFnc1Segments(segment.text);
            for (int j = 0; j < fnc1Parts.size(); ++j)
            {
                Fnc1Segment fnc1Segment = fnc1Parts.get(j);
                if (fnc1Segment.fnc1)
                {
                    // An FNC1 marker with no value becomes a first-position FNC1. One carrying a
                    // value becomes a second-position FNC1 that holds that value.
                    if (StringHelper.isNullOrEmpty(fnc1Segment.value))
                    {
                        segments.add(new QrSegment(SegmentType.FNC1_FirstPos));
                    }
                    else
                    {
                        segments.add(new QrSegment(SegmentType.FNC1_SecondPos,
                            fnc1Segment.value, new DefaultEncoder()));
                    }
                    continue;
                }

                // Undoes escaping, so an escaped marker "<\FNC1>" becomes the literal text
                // "<FNC1>" and a doubled backslash becomes one. The Java literal "\\\\" is two
                // backslash chars.
                String unescaped = StringHelper.replace(fnc1Segment.value.replace("<\\FNC1>", "<FNC1>"), "\\\\", "\\");

                List<QrSegment> parts = new ArrayList();
                parts.add(new QrSegment(SegmentType.Data, unescaped, new DefaultEncoder()));
                // Splitting here gives each part its mode before escapeFnc1Percent runs, because
                // that method picks segments by mode.
                segments.addAll(splitByCharMode(parts));
            }
        }
        escapeFnc1Percent(segments);

        return segments;
    }

    /**
     * Does nothing unless the list holds at least one FNC1 segment. In that case a literal percent
     * in AlphaNumeric data is written as "%%", and a segment holding only char 29 is written as a
     * single alphanumeric "%".
     */
    protected static void escapeFnc1Percent(List<QrSegment> segments)
    {
        boolean shouldEscapePercent = false;
        for (int i = 0; i < segments.size(); ++i)
        {
            if (segments.get(i).getType() == SegmentType.FNC1_FirstPos
                    || segments.get(i).getType() == SegmentType.FNC1_SecondPos)
            {
                shouldEscapePercent = true;
                break;
            }
        }

        if (!shouldEscapePercent)
            return;

        // The doubling pass must run before the char 29 replacement. Otherwise the "%" inserted
        // below would itself be doubled.
        for (int i = 0; i < segments.size(); ++i)
        {
            QrSegment segment = segments.get(i);
            if (segment.getMode() == Mode.AlphaNumeric)
            {
                segment.setData(segment.getData().replace("%", "%%"));
            }
        }

        for (int i = 0; i < segments.size(); ++i)
        {
            QrSegment segment = segments.get(i);
            if (segment.getData() == null || segment.getData().length() != 1
                    || segment.getData().charAt(0) != (char) 29)
                continue;
            // Removing and inserting at the same index keeps the list length, so i still points at
            // the replaced segment.
            segments.remove(i);
            segments.add(i, new QrSegment(SegmentType.Data, "%",
                            new DefaultEncoder(), Mode.AlphaNumeric));
        }
    }

    protected static List<QrSegment> encodeBytes(String text)
    {
        List<QrSegment> segments = new ArrayList();
        // The whole text goes out as one Data segment with a Latin-1 encoder. Its mode is left to
        // splitByCharMode.
        segments.add(new QrSegment(SegmentType.Data, text, new Latin1Encoder()));
        return segments;
    }

    protected static List<QrSegment> encodeWithBom(Encoding codePage, String text)
    {
        List<QrSegment> segments = new ArrayList();
        // A segment built from the code page comes first. The text follows with a BomEncoder and a
        // fixed Bytes mode, so splitByCharMode leaves it whole.
        segments.add(new QrSegment(codePage));
        segments.add(new QrSegment(SegmentType.Data, text,
                        new BomEncoder(codePage), Mode.Bytes));
        return segments;
    }

    /**
     * Walks the text one code point at a time and asks chooseEci for each one. When the answer
     * differs from the current ECI, the run collected so far is closed and a new one starts.
     * Adjacent code points with the same ECI share one part, and the order of the text is kept.
     */
    public static List<com.aspose.omr.textcodec.EciEncoder.Segment> splitByEci(String text, int startEci, int eci)
    {
        List<com.aspose.omr.textcodec.EciEncoder.Segment> parts = new ArrayList();
        List<String> chars = splitChars(text);
        int currentEci = startEci;
        msStringBuilder currentPart = new msStringBuilder();
        for (int i = 0; i < chars.size(); ++i)
        {
            int newEci = chooseEci(chars, i, startEci, currentEci, eci);

            if (currentEci != newEci)
            {
                // If the very first code point already switches away from startEci, nothing has
                // been collected yet, so no empty part is emitted.
                if (currentPart.getLength() > 0)
                {
                    parts.add(new com.aspose.omr.textcodec.EciEncoder.Segment(currentEci, currentPart.toString()));
                }

                currentEci = newEci;
                currentPart = new msStringBuilder();
            }

            currentPart.append(chars.get(i));
        }

        if (currentPart.getLength() > 0)
        {
            parts.add(new com.aspose.omr.textcodec.EciEncoder.Segment(currentEci, currentPart.toString()));
        }

        return parts;
    }

    /**
     * preferredEci 0 means no preferred ECI. A code point that fits neither a single char nor the
     * preferred ECI throws. One that fits only one of them gets that ECI. When both fit, the code
     * stays on the latch ECI if already there. Otherwise it leaves the preferred ECI only when
     * lookAheadFits says so.
     */
    private static int chooseEci(List<String> chars, int currentIndex, int latchEci, int currentEci, int preferredEci)
    {
        String current = chars.get(currentIndex);
        boolean singleCharEncodable = Fnc1Utils.isSingleCharEncodable(current);
        boolean canEncodePreferred = preferredEci == 0 ? false : com.aspose.omr.textcodec.EciEncoder.canEncode(preferredEci, current);
        if (!singleCharEncodable && !canEncodePreferred)
        {
            throw new OmrArgumentException(StringHelper.format("Symbol '{0}' cannot be encoded with selected {1} ECI encoding.", new Object[] {current, preferredEci}));
        }

        if (!singleCharEncodable && canEncodePreferred)
        {
            return preferredEci;
        }

        if (singleCharEncodable && !canEncodePreferred)
        {
            return latchEci;
        }

        if (currentEci == latchEci)
        {
            return latchEci;
        }

        boolean shouldSwitchToLatch = lookAheadFits(chars, currentIndex, preferredEci);
        if (shouldSwitchToLatch)
        {
            return latchEci;
        }

        return currentEci;
    }

    /**
     * Adds up, from currentIndex on, how many more bits each code point costs in eci than as a
     * single char: 13 bits for Kanji, 8 for others. It returns true once the excess reaches 20 or
     * a code point has no bytes in eci. It returns false on a code point that is not single-char
     * encodable or at the end. For example, three two-byte non-Kanji chars add 8 each, and 24 ≥ 20
     * gives true. Two-byte Kanji add only 3 each.
     */
    private static boolean lookAheadFits(List<String> chars, int currentIndex, int eci)
    {
        int bitsRequired = 0;
        for (int i = currentIndex; i < chars.size(); ++i)
        {
            String current = chars.get(i);
            if (!Fnc1Utils.isSingleCharEncodable(current))
                return false;

            List<?> bytes = eci == 0 ? null : com.aspose.omr.textcodec.EciEncoder.encodeBytes(eci, current);
            if (bytes == null)
                return true;

            if (ShiftJisEncoder.isKanji((chars.get(i).charAt(0))))
            {
                bitsRequired += (bytes.size() * 8) - 13;
            }
            else
            {
                bitsRequired += (bytes.size() * 8) - 8;
            }

            if (bitsRequired >= 20)
                return true;
        }

        return false;
    }

    /**
     * Emits an ECI header before every part except a defaultLatch part at the very start. For
     * example, parts (defaultLatch,"ab") and (E,"x") give Data "ab", header E, then EciData "x". A
     * defaultLatch part that comes later still gets a header, switching back.
     */
    protected static List<QrSegment> buildEciSegments(List<com.aspose.omr.textcodec.EciEncoder.Segment> parts)
    {
        List<QrSegment> segments = new ArrayList();

        for (int i = 0; i < parts.size(); ++i)
        {
            if (segments.size() > 0 || parts.get(i).eci != defaultLatch)
            {
                segments.add(new QrSegment(parts.get(i).eci));
            }

            if (parts.get(i).eci != defaultLatch)
            {
                segments.add(new QrSegment(SegmentType.EciData, parts.get(i).text,
                                new EciEncoder(parts.get(i).eci)));
            }
            else
            {
                segments.add(new QrSegment(SegmentType.Data, parts.get(i).text, new DefaultEncoder()));
            }
        }

        return segments;
    }

    private static List<String> splitChars(String text)
    {
        List<String> output = new ArrayList();
        try
        {
            for (int i = 0; i < text.length(); ++i)
            {
                // A high surrogate and the char after it form one entry, so a supplementary
                // character is never split across ECI runs. The extra ++i skips its low half.
                if (CharHelper.isHighSurrogate(text.charAt(i)))
                {
                    // surrogate high char
                    // surrogate low char
                    // full char has 2 chars (int length=2) - next iteration skips 2 (+=2)
                    output.add(StringHelper.substring(text, i, 2));
                    ++i;
                    continue;
                }

                output.add(StringHelper.substring(text, i, 1));
            }
        }
        catch (RuntimeException runtimeException)
        {
            // fall back to one entry per char
            output = new ArrayList();
            for (int i = 0; i < text.length(); ++i)
            {
                output.add(CharHelper.toString(text.charAt(i)));
            }
        }

        return output;
    }

    /**
     * Walks backward and replaces each EciData segment in place. The replacement is a Data segment
     * whose chars are the segment's encoded bytes, one char per byte via a Java cast.
     */
    protected static List<QrSegment> convertEciBytes(List<QrSegment> segments)
    {
        for (int i = segments.size() - 1; i >= 0; --i)
        {
            QrSegment segment = segments.get(i);
            if (segment.getType() == SegmentType.EciData)
            {
                List<Byte> bytes = segment.encode();
                msStringBuilder sb = new msStringBuilder();
                for (Byte b : bytes)
                {
                    sb.append((char) b.byteValue());
                }

                QrSegment newSegment = new QrSegment(SegmentType.Data,
                        sb.toString(), new DefaultEncoder());
                segments.remove(i);
                segments.add(i, newSegment);
            }
        }

        return segments;
    }

    /**
     * Walks backward, so replacing one segment with several never shifts the indices still to be
     * visited.
     */
    protected static List<QrSegment> splitByCharMode(List<QrSegment> segments)
    {
        segments = convertEciBytes(segments);

        for (int segmentIndex = segments.size() - 1; segmentIndex >= 0; --segmentIndex)
        {
            QrSegment segment = segments.get(segmentIndex);
            // Headers, FNC1 and other non-Data segments pass through unchanged.
            if (segment.getType() != SegmentType.Data)
                continue;

            // Segments that already have a mode are skipped, such as BOM text and the "%"
            // replacements.
            if (segment.getMode() != Mode.None)
                continue;

            String data = segment.getData();

            List<QrSegment> onlyDataSegments = new ArrayList();
            Mode modeOfCharacter = Mode.None;
            StringBuilder currentSubstring = new StringBuilder();
            for (char c : data.toCharArray())
            {
                Mode currentModeOfCharacter = Fnc1Utils.getCharMode(c);
                // A new run starts whenever a char's mode differs from the previous char's. For
                // example, if digits map to one mode and letters to another, "12AB" becomes "12"
                // and "AB".
                if (modeOfCharacter != Mode.None && modeOfCharacter != currentModeOfCharacter)
                {
                    onlyDataSegments.add(new QrSegment(SegmentType.Data,
                            currentSubstring.toString(), modeOfCharacter == Mode.Kanji ? new ShiftJisEncoder() : segment.encoder, modeOfCharacter));
                    currentSubstring = new StringBuilder();
                }

                modeOfCharacter = currentModeOfCharacter;
                currentSubstring.append(c);
            }

            // Always adds the last run, so empty data still yields one segment with empty text and
            // mode None.
            onlyDataSegments.add(new QrSegment(SegmentType.Data,
                    currentSubstring.toString(), modeOfCharacter == Mode.Kanji ? new ShiftJisEncoder() : segment.encoder, modeOfCharacter));

            segments.remove(segmentIndex);
            segments.addAll(segmentIndex, onlyDataSegments);
        }

        return segments;
    }
}
