package com.aspose.omr.colors;

import com.aspose.omr.System.ArgumentOutOfRangeException;
import com.aspose.omr.System.SingleUtils;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.Text.msStringBuilder;

/**
 * CMYK colour. Each component is a percentage from MIN_PERCENT to MAX_PERCENT, 0 to 100, with both
 * ends included.
 */
public final class Cmyk extends ColorBase {
	public Cmyk() {
		super(ColorMode.CMYK);
	}

	/**
	 * Constructor
	 *
	 * @param black   Darkness of black to apply.
	 * @param cyan    Darkness of cyan to apply.
	 * @param magenta Darkness of magenta to apply.
	 * @param yellow  Darkness of yellow to apply.
	 */
	public Cmyk(float black, float cyan, float magenta, float yellow) {
		// Parameters come in the order black, cyan, magenta, yellow and not C, M, Y, K. Swapping
		// two arguments still passes the range check.
		this();

		// All four are checked before any is stored, so an out-of-range value leaves every
		// component at 0.
		checkRange(black, "black");
		checkRange(cyan, "cyan");
		checkRange(magenta, "magenta");
		checkRange(yellow, "yellow");

		setBlack(black);
		setCyan(cyan);
		setMagenta(magenta);
		setYellow(yellow);
	}

	public static final float MAX_PERCENT = 100f;

	public static final float MIN_PERCENT = 0f;

	/**
	 * Darkness of black to apply in percent range: {@link #MIN_PERCENT} to {@link #MAX_PERCENT}
	 */
	private float black;
	public final float getBlack() {
		return black;
	}

	public final void setBlack(float value) {
		checkRange(value, "Black");
		black = value;
	}

	private float cyan;
	/**
	 * Darkness of cyan to apply in percent range: {@link #MIN_PERCENT} to {@link #MAX_PERCENT}
	 */
	public final float getCyan() {
		return cyan;
	}

	public final void setCyan(float value) {
		checkRange(value, "Cyan");
		cyan = value;
	}

	private float magenta;
	/// <summary>
	/// Darkness of magenta to apply to. in percent range: {@link #MIN_PERCENT} to {@link #MAX_PERCENT}
	/// </summary>
	public final float getMagenta() {
		return magenta;
	}

	public final void setMagenta(float value) {
		checkRange(value, "Magenta");
		magenta = value;
	}

	private float yellow;
	/// <summary>
	/// Darkness of yellow to apply to. in percent range: {@link #MIN_PERCENT} to {@link #MAX_PERCENT}
	/// </summary>
	public final float getYellow() {
		return yellow;
	}

	public final void setYellow(float value) {
		checkRange(value, "Yellow");
		yellow = value;
	}

	/**
	 * The message names the component: lowercase when called from the constructor and capitalised
	 * from setters. For example, 100.5 fails and 100 passes.
	 */
	private void checkRange(float value, String name) {
		if (value < MIN_PERCENT || value > MAX_PERCENT) {
			throw new ArgumentOutOfRangeException("paramName",
					StringHelper.format("{0}: value should be in range: {1} to {2}", name, MIN_PERCENT, MAX_PERCENT));
		}
	}

	@Override
	public String toXml() {
		msStringBuilder result = new msStringBuilder();
		// Output is the base entries first, then black, cyan, magenta, yellow in that fixed order.
		result.append(super.toXml());
		result.appendFormat("<{0}>{1}</{0}>{2}", ColorProperties.CmykKeys.blackKey, SingleUtils.format(getBlack()), '\n');
		result.appendFormat("<{0}>{1}</{0}>{2}", ColorProperties.CmykKeys.cyanKey, SingleUtils.format(getCyan()), '\n');
		result.appendFormat("<{0}>{1}</{0}>{2}", ColorProperties.CmykKeys.magentaKey, SingleUtils.format(getMagenta()), '\n');
		result.appendFormat("<{0}>{1}</{0}>{2}", ColorProperties.CmykKeys.yellowKey, SingleUtils.format(getYellow()), '\n');
		return result.toString();
	}
}
