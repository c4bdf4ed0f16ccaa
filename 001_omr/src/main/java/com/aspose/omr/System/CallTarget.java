package com.aspose.omr.System;

/**
 * The object a callback is invoked on.
 */
public interface CallTarget
{
}
