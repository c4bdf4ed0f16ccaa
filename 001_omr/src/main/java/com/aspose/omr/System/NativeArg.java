package com.aspose.omr.System;

/**
 * An argument passed to native code.
 */
public abstract class NativeArg
{
}
