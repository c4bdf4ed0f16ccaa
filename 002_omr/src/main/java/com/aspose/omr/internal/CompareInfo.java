package com.aspose.omr.internal;

import java.text.Collator;
import java.util.HashMap;

/**
 * Represents a class for performing culture-sensitive comparison of strings.
 * 
 */

public class CompareInfo
{

    /**
     * Holds the culture data for this CompareInfo.
     */
    private CultureInfo cultureData;
    /**
     * Holds the culture ID for the locale which this CompareInfo applies.
     */
    private int cultureId;
    /**
     * Holds the collator to be used for comparisons.
     */
    private Collator collator;

    /**
     * Shared by all instances and keyed by culture ID, so CompareInfo objects of one culture reuse
     * the same Collator; every access goes through cacheLock.
     */
    private static HashMap<Integer, Collator> collatorCache = new HashMap<Integer, Collator>();

    private static final Object cacheLock = new Object();

    /**
     * Constructor, not supported.
     */
    private CompareInfo()
    {
    }

    /**
     * Creates a CompareInfo for the given culture data.
     * 
     * @param cultureData Holds the culture data for this CompareInfo.
     */
    CompareInfo(CultureInfo cultureData)
    {
        this.cultureData = cultureData;
        // The ID is copied now; equals, hashCode and the collator cache key all use it.
        this.cultureId = cultureData.getCultureId();
    }

    /**
     * Gets the collator, taking it from the shared cache or creating it.
     * 
     * @return The collator for this CompareInfo.
     */
    private Collator getCollator()
    {
        Collator collatorTemp;

        // Check if the collator has been allocated, if not allocate.
        if ((collator == null))
        {
            // The lock covers only the get and the put, so two threads on a cold cache may each
            // create a collator, and the later put replaces the earlier one.
            synchronized (cacheLock)
            {
                collatorTemp = collatorCache.get(Integer.valueOf(this.cultureId));
            }

            if (collatorTemp == null)
            {
                collatorTemp = Collator.getInstance(CultureInfo.toLocale(cultureData));
            }

            collator = collatorTemp;
            synchronized (cacheLock)
            {
                collatorCache.put(Integer.valueOf(cultureId), collator);
            }
        }
        return collator;
    }

    /**
     * Compare strings taking into account comparison options.
     * 
     * @param string1 First string
     * @param offset1 First string's offset
     * @param length1 First string's length
     * @param string2 Second string
     * @param offset2 Second string's offset
     * @param length2 Second string's length
     * @param options Options
     * @return Comparison result.
     */
    private int compareSpan(String string1, int offset1, int length1, String string2, int offset2, int length2,
            long options)
    {
        // substring throws for spans outside the string; the public overloads check ranges before
        // calling here.
        String lpString1 = string1.substring(offset1, offset1 + length1);
        String lpString2 = string2.substring(offset2, offset2 + length2);

        // These two option values select a plain character comparison
        if (options == 0x40000000L || options == 0x10000000L)
            return this.compareOrdinal(lpString1, lpString2, options == 0x10000000L);

        // Only the exact values above go ordinal; 0x10000000 combined with other bits reaches here
        // and acts like 0x1. Bit 0x1 lowers strength to SECONDARY, and 0x2 with it gives PRIMARY;
        // 0x2 alone stays TERTIARY with canonical decomposition. E.g. 0x3 gives PRIMARY with
        // canonical decomposition, 0x11 gives SECONDARY with full decomposition.
        int strength;
        int decompostion;

        // Choose the collator strength from the option bits
        if ((options & 0x1L) == 0x1L
                || (options & 0x10000000L) == 0x10000000L)
        {
            if ((options & 0x2L) == 0x2L)
            {
                strength = Collator.PRIMARY;
            }
            else
            {
                strength = Collator.SECONDARY;
            }
        }
        else
        {
            strength = Collator.TERTIARY;
        }

        // Choose the decomposition mode from the option bits
        if ((options & 0x8L) == 0x8L
                || (options & 0x4L) == 0x4L
                || (options & 0x10L) == 0x10L)
        {
            decompostion = Collator.FULL_DECOMPOSITION;
        }
        else if ((options & 0x2L) == 0x2L)
        {
            decompostion = Collator.CANONICAL_DECOMPOSITION;
        }
        else
        {
            decompostion = Collator.NO_DECOMPOSITION;
        }

        // Get the collator
        Collator c = (Collator) this.getCollator().clone();

        // Set the strength and decomposition
        c.setStrength(strength);
        // Strength and decomposition are applied to a copy of the shared cached collator, so
        // callers with other options never change each other's settings.
        c.setDecomposition(decompostion);

        // Compare the strings with the collator
        return c.compare(lpString1, lpString2);
    }

