/*
 * Reducer that returns the very array it was given, neither copied nor subsampled.
 */
package com.aspose.omr.filter2;

/**
 * The reducer of components that are not subsampled: the matrix is passed on unchanged.
 */
class PassThroughReducer implements ShortMatrixReducer
{
    @Override
    public short[][] reduce(short[][] passed)
    {
        return passed;
    }
}
