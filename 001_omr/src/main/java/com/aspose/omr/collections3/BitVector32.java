package com.aspose.omr.collections3;

import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.System.HashHelper;
import com.aspose.omr.System.IntegerHelper;
import com.aspose.omr.System.InvalidOperationException;
import com.aspose.omr.System.Text.msStringBuilder;
import com.aspose.omr.flags.AbstractWrapper;
import com.aspose.omr.flags.TypeUtil;

/**
 * <p>Provides a simple structure that stores boolean values and small integers
 * in 32 bits of memory.</p>
 */
public class BitVector32 extends AbstractWrapper {

    public BitVector32() {

    }

    /**
     * Copies the 32-bit value, so the two vectors are independent afterwards.
     */
    public BitVector32(BitVector32 copy) {
        this.data = copy.data;
    }

    public BitVector32(int value) {
        this.data = value;
    }

    /**
     * <p>Gets or sets the current value of the <see cref="T:System.Collections.Specialized.BitVector32" />.</p>
     *
     * @return a 32-bit integer.
     */
    public int getData() {
        return data;
    }

    /**
     * <p>Retrieves the value of the designated <see cref="T:System.Collections.Specialized.BitVector32.Section" />.</p>
     *
     * @param section A <see cref="T:System.Collections.Specialized.BitVector32.Section" /> that represents a section of the
     *                vector.
     * @return An integer containing the value of the <see cref="T:System.Collections.Specialized.BitVector32.Section" />
     * specified by <paramref name="section" />.
     */
    public int extract(Section section) {
        // Shifts the section down to bit 0, then masks it. For example, data 0b1011_0000 with
        // offset 4 and mask 0xF gives 0b1011 = 11.
        return (data >> section.getOffset()) & section.getMask();
    }

    /**
     * <p>Stores the specified value in the specified <see cref="T:System.Collections.Specialized.BitVector32.Section" />.</p>
     *
     * @param section An integer containing the bit vector section in which to store the value.
     * @param value   An integer containing the value to be stored within the section.
     */
    public void setSection(Section section, int value) {
        // The value is checked against the mask, so a section with mask 7 accepts only 0..7.
        if (value < 0) {
            throw new ArgumentException("Section can't hold negative values");
        }
        if (value > section.getMask()) {
            throw new ArgumentException("Value too large to fit in section");
        }

        // clear mask
        data &= ~(section.getMask() << section.getOffset());

        // set value
        data |= value << section.getOffset();
    }

    /**
     * <p>Indicates whether all of the specified bits are set.</p>
     *
     * @param bit An integer containing the bits to query. The bits are represented by single integers.
     * @return false if any of the specified bits are false; otherwise, true.
     */
    public boolean isSet(int bit) {
        // True only when every bit of the argument is set. For data 0b0110, bit 0b0010 gives true
        // and 0b0011 gives false. An argument of 0 is always true.
        return (data & bit) == bit;
    }

    /**
     * <p>Sets or removes the flag indicating the specified bits corresponding to <paramref name="bit" /> to the specified
     * value.</p>
     *
     * @param bit   A 32-bit integer with only one bit set, indicating the flag to be changed.
     * @param value A boolean indicating the new value of the flag.
     */
    public void setFlag(int bit, boolean value) {
        // All bits set in the argument are set or cleared together.
        if (value) {
            data |= bit;
        }
        else {
            data &= ~bit;
        }
    }

    /**
     * All state lives in this one int; equals, hashCode and copy use nothing else.
     */
    private int data;

    /**
     * <p>Creates the first mask in a series of masks that can be used to retrieve individual bits in a <see
     * cref="T:System.Collections.Specialized.BitVector32" /> that is set up as a bit array.</p>
     *
     * @return An integer containing the mask that can be used to retrieve the first bit in the <see
     * cref="T:System.Collections.Specialized.BitVector32" />.
     */
    public static int createMask() {
        // A series starts at bit 0, and nextMask then yields 2, 4, 8 and so on.
        return 1;
    }

    /**
     * <p>Creates a mask for the specified <see cref="T:System.Collections.Specialized.BitVector32" />, which can then be
     * used to retrieve an individual bit that is set up as a bit array.</p>
     *
     * @param previous An integer containing a previous mask in the series of masks defining the individual bits in a
     *                 <see cref="T:System.Collections.Specialized.BitVector32" />.
     * @return An integer containing a mask that can be used to retrieve a bit that immediately follows the bit retrieved
     * by the <paramref name="previous" /> mask in the <see cref="T:System.Collections.Specialized.BitVector32" />.
     */
    public static int nextMask(int previous) {
        // Zero restarts the series at bit 0; otherwise 0 << 1 would return 0 forever.
        if (previous == 0) {
            return 1;
        }

        // MIN_VALUE is bit 31, the last bit; shifting it left would give 0.
        if (previous == Integer.MIN_VALUE) {
            throw new InvalidOperationException("all bits set");
        }

        return previous << 1;
    }

