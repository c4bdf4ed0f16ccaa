/*
 * A growable character buffer that builds text in place: appends, inserts, removes and
 * replacements write into a char array whose used prefix is tracked by length, and callers read it
 * back through toString, substring, getChar or copyTo. Mutators that write into the array clear
 * cachedString first, usually through grow, which also enlarges the array by doubling within
 * maxCapacity, so toString builds a new String only after a change. Typed append and insert
 * overloads turn their value into a String and reuse the String paths, while static helpers add
 * null checks for a target builder held in a variable.
 */
package com.aspose.omr.System.Text;

import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.ArgumentOutOfRangeException;
import com.aspose.omr.System.EnvironmentInfo;
import com.aspose.omr.System.FormatProvider;
import com.aspose.omr.internal.IndexOutOfRangeException;
import com.aspose.omr.internal.NotSupportedException;
import com.aspose.omr.internal.NullReferenceException;
import com.aspose.omr.System.SerializableAnnotation;
import com.aspose.omr.System.SingleUtils;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.Value;
import com.aspose.omr.annotation.IndexerName;

import java.util.Arrays;

@SerializableAnnotation
public final class msStringBuilder {
    /**
     * Count of chars in use; slots past it in the array are slack or stale and are never read by
     * the public methods.
     */
    private int length;
    private char[] chars;
    /**
     * Last string produced by toString or adopted from a source String; null means the array
     * changed since and toString must rebuild it.
     */
    private String cachedString;
    /**
     * Upper bound enforced by grow and setLength; it is Integer.MAX_VALUE unless set through the
     * (capacity, maxCapacity) constructor.
     */
    private int maxCapacity;
    /**
     * Substituted for a zero capacity in the constructor, reported by getCapacity for an empty
     * array, and the floor that grow doubles from.
     */
    private static final int DefaultCapacity = 16;

    /**
     * Leaves maxCapacity unbounded; validation and buffer setup happen in the private overload.
     */
    public msStringBuilder(String value, int startIndex, int length, int capacity) {
        this(value, startIndex, length, capacity, Integer.MAX_VALUE);
    }

    private msStringBuilder(String value, int startIndex, int length, int capacity, int maxCapacity) {
        // A null source is treated as empty, so only startIndex 0 with length 0 can then pass the
        // range check below.
        if (null == value) {
            value = "";
        }

        if (startIndex < 0) {
            throw new ArgumentOutOfRangeException("startIndex", startIndex, "StartIndex cannot be less than zero.");
        }

        if (length < 0) {
            throw new ArgumentOutOfRangeException("length", length, "Length cannot be less than zero.");
        }

        if (capacity < 0) {
            throw new ArgumentOutOfRangeException("capacity", capacity, "capacity must be greater than zero.");
        }

        if (maxCapacity < 1) {
            throw new ArgumentOutOfRangeException("maxCapacity", "maxCapacity is less than one.");
        }

        if (capacity > maxCapacity) {
            throw new ArgumentOutOfRangeException("capacity", "Capacity exceeds maximum capacity.");
        }

        // Written as a subtraction so startIndex plus length cannot overflow; for a 5-char value
        // with length 3, startIndex 3 fails because 3 > 2.
        if (startIndex > value.length() - length) {
            throw new ArgumentOutOfRangeException("startIndex", startIndex, "StartIndex and length must refer to a location within the string.");
        }

        // Zero capacity means default: 16 slots when maxCapacity allows it; otherwise the array is
        // left empty and the cache is preset to the empty string.
        if (capacity == 0) {
            if (maxCapacity > DefaultCapacity) {
                capacity = DefaultCapacity;
            } else {
                chars = new char[0];
                cachedString = StringHelper.Empty;
            }
        }

        this.maxCapacity = maxCapacity;

        // Reached when the branch above did not allocate; the array holds at least the copied
        // slice, so value "abcdef" with startIndex 2, length 3 and capacity 0 gives a 16-slot
        // array holding "cde".
        if (chars == null) {
            chars = new char[length > capacity ? length : capacity];
        }

        if (length > 0) {
            writeString(0, value, startIndex, length);
        }

        this.length = length;
    }

