/*
 * Contract for getting and replacing the ColorTable an implementation holds.
 */
package com.aspose.omr.filter3;

public interface BufferAccess
{
    ColorTable getBuffer();
    
    void setBuffer(final ColorTable buffer);
}
