/*
 * Wraps a string and measures or slices it by text elements instead of by chars. A text element is
 * a surrogate pair, or a base char together with the run of combining marks after it.
 * getTextElementLength is the stepping rule that the element count, both substring methods and
 * getTextElementAt use to advance a position. The element count is cached and discarded whenever
 * setString replaces the text.
 */
package com.aspose.omr.calendar;

import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.ArgumentOutOfRangeException;
import com.aspose.omr.System.SerializableAnnotation;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.collections2.PageLayoutList;
import com.aspose.omr.flags.TypeUtil;

@SerializableAnnotation
public class StringInfo
{
    private String text;

    /**
     * -1 means the count has not been computed yet; getLengthInTextElements fills it on its first
     * call.
     */
    private int cachedLength;

    public StringInfo()
    {
        this(StringHelper.EMPTY);
    }

    public StringInfo(String value)
    {
        setString(value);
    }

    @Override
    public boolean equals(Object value)
    {
        StringInfo that = TypeUtil.as(value, StringInfo.class);

        return (that != null) && StringHelper.equals(text, that.text);
    }

    @Override
    public int hashCode()
    {
        return text.hashCode();
    }

    public int getLengthInTextElements()
    {
        // Counts by stepping through the text one element at a time. For example, "e", U+0301, "x"
        // is three chars but two elements, because the combining mark joins the 'e'.
        if (cachedLength < 0)
        {
            cachedLength = 0;
            int pos = 0;
            while (pos < text.length())
            {
                pos += getTextElementLength(text, pos);
                cachedLength++;
            }
        }
        return cachedLength;
    }

    public String getString()
    {
        return text;
    }

    public void setString(String value)
    {
        if (value == null)
        {
            throw new ArgumentNullException("value");
        }

        // Resetting to -1 makes the next length query recount the new text.
        cachedLength = -1;
        text = value;
    }

    public String substringByTextElements(int startingTextElement)
    {
        // Empty text is rejected even for element 0. Stepping past the end throws, but landing
        // exactly on the end is allowed.
        if (startingTextElement < 0 || text.length() == 0)
        {
            throw new ArgumentOutOfRangeException("startingTextElement");
        }

        int pos = 0;
        for (int i = 0; i < startingTextElement; i++)
        {

            if (pos >= text.length())
            {
                throw new ArgumentOutOfRangeException("startingTextElement");
            }

            pos += getTextElementLength(text, pos);
        }

        return StringHelper.substring(text, pos);
    }

    public String substringByTextElements(int startingTextElement, int lengthInTextElements)
    {
        if (startingTextElement < 0 || text.length() == 0)
        {
            throw new ArgumentOutOfRangeException("startingTextElement");
        }

        if (lengthInTextElements < 0)
        {
            throw new ArgumentOutOfRangeException("lengthInTextElements");
        }

        int pos = 0;
        for (int i = 0; i < startingTextElement; i++)
        {
            if (pos >= text.length())
            {
                throw new ArgumentOutOfRangeException("startingTextElement");
            }

            pos += getTextElementLength(text, pos);
        }

        int start = pos;
        // Each requested element must start before the end of the text. A length that runs past
        // the last element therefore throws instead of truncating.
        for (int i = 0; i < lengthInTextElements; i++)
        {
            if (pos >= text.length())
            {
                throw new ArgumentOutOfRangeException("lengthInTextElements");
            }

            pos += getTextElementLength(text, pos);
        }

        return StringHelper.substring(text, start, pos - start);
    }

    public static String getFirstTextElement(String s)
    {
        if (s == null || s.length() == 0)
        {
            throw new ArgumentNullException("string is null");
        }
        return getTextElementAt(s, 0);
    }

    public static String getTextElementAt(String s, int i)
    {
        int len = getTextElementLength(s, i);
        // A length of 1 builds a one-char string with StringHelper.newString. Every other length,
        // including 0 when i is at or past the end, goes through substring.
        return (len != 1) ? com.aspose.omr.System.StringHelper.substring(s, i, len) : com.aspose.omr.System.StringHelper.newString(s.charAt(i), 1);
    }

    /**
     * Returns 2 for a high surrogate followed by a low surrogate, and 1 for any other surrogate or
     * a combining mark with no base char. Otherwise it returns 1 plus the number of combining
     * marks that follow. An index at or past the end returns 0 before the negative-index check is
     * reached.
     */
    static int getTextElementLength(String s, int i)
    {
        if (s == null)
        {
            throw new ArgumentNullException("string is null");
        }

        if (i >= s.length())
        {
            return 0;
        }

        if (i < 0)
        {
            throw new ArgumentOutOfRangeException("Index is not valid");
        }

        char first = s.charAt(i);
        int firstCat = com.aspose.omr.System.CharHelper.getUnicodeCategory(first);

        // category 16 is a surrogate; 5, 6 and 7 are combining marks
        if (firstCat == 16)
        {
            if (first >= '\uD800' && first <= '\uDBFF')
            {
                if ((i + 1 < s.length()) && s.charAt(i + 1) >= '\uDC00' && s.charAt(i + 1) <= '\uDFFF')
                {
                    return 2;
                }
                else
                {
                    return 1;
                }
            }
            return 1;
        }
        else if (firstCat == 5 || firstCat == 6
            || firstCat == 7)
        {
            return 1;
        }

        // For example, "a", U+0301, U+0302, "b" at index 0 gives 3, and the scan stops at 'b'.
        int count = 1;
        while ((i + count) < s.length())
        {
            int cat = com.aspose.omr.System.CharHelper.getUnicodeCategory(s.charAt(i + count));
            if (cat != 5 && cat != 6 && cat != 7)
            {
                break;
            }
            count++;
        }

        return count;
    }

    public static TextElementEnumerator getTextElementEnumerator(String s)
    {
        if (s == null)
        {
            throw new ArgumentNullException("string is null");
        }
        return new TextElementEnumerator(s, 0);
    }

    public static TextElementEnumerator getTextElementEnumerator(String s, int i)
    {
        if (s == null)
        {
            throw new ArgumentNullException("string is null");
        }
        // Unlike getTextElementLength, an index equal to the length is rejected here.
        if (i < 0 || i >= s.length())
        {
            throw new ArgumentOutOfRangeException("Index is not valid");
        }
        return new TextElementEnumerator(s, i);
    }

    public static int[] getTextElementIndices(String s)
    {
        if (s == null)
        {
            throw new ArgumentNullException("string is null");
        }

        PageLayoutList temp = new PageLayoutList(s.length());

        TextElementEnumerator enumerator = getTextElementEnumerator(s);
        enumerator.reset();
        // Records the index the enumerator reports on each step, then unboxes the list into an int
        // array.
        while (enumerator.hasNext())
        {
            temp.add(Integer.valueOf(enumerator.getIndex()));
        }

        return (int[])(com.aspose.omr.System.ArrayBase.unbox(temp.toArray(TypeUtil.typeOf(int.class))));
    }
}
