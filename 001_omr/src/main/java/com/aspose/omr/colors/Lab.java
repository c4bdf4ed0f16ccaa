/*
 * A Lab color whose a and b are ints limited to -128 to 127 and whose L is a float limited to 0 to
 * 100. Each setter validates before storing, so an out-of-range value throws
 * ArgumentOutOfRangeException and leaves the old value in place. The components live in fields
 * rather than in the property map, so toXml appends them after the base properties.
 */
package com.aspose.omr.colors;

import com.aspose.omr.System.ArgumentOutOfRangeException;
import com.aspose.omr.System.IntUtils;
import com.aspose.omr.System.SingleUtils;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.Text.msStringBuilder;

public final class Lab extends ColorBase {
	public Lab() {
		super(ColorMode.LAB);
	}

	/**
	 * Constructor
	 *
	 * @param a Green - Red component.
	 * @param b Blue - yellow component.
	 * @param l Lightness.
	 */
	public Lab(int a, int b, float l) {
		// This runs first, so the base registers LAB mode before any component is validated.
		this();
		checkIntRange("A", a);
		checkIntRangeOf("B", b);
		checkFloatRange("L", l);

		setA(a);
		setB(b);
		setL(l);
	}

	/**
	 * The bounds are inclusive in all three checks.
	 */
	public static final int MIN_A = -128;

	public static final int MAX_A = 127;

	public static final int MIN_B = -128;

	public static final int MAX_B = 127;

	public static final float MIN_L = 0f;

	public static final float MAX_L = 100f;

	/**
	 * Green - Red component in range: {@link #MIN_A} to {@link #MAX_A}
	 */
	private int a;

	public final int getA() {
		return a;
	}

	public final void setA(int value) {
		checkIntRange("A", value);
		a = value;
	}

	/**
	 * Blue - yellow component in range: {@link #MIN_B} to {@link #MAX_B}
	 */
	private int b;

	public final int getB() {
		return b;
	}

	public final void setB(int value) {
		checkIntRangeOf("B", value);
		b = value;
	}

	private float l;

	/**
	 * Lightness in percent range: {@link #MIN_L} to {@link #MAX_L}
	 */
	public final float getL() {
		return l;
	}

	public final void setL(float value) {
		checkFloatRange("L", value);
		l = value;
	}

	/**
	 * Checks against the a limits, so -129 or 128 throws while -128 and 127 pass.
	 */
	private void checkIntRange(String name, int value) {
		if (value < MIN_A || value > MAX_A) {
			throw new ArgumentOutOfRangeException("paramName",
					StringHelper.format("{0}: value should be in range: {1} to {2}", name, MIN_A, MAX_A));
		}
	}

	private void checkIntRangeOf(String name, int value) {
		if (value < MIN_B || value > MAX_B) {
			throw new ArgumentOutOfRangeException("paramName",
					StringHelper.format("{0}: value should be in range: {1} to {2}", name, MIN_A, MAX_A));
		}
	}

	/**
	 * Inclusive on both ends, so 0 and 100 pass while 100.5 throws.
	 */
	private void checkFloatRange(String name, float value) {
		if (value < MIN_L || value > MAX_L) {
			throw new ArgumentOutOfRangeException("paramName",
					StringHelper.format("{0}: value should be in range: {1} to {2}", name, MIN_L, MAX_L));
		}
	}

	/**
	 * Writes A, then B, then L, each formatted by its own helper, after the mode, swatch and type
	 * elements from ColorBase.
	 */
	@Override
	public String toXml() {
		msStringBuilder result = new msStringBuilder();
		result.append(super.toXml());
		result.appendFormat("<{0}>{1}</{0}>{2}", ColorProperties.LabKeys.aKey, IntUtils.format(getA()), '\n');
		result.appendFormat("<{0}>{1}</{0}>{2}", ColorProperties.LabKeys.bKey, IntUtils.format(getB()), '\n');
		result.appendFormat("<{0}>{1}</{0}>{2}", ColorProperties.LabKeys.lKey, SingleUtils.format(getL()), '\n');
		return result.toString();
	}
}
