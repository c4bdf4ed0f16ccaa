/*
 * Decodes a QR symbol's sampled module grid into a LinearSymbol. Each public decode method
 * resamples the image in its own way, binarizes the result with one or more thresholds, flips it
 * with invertMatrix and passes it to buildResult, returning the first non-null attempt.
 * buildResult unmasks the grid and reads codewords in column-pair zigzag order, skipping cells
 * marked in a per-version template. It then splits the codewords into Reed-Solomon blocks,
 * corrects each block and parses the data into text. Every method is static and no state is shared
 * between calls; the Indices fields carry the symbol version (vertex1), the fecLevel index
 * (vertex2) and the mask pattern (vertex3).
 */
package com.aspose.omr.qrcode;

import com.aspose.omr.System.Text.msStringBuilder;
import com.aspose.omr.barcode.QrTables;
import com.aspose.omr.barcode4.ErrorCorrectionLevel2;
import com.aspose.omr.barcode4.SymbolVersion2;
import com.aspose.omr.bitmap.PointF;
import com.aspose.omr.bitmap.Size;
import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.bitmap4.ColorGrid;
import com.aspose.omr.bitmap4.ObjectBitmap;
import com.aspose.omr.decoding3.BitStream;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.reedsolomon.GaloisField;
import com.aspose.omr.reedsolomon.ReedSolomonDecoder;
import com.aspose.omr.binarize2.QuadDoubles;
import com.aspose.omr.binarize2.Thresholder;
import com.aspose.omr.interpolation.Interpolator;
import com.aspose.omr.interpolation.GridRasterizer;
import com.aspose.omr.interpolation.GridResampler;
import com.aspose.omr.qr.segment.QrSegmentDecoder;
import com.aspose.omr.runtime.Debug;

// Stateless orchestrator that turns a QrSymbol into a LinearSymbol. Several
// decode attempts are tried in order (warp variants, grid shifts and
// binarization variants), driving GridLocator/Interpolator/Thresholder/Warper.
class QrMatrixDecoder {

    /**
     * Sets every cell of the height-by-width rectangle at (left, top) to 1 with no clipping, so
     * callers must keep the rectangle inside the bitmap.
     */
    private static void fillRect(ByteBitmap bitmap, int top, int left, int height, int width) {
        final int right = left + width;
        final int bottom = top + height;
        byte[] bmp = bitmap.data;
        int stride = bitmap.width;
        for (int y = top + 0; y < bottom; y++)
            for (int x = left + 0; x < right; x++)
                bmp[x + y * stride] = (byte) 1;
    }

    /**
     * symbolVer must be 1 or higher because it selects table row symbolVer - 1; the same
     * coordinates serve for both rows and columns of alignment-pattern centres.
     */
    private static ObjectList<Integer> getAlignmentPositions(int symbolVer) {
        int[] positions = QrTables.qr_alignment[symbolVer - 1];
        ObjectList<Integer> poses = new ObjectList<Integer>();
        // A negative entry ends the list of positions
        for (int i = 0; i < positions.length; i++) {
            int pos = positions[i];
            if (pos < 0)
                break;
            poses.add(Integer.valueOf(pos + 0));
        }
        return poses;
    }

