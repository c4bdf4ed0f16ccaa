package com.aspose.omr.barcode4;

import com.aspose.omr.System.IntUtils;
import com.aspose.omr.System.SingleUtils;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.flags.TypeUtil;

/**
 * MaxiCode barcode settings.
 */
public class BarcodeSettings2
{
	/**
	 * The mode.
	 */
	private int mode;
	
	/**
	 * The encode mode.
	 */
	private CodeTextEncoding encodeMode = CodeTextEncoding.AUTO;
	
	/**
	 * The barcode ID.
	 */
	private int barcodeId;
	
	/**
	 * The count.
	 */
	private int count;
	
	/**
	 * The ECI encoding.
	 */
	private int eciEncoding;
	
	/**
	 * The aspect ratio.
	 */
	private float aspectRatio;

	BarcodeSettings2()
	{
	}

	/**
	 * MaxiCode mode
	 */
	public int getMode()
	{
		return mode;
	}

	public void setMode(int value)
	{
		this.mode = value;
	}

	/**
	 * Method of encoding
	 */
	public CodeTextEncoding getEncodeMode()
	{
		return encodeMode;
	}

	public void setEncodeMode(CodeTextEncoding value)
	{
		this.encodeMode = value;
	}

	/**
	 * ID of barcode
	 */
	public int getBarcodeId()
	{
		return barcodeId;
	}

	public void setBarcodeId(int value)
	{
		this.barcodeId = value;
	}

	/**
	 * Number of barcodes in the sequence
	 */
	public int getCount()
	{
		return count;
	}

	public void setCount(int value)
	{
		this.count = value;
	}

	/**
	 * Gets the eci encoding.
	 * 
	 * @return the eci encoding
	 */
	public int getEciEncoding()
	{
		return eciEncoding;
	}

	public void setEciEncoding(int value)
	{
		eciEncoding = value;
	}

	/**
	 * Gets or sets the aspect ratio.
	 * 
	 * @return The aspect ratio.
	 */
	public float getAspectRatio()
	{
		return aspectRatio;
	}

	public void setAspectRatio(float value)
	{
		if (value <= 0.0f)
			throw new IllegalArgumentException("AspectRatio could not be less or equal to zero.");
		this.aspectRatio = value;
	}

	@Override
	public String toString()
	{
		return StringHelper.format("Mode: {0}; Barcode ID: {1}; Barcodes count: {2}; MaxiCodeEncodeMod: {3}; ECI Encoding: {4}; Aspect ratio {5}",
				TypeUtil.formatInt(getMode()), TypeUtil.formatInt(getCount()), TypeUtil.formatInt(getEciEncoding()),
				TypeUtil.formatObject(getEncodeMode()), TypeUtil.formatInt(getBarcodeId()), TypeUtil.formatFloat(getAspectRatio()));
	}

	int computeHash()
	{
		return (((((698018616 * -1521134295 + IntUtils.getHashCode(getMode())) * -1521134295 + getEncodeMode().hashCode()) * -1521134295 + IntUtils
				.getHashCode(getBarcodeId())) * -1521134295 + IntUtils.getHashCode(getCount())) * -1521134295 + IntUtils.getHashCode(getEciEncoding()
				)) * -1521134295 + SingleUtils.getHashCode(getAspectRatio());
	}
}
