package com.aspose.omr.paint;

import com.aspose.omr.bitmap.Bitmap;
import com.aspose.omr.bitmap.ClippedImage;
import com.aspose.omr.bitmap.Graphics;
import com.aspose.omr.bitmap.PointF;
import com.aspose.omr.bitmap.Size;
import com.aspose.omr.geometry2.GraphicsPath;
import com.aspose.omr.geometry2.ImageTransform;
import com.aspose.omr.geometry2.PathGradientBrush;
import com.aspose.omr.lines.LineUtil;
import com.aspose.omr.regions.RegionSplitter;
import com.aspose.omr.shapes.ShapeTransforms;
import com.aspose.omr.strokes2.ShapeRenderer;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Paint;
import java.awt.PaintContext;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Transparency;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.Rectangle2D;
import java.awt.image.ColorModel;
import java.util.List;

/**
 * This class paints a single tile of a path gradient brush, masks it with the
 * brush shape and wraps it into a clipped image whose transform maps the tile
 * back into the parent coordinate space.
 */
public class TilePainter
{
    /**
     * Cache tile on 256 x 256 basis maximum.
     */
    private static final int BASE_SIZE = 256;

    /**
     * Brush whose tile is painted.
     */
    private final PathGradientBrush source;

    /**
     * World transform used when rendering the tile.
     */
    private final ImageTransform transform;

    /**
     * Renderer used to transform the mask shape.
     */
    private final ShapeRenderer tiler;

    /**
     * Rendering hints to be used during render.
     */
    private final RenderingHints hints;

    /**
     * Construct a new tile painter.
     * 
     * @param source Brush definition for which to render a tile.
     * @param painter Renderer used to transform the mask shape.
     * @param transform Base world transform to use when rendering the tile.
     * @param hints Rendering hints used for the mask.
     */
	TilePainter(PathGradientBrush source, ShapeRenderer painter, AffineTransform transform, RenderingHints hints)
    {
        this.source = source;
        tiler = painter;
         // The transform is copied so multiplying in the brush transform does not change the
         // caller's transform.
         this.transform = ImageTransform.fromAffineTransform(new AffineTransform(transform));
        this.transform.multiply(source.getTransform());
        this.hints = hints;
       
    }

    /**
     * Performs the cache tile rendering.
     * 
     * @return Returns the generated tile in requested coordinate space.
     */
    public ClippedImage render()
    {
        final GraphicsPath path = this.source.getGraphicsPath();
        final PointF offset = this.source.getCenterPoint();

        // Shape of the brush, clipped to the path bounds unless the wrap mode is 4
        final Shape clip = this.clipShape(path);
        final Rectangle2D baseShapeBounds = clip.getBounds2D();
        // Measured after the world transform, so the tile size can follow the area the shape
        // covers on the device.
        final Rectangle2D repeatRegionBounds = this.getShapeBounds(clip);
        ImageTransform cachedTransform;
        Size tileBaseSize;

        // Determine what the base tile size should be
        tileBaseSize = this.computeTileSize(baseShapeBounds, repeatRegionBounds, this.transform);
        // Determine what the tile transform should be
        cachedTransform = this.computeTransform(baseShapeBounds, tileBaseSize);

        // Transform the shape path and offset into the tile co-ordinate space
        final GraphicsPath encodedGeometry = GeometryUtil.transformGeometry(path, cachedTransform);
        // The centre point has to move with the geometry, or the gradient would be centred in the
        // wrong place inside the tile.
        final PointF encodedOffset = LineUtil.transformPoint(offset, cachedTransform);
        Shape stroke = ShapeTransforms.transform(cachedTransform, clip);

        // Copy of the pattern without transformation and with the offset in
        // tile coordinates
       
        PathGradientBrush encodedPattern = (PathGradientBrush) source.deepClone();
        // Geometry and centre are already in tile coordinates, so keeping the brush transform
        // would apply it a second time.
        encodedPattern.setTransform(new ImageTransform());
        encodedPattern.setCenterPoint(encodedOffset);

        Bitmap tile = this.renderPattern(tileBaseSize, encodedPattern, encodedGeometry, hints);

        // Clip the fill pattern with the shape mask
        final Bitmap mask = this.renderMask(tileBaseSize, stroke, hints);

        // The mask must be applied after the pattern has been painted, because DstIn only keeps
        // pixels that are already on the tile.
        this.applyMask(tile, mask);

        // The tile has to be mapped back with the inverse tile transform
        return this.createTile(tile, cachedTransform, this.transform);
    }

