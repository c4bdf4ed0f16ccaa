/*
 * Declares a copy that includes the objects the original holds.
 */
package com.aspose.omr.System;

/**
 * An object that can copy itself together with what it holds.
 */
public interface DeepCloneable
{
    Object deepClone();
}
