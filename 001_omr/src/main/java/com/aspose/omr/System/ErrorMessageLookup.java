/*
 * Turns a numeric error code into the name of the matching constant in the given class through
 * EnumBase.getName, or into the number's text when none matches.
 */
package com.aspose.omr.System;

/**
 * The message of an error code: the name of its constant in the error-code class.
 */
public final class ErrorMessageLookup
{
    private ErrorMessageLookup()
    {
    }

    public static String getMessage(Class<?> codeType, int code)
    {
        return EnumBase.getName(codeType, code);
    }
}
