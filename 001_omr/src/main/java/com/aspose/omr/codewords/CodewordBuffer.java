/*
 * Wraps ObjectList<Integer> with int-named accessors and aggregates, so callers handling codewords
 * or element widths work in plain ints; every aggregate walks the list by index.
 */
package com.aspose.omr.codewords;

import com.aspose.omr.collections5.CollectionIterator;
import com.aspose.omr.collections5.ObjectList;

/**
 * Growable list of int values (codewords, widths, offsets), with int accessors and sums.
 */
public class CodewordBuffer extends ObjectList<Integer> {
    public CodewordBuffer() {
    }

    public CodewordBuffer(Iterable<Integer> values) {
        super(values);
    }

    public CodewordBuffer(int[] values) {
        super(values.length);
        for (int value : values) {
            add(value);
        }
    }

    /**
     * A new buffer holding the same values.
     */
    public CodewordBuffer copy() {
        return new CodewordBuffer(this);
    }

    /**
     * The total of the values, as the width of a pattern of element widths.
     */
    public int width() {
        // For element widths {1, 2, 3} the width is 6.
        return sum();
    }

    public int getValue(int index) {
        return get(index);
    }

    public void setValue(int index, int value) {
        set(index, value);
    }

    public void addValue(int value) {
        add(value);
    }

    public void insertAt(int index, int value) {
        insert(index, value);
    }

    public boolean containsValue(int value) {
        return contains(value);
    }

    /**
     * Uses an int accumulator that wraps on overflow; an empty list gives 0, and a null element
     * throws NullPointerException on unboxing.
     */
    public Integer sum() {
        int sum = 0;
        for (int i = 0; i < size(); i++) {
            sum += get(i);
        }
        return sum;
    }

    /**
     * The largest value; the list must not be empty.
     */
    public int getMax() {
        // Starts from the first value, so no sentinel is needed; {4, -2, 7} gives 7.
        int max = get(0);
        for (int i = 1; i < size(); i++) {
            max = Math.max(max, get(i));
        }
        return max;
    }

    /**
     * The smallest value; the list must not be empty.
     */
    public int getMin() {
        // Same walk as getMax; {4, -2, 7} gives -2.
        int min = get(0);
        for (int i = 1; i < size(); i++) {
            min = Math.min(min, get(i));
        }
        return min;
    }

    public int[] toIntArray() {
        int[] result = new int[size()];
        copyToArray(result);
        return result;
    }

    /**
     * Copies the values into array from its start.
     */
    public void copyToArray(int[] array) {
        // array needs at least size() slots, or ArrayIndexOutOfBoundsException is thrown after the
        // earlier slots are written.
        for (int i = 0; i < size(); i++) {
            array[i] = get(i);
        }
    }

    public CollectionIterator<Integer> toIterable() {
        return iterator();
    }
}
