/*
 * Copies bean-style properties by reflection. It walks every public method of the source, keeps
 * zero-argument getters, filters their property names by the only and skip arrays, and calls the
 * target's matching setter.
 */
package com.aspose.omr.tiffutil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;

/**
 * Copies the property values of one object onto another: each public getter of the source
 * ("getX" or "isX") whose value the target can take through a public setter "setX".
 */
public final class PropertyCopier {
    private PropertyCopier() {
    }

    /**
     * Copies the properties of source onto target.
     *
     * @param only the property names to copy, or null for all.
     * @param skip the property names not to copy, or null for none.
     */
    public static void copy(Object target, Object source, String[] only, String[] skip) {
        for (Method getter : source.getClass().getMethods()) {
            String name = getter.getName();
            // A name with neither prefix gets 0 and is skipped; getWidth gives the property Width,
            // and isVisible gives Visible.
            int prefix = name.startsWith("get") ? 3 : name.startsWith("is") ? 2 : 0;
            // This rejects bare "get" or "is", methods with arguments, and Object's getClass,
            // which would otherwise be copied as the property Class.
            if (prefix == 0 || name.length() == prefix || getter.getParameterCount() != 0
                    || getter.getDeclaringClass() == Object.class) {
                continue;
            }
            String property = name.substring(prefix);
            // Names are matched case-sensitively against the text after the prefix, so the list
            // must say "Width", not "width".
            if ((only != null && !Arrays.asList(only).contains(property))
                    || (skip != null && Arrays.asList(skip).contains(property))) {
                continue;
            }
            try {
                // getMethod needs the exact parameter type, so a setter taking a supertype or the
                // boxed form of the getter's type is not found, and that property is skipped
                // silently.
                Method setter = target.getClass().getMethod("set" + property, getter.getReturnType());
                setter.invoke(target, getter.invoke(source));
            } catch (NoSuchMethodException e) {
                // the target has no such property
            } catch (IllegalAccessException | InvocationTargetException e) {
                // A getter or setter that throws, or cannot be accessed, ends the whole copy;
                // properties copied before it stay on the target.
                throw new IllegalStateException("Cannot copy property " + property, e);
            }
        }
    }
}
