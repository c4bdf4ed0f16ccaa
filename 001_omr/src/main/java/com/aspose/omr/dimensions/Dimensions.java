package com.aspose.omr.dimensions;

import com.aspose.omr.System.ArgumentOutOfRangeException;
import com.aspose.omr.System.Text.msStringBuilder;
import com.aspose.omr.xmp5.XmpBase;
import com.aspose.omr.valuetypes.FloatValue;

/**
 * The dimensions.
 */
/// <summary>
/// Dimensions of an object
/// </summary>
public final class Dimensions extends XmpBase {
	/// <summary>
	/// Default constructor
	/// </summary>
	public Dimensions() {
		// Builds an empty stDim struct: width and height start at 0 and unit at null. The prefix
		// and namespace must both be non-empty or XmpBase throws.
		super(DimensionsPrefix.prefix, "http://ns.adobe.com/xap/1.0/sType/Dimensions#");
	}

	/// <summary>
	/// Constructor
	/// </summary>
	/// <param name="width">The width, measured in the units specified in the unit field.</param>
	/// <param name="height">The height, measured in the units specified in the unit field</param>
	public Dimensions(float width, float height) {
		// this() must come first, so the namespace is set before any value is checked.
		this();
		// Both sizes are checked before either is stored, so a bad height leaves the width unset.
		// Zero is allowed.
		if (width < 0) {
			throw new ArgumentOutOfRangeException("width", "Width could not be less than zero");
		}

		if (height < 0) {
			throw new ArgumentOutOfRangeException("height", "Height could not be less than zero");
		}

		setWidth(width);
		setHeight(height);
	}

	private float width;

	/// <summary>
	/// The width, measured in the units specified in the unit field.
	/// </summary>
	public final float getWidth() {
		return width;
	}

	public final void setWidth(float value) {
		// Negative values are rejected here too, so both the constructor and the setter keep the
		// size at zero or more.
		if (value < 0) {
			throw new ArgumentOutOfRangeException("value", "Width could not be less than zero");
		}

		width = value;
	}

	private float height;

	/// <summary>The height, measured in the units specified in the unit field.</summary>
	public final float getHeight() {
		return height;
	}

	public final void setHeight(float value) {
		if (value < 0) {
			throw new ArgumentOutOfRangeException("value", "Height could not be less than zero");
		}

		height = value;
	}

	private String unit;

	/// <summary>The units of measure for w and h.</summary>
	public final String getUnit() {
		return unit;
	}

	public final void setUnit(String value) {
		unit = value;
	}

	@Override
	public String toXml() {
		// This writes only the three fields and not the inherited property map, so values added
		// through setProperty do not appear. The order is always width, height, unit.
		msStringBuilder xmp = new msStringBuilder();
		FloatValue w = new FloatValue(getWidth());
		FloatValue h = new FloatValue(getHeight());

		xmp.appendFormat("<{0}>{1}</{0}>{2}", DimensionProperties.widthName, w.toXml(), '\n');
		xmp.appendFormat("<{0}>{1}</{0}>{2}", DimensionProperties.heightName, h.toXml(), '\n');
		xmp.appendFormat("<{0}>{1}</{0}>{2}", DimensionProperties.unitName, getUnit(), '\n');

		return xmp.toString();
	}
}
