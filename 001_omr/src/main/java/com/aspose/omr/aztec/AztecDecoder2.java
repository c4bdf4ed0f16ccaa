/*
 * Turns a sampled bit matrix into a string of '0' and '1' characters. decodeText walks rings of
 * modules around the matrix center, one ring per layer, collecting two adjacent lines of bits on
 * each side into two parallel buffers. It then interleaves those into codewords whose width
 * depends on the layer count. Words that are all zeros or all ones go to Reed-Solomon correction
 * as erasures, and the corrected words lose the trailing padding words, and one bit in certain
 * patterns, before being joined. The private helpers choose the word size and field, count bits
 * per side, and step indices past the reserved lines used when the compact flag is non-zero.
 */
package com.aspose.omr.aztec;

import com.aspose.omr.System.IntegerHelper;
import com.aspose.omr.System.MathHelper;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.Text.msStringBuilder;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.barcode.BitMatrix;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.reedsolomon.GaloisField;
import com.aspose.omr.reedsolomon.ReedSolomonDecoder;

import java.util.Iterator;

class AztecDecoder2 {
    /**
     * Only getLayers, getCompact and getPadding are read from s. Returns null when correction
     * yields null, and throws OmrException through codewordSize for a layer count outside 1 to 32.
     */
    public static String decodeText(BitMatrix m, LayerSpec s) {
        final ObjectList<String> allChars = new ObjectList<String>();
        final msStringBuilder b = new msStringBuilder();
        final msStringBuilder e = new msStringBuilder();
        int cs = codewordSize(s.getLayers());
        final int csHalf = cs / 2;
        final Point2 ctr = new Point2((m.getWidth() - 1) / 2, (m.getHeight() - 1) / 2);
        // Half-size of the square around the center from which every ring is measured: 4 when
        // getCompact() is 0, otherwise 6.
        final int ofs = (s.getCompact() == 0) ? 4 : 6;
        // p1 to p4 are the corners (-ofs,-ofs), (+ofs,-ofs), (-ofs,+ofs) and (+ofs,+ofs) relative
        // to the center. For example, a 19 by 19 matrix has center (9, 9), and with ofs 4 the
        // corners are (5,5), (13,5), (5,13) and (13,13).
        final Point2 p1 = new Point2(ctr.getX() - ofs, ctr.getY() - ofs);
        final Point2 p2 = new Point2(ctr.getX() + ofs, ctr.getY() - ofs);
        final Point2 p3 = new Point2(ctr.getX() - ofs, ctr.getY() + ofs);
        final Point2 p4 = new Point2(ctr.getX() + ofs, ctr.getY() + ofs);
        // Holds indices of reserved lines. It stays empty unless getCompact() is 1, and while it
        // is empty skipReserved and containsValue leave every index untouched.
        final com.aspose.omr.codewords.CodewordBuffer stbrs = new com.aspose.omr.codewords.CodewordBuffer();
        // Reference grid lines lie every 16 modules from the center
        if (s.getCompact() == 1) {
            // Only the width is scanned, yet the same values are later used as both x and y
            // indices. For example, width 41 with center 20 gives 4, 20 and 36.
            for (int i = 0; i < m.getWidth(); ++i) {
                if (MathHelper.abs(ctr.getX() - i) % 16 == 0) {
                    stbrs.addItem(i);
                }
            }
        }
        // Each layer reads four sides of so4i bit pairs each. Every step appends one bit to b and
        // the bit of the neighbouring line to e, which keeps b and e the same length.
        for (int i = 1; i <= s.getLayers(); ++i) {
            // With compact 0 this is 13 pairs per side for layer 1 and 17 for layer 2; otherwise
            // it is 16 and 20.
            final int so4i = bitOffset(s.getCompact(), i);
            // First side: the columns idx and idx + 1 left of p1, read with y increasing. In the
            // 19 by 19 example, layer 1 uses columns 2 and 3 and rows 4 through 16.
            int idx = p1.getX() - 1 - i * 2;
            idx = skipReserved(stbrs, idx, ctr.getX() - 1);
            int idx2 = idx + 1;
            if (containsValue(stbrs, idx2)) {
                ++idx2;
            }
            if (idx == idx2) {
                --idx;
            }
            int idt = p1.getY() - 1 - (i - 1) * 2;
            idt = skipReserved(stbrs, idt, ctr.getY() - 1);
            // If the start row lands on a reserved line it steps back once more, because the walk
            // below skips reserved rows in the forward direction.
            if (containsValue(stbrs, idt)) {
                --idt;
            }
            for (int j = 0; j < so4i; ++j) {
                // Reserved rows are passed over without using up one of the so4i pairs.
                while (containsValue(stbrs, idt)) {
                    ++idt;
                }
                b.append(m.getBit(idx, idt) ? '1' : '0');
                e.append(m.getBit(idx2, idt) ? '1' : '0');
                ++idt;
            }
            // Second side: the rows idy and idy - 1 below p3, read with x increasing. In the
            // example this is rows 16 and 15, columns 4 through 16.
            int idy = p3.getY() + 1 + i * 2;
            idy = skipReserved(stbrs, idy, ctr.getY() + 1);
            int idy2 = idy - 1;
            if (containsValue(stbrs, idy2)) {
                --idy2;
            }
            if (idy == idy2) {
                ++idy;
            }
            int idl = p3.getX() - 1 - (i - 1) * 2;
            idl = skipReserved(stbrs, idl, ctr.getX() - 1);
            if (containsValue(stbrs, idl)) {
                --idl;
            }
            for (int j = 0; j < so4i; ++j) {
                while (containsValue(stbrs, idl)) {
                    ++idl;
                }
                b.append(m.getBit(idl, idy) ? '1' : '0');
                e.append(m.getBit(idl, idy2) ? '1' : '0');
                ++idl;
            }
            // Third side: the columns idx2p and idx2p - 1 right of p4, read with y decreasing. In
            // the example this is columns 16 and 15, rows 14 down to 2.
            int idx2p = p4.getX() + 1 + i * 2;
            idx2p = skipReserved(stbrs, idx2p, ctr.getX() + 1);
            int idx2r = idx2p - 1;
            if (containsValue(stbrs, idx2r)) {
                --idx2r;
            }
            if (idx2p == idx2r) {
                ++idx2p;
            }
            int idy2b = p4.getY() + 1 + (i - 1) * 2;
            idy2b = skipReserved(stbrs, idy2b, ctr.getY() + 1);
            if (containsValue(stbrs, idy2b)) {
                ++idy2b;
            }
            for (int j = 0; j < so4i; ++j) {
                while (containsValue(stbrs, idy2b)) {
                    --idy2b;
                }
                b.append(m.getBit(idx2p, idy2b) ? '1' : '0');
                e.append(m.getBit(idx2r, idy2b) ? '1' : '0');
                --idy2b;
            }
            // Fourth side: the rows idy3 and idy3 + 1 above p2, read with x decreasing. In the
            // example this is rows 2 and 3, columns 14 down to 2, which closes the ring next to
            // where the first side began.
            int idy3 = p2.getY() - 1 - i * 2;
            idy3 = skipReserved(stbrs, idy3, ctr.getY() - 1);
            int idy3l = idy3 + 1;
            if (containsValue(stbrs, idy3l)) {
                ++idy3l;
            }
            if (idy3 == idy3l) {
                --idy3;
            }
            int idx3 = p2.getX() + 1 + (i - 1) * 2;
            idx3 = skipReserved(stbrs, idx3, ctr.getX() + 1);
            if (containsValue(stbrs, idx3)) {
                ++idx3;
            }
            for (int j = 0; j < so4i; ++j) {
                while (containsValue(stbrs, idx3)) {
                    --idx3;
                }
                b.append(m.getBit(idx3, idy3) ? '1' : '0');
                e.append(m.getBit(idx3, idy3l) ? '1' : '0');
                --idx3;
            }
        }
        if (b.getLength() != e.getLength()) {
            throw new com.aspose.omr.barcode6.OmrException("Unexpected code bits length.");
        }
        String bits = b.toString();
        String earsures = e.toString();
        final msStringBuilder bitsStrBuilder = new msStringBuilder();
        // Splits the pairs into groups of csHalf and writes each group in reverse, with the b bit
        // before the e bit, so each group becomes one cs-bit word. For example, b "abc" and e
        // "xyz" with csHalf 3 give "czbyax". A final group shorter than csHalf is dropped, so 52
        // pairs with csHalf 3 give 17 words.
        for (int j = 0; j <= b.getLength() - csHalf; j += csHalf) {
            final String bits0 = StringHelper.substring(bits, 0, csHalf);
            final String ears0 = StringHelper.substring(earsures, 0, csHalf);
            bits = StringHelper.remove(bits, 0, csHalf);
            earsures = StringHelper.remove(earsures, 0, csHalf);
            for (int k = bits0.length() - 1; k >= 0; --k) {
                bitsStrBuilder.append(bits0.charAt(k));
                bitsStrBuilder.append(ears0.charAt(k));
            }
        }
        String concatBits = bitsStrBuilder.toString();
        // Runs exactly as many times as the loop above, so each pass takes one full word of cs
        // characters.
        for (int j = 0; j <= b.getLength() - csHalf; j += csHalf) {
            final String chunk = StringHelper.substring(concatBits, 0, csHalf * 2);
            concatBits = StringHelper.remove(concatBits, 0, csHalf * 2);
            allChars.addItem(chunk);
        }
        allChars.trimToSize();
        final int[] input = new int[allChars.size()];
        final ObjectList<Integer> undecoded = new ObjectList<Integer>();
        for (int j = 0; j < allChars.size(); ++j) {
            // A word lacking either a '1' or a '0' is not parsed: its position is listed as an
            // erasure and its input slot keeps Java's default 0.
            if (StringHelper.contains(allChars.getItem(j), "1") && StringHelper.contains(allChars.getItem(j), "0")) {
                int number = 0;
                for (int k = 0; k < allChars.getItem(j).length(); ++k) {
                    // Builds the value most significant bit first, so "000101" gives 5.
                    number <<= 1;
                    if (allChars.getItem(j).charAt(k) == '1') {
                        ++number;
                    }
                }
                // The layers are read from the inside out, so the words come last first; the decoder
                // takes the data words first.
                input[allChars.size() - 1 - j] = number;
            }
            else {
                undecoded.addItem(allChars.size() - 1 - j);
            }
        }
        final int[] erasIndices = new int[undecoded.size()];
        for (int j = 0; j < erasIndices.length; ++j) {
            erasIndices[j] = undecoded.get(j);
        }
        // The erasure positions use the same reversed order as input, and getPadding() is passed
        // as the number of check words.
        final int[] output = correctErrors(input, s.getPadding(), erasIndices, s.getLayers());
        if (output == null) {
            return null;
        }
        allChars.clear();
        // Rebuilds each corrected word as a string of cs characters by inserting its lowest bit at
        // the front cs times. For example, 5 with cs 6 gives "000101", and any bits above cs are
        // ignored.
        for (int j = 0; j < output.length; ++j) {
            int number3 = output[j];
            final msStringBuilder padded = new msStringBuilder(cs);
            for (int k = 0; k < cs; ++k) {
                padded.insert(0, (number3 & 0x1) == 0x1 ? "1" : "0");
                number3 >>= 1;
            }
            allChars.addItem(padded.toString());
        }
        String response = "";
        // Removes the last getPadding() words, the same count the decoder was given as check
        // words.
        allChars.removeRange(allChars.size() - s.getPadding(), s.getPadding());
        for (int num4 = 0; num4 < allChars.size(); ++num4) {
            final String str = allChars.getItem(num4);
            // A word that is all '1' except for a final '0' (for example "111110" with cs 6), or a
            // word equal to 1 ("000001"), loses its last character. Every other word is kept
            // whole.
            if (str.charAt(str.length() - 1) == '0') {
                boolean isAllOnes = true;
                for (int idx4 = 0; idx4 < str.length() - 1; ++idx4) {
                    if (str.charAt(idx4) != '1') {
                        isAllOnes = false;
                        break;
                    }
                }
                if (isAllOnes) {
                    allChars.setItem(num4, StringHelper.remove(str, str.length() - 1, 1));
                }
            }
            else if (IntegerHelper.parse(str, 2) == 1) {
                allChars.setItem(num4, StringHelper.remove(str, str.length() - 1, 1));
            }
        }
        final Iterator iterator = allChars.getEnumerator();
        while (iterator.hasNext()) {
            // Joins the words in order into the returned string.
            response = StringHelper.concat(response, (String) iterator.next());
        }
        return response;
    }

