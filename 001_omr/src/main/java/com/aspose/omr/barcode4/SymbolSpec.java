package com.aspose.omr.barcode4;

import com.aspose.omr.System.IntUtils;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.flags.TypeUtil;

/**
 * QR spec.
 */
public class SymbolSpec
{

	/**
	 * The version.
	 */
	private SymbolVersion version;
	
	/**
	 * The error level.
	 */
	private ErrorLevel level;
	
	/**
	 * The encoding mode.
	 */
	private EncodingMode mode;
	
	/**
	 * The block index.
	 */
	private int blockIndex;

	/**
	 * Initializes a new instance of the {@link SymbolSpec} class.
	 */
	SymbolSpec()
	{
	}

	/**
	 * QR symbol version.
	 * 
	 * @return the version
	 */
	public SymbolVersion getVersion()
	{
		return version;
	}

	public void setVersion(SymbolVersion value)
	{
		version = value;
	}

	/**
	 * The error correction level (ECL) in a QR.
	 * 
	 * @return The error level
	 */
	public ErrorLevel getLevel()
	{
		return level;
	}

	public void setLevel(ErrorLevel value)
	{
		level = value;
	}

	/**
	 * Gets or sets the QR encoding mode.
	 * 
	 * @return The encoding mode.
	 */
	public EncodingMode getMode()
	{
		return mode;
	}

	public void setMode(EncodingMode value)
	{
		mode = value;
	}

	/**
	 * Gets or sets index of the block.
	 * 
	 * @return The block index.
	 */
	public int getBlockIndex()
	{
		return blockIndex;
	}

	public void setBlockIndex(int value)
	{
		blockIndex = value;
	}

	@Override
	public String toString()
	{
		return StringHelper.format("{0}; {1}; {2}", TypeUtil.formatObject(getVersion()),
				TypeUtil.formatObject(getLevel()), TypeUtil.formatObject(getMode()));
	}

	int computeHash()
	{
		return ((((236298313 * -1521134295 + getVersion().hashCode()) * -1521134295 + getLevel().hashCode()) * -1521134295 + getMode()
				.hashCode()) * -1521134295 + IntUtils.getHashCode(getBlockIndex()));
	}
}
