/*
 * Gives hand-built enum constants a name, an ordinal, identity equality and ordering by ordinal.
 * It also looks constants up by name through reflection over the public static fields of the enum
 * class.
 */
package com.aspose.omr.retro.net.sf.retrotranslator.runtime.java.lang;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * The base of the hand-built enum classes: a constant with a name and an ordinal. The served
 * retrotranslator-runtime has this class too, but built for Java 1.4 its type parameter and
 * bridge methods are invisible to today's compiler, so its subclasses cannot be compiled.
 */
public abstract class Enum_<E extends Enum_<E>> implements Comparable<E>, Serializable {
    private final String name;
    private final int ordinal;

    protected Enum_(String name, int ordinal) {
        this.name = name;
        this.ordinal = ordinal;
    }

    public final String name() {
        return name;
    }

    public final int ordinal() {
        return ordinal;
    }

    public String toString() {
        return name;
    }

    /**
     * Equality and hash are by identity, since each constant is a single instance.
     */
    public final boolean equals(Object other) {
        return this == other;
    }

    public final int hashCode() {
        return super.hashCode();
    }

    public final int compareTo(E other) {
        // The cast to the raw type is needed because the private field cannot be read through the
        // type variable E; the result is negative when this constant comes first.
        return ordinal - ((Enum_) other).ordinal;
    }

    @SuppressWarnings("unchecked")
    public final Class<E> getDeclaringClass() {
        Class c = getClass();
        // A constant declared with a body is a subclass of its enum class, so for it the
        // superclass is returned; a plain constant's class extends Enum_ directly and is returned
        // as it is.
        return c.getSuperclass() == Enum_.class ? c : c.getSuperclass();
    }

    /**
     * The constant of enumClass with the given name: one of its public static fields of its own
     * type.
     */
    public static <T extends Enum_<T>> T valueOf(Class<T> enumClass, String name) {
        if (name == null) {
            throw new NullPointerException("Name is null");
        }
        for (Field field : enumClass.getFields()) {
            // getFields also lists inherited public fields; only static ones whose type is
            // enumClass or a subtype are read, through field.get(null).
            if (Modifier.isStatic(field.getModifiers()) && enumClass.isAssignableFrom(field.getType())) {
                try {
                    T value = enumClass.cast(field.get(null));
                    if (value != null && name.equals(value.name())) {
                        return value;
                    }
                } catch (IllegalAccessException e) {
                    // not a readable constant
                }
            }
        }
        throw new IllegalArgumentException("No enum const " + enumClass + "." + name);
    }
}
