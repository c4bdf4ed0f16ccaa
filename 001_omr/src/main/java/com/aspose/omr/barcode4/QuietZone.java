package com.aspose.omr.barcode4;

import com.aspose.omr.System.IntUtils;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.flags.TypeUtil;

/**
 * White area around a symbol.
 */
public class QuietZone
{
	/**
	 * The coefficient.
	 */
	private int coefficient;
	
	/**
	 * The border.
	 */
	private Measure border;
	
	/**
	 * The type.
	 */
	private BorderType type = BorderType.NONE;

	/**
	 * Initializes a new instance of the {@link QuietZone} class.
	 */
	QuietZone()
	{
	}

	/**
	 * Gets or sets the size of the quiet zone.
	 * 
	 * @return The measure.
	 */
	public Measure getBorder()
	{
		return border;
	}

	public void setBorder(Measure value)
	{
		border = value;
	}

	/**
	 * Gets padding type. Default is {@link BorderType#NONE}
	 * 
	 * @return The type.
	 */
	public BorderType getType()
	{
		return type;
	}

	public void setType(BorderType value)
	{
		type = value;
	}

	/**
	 * Gets ratio for quiet zone (could not be less than 10)
	 */
	public int getCoefficient()
	{
		return coefficient;
	}

	public void setCoefficient(int value)
	{
		if (value >= 10)
			this.coefficient = value;
		else
			throw new IllegalArgumentException("QuietZoneCoef could not be less than 10.");
	}

	@Override
	public String toString()
	{
		return StringHelper.format("{0}; {1}; {2}", TypeUtil.formatObject(getType()), getBorder(),
				TypeUtil.formatInt(getCoefficient()));
	}

	int computeHash()
	{
		return (((-2062538406 * -1521134295 + getBorder().hashCode()) * -1521134295 + getType().hashCode()) * -1521134295 + IntUtils
				.getHashCode(getCoefficient()));
	}
}
