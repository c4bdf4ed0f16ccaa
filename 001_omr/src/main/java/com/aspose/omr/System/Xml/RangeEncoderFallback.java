/*
 * An encoder fallback that decides, by character position, whether a character lies in a range
 * that needs fallback handling. setRanges installs a flat boundary array and rewinds a cursor.
 * isFallbackRange advances that cursor, which persists between calls, so queries must come in
 * non-decreasing position order until the next setRanges. createFallbackBuffer builds one
 * CharRefFallbackBuffer lazily and returns the same one afterwards.
 */
package com.aspose.omr.System.Xml;

import com.aspose.omr.System.Text.EncoderFallback;
import com.aspose.omr.System.Text.EncoderFallbackBuffer;

public class RangeEncoderFallback extends EncoderFallback
{
    private CharRefFallbackBuffer fallbackBuffer;
    private int[] ranges;
    private int rangeCount;
    private int rangeIndex;
    private int currentChar;

    @Override
    public EncoderFallbackBuffer createFallbackBuffer()
    {
        if (fallbackBuffer == null)
        {
            fallbackBuffer = new CharRefFallbackBuffer(this);
        }

        return fallbackBuffer;
    }

    @Override
    public int getMaxCharCount()
    {
        return 12;
    }


    public final int getCurrentChar()
    {
        return currentChar;
    }

    public final void setCurrentChar(int value)
    {
        currentChar = value;
    }

    public final void setRanges(int[] ranges, int count)
    {
        this.ranges = ranges;
        rangeCount = count;
        rangeIndex = 0;
    }

    // Odd range indexes mark ranges that need the fallback
    public final boolean isFallbackRange(int charIndex)
    {
        int cur = rangeIndex;
        // currentChar acts as a base offset added to the position being checked.
        charIndex += currentChar;
        int rc = rangeCount;

        // For example, with ranges {0,5,9}, cursor 0 and position 6: 6 >= 5 moves the cursor to 1,
        // 6 < 9 stops, and an odd cursor means fallback.
        while (cur < rc && charIndex >= ranges[(cur + 1)])
        {
            cur++;
        }

        rangeIndex = cur;
        return (cur & 1) != 0;
    }


}
