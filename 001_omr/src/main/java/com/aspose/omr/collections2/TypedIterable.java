package com.aspose.omr.collections2;

/**
 * Subinterface of {@link Iterable} which returns a specialized {@link java.util.Iterator}.
 *
 * @param <T> The type of elements iterated by this object
 */
public interface TypedIterable<T> extends Iterable<T>
{

	/**
	 * Direct call to {@code iterator()} which avoids type casting.
	 *
	 * @return An iterator over the elements of this object.
	 * @see Iterable#iterator()
	 */
	ResettableIterator<T> iterator();
}
