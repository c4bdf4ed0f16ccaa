/*
 * Immutable value object. The constructor stores the format option, codec name and MIME type as
 * given, the getters return them unchanged, and nothing is validated.
 */
package com.aspose.omr.metafile;

/**
 * Describes an installed image codec: the format it handles, its name and its MIME type.
 */
public final class CodecInfo
{
	private final Option format;
	private final String codecName;
	private final String mimeType;

	public CodecInfo(Option format, String codecName, String mimeType)
	{
		this.format = format;
		this.codecName = codecName;
		this.mimeType = mimeType;
	}

	public Option getFormat()
	{
		return format;
	}

	public String getCodecName()
	{
		return codecName;
	}

	public String getMimeType()
	{
		return mimeType;
	}
}
