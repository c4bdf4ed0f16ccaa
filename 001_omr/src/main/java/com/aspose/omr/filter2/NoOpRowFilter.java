/*
 * Implements ShortRowFilter by leaving the values array untouched.
 */
package com.aspose.omr.filter2;

class NoOpRowFilter implements ShortRowFilter {

    @Override
    public final void filterRows(short[] values, int rowWidth) {
    }
}
