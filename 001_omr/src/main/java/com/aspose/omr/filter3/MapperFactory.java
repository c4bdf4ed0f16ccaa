/*
 * Contract that creates an IntMapper for an int format code.
 */
package com.aspose.omr.filter3;

public interface MapperFactory
{
    IntMapper createMapper(final int format);
}