    /**
     * Delegates to the String constructor, which maps null to an empty value, giving an empty
     * array and unbounded maxCapacity.
     */
    public msStringBuilder() {
        this((String) null);
    }

    public msStringBuilder(int capacity) {
        this(StringHelper.Empty, 0, 0, capacity);
    }

    public msStringBuilder(int capacity, int maxCapacity) {
        this(StringHelper.Empty, 0, 0, capacity, maxCapacity);
    }

    /**
     * Skips validation and the default capacity: the array is an exact-size copy of value and
     * value itself is cached, so an immediate toString returns it without building a new String.
     */
    public msStringBuilder(String value) {
        if (value == null) {
            value = StringHelper.Empty;
        }

        this.length = value.length();
        this.chars = value.toCharArray();
        this.cachedString = value;
        this.maxCapacity = Integer.MAX_VALUE;
    }

    /**
     * The null test is repeated for the length argument because the substitution in the first
     * argument does not change value.
     */
    public msStringBuilder(String value, int capacity) {
        this((null == value) ? "" : value, 0, value == null ? 0 : value.length(), capacity);
    }

    public int getMaxCapacity() {
        return maxCapacity;
    }

    public int getCapacity() {
        // Capacity is number of chars in internal char buffer.
        if (chars.length == 0) {
            // An empty array reports min(maxCapacity, 16) rather than 0.
            return Math.min(maxCapacity, DefaultCapacity);
        }

        return chars.length;
    }

    /**
     * grow never shrinks and may double, so the result can exceed the request: a 16-slot builder
     * asked for 20 gets 32, and a request below the current size keeps the array but still clears
     * the cached string.
     */
    public void setCapacity(int capacity) {
        if (capacity < length) {
            throw new ArgumentException("Capacity must be larger than length");
        }

        if (capacity > maxCapacity) {
            throw new ArgumentOutOfRangeException("value", "Should be less than or equal to MaxCapacity");
        }

        grow(capacity);
    }

    public int getLength() {
        return length;
    }

    public void setLength(int newLength) {
        // Growing past the current length pads with '\0' through appendRepeat, which may enlarge
        // the array; shortening keeps the array and only moves length.
        if (newLength < 0 || newLength > maxCapacity) {
            throw new ArgumentOutOfRangeException();
        }

        if (newLength == length) {
            return;
        }

        if (newLength < length) {
            /*
             * Shorten the string to the specified length.
             * Effectively removing all excess characters.
             */
            grow(newLength);
            // The grow call above never reallocates here since newLength is below length; it only
            // clears the cache so toString will not return the old, longer text.
            length = newLength;
        } else {
            /* Pad the string with trailing (\0). */
            appendRepeat('\0', newLength - length);
        }
    }


    @Deprecated
    public char charAt(int index) {
        // Alias for getChar with the same bounds check.
        return getChar(index);
    }

    @IndexerName(name = "Chars")
    public char getChar(int index) {
        // Bounds are checked against length, not the array size, so slack capacity past the
        // content is never exposed.
        if (index >= length || index < 0) {
            throw new IndexOutOfRangeException();
        }

        return chars[index];
    }

    @Deprecated
    public void setCharAt(int index, char c) {
        setChar(index, c);
    }

    @IndexerName(name = "Chars")
    public void setChar(int index, char c) {
        if (index >= length || index < 0) {
            throw new IndexOutOfRangeException();
        }

        if (cachedString != null) // invalidate the cache
        {
            // grow(length) never reallocates because length fits in the array; it is called only
            // for its side effect of nulling cachedString.
            grow(length);
        }

        setCharUnchecked(index, c);
    }

