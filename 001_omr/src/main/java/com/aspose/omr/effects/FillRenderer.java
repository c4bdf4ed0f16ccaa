/*
 * Produces the coverage bitmap for filling ctx.shape with a PathGradientBrush. In wrap mode 4,
 * buildDeviceShape maps the brush path through the brush transform and the shape converter. In
 * other modes, renderDirect rasters the path into a bitmap and wraps it in a ClippedImage. The
 * transform of that ClippedImage maps the bitmap back onto the brush. In both routes, needsRaster
 * decides whether the path is rebuilt from pieces split around the brush center. Each route casts
 * ctx.paint to PathGradientBrush.
 */
package com.aspose.omr.effects;

import com.aspose.omr.bitmap.Bitmap;
import com.aspose.omr.bitmap.ClippedImage;
import com.aspose.omr.bitmap.Graphics;
import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.bitmap.PointF;
import com.aspose.omr.bitmap.Size;
import com.aspose.omr.geometry2.GraphicsPath;
import com.aspose.omr.geometry2.ImageTransform;
import com.aspose.omr.geometry2.PathGradientBrush;
import com.aspose.omr.shapes.ShapeTransforms;
import com.aspose.omr.lines.LineUtil;
import com.aspose.omr.splitting.ShapeSplitter;
import com.aspose.omr.paint.GeometryUtil;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.Area;
import java.awt.geom.Rectangle2D;
import java.util.List;

/**
 * Builds the fill mask for a PathGradientBrush. Wrap mode 4 fills the brush path in device space. Other
 * modes raster the brush path into a small bitmap that is then used as the paint.
 */
public class FillRenderer extends BaseEffectRenderer 
{
	/**
	 * Upper bound, in pixels, on each side of the raster chosen by computeSize.
	 */
	private static final int MAX_SIZE = 512;

	@Override
	protected Bitmap createMaskImage(DrawContext ctx, IntRectangle bounds) 
	{
		Bitmap bitmap = createBuffer(bounds);
		final Graphics gr = Graphics.create(bitmap);
		try 
		{
			Graphics2D g = gr.getGraphics2D();
			// Copying the caller's rendering hints keeps this buffer's antialiasing and quality
			// settings in line with the target graphics.
			g.setRenderingHints(ctx.graphics.getRenderingHints());
			g.setPaint(new Color(0x0, 0x0, 0x0, 0xFF));

			if (((PathGradientBrush)ctx.paint).getWrapMode() == 4)
			{
				Shape shape = buildDeviceShape(ctx);
				// Only the overlap of the device-space brush path and the filled shape is painted,
				// so the brush path cannot widen the fill.
				Area area = new Area(shape);
				area.intersect(new Area(ctx.shape));
				g.fill(area);
			}
			else
			{
				// The raster layer replaces the black paint, so inside ctx.shape the result comes
				// from the brush path image.
				g.setPaint(renderDirect(ctx));
				g.fill(ctx.shape);
			}	
			return bitmap;
		} finally 
		{
			gr.dispose();
		}
	}

	private ClippedImage renderDirect(DrawContext ctx) 
	{
		PathGradientBrush brush = (PathGradientBrush)ctx.paint;
		ImageTransform brushTransform = brush.getTransform();
		GraphicsPath brushPath = brush.getGraphicsPath();
		// Works in the brush path's own coordinates. The path's overlap with its bounds is mapped
		// through the brush transform to measure the covered device area, and that area limits the
		// raster size.
		Shape shape = renderClipped(ctx);
		Rectangle2D srcBounds = brushPath.getPath().getBounds2D();
		Area clipped = new Area(srcBounds);
		clipped.intersect(new Area(shape));
		Size size = computeSize(srcBounds, ShapeTransforms.transformShape(brushTransform, clipped).getBounds2D(), brushTransform);
		ImageTransform tr = computeTransform(srcBounds, size);
		Bitmap image = renderToImage(ctx, size, ShapeTransforms.transformShape(tr, shape));
		return newLayer(brush.getWrapMode(), image, tr, brushTransform);
	}

	private ClippedImage newLayer(int wrapMode, Bitmap image, ImageTransform tr, ImageTransform brushTransform) {
		ImageTransform imageTransform = tr.copy();
		// Inverting maps image pixels back to brush path space, and the brush transform is then
		// appended.
		imageTransform.invert();
		imageTransform.multiply(brushTransform, 1);

		ClippedImage layer = new ClippedImage(image, wrapMode);
		layer.setTransform(imageTransform);
		return layer;
	}

	// Picks an image size of at most MAX_SIZE per side, shrunk to the area covered after transformation
	private Size computeSize(Rectangle2D srcBounds, Rectangle2D fillBounds, ImageTransform tr) 
	{
		// Example: bounds of 200x100 give k=2, so w=512, h=256 and s=131072. A device area s0 of
		// 5000 then gives k=sqrt(26.2144)=5.12 and a 100x50 image, while any s0 of 131072 or more
		// keeps 512x256.
		double w = MAX_SIZE;
		double h = MAX_SIZE;
		double k = srcBounds.getWidth() / srcBounds.getHeight();
		if (k > 1.0)
			h /= k;
		else
			w *= k;
		double s = w * h;
		double s0 = 0.0;

		// Without shear, the transformed bounds box gives the area directly. With shear, that box
		// is larger than the mapped rectangle, so the lengths of the two transformed edges from
		// the lower-left corner are multiplied instead.
		if (tr.toAffineTransform().getShearX() == 0 && tr.toAffineTransform().getShearY() == 0)
			s0 = fillBounds.getWidth() * fillBounds.getHeight();
		else {
			PointF ll = LineUtil.transformPoint(new PointF((float)srcBounds.getMinX(), (float)srcBounds.getMaxY()), tr);
			PointF lr = LineUtil.transformPoint(new PointF((float)srcBounds.getMaxX(), (float)srcBounds.getMaxY()), tr);
			PointF ul = LineUtil.transformPoint(new PointF((float)srcBounds.getMinX(), (float)srcBounds.getMinY()), tr);
			double w0 = LineUtil.distance(ll, lr);
			double h0 = LineUtil.distance(ll, ul);
			s0 = w0 * h0;
		}

		// The image only shrinks and never grows past MAX_SIZE. Dividing both sides by sqrt(s/s0)
		// brings the pixel count to s0 and keeps the aspect ratio. A zero s0 makes k infinite and
		// ends at the 1-pixel floor below.
		if (s > s0) {
			k = Math.sqrt(s / s0);
			w /= k;
			h /= k;
		}

		return new Size(Math.max(1, (int)Math.round(w)), Math.max(1, (int)Math.round(h)));
	}

