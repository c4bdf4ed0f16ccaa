/*
 * Keeps a growable char buffer plus a count of used chars, and serves edits, appends, inserts and
 * formatting on it. toString caches its result in cachedString, and every mutating path first goes
 * through ensureCapacity, which drops that cache. A non-null cache therefore means the buffer has
 * not changed since the string was built. When the builder is created from a String or takes the
 * empty-builder fast path in append, that string becomes the cache and the buffer is its
 * toCharArray copy. maxCapacity bounds how far ensureCapacity may grow the buffer.
 */
package com.aspose.omr.internal;

import net.sf.retrotranslator.runtime.java.lang._Integer;

/**
 * Mutable sequence of characters.
 */
public final class StringBuilder {

    /**
     * Backing buffer; only the first length slots hold content, and any slots past them are spare
     * capacity.
     */
    private char[] chars;
    private int length;
    /**
     * Last result of toString, or null once the buffer has changed; mutators clear it through
     * ensureCapacity.
     */
    private String cachedString;
    private int maxCapacity;

    public StringBuilder(String value, int startIndex, int length, int capacity) {
        this(value, startIndex, length, capacity, Integer.MAX_VALUE);
    }

    /**
     * Checks every argument before any field is set, so a rejected call leaves nothing half-built;
     * value must cover startIndex + length, e.g. "abc" with startIndex 1 and length 3 fails
     * because 1 > 3 - 3.
     */
    private StringBuilder(String value, int startIndex, int length, int capacity, int maxCapacity) {

        if (null == value) {
            value = "";
        }

        if (startIndex < 0) {
            throw new ArgumentOutOfRangeException("startIndex", _Integer.valueOf(startIndex),
                    "StartIndex cannot be less than zero.");
        }

        if (length < 0) {
            throw new ArgumentOutOfRangeException("length", _Integer.valueOf(length),
                    "Length cannot be less than zero.");
        }

        if (capacity < 0) {
            throw new ArgumentOutOfRangeException("capacity", _Integer.valueOf(capacity),
                    "capacity must be greater than zero.");
        }

        if (maxCapacity < 1) {
            throw new ArgumentOutOfRangeException("maxCapacity", "maxCapacity is less than one.");
        }

        if (capacity > maxCapacity) {
            throw new ArgumentOutOfRangeException("capacity", "Capacity exceeds maximum capacity.");
        }

        if (startIndex > (value.length() - length)) {
            throw new ArgumentOutOfRangeException("startIndex", _Integer.valueOf(startIndex),
                    "StartIndex and length must refer to a location within the string.");
        }

        // A zero capacity becomes 16 when the limit allows it; otherwise the buffer starts empty
        // and the cache is preset to the empty string.
        if (capacity == 0) {
            if (maxCapacity > 16) {
                capacity = 16;
            } else {
                this.chars = new char[0];
                this.cachedString = StringUtils.EMPTY;
            }
        }

        this.maxCapacity = maxCapacity;

        if (this.chars == null) {
            // The buffer is sized to the larger of the requested capacity and the copied length,
            // so the initial copy always fits.
            this.chars = new char[length > capacity ? length : capacity];
        }

        if (length > 0) {
            copyStringChars(0, value, startIndex, length);
        }

        this.length = length;

    }

    public StringBuilder() {

        this(null);
    }

    public StringBuilder(int capacity) {
        this(StringUtils.EMPTY, 0, 0, capacity);
    }

    /**
     * Takes the string's char array as the buffer and caches the string itself, so an immediate
     * toString returns the same instance without copying.
     */
    public StringBuilder(String value) {

        if (value == null) {
            value = StringUtils.EMPTY;
        }

        this.length = value.length();
        this.chars = value.toCharArray();
        this.cachedString = value;
        this.maxCapacity = Integer.MAX_VALUE;
    }

    public int capacity() {

        // An empty buffer reports the default 16, capped by maxCapacity, rather than 0.
        if (chars.length == 0) {
            return Math.min(maxCapacity, 16);
        }

        return chars.length;
    }

    public int getLength() {
        return this.length;
    }

    public void setLength(int value) {

        if (value < 0 || value > maxCapacity) {
            throw new ArgumentOutOfRangeException();
        }

        if (value == this.length) {
            return;
        }

        // Shrinking only moves the length mark; the ensureCapacity call cannot grow here and is
        // there to drop the cached string. Growing pads with '\0' chars, e.g. length 3 set to 5
        // appends two zeros.
        if (value < this.length) {
            ensureCapacity(value);
            this.length = value;
        } else {
            int n = value - this.length;
            appendRepeated('\0', n);
        }
    }

    public char charAt(int index) {

        if (index >= this.length || index < 0) {
            throw new IndexOutOfRangeException();
        }

        return chars[index];
    }

    public void setCharAt(int index, char value) {

        if ((index >= length) || (index < 0)) {
            throw new IndexOutOfRangeException();
        }

        // ensureCapacity with the current length never reallocates and only clears the cache
        // before the write.
        if (this.cachedString != null) {
            ensureCapacity(this.length);
        }

        setChar(index, value);
    }