    @Override
    public String toString() {
        // The empty case returns the shared empty string without caching it.
        if (length == 0) {
            return StringHelper.Empty;
        }

        if (cachedString == null) {
            // When the array is exactly full the whole array is used, otherwise only the first
            // length chars; the result is kept until the next mutation.
            cachedString = chars.length == length ? new String(chars) : new String(chars, 0, length);
        }

        return cachedString;
    }

    public String substring(int startIndex, int count) {
        // Same subtraction form as the other range checks: with length 10, startIndex 8 and count
        // 3 fail since 8 > 7.
        if (startIndex < 0 || count < 0 || startIndex > length - count) {
            throw new ArgumentOutOfRangeException();
        }

        String value = toString();
        // The full range returns the cached toString result itself.
        if (startIndex == 0 && count == length) {
            return value;
        } else {
            return StringHelper.substring(value, startIndex, count);
        }

    }

    public int ensureCapacity(int capacity) {
        if (capacity < 0) {
            throw new ArgumentOutOfRangeException("Capacity must be greater than 0.");
        }

        // Returns the array size, which after grow can exceed the request because of doubling; an
        // array that is already large enough is left untouched, cache included.
        if (capacity <= chars.length) {
            return chars.length;
        }

        grow(capacity);
        return chars.length;
    }

    public boolean contentEquals(msStringBuilder builder) {
        if (builder == null) {
            return false;
        }

        // Both sides go through toString, which may build and cache each builder's string; the
        // length test is a cheap early exit before the string comparison.
        if (length == builder.getLength() && StringHelper.equals(toString(), builder.toString())) {
            return true;
        }

        return false;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        msStringBuilder builder = (msStringBuilder) o;
        return contentEquals(builder);
    }

    @Override
    public int hashCode() {
        // Hashes only the used prefix, so builders with equal content but different capacities
        // hash alike, matching contentEquals.
        int result = length;
        result = 31 * result + (chars != null ? Arrays.hashCode(Arrays.copyOfRange(chars, 0, length)) : 0);
        return result;
    }

    public msStringBuilder remove(int startIndex, int count) {
        if (startIndex < 0 || count < 0 || startIndex > length - count) {
            throw new ArgumentOutOfRangeException();
        }

        if (cachedString != null) // invalidate the cache
        {
            grow(length);
        }

        // Moves the tail after the removed range left over it; "abcdef" with remove(1, 2) copies
        // "def" to index 1, giving "adef". When the range reaches the end nothing moves and only
        // length drops.
        if (length - (startIndex + count) > 0) {
            copyChars(startIndex, chars, startIndex + count, length - (startIndex + count));
        }

        length -= count;
        return this;
    }

    public msStringBuilder replace(char oldChar, char newChar) {
        return replaceRange(oldChar, newChar, 0, length);
    }

    public msStringBuilder replaceRange(char oldChar, char newChar, int startIndex, int count) {
        if (startIndex > length - count || startIndex < 0 || count < 0) {
            throw new ArgumentOutOfRangeException();
        }

        if (cachedString != null) // invalidate the cache
        {
            // grow with the current array size only clears the cache; the array is kept.
            grow(chars.length);
        }

        // Only chars inside [startIndex, startIndex + count) are compared; matches are overwritten
        // in place, so length never changes.
        for (int index = startIndex; index < startIndex + count; ++index) {
            if (chars[index] == oldChar) {
                setCharUnchecked(index, newChar);
            }
        }
        return this;
    }

    public msStringBuilder replace(String oldValue, String newValue) {
        return replaceRange(oldValue, newValue, 0, length);
    }

