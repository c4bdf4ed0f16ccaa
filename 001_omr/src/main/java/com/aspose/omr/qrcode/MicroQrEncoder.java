/*
 * Implements the Micro QR variant of the QR encoder by overriding its codeword, penalty,
 * pattern-drawing and bit-placement steps. Error correction bytes are computed over the packed
 * data and appended as bits after the data bits. Two bitmaps travel together: match holds module
 * colours, and mask_fp marks modules already taken by fixed or function patterns. Timing and data
 * placement write only where mask_fp is still zero, so modules recorded there earlier keep their
 * values. Format information is built from the version, error correction level and mask, then
 * written bit by bit to fixed positions.
 */
package com.aspose.omr.qrcode;

import com.aspose.omr.System.Sequences;
import com.aspose.omr.barcode4.ErrorCorrectionLevel2;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.exceptions3.OmrException;
import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.textcodec.BitUtils;

class MicroQrEncoder extends QrEncoder {
    @Override
    protected ObjectList<Byte> interleaveBlocks (QrSpec.QrSpecParams params, ObjectList<Byte> data) {
        ObjectList<Byte> result = new ObjectList<>();

        // The input is a list of single bits, so its length must be a whole number of 4-bit units.
        if (data.size() % 4 != 0)
            throw new OmrException("MicroQrEncodeRSModules data is not alignment to 4 bits");

        int eccCodewords = params.eccCodewords;
        int dataCodewords = params.dataCodewords;
        // The ECC count used below was read before calculate() runs.
        params.calculate();

        // Groups the bits into 8-bit bytes for the ECC computation, then returns the data bits
        // followed by each ECC byte expanded to 8 bits.
        byte[] ecc = computeEcc(BitUtils.packBits(data.toArray(new Byte[0]), 8).toArray(new Byte[0]), eccCodewords);
        result.addRange(data);
        for (int i = 0; i < eccCodewords; i++) {
            // The 0xff mask turns the signed byte into 0..255 before it is split into bits.
            byte[] codeWord = BitUtils.toBits(ecc[i] & 0xff, 8);
            for (byte b : codeWord)
                result.add(b);
        }
        return result;
    }

    @Override
    protected int getTerminatorBits (int capacity) {
        return QrSpec.TERMINATOR_BITS[capacity];
    }

    @Override
    protected int computePenalty (ByteBitmap bytemap) {
        int cntBlock = 0;
        int cntHalf = 0;
        // Counts dark modules in the last column and, below, in the last row, each skipping index
        // 0.
        int lastBit = bytemap.width - 1;
        for (int y = 1; y < bytemap.height; ++y)
            if (0 < (bytemap.getValue(lastBit, y) & 0xff))
                ++cntBlock;
        int lastRow = bytemap.height - 1;
        for (int x = 1; x < bytemap.width; ++x) {
            if (0 < (bytemap.getValue(x, lastRow) & 0xff))
                ++cntHalf;
        }
        // The smaller count is weighted by 16. For example, 3 dark in the column and 5 in the row
        // give 3*16+5 = 53.
        int full = cntBlock <= cntHalf ? cntBlock * 16 + cntHalf : cntHalf * 16 + cntBlock;
        // Subtracting from Integer.MAX_VALUE makes a higher score give a lower penalty value.
        return Integer.MAX_VALUE - full;
    }

    @Override
    protected void drawFunctionPatterns (QrSpec.QrSpecParams params, int mask, ByteBitmap match, ByteBitmap mask_fp) {
        ObjectList<Byte> formatInfo = encodeFormatInfo(params.errorCorrectionLevel, mask, params.version);
        // The format bits are written through drawVersionInfo at the format positions.
        drawVersionInfo(formatInfo, match, mask_fp);
    }

    @Override
    protected void drawFixedPatterns (QrSpec.QrSpecParams params, ByteBitmap match, ByteBitmap mask_fp) {
        drawFinderPatterns(match, mask_fp);
        drawTimingPatterns(match, mask_fp);
    }

    protected void drawFinderPatterns (ByteBitmap match, ByteBitmap mask_fp) {
        int len = match.width;
        int fmSize = QrSpec.FINDER_PATTERN[0].length;
        int flSize = QrSpec.SEPARATOR_PATTERN[0].length;
        drawFinderPattern(0, 0, match, mask_fp); // draw finder pattern at (0,0)
        drawHorizontalSeparator(0, flSize - 1, match, mask_fp);
        drawVerticalSeparator(QrSpec.VERTICAL_SEPARATOR.length, 0, match, mask_fp);
    }

    protected void drawTimingPatterns (ByteBitmap match, ByteBitmap mask_fp) {

        int len = match.width;

        for (int i = 8; i < len; i++) {
            // Alternates colours starting with 1 at i = 8, then 0 at i = 9, and so on.
            int color = (i + 1) % 2;
            // Fills the top row and then the left column, but only at modules not yet marked in
            // mask_fp.
            if (0 == (mask_fp.getValue(i, 0) & 0xff))
                setModule(match, mask_fp, color, 0, i);
            if (0 == (mask_fp.getValue(0, i) & 0xff))
                setModule(match, mask_fp, color, i, 0);
        }
    }

