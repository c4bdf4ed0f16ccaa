/*
 * Abstract base for key comparers: subclasses define equality, and the nested default defers to
 * equals and hashCode, treating null as equal only to null.
 */
package com.aspose.omr.internal;

public abstract class EqualityComparer2<T> implements EqualityComparer<T>
{   
    public abstract boolean isEqual(T param1, T param2);

    public static final class DefaultEqualityComparer<T> extends EqualityComparer2<T>
    {
        @Override
        public boolean isEqual(T x, T y)
        {
            if (x == null)
                return y == null;
            return x.equals(y);
        }

        @Override
        public int hashOf(T obj)
        {
            // A null key hashes to zero rather than throwing.
            if (obj == null)
                return 0;
            return obj.hashCode();
        }    	
    }
}
