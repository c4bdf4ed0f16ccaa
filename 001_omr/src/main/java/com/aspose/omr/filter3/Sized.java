/*
 * Contract for anything that reports a long size.
 */
package com.aspose.omr.filter3;

public interface Sized
{
    long getSize();
}
