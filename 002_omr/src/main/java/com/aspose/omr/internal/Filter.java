package com.aspose.omr.internal;

/**
 * Defines filtering mechanism for reflection collections.
 *
 * @param <T> The type of the filtered elements.
 */
public interface Filter<T> {
	/**
	 * Evaluates element for accomplishing filter criteria.
	 * @param element
     *            Element to filter.
	 * @return True if element fits to filter criteria, otherwise false.
	 */
	public boolean test(T element);
}
