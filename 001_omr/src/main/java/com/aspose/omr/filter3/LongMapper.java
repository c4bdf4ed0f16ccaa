/*
 * Contract mapping one long value to another long value.
 */
package com.aspose.omr.filter3;

public interface LongMapper
{
    long map(final long value);
}
