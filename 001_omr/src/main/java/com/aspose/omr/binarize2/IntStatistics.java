package com.aspose.omr.binarize2;

import com.aspose.omr.collections5.ByteKeyedMap;
import com.aspose.omr.isbn.Pair;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class IntStatistics {

    /**
     * Compute statistics from an array of integers.
     *
     * @param values input data.
     * @return a sorted list of data, equivalent to the data array.
     */
    public static List<Integer> expand(List<Integer> values) {
        // Pairs come back in first-occurrence order, so sorting by value is what makes the output
        // ascending. For example, [3, 1, 3] counts to (3,2),(1,1) and expands to [1, 3, 3].
        List<Pair<Integer, Integer>> v = countValues(values);
        Collections.sort(v, new ValueComparator());
        List<Integer> result = new ArrayList<Integer>(values.size());
        for (int i = 0; i < v.size(); ++i) {
            Pair<Integer, Integer> p = v.get(i);
            for (int j = 0; j < p.second; ++j) result.add(p.first);
        }
        return result;
    }

    /**
     * Compute median out of given data.
     *
     * @param values a array of integers.
     * @return the median value from data.
     */
    public static int median(List<Integer> values) {
        List<Pair<Integer, Integer>> v = countValues(values);
        Collections.sort(v, new ValueComparator());
        // Returns the smallest value whose running count reaches (size + 1) / 2. For [5, 1, 3, 2], half
        // is 2 and the counts reach 2 at value 2.
        int half = (values.size() + 1) / 2;
        int cur = 0;
        for (int i = 0; i < v.size(); ++i) {
            Pair<Integer, Integer> p = v.get(i);
            cur += p.second;
            if (half <= cur) return p.first;
        }
        // Reached only for an empty list, where get(0) throws IndexOutOfBoundsException.
        return v.get(0).first;
    }

    /**
     * Compute n-th percentile out of given data.
     *
     * @param values     a array of integers.
     * @param percentile number between 0 and 1 indicating the percentile of interest.
     * @return the percentile value from data.
     */
    public static int percentile(List<Integer> values, double percentile) {
        List<Pair<Integer, Integer>> v = countValues(values);
        Collections.sort(v, new ValueComparator());
        // The rank is rounded and kept within 0..size. For 10 values and 0.25, k = 3, which
        // selects the third smallest value.
        int k = (int) (values.size() * percentile + 0.5);
        k = Math.min(values.size(), Math.max(0, k));
        int cur = 0;
        for (int i = 0; i < v.size(); ++i) {
            Pair<Integer, Integer> p = v.get(i);
            cur += p.second;
            if (k <= cur) return p.first;
        }
        return v.get(0).first;
    }

    /**
     * Computes modal value out of the given integer statistics.
     *
     * @param values input array with integer elements.
     * @return the most frequent value.
     */
    public static int mode(List<Integer> values) {
        List<Pair<Integer, Integer>> v = countValues(values);
        // An empty list throws here. The strict < keeps the earliest-seen value on ties, since
        // pairs are in first-occurrence order.
        Pair<Integer, Integer> p = v.get(0);
        for (int i = 0; i < v.size(); ++i) {
            Pair<Integer, Integer> c = v.get(i);
            if (p.second < c.second) p = c;
        }
        return p.first;
    }

    // Utility comparator class to sort statistic results by value (not by count of values).
    protected static class ValueComparator implements Comparator {

        @Override
        public int compare(Object lhs, Object rhs) {
            // This is a raw Comparator, so anything other than a Pair fails the cast with
            // ClassCastException.
            return compareValues((Pair<Integer, Integer>) lhs, (Pair<Integer, Integer>) rhs);
        }

        public int compareValues(Pair<Integer, Integer> lhs, Pair<Integer, Integer> rhs) {
            return lhs.first.compareTo(rhs.first);
        }
    }

    ;

    /**
     * Count occurrences of every distinct integer value in a provided list.
     *
     * @param values list of integer values.
     * @return a list of tuples, each of which contains a distinct integer value and a count of occurrences of this value in the list.
     */
    protected static List<Pair<Integer, Integer>> countValues(List<Integer> values) {
        List<Pair<Integer, Integer>> r = new ArrayList<Pair<Integer, Integer>>();
        ByteKeyedMap<Integer, Pair<Integer, Integer>> m = new ByteKeyedMap<Integer, Pair<Integer, Integer>>();
        for (int v = 0; v < values.size(); ++v) {
            // A null element throws NullPointerException when unboxed.
            int t = values.get(v);
            Pair<Integer, Integer>[] pt = new Pair[]{null};
            boolean n = !m.tryGet(t, pt);
            // The Pair stored in the map is the same object held in r, so incrementing x below
            // also updates the returned list.
            Pair<Integer, Integer> x = pt[0];
            if (n) {
                x = new Pair<Integer, Integer>(t, 0);
                r.add(x);
                m.put(t, x);
            }
            x.second += 1;
        }
        return r;
    }
}
