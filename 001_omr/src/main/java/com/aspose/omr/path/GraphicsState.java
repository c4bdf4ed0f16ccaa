/*
 * Holds the shape, stroke, transform and two flags that ShapeOutliner reads to build outlines.
 * Every field is set through setters after construction, and the copy constructor gives a second
 * state that can be changed on its own.
 */
package com.aspose.omr.path;

public class GraphicsState
{
	private java.awt.Shape shape;
	private com.aspose.omr.path.StrokeInfo stroke;
	private java.awt.geom.AffineTransform transform;
	private boolean closed;
	private boolean flagged;

	public GraphicsState()
	{
	}

	/**
	 * Copies references only, so the shape, stroke and transform objects stay shared with the
	 * source state.
	 */
	public GraphicsState(com.aspose.omr.path.GraphicsState other)
	{
		shape = other.shape;
		stroke = other.stroke;
		transform = other.transform;
		closed = other.closed;
		flagged = other.flagged;
	}

	public java.awt.Shape getShape()
	{
		return shape;
	}

	public void setShape(java.awt.Shape shape)
	{
		this.shape = shape;
	}

	public com.aspose.omr.path.StrokeInfo getStroke()
	{
		return stroke;
	}

	public void setStroke(com.aspose.omr.path.StrokeInfo stroke)
	{
		this.stroke = stroke;
	}

	public java.awt.geom.AffineTransform getTransform()
	{
		return transform;
	}

	public void setTransform(java.awt.geom.AffineTransform transform)
	{
		this.transform = transform;
	}

	public boolean isClosed()
	{
		return closed;
	}

	public void setClosed(boolean closed)
	{
		this.closed = closed;
	}

	/**
	 * Returns whether the stroke's pen has a compound array. A NullPointerException results if no
	 * stroke has been set.
	 */
	public boolean isStrokeSafe()
	{
		return this.stroke.getPen().hasCompoundArray();
	}

	public boolean isFlagged()
	{
		return flagged;
	}

	public void setFlagged(boolean flagged)
	{
		this.flagged = flagged;
	}
}
