/*
 * ByteSink contract that can also be reset or moved to a position.
 */
package com.aspose.omr.filter3;

public interface Cursor extends ByteSink
{
    void reset();
    
    void seek(final int position);
}