    /**
     * Compares UTF-16 chars and returns their difference, not just its sign, so "a" against "c"
     * gives -2; a shared prefix falls back to length, "ab" against "a" giving 1.
     */
    private int compareOrdinal(String s1, String s2, boolean ignoreCase)
    {
        int result = 0;
        int index = 0;

        if (ignoreCase)
        {
            // Case is folded with the invariant culture, never with this instance's culture.
            s1 = StringUtils.foldCase(s1, CultureInfo.getInvariantCulture());
            s2 = StringUtils.foldCase(s2, CultureInfo.getInvariantCulture());
        }

        for (index = 0; index < s1.length() && index < s2.length(); index++)
        {
            if (s1.charAt(index) != s2.charAt(index))
            {
                result = s1.charAt(index) - s2.charAt(index);
                break;
            }
        }

        // Set the return value to reflect any trailing characters
        // that were found.
        if (result == 0)
        {
            if (s1.length() - s2.length() > 0)
            {
                result = 1;
            }
            else if (s1.length() != s2.length())
            {
                result = -1;
            }
        }

        // Return the result
        return result;
    }

    /**
     * Compares two strings.
     * 
     * @param string1 A String.
     * @param string2 A String.
     * @return <br>
     *         Returns an unspecified negative or positive integer depending on
     *         whether the first argument is less than, greater than, or equal to
     *         the second one.
     */

    public int compare(String string1, String string2)
    {
        // Options 0 select a TERTIARY collator comparison with no decomposition.
        return this.compare(string1, string2, 0);
    }

    /**
     * Compares two string objects using the given options.
     * 
     * @param string1 A String.
     * @param string2 A String.
     * @param options Comparison options.
     * @return Returns an unspecified negative or positive integer depending on
     *         whether string1 is less than, greater than, or equal to string2,
     *         respectively.
     */

    public int compare(String string1, String string2, long options)
    {
        // Indicate if options is not in the correct range
        if ((options & 0x7000001fL) != options)
        {
            // Options are checked before the null checks, so invalid options throw even when both
            // strings are null. Allowed bits are the low five plus 0x10000000, 0x20000000 and
            // 0x40000000.
            throw new ArgumentException("options");
        }

        // Return 0 if both are null, -1 or 1 if only one is null
        if (string1 == null)
        {
            // null sorts before every string, the empty string included.
            if (string2 == null)
                return 0;
            return -1;
        }
        else if (string2 == null)
        {
            return 1;
        }

        // Return 0 if both strings are empty - no actual comparison need be done
        if (string1.length() == 0 && string2.length() == 0)
            return 0;

        // Compare the given spans
        return this.compareSpan(string1, 0, string1.length(), string2, 0, string2.length(), options);
    }

    /**
     * Compares the specified portions of two strings.
     * 
     * @param string1 String to compare
     * @param offset1 First string's actual offset
     * @param length1 First string's length
     * @param string2 String to compare
     * @param offset2 Second string's actual offset
     * @param length2 Second string's length
     * @param options Comparison options
     * @return Comparison result.
     */

    public int compare(String string1, int offset1, int length1, String string2, int offset2, int length2, long options)
    {
        // Indicate if options is not in the correct range
        if (!((options & 0x7000001fL) == options))
        {
            throw new ArgumentException("options");
        }

        // Return 0 if both are null, -1 or 1 if only one is null
        if (string1 == null)
        {
            if (string2 == null)
                return 0;
            return -1;
        }
        else if (string2 == null)
        {
            return 1;
        }

        // Return 0 if both segments are empty or start at the end of their strings
        if ((string1.length() == 0 || (offset1 == string1.length()) || (length1 == 0))
                && (string2.length() == 0 || (offset2 == string2.length()) || (length2 == 0)))
            return 0;

        // Check if the offsets or lengths are out of range
        if (offset1 < 0 || length1 < 0 || offset2 < 0 || length2 < 0)
            throw new ArgumentException("Parameter name: Offsets and lengths must not be less than zero");
        // An offset equal to the string length is allowed; with the early return above, two
        // zero-length segments compare equal even when an offset is negative.
        if (offset1 > string1.length())
            throw new ArgumentException(
                    "Parameter name: Offset1 is greater than or equal to the length of string1");
        if (offset2 > string2.length())
            throw new ArgumentException(
                    "Parameter name: Offset2 is greater than or equal to the length of string2");
        // The subtraction form avoids the int overflow that offset1 + length1 could reach.
        if (length1 > string1.length() - offset1)
            throw new ArgumentException(
                    "Parameter name: Length1 is greater than the number of characters from offset1 to the end of string1");
        if (length2 > string2.length() - offset2)
            throw new ArgumentException(
                    "Parameter name: Length2 is greater than the number of characters from offset2 to the end of string2");

        // Compare the given spans
        return this.compareSpan(string1, offset1, length1, string2, offset2, length2, options);
    }

