/*
 * Exception for misaligned data in a load or store. All three constructors set the same HResult
 * code, whether the message is the default or supplied by the caller.
 */
package com.aspose.omr.System;

public final class DataMisalignedException extends SystemException
{    
    public DataMisalignedException()
    {
        super("A datatype misalignment was detected in a load or store instruction.");
        setHResult(0x80131541);
    }

    public DataMisalignedException(String message)
    {
        super(message);
        setHResult(0x80131541);
    }

    public DataMisalignedException(String message, Throwable cause)
    {
        super(message, cause);
        setHResult(0x80131541);
    }
}
