/*
 * Decodes a run of byte-mode codewords into characters that each hold one byte value, appending
 * them to the caller's StringBuilder. In latch mode codewords are folded into a base-900
 * accumulator and, once five are gathered, unpacked into six bytes; a group cut short by a mode
 * codeword is copied one character per codeword instead. ECI codewords inside the run become the
 * escape pair that CodewordDecoder.decodeEscapes resolves. The shared index is left on the last
 * codeword consumed so the caller's increment moves past it.
 */
package com.aspose.omr.pdf417;

import com.aspose.omr.System.StringHelper;
import com.aspose.omr.codewords.CodewordBuffer;

import java.math.BigInteger;

public class ByteCompaction implements ModeDecoder{
    private ShiftMode _mode;
    private ModeDecoder _next;
    /**
     * _value and _count carry the partial group from one codeword to the next; reset clears both
     * after each group is written.
     */
    private BigInteger _value;
    private int _count;
    /**
     * True for the 924 latch, where a complete group of five that ends the run is still unpacked
     * into six bytes.
     */
    private boolean _finalBlock;
    // Number of codewords packed into one 6-byte group
    private static final int BLOCK_SIZE = 5;

    public ByteCompaction(ShiftMode mode, ModeDecoder next, boolean finalBlock){
        this._value = BigInteger.ZERO;
        _count = 0;
        _mode = mode; _next = next; _finalBlock = finalBlock;
    }

    @Override
    public ModeDecoder decode(CodewordBuffer codewords, int[] index, StringBuilder[] result) {
        String out = "";
        // A shift takes one codeword as a byte; the codewords after it are text again
        if ((_mode == ShiftMode.Shift) && (index[0] < codewords.size())){
            result[0].append((char)(codewords.get(index[0]++).intValue()));
            return new TextDecoder(ShiftMode.Latch, _next).decode(codewords, index, result);
        }
        while (index[0] < codewords.size()){
            int c = codewords.get(index[0]).intValue();
            // Codewords 925 to 927 start an ECI; readEciValue moves the index past the ECI
            // codeword and its data, so with no pending group the loop carries on at the codeword
            // after it.
            if ((925 <= c) && (927 >= c)){
                if (_count == 0){
                    String escaped = StringHelper.appendChar(out, 'Ā');
                    out = StringHelper.appendChar(escaped, (char)CodewordDecoder.readEciValue(codewords, index));
                }else{
                    new CodewordBuffer();
                    // With a partial group pending, its codewords are written one per character,
                    // then the escape pair, then every following codeword below 900; the index is
                    // stepped back so it rests on the last one copied.
                    int i = _count;
                    while (i > 0){
                        out = StringHelper.appendChar(out, (char)(codewords.get(index[0] - i).intValue()));
                        --i;
                    }
                    String escaped = StringHelper.appendChar(out, 'Ā');
                    out = StringHelper.appendChar(escaped, (char)CodewordDecoder.readEciValue(codewords, index));
                    while ((index[0] < codewords.size()) && (codewords.get(index[0]).intValue() < 900))
                    {
                        out = StringHelper.appendChar(out, (char)(codewords.get(index[0]++)).intValue());
                    }
                    index[0]--;
                    break;
                }
            }
            else
            {
                // The group ends at the last codeword or at a mode switch other than an ECI
                boolean lastCodeword = (index[0] == (codewords.size() - 1))
                        || (codewords.get(index[0] + 1).intValue() >= 900
                        && codewords.get(index[0] + 1).intValue() != 925
                        && codewords.get(index[0] + 1).intValue() != 926
                        && codewords.get(index[0] + 1).intValue() != 927);
                // Each data codeword shifts the accumulator by 900: codewords 0, 0, 0, 1, 2 give
                // 902, which unpacks below to bytes 0, 0, 0, 0, 3, 134, since 3*256+134 = 902.
                _value = _value.multiply(BigInteger.valueOf(900L)).add(BigInteger.valueOf(c));
                _count++;
                boolean decomposeValue = (_count == BLOCK_SIZE);
                // At the end of a 901 run even a full group of five is copied raw, one character
                // per codeword.
                if (lastCodeword && !_finalBlock){decomposeValue = false;}
                if (decomposeValue){
                    CodewordBuffer bytes = new CodewordBuffer();
                    // Bytes come out least significant first, are padded with zeros to six, and
                    // are written in reverse so the output is big-endian.
                    while (_value.compareTo(BigInteger.ZERO) > 0){
                        bytes.add(_value.mod(BigInteger.valueOf(256L)).intValue());
                        _value = _value.divide(BigInteger.valueOf(256L));
                    }
                    while (bytes.size() < 6)
                    {
                        bytes.add(0);
                    }
                    for (int i = (bytes.size() - 1); i >= 0; i--){
                        out = StringHelper.appendChar(out, (char)(bytes.get(i).intValue()));
                    }
                    reset();
                }else{
                    if (lastCodeword){
                        CodewordBuffer bytes = new CodewordBuffer();
                        // Copies the _count codewords ending at the current index, oldest first:
                        // with _count 3 and index k these are k-2, k-1 and k.
                        int i = _count;
                        while (i > 0){
                            bytes.add(codewords.get(index[0] - i + 1));
                            --i;
                        }
                        for (int j = 0; j < bytes.size(); j++)
                        {
                            out = StringHelper.appendChar(out, (char)(bytes.get(j).intValue()));
                        }
                        reset();
                    }
                }
                if (lastCodeword){
                    result[0].append(out);
                    return null;
                }
                ++index[0];
            }
        }

        result[0].append(out);
        return null;
    }

    private void reset() {
        _value = BigInteger.ZERO;
        _count = 0;
    }
}