    /**
     * Indicates whether a specified object is a CompareInfo object and whether it
     * is equal to the current CompareInfo object.
     * 
     * @param value The object to test.
     * @return Whether the object is the same.
     */

    @Override
    public boolean equals(Object value)
    {
        // Equality and hashCode depend only on culture ID, so instances built from different
        // CultureInfo with the same ID are equal.
        CompareInfo compareValue = value instanceof CompareInfo ? (CompareInfo) value : null;

        if (compareValue == null)
            return false;

        return compareValue.cultureId == this.cultureId;
    }

    /**
     * HashCode override.
     * 
     * @return return object's hash code.
     */

    @Override
    public int hashCode()
    {
        return this.getCultureId();
    }

    /**
     * Determines whether the source string starts with the given prefix.
     * 
     * @param source The string to be searched.
     * @param prefix The string to find.
     * @param options The options to use comparing.
     * @return Returns true if prefix is found at the beginning of
     *         source; otherwise, false.
     */
    public boolean startsWith(String source, String prefix, long options)
    {
        // If either argument is null, throw an ArgumentNullException
        if (source == null)
            throw new ArgumentNullException("source");
        if (prefix == null)
            throw new ArgumentNullException("prefix");

        // If the options aren't in the correct range, throw an ArgumentException
        if (!((options & 0x5000001fL) == options))
            throw new ArgumentException("options");

        // Determine if the string being searched is longer than the search string
        int srcPrefixDiff = source.length() - prefix.length();

        // If the search string is longer than the string being searched, then
        // return false.
        if (srcPrefixDiff < 0)
            return false;

        // Compares the first prefix.length() chars of source, e.g. "hello" and "he" compare "he"
        // with "he". These options reject 0x20000000, which compare accepts.
        return this.compare(source, 0, prefix.length(), prefix, 0, prefix.length(), options) == 0;
    }

    /**
     * Determines whether the source string ends with the given suffix.
     * 
     * @param source The string to be searched.
     * @param suffix The string to find.
     * @param options The options to use comparing.
     * @return Returns true if suffix is found at the end of
     *         source; otherwise, false.
     */
    public boolean endsWith(String source, String suffix, long options)
    {
        // If either argument is null, throw an ArgumentNullException
        if (source == null)
            throw new ArgumentNullException("source");
        if (suffix == null)
            throw new ArgumentNullException("suffix");

        // If the options aren't in the correct range, throw an ArgumentException
        if (!((options & 0x5000001fL) == options))
            throw new ArgumentException("options");

        // Determine if the string being searched is longer than the search string
        int srcSuffixDiff = source.length() - suffix.length();

        // If the search string is longer than the string being searched, then
        // return false.
        if (srcSuffixDiff < 0)
            return false;

        // The span starts at the length difference; e.g. "hello" and "lo" compare offset 3, length
        // 2.
        return this.compare(source, srcSuffixDiff, suffix.length(), suffix, 0, suffix.length(), options) == 0;
    }

    /**
     * Location of a {@link String} within a string.
     * 
     * @param source {@link String} to look within.
     * @param value {@link String} to look for.
     * @return Location of value within source.
     */

    public int indexOf(String source, String value)
    {
        // source.length() is read here, so a null source throws NullPointerException before the
        // null check in the full overload.
        return this.indexOf(source, value, 0, source.length(), 0);
    }

    /**
     * Location of a {@link String} within a string from a given starting position.
     * 
     * @param source Source to look within.
     * @param value Value to look for.
     * @param startIndex Starting point for search.
     * @param count Number of characters to search through.
     * @return Location of value within source.
     */

    public int indexOf(String source, String value, int startIndex, int count)
    {
        return this.indexOf(source, value, startIndex, count, 0);
    }

    /**
     * Location of a {@link String} within a string from a given starting position
     * with comparison options.
     * 
     * @param source Source to look within.
     * @param value Value to look for.
     * @param startIndex Starting point for search.
     * @param count Number of characters to search through.
     * @param options How to compare characters in the strings.
     * @return Location of value within source.
     */

