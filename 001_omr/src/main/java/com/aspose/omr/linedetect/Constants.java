package com.aspose.omr.linedetect;

class Constants
{

	/**
	 * Lies below every atan2 result, so a test of "> NO_VALUE" separates real angles.
	 */
	public static final float NO_VALUE = -1024; // marks a pixel without a gradient angle

	public static final byte STATE_ON = 0b1;
	public static final byte STATE_OFF = 0b0;
}