       private Shape clipShape(final GraphicsPath geometry)
	{
		final Shape shape = this.buildClipShape();
	
		// Every wrap mode except 4 limits the shape to the bounds of the brush path.
		if (this.source.getWrapMode() != 4)
		{
			final Rectangle2D geometryBounds = geometry.getPath().getBounds2D();
			final Area clip = new Area(shape);
			clip.intersect(new Area(geometryBounds));
			return clip;
		}
		else
		{
			return shape;
		}
	}
    
    /**
     * Returns the bounds of the shape after the world transform.
     * 
     * @param shape shape to measure
     */
    private Rectangle2D getShapeBounds(Shape shape)
    {
        Shape newShape = ShapeTransforms.transform(this.transform, shape);

        return newShape.getBounds2D();
    }
 
    private void applyMask(Bitmap target, Bitmap mask)
    {
        Graphics graphics = Graphics.fromImage(target);
        try
        {
            // With DstIn each tile pixel keeps its colour scaled by the mask alpha, so pixels
            // outside the mask become fully transparent and the mask colour is ignored.
            graphics.getGraphics2D().setComposite(AlphaComposite.DstIn);
            graphics.getGraphics2D().drawImage(Bitmap.toBufferedImage(mask), 0, 0, null);
        }
        finally
        {
            // Disposed in finally so the graphics is released even when drawing throws.
            graphics.dispose();
        }
    }

    /**
     * Compute the size of the tile, at most 256 x 256, keeping the aspect ratio
     * of the shape and not exceeding the area it covers on the device.
     * 
     * @param baseShapeBounds extents of the base geometry.
     * @param bgBounds extents of the geometry after the world transform.
     * @param brushDpi the world transform.
     * @return base size of the tile in pixels.
     */
    private Size computeTileSize(final Rectangle2D baseShapeBounds, final Rectangle2D bgBounds, final ImageTransform brushDpi)
    {
        double baseTileHeight = BASE_SIZE, baseTileWidth = BASE_SIZE;
        // E.g. bounds of 400 by 100 give an aspect of 4 and a tile of 256 by 64; bounds of 100 by
        // 400 give 0.25 and a tile of 64 by 256.
        double shapeBoundsAspect = baseShapeBounds.getWidth() / baseShapeBounds.getHeight();
        if (shapeBoundsAspect > 1.0)
        {
            // base tile size is longer across; limit on smaller side
            baseTileHeight = baseTileHeight / shapeBoundsAspect;
        }
        else
        {
            baseTileWidth = baseTileWidth * shapeBoundsAspect;
        }

        double existingBasePixelArea = baseTileWidth * baseTileHeight;

        double finalBasePixelArea;
        // With a skew the transformed bounds are too large, so the area is
        // measured along the skewed edges instead.
        if (brushDpi.getAffineTransform().getShearX() != 0.0 || brushDpi.getAffineTransform().getShearY() != 0.0)
        {
            // basePoint is the corner at minimum x and maximum y; yPoint and xPoint are its
            // neighbours along the x and y edges, and the transformed edge lengths stand in for
            // the skewed width and height.
            PointF basePoint = LineUtil.transformPoint(new PointF((float) baseShapeBounds.getMinX(), (float) baseShapeBounds
                            .getMaxY()), brushDpi);
            PointF yPoint = LineUtil.transformPoint(new PointF((float) baseShapeBounds.getMaxX(), (float) baseShapeBounds
                            .getMaxY()), brushDpi);
            PointF xPoint = LineUtil.transformPoint(new PointF((float) baseShapeBounds.getMinX(), (float) baseShapeBounds
                            .getMinY()), brushDpi);

            double xPixelLength    = LineUtil.distance(basePoint, yPoint);
            double yPixelLength    = LineUtil.distance(basePoint, xPoint);
            finalBasePixelArea = xPixelLength * yPixelLength;
        }
        else
        {
            // Without shear the transformed bounds are used directly as the device area.
            finalBasePixelArea = bgBounds.getWidth() * bgBounds.getHeight();
        }

        // Shrink the tile when it would have more pixels than the shape
        // covers on the device.
        if (existingBasePixelArea > finalBasePixelArea)
        {
            // Both sides shrink by the square root so the aspect ratio is kept; e.g. a 256 by 64
            // tile (16,384 pixels) over a 4,096 pixel device area gives a factor of 4 and a tile
            // of 128 by 32.
            double factor = existingBasePixelArea / finalBasePixelArea;
            baseTileWidth /= Math.sqrt(factor);
            baseTileHeight /= Math.sqrt(factor);
        }

        // Rounded and raised to at least 1, so the tile bitmaps are never created with a zero
        // size.
        baseTileWidth = Math.max(1, (int) (Math.round(baseTileWidth)));
        baseTileHeight = Math.max(1, (int) (Math.round(baseTileHeight)));

        return new Size((int) baseTileWidth, (int) baseTileHeight);
    }