    public int indexOf(String source, String value, int startIndex, int count,
            long options)
    {
        // If either argument is null, throw an ArgumentNullException
        if (source == null)
            throw new ArgumentNullException("source");
        if (value == null)
            throw new ArgumentNullException("value");

        // If startIndex is negative
        if (startIndex < 0)
            throw new ArgumentOutOfRangeException("startIndex");

        // If count is negative, or the searched range runs past the end of the
        // string
        if ((count < 0) || (source.length() - startIndex < count))
            throw new ArgumentOutOfRangeException("count");

        // If options are not in the correct range, throw an ArgumentException
        if (!((options & 0x5000001fL) == options))
            throw new ArgumentException("options");

        // The empty-value check comes before the count check, so an empty value returns startIndex
        // even when count is 0.
        if ((value.length() == 0))
            return startIndex;
        if (count == 0)
            return -1;

        int index;

        // When lengths match, the search window is compared with the whole value in one call.
        if (source.length() == value.length())
        {
            int compareResult = compare(source, startIndex, count, value, 0, value.length(),
                    options);
            index = compareResult == 0 ? startIndex : -1;
        }
        else
        {
            // The match must start at or after startIndex
            // and must not end beyond startIndex + count
            int returnValue = -1, endIndex;

            // Each candidate substring is clipped at the end of source, and a match counts only if
            // it ends within startIndex + count; e.g. "abcabc", "bc", startIndex 2, count 4
            // returns 4.
            for (index = startIndex; index < startIndex + count; index++)
            {
                int matchLength = value.length();
                endIndex = index + matchLength;

                if (compare(StringUtils.substring(source, index, Math.min(matchLength, source.length() - index)),
                        value, options) == 0)
                {
                    // check it starts at or after startIndex
                    if (index >= startIndex
                        // check it does not end beyond startIndex + count
                            && endIndex <= count + startIndex)
                    {
                        returnValue = index;
                        break;
                    }
                }
            }

            index = returnValue;
        }
        return index;
    }

    /**
     * Location of a {@link String} within a string, starting from the end of the
     * string.
     * 
     * @param source Source to look within.
     * @param value Value to look for.
     * @param startIndex Starting point for search.
     * @param count Number of characters to search through.
     * @return Location of value within source.
     */

    public int lastIndexOf(String source, String value, int startIndex,
                           int count)
    {
        return this.lastIndexOf(source, value, startIndex, count, 0);
    }

    /**
     * Location of a {@link String} within a string, starting from the end of the
     * string with comparison options.
     * 
     * @param source {@link String} to look within.
     * @param value {@link String} to look for.
     * @param startIndex Starting point for search.
     * @param count Number of characters to search through.
     * @param options How to compare characters in the strings.
     * @return Location of value within source.
     */

    public int lastIndexOf(String source, String value, int startIndex,
            int count, long options)
    {
        // If either argument is null, throw an ArgumentNullException
        if (source == null)
            throw new ArgumentNullException("source");
        if (value == null)
            throw new ArgumentNullException("value");

        // If startIndex is negative
        if (startIndex < 0)
            throw new ArgumentOutOfRangeException("startIndex");

        // If count is negative, or the searched range runs past the start of the
        // string
        if (count < 0 || ((startIndex - count) < -1))
            throw new ArgumentOutOfRangeException("count");

        // If options are not in the correct range, throw an ArgumentException
        if (!((options & 0x5000001fL) == options))
            throw new ArgumentException("options");

        // Nothing to search through
        if (count == 0)
            return -1;

        // If the string to be found is zero-length
        int valueLength = value.length();

        // Unlike indexOf, count 0 already returned -1, so an empty value yields startIndex only
        // when count is positive.
        if ((valueLength == 0))
            return startIndex;

        int srcPtr;

        if (source.length() == value.length())
        {
            // When lengths match, the whole strings are compared and startIndex and count are not
            // consulted; a match returns 0.
            srcPtr = compare(source, value, options) == 0 ? 0 : -1;
        }
        else
        {
            int foundIndex = -1, index, len = value.length();

            // Walks left from startIndex to startIndex - count + 1, which may be 0; a match must
            // end at or before startIndex and value must fit in count. E.g. "abcabc", "bc",
            // startIndex 5, count 6 returns 4.
            for (index = startIndex;
                    index > startIndex - count; index--)
            {
                int matchLength = value.length();
                int endMatchIndex = index + matchLength - 1;

                if (compare(StringUtils.substring(source, index, Math.min(matchLength, source.length() - index)),
                        value, options) == 0)
                {
                    // check it starts within startIndex to startIndex - count
                    if (index <= startIndex && index >= startIndex - count
                            && endMatchIndex <= startIndex && len <= count)
                    {
                        foundIndex = index;
                        break;
                    }
                }
            }

            srcPtr = foundIndex;
        }
        return srcPtr;
    }

    /**
     * ToString override.
     * 
     * @return String representation of this object.
     */

    @Override
    public String toString()
    {
        return "CompareInfo - " + this.cultureId;
    }

    /**
     * Get the culture ID for this CompareInfo.
     * 
     * @return {@link #cultureId}
     */
    public int getCultureId()
    {
        return cultureId;
    }
}