    /**
     * Get structural part of symbol, function patterns (finder, format, version, and
     * alignment patterns)
     *
     * @param symbolVer symbol version
     * @return Bitmap with all function patterns as 1s and the rest of the data as 0s
     */
    private static ByteBitmap createVersionTemplate(int symbolVer) {
        // Side length grows by 4 modules per version: version 1 gives 21 and version 7 gives 45.
        final int symbolSize = 17 + 4 * symbolVer;
        // The 9-module corner square covers a 7-module finder, its 1-module separator and the
        // format-information row and column beside it; alignment blocks are 5x5 and centred on
        // their coordinate, hence the fpSize / 2 offset.
        final int fpSize = 5;
        final int foSize = 9;
        ByteBitmap template = new ByteBitmap(symbolSize, symbolSize);
        //Set a marker at the top-left too
        fillRect(template, 0, 0, foSize, foSize);
        //Set markers at the bottom-left and top-right
        int br = template.width - (foSize - 1);
        // br is width - 8, so for a 21-module symbol the top-right block spans columns 13..20 over
        // rows 0..8 and the bottom-left block spans rows 13..20 over columns 0..8; both are one
        // module narrower than the top-left block along the edge they touch.
        fillRect(template, 0, br, foSize, foSize - 1);
        fillRect(template, br, 0, foSize - 1, foSize);
        //Set alignment pattern positions
        ObjectList<Integer> pattern_pos = getAlignmentPositions(symbolVer);
        int size = pattern_pos.size();
        // Pairs every coordinate with every other, with i giving the row (top) and j the column
        // (left); the three skipped pairs, (first, first), (first, last) and (last, first), fall
        // on the finder corners.
        for (int i = 0; i < size; i++) {
            int top = pattern_pos.get(i) - fpSize / 2;
            for (int j = 0; j < size; j++) {
                if (i == 0 && (j == 0 || j == size - 1) || i == size - 1 && j == 0)
                    continue; //Skip finder patterns

                int left = pattern_pos.get(j) - fpSize / 2;
                fillRect(template, top, left, fpSize, fpSize);
            }
        }
        //Set timing patterns
        fillRect(template, foSize, 6, symbolSize - foSize * 2 + 1, 1);
        // This strip fills row 6 between the corner blocks: for 21 modules it covers columns 9..12
        // (length 21 - 18 + 1 = 4), ending just before the top-right block at column 13; the line
        // above fills column 6 over the same span of rows.
        fillRect(template, 6, foSize, 1, symbolSize - foSize * 2 + 1);
        //Reserve space for version info depending on the version
        if (symbolVer > 6) {
            // From version 7 on, two 6x3 version-information areas are reserved; this one covers
            // rows 0..5 at columns size - 11 to size - 9, just left of the top-right block, which
            // is columns 34..36 for version 7 (size 45); the next line mirrors it at rows 34..36,
            // columns 0..5.
            fillRect(template, 0, symbolSize - 3 - foSize + 1, 6, 3);
            fillRect(template, symbolSize - 3 - foSize + 1, 0, 3, 6);
        }
        return template;
    }

    /**
     * Holds one Reed-Solomon block after deinterleaving: the first codewordCount entries of
     * codewords are data and the rest are correction codewords, a split deinterleaveAndCorrect
     * relies on.
     */
    static class DataBlock {

        // Number of data codewords in the block
        final int codewordCount;

        // Codewords including RS EC codewords
        final byte[] codewords;

        DataBlock(int codewordCount, byte[] codewords) {
            this.codewordCount = codewordCount;
            this.codewords = codewords;
        }
    }

    /**
     * Divides the qr_codewords entry evenly over all blocks of both groups, rounding down;
     * splitBlocks adds this count to every block and subtracts it again to get maxDataLen, so it
     * is the trailing correction part of each block. Example: an entry of 72 over 2 + 2 blocks
     * gives 18.
     */
    private static int getDataCodewordsPerBlock(int symbolVer, int fecLevel) {
        return QrTables.qr_codewords[symbolVer - 1][fecLevel]
            / (QrTables.qr_max_group1[symbolVer - 1][fecLevel] + QrTables.qr_max_group2[symbolVer - 1][fecLevel]);
    }

    /**
     * Spreads whatever the total has beyond the qr_codewords entry over all blocks; splitBlocks
     * stores the result as codewordCount, rounded down for group 1 and, with includeRemainingBits,
     * one higher for group 2 when the division leaves a remainder. Example: total 134 and entry 72
     * leave 62 over 4 blocks, giving 15 without the flag and 16 with it.
     */
    private static int getBlockCount(int symbolVer, int fecLevel, boolean includeRemainingBits) {
        int ecCodewords =
            QrTables.qr_total_codewords[symbolVer - 1] - QrTables.qr_codewords[symbolVer - 1][fecLevel];
        int blockCount = ecCodewords / (QrTables.qr_max_group1[symbolVer - 1][fecLevel]
            + QrTables.qr_max_group2[symbolVer - 1][fecLevel]);
        if (includeRemainingBits && ecCodewords
            % (QrTables.qr_max_group1[symbolVer - 1][fecLevel]
            + QrTables.qr_max_group2[symbolVer - 1][fecLevel])
                != 0) {
            blockCount++;
        }
        return blockCount;
    }

