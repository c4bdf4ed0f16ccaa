/*
 * Declares a method or constructor member. Subclasses supply the parameters, Java types, attribute
 * flags and invocation, either through a binder or through a MethodInvoker. The base class derives
 * static and public from the attribute flags and reports the standard calling convention. It
 * answers every generic query with false and throws for vararg types unless a subclass overrides
 * them.
 */
package com.aspose.omr.reflection;

import com.aspose.omr.System.FixedSizeException;
import com.aspose.omr.System.NetType;
import com.aspose.omr.calendar.CallingConventionFlags;

import java.lang.reflect.Type;

/**
 * A method or constructor: its parameters and the ways to invoke it.
 */
public abstract class MethodBase extends MemberBase {

    public abstract ParameterInfo[] getParameters();

    /** The Java types of the parameters. */
    abstract Type[] getParameterTypes();

    /** The Java return type. */
    abstract Type getReturnType();

    abstract ParameterInfo[] getParameterArray();

    public abstract Object invokeWithBinder(Object obj, int invokeAttr, MemberBinder binder, Object[] parameters, CallingConventionFlags culture);

    /** The method attributes (MethodAttributes2 flags). */
    public abstract int getAttributes();

    public boolean isStatic() {
        return (getAttributes() & MethodAttributes2.STATIC) != 0;
    }

    public boolean isPublic() {
        // The whole access field is masked and compared with PUBLIC instead of testing one bit, so
        // only that exact access value counts.
        return (getAttributes() & MethodAttributes2.MEMBER_ACCESS_MASK) == MethodAttributes2.PUBLIC;
    }

    /** The calling convention (CallingConventions flags). */
    public int getCallingConvention() {
        return CallingConventions.Standard;
    }

    public abstract Object invokeWithInvoker(MethodInvoker invoker, Object obj, int invokeAttr, MemberBinder binder, Object[] parameters, CallingConventionFlags culture);

    /** The types of the variable arguments; only a vararg method has them. */
    public NetType[] getVarArgTypes() {
        // Any call that reaches this base version throws FixedSizeException.
        throw new FixedSizeException();
    }

    public boolean isGenericMethod() {
        return false;
    }

    public boolean isGenericMethodDefinition() {
        return false;
    }

    public boolean isConstructedGenericMethod() {
        return false;
    }
}
