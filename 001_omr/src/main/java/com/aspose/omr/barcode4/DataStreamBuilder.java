package com.aspose.omr.barcode4;

import com.aspose.omr.System.IntUtils;
import com.aspose.omr.System.StringHelper;

//--------------------------------------------------------------------------------------------------------
/**
 * The builder for the input data.
 */
//--------------------------------------------------------------------------------------------------------
public class DataStreamBuilder
{
	/**
	 * The text.
	 */
	private String text = "";
	
	/**
	 * The eci used.
	 */
	private boolean eciUsed = false;

	/**
	 * Adds ECI segment.
	 * 
	 * @param value
	 *            the value
	 * @param mode
	 *            ECI mode
	 */
	public void addEci(String value, int mode)
	{
		appendSegment(value, IntUtils.format(mode, ""), true);
		eciUsed = true;
	}

	/**
	 * Adds part of data that is to be encoded using automatic code selection
	 * algorithm.
	 * 
	 * @param value
	 *            the value
	 */
	public void addAuto(String value)
	{
		appendSegment(value, "auto", true);
	}

	/**
	 * Adds part of the data that is to be considered as binary. Manual code set
	 * 
	 * @param value
	 *            Binary data
	 */
	public void addBinary(String value)
	{
		appendSegment(value, "binary", true);
	}

	/**
	 * Adds the URI.
	 * 
	 * @param value
	 *            The data.
	 */
	public void addUri(String value)
	{
		appendSegment(value, "uri", true);
	}

	/**
	 * Adds part of data that is to be encoded as text. Manual code set choice
	 * 
	 * @param value
	 *            Ascii text
	 */
	public void addText(String value)
	{
		appendSegment(value, "text", true);
	}

	/**
	 * Adds part of data that is to be encoded as numeric. Manual code set
	 * choice
	 * 
	 * @param value
	 *            Digits
	 */
	public void addNumeric(String value)
	{
		appendSegment(value, "numeric", true);
	}

	/**
	 * Adds part of the data that is to be encoded as unicode. Manual code set
	 * choice. Allowed only if no ECI segment was found in the message.
	 * 
	 * @param value
	 *            Unicode data
	 */
	public void addUnicode(String value)
	{
		appendSegment(value, "unicode", false);
	}

	/**
	 * Adds part of the data that is to be encoded in the common chinese
	 * region 1 code set. Manual code set choice. Allowed only if no
	 * ECI segment was found in the message.
	 * 
	 * @param value
	 *            Chinese data
	 */
	public void addRegion1(String value)
	{
		appendSegment(value, "region1", false);
	}

	/**
	 * Adds part of the data that is to be encoded in the common chinese
	 * region 2 code set. Manual code set choice. Allowed only if no
	 * ECI segment was found in the message.
	 * 
	 * @param value
	 *            Chinese data
	 */
	public void addRegion2(String value)
	{
		appendSegment(value, "region2", false);
	}

	/**
	 * Adds the data to the barcode without any modifications. Allowed only if
	 * no ECI segment was found in the message.
	 * 
	 * @param value
	 *            The data.
	 */
	public void addRaw(String value)
	{
		appendSegment(value, "", false);
	}

	/**
	 * Adds text to the barcode without any modifications. Allowed only if no
	 * ECI segment was found in the message.
	 * 
	 * @param value
	 *            The text.
	 */
	public void addRawText(String value)
	{
		appendSegment(value, "", false);
	}

	/**
	 * Adds part of data to be encoded using default encoding mode.
	 * 
	 * @param value
	 *          The data.
	 */
	public void addDefault(String value)
	{
		appendSegment(value, "", true);
	}

	/**
	 * Appends the segment.
	 * 
	 * @param value
	 *            The value.
	 * @param encoding
	 *            The encoding, e.g. <c>auto</c>
	 * @param allowedWithEci
	 *            if set to <c>true</c> then this encoding can go with eci mode
	 */
	private void appendSegment(String value, String encoding, boolean allowedWithEci)
	{
		if ((!allowedWithEci) && eciUsed)
			throw new com.aspose.omr.exceptions3.OmrArgumentException(
					StringHelper.join(encoding,
							" mode is not allowed if ECI segment has appeared before in the message. ",
							"Allowed modes are: ECI, Auto, Binary, URI, Text, Numeric, GS1."));

		String valEsc = StringHelper.replace(value, "\\", "\\\\");
		text = StringHelper.join(text, "\\", encoding, ":", valEsc);
	}

	/**
	 * Gets text to encode.
	 * 
	 * @return the text
	 */
	public String getText()
	{
		return text;
	}
}
