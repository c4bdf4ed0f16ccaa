/*
 * Splits input text into EncodationSegment objects in three passes: it cuts raw strings at
 * separating backslashes and at characters of value 256, turns each raw string into a segment by
 * its "mode:" prefix, then drops empty segments and joins neighbours of the same mode. Each
 * character of value 256 starts an ASCII segment of one to four characters, the marker itself
 * included.
 */
package com.aspose.omr.datamatrix3;

import com.aspose.omr.System.Text.msStringBuilder;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.collections5.ObjectList;

import java.util.Iterator;

// Parser used to parse encodation segments.
public class SegmentParser
{
    public static ObjectList<EncodationSegment> split(String text)
    {
        ObjectList<String> rawSegments = new ObjectList<String>();

        // find segments
        msStringBuilder segment = new msStringBuilder();
        // Counts consecutive backslashes so that a backslash before a non-backslash separates only
        // when it is the odd one of its run.
        int backslashCount = 0;

        for (int i = 0; i < text.length(); i++)
        {
            if (text.charAt(i) == 256)
            {
                // The text gathered so far is flushed first so segments keep their input order.
                String segmentToAdd = segment.toString();
                if (!StringHelper.isNullOrEmpty(segmentToAdd)) rawSegments.addItem(segmentToAdd);

                segment = new msStringBuilder();

                // parse ascii
                int blockLength = 1; // singular ascii symbol, until proven otherwise

                // The block length depends on the code of the next character and on how many
                // characters remain; a marker at the very end forms a block of one.
                if (i < text.length() - 1 && text.charAt(i + 1) < 128)
                {
                    blockLength = 2; // two-digit number
                }
                else if (i < text.length() - 2 && text.charAt(i + 1) < 16383)
                {
                    blockLength = 3; // three-digit number
                }
                else if (i < text.length() - 3)
                    blockLength = 4; // four-digit number
                rawSegments.addItem(StringHelper.concat(new String[] { "ascii:", StringHelper.substring(text, i, blockLength) }));

                // skip 'blockLength'
                i += blockLength - 1;
                continue;
            }

            if (text.charAt(i) != 92)
            {
                backslashCount = 0;
                segment.append(text.charAt(i));
            }
            else if (text.charAt(i) == 92 && i < text.length() - 1 && text.charAt(i + 1) == 92 || i == text.length() - 1)
            {
                backslashCount = backslashCount + 1;
                segment.append(text.charAt(i));
            }
            else if (text.charAt(i) == 92 && i < text.length() - 1 && text.charAt(i + 1) != 92)
            {
                backslashCount = backslashCount + 1;
                // An odd count means a separator: "A\B" yields "A" and "B", while in "A\\B" the
                // pair stays as text and in "A\\\B" the third splits off "A\\", later "A\".
                if (backslashCount % 2 == 1)
                {
                    String segmentToAdd = segment.toString();
                    if (!StringHelper.isNullOrEmpty(segmentToAdd)) rawSegments.addItem(segmentToAdd);
                    segment = new msStringBuilder();
                }
                else
                {
                    segment.append(text.charAt(i));
                }
            }

            // handle last segment
            if (i == text.length() - 1)
            {
                String segmentToAdd = segment.toString();
                if (!StringHelper.isNullOrEmpty(segmentToAdd)) rawSegments.addItem(segmentToAdd);
            }
        }

        // parse modes
        ObjectList<EncodationSegment> segments = new ObjectList<EncodationSegment>();
        Iterator iterator = rawSegments.getIterator();
        while (iterator.hasNext())
        {
            String segmentToAdd = (String) iterator.next();
            if (!StringHelper.isNullOrEmpty(segmentToAdd)) segments.addItem(new EncodationSegment(segmentToAdd));
        }

        // merge similar segments:
        int previous = 1;
        while (previous < segments.size())
        {
            // remove segments with empty content
            if (StringHelper.isNullOrEmpty(segments.getItem(previous).getValue()))
            {
            	segments.removeAt(previous);
                continue;
            }

            if (segments.getItem(previous - 1).getMode() == segments.getItem(previous).getMode())
            {
                segments.getItem(previous - 1).setValue(segments.getItem(previous - 1).getValue() + segments.getItem(previous).getValue());

                // don't increase prev number, but remove segment
                segments.removeAt(previous);
            }
            else
            {
                previous++;
            }
        }

        return segments;
    }
}
