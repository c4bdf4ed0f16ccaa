/*
 * Holds the two paths and the drawing settings of a custom line end. Its getters and setters only
 * store values, and drawing code reads them. Several getters are aliases: getPath and getFillPath,
 * getOutline and getStrokePath, getInset and getBaseInset, getScale and getWidthScale return the
 * same fields. AdjustableArrowCap fills exactly one path. deepClone is the copy to use when a cap
 * must not share its paths.
 */
package com.aspose.omr.geometry2;

/**
 * A line end drawn from a path: fillPath is filled and strokePath is outlined, both in units of
 * the pen width scaled by widthScale, with the line shortened by baseInset. The outline is drawn
 * with the cap's own start and end caps (0 flat, 1 square, 2 round, 3 triangle) and line join
 * (0 miter, 1 bevel, 2 round, 3 clipped miter); baseCap is the cap the custom cap is based on.
 */
public class CustomLineCap implements Cloneable
{
	private GraphicsPath fillPath;
	private GraphicsPath strokePath;
	private float baseInset;
	/**
	 * Starts at 1, so a new cap is sized by the pen width as is; 0 makes usesPenWidth false.
	 */
	private float widthScale = 1f;
	private int startCap;
	private int endCap;
	private int strokeJoin;
	private int baseCap;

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
	 * The filled path.
	 */
	public GraphicsPath getPath()
	{
		return fillPath;
	}

	/**
	 * The outlined path.
	 */
	public GraphicsPath getOutline()
	{
		return strokePath;
	}

	/**
	 * The base inset, as getBaseInset.
	 */
	public float getInset()
	{
		return baseInset;
	}

	/**
	 * The width scale, as getWidthScale.
	 */
	public float getScale()
	{
		return widthScale;
	}

	/**
	 * Whether the cap is sized by the pen width, that is, has a non-zero width scale.
	 */
	public boolean usesPenWidth()
	{
		return widthScale != 0;
	}

	public float getWidthScale()
	{
		return widthScale;
	}

	public void setWidthScale(float value)
	{
		widthScale = value;
	}

	/**
	 * Sets the caps of the cap's own outline.
	 */
	public void setOutlineCaps(int start, int end)
	{
		startCap = start;
		endCap = end;
	}

	/**
	 * Writes the caps of the cap's own outline into start[0] and end[0].
	 */
	public void fillCaps(int[] start, int[] end)
	{
		// start and end act as out parameters and must each have at least one element.
		start[0] = startCap;
		end[0] = endCap;
	}

	public int getJoin()
	{
		return strokeJoin;
	}

	public void setJoin(int value)
	{
		strokeJoin = value;
	}

	public int getBaseCap()
	{
		return baseCap;
	}

	public void setBaseCap(int value)
	{
		baseCap = value;
	}

	/**
	 * True when the cap is drawn from an outline, which is stroked, rather than from its filled
	 * path.
	 */
	public boolean needsRasterize()
	{
		// A stroke path that is present but has no content counts as no outline.
		return strokePath != null && strokePath.getPath().hasContent();
	}

	/**
	 * True when either path has curve segments.
	 */
	public boolean isCurved()
	{
		// A missing path counts as having no curves.
		return (fillPath != null && fillPath.getPath().hasCurves())
				|| (strokePath != null && strokePath.getPath().hasCurves());
	}

	/**
	 * A copy with copies of both paths.
	 */
	public Object deepClone()
	{
		try
		{
			// super.clone copies every field, including the int settings, and shares the paths
			// until they are replaced below.
			CustomLineCap copy = (CustomLineCap) super.clone();
			copy.fillPath = fillPath == null ? null : (GraphicsPath) fillPath.deepClone();
			copy.strokePath = strokePath == null ? null : (GraphicsPath) strokePath.deepClone();
			return copy;
		}
		catch (CloneNotSupportedException e)
		{
			// Cannot be thrown here, because the class implements Cloneable.
			throw new IllegalStateException(e);
		}
	}
}
