/*
 * Returns the input array itself, not a copy, ignoring the dimensions.
 */
package com.aspose.omr.filter2;

public class PassThroughResampler implements ByteExpander {
    @Override
    public final byte[] expand(byte[] input, int width, int height) {
        return input;
    }
}
