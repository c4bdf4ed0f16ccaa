/*
 * Offers one static lookup from a wrapper-class type descriptor to its primitive descriptor.
 */
package com.aspose.omr.internal;

/**
 * The boxed form of a value type. A descriptor of a wrapper class such as Integer unwraps to the
 * descriptor of its primitive type.
 */
public abstract class BoxedType {
    protected BoxedType() {
    }

    /**
     * The primitive type a wrapper descriptor stands for, or the descriptor itself.
     */
    public static TypeDescriptor2 getUnderlyingType(TypeDescriptor2 type) {
        Class primitive = type == null || type.getClassType() == null ? null : TypeUtil.toPrimitive(type.getClassType());
        // A null descriptor, one without a class, or one whose class has no primitive form is
        // returned unchanged; for example, the Integer descriptor turns into the one for int.
        return primitive == null ? type : TypeWrappers.getTypeInfo(primitive);
    }
}
