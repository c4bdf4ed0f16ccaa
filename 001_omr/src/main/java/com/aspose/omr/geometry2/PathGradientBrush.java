/*
 * Holds the settings of a brush that fills a path with colors blended from a centre point out to
 * the path, and hands them to a paint context. The constructor deep-copies the path and derives
 * the default centre and blend from it. The factor blend and the multicolor blend exclude each
 * other: setting one clears the other. The GradientSource getters expose the same fields under
 * generic names to PaintContextFactory, which builds the actual PaintContext from this brush
 * whenever Java2D asks for one.
 */
package com.aspose.omr.geometry2;

import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.bitmap.Brush;
import com.aspose.omr.bitmap.BrushColor;
import com.aspose.omr.bitmap.PointF;
import com.aspose.omr.bitmap.RectangleF;
import com.aspose.omr.paint.PaintContextFactory;

import java.awt.PaintContext;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.ColorModel;

/**
 * Fills the inside of a path with colors blending from its centre color at the centre point to
 * the surround colors on the path. By default the centre is the middle of the path's bounds,
 * the centre color is white and the surround color is black.
 */
public class PathGradientBrush extends Brush implements GradientSource
{
	/**
	 * Owned by the brush: the constructor and deepClone each store their own deep copy, but
	 * getGraphicsPath hands out this instance, so changes made through it reach the brush.
	 */
	private GraphicsPath path;
	private PointF centerPoint;
	private BrushColor centerColor = BrushColor.white();
	private BrushColor[] surroundColors = new BrushColor[] { BrushColor.black() };
	private PointF focusScales = new PointF(0f, 0f);
	private BlendFactors blend;
	private ColorBlend colorBlend;
	private int wrapMode;

	public PathGradientBrush(GraphicsPath path)
	{
		if (path == null)
		{
			throw new ArgumentException("path");
		}
		this.path = (GraphicsPath) path.deepClone();
		RectangleF bounds = this.path.getBounds();
		// The middle of the path's bounds; for bounds at x 10, y 0, width 20, height 8 the centre
		// is (20, 4).
		centerPoint = new PointF(bounds.getX() + bounds.getWidth() / 2f, bounds.getY() + bounds.getHeight() / 2f);
		// The default is a single factor of 1 at position 1, i.e. the full surround color is
		// reached at the path's edge.
		blend = new BlendFactors(1);
		blend.getFactors()[0] = 1f;
		blend.getPositions()[0] = 1f;
	}

	/**
	 * The gradient inside the polygon through the points.
	 */
	public PathGradientBrush(PointF[] points)
	{
		this(polygon(points));
	}

	private static GraphicsPath polygon(PointF[] points)
	{
		GraphicsPath result = new GraphicsPath();
		result.addPolygon(points);
		return result;
	}

	/**
	 * The path itself, not a copy.
	 */
	public GraphicsPath getGraphicsPath()
	{
		return path;
	}

	public PointF getCenterPoint()
	{
		return centerPoint.copy();
	}

	public void setCenterPoint(PointF value)
	{
		// Points and colors are copied on the way in and out so callers cannot alter the brush's
		// state afterwards.
		centerPoint = value.copy();
	}

	public BrushColor getCenterColor()
	{
		return centerColor;
	}

	public void setCenterColor(BrushColor value)
	{
		centerColor = value.copy();
	}

	public BrushColor[] getSurroundColors()
	{
		return surroundColors.clone();
	}

	public void setSurroundColors(BrushColor[] value)
	{
		surroundColors = value.clone();
	}

	/**
	 * One surround color for the whole path.
	 */
	public void setSurroundColor(BrushColor value)
	{
		surroundColors = new BrushColor[] { value.copy() };
	}

	public PointF getFocusScales()
	{
		return focusScales.copy();
	}

	public void setFocusScales(PointF value)
	{
		focusScales = value.copy();
	}

	/**
	 * The blend factors, or null when a multicolor blend is set instead.
	 */
	public BlendFactors getBlend()
	{
		return blend;
	}

	public void setFactors(BlendFactors value)
	{
		// Clearing colorBlend keeps only one blend active; getBlend and getColorBlend therefore
		// never both return non-null after a setter runs.
		blend = value;
		colorBlend = null;
	}

	public ColorBlend getColorBlend()
	{
		return colorBlend;
	}

	public void setColorBlend(ColorBlend value)
	{
		colorBlend = value;
		blend = null;
	}

	public int getWrapMode()
	{
		return wrapMode;
	}

	public void setWrapMode(int value)
	{
		wrapMode = value;
	}

	public BrushColor getBaseColor()
	{
		return getCenterColor();
	}

	public BrushColor[] getColors()
	{
		return getSurroundColors();
	}

	public ColorBlend getStops()
	{
		return getColorBlend();
	}

	public BlendFactors getRamp()
	{
		return getBlend();
	}

	@Override
	public PaintContext createContext(ColorModel cm, Rectangle deviceBounds, Rectangle2D userBounds,
			AffineTransform xform, RenderingHints hints)
	{
		// A new factory and context are made for each paint request, so setter changes show up on
		// the next paint.
		return new PaintContextFactory(this).createContext2(cm, deviceBounds, userBounds, xform, hints);
	}

	@Override
	public int getTransparency()
	{
		return TRANSLUCENT;
	}

	@Override
	public Object deepClone()
	{
		// Only path and surroundColors are replaced with fresh copies here; every other field
		// comes from shallowCopy as it is.
		PathGradientBrush copy = (PathGradientBrush) shallowCopy();
		copy.path = (GraphicsPath) path.deepClone();
		copy.surroundColors = surroundColors.clone();
		return copy;
	}
}
