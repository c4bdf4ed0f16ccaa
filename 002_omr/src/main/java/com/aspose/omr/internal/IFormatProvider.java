/*
 * Declares lookup of a formatting object by a requested type descriptor.
 */
package com.aspose.omr.internal;

public interface IFormatProvider
{
    Object getFormat(TypeDescriptor2 formatType);
}
