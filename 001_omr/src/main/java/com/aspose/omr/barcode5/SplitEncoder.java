/*
 * Produces three text lines joined by newlines: a top bar, a merged middle row and a bottom bar.
 * format encodes the data into codewords, flattens them into one bit string and splits it at its
 * midpoint. "10" is appended to the first part and prepended to the second part. The middle row
 * comes from mergeHalves, which subclasses may override; here it returns BarcodeCoder.diffMask of
 * the two bars and ignores the positions.
 */
package com.aspose.omr.barcode5;

import com.aspose.omr.System.StringHelper;
import com.aspose.omr.barcode8.BarcodeCoder;
import com.aspose.omr.encoding2.BinaryEncoder;
import com.aspose.omr.options2.CountOptions;
import com.aspose.omr.codewords.CodewordList;
import com.aspose.omr.util4.StringUtil;

public class SplitEncoder extends DataBarOmnidirectionalEncoder
{
    public SplitEncoder(final CountOptions options) {
        super(options);
    }
    
    @Override
    public String format(final String data) {
        final CodewordList symbols = this.encodeSymbols(data);
        final String binary = flattenPattern(symbols);
        final String bar1 = StringHelper.concat(new String[] { StringHelper.substring(binary, 0, binary.length() / 2), "10" });
        final String bar2 = StringHelper.concat(new String[] { "10", StringHelper.substring(binary, binary.length() / 2, binary.length() / 2) });
        final int[] pos1 = new int[1];
        final int[] pos2 = new int[1];
        // Both positions start equal to measureLength(symbols, 1, 3).
        pos1[0] = measureLength(symbols, 1, 3);
        pos2[0] = pos1[0];
        final String merged = this.mergeHalves(bar1, bar2, pos1, pos2);
        final String[] top = { bar1 };
        StringUtil.appendRepeated(top, top[0], 0);
        final String topBar = top[0];
        final String[] bottom = { bar2 };
        StringUtil.appendRepeated(bottom, bottom[0], 0);
        final String bottomBar = bottom[0];
        return StringHelper.concat(new String[] { topBar, "\n", merged, "\n", bottomBar });
    }
    
    protected String mergeHalves(final String bar1, final String bar2, final int[] pos1, final int[] pos2) {
        return BarcodeCoder.diffMask(bar1, bar2);
    }
    
    /**
     * Collects up to the first min(start, to) codewords and returns the length of their run-length
     * encoding minus 2. It returns 0 as soon as the collected count equals to. With start 1 and to
     * 3, only the first codeword is taken.
     */
    protected static int measureLength(final CodewordList symbols, final int start, final int to) {
        final CodewordList part = new CodewordList();
        for (int i = 0; i < start; ++i) {
            if (i < to && i < symbols.size()) {
                part.add(symbols.get(i));
            }
            if (to == part.size()) {
                return 0;
            }
        }
        return BinaryEncoder.encodeRunLengths(part).length() - 2;
    }
}
