/*
 * Base class for string comparers used both for ordering (Comparator) and for hashed equality
 * (EqualityComparer2). Subclasses supply the three abstract string operations. The object-level
 * interface methods cast or test their arguments and then route to those operations. Static
 * accessors return the ordinal and invariant-culture comparers as shared instances, and create a
 * new instance on each call for the current culture or a given culture.
 */
package com.aspose.omr.System;

import com.aspose.omr.calendar.CallingConventionFlags;
import com.aspose.omr.collections5.EqualityComparer2;
import com.aspose.omr.flags.TypeUtil;

import java.util.Comparator;

public abstract class StringComparer
    implements EqualityComparer2, Comparator {
    /**
     * The ordinal comparers are built when the class loads. The invariant-culture comparers stay
     * null until their getters first run.
     */
    static StringComparer cultureIgnoreCase;
    static StringComparer culture;
    static StringComparer ordinalIgnoreCase = new OrdinalStringComparer(true);
    static StringComparer ordinal = new OrdinalStringComparer(false);

    protected StringComparer() {
    }

    public abstract int compareStrings(String a, String b);

    public abstract boolean equalsStrings(String a, String b);

    public abstract int hashString(String s);

    /**
     * A new comparer is built on each call, so it uses whatever the current culture is at that
     * moment.
     */
    public static StringComparer getCurrentCulture() {
        return new CultureStringComparer(CallingConventionFlags.getCurrentCulture(), false);
    }

    public static StringComparer getCurrentCultureIgnoreCase() {
        return new CultureStringComparer(CallingConventionFlags.getCurrentCulture(), true);
    }

    public static StringComparer getInvariantCulture() {
        if(culture == null) {
            culture = new CultureStringComparer(CallingConventionFlags.getInvariantCulture(), false);
        }

        return culture;
    }

    public static StringComparer getInvariantCultureIgnoreCase() {
        if(cultureIgnoreCase == null) {
            cultureIgnoreCase = new CultureStringComparer(CallingConventionFlags.getInvariantCulture(), true);
        }

        return cultureIgnoreCase;
    }

    public static StringComparer getOrdinal() {
        return ordinal;
    }

    public static StringComparer getOrdinalIgnoreCase() {
        return ordinalIgnoreCase;
    }

    /**
     * A null culture throws ArgumentNullException. Otherwise a new comparer is returned each time,
     * not cached.
     */
    public static StringComparer getCulture(CallingConventionFlags culture, boolean ignoreCase) {
        if(culture == null) {
            throw new ArgumentNullException("culture");
        } else {
            return new CultureStringComparer(culture, ignoreCase);
        }
    }

    /**
     * Both arguments are cast to String, so a non-string argument throws ClassCastException. Null
     * is passed through to compareStrings as is.
     */
    @Override
    public int compare(Object a, Object b) {
        return this.compareStrings((String)a, (String)b);
    }

    @Override
    public int hashKey(Object o) {
        return this.hashString((String)o);
    }

    @Override
    public boolean keysEqual(Object a, Object b) {
        return this.equalsStrings((String)a, (String)b);
    }

    /**
     * Identical references, including two nulls, are equal, and a single null is unequal. Two
     * strings use equalsStrings, so an ignore-case comparer can match "A" with "a". Any other
     * pair, such as a string and an Integer, falls back to a.equals(b).
     */
    @Override
    public boolean objectsEqual(Object a, Object b) {
        if(a == b) {
            return true;
        } else if(a != null && b != null) {
            String str1 = TypeUtil.asType(a, String.class);
            if(str1 != null) {
                String str2 = TypeUtil.asType(b, String.class);
                if(str2 != null) {
                    return this.equalsStrings(str1, str2);
                }
            }

            return a.equals(b);
        } else {
            return false;
        }
    }

    /**
     * Strings are hashed with hashString so that the hash agrees with equalsStrings. Other objects
     * use their own hashCode, and a null argument throws.
     */
    @Override
    public int objectHash(Object obj) {
        if(obj == null) {
            throw new ArgumentNullException("obj");
        } else {
            String str = TypeUtil.asType(obj, String.class);
            return str != null?this.hashString(str):obj.hashCode();
        }
    }
}
