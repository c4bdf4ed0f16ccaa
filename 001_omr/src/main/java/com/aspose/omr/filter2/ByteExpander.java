/*
 * Contract for widening a byte sample plane; ExpanderMap hands out one implementation per
 * component.
 */
package com.aspose.omr.filter2;

public interface ByteExpander
{
    byte[] expand(byte[] source, int columns, int rows);
}
