package com.aspose.omr.qrcode2;

import com.aspose.omr.System.ArrayBase;
import com.aspose.omr.System.MathHelper;
import com.aspose.omr.barcode4.EncodeType;
import com.aspose.omr.exceptions3.OmrException;
import com.aspose.omr.reedsolomon.GaloisField;
import com.aspose.omr.reedsolomon.ReedSolomonEncoder;
import com.aspose.omr.textcodec.BitUtils;

/**
 * Builds the bit stream and the module matrix of a QR symbol. Bits are held as one Byte per bit, 0
 * or 1, in ObjectList form.
 */
class QrEncoder {
    /**
     * Holds the symbol parameters and the working bit stream. spec is derived once in the
     * constructor, so assigning version or ecLevel afterwards does not change it.
     */
    static class EncodeContext {

        public int version = 1;
        public com.aspose.omr.barcode4.ErrorCorrectionLevel2 ecLevel = com.aspose.omr.barcode4.ErrorCorrectionLevel2.LEVEL_L;
        public QrSpec.QrSpecParams spec = null;
        /**
         * Must be set before encode, which replaces it with the padded and interleaved stream.
         */
        public com.aspose.omr.collections5.ObjectList<Byte> dataBits = null;

        public EncodeContext(EncodeType encodeType, int version, com.aspose.omr.barcode4.ErrorCorrectionLevel2 ecLevel) {
            this.version = version;
            this.ecLevel = ecLevel;
            this.spec = QrSpec.QrSpecFactory.getInstance().createSpec(encodeType, this.version, this.ecLevel);
        }
    }

    /**
     * Pads the data bits of the context, then interleaves them with the error correction codewords.
     */
    public void encode(EncodeContext context)
    {
        // Padding must come first: interleaveBlocks needs the full capacity and throws unless the
        // bit count is a multiple of 8.
        context.dataBits
                = padData(context.spec, context.dataBits);
        context.dataBits
            = interleaveBlocks(context.spec, context.dataBits);
    }

    /**
     * Returns null for an empty array. On equal penalties the earlier mask number is kept, since
     * only a strictly lower score replaces the result.
     */
    public com.aspose.omr.bitmap4.ByteBitmap chooseMask(EncodeContext context, int[] maskNoArray)
    {
        //builds a matrix for every given mask number and keeps the one with the lowest penalty
        int resultPenalty = Integer.MAX_VALUE;
        com.aspose.omr.bitmap4.ByteBitmap resultMatrix = null;

        for (int i = 0; i < maskNoArray.length; i++)
        {
            int maskNo = maskNoArray[i];
            // Each call builds a new matrix, so the candidates share no state.
            com.aspose.omr.bitmap4.ByteBitmap matrix
                = buildMatrix(context.spec, maskNo, context.dataBits);
            int thisPenalty = computePenalty(matrix);
            if (thisPenalty < resultPenalty)
            {
                resultPenalty = thisPenalty;
                resultMatrix = matrix;
            }
        }

        return resultMatrix;
    }

    /**
     * Evaluates the mask penalty score of the matrix.
     */
    protected int computePenalty(com.aspose.omr.bitmap4.ByteBitmap matrix)
    {
        // Lower is better; chooseMask keeps the matrix with the lowest total.
        int penalty = 0;

        penalty += computeRunPenalty(matrix);//in vertical and horizontal orientation
        penalty += computeBlockPenalty(matrix);//2*2 blocks of the same color
        penalty += computeFinderPenalty(matrix);//finder-like patterns
        penalty += computeBalancePenalty(matrix);//balance between white and black

        return penalty;
    }

    /**
     * Pads the data bits up to the data capacity of the symbol:
     * terminator bits, zero bits up to a byte boundary, pad bytes and remaining zero bits.
     *
     * @param spec symbol parameters
     * @param dataBits source data bits
     * @return padded copy of the data bits
     */
    protected com.aspose.omr.collections5.ObjectList<Byte> padData(
        QrSpec.QrSpecParams spec,
        com.aspose.omr.collections5.ObjectList<Byte> dataBits)
    {
        final int byteSize = 8;

        com.aspose.omr.collections5.ObjectList<Byte> result
            = new com.aspose.omr.collections5.ObjectList<Byte>(dataBits);
        final int totalBits = spec.getDataBitCount();
        // Negative when the data exceeds the capacity of the symbol.
        int remainingBits = totalBits - result.size();

        if (remainingBits < 0)
        {
            throw new OmrException("Message cannot be terminated.");
        }

        // Exactly full: no terminator is added.
        if (remainingBits == 0)
        {
            return result;
        }

        //add terminator bits
        result.addRange((Iterable) createZeroBytes(
            MathHelper.min(getTerminatorBits(spec.version), remainingBits)));
        // The terminator is capped at the remaining capacity, e.g. 150 data bits of 152 take only
        // 2 terminator bits and nothing more follows.
        remainingBits = totalBits - result.size();

        //align to a byte boundary
        int alignBits = remainingBits % byteSize;
        // Aligns the remaining count, not the data length, to 8; with a capacity that is a
        // multiple of 8 the two agree. Example: 101 data bits become 105 with the terminator, 47
        // remain, 7 zero bits give 112 and 40 remain.
        if (alignBits != 0)
        {
            result.addRange((Iterable) createZeroBytes(alignBits));
            remainingBits = totalBits - result.size();
        }

        //add pad bytes
        int padBits = remainingBits / byteSize * byteSize;
        // Whole bytes only; in the example above all 40 bits, five bytes, come from the pad table.
        if (padBits != 0)
        {
            result.addRange((Iterable) createPadBytes(padBits));
            remainingBits = totalBits - result.size();
        }

        //fill the rest with zero bits
        if (remainingBits != 0)
        {
            result.addRange((Iterable) createZeroBytes(remainingBits));
            remainingBits = totalBits - result.size();
        }

        return result;
    }

