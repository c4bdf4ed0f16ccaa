/*
 * Keeps equality and hashing in two overridable methods, areEqual and getHashCode. The four
 * interface methods all forward to them, so a subclass that overrides just those two changes both
 * the typed and the untyped paths. A single default instance is shared by every item type through
 * getDefault.
 */
package com.aspose.omr.collections5;

/**
 * Equality comparer. The base class compares with equals and hashes with hashCode; subclasses
 * override areEqual and getHashCode for another notion of equality.
 */
public class EqualityComparer<T> implements EqualityComparer2<T> {
    /**
     * A single shared instance whose cast in getDefault only changes the static type, so all
     * callers get the same object.
     */
    private static final EqualityComparer<Object> DEFAULT = new Default<Object>();

    /**
     * The comparer that uses the items' own equals and hashCode.
     */
    @SuppressWarnings("unchecked")
    public static <T> EqualityComparer<T> getDefault() {
        return (EqualityComparer<T>) DEFAULT;
    }

    public boolean areEqual(T a, T b) {
        // A null matches only another null, so a.equals is never called on null.
        return a == null ? b == null : a.equals(b);
    }

    public int getHashCode(T obj) {
        // A null hashes to 0, which keeps it consistent with areEqual treating two nulls as equal.
        return obj == null ? 0 : obj.hashCode();
    }

    @Override
    public boolean keysEqual(T a, T b) {
        return areEqual(a, b);
    }

    @Override
    public int hashKey(T obj) {
        return getHashCode(obj);
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean objectsEqual(Object a, Object b) {
        // The untyped entry points cast unchecked, so an object of another type reaches areEqual,
        // and an override that reads fields of T may then throw ClassCastException.
        return areEqual((T) a, (T) b);
    }

    @Override
    @SuppressWarnings("unchecked")
    public int objectHash(Object obj) {
        return getHashCode((T) obj);
    }

    /**
     * Default equality: equals and hashCode.
     */
    public static class Default<T> extends EqualityComparer<T> {
    }

    /**
     * Default equality: equals and hashCode.
     */
    public static class DefaultComparer<T> extends EqualityComparer<T> {
    }
}
