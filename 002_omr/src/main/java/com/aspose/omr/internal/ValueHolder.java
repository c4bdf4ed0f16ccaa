package com.aspose.omr.internal;

/**
 * Value holder class.
 *
 * @param <E> The type of stored value.
 */

public
class ValueHolder<E> {
	public ValueHolder(E value) {
		this.value = value;
	}

	public E value;

	/**
	 * Value string representation
	 *
	 * @return String representation of stored value.
	 */
	public String toString() {
			// An empty holder gives null, not the string "null".
			if(value != null) {
				return (value).toString();
			}

		return null;
	}
}