    /**
     * Number of terminator bits.
     * @param qrVersion
     * @return
     */
    protected int getTerminatorBits(int qrVersion)
    {
        // The version is not used here; padData caps the count at the remaining capacity.
        return 4;
    }

    /**
     * Returns byteSize entries of 0, one per bit; a count of 0 gives an empty list.
     */
    private com.aspose.omr.collections5.ObjectList<Byte> createZeroBytes(int byteSize)
    {
        com.aspose.omr.collections5.ObjectList<Byte> bytes
            = new com.aspose.omr.collections5.ObjectList<Byte>(byteSize);

        for (int i = 0; i < byteSize; i++)
        {
            bytes.addItem((byte) (0));
        }

        return bytes;
    }

    /**
     * Returns restSize bits taken cyclically from the 16-bit table below, so the pad repeats every
     * two bytes; 40 bits give two full cycles and then the first 8 bits again.
     */
    private com.aspose.omr.collections5.ObjectList<Byte> createPadBytes(int restSize)
    {
        com.aspose.omr.collections5.ObjectList<Byte> bytes
            = new com.aspose.omr.collections5.ObjectList<Byte>(restSize);
        byte[] basePadBytes
            = new byte[]
        {
            1, 1, 1, 0, 1, 1, 0, 0,
            0, 0, 0, 1, 0, 0, 0, 1
        };


        int p = 0;
        for (int i = 0; i < restSize; i++)
        {
            if (basePadBytes.length <= p)
            {
                p = 0;
            }
            bytes.addItem(basePadBytes[p]);
            p++;
        }

        return bytes;
    }

    /**
     * Splits the data into blocks, computes their error correction codewords and interleaves them.
     * @param spec
     * @param dataBits
     * @return
     */
    protected com.aspose.omr.collections5.ObjectList<Byte> interleaveBlocks(
        QrSpec.QrSpecParams spec,
        com.aspose.omr.collections5.ObjectList<Byte> dataBits)
    {
        com.aspose.omr.collections5.ObjectList<Byte> result
            = new com.aspose.omr.collections5.ObjectList<Byte>();
        // Interleaving works on whole codewords.
        if (dataBits.size() % 8 != 0)
        {
            throw new OmrException("QREncodeRSModules data is not alignment to byte");
        }

        // All blocks share one EC length; the two groups differ only in their data length.
        int ecBlockSize = spec.ecCodewordsPerBlock;
        int group1BlockCount = spec.group1BlockCount;
        int group1BlockDataByteCodewordCount = spec.group1DataCodewords;
        int group2BlockCount = spec.group2BlockCount;
        int group2BlockDataByteCodewordCount = spec.group2DataCodewords;

        //step 1: reed solomon code calculation
        com.aspose.omr.collections5.ObjectList<Byte> outDataBits
            = com.aspose.omr.textcodec.BitUtils.bitsToBytes(dataBits.toArray(new Byte[0]), 8);
        Byte[] s = null;
        int offset = 0;

        com.aspose.omr.collections5.ObjectList<BlockPair> dataBlocks
            = new com.aspose.omr.collections5.ObjectList<BlockPair>();

        for (int i = 0; i < group1BlockCount; i++)
        {
            s = new Byte[group1BlockDataByteCodewordCount];
            outDataBits.copyTo(offset, s, 0, group1BlockDataByteCodewordCount);
            offset += group1BlockDataByteCodewordCount;

            byte[] ecCodewords = computeEcc(s, ecBlockSize);
            dataBlocks.addItem(new BlockPair(s, ecCodewords));
        }
        for (int i = 0; i < group2BlockCount; i++)
        {
            s = new Byte[group2BlockDataByteCodewordCount];
            outDataBits.copyTo(offset, s, 0, group2BlockDataByteCodewordCount);
            offset += group2BlockDataByteCodewordCount;
            byte[] ecCodewords = computeEcc(s, ecBlockSize);
            dataBlocks.addItem(new BlockPair(s, ecCodewords));
        }

        //step 2: interleave data blocks
        int dataLength
            = MathHelper.max(
            group1BlockDataByteCodewordCount,
            group2BlockDataByteCodewordCount);
        // Takes codeword i of each block in turn. When group 2 blocks are one codeword longer,
        // e.g. 15 and 16, the last round takes only the group 2 blocks, because the length check
        // skips shorter blocks.
        for (int i = 0; i < dataLength; i++)
        {
            for (int j = 0; j < dataBlocks.size(); j++)
            {
                Byte[] block = dataBlocks.getItem(j).data;
                if (i < block.length)
                {
                    // Masking keeps codewords above 127 from turning negative before they are
                    // split into 8 bits.
                    int b = 0xFF & block[i];
                    byte[] bs = com.aspose.omr.textcodec.BitUtils.toBits(b, 8);
                    for (byte b1 : bs) {
                        result.add(b1);
                    }
                }
            }
        }

        //step 3: interleave ec codes
        for (int i = 0; i < ecBlockSize; i++)
        {
            // Every block has exactly ecBlockSize EC codewords, so no length check is needed; all
            // EC codewords follow all data codewords.
            for (int j = 0; j < dataBlocks.size(); j++)
            {
                byte[] ecCodewords = dataBlocks.getItem(j).ecc;
                byte[] bs = com.aspose.omr.textcodec.BitUtils.toBits(0xFF & ecCodewords[i], 8);
                for (byte b : bs) {
                    result.add(b);
                }
            }
        }

        return result;
    }