    public msStringBuilder replaceRange(String oldValue, String newValue, int startIndex, int count) {
        if (oldValue == null) {
            throw new ArgumentNullException("The old value cannot be null.");
        }

        if (startIndex < 0 || count < 0 || startIndex > length - count) {
            throw new ArgumentOutOfRangeException();
        }

        if (oldValue.length() == 0) {
            throw new ArgumentException("The old value cannot be zero length.");
        }

        // The selected slice is copied into a String, every occurrence is replaced there by
        // StringHelper.replace, and the result is spliced back in place of the slice.
        char[] tmpChars = new char[count];

        System.arraycopy(chars, startIndex, tmpChars, 0, count);

        String originalString = new String(tmpChars);

        newValue = StringHelper.replace(originalString, oldValue, newValue);

        // An unchanged slice leaves the builder, its cache included, untouched.
        if (StringHelper.equals(newValue, originalString)) {
            return this;
        } else {
            // Sizes the array for the final length: the text outside the slice plus the replaced
            // slice.
            grow(newValue.length() + (length - count));

            // The tail after the slice moves left or right so it starts right after the new
            // segment; "xaay" with replaceRange("a", "bbb", 1, 2) builds "bbbbbb", grows to 8,
            // moves "y" from index 3 to 7, then writes the segment at 1, giving "xbbbbbby".
            if (newValue.length() < count) {
                copyChars(startIndex + newValue.length(), chars, startIndex + count, length - startIndex - count);
            } else if (newValue.length() > count) {
                shiftChars(startIndex + newValue.length(), chars, startIndex + count, length - startIndex - count);
            }

            writeString(startIndex, newValue, 0, newValue.length());
            length = newValue.length() + (length - count);
        }

        return this;
    }

    public msStringBuilder append(char[] value) {
        if (value == null ) {
            return this;
        }

        int newLength = this.length + value.length;

        // A cached string forces a grow call even when space suffices, because grow is what clears
        // the cache before the array is written.
        if (cachedString != null || chars.length < newLength) {
            grow(newLength);
        }

        copyChars(this.length, value, 0, value.length);
        this.length = newLength;

        return this;
    }

    public msStringBuilder append(String value) {
        if (value == null) {
            return this;
        }

        // Fast path for an empty builder whose array is too small: it adopts an exact-size copy of
        // value's chars and caches value itself, skipping the doubling in grow; an empty 16-slot
        // builder given a 40-char string ends with 40 slots.
        if (this.length == 0 && value.length() < maxCapacity && value.length() > chars.length) {
            this.length = value.length();
            this.chars = value.toCharArray();
            this.cachedString = value;

            return this;
        }
        int newLength = this.length + value.length();
        if (cachedString != null || chars.length < newLength) {
            grow(newLength);
        }

        writeString(this.length, value, 0, value.length());
        this.length = newLength;

        return this;
    }

    public msStringBuilder append(boolean value) {
        // The boolean and integer-type overloads format with their type's standard Java toString
        // and reuse append(String).
        return append(Boolean.toString(value));
    }

    public msStringBuilder append(Value value) {
        return append(value.toString());
    }

    public msStringBuilder append(double value) {
        return append(Double.toString(value));
    }

    public msStringBuilder append(short value) {
        return append(Short.toString(value));
    }

    public msStringBuilder append(int value) {
        return append(Integer.toString(value));
    }

    public msStringBuilder append(long value) {
        return append(Long.toString(value));
    }

    public msStringBuilder append(Object o) {
        // A null object appends nothing.
        if (o == null) {
            return this;
        }

        return append(o.toString());
    }

    public msStringBuilder append(byte value) {
        return append(Byte.toString(value));
    }

    public msStringBuilder append(float value) {
        // float goes through SingleUtils.format rather than Float.toString.
        return append(SingleUtils.format(value));
    }

    public msStringBuilder append(char value) {
        int newLength = this.length + 1;

        // Same cache rule as the other appends; the write at the old length fits because the array
        // then holds at least newLength slots.
        if (cachedString != null || chars.length < newLength) {
            grow(newLength);
        }

        setCharUnchecked(this.length, value);
        this.length = newLength;

        return this;
    }

