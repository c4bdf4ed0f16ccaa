/*
 * Separates the choice and order of tags from the code that writes them.
 */
package com.aspose.omr.tiffmeta;

/**
 * Gives the ids of the TIFF tags to write, in writing order.
 */
public interface TiffTagSource {
    Iterable<Integer> getTagIds();
}
