/*
 * Maps one jagged short matrix to another, as MatrixHalfBandAverager does by halving rows.
 */
package com.aspose.omr.filter2;

interface ShortMatrixReducer {
    short[][] reduce(short[][] passed);
}
