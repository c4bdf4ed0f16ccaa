/*
 * Encodes text in ANSI X12 mode, packing every three characters into two codewords through
 * toX12Value and appending them to outputBuffer, while pos[0] advances in place so the caller sees
 * how far encoding got. With switching enabled, selectEncodation is asked after each triplet, and
 * if it picks another mode the block ends with the unlatch codeword 254 and, unless that mode is
 * ASCII, its latch codeword. The zero to two characters left at the end are encoded in ASCII, and
 * on the last block the symbol capacity from findSymbolIndex decides whether an unlatch comes
 * first.
 */
package com.aspose.omr.datamatrix3;

import com.aspose.omr.System.StringHelper;
import com.aspose.omr.barcode4.EncodationMode;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.exceptions3.OmrException;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.symbolcapacity.CodewordCapacities;
import com.aspose.omr.symbology.EncodingModes;

public class AnsiX12Encoder extends EncoderBase
{
    protected char latchCodeword = 238;

    protected char unlatchCodeword = 254;

    private static final String charset = StringHelper.concat(new String[]
    {
        "\r", /* start index = 0 */
        "*",  /* 1 */
        ">",  /* 2 */
        " ",  /* 3 */
        "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", /* 4..13 */
        "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
        "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"/*14..39*/
    });

    @Override
    public EncodationMode encode(String string, int[] symbolIndex, int[] pos,
                                 ObjectList<Byte> outputBuffer, boolean enableSwitch, boolean isLastBlock)
    {
        String text = string;
        int textLength = text.length();

        EncodationMode result = EncodationMode.ANSIX12;

        // The loop runs only while at least three characters remain, so the tail handled below is
        // at most two characters.
        while (pos[0] < textLength - 2)
        {
            // encode 3 symbols
            int num = 1600 * (toX12Value((byte) text.charAt(pos[0]) & 0xFF) & 0xFF) +
                    40 * (toX12Value((byte) text.charAt(pos[0] + 1) & 0xFF) & 0xFF) +
                    ((toX12Value((byte) text.charAt(pos[0] + 2) & 0xFF)) & 0xFF) + 1;
            // For 23017 the high byte is 89 and the low byte 233.
            byte c1 = (byte) (num / 256);
            byte c2 = (byte) (num % 256);

            outputBuffer.addItem(Byte.valueOf(c1));
            outputBuffer.addItem(Byte.valueOf(c2));
            pos[0] = pos[0] + 3;

            if (!enableSwitch) continue;

            if (pos[0] == textLength)
                //just finished the string
                break;

            // Do we need to change encodation?
            result = selectEncodation(text, pos[0], EncodationMode.ANSIX12);
            if (result != EncodationMode.ANSIX12)
            {
                // add unlatch
                outputBuffer.addItem((byte) -2);
                // The unlatch (byte) -2, codeword 254, already returns to ASCII, so a latch is
                // written only for other target modes.
                if (result != EncodationMode.ASCII)
                    // needs latch
                    outputBuffer.addItem((byte) EncodingModes.latchFor(result));

                return result;
            }
        }

        int symbolsLeft = textLength - pos[0];

        if (isLastBlock)
        {
            int expectedSymbolsLeft = symbolsLeft;
            // Two leftover characters are counted as three codewords when the symbol is sized,
            // e.g. 10 codewords written plus 2 left asks findSymbolIndex for 13.
            if (expectedSymbolsLeft == 2)
            {
                expectedSymbolsLeft++;
            }

            // find new symbol index if neccessary
            if (symbolIndex[0] == -1)
            {
                symbolIndex[0] = findSymbolIndex(outputBuffer.size() + expectedSymbolsLeft);
            }

            // check if need to unlatch
            if (symbolsLeft > 1 || (CodewordCapacities.dataCodewords[symbolIndex[0]] > (outputBuffer.size() + symbolsLeft)))
            {
                // need unlatch if:
                // - having 1 character and can fit into a left capacity
                // - having 2 or more characters
                outputBuffer.addItem((byte) -2);
            }
        }
        else
        {
            outputBuffer.addItem((byte) -2);
        }

        // remaining symbols are encoded by the ascii encoder
        new AsciiEncoder().encodeAsciiRange(string, pos, symbolsLeft, outputBuffer);
        result = EncodationMode.ASCII;

        return result;
    }

    /**
     * Maps a character code to its X12 value: carriage return 0, '*' 1, '>' 2, space 3, digits 4
     * to 13 and A to Z 14 to 39; any other code throws OmrException.
     */
    private byte toX12Value(int b)
    {
        if (b == 0x0D)
        {
            return 0;
        }
        else
        {
            for (int i = 1; i < charset.length(); i++)
            {
                if (b == charset.charAt(i))
                {
                    return (byte) i;
                }
            }
            throw new OmrException(StringHelper.format("Symbol {0} is not valid for selected encoding.",
                    new Object[] { TypeUtil.boxChar((char) b) }));
        }
    }
}
