/*
 * Undefined leaves the size to the generator; GlobalPageSettings defaults to Normal.
 */
package com.aspose.omr;

/**
 * Size of the answer bubbles drawn on the generated page: 40, 50, 60, 80 and 100 px at 300 dpi.
 */
public enum BubbleSize {
    undefined,
    Extrasmall,
    Small,
    Normal,
    Large,
    Extralarge
}