    public String toString() {

        if (this.length == 0) {
            return StringUtils.EMPTY;
        }

        // When the buffer is exactly full the whole array is used; otherwise only the first length
        // chars.
        if (null == this.cachedString) {
            this.cachedString = (this.chars.length == this.length) ? new String(this.chars)
                    : new String(this.chars, 0, this.length);
        }
        return cachedString;
    }

    public String substring(int startIndex, int length) {

        if (startIndex < 0 || length < 0 || startIndex > (this.length - length)) {
            throw new ArgumentOutOfRangeException();
        }

        String s = toString();

        // Asking for the whole content returns the cached string itself, without a substring copy.
        if (startIndex == 0 && length == this.length) {
            return s;
        }

        return StringUtils.substring(s, startIndex, length);
    }

    public StringBuilder remove(int startIndex, int length) {

        if (startIndex < 0 || length < 0 || startIndex > (this.length - length)) {
            throw new ArgumentOutOfRangeException();
        }

        if (this.cachedString != null) {
            ensureCapacity(this.length);
        }

        // Closes the gap by copying the tail left; System.arraycopy handles the overlap. Example:
        // "abcdef" with remove(1, 2) copies the 3 chars "def" to index 1, and length drops to 4,
        // leaving "adef".
        if ((this.length - (startIndex + length)) > 0) {
            moveChars(startIndex, this.chars, startIndex + length, this.length - (startIndex + length));
        }

        this.length -= length;
        return this;
    }

    public StringBuilder replace(char oldChar, char newChar) {
        return replace(oldChar, newChar, 0, length);
    }

    public StringBuilder replace(char oldChar, char newChar, int startIndex, int count) {
        if (startIndex > (length - count) || startIndex < 0 || count < 0) {
            throw new ArgumentOutOfRangeException();
        }

        if (this.cachedString != null) {
            // Called with the full buffer size, so it never grows and only drops the cache before
            // chars change.
            ensureCapacity(chars.length);
        }

        for (int i = startIndex; i < startIndex + count; i++) {
            if (chars[i] == oldChar) {
                setChar(i, newChar);
            }
        }

        return this;
    }

    public StringBuilder append(String value) {

        if (value == null) {
            return this;
        }

        // Fast path: an empty builder whose buffer is too small adopts the string's chars and
        // caches the string, instead of growing and copying.
        if (length == 0 && value.length() < this.maxCapacity && value.length() > chars.length) {
            this.length = value.length();
            this.chars = value.toCharArray();
            this.cachedString = value;
        } else {
            int newLength = length + value.length();

            // Growth is skipped when there is room and no cache, because the cache would otherwise
            // go stale once chars are written.
            if ((this.cachedString != null) || chars.length < newLength) {
                ensureCapacity(newLength);
            }

            copyStringChars(length, value, 0, value.length());
            length = newLength;
        }

        return this;
    }

    public StringBuilder append(int value) {
        return append(Integer.toString(value));
    }

    public StringBuilder append(long value) {
        return append(Long.toString(value));
    }

    public StringBuilder append(Object value) {

        if (value == null) {
            return this;
        }

        return append(value.toString());
    }

    public StringBuilder append(char value) {
        int newLength = this.length + 1;
        if ((this.cachedString != null) || this.chars.length < newLength) {
            ensureCapacity(newLength);
        }

        setChar(length, value);
        length = newLength;
        return this;
    }

    public StringBuilder appendRepeated(char ch, int repeatCount) {

        if (repeatCount < 0) {
            throw new ArgumentOutOfRangeException();
        }

        // Always called, even for a zero count, so the cache is dropped and the buffer is grown
        // once before the loop.
        ensureCapacity(length + repeatCount);

        for (int i = 0; i < repeatCount; i++) {
            setChar(length++, ch);
        }

        return this;
    }

    public StringBuilder append(char[] value, int startIndex, int charCount) {

        if (value == null) {
            // A null array is accepted only as the empty append (0, 0); any other range on null
            // throws.
            if (startIndex == 0 && charCount == 0) {
                return this;
            }
            throw new ArgumentNullException("value");
        }

        // The range check is written as startIndex > length - charCount, so startIndex + charCount
        // is never summed and cannot overflow.
        if (charCount < 0 || startIndex < 0 || startIndex > (value.length - charCount)) {
            throw new ArgumentOutOfRangeException();
        }

        int newLength = length + charCount;
        ensureCapacity(newLength);
        moveChars(length, value, startIndex, charCount);
        length = newLength;
        return this;
    }

