/*
 * Aliases two shared Encoder constants under lower-case names; the class cannot be instantiated.
 */
package com.aspose.omr.metafile;

/**
 * The encoder parameter kinds a TIFF writer reads.
 */
public final class EncoderKeys
{
	public static final Encoder colorDepth = Encoder.COLOR_DEPTH;
	public static final Encoder compression = Encoder.COMPRESSION;

	private EncoderKeys()
	{
	}
}
