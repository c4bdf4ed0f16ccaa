/*
 * Finishes a symbol matrix. It applies each candidate mask to the data modules, writes the format
 * information (version, level and mask, protected by error correction) into the matrix twice,
 * flattens every cell to 0 or 1, and scores the result by finder-like patterns and long runs.
 * chooseMaskPattern drives this sequence, and buildFormatBits relies on
 * EccEncoder.generateMicroEcc. Cells holding 0 or 1 count as data, while other values mark
 * function modules: 11 ends up dark and any other value ends up light.
 */
package com.aspose.omr.compression;

import com.aspose.omr.System.ArrayBase;
import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.textcodec.BitUtils;

public class MatrixUtil {
    // Tries every mask pattern and keeps the matrix with the lowest penalty
    static ByteBitmap chooseMaskPattern(final ByteBitmap bitMatrix, final int version, final int ecLevel) {
        // Strict comparison keeps the earliest mask when penalties tie.
        int minimumPenalty = Integer.MAX_VALUE;
        ByteBitmap bestMatrix = null;
        for (int maskPattern = 0; maskPattern < 4; ++maskPattern) {
            final ByteBitmap matrix = buildMaskedMatrix(bitMatrix, maskPattern, version, ecLevel);
            // Flattening must come after the format bits are placed and before scoring, because
            // both penalty functions compare modules only as 0 or 1.
            toBinaryModules(matrix);
            final int penalty = computeTotalPenalty(matrix);
            if (penalty < minimumPenalty) {
                minimumPenalty = penalty;
                bestMatrix = matrix;
            }
        }
        return bestMatrix;
    }

    static ByteBitmap buildMaskedMatrix(final ByteBitmap bitMatrix, final int maskPattern, final int version, final int ecLevel) {
        // The format bits are written after masking, so they end up unmasked.
        final ByteBitmap matrix = applyMaskPattern(bitMatrix, maskPattern);
        final ObjectList<Byte> bits = buildFormatBits(maskPattern, version, ecLevel);
        placeFormatBits(matrix, bits);
        return matrix;
    }

    // Data modules (0 and 1) are XORed with the mask, all other modules are copied unchanged
    static ByteBitmap applyMaskPattern(final ByteBitmap bitMatrix, final int maskPattern) {
        // Mask 0 produces an all-zero mask, so it leaves data modules unchanged.
        final ByteBitmap original = createMaskMatrix(bitMatrix.width, maskPattern);
        final ByteBitmap matrix = new ByteBitmap(bitMatrix.width, bitMatrix.width);
        for (int i = 0; i < bitMatrix.width; ++i) {
            for (int j = 0; j < bitMatrix.width; ++j) {
                if ((bitMatrix.getValue(i, j) & 0xFF) == 0) {
                    matrix.setValue(i, j, original.getValue(i, j));
                }
                else if ((bitMatrix.getValue(i, j) & 0xFF) == 1) {
                    // Works like XOR: a data module is inverted wherever the mask holds 1.
                    final int value = ((original.getValue(i, j) & 0xFF) == 1) ? 0 : 1;
                    matrix.setValue(i, j, (byte)value);
                }
                else {
                    // Function modules keep their marker value. toBinaryModules later maps 11 to
                    // dark and every other marker to light.
                    matrix.setValue(i, j, bitMatrix.getValue(i, j));
                }
            }
        }
        return matrix;
    }

