/*
 * Builds the PaintContext that fills with a path gradient brush. With a shape renderer hint it
 * tries per-pixel sampling of the brush path, which is flattened after the device transform and
 * the brush transform are combined. Otherwise, or when both the visible area and the path are
 * large, TilePainter renders a masked tile and the tile's own context is returned.
 */
package com.aspose.omr.paint;

import com.aspose.omr.bitmap.ClippedImage;
import com.aspose.omr.bitmap.Graphics;
import com.aspose.omr.drawing.GraphicsHints;
import com.aspose.omr.geometry2.GraphicsPath;
import com.aspose.omr.geometry2.ImageTransform;
import com.aspose.omr.geometry2.PathGradientBrush;
import com.aspose.omr.strokes2.ShapeRenderer;

import java.awt.PaintContext;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.ColorModel;

/**
 * Chooses between a direct per-pixel paint context and a cached tile for a
 * path gradient brush.
 */
public class PaintContextFactory
{
	/**
	 * Pixel-count limit for the visible area; for example, a 1024 x 1024 intersection of 1048576
	 * pixels still gets per-pixel sampling.
	 */
	private static final int MAX_AREA = 1024 * 1024;
	/**
	 * Largest flattened point count for which per-pixel sampling is used when the visible area is
	 * over the limit or unknown.
	 */
	private static final int MAX_SIZE = 512;
	private final PathGradientBrush pattern;
	public PaintContextFactory(PathGradientBrush pattern)
	{
		this.pattern = pattern;
	}
	
	public PaintContext createContext2(
	        final ColorModel cm,
	        final Rectangle deviceBounds,
	        final Rectangle2D userBounds,
	        final AffineTransform xform,
	        final RenderingHints hints)
	{
		// Without the shape renderer hint, a tile is always rendered.
		if (hints.containsKey(GraphicsHints.SHAPE_RENDERER))
		{
			return createCachedContext(cm, deviceBounds, userBounds, xform, hints);
		}
		return createTiledContext(cm, deviceBounds, userBounds, xform, hints);
	}

	private PaintContext createCachedContext(
	        final ColorModel cm,
	        final Rectangle deviceBounds,
	        final Rectangle2D userBounds,
	        final AffineTransform xform,
	        final RenderingHints hints)
	{
		// xform is copied first, so multiplying by the brush transform leaves the caller's
		// transform unchanged.
		final ImageTransform newXform = ImageTransform.fromAffineTransform(new AffineTransform(xform));
		newXform.multiply(pattern.getTransform());

		final GraphicsPath transformedShape = GeometryUtil.transformGeometry(pattern.getGraphicsPath(), newXform);

		if (hints.containsKey(GraphicsHints.GRAPHICS))
		{
			// Small visible areas are painted pixel by pixel directly.
			final Graphics g = (Graphics) hints.get(GraphicsHints.GRAPHICS);
			// Only the part of the clip inside the device bounds is painted, so only that area
			// counts against MAX_AREA.
			final Rectangle buffer = g.getClip().getBounds().intersection(deviceBounds);

			if (buffer.getWidth() * buffer.getHeight() <= MAX_AREA)
			{
				return new PatternPaintContext(pattern, newXform, transformedShape);
			}
		}

		// Reached when there is no graphics hint or the visible area exceeds MAX_AREA.
		if (transformedShape.getPoints().length <= MAX_SIZE)
		{
			return new PatternPaintContext(pattern, newXform, transformedShape);
		}
		else
		{
			// The original xform is passed because TilePainter combines it with the brush
			// transform itself.
			return createTiledContext(cm, deviceBounds, userBounds, xform, hints);
		}
	}

	private PaintContext createTiledContext(
	        final ColorModel cm,
	        final Rectangle deviceBounds,
	        final Rectangle2D userBounds,
	        final AffineTransform xform,
	        final RenderingHints hints)
	{
		Graphics gr = null;
		if (hints.containsKey(GraphicsHints.GRAPHICS))
		{
			gr = (Graphics) hints.get(GraphicsHints.GRAPHICS);
		}
		Object greyClip = null;
		ShapeRenderer strokeWrapper;
		if (hints.containsKey(GraphicsHints.SHAPE_RENDERER))
		{
			strokeWrapper = (ShapeRenderer) hints.get(GraphicsHints.SHAPE_RENDERER);
		}
		else
		{
			// Here gr is null unless the graphics hint is present.
			strokeWrapper = new ShapeRenderer(gr);
		}

		final TilePainter tiledPaint = new TilePainter(pattern, strokeWrapper, xform, hints);
		final ClippedImage tile = tiledPaint.render();
		// An identity transform is passed because the tile already carries the transform that maps
		// it into the parent space.
		return tile.createContext(cm, deviceBounds, userBounds, new AffineTransform(), hints);
	}
}
