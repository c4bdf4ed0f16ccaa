/*
 * Wraps one reflected Java method as a member description. The constructor first resolves an
 * exposed name from the method's annotations, and then derives a modifier bit set whose accessor
 * bit depends on that name's prefix. Parameter and return-parameter descriptions are created on
 * first request and cached in fields. The declaring type comes from TypeWrappers.
 */
package com.aspose.omr.internal;

import net.sf.retrotranslator.runtime.java.lang.reflect._Method;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

final class MethodInfo extends MemberInfoBase
{
    final Method method;
    private String fullName;
    final int bindingFlags;
    final int modifiers;
    ParameterInfo[] parameters;
    ParameterInfo returnParameter;
    MemberInfoBase overridden = null;
    /**
     * These flags are set by detectAccessor from the name prefix. They stay false for names
     * shorter than five characters.
     */
    boolean isGetter;
    boolean isSetter;
    boolean isAdder;
    boolean isRemover = false;

    MethodInfo(Method m, int bindingFlags)
    {
        this.method = m;
        // This must run before computeModifiers, because detectAccessor reads the name through
        // getName2.
        this.fullName = this.resolveName();
        // TypeInfo keeps this method only when every bit of bindingFlags is present in the
        // requested flags.
        this.bindingFlags = bindingFlags;
        this.modifiers = this.computeModifiers();
    }

    // Builds the exposed name from the reflected name and the method's naming annotations.
    private String resolveName()
    {
        String name = this.method.getName();
        Described info = (Described) _Method.getAnnotation(this.method, Described.class);
        if (info != null)
        {
            String descr = info.getLabel();
            name = StringUtils.replaceOrFallback(name, descr, "_" + descr);
        }
        AccessorName accessorName = (AccessorName) _Method.getAnnotation(this.method, AccessorName.class);
        if (accessorName != null)
        {
            String newName = accessorName.getName();
            // Keeps the seven-character remove_ prefix, or else the first four characters (the
            // length of get_, set_ and add_), and then appends the annotated name. For example,
            // get_count with the name Total becomes get_Total.
            name = StringUtils.substring(name, 0, StringUtils.startsWith(name, "remove_") ? 7 : 4) + newName;
        }
        return name;
    }


    public int getBindingFlags()
    {
        return this.bindingFlags;
    }

    public Method getMethod()
    {
        return this.method;
    }

    Object[] getRawParameterTypes()
    {
        return _Method.getGenericParameterTypes(this.method);
    }

    Object getTarget()
    {
        return _Method.getGenericReturnType(this.method);
    }

    /**
     * Returns the cached array itself, unlike getParameterInfos.
     */
    ParameterInfo[] getParameters()
    {
        this.loadParameters();
        return this.parameters;
    }

    public ParameterInfo[] getParameterInfos()
    {
        this.loadParameters();
        if (this.parameters.length == 0)
        {
            return this.parameters;
        }
        // The caller gets a newly allocated array, filled from the cache, rather than the cached
        // array object. An empty cached array is returned directly.
        ParameterInfo[] clone = new ParameterInfo[this.parameters.length];
        ManagedArray.copy(ManagedArray.wrap(this.parameters), 0, ManagedArray.wrap(clone), 0, this.parameters.length);
        return clone;
    }

    ParameterInfo[] loadParameters()
    {
        // Built once, on first use; later calls reuse the same array.
        if (this.parameters == null)
        {
            this.parameters = ParameterInfo.createParameters(this, this);
        }
        return this.parameters;
    }

    /**
     * Whether the name marks a property or event accessor (get_, set_, add_, remove_).
     */
    boolean isAccessor()
    {
        return (this.modifiers & 2048) != 0;
    }

    public int getModifiers()
    {
        return this.modifiers;
    }

    private int computeModifiers()
    {
        int methodModifiers = this.method.getModifiers();
        int modifiers = 0;
        if (Modifier.isPublic(methodModifiers))
        {
            // Public sets 6, so it shares bit 4 with protected. Private maps to 1 and protected to
            // 4.
            modifiers |= 6;
        }
        if (Modifier.isPrivate(methodModifiers))
        {
            modifiers |= 1;
        }
        if (Modifier.isProtected(methodModifiers))
        {
            modifiers |= 4;
        }
        if (Modifier.isStatic(methodModifiers))
        {
            modifiers |= 16;
        }
        if (this.detectAccessor())
        {
            modifiers |= 2048;
        }
        if (Modifier.isFinal(methodModifiers))
        {
            modifiers |= 32;
        }
        if (Modifier.isAbstract(methodModifiers))
        {
            modifiers |= 1024;
        }
        return modifiers;
    }

    private boolean detectAccessor()
    {
        String name = this.getName2();
        // There must be at least one character after a prefix: get_ alone has four characters and
        // is rejected, while get_X passes.
        if (name.length() < 5)
        {
            return false;
        }
        this.isGetter = StringUtils.startsWith(name, "get_");
        this.isSetter = StringUtils.startsWith(name, "set_");
        this.isAdder = StringUtils.startsWith(name, "add_");
        this.isRemover = StringUtils.startsWith(name, "remove_");
        return this.isGetter || this.isSetter || this.isAdder || this.isRemover;
    }

    @Override
    public TypeDescriptor2 getType()
    {
        return TypeWrappers.getTypeInfo(this.method.getDeclaringClass());
    }

    @Override
    public String getName2()
    {
        return this.fullName;
    }

    @Override
    public TypeDescriptor2 getElementType()
    {
        return null;
    }

    @Override
    public TypeDescriptor2 getReturnType()
    {
        // Resolved through the return parameter, which is created on first request.
        return this.getReturnParameter().getParameterType();
    }

    public ParameterInfo getReturnParameter()
    {
        this.loadReturnParameter();
        return this.returnParameter;
    }

    ParameterInfo loadReturnParameter()
    {
        if (this.returnParameter == null)
        {
            this.returnParameter = ParameterInfo.createReturnParameter(this, this);
        }
        return this.returnParameter;
    }

    @Override
    public int getFlags()
    {
        return super.getFlags();
    }
}
