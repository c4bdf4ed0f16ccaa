/*
 * Turns the data bits of an encode context into a MicroQR module matrix in two steps that must run
 * in this order. prepareMatrix pads the bits and replaces them in the context with data plus error
 * correction bits. buildMatrix then draws the fixed patterns and the format information and lays
 * out the prepared bits under one mask. A second bitmap, reserved, is handed to every drawing
 * step, and data placement writes only where it is still 0. Padding, error correction, pattern
 * drawing and masking come from QrEncoder.
 */
package com.aspose.omr.qrcode2;

import com.aspose.omr.barcode4.ErrorCorrectionLevel2;
import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.textcodec.BitUtils;

/**
 * Builds the module matrix of a MicroQR symbol: one finder pattern in the top-left corner, timing
 * patterns along row 0 and column 0, and 15 format bits beside the finder pattern.
 */
class QrMatrixBuilder extends QrEncoder
{
    /** The QR Code mask patterns that MicroQR masks 0 to 3 use. */
    private static final int[] MASKS = {1, 4, 6, 7};

    /**
     * Pads the data bits of the context and appends the error correction bits. M1 and M3 end their
     * data with a 4-bit codeword, which takes 4 zero bits for the error correction only.
     */
    public void prepareMatrix(EncodeContext context)
    {
        // Codewords are built from the padded bits eight at a time, the first bit the most
        // significant, and bits past the end count as 0. For M1, 20 data bits give (20 + 7) / 8 =
        // 3 codewords, the last holding 4 data bits and 4 zeros.
        ObjectList<Byte> dataBits = padData(context.spec, context.dataBits);
        int codewordCount = context.spec.group1DataCodewords;
        Byte[] codewords = new Byte[codewordCount];
        for (int i = 0; i < codewordCount; i++)
        {
            int value = 0;
            for (int j = 0; j < 8; j++)
            {
                int index = i * 8 + j;
                value = (value << 1) | (index < dataBits.size() ? dataBits.getItem(index) & 1 : 0);
            }
            codewords[i] = (byte) value;
        }

        // The result keeps the data bits themselves, not the zero-filled codewords, so for M1 it
        // holds 20 data bits plus 2 * 8 EC bits, 36 bits in all.
        ObjectList<Byte> result = new ObjectList<Byte>(dataBits);
        for (byte ecCodeword : computeEcc(codewords, context.spec.ecCodewordsPerBlock))
        {
            for (byte bit : BitUtils.toBits(ecCodeword & 0xFF, 8))
            {
                result.add(bit);
            }
        }
        // The context's bit list is replaced by the protected one, so prepareMatrix runs once per
        // context before buildMatrix.
        context.dataBits = result;
    }

    /**
     * Draws the function patterns, the format information for the mask and the data bits of a
     * prepared context.
     */
    public ByteBitmap buildMatrix(EncodeContext context, int maskNo)
    {
        int size = context.spec.width;
        ByteBitmap matrix = new ByteBitmap(size, size);
        ByteBitmap reserved = new ByteBitmap(size, size);

        drawFinderPattern(0, 0, matrix, reserved);
        drawHorizontalSeparator(0, 7, matrix, reserved);
        drawVerticalSeparator(7, 0, matrix, reserved);
        // Timing patterns start after the separator, dark on even positions.
        for (int i = 8; i < size; i++)
        {
            setModule(matrix, reserved, (i + 1) % 2, 0, i);
            setModule(matrix, reserved, (i + 1) % 2, i, 0);
        }

        // Bits 0 to 7 run down column 8 from row 1, bits 14 to 8 along row 8 from column 1.
        int format = encodeFormat(context, maskNo);
        for (int i = 0; i < 8; i++)
        {
            setModule(matrix, reserved, (format >> i) & 1, i + 1, 8);
        }
        for (int i = 0; i < 7; i++)
        {
            setModule(matrix, reserved, (format >> (14 - i)) & 1, 8, i + 1);
        }

        // MASKS maps the MicroQR mask number 0 to 3 to the QR Code pattern that placement applies;
        // mask 2, for example, uses pattern 6.
        placeMicroDataBits(context.dataBits, MASKS[maskNo], matrix, reserved);
        return matrix;
    }

    @Override
    protected int getTerminatorBits(int version)
    {
        // 3, 5, 7 and 9 zero bits for M1 to M4.
        return 2 * version + 1;
    }

    /**
     * Symbol number and mask in 5 bits, then 10 BCH bits, xored with 0x4445.
     */
    private int encodeFormat(EncodeContext context, int maskNo)
    {
        // Symbol numbers run 0 for M1, then by level: M2 gives 1 (L) or 2 (M), M3 gives 3 or 4,
        // and M4 gives 5, 6 or 7 (Q).
        int symbolNumber = context.version == 1 ? 0 : 2 * context.version - 3;
        if (context.version > 1 && context.ecLevel != ErrorCorrectionLevel2.LEVEL_L)
        {
            symbolNumber += context.ecLevel == ErrorCorrectionLevel2.LEVEL_M ? 1 : 2;
        }
        // Two bits of mask sit below the symbol number: M2 at level L with mask 1 gives 1 << 2 | 1
        // = 5.
        int data = (symbolNumber << 2) | maskNo;
        return ((data << 10) | encodeBch(data, 0x537)) ^ 0x4445;
    }

    /**
     * Places the bits in the free modules in two-column zigzag order from the bottom-right corner,
     * applying the mask. Unlike QR Code, no column is skipped, since the timing pattern lies in
     * column 0.
     */
    private void placeMicroDataBits(ObjectList<Byte> dataBits, int maskNo, ByteBitmap matrix, ByteBitmap reserved)
    {
        int size = matrix.width;
        int index = 0;
        boolean upward = true;
        // Column pairs run from size - 1 down to 1: for size 11 they are 10-9, 8-7 and so on to
        // 2-1, and column 0 is never visited.
        for (int right = size - 1; right > 0; right -= 2)
        {
            for (int step = 0; step < size; step++)
            {
                // The row direction flips after each pair, starting upward from the bottom row;
                // within a row the right column is filled before the left.
                int row = upward ? size - 1 - step : step;
                for (int delta = 0; delta < 2; delta++)
                {
                    int column = right - delta;
                    if (0 == (reserved.getValue(column, row) & 0xFF))
                    {
                        // Once the bits run out, the remaining free modules get bit 0, which the
                        // mask may still turn dark.
                        int bit = index < dataBits.size() ? dataBits.getItem(index++) & 0xFF : 0;
                        setModule(matrix, reserved, maskBit(maskNo, bit, column, row), row, column);
                    }
                }
            }
            upward = !upward;
        }
    }
}
