package com.aspose.omr.internal;

public abstract class PropertyInfoBase extends TypeDescriptor
{
    public int getMemberType()
    {
        // The member type is 16 for properties.
        return 16;
    }

    public abstract TypeDescriptor2 getPropertyType();

    protected PropertyInfoBase()
    {
        super();
    }

    /**
     * Get the getter method
     */
    public MemberInfoBase getGetMethod()
    {
        // Both accessors pass false; call findGetMethod or findSetMethod directly to pass true.
        return findGetMethod(false);
    }

    /**
     * get the getter method
     */
    public abstract MemberInfoBase findGetMethod(boolean publicValue);

    /**
     * Get the parameter Info array
     */
    public abstract ParameterInfo[] getIndexParameters();

    /**
     * Get The setter method
     */
    public MemberInfoBase getSetMethod()
    {
        return findSetMethod(false);
    }

    /**
     * get the setter method
     */
    public abstract MemberInfoBase findSetMethod(boolean publicValue);
}
