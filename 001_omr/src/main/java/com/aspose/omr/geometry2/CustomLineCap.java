package com.aspose.omr.geometry2;

/**
 * A line end drawn from a path: fillPath is filled and strokePath is outlined, both in units of
 * the pen width, with the line shortened by baseInset.
 */
public class CustomLineCap implements Cloneable
{
	private GraphicsPath fillPath;
	private GraphicsPath strokePath;
	private float baseInset;

	public CustomLineCap(GraphicsPath fillPath, GraphicsPath strokePath)
	{
		this.fillPath = fillPath;
		this.strokePath = strokePath;
	}

	public GraphicsPath getFillPath()
	{
		return fillPath;
	}

	public GraphicsPath getStrokePath()
	{
		return strokePath;
	}

	public float getBaseInset()
	{
		return baseInset;
	}

	public void setBaseInset(float value)
	{
		baseInset = value;
	}

	/**
	 * A copy with copies of both paths.
	 */
	public Object deepClone()
	{
		try
		{
			CustomLineCap copy = (CustomLineCap) super.clone();
			copy.fillPath = fillPath == null ? null : (GraphicsPath) fillPath.deepClone();
			copy.strokePath = strokePath == null ? null : (GraphicsPath) strokePath.deepClone();
			return copy;
		}
		catch (CloneNotSupportedException e)
		{
			throw new IllegalStateException(e);
		}
	}
}
