/*
 * Copies characters as single bytes into a block that gets a length header and a position-based
 * randomization before it is appended to outputBuffer, the Data Matrix Base 256 layout. Switching
 * is checked after each character with BASE_256 as the current mode, and copying stops once
 * another mode is chosen; a latch codeword follows when text remains and that mode is not ASCII.
 * On the last block the symbol size decides whether the header holds the length or a single 0.
 */
package com.aspose.omr.datamatrix3;

import com.aspose.omr.barcode4.EncodationMode;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.symbolcapacity.CodewordCapacities;
import com.aspose.omr.symbology.EncodingModes;

public class AsciiEncoder2 extends EncoderBase
{
    @Override
    public EncodationMode encode(String string, int[] symbolIndex, int[] pos,
                                 ObjectList<java.lang.Byte> outputBuffer, boolean enableSwitch, boolean isLastBlock)
    {
        String text = string;
        int textLength = text.length();

        ObjectList<java.lang.Byte> currentBuffer = new ObjectList<java.lang.Byte>();
        EncodationMode result = EncodationMode.ASCII;
        // add each character to buffer until another encodation is selected
        while (pos[0] < textLength)
        {
            currentBuffer.addItem((byte) text.charAt(pos[0]));
            pos[0]++;
            if (!enableSwitch)
            {
                // if switching is disabled - just continue adding and converting chars
                continue;
            }
            result = selectEncodation(text, pos[0], EncodationMode.BASE_256);
            if (result != EncodationMode.BASE_256)
            {
                break;
            }
        }

        // add place holder
        if (isLastBlock)
        {
            if (pos[0] == textLength)
            {
                if (symbolIndex[0] == -1)
                {
                    // The extra one reserves room for a one-byte header.
                    symbolIndex[0] = findSymbolIndex(outputBuffer.size() + currentBuffer.size() + 1);
                }
            }
            if (symbolIndex[0] >= 0
            		&& CodewordCapacities.dataCodewords[symbolIndex[0]] == (outputBuffer.size() + currentBuffer.size() + 1))
            {
                currentBuffer.insertItem(0, (byte) 0);
            }
        }

        // check if needed insert sized header
        if (symbolIndex[0] == -1 || (symbolIndex[0] >= 0 && CodewordCapacities.dataCodewords[symbolIndex[0]] > (outputBuffer.size() + currentBuffer.size() + 1)))
        {
            // insert header
            int bufferSize = currentBuffer.size();
            // Lengths below 250 take one byte; longer ones take two, e.g. 300 gives 250 (300 / 250
            // + 249) and 50 (300 % 250).
            if (bufferSize < 250)
            {
                currentBuffer.insertItem(0, (byte) bufferSize);
            }
            else
            {
                currentBuffer.insertItem(0, (byte) (bufferSize / 250 + 249));
                currentBuffer.insertItem(1, (byte) (bufferSize % 250));
            }
        }

        // randomize characters and add to output
        currentBuffer = randomize(currentBuffer, outputBuffer.size() + 1);
        outputBuffer.addRange((Iterable<? extends Byte>) currentBuffer);

        // check if finished
        if (pos[0] != textLength && result != EncodationMode.ASCII)
            // needs latch
            outputBuffer.addItem((byte) EncodingModes.latchFor(result));

        return result;
    }

    /**
     * Adds (149 * position mod 255) + 1, a value from 1 to 255, to each byte and wraps above 255;
     * at position 2 the addend is 44, so 250 becomes 38.
     */
    private ObjectList<java.lang.Byte> randomize(ObjectList<java.lang.Byte> buffer, int offset)
    {
        ObjectList<Byte> result = new ObjectList<Byte>();

        for (int i = 0; i < buffer.size(); i++)
        {
            int r = 149 * (offset + i) % 255 + 1;
            int temp = (buffer.getItem(i) & 0xFF) + r;
            if (temp <= 255)
            {
                result.addItem(((byte) temp));
            }
            else
            {
                result.addItem(((byte) (temp - 256)));
            }
        }

        return result;
    }
}
