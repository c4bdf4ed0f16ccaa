/*
 * Adapts a java.lang.reflect.Field to the FieldInfo model. Its flags are mapped once from the Java
 * modifiers at construction. Reads and writes go through Field.get and Field.set, and Java
 * reflection errors become ArgumentException or FieldAccessException. Attribute queries check the
 * attribute type and then hand off to CustomAttributes.
 */
package com.aspose.omr.reflection;

import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.FieldAccessException;
import com.aspose.omr.System.NetType;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.calendar.CallingConventionFlags;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Wrapper class around Java Field
 */
public class FieldWrapper extends FieldInfo {
    private final Field field;
    private final int index;
    /**
     * Holds the mapped flags, not the raw Java modifier bits; it is assigned only in the
     * constructor.
     */
    private int modifiers;

    public FieldWrapper(Field field, int index) {
        this.field = field;
        this.index = index;
        // Must run after field is assigned, because computeModifiers reads field.getModifiers().
        modifiers = computeModifiers();
    }

    public int getIndex() {
        return index;
    }

    @Override
    public Field getField() {
        return field;
    }

    @Override
    public int getFieldFlags() {
        return modifiers;
    }

    /**
     * Maps Java modifiers to field attribute flags.
     */
    private int computeModifiers() {
        // Public adds 6, which already contains the protected bit 4, so testing bit 4 alone
        // matches both public and protected fields. A public static field maps to 6 | 0x10 = 0x16
        // (22), and a private instance field maps to 1.
        int flags = 0;
        int modifiers = field.getModifiers();
        if (Modifier.isPublic(modifiers))
            flags |= 6;
        if (Modifier.isPrivate(modifiers))
            flags |= 1;
        if (Modifier.isProtected(modifiers))
            flags |= 4;
        if (Modifier.isStatic(modifiers))
            flags |= 0x10;
        return flags;
    }

    @Override
    public NetType getFieldType() {
        return TypeUtil.fromClass(field.getType());
    }

    @Override
    public Object getValue(Object obj) {
        // Instance fields need a target, so a null target is rejected here before reflection is
        // tried. Static fields accept null.
        if (!isStatic() && obj == null) {
            throw new InvalidTargetException("The field is non-static and obj is null");
        }

        try {
            // If the field is not accessible, it is opened only for this read, and the finally
            // block resets the flag to false even when get throws.
            if (field.isAccessible()) {
                return field.get(obj);
            } else {
                field.setAccessible(true);
                try {
                    return field.get(obj);
                } finally {
                    field.setAccessible(false);
                }
            }
        } catch (IllegalArgumentException e) {
            // Field.get throws IllegalArgumentException when obj is not an instance of the field's
            // declaring class.
            throw new ArgumentException("The method is neither declared nor inherited by the class of obj");
        } catch (IllegalAccessException e) {
            throw new FieldAccessException("The caller does not have permission to access this field");
        }
    }

    @Override
    public void setValueWithBinder(Object obj, Object value, int invokeAttr, MemberBinder binder, CallingConventionFlags culture) {
        try {
            field.set(obj, value);
        } catch (IllegalArgumentException e) {
            throw new ArgumentException("");
        } catch (IllegalAccessException e) {
            throw new FieldAccessException("The caller does not have permission to access this field");
        }
    }

    @Override
    public TypeMember getTypeMember() {
        return null;
    }

    @Override
    public NetType getDeclaringType() {
        return TypeUtil.fromClass(field.getDeclaringClass());
    }

    @Override
    public String getName() {
        return field.getName();
    }

    @Override
    public NetType getMemberType() {
        return null;
    }

    @Override
    public boolean isDefined(NetType attributeType, boolean inherit) {
        if (attributeType == null) {
            throw new ArgumentNullException("attributeType");
        }

        // The attribute type's backing object must be an AttributedElement. inherit is ignored for
        // fields.
        AttributedElement reflectionType = TypeUtil.castAs(attributeType.getObjectType(), AttributedElement.class);
        if (reflectionType == null)
            throw new ArgumentException("Argument must be a Type", "attributeType");

        return CustomAttributes.hasTypeAttributes(this, reflectionType);
    }

    @Override
    public Object[] getAttributes(boolean inherit) {
        // The Object type is passed as the filter, and inherit is ignored.
        return CustomAttributes.getTypeAttributes(this, TypeUtil.fromClass(Object.class));
    }

    @Override
    public Object[] getAttributesByType(NetType attributeType, boolean inherit) {
        if (attributeType == null) {
            throw new ArgumentNullException("attributeType");
        }

        AttributedElement reflectionType = TypeUtil.castAs(attributeType.getObjectType(), AttributedElement.class);
        if (reflectionType == null) {
            throw new ArgumentException("Type must be a type provided by the runtime.",
                    "attributeType");
        }
        return CustomAttributes.getTypeAttributes(this, reflectionType);
    }

    @Override
    public Annotation[] getAnnotations() {
        return field.getAnnotations();
    }
}
