/*
 * Builds bit strings and width sequences for a width-coded symbol. encodeBinaryData cuts a bit
 * string into 12-bit codewords and turns each one into interleaved odd and even widths through
 * encodeCodeword, which uses a CodeTable from CodeTableRegistry and combinationToWidths. It then
 * adds a mod-211 checksum buffer and GaloisField generator buffers. frameBits and encodeRunLengths
 * wrap bits in two-character start and end patterns, and buildRunString expands run lengths into
 * alternating characters.
 */
package com.aspose.omr.encoding2;

import com.aspose.omr.System.IntegerHelper;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.collections2.TypedIterable;
import com.aspose.omr.buffers.BufferList;
import com.aspose.omr.codewords.CodewordBuffer;
import com.aspose.omr.exceptions3.OmrException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BinaryEncoder
{
    public final static String ZERO_LEAD_A = "01";
    public final static String ONE_LEAD_A = "10";
    public final static String ONE_LEAD_B = "10";
    public final static String ZERO_LEAD_B = "01";

    /**
     * For example "0011" becomes "01" + "0011" + "01" = "01001101"; an empty string fails at
     * charAt(0).
     */
    public static String frameBits(String bits)
    {
        String b = "";
        if ('0' == bits.charAt(0))
        {
            b += ZERO_LEAD_A;
            b += bits;
        }
        else
        {
            b += ONE_LEAD_A;
            b += bits;
        }
        if ('0' == bits.charAt(bits.length()-1))
            b += ONE_LEAD_B;
        else
            b += ZERO_LEAD_B;
        return b;
    }

    /**
     * Runs [2, 3] give "01" + "00111" + "10"; runs [2] give "0100", whose trailing '0' is dropped
     * before "10" is appended, so the result is "01010".
     */
    public static String encodeRunLengths(TypedIterable<CodewordBuffer> lRunLengths)
    {
        String s = ZERO_LEAD_A;
        s += buildRunString(lRunLengths, '0');
        // Drop a trailing '0' before appending the closing pattern
		if(s.charAt(s.length() - 1) == '0')
		{
			s = StringHelper.removeRange(s, s.length() - 1, 1);
		}
        s += ONE_LEAD_B;
        return s;
    }

    /**
     * Flattens every buffer into one run list, then appends each run as that many copies of the
     * current character, toggling after each run; with fill '0' and runs [3, 1, 2] the result is
     * "000100", and a zero run adds nothing but still toggles.
     */
    public static String buildRunString(TypedIterable<CodewordBuffer> lRunLengths, char fill)
    {
        String s = "";
        char c = fill;
        CodewordBuffer runs = new CodewordBuffer();
        for (CodewordBuffer list : lRunLengths)
        {
            Iterator values = list.toIterable();
            while (values.hasNext())
            {
                runs.add((Integer) values.next());
            }
        }
        int sum = 0;
		for(int index = 0; index < runs.size(); index++)
		{
			sum += runs.get(index);
		}
        Iterator runValues = runs.toIterable();
        while (runValues.hasNext())
        {
            int i = (Integer) runValues.next();
            s = StringHelper.padRight(s, s.length() + i, c);
            c = c == '0' ? '1' : '0';
        }
        return s;
    }

    public static BufferList encodeBinaryData(String binaryString)
    {
        // Only lengths from 36 to 252 that are multiples of 12 are accepted, that is 3 to 21
        // codewords.
        if (!(binaryString.length() >= 36 && 252 >= binaryString.length()) || !(0 == binaryString.length() % 12))
        {
            throw new OmrException("Error in binary data encoding. binary data length:" + binaryString.length());
        }

        List<String> codewordStrings = new ArrayList<String>();
        while (0 < binaryString.length())
        {
            codewordStrings.add(binaryString.substring(0, 12));
            binaryString = StringHelper.removeRange(binaryString, 0, 12);
        }

        CodewordBuffer data = new CodewordBuffer();
        for (String cwString : codewordStrings)
        {
            data.add(com.aspose.omr.System.IntegerHelper.parseRadix(cwString, 2));
        }

        BufferList codewordPairs = new BufferList();
        Iterator codewords = data.toIterable();
        while (codewords.hasNext())
        {
            int codeword = (Integer) codewords.next();
            CodewordBuffer b1 = encodeCodeword(codeword);
            codewordPairs.add(b1);
        }

        // This runs before the reversal below, so the checksum weighs every pair in its original
        // order; reversing first would change it.
        CodewordBuffer cs = computeChecksum(codewordPairs);
		
		
        BufferList generator = new BufferList();
        int[] p = GaloisField.getInstance().generator(codewordPairs.size() + 1).widths;
        for (int i : p)
        {
            generator.add(GaloisField.getInstance().element(i).toList());
        }

        // Change the order of even code words
        for (int i = 0; i < codewordPairs.size(); i+=2)
        {
            codewordPairs.get(i).reverse();
        }
        
        // With generator buffers G0, G1, G2 and pairs C0 to C3, the list is cs, G0, C0, C1, G1,
        // C2, C3, G2.
        BufferList symbolPairs = new BufferList();
        symbolPairs.add(cs);
        int position = 0;
        for (int i = 0; i < generator.size(); i++)
        {
            symbolPairs.add(generator.get(i));
            if (position < codewordPairs.size())
            {
                symbolPairs.add(codewordPairs.get(position));
                position++;
            }
            if (position < codewordPairs.size())
            {
                symbolPairs.add(codewordPairs.get(position));
                position++;
            }
        }

        return symbolPairs;
    }

    /**
     * The weight of every pair against the whole list is summed, reduced mod 211, and 211 times
     * (pair count - 3) is added; with 5 pairs and weights summing to 300 this gives 422 + 89 =
     * 511, which encodeCodeword expands to widths.
     */
    protected static CodewordBuffer computeChecksum(BufferList symbolPairs)
    {
        CodewordBuffer cws = new CodewordBuffer();
        Iterator pairs = symbolPairs.toIterable();
        while (pairs.hasNext())
        {
            CodewordBuffer symbolPair = (CodewordBuffer) pairs.next();
            cws.add(
                GaloisField.checksumWeight(symbolPair, symbolPairs));
        }
        int cs = cws.sum().intValue();
        cs = cs % 211;
        int checksumCodeword = 211 * (symbolPairs.size() + 1 - 4) + cs;
        return encodeCodeword(checksumCodeword);
    }

    /**
     * Returns null when no table covers the value; otherwise the odd part (xo 0) and even part (xo
     * 1) each become up to four widths, merged as odd0, even0, odd1, even1 and so on.
     */
    protected static CodewordBuffer encodeCodeword(int codeword)
    {
        CodeTable codingTable = CodeTableRegistry.getInstance().lookup(codeword);
        if (null == codingTable)
            return null;

        int oddN;
        int evenN;

        oddN = codingTable.oddPart(codeword);
        evenN = codingTable.evenPart(codeword);

        int k = 4;
        CodewordBuffer oddWidths = combinationToWidths(oddN, codingTable.oddN, k, codingTable.oddMin, 0);
        CodewordBuffer evenWidths = combinationToWidths(evenN, codingTable.evenN, k, codingTable.evenMin, 1);

        //Merge widths into a single segment
        CodewordBuffer width = new CodewordBuffer();
        for (int i = 0; i < oddWidths.size(); i++)
        {
            int o = oddWidths.get(i);
            int e = evenWidths.get(i);
            width.add(o);
            width.add(e);
        }

        return width;
    }

    /**
     * For each of the first k - 1 elements, tries widths 1, 2, ... and subtracts the count of
     * combinations starting with that width; when codeword would go negative the subtraction is
     * undone, the width is kept and n shrinks by it, and the last element takes the remaining n.
     */
    protected static CodewordBuffer combinationToWidths(int codeword, int n, int k, int min, int xo)
    {
        int[] widths = new int[100];
        int bar = 0; // Bit mask for the current element
        int k1 = 0;
        int max;

        for (k1 = 0; k1 < k-1; k1++)
        {
            // Set bit k1 of the mask
            bar = bar | (1 << k1);
            max = 1;
            do
            {
                int sum = binomialCoefficient(n - max - 1, k - k1 - 2);
                // bar is zero only when the trial width is above 1 and no earlier element got
                // width 1; only then, and only with xo 0, is this extra term removed.
                if (0 == xo && 0 == bar && n - max - (k - k1 - 1) >= k - k1 - 1)
                {
                    sum -= binomialCoefficient(n - max - (k - k1), k - k1 - 2);
                }

                // With more than two elements left, removes the ways in which any of the k - 1 -
                // k1 later elements would be wider than min; with two left, removes one when n -
                // max exceeds min.
                if (k - k1 - 1 > 1)
                {
                    int sum_i = 0;
                    for (int mprim = n - max - (k - k1 - 2); mprim > min; mprim--)
                    {
                        sum_i += binomialCoefficient(n - max - mprim - 1, k - k1 - 3);
                    }
                    sum -= sum_i * (k - 1 - k1);
                }
                else if (n - max > min)
                    --sum;

                codeword -= sum;
                if (codeword < 0)
                {
                    codeword += sum;
                    n -= max;
                    widths[k1] = max;
                    break;
                }

                ++max;
                // Clear bit k1 of the mask
                bar &= ~(1 << k1);
            } while (true);
        }

        widths[k1] = n;
         CodewordBuffer buf = new CodewordBuffer();
        // Skipping zeros from the end and then reversing keeps indices 0 through the last nonzero
        // width in order: [2, 1, 3, 0, ...] becomes [2, 1, 3].
        for (int w=widths.length-1; w >= 0; w--)
        {
            if (0 != widths[w] || 0 != buf.size())
                buf.add(widths[w]);
        }
        buf.reverse();
        return buf;
    }

    /**
     * Multiplies n down past the larger of k and n - k and divides by 1, 2, ... along the way so
     * each division is exact; for n = 5, k = 2: 5 / 1 = 5, then 20 / 2 = 10.
     */
    protected static int binomialCoefficient(int n, int k)
    {
        int i, l, nmk;
        /* Use the smaller of k and n-k */
        if (n-k > k)
        {
            l = k;
            nmk = n-k;
        }
        else
        {
            l = n-k;
            nmk = k;
        }
        /* Compute binomial using the multiplicative formula */
        int c = 1;
        int d = 1;
        for (i = n; i > nmk; i--)
        {
            c = c * i;
            if (d <= l)
            {
                c = c / d;
                d++;
            }
        }
        /* Remaining terms */
        for (;d<=l;d++)
        {
            c = c / d;
        }
        return c;
    }
}
