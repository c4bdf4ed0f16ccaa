/*
 * Encodes text in C40 mode: each character becomes one to four values from the basic or shift
 * sets, and each complete run of three values is packed into two codewords. pos[0] advances in
 * place, and with switching enabled selectEncodation is consulted when no value is waiting, at the
 * end of the text, or before a character of value 256. After the loop two leftover values are
 * padded with zero and packed, while a single leftover value is undone and its character encoded
 * in ASCII behind an unlatch. A latch to the next mode follows when text remains and that mode is
 * not ASCII.
 */
package com.aspose.omr.datamatrix3;

import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.msArgumentException;
import com.aspose.omr.barcode4.EncodationMode;
import com.aspose.omr.charsets.CharacterSets;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.symbolcapacity.CodewordCapacities;
import com.aspose.omr.symbology.EncodingModes;

public class C40Encoder extends EncoderBase
{
    /** The unlatch codeword */
    protected char unlatchCodeword = 254;

    // Shift value definitions
    protected byte shift1Value = 0;
    /**
     * Together with shift1Value 0, these prefix characters from shift sets 1 to 3; upperShiftValue
     * 30 follows shift 2 for codes above 127.
     */
    protected byte shift2Value = 1;
    protected byte shift3Value = 2;
    protected byte upperShiftValue = 30;

    // Character Sets
    // Basic Set
    protected String basicSet = "*** 0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    // 1st extended set
    protected String shift2Set = CharacterSets.shift2Chars;
    // 2nd extended set
    protected String shift3Set = "`abcdefghijklmnopqrstuvwxyz{|}~\u007f";

    /**
     * Compared with what selectEncodation returns, so the loop leaves only when a different mode
     * is chosen.
     */
    protected EncodationMode mode = EncodationMode.C40;

    @Override
    public EncodationMode encode(String string, int[] symbolIndex, int[] pos,
                                 ObjectList<Byte> outputBuffer, boolean enableSwitch, boolean isLastBlock)
    {
        String text = string;
        ObjectList<java.lang.Byte> buffer = new ObjectList<java.lang.Byte>();
        EncodationMode result = EncodationMode.ASCII;

        while (pos[0] < text.length())
        {
            // fill buffer with symbols
            buffer.addRange((Iterable<? extends Byte>) encodeChar(text.charAt(pos[0])));
            pos[0]++;

            // Every complete triplet is packed at once, so fewer than three values wait for later
            // characters.
            while (buffer.size() >= 3)
            {
                ObjectList<java.lang.Byte> packed = packTriplet(buffer);
                buffer.removeRange(0, 3);
                outputBuffer.addRange((Iterable<? extends Byte>) packed);
            }

            if (!enableSwitch) continue;

            // After the inner loop the buffer holds 0 to 2 values, so size % 3 == 0 means nothing
            // is waiting; 256 is the value SegmentParser treats as an ASCII block marker.
            if (buffer.size() % 3 == 0 || pos[0] == text.length() || text.charAt(pos[0]) == 256)
            {
                // Do we need to change encodation?
                result = selectEncodation(text, pos[0], mode);
                if (result != mode)
                    break;
            }
        }

        // if buffer has 2 characters left
        if (buffer.size() == 2)
        {
            // The pad value 0 is the same as shift1Value.
            buffer.addItem((byte) 0);
            ObjectList<java.lang.Byte> packed = packTriplet(buffer);
            buffer.removeRange(0, 3);
            outputBuffer.addRange((Iterable<? extends Byte>) packed);
        }

        // buffer now should have 0 or 1 character
        ObjectList<java.lang.Byte> remainder = new ObjectList<java.lang.Byte>();

        // At most one value remains here; stepping pos[0] back by it makes the ASCII encoder redo
        // the character it came from.
        pos[0] = pos[0] - buffer.size();
        new AsciiEncoder().encodeAsciiRange(string, pos, buffer.size(), remainder);

        // see if it is needed to unlatch
        if (isLastBlock)
        {
            int expectedSymbolsLeft = remainder.size();
            // Two ASCII codewords are counted as three when sizing the symbol, as in the X12 tail.
            if (expectedSymbolsLeft == 2)
                expectedSymbolsLeft++;

            if (pos[0] == text.length() && symbolIndex[0] == -1)
                symbolIndex[0] = findSymbolIndex(outputBuffer.size() + expectedSymbolsLeft);

            // symbolIndex[0] is read only when pos[0] equals the text length, where it was set
            // just above if still -1; the unlatch is skipped only when the text is done, at most
            // one codeword remains and the written total reaches the capacity.
            if (pos[0] != text.length() || pos[0] == text.length() && remainder.size() > 1 || (pos[0] == text.length() && outputBuffer.size() + expectedSymbolsLeft < CodewordCapacities.dataCodewords[symbolIndex[0]]))
                // need unlatch if:
                // - can fit all symbols
                // - have 2 and more symbols
                outputBuffer.addItem((byte) unlatchCodeword);
        }
        else
        {
            // always unlatch if not last block
            outputBuffer.addItem((byte) unlatchCodeword);
        }
        outputBuffer.addRange((Iterable<? extends Byte>) remainder);

        // check if finished
        if (result != EncodationMode.ASCII && pos[0] != text.length())
            // needs latch
            outputBuffer.addItem((byte) EncodingModes.latchFor(result));

        return result;
    }
    
