/*
 * Computes syndromes first, then runs Berlekamp-Massey seeded with the erasure locator to find the
 * error locator. It checks that locator's degree against the accepted weight, finds the roots by
 * trying every position, and fixes each one with Forney's formula. The received array is cloned at
 * the start and never written. Internal polynomials are stored lowest degree first, the reverse of
 * the received word's order, and position pos corresponds to the locator value a^(n-1-pos).
 */
package com.aspose.omr.reedsolomon;

/**
 * Reed-Solomon error and erasure correction over a {@link GaloisField}. The received word holds
 * the data codewords first and the ecCount check codewords last, the first codeword being the
 * highest-degree coefficient. Each decode returns a corrected copy, or null when the word cannot
 * be corrected within the accepted weight (twice the errors plus the erasures).
 */
public class ReedSolomonDecoder
{
    private final GaloisField field;

    public ReedSolomonDecoder(GaloisField field)
    {
        this.field = field;
    }

    public int[] decode(int[] received, int ecCount)
    {
        // Accepts the full ecCount as weight, so with 10 check codewords and no erasures up to 5
        // errors are corrected.
        return decode(received, ecCount, ecCount, new int[0]);
    }

    /** @param maxWeight the largest accepted value of 2 * errors + erasures */
    public int[] decode(int[] received, int maxWeight, int ecCount)
    {
        return decode(received, maxWeight, ecCount, new int[0]);
    }

    /** @param erasures positions in received known to be wrong */
    public int[] decode(int[] received, int ecCount, int[] erasures)
    {
        return decode(received, ecCount, ecCount, erasures);
    }

    public int[] decode(int[] received, int maxWeight, int ecCount, int[] erasures)
    {
        int n = received.length;
        int[] result = received.clone();
        // ecCount must lie in 1..n and no more than ecCount erasures may be given; otherwise there
        // is no result.
        if (ecCount <= 0 || ecCount >= n + 1 || erasures.length > ecCount)
        {
            return null;
        }
        int base = field.getGeneratorBase();
        // syndromes[j] = r(a^(base + j))
        int[] syndromes = new int[ecCount];
        boolean noError = true;
        for (int j = 0; j < ecCount; j++)
        {
            int x = field.exp(base + j);
            int value = 0;
            for (int i = 0; i < n; i++)
            {
                value = field.add(field.multiply(value, x), received[i]);
            }
            syndromes[j] = value;
            noError &= value == 0;
        }
        // All-zero syndromes mean the word is already a codeword, so the unchanged copy is
        // returned.
        if (noError)
        {
            return result;
        }
        // Berlekamp-Massey started from the erasure locator
        int rho = erasures.length;
        int[] lambda = { 1 };
        for (int pos : erasures)
        {
            // Multiplies in the factor 1 - X x, with X = a^(n-1-pos), for each erasure, so the
            // erased positions are already roots of lambda before the iteration starts.
            lambda = multiply(lambda, new int[] { 1, field.negate(field.exp(n - 1 - pos)) });
        }
        int[] b = lambda.clone();
        int len = rho;
        // The erasures use up rho steps of the budget, so the iteration starts at r = rho + 1 with
        // len already at rho.
        for (int r = rho + 1; r <= ecCount; r++)
        {
            int delta = 0;
            for (int j = 0; j < lambda.length && j < r; j++)
            {
                // delta is the discrepancy: how far the current lambda misses predicting syndrome
                // r-1 from the earlier syndromes.
                delta = field.add(delta, field.multiply(lambda[j], syndromes[r - 1 - j]));
            }
            int[] xb = shift(b);
            // A zero discrepancy keeps lambda and only advances b by multiplying it by x.
            if (delta == 0)
            {
                b = xb;
                continue;
            }
            int[] t = subtract(lambda, scale(xb, delta));
            // When twice the current length is at most r + rho - 1 the locator must grow: b
            // becomes the old lambda divided by delta and len becomes r + rho - len; with no
            // erasures, the first non-zero delta at r = 1 gives 0 <= 0 and len = 1.
            if (2 * len <= r + rho - 1)
            {
                b = scale(lambda, field.inverse(delta));
                len = r + rho - len;
            }
            else
            {
                b = xb;
            }
            lambda = t;
        }
        int degree = degree(lambda);
        // errors = degree - rho, so the weight is 2 * errors + rho; with ecCount 4 and no
        // erasures, two errors give weight 4 and pass, while three do not. A degree different from
        // len means no consistent locator was found.
        if (degree != len || 2 * (degree - rho) + rho > maxWeight)
        {
            return null;
        }
        // omega = S(x) * lambda(x) mod x^ecCount
        int[] omega = multiply(syndromes, lambda);
        // Math.max keeps at least one slot, so a constant lambda gives a zero derivative rather
        // than an empty array. Coefficient j of the derivative is j times lambda[j], which in a
        // binary field drops every even-index term.
        int[] derivative = new int[Math.max(1, lambda.length - 1)];
        for (int j = 1; j < lambda.length; j++)
        {
            derivative[j - 1] = field.scale(j, lambda[j]);
        }
        int found = 0;
        // Searches only the word's own positions: pos holds an error when lambda vanishes at
        // a^-(n-1-pos).
        for (int pos = 0; pos < n; pos++)
        {
            int power = n - 1 - pos;
            int xInverse = field.exp(-power);
            if (evaluate(lambda, xInverse) != 0)
            {
                continue;
            }
            found++;
            int denominator = evaluate(derivative, xInverse);
            // A zero derivative at a root means a repeated root, which cannot be resolved.
            if (denominator == 0)
            {
                return null;
            }
            int numerator = evaluate(omega, xInverse, ecCount);
            // Forney's formula with the factor X^(1-base) for the generator base; this term equals
            // minus the error value, so adding it removes the error in prime fields as well as in
            // binary ones.
            int magnitude = field.multiply(field.multiply(numerator, field.inverse(denominator)), field.exp(power * (1 - base)));
            result[pos] = field.add(result[pos], magnitude);
        }
        // Fewer roots inside the word than the locator's degree means some error lies outside it,
        // so the partly changed copy is rejected.
        return found == degree ? result : null;
    }