    /**
     * Place "bitStream" into the bytemap.
     */
    @Override
    protected void placeDataBits (ObjectList<Byte> bitStream, int mask, ByteBitmap matchBitmap, ByteBitmap mask_fp) {
        int bit, bitIndex = 0;
        int matchSize = matchBitmap.width;
        int direction = -1;
        // Starts at the last row; a direction of -1 walks toward row 0.
        int y = matchSize - 1;

        // Walks two-column strips from the right edge. For width 11 the strips are (10,9), (8,7) …
        // (2,1), so column 0 is never used for data.
        for (int right = matchSize - 1; right > 1; right -= 2) {// start at the right top
            for (; y >= 0 && y < matchSize; y += direction) {
                for (int xOffset = 0; xOffset < 2; ++xOffset) {
                    int x = right - xOffset;

                    // skip already placed modules
                    if (0 != (mask_fp.getValue(x, y) & 0xff))
                        continue;

                    // Each free module consumes the next bit, so the stream must hold at least one
                    // bit per free module.
                    bit = bitStream.getItem(bitIndex++) & 0xff;

                    // setModule takes the row before the column; maskBit applies the chosen mask
                    // at (x, y).
                    setModule(matchBitmap, mask_fp, maskBit(mask, bit, x, y), y, x);
                }
            }
            // y has just run one step past the edge, so reversing and stepping once brings it back
            // to the first or last row.
            direction = -direction;
            y += direction;
        }
    }

    protected void drawVersionInfo (ObjectList<Byte> bitArray, ByteBitmap match, ByteBitmap mask_fp) {
        int matchSize = match.width;
        for (int i = 0; i < bitArray.size(); i++) {
            // Bits are written in reverse, so the last bit of the list goes to the first position.
            int bit = bitArray.getItem(bitArray.size() - 1 - i) & 0xff;
            int x1 = QrSpec.FORMAT_INFO_POSITIONS[i][0];
            int y1 = QrSpec.FORMAT_INFO_POSITIONS[i][1];
            setModule(match, mask_fp, bit, y1, x1);
        }
    }

    /**
     * @param ecc - error correction level
     * @param mask - mask pattern
     * @param version - MicroQR version
     * @return - encoded format information bits with BCH-error correction
     */
    protected ObjectList<Byte> encodeFormatInfo (final ErrorCorrectionLevel2 ecc, final int mask, final int version) {
        ObjectList<Byte> result = new ObjectList<Byte>();
        int formatData = getFormatDataBits(ecc, mask, version);
        // The 5 data bits plus the 10 bits returned by encodeBch form 15 format bits.
        int intFormat = encodeBch(formatData, 1335);

        result.addRange(Sequences.toIterable(Sequences.of(BitUtils.toBits(formatData, 5))));
        result.addRange(Sequences.toIterable(Sequences.of(BitUtils.toBits(intFormat, 10))));
        // All 15 bits are then XORed with this fixed pattern.
        return xorWithMask(result, new int[] {1, 0, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 1, 0, 1});
    }

    protected int getFormatDataBits (final ErrorCorrectionLevel2 ecc, final int pattern, final int version) {
        // symbol number from version and error correction level
        int formatVersion = 0;
        // Maps version and level to a symbol number 0..7. Version 1 ignores the level.
        switch (version) {
        case 1:
            formatVersion = 0;
            break;
        case 2:
            if (ecc == ErrorCorrectionLevel2.LEVEL_L)
                formatVersion = 1;
            if (ecc == ErrorCorrectionLevel2.LEVEL_M)
                formatVersion = 2;
            break;
        case 3:
            if (ecc == ErrorCorrectionLevel2.LEVEL_L)
                formatVersion = 3;
            if (ecc == ErrorCorrectionLevel2.LEVEL_M)
                formatVersion = 4;
            break;
        case 4:
            if (ecc == ErrorCorrectionLevel2.LEVEL_L)
                formatVersion = 5;
            if (ecc == ErrorCorrectionLevel2.LEVEL_M)
                formatVersion = 6;
            if (ecc == ErrorCorrectionLevel2.LEVEL_Q)
                formatVersion = 7;
            break;
        default:
            throw new OmrException("Incorrect MicroQR version");
        }
        int formatMask = 0;
        // Only mask patterns 1, 4, 6 and 7 are accepted, coded as 0..3.
        switch (pattern) {
        case 1:
            formatMask = 0;
            break;
        case 4:
            formatMask = 1;
            break;
        case 6:
            formatMask = 2;
            break;
        case 7:
            formatMask = 3;
            break;
        default:
            throw new OmrException("Incorrect mask pattern for MicroQR");
        }
        // For example, version 3 at LEVEL_M (symbol 4) with pattern 6 (code 2) gives (4<<2)|2 =
        // 18.
        int formatData = (formatVersion << 2) | formatMask;
        return formatData;
    }

}
