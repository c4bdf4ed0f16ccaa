/*
 * Builds the shape mask for a path-gradient brush by laying copies of the brush's path as tiles
 * across the clip region. Each tile is filled clipped to the drawn shape. Unless the wrap mode is
 * 4, it is also clipped to the tile's own bounding box. computeTileParams produces the snapped
 * pattern path, its center and a device transform. tileShapes and computeTileLayout place a grid
 * of tiles that covers the clip region, and generateTiles mirrors alternate tiles according to the
 * wrap-mode bits. buildTile optionally splits each tile at its center and converts it to device
 * space. The context's paint must be a PathGradientBrush, because every step casts it.
 */
package com.aspose.omr.effects;

import com.aspose.omr.bitmap.Bitmap;
import com.aspose.omr.bitmap.Graphics;
import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.bitmap.PointF;
import com.aspose.omr.geometry2.GraphicsPath;
import com.aspose.omr.geometry2.ImageTransform;
import com.aspose.omr.geometry2.PathGradientBrush;
import com.aspose.omr.lines.LineUtil;
import com.aspose.omr.paint.GeometryUtil;
import com.aspose.omr.shapes.ShapeTransforms;
import com.aspose.omr.splitting.ShapeSplitter;
import com.aspose.omr.tiling.TileFlip;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ClipEffectRenderer extends BaseEffectRenderer {

	@Override
	protected Bitmap createMaskImage(DrawContext context, IntRectangle bounds) {
		Bitmap image = createBuffer(bounds);
		Graphics graphics = Graphics.create(image);

		try {
			Graphics2D g2d = graphics.getGraphics2D();
			g2d.setRenderingHints(context.graphics.getRenderingHints());
			g2d.setPaint(new Color(0, 0, 0, 255));

			PathGradientBrush fill = (PathGradientBrush)context.paint;
			// Wrap mode 4 produces a single untiled copy, so there is no tile box to clip to.
			boolean needClip = fill.getWrapMode() != 4;

			List<ShapePair> shapes = buildTileShapes(context);
			for (ShapePair pair : shapes) {
				// A fresh Area is built for every tile because intersect modifies the Area in
				// place.
				Area area = new Area(context.shape);
				if (needClip)
					area.intersect(new Area(pair.clip));

				g2d.setClip(area);
				g2d.fill(pair.shape);
			}

			return image;
		}
		finally {
			graphics.dispose();
		}
	}

	private Shape buildPatternShape(DrawContext context) {
		PathGradientBrush fill = (PathGradientBrush)context.paint;
		GraphicsPath path = fill.getGraphicsPath();

		if (needsExclusion(path, fill.getCenterPoint())) {
			List<Shape> shapes = ShapeSplitter.splitShapes(path, fill.getCenterPoint());

			Area area = new Area();
			for (Shape shape : shapes)
				area.add(new Area(shape));

			return area;
		}
		else
			return path.getPath();
	}

	private List<ShapePair> buildTileShapes(DrawContext context) {
		PathGradientBrush fill = (PathGradientBrush)context.paint;
		PointF origin = new PointF(fill.getCenterPoint().getX(), fill.getCenterPoint().getY());

		// This is decided once on the untransformed path and center, and the result then applies
		// to every tile.
		boolean needsExclusion = needsExclusion(fill.getGraphicsPath(), origin);

		TileParams tileParams = computeTileParams(context, fill);
		List<TileEntry> tiles = tileShapes(context.clipRegion,
				tileParams, fill.getWrapMode());

		List<ShapePair> shapes = new ArrayList<ShapePair>();
		for (TileEntry tile : tiles) {
			ShapePair pair = buildTile(context, needsExclusion, tileParams, tile);
			shapes.add(pair);
		}

		return shapes;
	}

	/**
	 * With exclusion, the tile is split by ShapeSplitter at its own offset and the pieces are unioned.
	 * A single piece is used as is, without an Area. The clip is the tile's bounding box,
	 * converted with the same transform.
	 */
	private ShapePair buildTile(DrawContext context, boolean needsExclusion, TileParams params, TileEntry entry) {
		List<Shape> internalShapes;
		if (needsExclusion)
			internalShapes = ShapeSplitter.splitShapes(GraphicsPath.fromShape((Object) entry.shape), entry.offset);
		else
			internalShapes = Collections.singletonList(entry.shape);

		Rectangle2D clipBounds = entry.shape.getBounds2D();
		Shape clipCopy = context.shapeConverter.transformShape(params.transform, clipBounds);

		Shape fillShape = null;
		Area area = new Area();

		for (Shape shape : internalShapes) {
			Shape intShape = context.shapeConverter.transformShape(params.transform, shape);
			if (internalShapes.size() == 1)
				fillShape = intShape;
			else
				area.add(new Area(intShape));
		}

		// When the path was split into several pieces, fillShape stays null and their union is
		// used. An empty piece list yields an empty Area, so nothing is filled.
		if (fillShape == null)
			fillShape = area;

		return new ShapePair(fillShape, clipCopy);
	}

	/**
	 * Returns true at once if the center lies outside the path. Otherwise the path is XORed with
	 * the pieces from splitPieces. An empty or nearly empty remainder means those pieces already
	 * reproduce the path, so no split is needed.
	 */
	private boolean needsExclusion(GraphicsPath path, PointF origin) {
		if (!path.contains(origin.getX(), origin.getY()))
			return true;

		Area area = new Area(path.getPath());
		List<Shape> shapes = ShapeSplitter.splitPieces(path, origin);

		for (Shape shape : shapes)
			area.exclusiveOr(new Area(shape));

		if (isDegenerate(area))
			return false;
		else
			return true;
	}

	private boolean isDegenerate(Area area) {
		// A remainder narrower or shorter than this on either axis counts as empty, so
		// floating-point slivers are ignored.
		final double THRESHOLD = 1E-5;

		Rectangle2D bounds = area.getBounds2D();
		return area.isEmpty() ||
				bounds.getWidth() < THRESHOLD ||
				bounds.getHeight() < THRESHOLD;
	}

	private TileParams computeTileParams(DrawContext context, PathGradientBrush fill) {
		TileParams params = new TileParams();

		AffineTransform clipTransformAwt = context.clipTransform.toAffineTransform();
		// This keeps only the clip transform's scale and translation and drops any shear or
		// rotation. For example, scale 2 with translate 10 stays as scale 2 with translate 10.
		ImageTransform snap = ImageTransform.fromAffine(new AffineTransform(
				clipTransformAwt.getScaleX(), 0, 0, clipTransformAwt.getScaleY(),
				clipTransformAwt.getTranslateX(), clipTransformAwt.getTranslateY()));

		ImageTransform clipTransform = context
				.clipTransform.copy();
		// Multiplies by the inverse of the snap part: scale 1/2 and translate −10/2 = −5 in the
		// example. What remains is carried by the device transform.
		clipTransform.multiply(ImageTransform.fromAffine(new AffineTransform(
				1 / clipTransformAwt.getScaleX(), 0, 0, 1 / clipTransformAwt.getScaleY(),
				-clipTransformAwt.getTranslateX() / clipTransformAwt.getScaleX(),
				-clipTransformAwt.getTranslateY() / clipTransformAwt.getScaleY())));

		ImageTransform transform = clipTransform.copy();
		transform.multiply(context.transform, 1);

		PointF origin = new PointF(fill.getCenterPoint().getX(), fill.getCenterPoint().getY());

		float maxScale = (float)Math.max(
				transform.toAffineTransform().getScaleX(),
				transform.toAffineTransform().getScaleY());

		// A non-positive largest scale, such as from a mirrored transform, falls back to 1.
		if (maxScale <= 0)
			maxScale = 1;

		final float MIN_FLATTENNES = 0.25f;
		// Dividing by the scale keeps the flattening error near 0.25 device units. For example, a
		// scale of 4 gives 0.0625 in path units.
		float flatteness = MIN_FLATTENNES / maxScale;
		params.shape = GeometryUtil
				.transformGeometryScaled(fill.getGraphicsPath(), snap, flatteness)
				.getPath();
		// The center is moved by the same snap transform as the path, so splitting at the center
		// stays consistent.
		params.offset = LineUtil.transformPoint(origin, snap);
		params.transform = transform;

		return params;
	}

	private List<TileEntry> tileShapes(Shape target, TileParams params, int hatchStyle) {
		Shape tileShape = params.shape;
		PointF tileOffset = params.offset;

		// hatch style 4 uses the pattern once, without tiling
		if (hatchStyle == 4)
			return Collections.singletonList(new TileEntry(tileShape, tileOffset));

		// The wrap mode doubles as the flip bits that generateTiles reads.
		TileLayout layout = computeTileLayout(target, tileShape, tileOffset);
		return generateTiles(layout, hatchStyle);
	}

	private List<TileEntry> generateTiles(TileLayout layout, int hatchStyle) {
		TileFlip flip = createTilingPattern(hatchStyle);
		List<TileEntry> tiles = new ArrayList<TileEntry>();

		// Parity starts from the first tile's grid index rather than from 0. This keeps the
		// mirroring pattern fixed to the global grid wherever the target begins.
		boolean currentRow = layout.oddRow;

		for (int row = 0; row < layout.rows; row++) {
			boolean currentColumn = layout.oddColumn;

			for (int column = 0; column < layout.columns; column++) {
				// Each tile is moved from the first tile by whole multiples of the tile width and
				// height.
				ImageTransform tileTransform = tileTransform(layout.tileBounds, column, row);
				Shape shape = ShapeTransforms.transformShape(tileTransform, layout.tileShape);
				Rectangle2D bounds = shape.getBounds2D();
				PointF offset = LineUtil.transformPoint(layout.tileOffset, tileTransform);

				// flip is null when neither flip bit is set, and then tiles repeat without
				// mirroring.
				if (flip != null) {
					shape = flip.flipShape(shape, bounds, currentColumn, currentRow);
					offset = flip.flipPoint(offset, bounds, currentColumn, currentRow);
				}

				tiles.add(new TileEntry(shape, offset));
				currentColumn = !currentColumn;
			}
			currentRow = !currentRow;
		}
		return tiles;
	}

	/**
	 * Moves the tile by whole tile steps so it reaches the target's left and top edges, then
	 * counts the columns and rows needed to pass the far edges. For example, a target x range of 0
	 * to 100 with a tile from 30 to 50 gives index −2, so the tile moves to −10 to 10. It then
	 * needs ceil(110/20) = 6 columns, and the column parity is even.
	 */
	private TileLayout computeTileLayout(Shape target, Shape tile, PointF offset) {
		TileLayout layout = new TileLayout();
		Rectangle2D targetBounds = target.getBounds2D();
		Rectangle2D tileBounds = tile.getBounds2D();

		int firstTileColumn = horizontalTileIndex(targetBounds, tileBounds);
		int firstTileRow = verticalTileIndex(targetBounds, tileBounds);

		ImageTransform offsetToInside = tileTransform(tileBounds, firstTileColumn, firstTileRow);
		layout.tileShape = ShapeTransforms.transformShape(offsetToInside, tile);
		layout.tileBounds = layout.tileShape.getBounds2D();
		layout.tileOffset = LineUtil.transformPoint(offset, offsetToInside);

		layout.columns = 1;
		if (layout.tileBounds.getMaxX() < targetBounds.getMaxX())
			layout.columns = (int)Math.ceil((targetBounds.getMaxX() - layout.tileBounds.getX()) /
					layout.tileBounds.getWidth());

		layout.rows = 1;
		if (layout.tileBounds.getMaxY() < targetBounds.getMaxY())
			layout.rows = (int)Math.ceil((targetBounds.getMaxY() - layout.tileBounds.getY()) /
					layout.tileBounds.getHeight());

		// Java's % keeps the sign, so −3 % 2 is −1 and negative odd indices still count as odd.
		layout.oddColumn = (firstTileColumn % 2 != 0);
		layout.oddRow = (firstTileRow % 2 != 0);

		return layout;
	}

	/**
	 * Bit 1 flips horizontally and bit 2 flips vertically. For example, 3 flips both ways and 0
	 * flips neither.
	 */
	private TileFlip createTilingPattern(int hatchStyle) {
		boolean flipX = (hatchStyle & 1) != 0;
		boolean flipY = (hatchStyle & 2) != 0;

		if (flipX || flipY)
			return new TileFlip(flipX, flipY);
		else
			return null;
	}

	private ImageTransform tileTransform(Rectangle2D bounds, int column, int row) {
		ImageTransform t = new ImageTransform();
		t.translate((float)(column * bounds.getWidth()), (float)(row * bounds.getHeight()));
		return t;
	}

	/**
	 * Returns the signed number of tile widths needed to bring the tile over the area's left edge:
	 * negative when the tile starts right of that edge, positive when it ends left of it, and 0
	 * when it already overlaps the edge.
	 */
	private int horizontalTileIndex(Rectangle2D area, Rectangle2D tile) {
		if (tile.getX() > area.getX())
			return -(int)Math.ceil((tile.getX() - area.getX()) / tile.getWidth());
		else if (tile.getMaxX() < area.getX())
			return (int)Math.ceil((area.getX() - tile.getMaxX()) / tile.getWidth());
		else
			return 0;
	}

	/**
	 * Works the same as horizontalTileIndex, using y and height.
	 */
	private int verticalTileIndex(Rectangle2D area, Rectangle2D tile) {
		if (tile.getY() > area.getY())
			return -(int)Math.ceil((tile.getY() - area.getY()) / tile.getHeight());
		else if (tile.getMaxY() < area.getY())
			return (int)Math.ceil((area.getY() - tile.getMaxY()) / tile.getHeight());
		else
			return 0;
	}

	/**
	 * Holds a device-space shape to fill and the device-space box it is clipped to.
	 */
	private static class ShapePair {
		Shape shape;
		Shape clip;

		public ShapePair(Shape shape, Shape clip) {
			this.shape = shape;
			this.clip = clip;
		}
	}

	/**
	 * Holds the pattern path in snapped space, its moved center, and the transform from snapped
	 * space to device space.
	 */
	private static class TileParams {
		Shape shape;
		PointF offset;
		ImageTransform transform;
	}

	/**
	 * Holds the first tile, already moved over the target's top-left, together with the grid size
	 * and the parity of its grid index.
	 */
	private static class TileLayout {
		boolean oddColumn;
		boolean oddRow;

		int columns;
		int rows;

		Shape tileShape;
		Rectangle2D tileBounds;
		PointF tileOffset;
	}

	/**
	 * The offset is the tile's own center, which buildTile uses as the split point.
	 */
	private static class TileEntry {
		Shape shape;
		PointF offset;

		TileEntry(Shape shape, PointF offset) {
			this.shape = shape;
			this.offset = offset;
		}
	}
}
