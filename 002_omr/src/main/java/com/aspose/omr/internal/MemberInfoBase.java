/*
 * Abstract method descriptor. Subclasses supply the reflected Method, which
 * BindingResult.getCallingConvention inspects for varargs. It reports fixed values: rank 1, member
 * type 8 and a null return type, and getReturnParameter always throws NotSupportedException.
 */
package com.aspose.omr.internal;

import java.lang.reflect.Method;

public abstract class MemberInfoBase extends BindingResult
{

    protected MemberInfoBase()
    {
    }

    /**
     * Get the underlying Java method.
     */
    public abstract Method getMethod();

    public int getRank()
    {
        return 1;
    }

    public int getMemberType()
    {
        return 8;
    }

    public TypeDescriptor2 getReturnType()
    {
        return null;
    }

    public ParameterInfo getReturnParameter()
    {
        throw new NotSupportedException();
    }

}