    public msStringBuilder appendRepeat(char value, int repeatCount) {
        if (repeatCount < 0) {
            throw new ArgumentOutOfRangeException();
        }

        // Calls grow unconditionally, so even a repeat count of zero clears the cache; length
        // advances with each write, so the loop fills slots in order.
        grow(length + repeatCount);

        for (int i = 0; i < repeatCount; i++) {
            setCharUnchecked(length++, value);
        }

        return this;
    }

    /**
     * Appends a slice of a character array to this instance.
     *
     * @param value      The characters to write from the buffer
     * @param startIndex The starting index into the buffer
     * @param charCount  The number of characters to write
     * @return this builder
     */
    public msStringBuilder append(char[] value, int startIndex, int charCount) {
        if (value == null) {
            // A null array is accepted only as the empty slice (0, 0); any other arguments with
            // null throw.
            if (startIndex == 0 && charCount == 0) {
                return this;
            }

            throw new ArgumentNullException("value");
        }

        // Comparing startIndex with value.length - charCount rejects slices that run past the
        // array end without adding the two ints.
        if (charCount < 0 || startIndex < 0 || startIndex > value.length - charCount) {
            throw new ArgumentOutOfRangeException();
        }

        int lengthNew = length + charCount;
        grow(lengthNew); /* Make a safe place to put the text */
        copyChars(length, value, startIndex, charCount);
        length = lengthNew;
        return this;
    }

    /**
     * Appends a string representation of a specified subslice of a string to this
     * instance.
     *
     * @param value      The string instance, and thus substring base, to
     *                   read from.
     * @param startIndex The beginning of the substring within 'value'.
     * @param count      The number of characters forming the substring.
     * @return The same character writer so that methods can be chained together.
     */
    public msStringBuilder append(String value, int startIndex, int count) {
        if (value == null) {
            /* A null value is ignored unless both startIndex and count are non-zero. */
            if (startIndex != 0 && count != 0) {
                throw new ArgumentNullException("value");
            }
            return this;
        }

        if (count < 0 || startIndex < 0 || startIndex > value.length() - count) {
            throw new ArgumentOutOfRangeException();
        }

        int lengthNew = length + count;
        if (cachedString != null || chars.length < lengthNew) {
            grow(lengthNew);
        }

        this.writeString(length, value, startIndex, count);
        length = lengthNew;

        return this;
    }

    public msStringBuilder appendNewLine() {
        return append(EnvironmentInfo.NewLine);
    }

    public msStringBuilder appendLine(String value) {
        // With a null value only the newline is appended, since append(String) ignores null.
        return append(value).append(EnvironmentInfo.NewLine);
    }

    public msStringBuilder appendFormat(String format, Object... args) {
        // Delegates with a null provider, leaving the formatting rules to StringHelper.format.
        return appendFormat((FormatProvider) null, format, args);
    }

    public static msStringBuilder appendFormat(msStringBuilder target, FormatProvider provider, String format,
                                               Object... args) {
        if (target == null) {
            throw new NullReferenceException();
        }

        // The provider is compared by reference with the current culture object and any other
        // provider is rejected; it only gates the call, since formatting then runs through the
        // instance overload with a null provider.
        if (provider != com.aspose.omr.calendar.CallingConventionFlags.getCurrentCulture()) {
            throw new NotSupportedException();
        }

        return target.appendFormat(format, args);
    }

    public static msStringBuilder appendFormat(msStringBuilder target, String format, Object... args) {
        if (target == null) {
            throw new NullReferenceException();
        }

        if (format == null || args == null) {
            // The exception names format when both are missing.
            throw new ArgumentNullException((format == null) ? "format" : "args");
        }

        return target.appendFormat(format, args);
    }