    /**
     * split a byte array into interleaved data blocks
     *
     * @param dataBytes Array of data of interleaves data blocks and error correction blocks separated
     * @return array of the interleaved data blocks
     */
    private static DataBlock[] splitBlocks(byte[] dataBytes, int symbolVer, int fecLevel) {
        // The assert ties the input length to the table total, and every byte is consumed once
        // below: with blocks of 33, 33, 34 and 34 codewords, the data rounds take 15 x 4 = 60
        // bytes, the extra-byte loop takes 2 and the correction rounds take 18 x 4 = 72, which is
        // 134 in all; at least one block must exist because blocks[0] is read.
        Debug.assertTrue(dataBytes.length == QrTables.qr_total_codewords[symbolVer - 1]);
        //Generate interleaved data blocks
        int numBlocks = 0;
        numBlocks += QrTables.qr_max_group1[symbolVer - 1][fecLevel];
        numBlocks += QrTables.qr_max_group2[symbolVer - 1][fecLevel];
        DataBlock[] blocks = new DataBlock[numBlocks];
        int posBlocks = 0;
        {
            for (int i = 0; i < QrTables.qr_max_group1[symbolVer - 1][fecLevel]; i++) {
                // Number of data codewords that were in the data block
                int blockDataLength = getBlockCount(symbolVer, fecLevel, false);
                int blockLength = getDataCodewordsPerBlock(symbolVer, fecLevel) + blockDataLength;
                blocks[posBlocks++] = new DataBlock(blockDataLength, new byte[blockLength]);
            }
        }
        {
            for (int i = 0; i < QrTables.qr_max_group2[symbolVer - 1][fecLevel]; i++) {
                // Number of data codewords that were in the data block
                int blockDataLength = getBlockCount(symbolVer, fecLevel, true);
                int blockLength = getDataCodewordsPerBlock(symbolVer, fecLevel) + blockDataLength;
                blocks[posBlocks++] = new DataBlock(blockDataLength, new byte[blockLength]);
            }
        }
        //Each data block may have paddings if they are shorter than the longest block
        //Length of the blocks of the first group
        int longestDataBlockLength = blocks[0].codewords.length;
        int longestDataBlockIdx = blocks.length - 1;
        // Scans back from the last block to the last one whose length equals the first block's
        // length, so after the increment the index names the first block of the longer group, or
        // blocks.length when all lengths match; in the example the scan stops at 1 and the index
        // becomes 2.
        while (longestDataBlockIdx >= 0 && blocks[longestDataBlockIdx].codewords.length != longestDataBlockLength) {
            --longestDataBlockIdx;
        }
        // Index of the first block that is longer than the first one
        ++longestDataBlockIdx;
        // Length of data except of ec codewords
        int maxDataLen = longestDataBlockLength - getDataCodewordsPerBlock(symbolVer, fecLevel);
        int byteIdx = 0;
        //Set data
        for (int i = 0; i < maxDataLen; i++) {
            // Interleaved data arrives one codeword per block in turn, so round i fills position i
            // of every block before any block gets position i + 1.
            for (int j = 0; j < posBlocks; j++) {
                blocks[j].codewords[i] = dataBytes[byteIdx++];
            }
        }
        // Only the longer blocks carry one more data codeword, taken after the shared rounds and
        // stored at position maxDataLen.
        for (int i = longestDataBlockIdx; i < posBlocks; ++i) {
            blocks[i].codewords[maxDataLen] = dataBytes[byteIdx++];
        }
        int maxEcLen = longestDataBlockLength;
        for (int i = maxDataLen; i < maxEcLen; ++i) {
            for (int j = 0; j < posBlocks; ++j) {
                // Longer blocks store their correction codewords one position further on because
                // their data part is one codeword longer: in the example, round 15 writes position
                // 15 of blocks 0 and 1 and position 16 of blocks 2 and 3, and the last round
                // reaches index 33.
                int k = j < longestDataBlockIdx ? i : i + 1;
                blocks[j].codewords[k] = dataBytes[byteIdx++];
            }
        }
        return blocks;
    }

