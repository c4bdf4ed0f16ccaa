/*
 * Splits content written as backslash-separated tokens into segments. parseSegments breaks the
 * string at single backslashes and hands each nonempty token to parseSegment. parseSegment reads
 * an optional mode prefix before a colon through parseEncodingMode, then collapses doubled
 * backslashes in the text. An unknown or malformed prefix falls back to AUTO and stays in the
 * text.
 */
package com.aspose.omr.compression;

import com.aspose.omr.System.IntegerHelper;
import com.aspose.omr.System.MathHelper;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.Text.msStringBuilder;
import com.aspose.omr.barcode4.DataSegmentMode;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.exceptions3.OmrException;
import com.aspose.omr.flags.StringSwitchMap;

import java.util.Iterator;

class SegmentParser {
    // Parses a "mode:text" token; an unknown mode prefix is kept as part of the text
    private static Segment parseSegment(final String token) {
        DataSegmentMode mode = DataSegmentMode.AUTO;
        // ECI 3 is kept unless the token carries a six-digit ECI prefix.
        int eci = 3;
        final int colonPos = StringHelper.indexOf(token, ':');
        // StringHelper.substring takes a start and a length here. With no colon, colonPos is -1,
        // so the prefix is empty and the whole token becomes the text. A leading colon leaves an
        // empty prefix and is dropped.
        String encodationMode = StringHelper.substring(token, 0, MathHelper.max(0, colonPos));
        String segment = StringHelper.substring(token, colonPos + 1, token.length() - (colonPos + 1));
        if (!StringHelper.isNullOrEmpty(encodationMode)) {
            try {
                mode = parseEncodingMode(encodationMode);
                // For example, 000026:abc becomes AUTO with eci 26 and text abc.
                if (mode == DataSegmentMode.ECI) {
                    eci = IntegerHelper.parse(encodationMode);
                    mode = DataSegmentMode.AUTO;
                }
                else if (mode == DataSegmentMode.BINARY) {
                    mode = DataSegmentMode.AUTO;
                }
            }
            catch (OmrException e) {
                mode = DataSegmentMode.AUTO;
                // For example, abc:def comes back as AUTO with its text rebuilt as abc:def.
                segment = StringHelper.concat(new String[] { encodationMode, ":", segment });
            }
        }
        // Doubled backslashes pass through parseSegments unchanged and are collapsed to one here,
        // after the prefix is split off.
        segment = StringHelper.replace(segment, "\\\\", "\\");
        final Segment segm = new Segment();
        segm.text = segment;
        segm.mode = mode;
        segm.eci = eci;
        return segm;
    }

    /**
     * Each name's position is its case number in parseEncodingMode, so the list and the switch
     * must change together.
     */
    private static final StringSwitchMap MODE_NAMES = new StringSwitchMap("auto", "uri", "binary", "unicode", "numeric", "text", "region1", "region2", "gb180302b", "gb180304b", "gs1");
    
    private static DataSegmentMode parseEncodingMode(final String encodationModeString) {
        // A six-digit mode is an ECI number
        if (encodationModeString.charAt(0) >= '0' && encodationModeString.charAt(0) < '9' && encodationModeString.length() == 6) {
            try {
                IntegerHelper.parse(encodationModeString);
                return DataSegmentMode.ECI;
            }
            catch (RuntimeException e) {
                throw new OmrException("Can't parse ECI number in encodation mode.");
            }
        }
        // Names match case-insensitively; any other name reaches the default case and throws.
        switch (MODE_NAMES.indexOf(StringHelper.toLowerCase(encodationModeString))) {
            case 0: {
                return DataSegmentMode.AUTO;
            }
            case 1: {
                return DataSegmentMode.URI;
            }
            case 2: {
                return DataSegmentMode.BINARY;
            }
            case 3: {
                return DataSegmentMode.UNICODE;
            }
            case 4: {
                return DataSegmentMode.NUMERIC;
            }
            case 5: {
                return DataSegmentMode.TEXT;
            }
            case 6: {
                return DataSegmentMode.COMMON_CHINESE_REGION_ONE;
            }
            case 7: {
                return DataSegmentMode.COMMON_CHINESE_REGION_TWO;
            }
            case 8: {
                return DataSegmentMode.GB_18030_TWO_BYTE;
            }
            case 9: {
                return DataSegmentMode.GB_18030_FOUR_BYTE;
            }
            case 10: {
                return DataSegmentMode.GS_1;
            }
            default: {
                throw new OmrException("Can't parse encodation mode.");
            }
        }
    }
    
    // Splits the content at single backslashes; a doubled backslash is kept as text
    public static ObjectList<Segment> parseSegments(final String content) {
        final ObjectList<String> tokens = new ObjectList<String>();
        msStringBuilder token = new msStringBuilder();
        // Counts consecutive backslashes; an odd count before a non-backslash character acts as a
        // separator.
        int slashCounter = 0;
        for (int i = 0; i < content.length(); ++i) {
            if (content.charAt(i) != '\\') {
                slashCounter = 0;
                token.append(content.charAt(i));
            }
            else if ((content.charAt(i) == '\\' && i < content.length() - 1 && content.charAt(i + 1) == '\\') || i == content.length() - 1) {
                ++slashCounter;
                token.append(content.charAt(i));
            }
            else if (content.charAt(i) == '\\' && i < content.length() - 1 && content.charAt(i + 1) != '\\') {
                ++slashCounter;
                // a, backslash, b splits into a and b. With two backslashes before b, the second
                // one is even and both stay in the token. With three, the third splits, leaving a
                // token that ends in two.
                if (slashCounter % 2 == 1) {
                    final String s = token.toString();
                    // Empty tokens, such as the one before a leading backslash, are dropped.
                    if (!StringHelper.isNullOrEmpty(s)) {
                        tokens.addItem(s);
                    }
                    token = new msStringBuilder();
                }
                else {
                    token.append(content.charAt(i));
                }
            }
            // The last token has no separator after it, so it is flushed at the final character.
            // Empty content yields no tokens and an empty list.
            if (i == content.length() - 1) {
                final String s2 = token.toString();
                if (!StringHelper.isNullOrEmpty(s2)) {
                    tokens.addItem(s2);
                }
            }
        }
        final ObjectList<Segment> res = new ObjectList<Segment>();
        final Iterator iterator = tokens.getIterator();
        while (iterator.hasNext()) {
            final String str = (String) iterator.next();
            if (!StringHelper.isNullOrEmpty(str)) {
                res.addItem(parseSegment(str));
            }
        }
        return res;
    }
}