    /**
     * Compute ec code with (ecBlockSize) ec codewords.
     * @param dataBytes
     * @param ecBlockSize
     * @return
     */
    protected byte[] computeEcc(Byte[] dataBytes, int ecBlockSize)
    {

        // The message gets ecBlockSize trailing zero slots which the encoder fills; they are read
        // back from index block1Size. Example: 16 data bytes and 10 EC codewords give a 26-entry
        // array with the EC codewords at 16..25.
        int block1Size = dataBytes.length;
        int block2Size = ecBlockSize;
        int allBlockSize = block1Size + block2Size;

        int[] dataInt = new int[allBlockSize];
        for (int i = 0; i < block1Size; i++)
        {
            //mask to avoid sign extension of negative bytes
            dataInt[i] = (int) (dataBytes[i].byteValue()) & 0xFF;
        }

        ReedSolomonEncoder rs
            = new ReedSolomonEncoder(
                GaloisField.getQrCodeField());
        rs.encode(dataInt, block2Size);

        byte[] result = new byte[block2Size];
        int ecIndex = block1Size;
        for (int i = 0; i < block2Size; i++)
        {
            // Codewords lie in 0..255; values above 127 are stored as negative bytes and masked
            // again when read.
            result[i] = (byte) (dataInt[ecIndex + i]);
        }

        return result;

    }

    /**
     * Three penalty points are given for five consecutive modules of the same color in a row or column,
     * and one additional point for each further module of that color.
     * @return score for Run penalty
     */
    private int computeRunPenalty(com.aspose.omr.bitmap4.ByteBitmap matrix)
    {
        int verticalRunPenalty = countRuns(matrix, true);
        int horizantalRunPenalty = countRuns(matrix, false);
        return verticalRunPenalty + horizantalRunPenalty;
    }

    /**
     * Compute the continuous colour points penalty score
     * @param vertical
     * @return
     */
    private int countRuns(com.aspose.omr.bitmap4.ByteBitmap matrix, boolean vertical)
    {
        //penalty for consecutive same colors
        int penalty = 0;
        // Per run, the fifth equal module adds 3 and each further one adds 1, so a run of 7 scores
        // 5.
        int continusColors = 0;
        int mh = 0;
        int mw = 0;
        int lastColor = -1;

        mh = vertical ? matrix.width : matrix.height;
        mw = vertical ? matrix.height : matrix.width;

        for (int h1 = 0; h1 < mh; h1++)
        {
            continusColors = 0;
            for (int w1 = 0; w1 < mw; w1++)
            {
                // Any non-zero module counts as dark.
                int color = 0 < ((vertical ? matrix.getValue(w1, h1) : matrix.getValue(h1, w1)) & 0xFF) ? 1 : 0;
                if (color == lastColor)
                {
                    continusColors++;
                    if (continusColors == 5)
                    {
                        penalty += 3;
                    }
                    else
                    {
                        if (continusColors > 5)
                        {
                            penalty++;
                        }
                    }
                }
                else
                {
                    continusColors = 1;
                    lastColor = color;
                }
            }
        }

        return penalty;
    }

    private int computeBlockPenalty(com.aspose.omr.bitmap4.ByteBitmap matrix)
    {
        int mw = matrix.width;
        int mh = matrix.width;
        int penalty = 0;

        //3 points for each 2x2 block of the same color
        for (int h = 0; h < mh - 1; h++)
        {
            for (int w = 0; w < mw - 1; w++)
            {
                byte value = matrix.getValue(w, h);
                if ((value & 0xFF) == (matrix.getValue(w + 1, h) & 0xFF)
                    && (value & 0xFF) == (matrix.getValue(w, h + 1) & 0xFF)
                    && (value & 0xFF) == (matrix.getValue(w + 1, h + 1) & 0xFF))
                {
                    penalty += 3;
                }
            }
        }

        return penalty;
    }

