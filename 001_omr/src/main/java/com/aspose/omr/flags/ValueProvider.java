package com.aspose.omr.flags;

/**
 * Provides a value of type {@code T}.
 */

public interface ValueProvider<T> {

	/**
	 * Returns the provided value; this interface sets no rule on null.
	 */
	T get();
}
