package com.aspose.omr.collections5;

/**
 * Comparator interface with keysEqual/hashKey for key type T and
 * objectsEqual/objectHash for Object.
 */
public interface EqualityComparer2<T>
{
	boolean keysEqual(T a, T b);

	int hashKey(T obj);

	/**
	 * Object-typed counterparts of keysEqual and hashKey, for values not statically typed as T.
	 */
	boolean objectsEqual(Object a, Object b);

	int objectHash(Object obj);
}
