package com.aspose.omr.internal;

import java.lang.reflect.Modifier;

/**
 * Base class for method and constructor descriptors.
 */
public abstract class BindingResult extends TypeDescriptor
{

    /**
     * By default this just forwards; MethodCandidate overrides it to cache the result.
     */
    ParameterInfo[] getParameters()
    {
        return getParameterInfos();
    }

    /**
     * Get the parameters of the member.
     */
    public abstract ParameterInfo[] getParameterInfos();

    /**
     * Get the raw parameter types.
     */
    abstract Object[] getRawParameterTypes();

    /**
     * Get the raw return type, used to build the return parameter.
     */
    abstract Object getTarget();

    protected BindingResult()
    {
    }

    /**
     * Get the modifier flags.
     */
    public abstract int getModifiers();

    /**
     * Every method and constructor descriptor reports the fixed kind 1.
     */
    /**
     * The member's attribute flags, the same bits as getModifiers.
     */
    public int getFlags()
    {
        return getModifiers();
    }

    /**
     * The calling convention bits: 1 standard, plus 2 for a method or constructor with a
     * variable argument list.
     */
    public int getCallingConvention()
    {
        boolean varArgs = this instanceof MemberInfoBase ? ((MemberInfoBase) this).getMethod().isVarArgs()
                : this instanceof ConstructorMember && ((ConstructorMember) this).getConstructor().isVarArgs();
        return varArgs ? 3 : 1;
    }

    public int getKind()
    {
        return 1;
    }

    /**
     * These tests read getModifiers, which a subclass may build as mapped flags rather than Java
     * modifiers (MethodCandidate does). Keep the bit meanings consistent with that source.
     */
    public boolean isFinal()
    {
        return (getModifiers() & Modifier.FINAL) != 0;
    }

    public boolean isBridge()
    {
        return (getModifiers() & 0x40) != 0;
    }

    /**
     * is Abstract ?
     */
    public boolean isAbstract()
    {
        return (getModifiers() & Modifier.ABSTRACT) != 0;
    }

    /**
     * is Strict ?
     */
    public boolean isStrict()
    {
        return (getModifiers() & Modifier.STRICT) != 0;
    }

}