    /**
     * Gives 40 penalty points for each dark module around which a finder-like pattern is found
     * in its row or column.
     * @return
     */
    private int computeFinderPenalty(com.aspose.omr.bitmap4.ByteBitmap matrix)
    {
        int mw = matrix.width;
        int mh = matrix.width;
        int penalty = 0;

        // A dark centre with 1,0,1 on both sides gives the row 1,0,1,1,1,0,1 over w-3..w+3, the
        // 1:1:3:1:1 finder ratio.
        byte[] shiftedPattern
            = new byte[]
        {
            1, 0, 1,
        };
        byte[] leadingZeros
            = new byte[]
        {
            0, 0, 0, 0,
        };

        for (int h = 0; h < mh; h++)
        {
            for (int w = 0; w < mw; w++)
            {
                byte isBlack = matrix.getValue(w, h);
                boolean dark = (isBlack & 0xFF) != 0;
                if (!dark)
                {
                    continue;
                }

                // The seven modules also need four light modules before or after them, or must
                // touch the matrix edge (w == 3 or w == mw - 4). Each orientation adds 40 on its
                // own, so one centre can add 80.
                boolean horizontalMatch = (w == 3 || w == mw - 4
                    || matchesRow(matrix, leadingZeros, h, w - 7, w - 4)
                    || matchesRow(matrix, leadingZeros, h, w + 4, w + 7))
                    && matchesRow(matrix, shiftedPattern, h, w - 3, w - 1)
                    && matchesRow(matrix, shiftedPattern, h, w + 1, w + 3);

                if (horizontalMatch)
                {
                    penalty += 40;
                }

                boolean verticalMatch = (h == 3 || h == mw - 4
                    || matchesColumn(matrix, leadingZeros, w, h - 7, h - 4)
                    || matchesColumn(matrix, leadingZeros, w, h + 4, h + 7))
                    && matchesColumn(matrix, shiftedPattern, w, h - 3, h - 1)
                    && matchesColumn(matrix, shiftedPattern, w, h + 1, h + 3);
                if (verticalMatch)
                {
                    penalty += 40;
                }
            }
        }

        return penalty;
    }

    /**
     * Returns false when the range leaves the matrix, so patterns cut by the edge never match.
     * onScan must have wend - w + 1 entries.
     */
    private boolean matchesRow(
        com.aspose.omr.bitmap4.ByteBitmap matrix, byte[] onScan,
        int h, int w, int wend)
    {
        //compares row h from column w to wend with the pattern
        if (w < 0 || wend >= matrix.width)
        {
            return false;
        }


        int scanIndex = 0;
        for (int w1 = w; w1 <= wend; w1++)
        {
            int sample = matrix.getValue(w1, h) & 0xFF;
            if ((onScan[scanIndex] & 0xFF) == sample)
            {
                scanIndex++;
            }
            else
            {
                return false;
            }
        }

        return true;
    }

    private boolean matchesColumn(
        com.aspose.omr.bitmap4.ByteBitmap matrix, byte[] onScan,
        int w, int h, int hend)
    {
        //compares column w from row h to hend with the pattern
        if (h < 0 || hend >= matrix.height)
        {
            return false;
        }


        int scanIndex = 0;
        for (int h1 = h; h1 <= hend; h1++)
        {
            int sample = matrix.getValue(w, h1) & 0xFF;
            if ((onScan[scanIndex] & 0xFF) == sample)
            {
                scanIndex++;
            }
            else
            {
                return false;
            }
        }

        return true;
    }

    /**
     * Check percent of black pixels
     * @return
     */
    private int computeBalancePenalty(com.aspose.omr.bitmap4.ByteBitmap matrix)
    {
        int mw = matrix.width;
        int mh = matrix.width;
        int blackCount = 0;

        //count black
        for (int h = 0; h < mh; h++)
        {
            for (int w = 0; w < mw; w++)
            {
                byte value = matrix.getValue(w, h);
                if (0 < (value & 0xFF))
                {
                    blackCount++;
                }
            }
        }

        // Example: 58% dark gives |58 - 50| = 8, then 8 / 5 = 1 and 10 points. The cast truncates
        // toward zero before the absolute value, so 44.9% gives 5 and also 10 points.
        double blackRate = (double) blackCount / (double) (mw * mh);
        int result = MathHelper.abs((int) ((blackRate * 100) - 50));
        result /= 5;
        result *= 10;
        return result;
    }

    /**
     * Create base matrix and draw it
     */
    protected com.aspose.omr.bitmap4.ByteBitmap buildMatrix(
        QrSpec.QrSpecParams spec,
        int maskNo,
        com.aspose.omr.collections5.ObjectList<Byte> dataBits)
    {
        // reserved marks occupied modules. Fixed patterns and format and version info are drawn
        // first so placeDataBits leaves them alone; the format info depends on maskNo, so the
        // whole matrix is rebuilt for each mask.
        int w = spec.width;
        int h = spec.height;

        com.aspose.omr.bitmap4.ByteBitmap matrix
            = new com.aspose.omr.bitmap4.ByteBitmap(w, h);
        com.aspose.omr.bitmap4.ByteBitmap reserved
            = new com.aspose.omr.bitmap4.ByteBitmap(w, h);

        drawFixedPatterns(spec, matrix, reserved);
        drawFunctionPatterns(spec, maskNo, matrix, reserved);

        placeDataBits(dataBits, maskNo, matrix, reserved);

        return matrix;
    }

