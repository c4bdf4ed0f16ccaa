package com.aspose.omr.imaging4;

import com.aspose.omr.System.SerializableAnnotation;

/**
 Boxing helper class for a float value.
*/
@SerializableAnnotation
public class FloatValue
{
	/**
	 * A mutable holder, so a float can be passed and updated through a reference.
	 */
	private float value;

	public final float getValue() {
		return value;
	}

	public final void setValue(float value) {
		this.value = value;
	}
}