    /**
     * <p>Creates a new <see cref="T:System.Collections.Specialized.BitVector32.Section" /> that represents the specified
     * section of the <see cref="T:System.Collections.Specialized.BitVector32" />.</p>
     *
     * @param data An integer with the maximum value for the section to be created.
     * @return A Section that represents the specified section of the <see
     * cref="T:System.Collections.Specialized.BitVector32" />.
     */
    public static Section createSection(short data) {
        // The empty predecessor (mask 0, offset 0) makes the new section start at bit 0.
        return createSection(data, new Section((short) 0, (short) 0));
    }

    /**
     * <p>Creates a new <see cref="T:System.Collections.Specialized.BitVector32.Section" /> that represents the specified
     * section of the <see cref="T:System.Collections.Specialized.BitVector32" /> that can start after the specified
     * section.</p>
     *
     * @param data    An integer containing the maximum value for the section to be created.
     * @param section The <see cref="T:System.Collections.Specialized.BitVector32.Section" /> that immediately precedes
     *                the section to be created.
     * @return A <see cref="T:System.Collections.Specialized.BitVector32.Section" /> that represents the specified
     * section of the <see cref="T:System.Collections.Specialized.BitVector32" /> that can start after the specified
     * section.
     */
    public static Section createSection(short data, Section section) {
        // data is the largest value the section must hold, so it must be at least 1.
        if (data < 1) {
            throw new ArgumentException("maxValue");
        }

        // figure out how many bits we need to represent data
        int bits = bitLength(data);
        // For example, a maxValue of 5 needs 3 bits, so the mask is 0b111 = 7 and the section
        // accepts 0..7, not only 0..5.
        int mask = (1 << bits) - 1;
        // The new section starts right after the previous one. For example, a previous mask of 7
        // at offset 4 gives offset 4 + 3 = 7.
        int offset = section.getOffset() + bitLength(section.getMask());

        // A section ending exactly at bit 32 is allowed; anything beyond that is rejected.
        if (offset + bits > 32) {
            throw new ArgumentException("Sections cannot exceed 32 bits in total");
        }
        // Both values fit in a short: the mask is at most 0x7FFF because data is a positive short,
        // and the offset is at most 31.
        return new Section(TypeUtil.narrowToShort(mask, 9),
                TypeUtil.narrowToShort(offset, 9));
    }

    @Override
    public boolean equals(Object o) {
        // Equal only to another BitVector32 holding the same 32 bits.
        return TypeUtil.isInstance(o, BitVector32.class)
                && data == TypeUtil.cast(o, BitVector32.class).data;
    }

    @Override
    public int hashCode() {
        return HashHelper.getHashCode(data);
    }

    /**
     * <p>Represents the specified <see cref="T:System.Collections.Specialized.BitVector32" /> as a <see
     * cref="T:System.String" />.</p>
     *
     * @return A string that represents the specified <see cref="T:System.Collections.Specialized.BitVector32" />.
     */
    @Override
    public String toString() {
        return describe(copy());
    }

    /**
     * <p>Represents the specified <see cref="T:System.Collections.Specialized.BitVector32" /> as a <see
     * cref="T:System.String" />.</p>
     *
     * @param value The object to be represented as a string.
     * @return A <see cref="T:System.String" /> that represents the <see cref="T:System.Collections.Specialized.BitVector32"
     * />.
     */
    public static String describe(BitVector32 value) {
        msStringBuilder sb = new msStringBuilder();

        sb.append("BitVector32{");

        // Walks from bit 31 down to bit 0, giving 32 digits with the most significant bit first. i
        // is a long so that 2^31 stays positive; as an int it would be negative and the loop would
        // end at once.
        for (long i = TypeUtil.convertValue(2147483648L, 10); i > 0L; i >>= 1) {
            sb.append((value.data & i) == 0L ? '0' : '1');
        }

        sb.append('}');

        return sb.toString();
    }

    /**
     * <p>Represents a section of the vector that contains an integer number.</p>
     */
    public static class Section extends AbstractWrapper {
        /**
         * mask is unshifted, and offset is the bit position of the section's lowest bit.
         */
        private short mask;
        private short offset;

        public Section() {

        }

        /**
         * Not public, so outside this package sections come from createSection or the empty
         * constructor.
         */
        Section(short mask, short offset) {
            this.mask = mask;
            this.offset = offset;
        }

        /**
         * <p>Determines whether two specified sections have the same value.</p>
         *
         * @param a The first <see cref="T:System.Collections.Specialized.BitVector32.Section" /> to compare.
         * @param b The second <see cref="T:System.Collections.Specialized.BitVector32.Section" /> to compare.
         * @return true if the two values are the same; otherwise, false.
         */
        public static boolean areEqual(Section a, Section b) {
            return a.mask == b.mask && a.offset == b.offset;
        }