    /**
     * Replace all occurance of oldStr with newStr
     *
     * @param target the builder to modify
     * @param oldStr the string to replace
     * @param newStr the replacement, or null for an empty string
     * @return string Builder after replace
     */
    public static msStringBuilder replace(msStringBuilder target, String oldStr, String newStr) {
        if (target == null) {
            throw new NullReferenceException();
        }
        if (oldStr == null) {
            throw new ArgumentNullException("oldStr");
        }
        if ("".equals(oldStr)) {
            throw new ArgumentException("oldStr");
        }
        if (newStr == null) {
            newStr = "";
        }
        // Delegates to replaceRange over the whole content, which also rejects a null or empty old
        // value; the checks above repeat those with the parameter name as message.
        return target.replace(oldStr, newStr);
    }

    public msStringBuilder appendFormat(FormatProvider provider, String format, Object... args) {
        append(StringHelper.format(provider, format, args));
        return this;
    }

    public msStringBuilder insert(int index, char[] value) {
        // The whole array becomes a String first, so insert(int, String) decides what happens, and
        // an empty array inserts nothing.
        String str = new String(value);
        return insert(index, str);
    }

    public msStringBuilder insert(int index, String value) {
        // index may equal length, which inserts at the end.
        if (index > length || index < 0) {
            throw new ArgumentOutOfRangeException();
        }

        // A null or empty value is a no-op, but only after the index check, so a bad index still
        // throws.
        if (value == null || value.length() == 0) {
            return this;
        }

        grow(length + value.length());

        // Opens a gap by moving the tail right by the inserted length, then writes into it; "abc"
        // with insert(1, "XY") moves "bc" to index 3 and writes at 1, giving "aXYbc".
        shiftChars(index + value.length(), chars, index, length - index);
        writeString(index, value, 0, value.length());
        length += value.length();

        return this;
    }

    public msStringBuilder insert(int index, boolean value) {
        return insert(index, Boolean.toString(value));
    }

    public msStringBuilder insert(int index, char value) {
        if (index > length || index < 0) {
            throw new ArgumentOutOfRangeException("index");
        }

        // Same gap-and-write steps as insert(int, String) with a one-char gap.
        grow(length + 1);
        shiftChars(index + 1, chars, index, length - index);
        setCharUnchecked(index, value);
        length += 1;

        return this;
    }

    public msStringBuilder insert(int index, Value value) {
        return insert(index, value.toString());
    }

    public msStringBuilder insert(int index, double value) {
        return insert(index, Double.toString(value));
    }

    public msStringBuilder insert(int index, short value) {
        return insert(index, Short.toString(value));
    }

    public msStringBuilder insert(int index, int value) {
        return insert(index, Integer.toString(value));
    }

    public msStringBuilder insert(int index, long value) {
        return insert(index, Long.toString(value));
    }

    public msStringBuilder insert(int index, Object value) {
        return insert(index, value.toString());
    }

    public msStringBuilder insert(int index, byte value) {
        return insert(index, Byte.toString(value));
    }

    public msStringBuilder insert(int index, float value) {
        return insert(index, SingleUtils.format(value));
    }

    public msStringBuilder insertRepeat(int index, String value, int repeatCount) {
        if (repeatCount < 0) {
            throw new ArgumentOutOfRangeException();
        }

        // Each pass inserts at the same index, so the copies sit together before the old tail and
        // every pass moves the whole tail again; with a null or empty value, or a zero count,
        // insert is never called and index is not checked.
        if (value != null && !StringHelper.equals(value, StringHelper.Empty)) {
            for (int i = 0; i < repeatCount; i++) {
                insert(index, value);
            }
        }

        return this;
    }

    /**
     * Insert a string representation of a slice of a character array in this
     * instance at the specified index.
     *
     * @param index The position to add the inserted string.
     * @param value The complete source string.
     * @param start The position of the substring within value.
     * @param count The number of characters to insert.
     * @return The same builder so that methods can be chained together.
     */
    public msStringBuilder insert(int index, char[] value, int start, int count) {
        if (value == null) {
            // Same null rule as append(char[], int, int).
            if (start == 0 && count == 0) {
                return this;
            }
            throw new ArgumentNullException("value");
        }

        if (count < 0 || start < 0 || start > value.length - count) {
            throw new ArgumentOutOfRangeException();
        }

        // The slice becomes a String and insert(int, String) checks index and does the work.
        return insert(index, StringHelper.newString(value, start, count));
    }

