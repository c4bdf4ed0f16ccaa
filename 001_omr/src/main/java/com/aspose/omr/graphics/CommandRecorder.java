/*
 * Records drawing calls as a list of metafile records and packages them into a Metafile3. Each
 * drawing or state call appends one or more MetaRecord objects to the command list. Pens, bitmaps,
 * paths, fonts and regions are registered through the base class's indexOf, which emits a creation
 * record and remembers the command position where the object opens; closeAt marks where the object
 * is no longer needed. flush must run before buildMetafile: it appends a terminating header,
 * stores the object count, lets the base class insert a ClipRecord at each close position, and
 * passes the slot table to each record's remap. Calls that depend on the clip flatten or rasterize
 * the stored clip shape into points or a region first.
 */
package com.aspose.omr.graphics;

import com.aspose.omr.bitmap2.Bitmap;
import com.aspose.omr.bitmap2.BitmapData;
import com.aspose.omr.bitmap2.BmpImage;
import com.aspose.omr.drawing3.ClipRecord;
import com.aspose.omr.drawing3.ColorRecord;
import com.aspose.omr.drawing3.FontRecord;
import com.aspose.omr.drawing3.ImageRecord;
import com.aspose.omr.drawing3.LayerRecord;
import com.aspose.omr.drawing3.ObjectIndexRecord;
import com.aspose.omr.drawing3.Outline;
import com.aspose.omr.header.FontInfo;
import com.aspose.omr.header.LookupKey;
import com.aspose.omr.header.Pen;
import com.aspose.omr.header.Region;
import com.aspose.omr.metafile2.Metafile3;
import com.aspose.omr.placement.DestPlacement;
import com.aspose.omr.records7.MetaRecord;
import com.aspose.omr.region.MetafileImageRecord;
import com.aspose.omr.region.PolyPolygonRecord;
import com.aspose.omr.region.PolygonRecord;
import com.aspose.omr.region.PolylineRecord;
import com.aspose.omr.region.RectangleRecord;
import com.aspose.omr.region.SetPointRecord;
import com.aspose.omr.region.TextOutRecord;
import com.aspose.omr.wmf.WmfHeader;
import com.aspose.omr.wmf.WmfNullHeader;
import com.aspose.omr.wmf.WmfPlaceableHeader;
import com.aspose.omr.wmf.error.WmfException;
import com.aspose.omr.wmf2.OffsetWindowExtRecord;
import com.aspose.omr.wmf2.SetBkModeRecord;
import com.aspose.omr.wmf2.SetMapModeRecord;
import com.aspose.omr.wmf2.SetPolyFillModeRecord;
import com.aspose.omr.wmf2.SetRop2Record;
import com.aspose.omr.wmf2.SetTextAlignRecord;
import com.aspose.omr.wmf2.SetTextColorRecord;
import com.aspose.omr.wmf2.SetViewportExtRecord;
import com.aspose.omr.wmf2.SetViewportOrgRecord;
import com.aspose.omr.wmf2.SetWindowExtRecord;
import com.aspose.omr.wmf2.SetWindowOrgRecord;

import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.font.FontRenderContext;
import java.awt.geom.AffineTransform;
import java.awt.geom.PathIterator;
import java.awt.image.BufferedImage;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.TreeSet;

public class CommandRecorder extends RecorderBase {

	/**
	 * Commands in emission order; the base class's openOrder and closeOrder values are positions
	 * in this list, and insertStateAt inserts into it, shifting every later command by one.
	 */
	private ArrayList<MetaRecord> commands = new ArrayList<>();
	/**
	 * Placeable header carrying the bounding box and units per inch given to the constructor;
	 * transform reads its box.
	 */
	private WmfPlaceableHeader state = new WmfPlaceableHeader();
	/**
	 * Header whose object count is filled in by flush.
	 */
	private WmfHeader pageState = new WmfHeader();
	/**
	 * Shape from setClip; fillPath, strokeCurrentShape and clipToRegion take its path iterator or
	 * bounds directly, so setClip must have been given a non-null shape before they run.
	 */
	private Shape clip;
	private int depth = 0;
	static final int SUBDIVISION_LIMIT = 10;
	/**
	 * Encoding for text records; the constructor falls back to ISO-8859-1 when none is given.
	 */
	Charset charset;