    /**
     * Compute a transform that when applied to points should render inside the
     * tile coordinate space.
     * 
     * @param baseShapeBounds the base shape bounds
     * @param cacheTileBaseSize size of the tile; its larger side is matched to
     *        the larger side of the shape bounds.
     * @return ImageTransform from shape coordinates into tile coordinates.
     */
    private ImageTransform computeTransform(final Rectangle2D baseShapeBounds, final Size cacheTileBaseSize)
    {
        // The larger tile side is matched to the larger shape side; e.g. a 256 by 64 tile for 400
        // by 100 bounds gives a ratio of 0.64.
        final double tileRatio = Math.max(cacheTileBaseSize.getWidth(), cacheTileBaseSize.getHeight())
                        / Math.max(baseShapeBounds.getWidth(), baseShapeBounds.getHeight());

        // Work out base offset off shape
        final double xOffset = -baseShapeBounds.getX();
        final double yOffset = -baseShapeBounds.getY();

        final ImageTransform newTransform = new ImageTransform();
        newTransform.scale((float) tileRatio, (float) tileRatio); // Стартовое
                                                               // масштабирование
        newTransform.translate((float) xOffset, (float) yOffset);

        return newTransform;
    }

    private Bitmap renderMask(Size tileSize, Shape clip, RenderingHints hints)
    {
        // ARGB bitmap whose alpha marks where the brush shape is.
        final Bitmap mask = new Bitmap(tileSize.getWidth(), tileSize.getHeight(),
                        2498570);
        final Graphics gr = Graphics.fromImage(mask);
        gr.getGraphics2D().setRenderingHints(hints);
        // Only the alpha of the mask matters for DstIn, so any opaque colour works.
        gr.getGraphics2D().setPaint(new Color(0, 0, 0, 255));
        Shape shape = tiler.transformShape(null, clip);
        gr.getGraphics2D().fill(shape);
        return mask;
    }

    /**
     * Fills a tile of the given size with the pattern.
     * 
     * @param cacheTileBaseSize size of the tile
     * @param pattern brush in tile coordinates
     * @param encodedGeometry brush path in tile coordinates
     * @param hints rendering hints
     * @return the filled tile
     */
    private Bitmap renderPattern(final Size cacheTileBaseSize, final PathGradientBrush pattern, final GraphicsPath encodedGeometry,
                    RenderingHints hints)
    {
        final Bitmap fill = new Bitmap(cacheTileBaseSize.getWidth(), cacheTileBaseSize.getHeight(),
                        2498570);
        final Graphics gr = Graphics.fromImage(fill);
        // PatternPaint ignores the device transform, so the pattern is sampled directly in tile
        // pixel coordinates.
        gr.getGraphics2D().setPaint(new PatternPaint(pattern, encodedGeometry));
        gr.getGraphics2D().fill(new Rectangle(0, 0, cacheTileBaseSize.getWidth(), cacheTileBaseSize.getHeight()));
        return fill;
    }

