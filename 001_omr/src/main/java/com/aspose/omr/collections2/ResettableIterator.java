package com.aspose.omr.collections2;

import java.util.Iterator;

/**
 * Iterator implementation that can be reset, making it is possible to loop over an iterators elements multiple times.
 *
 * @param <T> The type of elements being iterated.
 */
public interface ResettableIterator<T> extends Iterator<T>
{
	/**
	 * Returns the next Object in iteration
	 *
	 * @return the next Object in the iteration
	 */
	@Override
	T next();

	/**
	 * Returns true if there is at least one more element in the iteration or false otherwise.
	 *
	 * @return true if there is at least one more element in the iteration or false otherwise.
	 */
	@Override
	boolean hasNext();

	/**
	 * This method resets this iterator to its starting position and let it reiterate over the collection.
	 */
	void reset();
}
