/*
 * Takes 64 coefficients in and returns 64 sample bytes; the component id lets an implementation
 * treat components differently.
 */
package com.aspose.omr.transform;

/**
 * Turns the coefficients of one 8x8 block of a JPEG component back into its 64 samples, row by
 * row.
 */
public interface BlockTransform
{
    byte[] apply(short[] coefficients, int componentId);
}