	public CommandRecorder(Rectangle bounds, Charset encoding, short dpi) {
		state.boundingBox = bounds;
		state.unitsPerInch = dpi;
		charset = encoding != null ? encoding : Charset.forName("ISO-8859-1");

		// The three mode records are emitted first, so commandCount is already 3 before any object
		// is registered and every openOrder is at least 3.
		addCommand(new SetMapModeRecord((short) 8));
		addCommand(new SetBkModeRecord((short) 1));
		addCommand(new SetTextAlignRecord((short) 24));
	}

	/**
	 * Offsets are ignored and no record is emitted.
	 */
	@Override
	public void setOffset(int x, int y) {
	}

	@Override
	public void setClip(Shape clip) {
		this.clip = clip;
	}

	/**
	 * cubicTo, quadTo, lineTo and moveTo each emit one window or viewport record with the two
	 * values as given; RecorderBase.setBounds and setRectanglePath route rectangles through them,
	 * and none of them moves the base class's current point.
	 */
	@Override
	public void cubicTo(int x, int y) {
		addCommand(new SetWindowOrgRecord(x, y));
	}

	@Override
	public void quadTo(int x, int y) {
		addCommand(new SetWindowExtRecord(x, y));
	}

	@Override
	public void lineTo(int x, int y) {
		addCommand(new SetViewportOrgRecord(x, y));
	}

	@Override
	public void moveTo(int x, int y) {
		addCommand(new SetViewportExtRecord(x, y));
	}

	@Override
	public void arcTo(int x, int y) {
		addCommand(new OffsetWindowExtRecord(x, y));
	}

	/**
	 * Emits a point record without moving the base class's current point.
	 */
	@Override
	public void conicTo(int x, int y) {
		addCommand(new SetPointRecord(x, y));
	}

	/**
	 * The current point is prepended to the given points. Example: current (5,5) and points
	 * [(10,5),(10,10)] give the polygon [(5,5),(10,5),(10,10)].
	 */
	@Override
	public void polylineFromCurrent(Point[] points) {
		Point[] full = new Point[points.length + 1];
		System.arraycopy(points, 0, full, 1, points.length);
		full[0] = new Point(currentX(), currentY());
		addCommand(new PolygonRecord(full));
	}

	@Override
	public void polyline(Point[] points) {
		addCommand(new PolylineRecord(points));
	}

	/**
	 * All subpaths go into one PolyPolygonRecord, whereas polygons emits a separate PolygonRecord
	 * per subpath.
	 */
	@Override
	public void polylines(Point[][] points) {
		addCommand(new PolyPolygonRecord(points));
	}

	@Override
	public void polygon(Point[] points) {
		addCommand(new PolygonRecord(points));
	}

	@Override
	public void polygons(Point[][] points) {
		for (int i = 0; i < points.length; i++)
			addCommand(new PolygonRecord(points[i]));
	}

	/**
	 * Control and end points are recorded as polygon vertices without flattening, with the current
	 * point prepended as in polylineFromCurrent; toCubic in the base class feeds this method with
	 * (control, control, end) triples.
	 */
	@Override
	public void curveFromCurrent(Point[] points) {
		Point[] full = new Point[points.length + 1];
		System.arraycopy(points, 0, full, 1, points.length);
		full[0] = new Point(currentX(), currentY());
		addCommand(new PolygonRecord(full));
	}

	/**
	 * Selects the default path object (registering it on first use), writes the clip's closed
	 * subpaths as one poly-polygon, reselects the object held in regionIndex, then marks the
	 * default object closed at this position so buildOrder can free its slot here.
	 */
	@Override
	public void fillPath() {
		int baseIndex = indexOf(LookupKey.DEFAULT);
		addCommand(new LayerRecord(baseIndex));
		polylines(toPolygons(clip));
		addCommand(new LayerRecord(regionIndex));
		closeAt(baseIndex);
	}

	/**
	 * The source region gets an index, plus a FontRecord on first use through recordObject; the
	 * image record pairs it with destIndex, and the source is closed right after.
	 */
	@Override
	public void fillRegion(Region source, int destIndex) {
		int srcIndex = indexOf(source);
		addCommand(new MetafileImageRecord(srcIndex, destIndex));
		closeAt(srcIndex);
	}

