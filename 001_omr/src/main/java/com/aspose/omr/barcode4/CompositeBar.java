package com.aspose.omr.barcode4;

import com.aspose.omr.System.BooleanUtils;
import com.aspose.omr.System.StringHelper;

/**
 * Describes components and common properties for composite barcode.
 */
public class CompositeBar
{
	/**
	 * The barcode type.
	 */
	private EncodeType barType;
	
	/**
	 * The alignment.
	 */
	private CompositeType alignment = CompositeType.AUTO;
	
	/**
	 * The compact.
	 */
	private boolean compact;

	/**
	 * Initializes a new instance of the {@link CompositeBar} class.
	 */
	CompositeBar()
	{
	}

	/**
	 * Component type.
	 * 
	 * @return the bar type
	 */
	public EncodeType getBarType()
	{
		return barType;
	}

	public void setBarType(EncodeType value)
	{
		barType = value;
	}

	/**
	 * Components alignment.
	 * 
	 * @return the alignment
	 */
	public CompositeType getAlignment()
	{
		return alignment;
	}

	public void setAlignment(CompositeType value)
	{
		alignment = value;
	}

	/**
	 * Gets a value indicating whether compact mode was used.
	 * 
	 * @return the compact
	 */
	public boolean isCompact()
	{
		return compact;
	}

	public void setCompact(boolean value)
	{
		compact = value;
	}

	@Override
	public String toString()
	{
		return StringHelper.format("{0} composite bar", getBarType().getName());
	}

	int computeHash()
	{
		return ((579377932 * -1521134295 + BooleanUtils.toInt32(isCompact())) * -1521134295 + getBarType()
				.hashCode()) * -1521134295 + getAlignment().hashCode();
	}
}