    /**
     * Draw the format information and, from version 7 on, the version information
     */
    protected void drawFunctionPatterns(
        QrSpec.QrSpecParams spec,
        int maskNo,
        com.aspose.omr.bitmap4.ByteBitmap matrix,
        com.aspose.omr.bitmap4.ByteBitmap reserved)
    {
        com.aspose.omr.collections5.ObjectList<Byte> formatInfo
            = encodeFormatInfo(spec.errorCorrectionLevel, maskNo);
        drawFormatInfo(formatInfo, matrix, reserved);

        if (spec.version >= 7)
        {
            com.aspose.omr.collections5.ObjectList<Byte> versionInfo = encodeVersionInfo(spec.version);
            drawVersionInfo(versionInfo, matrix, reserved);
        }
    }

    /**
     * Places the data bits in the free modules in two-column zigzag order, applying the mask.
     */
    protected void placeDataBits(
        com.aspose.omr.collections5.ObjectList<Byte> dataBits, int maskNo,
        com.aspose.omr.bitmap4.ByteBitmap matrix,
        com.aspose.omr.bitmap4.ByteBitmap reserved)
    {
        // h is the right column of the current pair and w the row. For width 21, h takes 20, 18,
        // ..., 8, then 5 after the skip at 6, then 3 and 1, so the last pair is (1,0).
        int mw = matrix.width;
        int dataBitIndex = 0;

        int direction = -1; //-1:upward; 1:downward;
        int w = mw - 1;
        //starts from the bottom-right corner and moves to the left
        for (int h = (mw - 1); h > 0; h -= 2)
        {
            if (h == 6)
            {
                //skip the vertical timing pattern
                h--;
            }

            for (; w >= 0 && w < mw;
                w += direction)
            {
                for (int delta = 0; delta < 2; delta++)
                {
                    int h1 = h - delta;

                    //only free modules take data bits
                    if (0 == (reserved.getValue(h1, w) & 0xFF))
                    {
                        //zero bits are used once the data bits run out
                        int bit
                            = dataBitIndex < dataBits.size()
                                ? dataBits.getItem(dataBitIndex++) & 0xFF : 0;
                        // Data bits left over once the free modules run out are not placed.
                        int maskedbit = maskBit(maskNo, bit, h1, w);
                        setModule(matrix, reserved, maskedbit, w, h1);
                    }
                }
            }

            //flip the direction after each pair of columns
            direction = -direction;
            // w left the loop at -1 or mw; stepping in the flipped direction brings it back to 0
            // or mw - 1, so the next pair starts in the same row.
            w += direction;

        }
    }

    /**
     * Applies the given mask pattern to the bit of the module at column w and row h.
     */
    protected int maskBit(int maskNo, int bit, int w, int h)
    {
        // Flips the bit (0 or 1) where the pattern condition holds; a maskNo outside 0..7 leaves
        // it unchanged.
        int result = bit;

        switch (maskNo)
        {
            case 0://mask type 0: (h + w) mod 2 == 0
                if ((w + h) % 2 == 0)
                {
                    // (~bit) & 1 turns 0 into 1 and 1 into 0.
                    result = (~bit) & 1;
                }
                break;
            case 1://mask type 1: (h mod 2) == 0
                if (h % 2 == 0)
                {
                    result = (~bit) & 1;
                }
                break;
            case 2://mask type 2: (w mod 3) == 0
                if (w % 3 == 0)
                {
                    result = (~bit) & 1;
                }
                break;
            case 3://mask type 3: (h + w) mod 3 == 0
                if ((w + h) % 3 == 0)
                {
                    result = (~bit) & 1;
                }
                break;
            case 4:
                //mask type 4: ((floor(h / 2) + floor(w / 3)) mod 2) == 0
                if (((h / 2) + (w / 3)) % 2 == 0)
                {
                    result = (~bit) & 1;
                }
                break;

            case 5://mask type 5: ((hw) mod 2 + (hw) mod 3) == 0
                if ((h * w) % 2 + (h * w) % 3 == 0)
                {
                    result = (~bit) & 1;
                }
                break;
            case 6:
                //mask type 6: (((hw) mod 2 + (hw) mod 3) mod 2) == 0
                if (((h * w) % 2 + (h * w) % 3) % 2 == 0)
                {
                    result = (~bit) & 1;
                }
                break;
            case 7:
                //mask type 7: (((h + w) mod 2 + (hw) mod 3) mod 2) == 0
                if (((w + h) % 2 + (h * w) % 3) % 2 == 0)
                {
                    result = (~bit) & 1;
                }
                break;
        }

        return result;
    }

    /**
     * Draw version information at specified position
     * @param patternIndexes
     * @param matrix
     */
    private void drawVersionInfo(
        com.aspose.omr.collections5.ObjectList<Byte> patternIndexes,
        com.aspose.omr.bitmap4.ByteBitmap matrix,
        com.aspose.omr.bitmap4.ByteBitmap reserved)
    {
        int mw = matrix.width;
        // Reads the 18 bits from last to first: cell (i, j) takes bit 17 - (3 * i + j). Each bit
        // is drawn twice, the second copy with the two coordinates swapped. Example: width 45 puts
        // the block at 34..36 by 0..5.
        int patternOffset = 17;

        for (int i = 0; i < 6; i++)
        {
            for (int j = 0; j < 3; j++)
            {
                int pattern = patternIndexes.getItem(patternOffset--) & 0xFF;
                //block next to the top-right finder pattern
                setModule(matrix, reserved, pattern, mw - 11 + j, i);
                //block next to the bottom-left finder pattern
                setModule(matrix, reserved, pattern, i, mw - 11 + j);
            }
        }
    }

