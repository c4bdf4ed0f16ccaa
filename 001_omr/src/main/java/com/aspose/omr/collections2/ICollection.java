package com.aspose.omr.collections2;

import com.aspose.omr.System.ArrayBase;

public interface ICollection<T> extends TypedIterable<T>
{
	int size();

	default boolean isEmpty() { return size() == 0; }

	Object getSyncRoot();

	/**
	 * Writes the elements into array, starting at position index.
	 */
	void copyTo(ArrayBase array, int index);
}
