package com.aspose.omr.barcode4;

import com.aspose.omr.common.NonNegativeValidator;

final class BorderSettings2
{
	private BorderType borderType;
	private Measure border;

	/**
	 * Initializes a new instance of the {@link BorderSettings2} class.
	 */
	public BorderSettings2()
	{

	}

	/**
	 * Gets the bar height of a border
	 */
	public Measure getBorder()
	{
		return border;
	}

	public void setBorder(Measure value)
	{
		if (value != null)
		{
			border = value;
			border.setValidator(new NonNegativeValidator("BorderThickness"));
		}
	}

	/**
	 * Gets border type.
	 */
	public BorderType getBorderType()
	{
		return borderType;
	}

	public void setBorderType(BorderType value)
	{
		borderType = value;
	}

	public void setBorderTypeByIndex(int value)
	{
		borderType = BorderType.all()[value];
	}
}
