/*
 * Wraps an integer array as a filter; the copy constructor and copy() give a new filter holding a
 * clone of the array.
 */
package com.aspose.omr.filters2;

public class ArrayFilter extends FilterBase {
	
	public int[] values;
	
    public ArrayFilter(int[] values)
    {
        this.values = values;
    }

    public ArrayFilter(ArrayFilter src)
    {
        this.values = src.values.clone();
    }

    @Override
	public FilterBase copy()
    {
        return (FilterBase)(new ArrayFilter(this));
    }
}