	/**
	 * Flattens the clip with a tolerance of 4 and emits each resulting polyline as its own polygon
	 * record.
	 */
	@Override
	public void strokeCurrentShape() {
		polygons(toPolylines(clip));
	}

	/**
	 * The base dispatch does not handle Region, so its creation record is added here; other types
	 * go to the base class's drawGlyph, drawBitmap, drawPath or drawPattern.
	 */
	@Override
	void recordObject(Object target, int index) {
		if (target instanceof Region)
			addCommand(new FontRecord((Region) target));
		else
			super.recordObject(target, index);
	}

	/**
	 * Selections are nested: index is opened outside the default path object, and restores happen
	 * inside out, closing the default object before the tagged one. The region and image
	 * selections are restored only when above zero, that is once recordIndex has set them.
	 */
	@Override
	public void fillRectangleTagged(Rectangle rect, int index) {
		addCommand(new LayerRecord(index));
		int baseIndex = indexOf(LookupKey.DEFAULT);
		addCommand(new LayerRecord(baseIndex));
		addCommand(new RectangleRecord(rect));
		if (regionIndex > 0)
			addCommand(new LayerRecord(regionIndex));
		closeAt(baseIndex);
		if (imageIndex > 0)
			addCommand(new LayerRecord(imageIndex));
		closeAt(index);
	}

	/**
	 * Same pattern as fillRectangleTagged, with the default Pen in place of the path object and
	 * only the image selection restored.
	 */
	@Override
	public void fillRegionRect(Rectangle rect) {
		int baseIndex = indexOf(Pen.DEFAULT);
		addCommand(new LayerRecord(baseIndex));
		addCommand(new RectangleRecord(rect));
		if (imageIndex > 0)
			addCommand(new LayerRecord(imageIndex));
		closeAt(baseIndex);
	}

	@Override
	public void rectangle(Rectangle rect) {
		addCommand(new RectangleRecord(rect));
	}

	/**
	 * positions needs at least values.length entries; each string becomes a text record encoded
	 * with charset, and frc is not read.
	 */
	@Override
	public void drawStrings(String[] values, Point[] positions, FontRenderContext frc) {
		for (int i = 0; i < values.length; i++)
			addCommand(new TextOutRecord(new BitmapData(values[i], charset, positions[i])));
	}

	@Override
	public void drawString(String value, Point position, FontRenderContext frc) {
		addCommand(new TextOutRecord(new BitmapData(value, charset, position)));
	}

	@Override
	public void drawImage(BufferedImage img, Rectangle dest, Rectangle src) {
		try {
			int[] dimensions = new int[1];
			// The BmpImage is built and discarded. If it throws WmfException, the catch swallows
			// it and no record is added; otherwise a DestPlacement record is appended. dest and
			// src are not read.
			new BmpImage(img, false, dimensions);
			addCommand(new DestPlacement());
		} catch (WmfException wmfExc1) {
		}
	}

	@Override
	public void fillGradient(Point[] corners, Color[] colors, int[] stops) {
	}

	/**
	 * The region is closed right after it is selected, so its slot is held only from its creation
	 * record to this select.
	 */
	@Override
	public void fillRegionSimple(Region source) {
		int index = indexOf(source);
		addCommand(new ObjectIndexRecord(index));
		closeAt(index);
	}

	@Override
	public void beginClip() {
		// Index 0 is never handed out by indexOf, whose indexes start at 1.
		addCommand(new ObjectIndexRecord(0));
	}

	/**
	 * Rasterizes the clip with toRegion and fills it through fillRegionSimple; a new Region object
	 * is registered unless the index table already holds an equal key.
	 */
	@Override
	public void clipToRegion() {
		fillRegionSimple(toRegion(clip));
	}

	/**
	 * Pen and Bitmap targets both update imageIndex, LookupKey updates regionIndex and FontInfo
	 * updates patternIndex. A Region or other target changes none of them, yet the select record
	 * is still emitted. An index with no entry makes entryAt throw.
	 */
	@Override
	public void recordIndex(int index) {
		Entry entry = entryAt(index);
		if (entry.target instanceof Pen)
			imageIndex = index;
		else if (entry.target instanceof Bitmap)
			imageIndex = index;
		else if (entry.target instanceof LookupKey)
			regionIndex = index;
		else if (entry.target instanceof FontInfo)
			patternIndex = index;
		addCommand(new LayerRecord(index));
	}

