/*
 * Static equality and type helpers: objectsEqual treats two nulls as equal and otherwise calls
 * equals, and typeOf rejects null, unwraps a ManagedArray, then looks up the runtime class's
 * descriptor.
 */
package com.aspose.omr.internal;

public final class ObjectHelper {
	public static boolean objectsEqual(Object obj1, Object obj2) {
		return ((obj1 == obj2) || ((obj1 != null) && (obj2 != null) && obj1.equals(obj2)));
	}

	public static boolean referenceEquals(Object obj1, Object obj2) {
		return (obj1 == obj2);
	}

	public static TypeDescriptor2 typeOf(Object value)
	{
		if (value == null)
		{
			throw new NullReferenceException();
		}
		if (value instanceof ManagedArray)
		{
			value = ManagedArray.unwrap((ManagedArray)value);
		}
		return TypeWrappers.getTypeInfo(value.getClass());
	}
}