    private int degree(int[] p)
    {
        // Trailing zero coefficients are skipped; an all-zero polynomial reports degree 0.
        int d = p.length - 1;
        while (d > 0 && p[d] == 0)
        {
            d--;
        }
        return d;
    }

    private int evaluate(int[] p, int x)
    {
        return evaluate(p, x, p.length);
    }

    private int evaluate(int[] p, int x, int terms)
    {
        int value = 0;
        // Horner from the highest stored index down, since index i holds the coefficient of x^i;
        // terms cuts the polynomial off after that many coefficients.
        for (int i = Math.min(terms, p.length) - 1; i >= 0; i--)
        {
            value = field.add(field.multiply(value, x), p[i]);
        }
        return value;
    }

    private int[] multiply(int[] a, int[] b)
    {
        int[] p = new int[a.length + b.length - 1];
        for (int i = 0; i < a.length; i++)
        {
            for (int j = 0; j < b.length; j++)
            {
                p[i + j] = field.add(p[i + j], field.multiply(a[i], b[j]));
            }
        }
        return p;
    }

    private int[] subtract(int[] a, int[] b)
    {
        // The shorter operand is treated as padded with zeros up to the longer length.
        int[] p = new int[Math.max(a.length, b.length)];
        for (int i = 0; i < p.length; i++)
        {
            p[i] = field.subtract(i < a.length ? a[i] : 0, i < b.length ? b[i] : 0);
        }
        return p;
    }

    private int[] scale(int[] a, int factor)
    {
        int[] p = new int[a.length];
        for (int i = 0; i < a.length; i++)
        {
            p[i] = field.multiply(a[i], factor);
        }
        return p;
    }

    private static int[] shift(int[] a)
    {
        // Moves every coefficient up one index, which multiplies the polynomial by x.
        int[] p = new int[a.length + 1];
        System.arraycopy(a, 0, p, 1, a.length);
        return p;
    }
}
