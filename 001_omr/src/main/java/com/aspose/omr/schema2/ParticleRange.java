/*
 * Serves as the key for identity constraint checks: equals and hashCode use only the values,
 * through Arrays, so keys from different positions compare equal and a duplicate shows up, while
 * the position remains available for the message. Values are filled one field at a time after
 * construction, and isComplete tells whether any is still missing.
 */
package com.aspose.omr.schema2;

import java.util.Arrays;

/**
 * The key of one selected element: one value per field of the identity constraint, with the line
 * and position of the element for error messages. Two keys are equal when all their values are.
 */
public class ParticleRange {
    private final Object[] values;
    private final int lineNumber;
    private final int linePosition;

    public ParticleRange(int count, int lineNumber, int linePosition) {
        // Every slot starts null; a count of 0 gives a key that is always complete and equal to
        // any other empty key.
        this.values = new Object[count];
        this.lineNumber = lineNumber;
        this.linePosition = linePosition;
    }

    public final int getCount() {
        return values.length;
    }

    public final Object getValue(int index) {
        return values[index];
    }

    /**
     * hashCode follows the values, so a key must not be changed after it has been put in a
     * hash-based collection.
     */
    public final void setValue(int index, Object value) {
        values[index] = value;
    }

    /**
     * True when every field has a value.
     */
    public final boolean isComplete() {
        // A null slot means the field has not been set, so a field explicitly set to null looks
        // the same.
        for (Object value : values) {
            if (value == null) {
                return false;
            }
        }
        return true;
    }

    public final int getLineNumber() {
        return lineNumber;
    }

    public final int getLinePosition() {
        return linePosition;
    }

    @Override
    public boolean equals(Object obj) {
        // Each value is compared with its own equals, so keys (1, "x") and (1, "x") taken from
        // different lines are equal.
        return obj instanceof ParticleRange && Arrays.equals(values, ((ParticleRange) obj).values);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(values);
    }

    /**
     * The values separated by spaces, as error messages show a key.
     */
    @Override
    public String toString() {
        // Values 1 and "x" give "1 x", and a null value prints as "null".
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < values.length; i++) {
            if (i > 0) {
                sb.append(' ');
            }
            sb.append(values[i]);
        }
        return sb.toString();
    }
}
