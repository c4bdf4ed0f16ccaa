/*
 * An RGB color whose three components are Java bytes, set with no range check. Its toXml appends
 * red, green and blue elements after the base color properties.
 */
package com.aspose.omr.colors;

import com.aspose.omr.System.ByteUtils;
import com.aspose.omr.System.Text.msStringBuilder;

public final class Rgb extends ColorBase {
	public Rgb() {
		super(ColorMode.RGB);
	}

	/**
	 * Constructor
	 *
	 * @param red   Red component.
	 * @param green Green component.
	 * @param blue  Blue component.
	 */
	public Rgb(byte red, byte green, byte blue) {
		// The no-argument constructor sets RGB mode before the components are stored.
		this();

		setRed(red);
		setGreen(green);
		setBlue(blue);
	}

	/**
	 * Java bytes are signed, so a component of 200 must be passed as (byte) 200 and is stored as
	 * -56.
	 */
	private byte red;

	public final byte getRed() {
		return red;
	}

	public final void setRed(byte value) {
		red = value;
	}

	private byte green;

	public final byte getGreen() {
		return green;
	}

	public final void setGreen(byte value) {
		green = value;
	}

	private byte blue;

	public final byte getBlue() {
		return blue;
	}

	public final void setBlue(byte value) {
		blue = value;
	}

	@Override
	public String toXml() {
		msStringBuilder result = new msStringBuilder();
		result.append(super.toXml());
		result.appendFormat("<{0}>{1}</{0}>{2}", ColorProperties.RgbKeys.redKey, ByteUtils.format(getRed()), '\n');
		result.appendFormat("<{0}>{1}</{0}>{2}", ColorProperties.RgbKeys.greenKey, ByteUtils.format(getGreen()), '\n');
		result.appendFormat("<{0}>{1}</{0}>{2}", ColorProperties.RgbKeys.blueKey, ByteUtils.format(getBlue()), '\n');
		return result.toString();
	}
}
