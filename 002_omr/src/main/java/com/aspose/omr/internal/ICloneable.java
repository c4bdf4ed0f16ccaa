/*
 * Declares a clone2 cloning hook that may throw CloneNotSupportedException.
 */
package com.aspose.omr.internal;

public interface ICloneable
{
    Object clone2() throws CloneNotSupportedException;
}
