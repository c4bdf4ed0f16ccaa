package com.aspose.omr.imaging4;

/** 
 Represents 2D Scale transform.
*/
class Scale2D extends Transform2D
{
	/**
	 * No range check is done; zero or negative factors are stored as given. Both scales default to
	 * 0.
	 */
	private double scaleX;
	/** 
	 Gets a scale X.
	*/
	public final double getScaleX()
	{
		return this.scaleX;
	}

	public final void setScaleX(double value)
	{
		this.scaleX = value;
	}
	private double scaleY;
	/** 
	 Gets a scale Y.
	*/
	public final double getScaleY()
	{
		return this.scaleY;
	}

	public final void setScaleY(double value)
	{
		this.scaleY = value;
	}
}