	@Override
	public void setFillRule(int fillRule) {
	}

	@Override
	public void setAlpha(int alpha) {
		// The value is narrowed to short, so values outside -32768..32767 wrap; setWidth narrows
		// the same way.
		addCommand(new SetPolyFillModeRecord((short) alpha));
	}

	@Override
	public void transform(AffineTransform tr) {
		Rectangle oldBounds = state.boundingBox;
		Rectangle newBounds;

		if (tr == null || tr.isIdentity())
			newBounds = oldBounds;
		else {
			// Only scale and translation are read; shear terms do not enter. Example: scale 2,
			// translate (-100,-50) and old bounds 400x300 give x = round(100/2) = 50, y = 25,
			// width 200, height 150.
			newBounds = new Rectangle(
					(int) Math.round(-tr.getTranslateX() / tr.getScaleX()),
					(int) Math.round(-tr.getTranslateY() / tr.getScaleY()),
					(int) Math.round(oldBounds.width / tr.getScaleX()),
					(int) Math.round(oldBounds.height / tr.getScaleY()));
		}

		// The new bounds go out through cubicTo/quadTo and the old bounds through lineTo/moveTo.
		// state.boundingBox itself is left unchanged.
		setBounds(newBounds);
		setRectanglePath(oldBounds);
	}

	@Override
	public void drawGlyph(Pen pen, int index) {
		// The creation records built by drawGlyph, drawBitmap, drawPath and drawPattern are not
		// given index.
		addCommand(new Outline(pen));
	}

	@Override
	public void drawBitmap(Bitmap bitmap, int index) {
		// Uses the drawing3 PolygonRecord, not the imported region PolygonRecord.
		addCommand(new com.aspose.omr.drawing3.PolygonRecord(bitmap));
	}

	@Override
	public void drawPath(LookupKey path, int index) {
		addCommand(new ColorRecord(path));
	}

	@Override
	public void drawPattern(FontInfo ctm, int index) {
		addCommand(new ImageRecord(ctm));
	}

	@Override
	public int commandCount() {
		// The base class reads this as the current position when it stamps openOrder and
		// closeOrder.
		return commands.size();
	}

	@Override
	public void writeTo(int[] order) {
		// Runs after buildOrder's insertions, so the inserted ClipRecords are remapped too; order
		// maps each object index to its slot.
		for (int i = 0; i < commands.size(); i++)
			commands.get(i).remap(order);
	}

	@Override
	public void insertStateAt(int pos, int index) {
		// buildOrder adds its running insert count to each position to offset the shift that every
		// earlier insert caused.
		commands.add(pos, new ClipRecord(index));
	}

	private void addCommand(MetaRecord cmd) {
		commands.add(cmd);
	}

	@Override
	public void setWidth(int width) {
		addCommand(new SetRop2Record((short) width));
	}

	@Override
	public void setColor(Color color) {
		addCommand(new SetTextColorRecord(color));
	}

	@Override
	public void flush() {
		// The terminator is appended before the base class inserts close records; those all land
		// before it, because each closeOrder was taken while the list was shorter and the
		// terminator shifts along with the inserts.
		addCommand(new WmfNullHeader());
		// Count is the number of registered objects plus one, narrowed to short.
		pageState.setObjectCount((short) (entries.size() + 1));
		super.flush();
	}

	public Metafile3 buildMetafile() {
		// flush must run first for the terminator, object count and slot remapping to be present;
		// the array is a snapshot of the list at this moment.
		return new Metafile3(state, pageState, commands.toArray(new MetaRecord[commands.size()]));
	}

	/**
	 * Consumes curves from beginIdx in (control, control, end) triples, starting the first curve
	 * at (startX,startY) and each later one at the previous end; the length past beginIdx must be
	 * a multiple of 3, or the reads run past the array.
	 */
	private Point[] flattenCurves(int startX, int startY, int beginIdx, Point[] curves) {
		int idx = beginIdx;
		ArrayList result = new ArrayList();
		int prevX = startX;
		int prevY = startY;

		while (idx < curves.length) {
			Point p1 = curves[idx++];
			Point p2 = curves[idx++];
			Point p3 = curves[idx++];
			subdivide(result, prevX, prevY, p1.x, p1.y, p2.x, p2.y, p3.x, p3.y);
			prevX = p3.x;
			prevY = p3.y;
		}

		return (Point[]) result.toArray(new Point[result.size()]);
	}

