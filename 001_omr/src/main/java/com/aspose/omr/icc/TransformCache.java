/*
 * Extends ColorTransform by remembering results of the double[] transform. The first call for a
 * given input runs the real transform and stores a copy of the output, and later calls with an
 * equal input copy the stored result into output instead. The float[] overload passes straight
 * through without caching. Entries are added but never removed by this class.
 */
package com.aspose.omr.icc;

import com.aspose.omr.file.ByteStream;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class TransformCache extends ColorTransform {
    /**
     * Cache of transformed output values, keyed by the input values.
     */
    private Map<ArrayKey, double[]> cache = new HashMap<ArrayKey, double[]>();
    
    /**
     * Default constructor.
     */
    public TransformCache() {
        super();
    }

    /**
     * Constructor.
     *
     * @param source The source color profile to transform.
     * @param target The target color profile.
     */
    public TransformCache(ByteStream source, ByteStream target) {
        super(source, target);
    }

    @Override
    public void transform(float[] input, float[] output) {
        // Every call on this path reaches ColorTransform; nothing is looked up or stored.
        super.transform(input, output);
    }
    
    @Override
    public void transform(double[] input, double[] output) {
        // Arrays.equals compares doubles by bit pattern, so inputs differing only in 0.0 against
        // -0.0 make different keys, while NaN entries match each other.
        ArrayKey key = new ArrayKey(input);
        double[] cachedOutput = cache.get(key);
        if (cachedOutput == null) {
            super.transform(input, output);
            // Storing a copy keeps later changes the caller makes to output from altering the
            // cached result.
            double[] newCache = new double[output.length];
            System.arraycopy(output, 0, newCache, 0, output.length);
            cache.put(key, newCache);
        } else {
            // output must be at least as long as the stored result, or arraycopy throws.
            System.arraycopy(cachedOutput, 0, output, 0, cachedOutput.length);
        }
    }
    
    private static class ArrayKey {
        public double[] values;

        private ArrayKey(double[] values) {
            // Copying keeps later changes to the caller's input array from altering this key's
            // hash while it sits in the map.
            this.values = new double[values.length];
            System.arraycopy(values, 0, this.values, 0, values.length);
        }
        

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            ArrayKey arrayKey = (ArrayKey) o;
            return Arrays.equals(values, arrayKey.values);
        }

        @Override
        public int hashCode() {
            return Arrays.hashCode(values);
        }        
    }
}