    /**
     * Both enlarges and invalidates: whatever desiredCapacity is, cachedString ends up null, which
     * is why mutators call it with the current size purely to clear the cache. It never shrinks
     * the array.
     */
    private void grow(int desiredCapacity) {
        if (desiredCapacity > chars.length) {
            int newCapacity = chars.length;

            if (desiredCapacity > newCapacity) {
                // Ensure that our minimum new capacity is the default (16)
                if (newCapacity < DefaultCapacity) {
                    newCapacity = DefaultCapacity;
                }

                // Double the previous capacity once; if that is still not
                // enough, use the desired capacity.
                newCapacity = newCapacity << 1;  // newCapacity *= 2;

                // Worked cases: an empty array asked for 5 gets 32, a 16-slot array asked for 17
                // gets 32, and a 40-slot array asked for 100 gets 100 because doubling to 80 is
                // too small.
                if (desiredCapacity > newCapacity) {
                    newCapacity = desiredCapacity;
                }

                // A doubled size past the int range wraps negative, so it is clamped to
                // Integer.MAX_VALUE.
                if (newCapacity >= Integer.MAX_VALUE || newCapacity < 0) {
                    newCapacity = Integer.MAX_VALUE;
                }

                if (newCapacity > maxCapacity && desiredCapacity <= maxCapacity) {
                    /* if the new capacity is greater than our max,
                     * and we can violate the max by just the amount
                     * requested, do that.
                     */
                    newCapacity = maxCapacity;
                }

                // Reached only when desiredCapacity itself exceeds maxCapacity; with maxCapacity
                // 50 and 30 slots, desired 40 doubles to 60 and is clamped to 50 above, while
                // desired 60 throws here.
                if (newCapacity > maxCapacity) {
                    throw new ArgumentOutOfRangeException("size", "capacity was less than the current size.");
                }
            }

            char[] oldbuff = chars;
            chars = new char[newCapacity];

            // Only the used prefix is copied; slack chars past length are not carried over.
            if (length > 0) {
                copyChars(0, oldbuff, 0, length);
            }
        }

        cachedString = null;
    }

    public void copyTo(int index, char[] destination, int start, int length) {
        if (destination == null) {
            throw new ArgumentNullException("destination");
        }

        // The parameter length shadows the field, so the builder's length is read through
        // getLength(); with 10 chars, index 7 and length 4 fail because 10 - 4 = 6 is below 7.
        if ((getLength() - length) < index || (destination.length - length) < start ||
                index < 0 || start < 0 || length < 0) {
            throw new ArgumentOutOfRangeException();
        }

        for (int i = 0; i < length; i++) {
            destination[start + i] = chars[index + i];
        }
    }

    /* load a string into the local char array */
    private void writeString(int offset, String value, int startIndex, int length) {
        // toCharArray copies the whole string before the slice is taken.
        copyChars(offset, value.toCharArray(), startIndex, length);
    }

    /* copy from the char array into the local char array */
    private void copyChars(int destOffset, char[] src, int startIndex, int length) {
        System.arraycopy(src, startIndex, this.chars, destOffset, length);
    }

    /* shift the local char array's contents */
    private void shiftChars(int destOffset, char[] src, int startIndex, int length) {
        // Both this and copyChars rely on arraycopy copying overlapping ranges of the same array
        // as if through a temporary buffer, which remove, insert and replaceRange need when moving
        // a tail within this.chars.
        System.arraycopy(src, startIndex, this.chars, destOffset, length);
    }

    private void setCharUnchecked(int idx, char value) {
        // Checks only against the array size, not length; each caller has already grown the array
        // or bounded idx by length, so the write lands inside the array.
        if (idx > chars.length) throw new ArgumentOutOfRangeException("idx");
        chars[idx] = value;
    }
}