	private ImageTransform computeTransform(Rectangle2D bounds, Size size) 
	{
		// One factor, the longer image side over the longer bounds side, is used for both axes. It
		// fits both because computeSize kept the bounds' aspect ratio. Example: 200x100 bounds in
		// a 512x256 image give 2.56.
		double scalex = Math.max(size.getWidth(), size.getHeight()) / Math.max(bounds.getWidth(), bounds.getHeight());
		double translatex = -bounds.getX(), translatey = -bounds.getY();
		ImageTransform tr = new ImageTransform();
		tr.scale((float)scalex, (float)scalex);
		tr.translate((float)translatex, (float)translatey);
		return tr;
	}

	private Bitmap renderToImage(DrawContext ctx, Size size, Shape shape) 
	{
		Bitmap image = new Bitmap(size.getWidth(), size.getHeight(), 2498570);
		
		Graphics gr = Graphics.create(image);

		gr.getGraphics2D().setRenderingHints(ctx.graphics.getRenderingHints());
		gr.getGraphics2D().setPaint(new Color(0x0, 0x0, 0x0, 0xFF));
		// The shape, already scaled into image pixels, still goes through the context's shape
		// converter with a null first argument, as buildDeviceShape does.
		Shape deviceShape = ctx.shapeConverter.transformShape(null, shape);
		gr.getGraphics2D().fill(deviceShape);
		return image;
	}

	private Shape renderClipped(DrawContext ctx) {
		PathGradientBrush brush = (PathGradientBrush)ctx.paint;
		ImageTransform tr = brush.getTransform();
		GraphicsPath brushPath = brush.getGraphicsPath();

		boolean splitPieces = needsRaster(brushPath, brush.getCenterPoint());
		// The larger of the brush transform's x and y scale divides the value passed on, so scale
		// 2 gives 0.125. A scale of zero or less falls back to 1, which keeps the result finite
		// and positive.
		float scale = (float)Math.max(tr.toAffineTransform().getScaleX(), tr.toAffineTransform().getScaleY());
		if (scale <= 0)
			scale = 1;
		GraphicsPath transformedPath = GeometryUtil.transformGeometryScaled(brushPath, null, 0.25f / scale);

		if (splitPieces) 
		{
			// When needsRaster is true, the untransformed path is cut around the untransformed
			// center and the pieces are unioned into one Area.
			List<Shape> pieces = ShapeSplitter.splitShapes(transformedPath, brush.getCenterPoint());
			Area shape = new Area();
			for (Shape piece : pieces)
				shape.add(new Area(piece));
			return shape;
		}

		return transformedPath.getPath();
	}

	private Shape buildDeviceShape(DrawContext ctx) 
	{
		PathGradientBrush brush = (PathGradientBrush)ctx.paint;
		ImageTransform tr = brush.getTransform();
		GraphicsPath brushPath = brush.getGraphicsPath();
		boolean splitPieces = needsRaster(brushPath, brush.getCenterPoint());
		// Unlike renderClipped, both the path and the center go through the brush transform here,
		// so the split happens before the device conversion.
		GraphicsPath transformedPath = GeometryUtil.transformGeometry(brushPath, tr);
		PointF center = LineUtil.transformPoint(brush.getCenterPoint(), tr);

		if (splitPieces) 
		{
			List<Shape> pieces = ShapeSplitter.splitShapes(transformedPath, center);
			Area area = new Area();
			for (Shape piece : pieces) 
			{
				Shape deviceValue = ctx.shapeConverter.transformShape(null, piece);
				// A single piece is returned as converted and skips the Area union.
				if (pieces.size() == 1)
					return deviceValue;
				area.add(new Area(deviceValue));
			}
			return area;
		}

		return ctx.shapeConverter.transformShape(null, transformedPath.getPath());
	}

	// True when the center lies outside the path or the split pieces do not rebuild the path exactly
	private boolean needsRaster(GraphicsPath transformedPath, PointF center) 
	{
		// A center outside the path returns true without trying the split.
		if (!transformedPath.contains(center.getX(), center.getY()))
			return true;
		Area area = new Area(transformedPath.getPath());
		for (Shape shape: ShapeSplitter.splitPieces(transformedPath, center)) 
		{
			// An exclusive-or with each piece removes the region that piece covers. Pieces that
			// tile the path exactly leave nothing, while gaps, overhangs or overlaps between
			// pieces leave area behind.
			area.exclusiveOr(new Area(shape));
		}
		if (!isEmptyArea(area))
			return true;

		return false;
	}

	private boolean isEmptyArea(Area area) {
		double eps = 1e-5;
		Rectangle2D bounds = area.getBounds2D();
		// Leftovers narrower than 1e-5 in either direction count as empty, so tiny slivers from
		// the Area operations do not force the split.
		return area.isEmpty() || bounds.getWidth() < eps || bounds.getHeight() < eps;
	}


}