    /**
     * Draws each of the 15 bits twice: once at FORMAT_INFO_POSITIONS, once along index 8, where
     * bits 0..7 go to mw - 1 down to mw - 8 and bits 8..14 to mw - 7 up to mw - 1.
     */
    private void drawFormatInfo(
            com.aspose.omr.collections5.ObjectList<Byte> patternIndexes,
            com.aspose.omr.bitmap4.ByteBitmap matrix,
            com.aspose.omr.bitmap4.ByteBitmap reserved)
    {
        int mw = matrix.width;

        //the bits are taken from the last to the first
        for (int i = 0; i < patternIndexes.size(); i++)
        {
            int pattern = patternIndexes.getItem(patternIndexes.size() - 1 - i) & 0xFF;
            // FORMAT_INFO_POSITIONS needs one pair of coordinates per format bit, 15 here.
            int w = QrSpec.FORMAT_INFO_POSITIONS[i][0];
            setModule(matrix, reserved, pattern, QrSpec.FORMAT_INFO_POSITIONS[i][1], w);

            //second copy next to the other finder patterns
            if (i < 8)
            {
                //column 8 from the bottom up
                setModule(matrix, reserved, pattern, 8, mw - i - 1);
            }
            else
            {
                //row 8 from left to right
                setModule(matrix, reserved, pattern, mw - 7 + (i - 8), 8);
            }
        }
    }

    /**
     *  Calculate the BCH error code from version and generator
     * @return com.aspose.omr.collections5.ObjectList<Byte> encoded Version Info(18bits),
     * 6 version bits followed by 12 error correction bits
     */
    private com.aspose.omr.collections5.ObjectList<Byte> encodeVersionInfo(int version)
    {
        com.aspose.omr.collections5.ObjectList<Byte> result = new com.aspose.omr.collections5.ObjectList<Byte>();

        // 0x1f25 has 13 bits, so the remainder has 12; version must fit in 6 bits.
        int generator = 0x1f25;
        int v = encodeBch(version, generator);

        result.addRange(ArrayBase.toList(ArrayBase.box(BitUtils.toBits(version, 6))));
        result.addRange(ArrayBase.toList(ArrayBase.box(BitUtils.toBits(v, 12))));

        return result;
    }

    /**
     * Calculate the BCH error code on formatinfo with generator 0x0537.
     * LEVEL_M is 0x0, LEVEL_L is 0x08, LEVEL_Q is 0x18, any other level is 0x10
     * @param maskPattern
     * @return com.aspose.omr.collections5.ObjectList<Byte> Encode Format info, xored with the format info mask
     */
    private com.aspose.omr.collections5.ObjectList<Byte> encodeFormatInfo(
        com.aspose.omr.barcode4.ErrorCorrectionLevel2 ecLevel,
        int maskPattern)
    {
        //format info: 5 bits of level and mask, followed by 10 error correction bits
        com.aspose.omr.collections5.ObjectList<Byte> result = new com.aspose.omr.collections5.ObjectList<Byte>();

        int generator = 0x0537;

        // Example: LEVEL_Q with mask 5 gives 0x18 | 5 = 0x1D.
        int vb = getEcLevelBits(ecLevel, maskPattern);
        int v = encodeBch(vb, generator);

        result.addRange(ArrayBase.toList(ArrayBase.box(BitUtils.toBits(vb, 5))));
        result.addRange(ArrayBase.toList(ArrayBase.box(BitUtils.toBits(v, 10))));

        // The 15 bits are xored one by one with the fixed table; xorWithMask needs the table at
        // least as long as the list.
        com.aspose.omr.collections5.ObjectList<Byte> rs = xorWithMask(result, new int[]
        {
            1, 0, 1, 0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 1, 0
        });

        return rs;
    }

    /**
     * Level in bits 3 and 4, mask in bits 0 to 2; a maskNo above 7 would overlap the level bits.
     */
    private int getEcLevelBits(
        com.aspose.omr.barcode4.ErrorCorrectionLevel2 ecLevel,
        int maskNo)
    {
        int result = 0;
        switch (ecLevel)
        {
            case LEVEL_L:
                result = 0x08;
                break;
            case LEVEL_M:
                result = 0x00;
                break;
            case LEVEL_Q:
                result = 0x18;
                break;
            default:
                result = 0x10;
                break;
        }

        result |= maskNo;
        return result;
    }

    protected com.aspose.omr.collections5.ObjectList<Byte> xorWithMask(
        com.aspose.omr.collections5.ObjectList<Byte> input, int[] maskbits)
    {
        com.aspose.omr.collections5.ObjectList<Byte> result = new com.aspose.omr.collections5.ObjectList<Byte>();
        result.addRange((Iterable) input);
        // Each entry is reduced to its lowest bit; the input list itself is left unchanged.
        for (int i = 0; i < result.size(); i++)
        {
            //equal to data ^ maskbits
            result.setItem(i, (byte) (((result.getItem(i) & 0xFF) ^ maskbits[i]) & 1));
        }

        return result;
    }

