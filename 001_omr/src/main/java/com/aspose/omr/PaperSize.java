/*
 * GlobalPageSettings uses A4 unless another size is set; there is no undefined value.
 */
package com.aspose.omr;

/**
 * Paper size of the generated page: A4, Letter, Legal, Tabloid, 8.5 x 19 and 8.5 x 21 inches.
 */
public enum PaperSize {
    A4,
    Letter,
    Legal,
    Tabloid,
    p8519,
    p8521
}