    public static ByteBitmap createMaskMatrix(final int size, final int maskPattern) {
        final ByteBitmap maskMatrix = new ByteBitmap(size, size);
        // Coordinates are used 1-based. A maskPattern outside 0..3 matches no case and, like 0,
        // yields an all-zero mask.
        switch (maskPattern) {
            case 0: {
                break;
            }
            case 1: {
                for (int i = 0; i < size; ++i) {
                    for (int j = 0; j < size; ++j) {
                        // A checkerboard with 1 where i + 1 + j + 1 is even, for example at (0, 0)
                        // and (1, 1).
                        final int value = ((i + 1 + j + 1) % 2 == 0) ? 1 : 0;
                        maskMatrix.setValue(i, j, (byte)value);
                    }
                }
                break;
            }
            case 2: {
                for (int i = 0; i < size; ++i) {
                    for (int j = 0; j < size; ++j) {
                        // At (0, 0): (2 % 3 + 1 % 3) % 2 = 3 % 2 = 1, so the cell gets 0.
                        final int value = (((i + 1 + j + 1) % 3 + (i + 1) % 3) % 2 == 0) ? 1 : 0;
                        maskMatrix.setValue(i, j, (byte)value);
                    }
                }
                break;
            }
            case 3: {
                for (int i = 0; i < size; ++i) {
                    for (int j = 0; j < size; ++j) {
                        // Adding 1 to both indices keeps the divisors nonzero. At (0, 0) the sum
                        // is 0 + 0 + 1 + 1 = 2, which is even, so the cell gets 1.
                        final int value = ((i + 1) % (j + 1) + (j + 1) % (i + 1) + (i + 1) % 3 + (j + 1) % 3) % 2;
                        maskMatrix.setValue(i, j, (byte)((value == 0) ? 1 : 0));
                    }
                }
                break;
            }
        }
        return maskMatrix;
    }

    // Format information: version, error level and mask, followed by its error correction bits
    static ObjectList<Byte> buildFormatBits(final int maskPattern, final int version, final int ecLevel) {
        final ObjectList<Byte> bits = new ObjectList<Byte>();
        // Version 1 is written as 21 in eight bits, followed by two bits of level and two of mask,
        // 12 bits in all.
        bits.addRange(ArrayBase.toList(ArrayBase.getUnderlyingValue(BitUtils.toBytes(version + 20, 8))));
        bits.addRange(ArrayBase.toList(ArrayBase.getUnderlyingValue(BitUtils.toBytes(ecLevel, 2))));
        bits.addRange(ArrayBase.toList(ArrayBase.getUnderlyingValue(BitUtils.toBytes(maskPattern, 2))));
        // Groups the 12 bits into three four-bit symbols for the error correction encoder.
        final ObjectList<Byte> pad = BitUtils.groupBits(bits.toArray(new Byte[0]), 4);
        final ObjectList<Byte> ecBytes = EccEncoder.generateMicroEcc(pad);
        // Seven four-bit symbols give 28 bits, and six zero bits bring the total to the 34 entries
        // that placeFormatBits reads.
        ecBytes.addRange(ArrayBase.toList(ArrayBase.getUnderlyingValue(new byte[] { 0, 0, 0, 0, 0, 0 })));
        return ecBytes;
    }

    // Writes each format bit twice, once near each of two opposite corners
    static void placeFormatBits(final ByteBitmap matrix, final ObjectList<Byte> bytes) {
        // Indices 0 to 33 are read, so the list needs at least 34 entries. The first coordinate is
        // the column, as in matchesPattern. The first two loops pair the corner near (0, 0) with
        // the one near (i, i), and the last two pair the corner near (i, 0) with the one near (0,
        // i). For a 23-module matrix i is 22, so bit 0 goes to (0, 8) and (22, 14).
        final int i = matrix.width - 1;
        for (int k = 0; k < 9; ++k) {
            matrix.setValue(k, 8, bytes.getItem(k));
            matrix.setValue(i - k, i - 8, bytes.getItem(k));
        }
        for (int k = 0; k < 8; ++k) {
            matrix.setValue(8, 7 - k, bytes.getItem(k + 9));
            matrix.setValue(i - 8, i - 7 + k, bytes.getItem(k + 9));
        }
        for (int k = 0; k < 9; ++k) {
            matrix.setValue(i - 8, k, bytes.getItem(k + 17));
            matrix.setValue(8, i - k, bytes.getItem(k + 17));
        }
        for (int k = 0; k < 8; ++k) {
            matrix.setValue(i - 7 + k, 8, bytes.getItem(k + 26));
            matrix.setValue(7 - k, i - 8, bytes.getItem(k + 26));
        }
    }