    /**
     * Computes the BCH error correction bits of the code with the given generator.
     * generator should not be 0
     */
    protected int encodeBch(int code, int generator)
    {
        // Shifts the code left by the degree of the generator, then xors in shifted copies of it
        // until fewer bits remain than the generator has. Example: code 1 with 0x537 (11 bits)
        // gives 0x400 ^ 0x537 = 0x137, which has 9 bits and is returned. A code of 0 gives 0.
        int generatorLength = bitLength(generator);
        int bch = code << (generatorLength - 1);

        while (bitLength(bch) >= generatorLength)
        {
            bch ^= generator << (bitLength(bch) - generatorLength);
        }

        return bch;
    }

    /**
     * Position of the highest set bit, counted from 1; 0 for 0.
     */
    private int bitLength(int value)
    {
        int length = 0;
        while (value != 0)
        {
            value = value >> 1;
            length++;
        }

        return length;
    }

    /**
     * Draw timing-patterns in row 6 and column 6.
     */
    protected void drawTimingPatterns(
        com.aspose.omr.bitmap4.ByteBitmap matrix,
        com.aspose.omr.bitmap4.ByteBitmap reserved)
    {
        int w;
        int mw = matrix.width;

        // Runs from 8 to mw - 9, between the separators. Even indices are dark: w = 8 gives (8 +
        // 1) % 2 = 1.
        for (w = 8; w < mw - 8; w++)
        {
            int bit = (w + 1) % 2;

            //if not occupied
            if (0 == (reserved.getValue(w, 6) & 0xFF))
            {
                setModule(matrix, reserved, bit, 6, w);
            }

            if (0 == (reserved.getValue(6, w) & 0xFF))
            {
                setModule(matrix, reserved, bit, w, 6);
            }
        }
    }

    private void drawAlignmentPatterns(
        int qrVersion,
        com.aspose.omr.bitmap4.ByteBitmap matrix,
        com.aspose.omr.bitmap4.ByteBitmap reserved)
    {
        int version = qrVersion;

        //bypass if it is version 1
        if (version < 2)
        {
            return;
        }

        //centre coordinates of the alignment patterns of the version
        int index = version - 1;
        // Indexed by version - 1; entries of -1 are unused slots.
        int[] centerCoord = QrSpec.ALIGNMENT_PATTERN_CENTERS[index];
        int centerCoordSize = QrSpec.ALIGNMENT_PATTERN_CENTERS[index].length;

        for (int y = 0; y < centerCoordSize; y++)
        {
            for (int w = 0; w < centerCoordSize; w++)
            {
                int cy = centerCoord[y];
                int cw = centerCoord[w];

                if (cw == -1 || cy == -1)
                {
                    continue;
                }

                //check the centre module is not occupied
                if (0 != (reserved.getValue(cw, cy) & 0xFF))
                {
                    // Centres already reserved lie inside a finder pattern and are skipped; this
                    // relies on the finder patterns being drawn first.
                    continue;
                }

                drawAlignmentPattern(cw - 2, cy - 2, matrix, reserved);

            }
        }
    }

    protected void drawAlignmentPattern(
        int patternW, int patternH,
        com.aspose.omr.bitmap4.ByteBitmap matrix,
        com.aspose.omr.bitmap4.ByteBitmap reserved)
    {
        int size = 5;

        if (QrSpec.ALIGNMENT_PATTERN[0].length != size || QrSpec.ALIGNMENT_PATTERN.length != size)
        {
            throw new OmrException(
                "Error. PAP LEN.");
        }

        //check if each cell is reserved
        for (int h = 0; h < size; h++)
        {
            for (int w = 0; w < size; w++)
            {
                int patternByte = QrSpec.ALIGNMENT_PATTERN[h][w];
                // Any cell already reserved inside the 5x5 square throws.
                if (0 != (reserved.getValue(patternW + w, patternH + h) & 0xFF))
                {
                    throw new OmrException();
                }

                setModule(matrix, reserved, patternByte, patternH + h, patternW + w);
            }
        }
    }

    /**
     * Special case: dark cell at (8,4*qrVersion+9), [the bottom and left to the top-left pattern]
     */
    private void drawDarkModule(
        com.aspose.omr.bitmap4.ByteBitmap matrix,
        com.aspose.omr.bitmap4.ByteBitmap reserved)
    {

        // width - 8 equals 4 * version + 9 for a 4 * version + 17 wide symbol, e.g. 13 for width
        // 21.
        setModule(matrix, reserved, 1/*=black*/,
            matrix.width - 8, 8);
    }

