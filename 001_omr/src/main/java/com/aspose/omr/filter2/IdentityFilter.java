/*
 * Returns the same array, so edits to the result also change the input.
 */
package com.aspose.omr.filter2;

class IdentityFilter implements ShortMatrixReducer
{
    @Override
    public final short[][] reduce(short[][] source)
    {
        return source;
    }
}
