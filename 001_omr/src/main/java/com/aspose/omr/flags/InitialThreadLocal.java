package com.aspose.omr.flags;

/**
 * A {@link ThreadLocal} whose initial value is the one passed to the constructor.
 */

public class InitialThreadLocal<T> extends ThreadLocal<T> {

	/**
	 * Every thread starts with this same object; it is shared, not copied.
	 */
	T initial;
	public InitialThreadLocal(T value) {
		initial = value;
	}
	
	@Override
	protected T initialValue() {
		return initial;
	}

}
