package com.aspose.omr.collections2;

import com.aspose.omr.System.ArrayBase;

public interface ICollection<T> extends TypedIterable<T>
{
	int size();

	default boolean isEmpty() { return size() == 0; }

	Object getSyncRoot();

	/**
	 * Whether access is synchronized (thread safe); false unless a collection says otherwise.
	 */
	default boolean isSynchronized() { return false; }

	/**
	 * Writes the elements into array, starting at position index.
	 */
	void copyTo(ArrayBase array, int index);
}
