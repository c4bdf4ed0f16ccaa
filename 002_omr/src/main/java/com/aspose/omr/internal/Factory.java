package com.aspose.omr.internal;

/**
 * Factory for creation of values.
 * 
 * @param <T> The type of created object.
 */
public
interface Factory<T> {
	/**
	 * Creates new object.
	 *
	 * @return Newly created object;
	 */
	T create();
}