	/**
	 * Appends to into the vertices for one cubic from (x1,y1) to (x2,y2) with controls (cpx1,cpy1)
	 * and (cpx2,cpy2).
	 */
	private void subdivide(ArrayList into, int x1, int y1, int cpx1, int cpy1, int cpx2, int cpy2, int x2, int y2) {
		int minX = Math.min(Math.min(x1, cpx1), Math.min(cpx2, x2));
		int minY = Math.min(Math.min(y1, cpy1), Math.min(cpy2, y2));
		int maxX = Math.max(Math.max(x1, cpx1), Math.max(cpx2, x2));
		int maxY = Math.max(Math.max(y1, cpy1), Math.max(cpy2, y2));

		// When the box around the four points spans under 4 units on both axes, the curve is split
		// at t = 1/2 and both halves go back through subdivide; otherwise the end point is
		// appended as one vertex.
		if (maxX - minX < 4 && maxY - minY < 4) {
			// De Casteljau at t = 1/2 with integer halving that truncates toward zero: pcc is the
			// midpoint of the controls, p1c and p2c the midpoints of each end-to-control leg, p11
			// and p22 the next level, and p12 the split point shared by both halves.
			int pccx = (cpx1 + cpx2) / 2;
			int pccy = (cpy1 + cpy2) / 2;
			int p1cx = (x1 + cpx1) / 2;
			int p1cy = (y1 + cpy1) / 2;
			int p2cx = (x2 + cpx2) / 2;
			int p2cy = (y2 + cpy2) / 2;

			int p11x = (p1cx + pccx) / 2;
			int p11y = (p1cy + pccy) / 2;
			int p22x = (p2cx + pccx) / 2;
			int p22y = (p2cy + pccy) / 2;

			int p12x = (p11x + p22x) / 2;
			int p12y = (p11y + p22y) / 2;

			subdivide(into, x1, y1, p1cx, p1cy, p11x, p11y, p12x, p12y);
			subdivide(into, p12x, p12y, p22x, p22y, p2cx, p2cy, x2, y2);
		} else if (minX < maxX || minY < maxY)
			into.add(new Point(x2, y2));
	}

	private static Point[][] toPolygons(Shape shape) {
		ArrayList result = new ArrayList();
		ArrayList current = new ArrayList();
		// A flattening iterator with tolerance 1 yields only move, line and close segments, and
		// coordinates are rounded to ints.
		PathIterator iter = shape.getPathIterator(null, 1.0);

		while (!iter.isDone()) {
			float[] coords = new float[6];
			switch (iter.currentSegment(coords)) {
			case PathIterator.SEG_MOVETO:
				// A move ends the previous subpath, which is kept only if it has more than two
				// points and ends where it began, with the repeated end dropped. Example: A,B,C,A
				// becomes [A,B,C], while A,B is discarded. The case then falls through, so the
				// move's own point starts the new list.
				if (current.size() > 2 && current.get(0).equals(current.get(current.size() - 1))) {
					current.remove(current.size() - 1);
					result.add(current.toArray(new Point[current.size()]));
				}
				current.clear();
			case PathIterator.SEG_LINETO:
				current.add(new Point(Math.round(coords[0]), Math.round(coords[1])));
				break;
			// An explicit close keeps the subpath as it is, whatever its length.
			case PathIterator.SEG_CLOSE:
				result.add(current.toArray(new Point[current.size()]));
				current.clear();
				break;
			default:
				break;
			}

			iter.next();
		}

		// The last unclosed subpath gets the same test as at a move.
		if (current.size() > 2 && current.get(0).equals(current.get(current.size() - 1))) {
			current.remove(current.size() - 1);
			result.add(current.toArray(new Point[current.size()]));
		}

		return (Point[][]) result.toArray(new Point[result.size()][]);
	}