    /**
     * Decodes using Reed-Solomon and Error correction
     *
     * @param block
     * @param numEcCodewords QR Codes use error correction codewords
     * @param correctionLevel
     * @return bytes array of block codewords
     */
    private static byte[] reedSolomonDecode(byte[] block, int numEcCodewords, int correctionLevel) {
        // The decoder works on unsigned values, so each signed byte is widened with
        // Byte.toUnsignedInt here and narrowed back later by a (byte) cast that keeps the low 8
        // bits.
        GaloisField gf = GaloisField.qrField();
        ReedSolomonDecoder rsDecoder = new ReedSolomonDecoder(gf);
        int[] ints = new int[block.length];
        for (int i = 0; i < block.length; ++i) {
            ints[i] = Byte.toUnsignedInt(block[i]);
        }
        // Level 0 passes the codewords through unchanged, level 1 uses the two-argument decode,
        // and level 2 and every other value use the three-argument form with numEcCodewords given
        // twice.
        switch (correctionLevel) {
        case 0:
            // do not correct error
            break;
        case 1:
            ints = rsDecoder.decode(ints, numEcCodewords);
            break;
        case 2:
            ints = rsDecoder.decode(ints, numEcCodewords, numEcCodewords);
            break;
        default:
            ints = rsDecoder.decode(ints, numEcCodewords, numEcCodewords);
            break;
        }
        if (ints == null) {
            return null;
        }
        byte[] decodedBytes = new byte[block.length];
        for (int i = 0; i < block.length; ++i) {
            decodedBytes[i] = (byte) ints[i];
        }
        return decodedBytes;
    }

    private static byte[] deinterleaveAndCorrect(byte[] interleavedCodewords, int symbolVer, int fecLevel, int correctionLevel) {
        if (interleavedCodewords == null)
            return null;
        //Deinterleave into different data blocks
        DataBlock[] blocks = splitBlocks(interleavedCodewords, symbolVer, fecLevel);
        // The output length is the sum of every block's codewordCount; blocks are processed in
        // group order and their data parts are concatenated in that order.
        int numDataCodewords = 0;
        for (int i = 0; i < blocks.length; i++) {
            numDataCodewords += blocks[i].codewordCount;
        }
        //Correct errors and remove error correction codewords
        byte[] correctedData = new byte[numDataCodewords];
        int dataIdx = 0;
        for (int i = 0; i < blocks.length; i++) {
            DataBlock blk = blocks[i];
            byte[] blockCodewords = blk.codewords;
            int numDataBlockCodewords = blk.codewordCount;
            int numEcCodewords = blockCodewords.length - numDataBlockCodewords;
            byte[] correctedBlock = reedSolomonDecode(blockCodewords, numEcCodewords, correctionLevel);
            // A single uncorrectable block discards the whole symbol.
            if (correctedBlock == null) {
                // RS decoding failed
                return null;
            }
            //Copy corrected data
            for (int j = 0; j < numDataBlockCodewords; j++) {
                correctedData[dataIdx++] = correctedBlock[j];
            }
        }
        return correctedData;
    }