    public StringBuilder append(String value, int startIndex, int count) {
        
        if (value == null) {
            // A null string is rejected only when both startIndex and count are non-zero;
            // otherwise it is a no-op.
            if (startIndex != 0 && count != 0) {
                throw new ArgumentNullException("value");
            }
            return this;
        }

        if (count < 0 || startIndex < 0 || startIndex > (value.length() - count)) {
            throw new ArgumentOutOfRangeException();
        }

        int newLength = length + count;
        if ((this.cachedString != null) || chars.length < newLength) {
            ensureCapacity(newLength);
        }

        copyStringChars(length, value, startIndex, count);
        length = newLength;
        return this;
    }

    /**
     * @param format
     *            a composite format string
     * @param args
     *            an array of objects to format
     */
    public StringBuilder appendFormat(String format, Object[] args) {
        return appendFormat((IFormatProvider) null, format, args);
    }

    public StringBuilder appendFormat(IFormatProvider provider, String format, Object[] args) {
        // The formatted text is appended into this builder by StringUtils, so this returns the
        // same instance for chaining.
        StringUtils.appendFormat(this, provider, format, args);
        return this;
    }

    public StringBuilder insert(int index, String value) {
        
        if (index > length || index < 0) {
            throw new ArgumentOutOfRangeException();
        }

        if (value == null || value.length() == 0) {
            return this;
        }

        ensureCapacity(length + value.length());
        // Moves the tail right by the inserted length, then writes the new text into the gap.
        // Example: "abc" with insert(1, "XY") moves "bc" to index 3 and copies "XY" at 1, giving
        // "aXYbc".
        shiftChars(index + value.length(), chars, index, length - index);
        copyStringChars(index, value, 0, value.length());
        length += value.length();
        return this;
    }

    public StringBuilder insert(int index, char value) {

        if (index > length || index < 0) {
            throw new ArgumentOutOfRangeException("index");
        }

        ensureCapacity(length + 1);
        shiftChars(index + 1, chars, index, length - index);
        setChar(index, value);
        length++;

        return this;
    }

    public StringBuilder insertRepeated(int index, String value, int count) {
        if (count < 0) {
            throw new ArgumentOutOfRangeException();
        }

        if (value == null || StringUtils.equals(value, StringUtils.EMPTY)) {
            return this;
        }

        // Each copy is inserted at the same index, so copies end up side by side and the tail is
        // shifted once per copy.
        for (int i = 0; i < count; i++) {
            insert(index, value);
        }

        return this;
    }

    /**
     * Grows the buffer when it is smaller than the minimum and drops the cached
     * string.
     */
    private void ensureCapacity(int minimum) {

        // Growth rule: at least 16, then doubled, then raised to minimum if still short, then
        // capped at maxCapacity. Example: a 10-char buffer needing 12 becomes 16 doubled to 32; a
        // 40-char buffer needing 100 doubles to 80, then takes 100.
        if (minimum > this.chars.length) {

            int size = this.chars.length;
            if (minimum > size) {
                if (size < 16) {
                    size = 16;
                }

                size <<= 1;
                if (minimum > size) {
                    size = minimum;
                }

                // Doubling past the int range turns the size negative, so it is clamped to
                // Integer.MAX_VALUE.
                if ((size >= Integer.MAX_VALUE) || size < 0) {
                    size = Integer.MAX_VALUE;
                }

                // When the doubled size overshoots the limit but the request itself fits, the
                // buffer is sized exactly at maxCapacity; only a request beyond the limit throws.
                if (size > maxCapacity && minimum <= maxCapacity) {
                    size = maxCapacity;
                }

                if (size > maxCapacity) {
                    throw new ArgumentOutOfRangeException("size", "capacity was less than the current size.");
                }

            }
            char[] old = this.chars;
            this.chars = new char[size];

            if (length > 0) {
                moveChars(0, old, 0, length);
            }

        }
        // Runs on every call, even when no growth happens; mutators rely on this to drop the
        // cached string.
        this.cachedString = null;
    }

    public void copyTo(int sourceIndex, char[] destination, int destinationIndex, int count) {

        if (destination == null) {
            throw new ArgumentNullException("destination");
        }

        // Bounds are tested by subtraction, so sourceIndex + count is never computed and cannot
        // overflow.
        if ((getLength() - count < sourceIndex) || (destination.length - count < destinationIndex) || sourceIndex < 0
                || destinationIndex < 0 || count < 0) {
            throw new ArgumentOutOfRangeException();
        }

        for (int i = 0; i < count; ++i)
            destination[destinationIndex + i] = chars[sourceIndex + i];
    }

    private void copyStringChars(int index, String value, int startIndex, int count) {
        moveChars(index, value.toCharArray(), startIndex, count);
    }

    private void moveChars(int index, char[] value, int startIndex, int count) {
        System.arraycopy(value, startIndex, this.chars, index, count);
    }

    private void shiftChars(int index, char[] value, int startIndex, int count) {
        System.arraycopy(value, startIndex, this.chars, index, count);
    }

    /**
     * Writes one char; callers have already checked the index against length and grown the buffer
     * as needed.
     */
    private void setChar(int index, char value) {

        if (index > chars.length) {
            throw new ArgumentOutOfRangeException("idx");
        }

        chars[index] = value;
    }

}
