package com.aspose.omr.serialization;

import com.aspose.omr.System.ArrayBase;

class SetterCallback extends FixupRecord
{

    private int ordinal;

    /**
     * index is stored as the array slot that invoke writes the required object into.
     */
    public SetterCallback(ObjectRecord fieldInfo, int index, ObjectRecord field)
    {
        super(fieldInfo, field);
        this.ordinal = index;
    }

    // Stores the required object at the array index of the object being fixed
    @Override
    protected void invoke(FixupContext context)
    {
        ((ArrayBase) objectToFix.instance).setByIndex(requiredObject.instance, ordinal);
    }
}