    /**
     * Flips a cell where the pattern's condition holds, with x as column and y as row; (byte)(~(v
     * & 0xFF) & 1) maps 0 to 1 and 1 to 0, so a second call with the same pattern restores the
     * grid. Function-pattern cells are flipped too, but readCodewords skips them; a pattern
     * outside 0..7 leaves the grid unchanged.
     */
    private static void applyMaskPattern(int maskPattern, ByteBitmap unmasked) {
        byte[] bits = unmasked.data;
        int stride = unmasked.width;
        switch (maskPattern) {
        // (x + y) % 2
        case 0:
            for (int y = 0; y < unmasked.height; y++) {
                for (int x = 0; x < unmasked.width; x++) {
                    if ((x + y) % 2 == 0) {
                        bits[x + y * stride] = (byte) (~(bits[x + y * stride] & 0XFF) & 1);
                    }
                }
            }
            break;
        //y % 2
        case 1:
            for (int y = 0; y < unmasked.height; y++) {
                for (int x = 0; x < unmasked.width; x++) {
                    if (y % 2 == 0)
                        bits[x + y * stride] = (byte) (~(bits[x + y * stride] & 0XFF) & 1);
                }
            }
            break;
        //x % 3
        case 2:
            for (int y = 0; y < unmasked.height; y++) {
                for (int x = 0; x < unmasked.width; x++) {
                    if (x % 3 == 0)
                        bits[x + y * stride] = (byte) (~(bits[x + y * stride] & 0XFF) & 1);
                }
            }
            break;
        //(x + y) % 3
        case 3:
            for (int y = 0; y < unmasked.height; y++) {
                for (int x = 0; x < unmasked.width; x++) {
                    if ((x + y) % 3 == 0)
                        bits[x + y * stride] = (byte) (~(bits[x + y * stride] & 0XFF) & 1);
                }
            }
            break;
        //(floor(y / 2) + floor(x / 3)) % 2,
        case 4:
            for (int y = 0; y < unmasked.height; y++) {
                for (int x = 0; x < unmasked.width; x++) {
                    if ((y / 2 + x / 3) % 2 == 0) {
                        bits[x + y * stride] = (byte) (~(bits[x + y * stride] & 0XFF) & 1);
                    }
                }
            }
            break;
        // (x * y) % 2 + (x * y) % 3
        case 5:
            for (int y = 0; y < unmasked.height; y++) {
                for (int x = 0; x < unmasked.width; x++) {
                    int temp = y * x;
                    if (temp % 2 + temp % 3 == 0) {
                        bits[x + y * stride] = (byte) (~(bits[x + y * stride] & 0XFF) & 1);
                    }
                }
            }
            break;
        // ((x * y) % 2 + (x * y) % 3) % 2,
        case 6:
            for (int y = 0; y < unmasked.height; y++) {
                for (int x = 0; x < unmasked.width; x++) {
                    int temp = y * x;
                    if ((temp % 2 + temp % 3) % 2 == 0) {
                        bits[x + y * stride] = (byte) (~(bits[x + y * stride] & 0XFF) & 1);
                    }
                }
            }
            break;
        // (((x + y) % 2) + ((x * y) % 3)) % 2
        case 7:
            for (int y = 0; y < unmasked.height; y++) {
                for (int x = 0; x < unmasked.width; x++) {
                    if (((y + x) % 2 + (y * x) % 3) % 2 == 0) {
                        bits[x + y * stride] = (byte) (~(bits[x + y * stride] & 0XFF) & 1);
                    }
                }
            }
            break;
        default:
            return;
        }
    }

    private static byte[] readCodewords(ByteBitmap unmaskedData, int symbolVer, int maskPattern) {
        ByteBitmap bits = new ByteBitmap(unmaskedData);
        applyMaskPattern(maskPattern, bits);
        ByteBitmap uncoloredPoints = createVersionTemplate(symbolVer);
        // Read the bits in the right order, starting at the rightmost column pair
        int column = bits.height - 1;
        // Bits are packed most significant first, and any bits left over after the last full byte
        // are dropped.
        byte[] codewords = new byte[QrTables.qr_total_codewords[symbolVer - 1]];
        int cwdPos = 0;
        int currentByte = 0;
        int numBitsRead = 0;
        boolean isUpwards = true;
        // Columns are read in pairs (column, column - 1) from the right edge, alternating upward
        // and downward passes, and reaching column 6 shifts the pair to 5 and 4. For 21 modules
        // the pairs start at 20, 18, ..., 8, then 5, 3 and 1, and the loop ends when column drops
        // to -1.
        while (column > 0) {
            if (column == 6) {
                // Skip the column holding the vertical timing pattern
                --column;
            }
            boolean writeOnUp = isUpwards;
            // Find next bit to read
            for (int i2 = 0; i2 < bits.height; i2++) {
                // An upward pass runs y from height - 1 down to 0, and within each row the right
                // column of the pair is read before the left one.
                int y = writeOnUp ? bits.height - 1 - i2 : i2;
                for (int i3 = 0; i3 < 2; i3++) {
                    int x = column - i3;
                    // Read only where the template has no function pattern
                    if ((uncoloredPoints.getValue(x, y) & 0XFF) == 0) {
                        numBitsRead++;
                        currentByte <<= 1;
                        if ((bits.getValue(x, y) & 0XFF) == 1) {
                            currentByte |= 1;
                        }
                        if (numBitsRead == 8) {
                            codewords[cwdPos++] = (byte) currentByte;
                            numBitsRead = 0;
                            currentByte = 0;
                        }
                    }
                }
            }
            // Switch up/down direction
            isUpwards = !isUpwards;
            // Next Move point two to the left.
            column -= 2;
        }
        return codewords;
    }

