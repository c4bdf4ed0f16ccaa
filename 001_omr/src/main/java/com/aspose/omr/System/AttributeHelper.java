/*
 * Static helpers that look up attributes on four kinds of reflected element: RuntimeTypeProvider,
 * MemberBase, TypeMember and ParameterInfo. Each kind gets its own overload with an identical
 * body. The element is checked for null first, and the call is then forwarded to the element's own
 * getAttributes, getAttributesByType or isDefined. Overloads without an inherit argument always
 * pass true, so ancestors are searched by default. The single-attribute getters share one rule, in
 * unwrapSingle, for turning the element's result array into zero or one object.
 */
package com.aspose.omr.System;

import com.aspose.omr.reflection.AmbiguousMatchException;
import com.aspose.omr.reflection.MemberBase;
import com.aspose.omr.reflection.ParameterInfo;
import com.aspose.omr.reflection.RuntimeTypeProvider;
import com.aspose.omr.reflection.TypeMember;

@SerializableAnnotation
public abstract class AttributeHelper {
    protected AttributeHelper() {
    }

    /**
     * The base class never reports itself as a default attribute; subclasses can override this to
     * return true.
     */
    public boolean isDefaultAttribute() {
        return false;
    }

    /**
     * Matching falls back to equals, so a subclass that does not override either one matches only
     * by the equality rules it inherits.
     */
    public boolean match(Object obj) {
        return this.equals(obj);
    }

    /**
     * The two-argument form searches inherited attributes because it passes true. The null check
     * runs before the provider is touched, so a null element yields ArgumentNullException rather
     * than a NullPointerException.
     */
    public static Object getAttribute(RuntimeTypeProvider element, NetType attributeType) {
        if (element == null)
            throw new ArgumentNullException("element");

        Object[] attrs = element.getAttributesByType(attributeType, true);
        return unwrapSingle(attrs);
    }

    public static Object getAttribute(MemberBase element, NetType attributeType) {
        if (element == null)
            throw new ArgumentNullException("element");

        Object[] attrs = element.getAttributesByType(attributeType, true);
        return unwrapSingle(attrs);
    }

    public static Object getAttribute(TypeMember element, NetType attributeType) {
        if (element == null)
            throw new ArgumentNullException("element");

        Object[] attrs = element.getAttributesByType(attributeType, true);
        return unwrapSingle(attrs);
    }

    public static Object getAttribute(ParameterInfo element, NetType attributeType) {
        if (element == null)
            throw new ArgumentNullException("element");

        Object[] attrs = element.getAttributesByType(attributeType, true);
        return unwrapSingle(attrs);
    }

    /**
     * Same lookup as the two-argument overload, but the caller decides whether inherited
     * attributes are included.
     */
    public static Object getAttribute(RuntimeTypeProvider element, NetType attributeType, boolean inherit) {
        if (element == null)
            throw new ArgumentNullException("element");

        Object[] attrs = element.getAttributesByType(attributeType, inherit);
        return unwrapSingle(attrs);
    }

    public static Object getAttribute(MemberBase element, NetType attributeType, boolean inherit) {
        if (element == null)
            throw new ArgumentNullException("element");

        Object[] attrs = element.getAttributesByType(attributeType, inherit);
        return unwrapSingle(attrs);
    }

    public static Object getAttribute(TypeMember element, NetType attributeType, boolean inherit) {
        if (element == null)
            throw new ArgumentNullException("element");

        Object[] attrs = element.getAttributesByType(attributeType, inherit);
        return unwrapSingle(attrs);
    }

    /**
     * Collapses a lookup result to a single value. A null or empty array gives null, which means
     * the attribute is absent. An array of length 1 gives its only element. Any longer array
     * throws AmbiguousMatchException; for example, two matching attributes make getAttribute throw
     * instead of picking one.
     */
    private static Object unwrapSingle(Object[] buffer) {
        if (buffer == null || buffer.length == 0)
            return null;

        if (buffer.length != 1)
            throw new AmbiguousMatchException();

        return buffer[0];
    }

    public static Object getAttribute(ParameterInfo element, NetType attributeType, boolean inherit) {
        if (element == null)
            throw new ArgumentNullException("element");

        Object[] attrs = element.getAttributesByType(attributeType, inherit);
        return unwrapSingle(attrs);
    }

    /**
     * Returns every attribute on the element, inherited ones included. The array comes straight
     * from the element without being filtered or copied here.
     */
    public static Object[] getAttributes(RuntimeTypeProvider element) {
        if (element == null)
            throw new ArgumentNullException("element");

        return element.getAttributes(true);
    }

    public static Object[] getAttributes(MemberBase element) {
        if (element == null)
            throw new ArgumentNullException("element");

        return element.getAttributes(true);
    }