        /**
         * <p>Determines whether two specified sections have different values.</p>
         *
         * @param a The first <see cref="T:System.Collections.Specialized.BitVector32.Section" /> to compare.
         * @param b The second <see cref="T:System.Collections.Specialized.BitVector32.Section" /> to compare.
         * @return true if the two values are different; otherwise, false.
         */
        public static boolean notEqual(Section a, Section b) {
            return a.mask != b.mask || a.offset != b.offset;
        }

        public short getMask() {
            return mask;
        }

        public short getOffset() {
            return offset;
        }

        /**
         * <p>Determines whether this instance and a specified object, which must also be a <see
         * cref="T:System.Collections.Specialized.BitVector32.Section" /> object, have the same value.</p>
         *
         * @param rhs An object to compare to this instance.
         * @return true if <paramref name="rhs" /> is a <see cref="T:System.Collections.Specialized.BitVector32.Section"
         * /> and has the same value as this instance; otherwise, false.
         */
        public boolean matches(Section rhs) {
            return mask == rhs.mask && offset == rhs.offset;
        }

        /**
         * <p>Determines whether this instance and a specified object have the same value.</p>
         *
         * @param o The object to compare to this instance.
         * @return true if <paramref name="o" /> is a <see cref="T:System.Collections.Specialized.BitVector32.Section" />
         * and has the same value as this instance; otherwise, false.
         */
        @Override
        public boolean equals(Object o) {
            if (!TypeUtil.isInstance(o, Section.class)) {
                return false;
            }
            // Compares against a copy of the other section; the result is the same as comparing
            // its fields directly.
            Section copy = TypeUtil.<Section>cast(o, Section.class).copy();
            return mask == copy.mask && offset == copy.offset;
        }

        /**
         * <p>Returns the hash code of this instance.</p>
         *
         * @return The generated hash code.
         */
        @Override
        public int hashCode() {
            // Uses only mask and offset, so equal sections always hash equally.
            return mask << offset;
        }

        /**
         * <p>Converts the value of this instance to a <see cref="T:System.String" />.</p>
         *
         * @return A <see cref="T:System.String" /> that represents this instance.
         */
        @Override
        public String toString() {
            return describe(copy());
        }

        /**
         * <p>Converts the value of the specified <see cref="T:System.Collections.Specialized.BitVector32.Section" /> to a
         * <see cref="T:System.String" />.</p>
         *
         * @param section The <see cref="T:System.Collections.Specialized.BitVector32.Section" /> to convert.
         * @return A <see cref="T:System.String" /> that represents the specified <see
         * cref="T:System.Collections.Specialized.BitVector32.Section" />.
         */
        public static String describe(Section section) {
            msStringBuilder sb = new msStringBuilder();

            sb.append("Section{0x");
            // Both fields are printed in hexadecimal. For example, a 3-bit section at offset 4
            // prints as "Section{0x7, 0x4}".
            sb.append(IntegerHelper.toString(section.getMask(), 16));

            sb.append(", 0x");
            sb.append(IntegerHelper.toString(section.getOffset(), 16));

            sb.append("}");

            return sb.toString();
        }

        /**
         * Overwrites rhs in place.
         */
        public void copyTo(Section rhs) {
            rhs.mask = mask;
            rhs.offset = offset;
        }

        public Section copy() {
            Section ret = new Section();
            copyTo(ret);
            return ret;
        }

        @Override
        public Object clone() {
            return copy();
        }

        public static boolean isEqual(Section a, Section b) {
            return a.matches(b);
        }

        @Override
        public Object Clone() {
            return copy();
        }

        @Override
        public void CloneTo(Object rhs) {
            // rhs must be a Section; any other type fails the cast.
            copyTo((Section) rhs);
        }
    }

    /**
     * Counts bits up to the highest set bit: 1 gives 1, 5 and 7 give 3, 8 gives 4, and 0 gives 0.
     */
    private static int bitLength(int maxValue) {
        int bits = 0;
        while ((maxValue >> bits) != 0) {
            bits++;
        }
        return bits;
    }

    public void copyTo(BitVector32 rhs) {
        rhs.data = this.data;
    }

    /**
     * Returns an independent vector with the same bits.
     */
    public BitVector32 copy() {
        BitVector32 r = new BitVector32();
        copyTo(r);
        return r;
    }

    @Override
    public Object clone() {
        return this.copy();
    }

    public static boolean areEqual(BitVector32 lhs, BitVector32 rhs) {
        return lhs.equals(rhs);
    }

    @Override
    public Object Clone() {
        return copy();
    }

    @Override
    public void CloneTo(Object rhs) {
        // rhs must be a BitVector32; any other type fails the cast.
        copyTo((BitVector32) rhs);
    }
}
