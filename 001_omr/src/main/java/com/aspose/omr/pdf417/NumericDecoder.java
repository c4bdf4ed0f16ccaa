/*
 * Decodes a run of numeric-compacted codewords into decimal digit text, reading from the shared
 * position pos[0] and appending to output[0]. Codewords below 900 are accumulated as base-900
 * digits of a BigInteger, up to 15 per group. A group is turned into text when it is full, at a
 * codeword of 900 or more, or at the final codeword, and then the accumulator restarts at zero.
 */
package com.aspose.omr.pdf417;

import com.aspose.omr.codewords.CodewordBuffer;

import java.math.BigInteger;
import java.util.Iterator;

public class NumericDecoder implements ModeDecoder {

    private ShiftMode switchType;
    private ModeDecoder nextMode;

    public NumericDecoder(ShiftMode switchType, ModeDecoder nextMode) {
        this.switchType = switchType;
        this.nextMode = nextMode;
    }

    @Override
    public ModeDecoder decode(CodewordBuffer codewords, int[] pos, StringBuilder[] output) {
        int groupSize = 15;
        BigInteger bn = BigInteger.ZERO;
        int count = 0;

        while (pos[0] < codewords.size()) {
            int cw = codewords.getItem(pos[0]);
            boolean isSwitch = (cw >= 900);
            boolean last = pos[0] == codewords.size() - 1;
            if (!isSwitch) {
                bn = bn.multiply(BigInteger.valueOf(900)).add(BigInteger.valueOf(cw));
                count++;
            }

            if (count == groupSize || isSwitch || last) {
                StringBuilder sb = new StringBuilder();
                // Repeated division by 10 leaves sb holding the least significant digit first; a
                // zero accumulator leaves sb empty, so an empty group emits nothing.
                while (bn.compareTo(BigInteger.ZERO) > 0) {
                    BigInteger newbn = bn.divide(BigInteger.valueOf(10));
                    BigInteger rem = bn.mod(BigInteger.valueOf(10));
                    sb.append(rem);
                    bn = newbn;
                }

                // digits are in reverse order; the most significant digit is skipped
                String data = sb.toString();
                CodewordBuffer tempBuffer = new CodewordBuffer();
                // Starting at length-2 walks back from the second most significant digit, e.g.
                // codewords 1 and 5 give 1*900+5 = 905, sb "509", and output "05"; a one-digit
                // value emits nothing.
                for (int i = data.length() - 2; i > -1; i--) {
                    tempBuffer.add((int) data.charAt(i));
                }

                Iterator iterator = tempBuffer.itemIterator();
                while (iterator.hasNext()) {
                    int c = (Integer) iterator.next();
                    output[0].append((char) c);
                }
                bn = BigInteger.ZERO;
                count = 0;
            }

            if (isSwitch) {
                // On a codeword of 900 or more, pos[0] is left one before it and null is returned.
                pos[0]--;
                return null;
            } else {
                pos[0]++;
            }
        }

        return null;
    }
}
