/*
 * Holds a value and two flags, and buildText turns them into text. With both flags clear, it
 * returns the value when that value is a String and an empty string otherwise. With a flag set, it
 * takes a fixed table from StringTables, preferring the primary table when both flags are set, and
 * XORs each character with a one-byte mask. copy, clone and produce all return a new instance with
 * the same three fields, and equals compares the value through ObjectHelper along with both flags.
 */
package com.aspose.omr;

import com.aspose.omr.internal.ObjectHelper;
import com.aspose.omr.internal.StringBuilder;
import com.aspose.omr.internal.StringUtils;
import com.aspose.omr.internal.TypeWrappers;
import com.aspose.omr.internal.TypedSlot;

class TaggedValue extends TypedSlot
{
	private Object value;
	private boolean primaryFlag;
	private boolean secondaryFlag;
	
	@SuppressWarnings("unused")
	public TaggedValue()
	{
	}
	
	TaggedValue(Object value, boolean primary, boolean secondary)
	{
		this.value = value;
		this.primaryFlag = primary;
		this.secondaryFlag = secondary;
	}
	
	public static String buildText(final TaggedValue usedValue)
	{
		String text;
		int xorMask = 0x57;
		StringBuilder value = new StringBuilder();
		
		// Select the source text and its XOR mask.
		if (!usedValue.primaryFlag && !usedValue.secondaryFlag)
		{
			// A zero mask makes the loop below copy the value's characters unchanged.
			xorMask = 0x00;
			text = TypeWrappers.cast(usedValue.value, String.class) != null ? TypeWrappers.cast(usedValue.value, String.class) : StringUtils.EMPTY;
		}
		else if (usedValue.primaryFlag)
		{
			// The table methods ignore their argument, so the copy passed here does not affect the
			// result.
			text = StringTables.primaryTable(usedValue.copy());
		}
		else
		{
			text = StringTables.secondaryTable(usedValue.copy());
		}
		
		// Decode text.
		for (int i = 0; i < text.length(); i++)
		{
			// & binds tighter than ^, so the mask is limited to one byte before it is XORed with
			// each character.
			value.append((char) (text.charAt(i) ^ xorMask & 0xFF));
		}
		
		//noinspection UnnecessaryLocalVariable
		String str = value.toString();
		return str;
	}
	public void copyTo(TaggedValue clone)
	{
		clone.value = this.value;
		clone.primaryFlag = this.primaryFlag;
		clone.secondaryFlag = this.secondaryFlag;
	}

	public TaggedValue copy()
	{
		TaggedValue clone = new TaggedValue();
		this.copyTo(clone);
		return clone;
	}

	@SuppressWarnings({"CloneDoesntCallSuperClone", "MethodDoesntCallSuperMethod"})
	public Object clone()
	{
		return copy();
	}

	private boolean sameContent(TaggedValue other)
	{
		return (ObjectHelper.objectsEqual(other.value, this.value) && other.primaryFlag == this.primaryFlag && other.secondaryFlag == this.secondaryFlag);
	}

	public boolean equals(Object o)
	{
		// With assertions enabled, a null argument fails here; with them disabled, the next check
		// returns false.
		assert o != null;

		if (ObjectHelper.referenceEquals(null, o))
			return false;

		if (ObjectHelper.referenceEquals(this, o))
			return true;

		if (!(o instanceof TaggedValue))
			return false;

		return this.sameContent((TaggedValue)o);
	}	

	@SuppressWarnings("unused")
	public Object produce()
	{
		return copy();
	}
}