    /**
     * Order matters: finder patterns first so alignment centres on them are skipped, and alignment
     * patterns before timing patterns, since drawAlignmentPattern throws on any reserved cell
     * while the timing pass skips reserved cells.
     */
    protected void drawFixedPatterns(
        QrSpec.QrSpecParams spec,
        com.aspose.omr.bitmap4.ByteBitmap matrix,
        com.aspose.omr.bitmap4.ByteBitmap reserved)
    {
        //1 Finder patterns and separators
        drawFinderPatterns(matrix, reserved);
        //fixed dark module
        drawDarkModule(matrix, reserved);

        //2 Alignment patterns
        drawAlignmentPatterns(spec.version, matrix, reserved);

        //3 Timing patterns
        drawTimingPatterns(matrix, reserved);
    }

    private void drawFinderPatterns(
        com.aspose.omr.bitmap4.ByteBitmap matrix,
        com.aspose.omr.bitmap4.ByteBitmap reserved)
    {
        // Square symbols only: mw is used for both coordinates.
        int mw = matrix.width;

        //width of the 7x7 finder pattern
        int pw = QrSpec.FINDER_PATTERN[0].length;

        //top-left
        drawFinderPattern(0, 0, matrix, reserved);

        //top-right
        drawFinderPattern(mw - pw, 0, matrix, reserved);

        //bottom-left
        drawFinderPattern(0, mw - pw, matrix, reserved);

        //horizontal separator
        int hsep = QrSpec.HORIZONTAL_SEPARATOR[0].length;

        //fill finder-pattern separator in horizontal plane
        drawHorizontalSeparator(0, hsep - 1, matrix, reserved);
        drawHorizontalSeparator(mw - hsep, hsep - 1, matrix, reserved);
        drawHorizontalSeparator(0, mw - hsep, matrix, reserved);

        //vertical separator
        int vsep = QrSpec.VERTICAL_SEPARATOR.length;

        //fill finder-pattern separator in vertical plane
        drawVerticalSeparator(vsep, 0, matrix, reserved);
        drawVerticalSeparator(mw - vsep - 1, 0, matrix, reserved);
        drawVerticalSeparator(vsep, mw - vsep, matrix, reserved);

    }

    protected void drawFinderPattern(
        int pattern_hw, int pattern_vw,
        com.aspose.omr.bitmap4.ByteBitmap matrix,
        com.aspose.omr.bitmap4.ByteBitmap reserved)
    {
        if (QrSpec.FINDER_PATTERN[0].length != 7 || QrSpec.FINDER_PATTERN.length != 7)
        {
            throw new OmrException(
                "Error. PDP LEN.");
        }

        //draw the 7x7 finder pattern and mark its modules as reserved
        for (int hi = 0; hi < 7; hi++)
        {
            for (int wi = 0; wi < 7; wi++)
            {
                final int patternByte = QrSpec.FINDER_PATTERN[hi][wi];

                //overwrites modules that are already occupied
                setModule(matrix, reserved, patternByte,
                    pattern_vw + hi, pattern_hw + wi);
            }
        }
    }

    protected void drawVerticalSeparator(
        int verticalPatternW, int verticalPatternH,
        com.aspose.omr.bitmap4.ByteBitmap matrix,
        com.aspose.omr.bitmap4.ByteBitmap reserved)
    {
        if (QrSpec.VERTICAL_SEPARATOR[0].length != 1 || QrSpec.VERTICAL_SEPARATOR.length != 7)
        {
            throw new OmrException(
                "Error. VSP LEN.");
        }

        for (int hi = 0; hi < 7; hi++)
        {
            int vsp = QrSpec.VERTICAL_SEPARATOR[hi][0];
            setModule(matrix, reserved, vsp,
                verticalPatternH + hi, verticalPatternW);
        }
    }

    protected void drawHorizontalSeparator(
        int horizatalPatternW, int horizatalPatternV,
        com.aspose.omr.bitmap4.ByteBitmap matrix,
        com.aspose.omr.bitmap4.ByteBitmap reserved)
    {
        if (QrSpec.HORIZONTAL_SEPARATOR[0].length != 8 || QrSpec.HORIZONTAL_SEPARATOR.length != 1)
        {
            throw new OmrException(
                "Error. HSP LEN.");
        }

        for (int ih = 0; ih < 8; ih++)
        {
            int hsp = QrSpec.HORIZONTAL_SEPARATOR[0][ih];

            setModule(matrix, reserved, hsp,
                horizatalPatternV, horizatalPatternW + ih);
        }
    }

    /**
     * Any non-zero bit is stored as 1. The arguments come as h then w, and the module is stored at
     * setValue(w, h). Every drawn module is marked reserved, which keeps data placement off it.
     */
    protected void setModule(
        com.aspose.omr.bitmap4.ByteBitmap matrix,
        com.aspose.omr.bitmap4.ByteBitmap reserved,
        final int bit,
        final int h, final int w)
    {
        //store the bit and mark the module as reserved

        byte value = (byte) (0 == bit ? 0 : 1);

        matrix.setValue(w, h, value);
        reserved.setValue(w, h, (byte) (1));
    }

    /**
     * Data codewords of one block with its ecBlockSize EC codewords.
     */
    private static class BlockPair
    {

        public Byte[] data = null;
        public byte[] ecc = null;

        public BlockPair()
        {
        }

        public BlockPair(Byte[] data, byte[] ecc)
        {
            this.data = data;
            this.ecc = ecc;
        }
    }
}
