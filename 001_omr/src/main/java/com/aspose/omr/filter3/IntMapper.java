/*
 * Contract mapping a range of an int array, given start, end and step, to an int array.
 */
package com.aspose.omr.filter3;

public interface IntMapper
{
    int[] map(final int[] values, final int start, final int end, final int step);
}
