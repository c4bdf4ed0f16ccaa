/*
 * Builds the generator polynomial for the requested number of check codewords. It then divides the
 * data, read as a polynomial with toEncode[0] as the highest degree, by that generator using
 * shift-register long division. The negated remainder goes into the trailing slots, so the whole
 * array becomes a multiple of the generator. The Integer[] overload converts to int[], runs the
 * same division and copies the result back.
 */
package com.aspose.omr.reedsolomon;

/**
 * Systematic Reed-Solomon encoder over a {@link GaloisField}. The array holds the data codewords
 * followed by ecCount slots; encode fills those slots in place with the check codewords and
 * returns the same array.
 */
public class ReedSolomonEncoder
{
    private final GaloisField field;

    public ReedSolomonEncoder(GaloisField field)
    {
        this.field = field;
    }

    /** Generator polynomial of ecCount roots from a^base, highest degree first. */
    private int[] generator(int ecCount)
    {
        // Starts from 1 and multiplies by (x - root) once per root, so g[0] stays 1 and g ends
        // with ecCount+1 coefficients.
        int[] g = { 1 };
        for (int i = 0; i < ecCount; i++)
        {
            int root = field.exp(field.getGeneratorBase() + i);
            int[] next = new int[g.length + 1];
            for (int j = 0; j < g.length; j++)
            {
                next[j] = field.add(next[j], g[j]);
                next[j + 1] = field.subtract(next[j + 1], field.multiply(g[j], root));
            }
            g = next;
        }
        return g;
    }

    public int[] encode(int[] toEncode, int ecCount)
    {
        if (ecCount <= 0 || ecCount >= toEncode.length + 1)
        {
            throw new IllegalArgumentException("ecCount");
        }
        int dataCount = toEncode.length - ecCount;
        int[] g = generator(ecCount);
        // remainder of data(x) * x^ecCount divided by g(x), by long division
        int[] remainder = new int[ecCount];
        for (int i = 0; i < dataCount; i++)
        {
            // The leading coefficient of the running remainder once the next data codeword is
            // brought in; the slots past dataCount are never read, so whatever they held before
            // does not matter.
            int factor = field.add(toEncode[i], remainder[0]);
            System.arraycopy(remainder, 1, remainder, 0, ecCount - 1);
            remainder[ecCount - 1] = 0;
            for (int j = 0; j < ecCount; j++)
            {
                remainder[j] = field.subtract(remainder[j], field.multiply(factor, g[j + 1]));
            }
        }
        for (int j = 0; j < ecCount; j++)
        {
            // Negating gives data*x^ecCount - remainder, a multiple of g; in a binary field negate
            // changes nothing.
            toEncode[dataCount + j] = field.negate(remainder[j]);
        }
        return toEncode;
    }

    public Integer[] encode(Integer[] toEncode, int ecCount)
    {
        int[] values = new int[toEncode.length];
        for (int i = 0; i < values.length; i++)
        {
            // Null entries count as 0, and every element, nulls included, is overwritten with the
            // int result.
            values[i] = toEncode[i] == null ? 0 : toEncode[i];
        }
        encode(values, ecCount);
        for (int i = 0; i < values.length; i++)
        {
            toEncode[i] = values[i];
        }
        return toEncode;
    }
}