    /**
     * A null from the segment decoder means the bit stream could not be parsed; otherwise the
     * getter values are stored in the fields as they stand: getSymbolIndex in startIndex,
     * getSymbolCount in endIndex and getParity in checkIndex.
     */
    private static LinearSymbol parseText(byte[] inCodewords, int symbolVer) {
        LinearSymbol result = new LinearSymbol();
        QrSegmentDecoder sdecoder = new QrSegmentDecoder(symbolVer);
        msStringBuilder ss = sdecoder.decode(new BitStream(inCodewords, false));
        if (ss == null) {
            return null;
        }
        result.label = ss.toString();
        result.startIndex = sdecoder.getSymbolIndex();
        result.endIndex = sdecoder.getSymbolCount();
        result.checkIndex = sdecoder.getParity();
        return result;
    }

    /**
     * vertex1 is used as the version for reading, deinterleaving and parsing, vertex3 as the mask
     * pattern and vertex2 as the fecLevel index; null is returned when correction or parsing
     * fails, and format and image are set only on success.
     */
    private static LinearSymbol buildResult(ByteBitmap binData, Triangle.Indices indices, int correctionLevel) {
        byte[] codewords = readCodewords(binData, indices.vertex1, indices.vertex3);
        codewords = deinterleaveAndCorrect(codewords, indices.vertex1, indices.vertex2, correctionLevel);
        if (codewords == null)
            return null;
        LinearSymbol result = parseText(codewords, indices.vertex1);
        if (result == null)
            return null;
        result.format = SymbolVersion2.fromNumber(indices.vertex1);
        result.image = ErrorCorrectionLevel2.fromCode(indices.vertex2);
        return result;
    }

    /**
     * Cells equal to 0 become 1 and any other value becomes 0, so the cells the thresholders leave
     * at 0 are the ones readCodewords counts as set bits; the output has the input's size.
     */
    public static ByteBitmap invertMatrix(ByteBitmap mat) {
        ByteBitmap binData = new ByteBitmap(mat.width, mat.height);
        int b = 0;
        for (int y = 0; y < binData.height; ++y) {
            for (int x = 0; x < binData.width; ++x) {
                if (b == (mat.getValue(x, y) & 0XFF)) {
                    binData.setValue(x, y, (byte) 1);
                } else {
                    binData.setValue(x, y, (byte) 0);
                }
            }
        }
        return binData;
    }

    /**
     * Makes two attempts on one warped matrix whose size comes from the qr_modules entry for
     * vertex1: Sauvola binarization first, then the fixed thresholdAtOrBelow cut. Both use
     * correction level 2, and the second result is returned whether or not it is null.
     */
    public static LinearSymbol decodeSymbol(QrSymbol symbol) {
        // detect and rectify matrix
        int quiet = symbol.quietZone;
        int qsize = QrTables.qr_modules[symbol.info.vertex1 - 1];
        ByteBitmap qmat = GridLocator.warpRegion(symbol.modules, symbol.getScaledMatrix(), qsize, qsize, quiet);
        ByteBitmap qbw = Thresholder.sauvolaThreshold(qmat, 0.05f, 0x08);
        LinearSymbol sd = QrMatrixDecoder.buildResult(QrMatrixDecoder.invertMatrix(qbw), symbol.info, 2);
        if (sd != null)
            return sd;
        sd = QrMatrixDecoder.buildResult(QrMatrixDecoder.invertMatrix(Thresholder.thresholdAtOrBelow(qmat, (byte) 0xaa)),
            symbol.info, 2);
        return sd;
    }

    /**
     * Makes up to ten decodes: for each of the five grid offsets the sampled matrix is binarized
     * with Sauvola and then with Otsu, and the first success wins. The quad takes the texture
     * coordinates in the order 0, 1, 3, 2.
     */
    public static LinearSymbol decodeShifted(Triangle des, Triangle.Indices indices, ByteBitmap img) {
        int qsize = QrTables.qr_modules[indices.vertex1 - 1];
        QuadDoubles rect = new QuadDoubles(des.texCoord0, des.texCoord1, des.texCoord3, des.texCoord2);
        PointF[] shifts = {new PointF(0, 0), new PointF(-1, 0), new PointF(1, 0), new PointF(0, -1), new PointF(0, 1)};
        // Check 5 mesh positions {[0;0],[-1;0],[1;0],[0;-1],[0;1]}
        int i = 0;
        while (i < shifts.length) {
            PointF shift = shifts[i];
            ObjectBitmap grid = Interpolator.interpolate(rect, qsize, qsize, 5.0, shift.getX(), shift.getY());
            ByteBitmap mat = Interpolator.forward(img, grid, (byte) -1);
            ByteBitmap qbw = Thresholder.sauvolaThreshold(mat, 0.05f, 0x08);
            LinearSymbol sd = buildResult(invertMatrix(qbw), indices, 2);
            if (sd != null)
                return sd;
            qbw = Thresholder.otsuBinarize(mat);
            sd = buildResult(invertMatrix(qbw), indices, 2);
            if (sd != null)
                return sd;
            ++i;
        }
        return null;
    }

