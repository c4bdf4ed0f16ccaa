/*
 * Lists the ways drawn colours combine with the target; ALPHA is the only mode.
 */
package com.aspose.omr.drawing;

/**
 * How drawn colors are combined with the target: ALPHA blends by the source alpha.
 */
public enum CompositeMode {
    ALPHA
}
