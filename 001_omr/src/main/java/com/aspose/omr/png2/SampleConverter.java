/*
 * Base for converters that turn packed or 16-bit PNG samples into one byte per sample. Subclasses
 * read the sizes and keepRaw.
 */
package com.aspose.omr.png2;

/**
 * Converts PNG samples to one byte per sample.
 */
abstract class SampleConverter {
	protected final int width, height;
	/**
	 * When true, values stay in their original range instead of being scaled to 0..255.
	 * PackedNibbleConverter reads it, and SixteenToEightConverter always passes false.
	 */
	protected final boolean keepRaw;
	/**
	 * Construction.
	 */
	protected SampleConverter(int width, int height, boolean keepRaw) {
		this.width = width;
		this.height = height;
		this.keepRaw = keepRaw;
	}
	/**
	 * Converts the samples.
	 */
	public abstract byte[] convert(byte[] samples);
}
