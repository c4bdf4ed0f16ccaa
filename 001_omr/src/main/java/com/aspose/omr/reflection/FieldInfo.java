/*
 * Declares a field member backed by a Java Field. Subclasses supply the flags, type, value reading
 * and binder-driven writing, and isStatic is derived from the flags.
 */
package com.aspose.omr.reflection;

import com.aspose.omr.System.NetType;
import com.aspose.omr.calendar.CallingConventionFlags;

import java.lang.reflect.Field;

/**
 * A field: its type and attributes, and access to its value.
 */
public abstract class FieldInfo extends MemberBase {

    /** The underlying Java field. */
    public abstract Field getField();

    /** The field attributes (FieldAttributes flags). */
    public abstract int getFieldFlags();

    public abstract NetType getFieldType();

    public boolean isStatic() {
        // True when bit 0x10 of the field flags is set, whatever the other bits hold.
        return (getFieldFlags() & 0x10) != 0;
    }

    /** The value of the field in obj; obj is ignored for a static field. */
    public abstract Object getValue(Object obj);

    public abstract void setValueWithBinder(Object obj, Object value, int invokeAttr, MemberBinder binder, CallingConventionFlags culture);

    /** The kind of member: 4, a field. */
    public int getModifiers() {
        return 4;
    }
}
