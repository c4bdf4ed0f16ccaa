/*
 * Pairs an int value with an optional data object as a key that the serialization code copies
 * before handing it on. Equality needs both the int and the data to match, but hashCode is the int
 * alone. Keys that share an int but hold different data therefore fall in the same bucket and stay
 * unequal.
 */
package com.aspose.omr.serialization;

import com.aspose.omr.System.ObjectHelper;
import com.aspose.omr.System.SerializableAnnotation;

@SerializableAnnotation
public class ReferenceKey extends com.aspose.omr.flags.AbstractWrapper
{
	private int value;
	private Object data;

    /**
     * Leaves value at 0 and data at null; copy starts from this and then fills both fields.
     */
    public ReferenceKey()
    {
	}

	public ReferenceKey(int keyTicks)
	{
		value = keyTicks;
		data = null;
	}

	public ReferenceKey(int keyTicks, Object data)
	{
		value = keyTicks;
		this.data = data;
	}

	/**
	 * <p>Gets data associated with the key.</p>
	 */
	public Object getData()
	{
		return data;
	}

	public int getValue()
	{
		return value;
	}

	@Override
	public int hashCode()
	{

		return value;

	}

	/**
	 * Shallow: dest shares the same data object.
	 */
	public void copyTo(ReferenceKey dest)
	{
		dest.value = value;
		dest.data = data;
	}

	public ReferenceKey copy()
	{
		ReferenceKey result = new ReferenceKey();
		copyTo(result);
		return result;
	}

	@Override
	public Object clone()
	{
		return copy();
	}

	private boolean matches(ReferenceKey obj)
	{
		return obj.value == this.value && ObjectHelper.areEqual(obj.data, this.data);
	}

	@Override
	public boolean equals(Object obj)
	{
		assert obj != null;
		if (ObjectHelper.referenceEquals(null, obj))
			return false;

		if (ObjectHelper.referenceEquals(this, obj))
			return true;

		if (!(obj instanceof ReferenceKey))
			return false;

		return matches((ReferenceKey) obj);
	}

	public static boolean areEqual(ReferenceKey value1, ReferenceKey value2)
	{
		return value1.equals(value2);
	}

	@Override
	public Object Clone()
	{
		return copy();
	}

	@Override
	public void CloneTo(Object dest)
	{
		copyTo((ReferenceKey) dest);
	}
}