	private Point[][] toPolylines(Shape shape) {
		ArrayList result = new ArrayList();
		ArrayList current = new ArrayList();
		// Flattens with a coarser tolerance of 4; a subpath stays open unless closed, and one of a
		// single point is not emitted.
		PathIterator iter = shape.getPathIterator(null, 4.0);

		while (!iter.isDone()) {
			float[] coords = new float[6];
			switch (iter.currentSegment(coords)) {
			case PathIterator.SEG_MOVETO:
				if (current.size() > 1) {
					result.add(current.toArray(new Point[current.size()]));
					current.clear();
				}
			case PathIterator.SEG_LINETO:
				current.add(new Point(Math.round(coords[0]), Math.round(coords[1])));
				break;
			case PathIterator.SEG_CLOSE:
				// A close appends the first point unless it is already last, so the polyline draws
				// its closing edge; the list is flushed by the next move or at the end.
				if (current.size() > 1 && !current.get(0).equals(current.get(current.size() - 1)))
					current.add(current.get(0));
				break;
			default:
				break;
			}

			iter.next();
		}

		if (current.size() > 1)
			result.add(current.toArray(new Point[current.size()]));

		return (Point[][]) result.toArray(new Point[result.size()][]);
	}

	// Samples the shape on a grid of at most 256x256 cells and collects the filled runs of each row.
	private static Region toRegion(Shape shape) {
		ArrayList strips = new ArrayList();
		TreeSet runLower = new TreeSet();
		TreeSet runUpper = new TreeSet();
		Rectangle bounds = shape.getBounds();
		// Cell counts are capped at 256, so a 1000-wide shape gets 256 columns of about 3.9 units,
		// while a shape narrower than 256 gets one column per unit.
		int colCount = Math.min(256, bounds.width);
		int rowCount = Math.min(256, bounds.height);

		// A zero width or height yields a region of one zero-size rectangle.
		if (colCount == 0 || rowCount == 0)
			return new Region(new Rectangle(0, 0, 0, 0));

		int prevTop = bounds.y;
		int prevFrom = 0;
		int prevTo = 0;

		for (int row = 1; row <= rowCount; row++) {
			// Edges are computed in long so height*row cannot overflow int; for example, height
			// 1000, row 1 and 256 rows give bottom = y + 3.
			int bottom = (int) (bounds.y + (long) bounds.height * row / rowCount);
			int left = bounds.x;
			int runStart = Integer.MIN_VALUE;
			float rowCenter = ((float) prevTop + (float) bottom) / 2;

			for (int col = 1; col <= colCount; col++) {
				int right = (int) (bounds.x + (long) bounds.width * col / colCount);
				float midX = ((float) left + (float) right) / 2;

				// Each cell is tested at its center; a run starts at the left edge of its first
				// inside cell and ends at the left edge of the first outside cell, so strips cover
				// whole cells.
				if (shape.contains(midX, rowCenter)) {
					if (runStart == Integer.MIN_VALUE)
						runStart = left;
				} else {
					if (runStart != Integer.MIN_VALUE) {
						strips.add(new Rectangle(runStart, prevTop, left - runStart, bottom - prevTop));
						runStart = Integer.MIN_VALUE;
					}
				}

				left = right;
			}

			// A run still open at the end of the row extends to the right edge of the bounds.
			if (runStart != Integer.MIN_VALUE)
				strips.add(new Rectangle(runStart, prevTop, bounds.x + bounds.width - runStart, bottom - prevTop));

			if (prevFrom < prevTo && prevTo - prevFrom == strips.size() - prevTo) {
				int count = prevTo - prevFrom;
				boolean same = true;

				for (int k = 0; k < count; k++) {
					Rectangle a = (Rectangle) strips.get(prevFrom + k);
					Rectangle b = (Rectangle) strips.get(prevTo + k);

					if (a.x != b.x || a.width != b.width) {
						same = false;
						break;
					}
				}

				if (same) {
					while (prevTo < strips.size())
						strips.remove(strips.size() - 1);

					for (int k = prevFrom; k < prevTo; k++) {
						Rectangle r = (Rectangle) strips.get(k);
						r.height = bottom - r.y;
					}
				}
			}

			prevTop = bottom;
		}

		return new Region((Rectangle[]) strips.toArray(new Rectangle[strips.size()]));
	}
}
