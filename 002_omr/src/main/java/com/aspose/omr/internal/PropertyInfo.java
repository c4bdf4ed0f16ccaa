/*
 * Pairs a getter and a setter MethodInfo into one property entry; either may be null, but not
 * both. The name, declaring type, property type and index parameters come from the getter when it
 * exists and from the setter otherwise. The binding flags are returned through getRank, which
 * TypeInfo.collectProperties uses for flag filtering.
 */
package com.aspose.omr.internal;

class PropertyInfo extends PropertyInfoBase
{
    private MethodInfo getter;
    private MethodInfo setter;
    private String name;
    private final int bindingFlags;

    public PropertyInfo(MethodInfo getter, MethodInfo setter, int bindingFlags)
    {
        this.getter = getter;
        this.setter = setter;
        this.bindingFlags = bindingFlags;
        if (getter != null)
        {
            // If both accessors are null, the setter call throws NullPointerException.
            this.name = StringUtils.dropChars(getter.getName2(), 4);
        }
        else
        {
            this.name = StringUtils.dropChars(setter.getName2(), 4);
        }
    }

    @Override
    public int getRank()
    {
        return this.bindingFlags;
    }

    @Override
    public TypeDescriptor2 getPropertyType()
    {
        if (this.getter != null)
        {
            return this.getter.getReturnType();
        }
        ParameterInfo[] parameters = this.setter.getParameterInfos();
        if (parameters.length > 0)
        {
            // A setter's value argument is taken to be its last parameter, after any index
            // parameters. For set_Item(int, String) the property type is String.
            return parameters[parameters.length - 1].getParameterType();
        }
        return this.setter.getReturnType();
    }

    @Override
    public MemberInfoBase findGetMethod(boolean isPublic)
    {
        // The isPublic argument is ignored, and the stored getter is returned as is, possibly
        // null.
        return this.getter;
    }

    @Override
    public ParameterInfo[] getIndexParameters()
    {
        if (this.getter != null)
        {
            return this.getter.getParameterInfos();
        }
        return this.setter.getParameterInfos();
    }

    @Override
    public MemberInfoBase findSetMethod(boolean isPublic)
    {
        return this.setter;
    }

    @Override
    public TypeDescriptor2 getType()
    {
        if (this.getter != null)
        {
            return this.getter.getType();
        }
        return this.setter.getType();
    }

    @Override
    public String getName2()
    {
        return this.name;
    }

    @Override
    public TypeDescriptor2 getElementType()
    {
        return null;
    }
}