    /**
     * Makes a single attempt at the caller's correction level: a qsize grid built with the quiet
     * value is scaled by 3.0 to the module image size, sampled with fill value 0 and
     * Sauvola-binarized, with no other threshold tried.
     */
    public static LinearSymbol decodeAtLevel(QrSymbol s, int eclevel) {
        // detect and rectify matrix
        int quiet = s.quietZone;
        int qsize = QrTables.qr_modules[s.info.vertex1 - 1];
        ObjectBitmap m = Interpolator.gridOf(qsize, qsize, quiet, 0, 0);
        m = GridResampler.scaleGrid(m, 3.0, new Size(s.modules.width, s.modules.height));
        ByteBitmap mat = Interpolator.forward(s.modules, m, (byte) 0);
        ByteBitmap qbw = Thresholder.sauvolaThreshold(mat, 0.05f, 0x08);
        LinearSymbol sd = buildResult(invertMatrix(qbw), s.info, eclevel);
        return sd;
    }

    /**
     * Binarizes one rendered cell matrix three ways in turn (Sauvola, Otsu, then the fixed
     * thresholdAtOrBelow cut); the last result is returned even if it is null.
     */
    public static LinearSymbol decodeDirect(Triangle des, Triangle.Indices indices, ByteBitmap img) {
        ByteBitmap mat = GridLocator.renderCell(des, indices, img);
        ByteBitmap qbw = Thresholder.sauvolaThreshold(mat, 0.05f, 0x08);
        LinearSymbol sd = buildResult(invertMatrix(qbw), indices, 2);
        if (sd != null)
            return sd;
        qbw = Thresholder.otsuBinarize(mat);
        sd = buildResult(invertMatrix(qbw), indices, 2);
        if (sd != null)
            return sd;
        qbw = Thresholder.thresholdAtOrBelow(mat, (byte) 0x3c);
        sd = buildResult(invertMatrix(qbw), indices, 2);
        return sd;
    }

    /**
     * Returns null at once when detectMatrix finds no grid. Otherwise it makes up to four attempts
     * at the caller's level: the module image is first sampled at the detected cells and then
     * rendered through GridRasterizer, and each version is binarized with Sauvola and then with
     * Otsu.
     */
    public static LinearSymbol decodeWithFallback(QrSymbol s, int eclevel) {
        // detect and rectify matrix
        int quiet = s.quietZone;
        int qsize = QrTables.qr_modules[s.info.vertex1 - 1];
        ColorGrid detected = GridLocator.detectMatrix(s.getScaledMatrix(), qsize, qsize, quiet);
        if (detected == null)
            return null;
        ObjectBitmap grid = Interpolator.cellsOf(detected);
        ByteBitmap mat = Interpolator.forward(s.modules, grid, (byte) 0);
        ByteBitmap qbw = Thresholder.sauvolaThreshold(mat, 0.05f, 0x08);
        LinearSymbol sd = buildResult(invertMatrix(qbw), s.info, eclevel);
        if (sd != null)
            return sd;
        qbw = Thresholder.otsuBinarize(mat);
        sd = buildResult(invertMatrix(qbw), s.info, eclevel);
        if (sd != null)
            return sd;
        ByteBitmap mat2 = GridRasterizer.renderBitmap(detected, s.modules, 0);
        qbw = Thresholder.sauvolaThreshold(mat2, 0.05f, 0x08);
        sd = buildResult(invertMatrix(qbw), s.info, eclevel);
        if (sd != null)
            return sd;
        qbw = Thresholder.otsuBinarize(mat2);
        sd = buildResult(invertMatrix(qbw), s.info, eclevel);
        return sd;
    }
}