    static void toBinaryModules(final ByteBitmap matrix) {
        for (int i = 0; i < matrix.width; ++i) {
            for (int j = 0; j < matrix.width; ++j) {
                // Value 11 marks a dark function module; 0 and every other marker become light.
                if ((matrix.getValue(i, j) & 0xFF) == 11 || (matrix.getValue(i, j) & 0xFF) == 1) {
                    matrix.setValue(i, j, (byte)1);
                }
                else {
                    matrix.setValue(i, j, (byte)0);
                }
            }
        }
    }

    static int computeTotalPenalty(final ByteBitmap matrix) {
        // Both parts only add, so a lower total means fewer finder-like matches and shorter runs.
        return computeFinderLikePenalty(matrix) + computeRunPenalty(matrix);
    }

    static int computeFinderLikePenalty(final ByteBitmap matrix) {
        int penalty = 0;
        final ObjectList<ObjectList<Byte>> patterns = new ObjectList<ObjectList<Byte>>();
        // The two base patterns are mirror images of each other, so the pattern is caught in
        // either reading direction.
        final ObjectList<Byte> p1 = new ObjectList();
        p1.addItem((byte)1);
        p1.addItem((byte)0);
        p1.addItem((byte)1);
        p1.addItem((byte)0);
        p1.addItem((byte)1);
        p1.addItem((byte)1);
        p1.addItem((byte)1);
        patterns.addItem(p1);
        final ObjectList<Byte> p2 = new ObjectList();
        p2.addItem((byte)1);
        p2.addItem((byte)1);
        p2.addItem((byte)1);
        p2.addItem((byte)0);
        p2.addItem((byte)1);
        p2.addItem((byte)0);
        p2.addItem((byte)1);
        patterns.addItem(p2);
        // Each pattern scaled by every module width that fits into the matrix
        final ObjectList<ObjectList<Byte>> patternsExt = new ObjectList<ObjectList<Byte>>();
        // For a 23-module matrix coef is (23 - 3) / 7 = 2. That gives scales 1 and 2, and four
        // patterns of lengths 7, 7, 14 and 14.
        final int coef = (matrix.width - 3) / patterns.getItem(0).size();
        for (int i = 1; i < coef + 1; ++i) {
            for (int j = 0; j < 2; ++j) {
                final ObjectList<Byte> p3 = new ObjectList();
                for (int k = 0; k < patterns.getItem(0).size(); ++k) {
                    // Each module of the base pattern is repeated i times.
                    for (int l = 0; l < i; ++l) {
                        p3.addItem(patterns.getItem(j).getItem(k));
                    }
                }
                patternsExt.addItem(p3);
            }
        }
        for (int m = 0; m < patternsExt.size(); ++m) {
            final ObjectList<Byte> extPattern = patternsExt.getItem(m);
            for (int r = 0; r < matrix.width; ++r) {
                // Offsets stop where the pattern still fits. This scan slides along row r with x =
                // offset.
                for (int offset = 0; offset < matrix.width - extPattern.size() + 1; ++offset) {
                    if (matchesPattern(matrix, offset, r, extPattern, true)) {
                        penalty += 50;
                    }
                }
            }
            for (int r = 0; r < matrix.width; ++r) {
                for (int offset = 0; offset < matrix.width - extPattern.size() + 1; ++offset) {
                    // The arguments are swapped here, so the pattern runs down column r.
                    if (matchesPattern(matrix, r, offset, extPattern, false)) {
                        penalty += 50;
                    }
                }
            }
        }
        return penalty;
    }