    private ClippedImage createTile(final Bitmap patColor, final ImageTransform cachedSurfaceTransform,
                    final ImageTransform parentTransform)
    {
        // The inverse tile transform followed by the parent transform maps the
        // tile into the parent coordinate space.
        final ImageTransform fillTransform = cachedSurfaceTransform.cloneTransform();
        // The inverse maps tile pixels back to shape coordinates, and the parent transform then
        // takes them to the device.
        fillTransform.invert();
        fillTransform.multiply(parentTransform, 1);
        // The brush wrap mode is passed on so the tile repeats the way the brush does.
        ClippedImage tile = new ClippedImage(patColor, this.source.getWrapMode());
        tile.setTransform(fillTransform);
        return tile;
    }

    private float getResolutionScale()
    {
        float scale = (float) Math.max(this.transform.getAffineTransform().getScaleX(), this.transform.getAffineTransform().getScaleY());
        if (scale <= 0.0f)
        {
            scale = 1.0f;
        }
        // A larger world scale gives a smaller value; e.g. scale 2 gives 0.125, and a non-positive
        // scale is treated as 1, which gives 0.25, the default used by GeometryUtil.
        return 0.25f / scale;
    }

    private Shape buildClipShape()
    {
    	final GraphicsPath shape = this.source.getGraphicsPath();
		final PointF origin = this.source.getCenterPoint().copy();

		// The mask test runs on the unflattened path, while splitting uses the flattened copy.
		final boolean needsClipping = this.needsMask(shape, origin);

		float scale = this.getResolutionScale();

		final GraphicsPath graphicsPath2 = GeometryUtil.transformGeometryScaled(shape, null, scale);
		if (needsClipping)
		{
			// The pieces split around the centre are merged into a single area for clipping.
			final List<Shape> clippedShapes = RegionSplitter.split(graphicsPath2, origin);
			final Area unionClip = new Area();
			for (final Shape clip : clippedShapes)
			{
				unionClip.add(new Area(clip));
			}
			return unionClip;
		}
		else
		{
			return graphicsPath2.getPath();
		}
	}

	/**
	 * A mask is needed when the centre lies outside the shape, or when the XOR of the shape with
	 * its partition leaves an area that is not degenerate.
	 */
	private boolean needsMask(final GraphicsPath shape, final PointF origin)
	{
		if (!shape.contains(origin.getX(), origin.getY()))
		{
			return true;
		}
		final Area area = new Area(shape.getPath());
		final List<Shape> clips = RegionSplitter.partition(shape, origin);
		for (final Shape clip : clips)
		{
			Area clipArea = new Area(clip);
			area.exclusiveOr(clipArea);
		}
		if (!isDegenerate(area))
		{
			return true;
		}
		return false;
	}

	private boolean isDegenerate(final Area area)
	{
		// Bounds thinner than 1e-5 count as empty, which absorbs round-off left by the area
		// operations.
		final double EPSILON = 0.00001d;
		final Rectangle2D rectangle2D = area.getBounds2D();
		return (area.isEmpty() || rectangle2D.getWidth() < EPSILON || rectangle2D.getHeight() < EPSILON);
	}
    
    /**
     * Paint that always samples the brush in tile coordinates, whatever transform the graphics
     * passes in.
     */
    private static class PatternPaint implements Paint
    {
       private PathGradientBrush source;
       private GraphicsPath shape;

        PatternPaint (PathGradientBrush sourcePattern, GraphicsPath tileShape)
        {
           this.source = sourcePattern;
           this.shape = tileShape;
        }

        @Override
        public PaintContext createContext(ColorModel cm, Rectangle deviceBounds, Rectangle2D userBounds,
            AffineTransform xform, RenderingHints hints)
        {
             return new PatternPaintContext(source, new ImageTransform(), shape);
        }
        
        @Override
        public int getTransparency()
        {
            return Transparency.TRANSLUCENT;
        }
    }
}
