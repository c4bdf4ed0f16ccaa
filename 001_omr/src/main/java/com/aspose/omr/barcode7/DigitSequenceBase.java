/*
 * Helpers for steps that hold digit sequences. splitDigits expands coded values into two-digit
 * parts, hasMultiDigit detects any value above 9, and toDigitString reduces each value to its last
 * decimal digit and joins them.
 */
package com.aspose.omr.barcode7;

import com.aspose.omr.numbers.NumberFormatter;
import com.aspose.omr.System.Text.msStringBuilder;
import com.aspose.omr.collections5.ObjectList;

abstract class DigitSequenceBase extends BarcodeStep {
    /**
     * Example: {30512, 20007, 1234} become {5, 12, 7, 34}. The first is kind 3 and splits 512 into
     * 5 and 12; the others keep their value modulo 100.
     */
    protected Integer[] splitDigits(Integer[] values) {
        ObjectList buffer = new ObjectList();
        int index = 0;
        while (index < values.length) {
            int value = values[index];
            // the ten-thousands part tells the kind; kind 3 carries two two-digit values
            int mode = value / 10000;
            int current = value % 10000;
            switch (mode) {
                case 3: {
                    buffer.addItem(current / 100);
                    buffer.addItem(current % 100);
                    break;
                }
                default: {
                    buffer.addItem(current % 100);
                    break;
                }
            }
            ++index;
        }
        // The buffer is copied into an Integer array, so the result may be longer than the input.
        Integer[] segments = new Integer[buffer.size()];
        for (int i = 0; i < segments.length; ++i) {
            segments[i] = (Integer) buffer.getItem(i);
        }
        return segments;
    }

    /**
     * Returns true on the first value above 9, and false for an empty array.
     */
    protected boolean hasMultiDigit(Integer[] values) {
        int index = 0;
        while (index < values.length) {
            if (9 < values[index]) {
                return true;
            }
            ++index;
        }
        return false;
    }

    protected String toDigitString(Integer[] values) {
        msStringBuilder sb = new msStringBuilder();
        int index = 0;
        while (index < values.length) {
            // Only the last decimal digit of each value is kept: {12, 5} gives "25".
            sb.append(NumberFormatter.format(values[index] % 10, "D1"));
            ++index;
        }
        return sb.toString();
    }
}