    // A match also needs three light modules before or after the pattern
    static boolean matchesPattern(final ByteBitmap matrix, final int x, final int y, final ObjectList<Byte> pattern, final boolean horizontal) {
        boolean res = true;
        if (horizontal) {
            for (int j = 0; j < pattern.size(); ++j) {
                if ((matrix.getValue(x + j, y) & 0xFF) != (pattern.getItem(j) & 0xFF)) {
                    res = false;
                    break;
                }
                // x > 2 keeps x - 3 inside the matrix, and the second test keeps x + size + 2
                // inside it. A pattern touching an edge can therefore match only through light
                // modules on its other side.
                final boolean resAdditionalCheck1 = x > 2 && (matrix.getValue(x - 1, y) & 0xFF) == 0 && (matrix.getValue(x - 2, y) & 0xFF) == 0 && (matrix.getValue(x - 3, y) & 0xFF) == 0;
                final boolean resAdditionalCheck2 = x < matrix.width - pattern.size() - 2 && (matrix.getValue(x + pattern.size(), y) & 0xFF) == 0 && (matrix.getValue(x + pattern.size() + 1, y) & 0xFF) == 0 && (matrix.getValue(x + pattern.size() + 2, y) & 0xFF) == 0;
                // res ends true only when every module matched and at least one side held three
                // light modules.
                res = (res && (resAdditionalCheck1 || resAdditionalCheck2));
            }
        }
        else {
            for (int j = 0; j < pattern.size(); ++j) {
                if ((matrix.getValue(x, y + j) & 0xFF) != (pattern.getItem(j) & 0xFF)) {
                    res = false;
                    break;
                }
                // Same bounds as the horizontal case, applied along y.
                final boolean resAdditionalCheck1 = y > 2 && (matrix.getValue(x, y - 1) & 0xFF) == 0 && (matrix.getValue(x, y - 2) & 0xFF) == 0 && (matrix.getValue(x, y - 3) & 0xFF) == 0;
                final boolean resAdditionalCheck2 = y < matrix.width - pattern.size() - 2 && (matrix.getValue(x, y + pattern.size()) & 0xFF) == 0 && (matrix.getValue(x, y + pattern.size() + 1) & 0xFF) == 0 && (matrix.getValue(x, y + pattern.size() + 2) & 0xFF) == 0;
                res = (res && (resAdditionalCheck1 || resAdditionalCheck2));
            }
        }
        return res;
    }

    // Penalizes runs of three or more equal modules in columns and rows
    static int computeRunPenalty(final ByteBitmap matrix) {
        int res = 0;
        // runLength and lastValue are shared by both passes and reset after each line, so a run
        // never continues into the next line.
        int runLength = 0;
        int lastValue = -1;
        // First pass: j moves along x for a fixed y = i, one row at a time.
        for (int i = 0; i < matrix.width; ++i) {
            for (int j = 0; j < matrix.width; ++j) {
                if (lastValue == (matrix.getValue(j, i) & 0xFF)) {
                    // A run starts at 0, so its first repeat jumps to 2 to count the module before
                    // it. Row 0, 0, 0, 0, 1 reaches 4 and adds 4 * 4 = 16 when the 1 arrives,
                    // while a pair of equal modules scores nothing.
                    if (runLength == 0) {
                        ++runLength;
                    }
                    ++runLength;
                }
                else {
                    lastValue = (matrix.getValue(j, i) & 0xFF);
                    if (runLength >= 3) {
                        res += runLength * 4;
                    }
                    runLength = 0;
                }
            }
            // Flushes a run that lasts to the end of the line.
            if (runLength >= 3) {
                res += runLength * 4;
            }
            runLength = 0;
            lastValue = -1;
        }
        // Second pass: the same counting down each column, with x = i fixed.
        for (int i = 0; i < matrix.width; ++i) {
            for (int j = 0; j < matrix.width; ++j) {
                if (lastValue == (matrix.getValue(i, j) & 0xFF)) {
                    if (runLength == 0) {
                        ++runLength;
                    }
                    ++runLength;
                }
                else {
                    lastValue = (matrix.getValue(i, j) & 0xFF);
                    if (runLength >= 3) {
                        res += runLength * 4;
                    }
                    runLength = 0;
                }
            }
            if (runLength >= 3) {
                res += runLength * 4;
            }
            runLength = 0;
            lastValue = -1;
        }
        return res;
    }
}