    public static Object[] getAttributes(TypeMember element) {
        if (element == null)
            throw new ArgumentNullException("element");

        return element.getAttributes(true);
    }

    public static Object[] getAttributes(ParameterInfo element) {
        if (element == null)
            throw new ArgumentNullException("element");

        return element.getAttributes(true);
    }

    /**
     * Lets the caller exclude inherited attributes by passing false.
     */
    public static Object[] getAttributes(RuntimeTypeProvider element, boolean inherit) {
        if (element == null)
            throw new ArgumentNullException("element");

        return element.getAttributes(inherit);
    }

    /**
     * Unlike getAttribute, this returns all matches of the given type, so several results are
     * allowed and an empty array is not turned into null.
     */
    public static Object[] getAttributesOfType(RuntimeTypeProvider element, NetType type) {
        if (element == null)
            throw new ArgumentNullException("element");

        return element.getAttributesByType(type, true);
    }

    public static Object[] getAttributes(MemberBase element, boolean inherit) {
        if (element == null)
            throw new ArgumentNullException("element");

        return element.getAttributes(inherit);
    }

    public static Object[] getAttributesOfType(MemberBase element, NetType type) {
        if (element == null)
            throw new ArgumentNullException("element");

        return element.getAttributesByType(type, true);
    }

    public static Object[] getAttributes(TypeMember element, boolean inherit) {
        if (element == null)
            throw new ArgumentNullException("element");

        return element.getAttributes(inherit);
    }

    public static Object[] getAttributesOfType(TypeMember element, NetType type) {
        if (element == null)
            throw new ArgumentNullException("element");

        return element.getAttributesByType(type, true);
    }

    public static Object[] getAttributes(ParameterInfo element, boolean inherit) {
        if (element == null)
            throw new ArgumentNullException("element");

        return element.getAttributes(inherit);
    }

    public static Object[] getAttributesOfType(ParameterInfo element, NetType type) {
        if (element == null)
            throw new ArgumentNullException("element");

        return element.getAttributesByType(type, true);
    }

    /**
     * Same as the two-argument getAttributesOfType, except that inheritance is chosen by the
     * caller.
     */
    public static Object[] getAttributesOfType(RuntimeTypeProvider element, NetType type, boolean inherit) {
        if (element == null)
            throw new ArgumentNullException("element");

        return element.getAttributesByType(type, inherit);
    }

    public static Object[] getAttributesOfType(MemberBase element, NetType type, boolean inherit) {
        if (element == null)
            throw new ArgumentNullException("element");

        return element.getAttributesByType(type, inherit);
    }

    public static Object[] getAttributesOfType(TypeMember element, NetType type, boolean inherit) {
        if (element == null)
            throw new ArgumentNullException("element");

        return element.getAttributesByType(type, inherit);
    }

    public static Object[] getAttributesOfType(ParameterInfo element, NetType type, boolean inherit) {
        if (element == null)
            throw new ArgumentNullException("element");

        return element.getAttributesByType(type, inherit);
    }

    /**
     * Presence test that also searches inherited attributes. It answers without building the
     * attribute array, and it never throws AmbiguousMatchException, even when the attribute
     * appears more than once.
     */
    public static boolean isDefined(RuntimeTypeProvider element, NetType attributeType) {
        if (element == null)
            throw new ArgumentNullException("element");

        return element.isDefined(attributeType, true);
    }

    public static boolean isDefined(MemberBase element, NetType attributeType) {
        if (element == null)
            throw new ArgumentNullException("element");

        return element.isDefined(attributeType, true);
    }

    public static boolean isDefined(TypeMember element, NetType attributeType) {
        if (element == null)
            throw new ArgumentNullException("element");

        return element.isDefined(attributeType, true);
    }

    public static boolean isDefined(ParameterInfo element, NetType attributeType) {
        if (element == null)
            throw new ArgumentNullException("element");

        return element.isDefined(attributeType, true);
    }

    /**
     * Presence test in which the caller controls whether ancestors are searched.
     */
    public static boolean isDefined(RuntimeTypeProvider element, NetType attributeType, boolean inherit) {
        if (element == null)
            throw new ArgumentNullException("element");

        return element.isDefined(attributeType, inherit);
    }

    public static boolean isDefined(MemberBase element, NetType attributeType, boolean inherit) {
        if (element == null)
            throw new ArgumentNullException("element");

        return element.isDefined(attributeType, inherit);
    }

    public static boolean isDefined(TypeMember element, NetType attributeType, boolean inherit) {
        if (element == null)
            throw new ArgumentNullException("element");

        return element.isDefined(attributeType, inherit);
    }

    public static boolean isDefined(ParameterInfo element, NetType attributeType, boolean inherit) {
        if (element == null)
            throw new ArgumentNullException("element");

        return element.isDefined(attributeType, inherit);
    }
}
