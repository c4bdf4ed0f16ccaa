package com.aspose.omr.System;

/**
 * A {@link DeepCloneable} under the name its callers use.
 */
public interface ICloneable extends DeepCloneable
{
}
