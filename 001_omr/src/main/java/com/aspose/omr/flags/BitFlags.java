/*
 * Models integer bit flags as typed objects. Subclass constants made through the int constructor
 * are recorded in a per-class registry, while or, xor and and build new, unregistered instances
 * reflectively through the no-argument constructor. getName derives a display name lazily from
 * that registry: an exact match, or, for classes carrying MarkerAnnotation, a comma-separated list
 * of the contained flags plus any leftover bits as a number. initNames can instead set names from
 * static field names. Equality compares only the integer value.
 */
package com.aspose.omr.flags;

import com.aspose.omr.System.MarkerAnnotation;
import com.aspose.omr.internal.NotSupportedException;
import com.aspose.omr.debug.DebugLog;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

@Deprecated
public abstract class BitFlags<T extends BitFlags<T>> {
    protected int value;
    protected String name;

    /**
     * Per concrete class, a LinkedHashSet of the registered constants in construction order; that
     * order decides which match describe picks first.
     */
    private static transient volatile HashMap<Class, Object> instancesByClass = new LinkedHashMap<Class, Object>();
    
    /**
     * Caches isAnnotated results so the annotation lookup runs once per class.
     */
    private static transient volatile HashMap<Class, Boolean> annotatedByClass = new LinkedHashMap<Class, Boolean>();
    
    /**
     * Used by instantiate through newInstance; such instances are never registered, so combined
     * values never become names of their own.
     */
    protected BitFlags() {
    }

    protected BitFlags(int value) {
        this.value = value;
        // A value equal to one already registered is not added again, so the first constant keeps
        // its slot.
        registerInstance(this);
    }

    protected static boolean isAnnotated(Class type) {
        Boolean result = annotatedByClass.get(type);
        if (result == null) {
            Annotation annotation = type.getAnnotation(MarkerAnnotation.class);
            result = annotation != null;
            annotatedByClass.put(type, result);
        }
        return result;
    }
    
    private void registerInstance(BitFlags instance) {
        Class type = instance.getClass();
        Object registered = instancesByClass.get(type);
        if (registered == null) {
            registered = new LinkedHashSet<BitFlags>();
            instancesByClass.put(type, registered);
        }
        ((HashSet<BitFlags>)registered).add(instance);
    }

    private static <T extends BitFlags<T>> T instantiate(Class<T> type) {
        T instance = null;
        try {
            // newInstance needs an accessible no-argument constructor; on failure the error is
            // only logged and null is returned.
            instance = type.newInstance();
        } catch (Exception e) {
            DebugLog.debugError(e.toString(), e);
        }
        return instance;
    }
    
    private static <T extends BitFlags<T>> T create(int value, Class<T> type) {
        T instance = instantiate(type);
        instance.value = value;
        return instance;
    }
    
    private T withValue(int value) {
        return (T) create(value, getClass());
    }
    
    public int getValue() {
        return this.value;
    }

    public static <T extends BitFlags<T>> T of(int value, Class<T> type) {
        return create(value, type);
    }

    public T or(T other) {
        return withValue(other.value | this.value);
    }

    public T xor(T other) {
        return withValue(other.value ^ this.value);
    }

    public T and(T other) {
        return withValue(other.value & this.value);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // Any Number compares by intValue, so a flag equals an Integer of the same value; any
        // BitFlags compares by value alone, whatever its class.
        if (obj instanceof Number) return this.value == ((Number)obj).intValue();
        if (obj instanceof BitFlags) return this.value == ((BitFlags)obj).value; 
        return false;
    }

    @Override
    public int hashCode() {
        return this.value ^ (this.value >>> 32);
    }

    protected static void initNames(Class type) {
        Field[] fields = type.getDeclaredFields();
        for (Field field : fields) {
            int modifiers = field.getModifiers();
            // Picks the static fields whose declared type can hold this class, that is, the
            // constants, and names each one after its field.
            if (Modifier.isStatic(modifiers) && field.getType().isAssignableFrom(type)) {
                field.setAccessible(true);
                try {
                    BitFlags flags = (BitFlags) field.get(null);
                    flags.name = field.getName();
                } catch (IllegalAccessException e) {
                    DebugLog.debugError(e.toString(), e);
                }
            }
        }
    }

    public String getName()  {
        if (this.name == null) {
            Class type = getClass();
            HashSet<T> registered = (HashSet<T>) instancesByClass.get(type);
            // Set to empty before the lookup, so with no registry entry the name stays empty; the
            // result is cached and never recomputed.
            this.name = "";
            if (registered != null) {
                this.name = describe(registered, isAnnotated(getClass()));
            }
        }
        return this.name;
    }

    private String describe(HashSet<T> registered, boolean annotated) {
        LinkedHashSet<BitFlags> appropriate = new LinkedHashSet<BitFlags>();
        int bitflags = this.value;
        for (BitFlags f: registered) {
            // An exact match, by identity or by value, wins outright; the xor then clears every
            // bit, so nothing is left over.
            if (this == f || bitflags == f.value) {
                appropriate.add(f);
                bitflags ^= f.value;
                break;
            }
        }
        // Only for annotated classes without an exact match: takes each nonzero flag whose bits
        // are all present, in registration order. With A=1, B=2, C=4 and value 11, A and B are
        // taken, leaving 8, so the name is "A, B, 8".
        if (annotated && appropriate.size() == 0)       
        for (BitFlags f: registered) {
            if (this != f && f.value != 0 && (bitflags & f.value) == f.value)
            {
                appropriate.add(f);
                bitflags ^= f.value;
            }
        }
        // Leftover bits become a plain numeric entry; for a non-annotated class with no exact
        // match this is the whole value, e.g. "3".
        if (bitflags != 0) {
            BitFlags plain = withValue(bitflags);
            plain.name = Long.toString(bitflags);
            appropriate.add(plain);
        }

        StringBuilder nameBuffer = new StringBuilder();
        Iterator iterator = appropriate.iterator();
        while (iterator.hasNext()) {
            nameBuffer.append(((BitFlags)iterator.next()).name);
            if (!iterator.hasNext()) {
                break;
            }
            nameBuffer.append(", ");
        }
        return nameBuffer.toString();
   }

    public String toDebugString() {
        final StringBuilder sb = new StringBuilder();
        sb.append(this.getClass().getSimpleName());
        sb.append('{');
        sb.append("value=").append(this.value);
        sb.append(", name='").append(getName()).append('\'');
        sb.append('}');
        return sb.toString();
    }

    public static <T extends BitFlags<T>> Boolean contains(Class<T> type, Object o) {
        // Strings are compared with each constant's stored name field, not with getName; any other
        // argument type throws IllegalStateException.
        for (BitFlags f : (HashSet<BitFlags>)instancesByClass.get(type)) {
            if (o instanceof BitFlags) {
                if (f.equals((BitFlags)o)) return true;
            } else if (o instanceof Number) {
                if (f.value == ((Number)o).intValue()) return true;
            } else if (o instanceof String) {
                if (f.name.equals((String)o)) return true;
            } else {
                throw new IllegalStateException("value is not type BaseEnum, Integer or String");
            }
        }
        return false;
    }

    @Override
    public String toString() {
        return this.getName();
    }

    public static <T extends BitFlags<T>> Iterable<T> values(Class<T> type) {
        throw new NotSupportedException();
    }

}