	/**
	 * Packs three values as 1600*v0 + 40*v1 + v2 + 1 split into high and low bytes; [1, 30, 0]
	 * gives 2801, i.e. 10 and 241. Fewer than three values give an empty list.
	 */
	private ObjectList<java.lang.Byte> packTriplet(ObjectList<java.lang.Byte> values)
    {
        if (values.size() < 3) return new ObjectList<java.lang.Byte>();

        int num = 1600 * (values.getItem(0) & 0xFF) + 40 * (values.getItem(1) & 0xFF) +
                (values.getItem(2) & 0xFF) + 1;
        int c1 = num / 256;
        int c2 = num % 256;

        ObjectList<java.lang.Byte> result = new ObjectList<java.lang.Byte>();
        result.addItem((byte) c1);
        result.addItem((byte) c2);
        return result;
    }
    
    /**
     * Codes above 127 first get shift 2 and upper shift and lose 128, then a shift prefix for sets
     * 1 to 3 and the index in the set are added; e.g. 9 gives [0, 9] and 137 gives [1, 30, 0, 9].
     * A code found in no set throws msArgumentException.
     */
    private ObjectList<java.lang.Byte> encodeChar(int c)
    {
        ObjectList<java.lang.Byte> result = new ObjectList<java.lang.Byte>();
        if (c > 127)
        {
            // Shift 2 followed by Upper Shift
            result.addItem(shift2Value);
            result.addItem(upperShiftValue);
            c -= 128;
        }
        int charSet = findSet(c);
        switch (charSet)
        {
        case 1:
            result.addItem(shift1Value);
            break;
        case 2:
            result.addItem(shift2Value);
            break;
        case 3:
            result.addItem(shift3Value);
            break;
        }
        int val = indexInSet(c, charSet);
        
        if (val < 0) throw new msArgumentException(StringHelper.format("Incorrect value {0} for C40 Shift {1} set.",
            new Object[] { TypeUtil.boxInt(c), TypeUtil.boxInt(charSet) }));
        result.addItem((byte) val);

        return result;
    }

    /**
     * The basic-set search starts at index 3 so that space is 3, digits 4 to 13 and A to Z 14 to
     * 39; shift 1 maps codes 0 to 31 to themselves, and -1 means not found.
     */
    private int indexInSet(int c, int charSet)
    {
        switch (charSet)
        {
        case 0: // basic set
            for (int i = 3; i < basicSet.length(); i++)
                if (c == basicSet.charAt(i))
                    return ((byte) i) & 0xFF;
            break;
        case 1: // shift 1
            if (c >= 0 && c <= 31)
                return ((byte) c) & 0xFF;
            break;
        case 2: // shift 2
            for (int i = 0; i < this.shift2Set.length(); i++)
                if (c == this.shift2Set.charAt(i))
                    return ((byte) i) & 0xFF;
            break;
        case 3: // shift 3
            for (int i = 0; i < this.shift3Set.length(); i++)
                if (c == this.shift3Set.charAt(i))
                    return ((byte) i) & 0xFF;
            break;
        }
        return -1;
    }

    /**
     * Codes up to 31 go to set 1, then shift2Set and shift3Set are searched in that order, and
     * anything else is taken as basic set 0 and checked later by indexInSet.
     */
    private int findSet(int c)
    {
        if (c <= 31) return 1;

        for (int i = 0; i < shift2Set.length(); i++)
            if (c == shift2Set.charAt(i))
                return 2;

        for (int i = 0; i < shift3Set.length(); i++)
            if (c == shift3Set.charAt(i))
                return 3;

        return 0;
    }
}
