package com.aspose.omr.internal;

/**
 * Box for primitive type &amp; string.
 *
 * @param <T> Type of boxed value.
 */
public
class Wrapper<T> extends Producer<T> {
	/**
	 * Value of this wrapper
	 */
	private T value;
	

	/**
	 * Value of this wrapper
	 *
	 * @return instance of this value.
	 */
	public T getValue() {
		return value;
	}

	/**
	 * Constructs a <code>Wrapper</code> for the specified value.
	 *
	 * @param value the value to be wrapped
	 */
	public Wrapper(T value) {
		
		this.value = value;
	}

	/**
	 * Not supported by wrappers.
	 *
	 * @return Nothing the exception is thrown.
	 */
	@Override
	public T produce() {
		// A wrapper holds an existing value and has nothing to produce.
		throw new IllegalStateException();
	}

	@SuppressWarnings("rawtypes")
	@Override
	public boolean equals(final Object obj) {
		if(this == obj)
			return true;
		if(obj == null)
			return false;
		// Any Wrapper, including a subclass, is equal when the wrapped values are equal.
		if(!(obj instanceof Wrapper)) {
			return false;
		}
		
		Wrapper other = (Wrapper)obj;
		if(value == null) {
			return other.value == null;
		}
		
		return value.equals(other.value);
	}

	@Override
	public int hashCode() {
		
		// Returns 0 for null, consistent with equals treating two null values as equal.
		return value != null ? value.hashCode() : 0;
	}

	/**
	 * String representation of wrapped value.
	 *
	 * @return String representation of wrapped value.
	 */
	public String toString() {
		return String.valueOf(value);
	}
}
