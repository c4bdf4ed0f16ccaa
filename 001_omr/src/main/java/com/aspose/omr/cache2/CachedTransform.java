/*
 * Memoizes the double-precision path of the inherited color transform. Each distinct input array,
 * compared by its contents, is transformed once, and the result is kept in a map for the life of
 * the instance. The float overload is passed straight through without caching.
 */
package com.aspose.omr.cache2;

import com.aspose.omr.file.ByteStream;
import com.aspose.omr.icc.ColorTransform;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class CachedTransform extends ColorTransform {
    /**
     * Entries are keyed by input contents. The shown code only ever adds entries, so the map grows
     * with each distinct input.
     */
    private Map<ArrayKey, double[]> cache = new HashMap<ArrayKey, double[]>();

    public CachedTransform() {
        super();
    }

    public CachedTransform(ByteStream profileSrc, ByteStream profileDst) {
        super(profileSrc, profileDst);
    }

    @Override
    public void transform(float[] input, float[] output) {
        super.transform(input, output);
    }

    @Override
    public void transform(double[] input, double[] output) {
        // The key takes its own copy of input, so later writes by the caller to that array cannot
        // change a stored key.
        ArrayKey key = new ArrayKey(input);
        double[] cachedOutput = cache.get(key);
        if (cachedOutput == null) {
            super.transform(input, output);
            // A copy is stored instead of output itself, because the caller owns output and may
            // reuse or overwrite it.
            double[] copy = new double[output.length];
            System.arraycopy(output, 0, copy, 0, output.length);
            cache.put(key, copy);
        } else {
            // A hit copies as many values as the first call with equal input produced.
            System.arraycopy(cachedOutput, 0, output, 0, cachedOutput.length);
        }
    }

    private static class ArrayKey {
        public double[] values;

        private ArrayKey(double[] values) {
            this.values = new double[values.length];
            System.arraycopy(values, 0, this.values, 0, values.length);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            ArrayKey arrayKey = (ArrayKey) o;

            // Element-wise equality and hashing let equal contents find one entry; {0.5, 0.2}
            // built twice hits the same key.
            return Arrays.equals(values, arrayKey.values);
        }

        @Override
        public int hashCode() {
            return Arrays.hashCode(values);
        }
    }
}