    /**
     * Word width in bits for a layer count. decodeText reads cs / 2 bit pairs per word.
     */
    private static int codewordSize(final int layers) {
        if (layers == 1 || layers == 2) {
            return 6;
        }
        if (layers >= 3 && layers <= 8) {
            return 8;
        }
        if (layers >= 9 && layers <= 22) {
            return 10;
        }
        if (layers >= 23 && layers <= 32) {
            return 12;
        }
        throw new com.aspose.omr.barcode6.OmrException("Unexpected layer number");
    }

    /**
     * Bit pairs read per side for one layer: it starts at 13 when compactness is 0, otherwise 16,
     * and grows by 4 per layer, so layer 3 in the non-zero mode gives 24.
     */
    private static int bitOffset(final int compactness, final int layers) {
        return ((compactness == 0) ? 13 : 16) + (layers - 1) * 4;
    }

    // Moves the index outward by one for every reserved line between the border and the index
    private static int skipReserved(final com.aspose.omr.codewords.CodewordBuffer buffer, final int index, final int borderIndex) {
        int start = index;
        if (start < borderIndex) {
            // The loop bound reads start as it moves, so a reserved line that the shifted index
            // reaches is counted too. For example, with border 19 and reserved {4}, index 3
            // becomes 2 and index 4 becomes 3.
            for (int i = borderIndex; i >= start; --i) {
                for (final Object reserved : buffer) {
                    if ((int)reserved == i) {
                        --start;
                    }
                }
            }
        }
        else {
            // Mirror case for indices at or beyond the border, moving the index upward.
            for (int i = borderIndex; i <= start; ++i) {
                for (final Object reserved : buffer) {
                    if ((int)reserved == i) {
                        ++start;
                    }
                }
            }
        }
        return start;
    }

    /**
     * Linear search with unboxing, used to step the walking index past reserved lines.
     */
    private static boolean containsValue(final com.aspose.omr.collections5.CodewordSequence<Integer> list, final int index) {
        for (final Object reserved : list) {
            if (index == (int)reserved) {
                return true;
            }
        }
        return false;
    }

    private static int[] correctErrors(final int[] codewords, final int numECCodewords, final int[] erasures, final int datalayersCount) {
        // The field width follows the same layer ranges as codewordSize: 6 bits for up to 2
        // layers, 8 bits up to 8, 10 bits up to 22, and 12 bits beyond that.
        GaloisField field = GaloisField.forSixBits();
        if (datalayersCount > 2) {
            if (datalayersCount <= 8) {
                field = GaloisField.forEightBits();
            }
            else if (datalayersCount <= 22) {
                field = GaloisField.forTenBits();
            }
            else {
                field = GaloisField.forTwelveBits();
            }
        }
        final ReedSolomonDecoder errorCorrection = new ReedSolomonDecoder(field);
        return errorCorrection.decode(codewords, numECCodewords, erasures);
    }
}
