/*
 * Records drawing calls as an ordered list of record objects, which build() turns into a Metafile.
 * The constructor puts a header record first, and build() later fills in that header's handle
 * count, so index 0 must stay the header. Each drawing method appends records through addCommand.
 * The point-list methods compute a bounding box and pick the wide record variant when any
 * coordinate leaves the signed 16-bit range. setClip replays a Shape's path through the segment
 * methods, which share the current position kept by the base class.
 */
package com.aspose.omr.graphics;

import com.aspose.omr.bitmap2.Bitmap;
import com.aspose.omr.bitmap2.BmpImage;
import com.aspose.omr.bitmap2.TextLayout;
import com.aspose.omr.drawing2.RectangleObject;
import com.aspose.omr.wmf.error.WmfException;
import com.aspose.omr.wmf.gradient.LineToCommand;
import com.aspose.omr.wmf.gradient.WidePolyBezierCommand;
import com.aspose.omr.wmf.gradient.PolyBezierCommand;
import com.aspose.omr.wmf.gradient.WidePolyCurveCommand;
import com.aspose.omr.wmf.gradient.PolyCurveCommand;
import com.aspose.omr.wmf.gradient.PolygonCommand;
import com.aspose.omr.wmf.gradient.PolyPolygonCommand;
import com.aspose.omr.wmf.gradient.StringsCommand;
import com.aspose.omr.wmf.gradient.WidePolyPolyCurveCommand;
import com.aspose.omr.wmf.gradient.WidePolygonCommand;
import com.aspose.omr.wmf.gradient.PolylineCommand;
import com.aspose.omr.wmf.gradient.WidePolylineCommand;
import com.aspose.omr.wmf.gradient.FillRectCommand;
import com.aspose.omr.wmf.gradient.PolyBezierPathCommand;
import com.aspose.omr.wmf.gradient.WidePolyBezierPathCommand;
import com.aspose.omr.wmf.gradient.ResetClipCommand;
import com.aspose.omr.wmf.gradient.ClipCommand;
import com.aspose.omr.wmf.gradient.PatternCommand;
import com.aspose.omr.records.PolygonRecord;
import com.aspose.omr.records.PenRecord;
import com.aspose.omr.records.BitmapRecord;
import com.aspose.omr.emfrecords.BoolItem;
import com.aspose.omr.emfrecords.ColorItem;
import com.aspose.omr.emfrecords.IntegerItem;
import com.aspose.omr.emfrecords.FloatItem;
import com.aspose.omr.emfrecords.LongItem;
import com.aspose.omr.emfrecords.DimensionItem;
import com.aspose.omr.emfrecords.PointItem;
import com.aspose.omr.emfrecords.SizeItem;
import com.aspose.omr.emfrecords.PointValueItem;
import com.aspose.omr.emfrecords.ExtentItem;
import com.aspose.omr.emfrecords.PointPairValueItem;
import com.aspose.omr.commands.EndCommand;
import com.aspose.omr.commands.SetCommand;
import com.aspose.omr.records2.IntValueRecord;
import com.aspose.omr.header.FontInfo;
import com.aspose.omr.header.Pen;
import com.aspose.omr.header.Region;
import com.aspose.omr.header.LookupKey;
import com.aspose.omr.metafile2.Metafile;
import com.aspose.omr.clipping.LineJoinCommand;
import com.aspose.omr.clipping.PaintCommand;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.font.FontRenderContext;
import java.awt.geom.AffineTransform;
import java.awt.geom.PathIterator;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

public final class GraphicsRecorder extends RecorderBase
{
	/**
	 * Set by setClip to the clip's bounding rectangle; fillPath and strokeCurrentShape hand it to
	 * their records, so before any setClip they pass null.
	 */
	private Rectangle bounds;

	/**
	 * Holds Record objects in output order; writeTo, insertStateAt and build all work on this list
	 * directly.
	 */
	private ArrayList commands = new ArrayList();

	/**
	 * Every recording starts with the same three records: the header built from the given frame
	 * and sizes, then an ExtentItem and a LongItem.
	 */
	public GraphicsRecorder(Rectangle frame, Dimension deviceSize, Dimension millimeters)
	{
		com.aspose.omr.emf.HeaderRecord hr = new com.aspose.omr.emf.HeaderRecord();
		hr.frame = frame;
		hr.deviceSize = deviceSize;
		hr.millimeters = millimeters;

		addCommand(hr);
		addCommand(new ExtentItem(1));
		addCommand(new LongItem(24));
	}

	@Override
	public void setOffset(int x, int y)
	{
		addCommand(new PointPairValueItem(new Point(x, y)));
	}

	@Override
	public void setClip(Shape clip)
	{
		// -1 matches no PathIterator segment type, so the first segment never triggers a flush of
		// collected points.
		int currentState = -1;
		ArrayList shape = new ArrayList();

		// The clip path is bracketed by a ClearCommand here and a SetCommand after all segments.
		addCommand(new com.aspose.omr.commands.ClearCommand());

		for (PathIterator path = clip.getPathIterator(null); !path.isDone(); path.next())
		{
			// currentSegment fills up to six coordinates depending on the segment type; only the
			// ones that type uses are read below.
			float[] coords = new float[6];
			int state = path.currentSegment(coords);

			// emit the collected points when the segment type changes
			if (currentState != state && shape.size() > 0)
			{
				// The switch uses the previous segment type, so consecutive segments of one type
				// become a single record; for example three LINETOs followed by a CUBICTO give one
				// polylineFromCurrent call with three points.
				switch (currentState)
				{
					case PathIterator.SEG_LINETO:
						// A lone line point goes through conicTo, which records a LineToCommand
						// and moves the current position.
						if (shape.size() == 1)
						{
							Point p = (Point) shape.get(0);
							conicTo(p.x, p.y);
						}
						else
							polylineFromCurrent((Point[]) shape.toArray(new Point[shape.size()]));
						break;
					case PathIterator.SEG_QUADTO:
						// Quadratic control and end points are passed as one array to toCubic.
						toCubic((Point[]) shape.toArray(new Point[shape.size()]));
						break;
					case PathIterator.SEG_CUBICTO:
						curveFromCurrent((Point[]) shape.toArray(new Point[shape.size()]));
						break;
				}

				shape.clear();
			}

			switch (state)
			{
				// SEG_CLOSE adds no points; any pending group was already flushed above because
				// the type changed.
				case PathIterator.SEG_CLOSE:
					buildOrder();

					break;
				case PathIterator.SEG_MOVETO:
					// A move goes through arcTo, which records a PointPairItem and sets the
					// current position that the next group's bounding box starts from.
					arcTo(Math.round(coords[0]), Math.round(coords[1]));
					break;
				case PathIterator.SEG_LINETO:
					// Math.round rounds half up, so 10.5 becomes 11 and -10.5 becomes -10.
					shape.add((new java.awt.Point(Math.round(coords[0]), Math.round(coords[1]))));
					break;
				case PathIterator.SEG_QUADTO:
					shape.add((new java.awt.Point(Math.round(coords[0]), Math.round(coords[1]))));
					shape.add((new java.awt.Point(Math.round(coords[2]), Math.round(coords[3]))));
					break;
				case PathIterator.SEG_CUBICTO:
					shape.add((new java.awt.Point(Math.round(coords[0]), Math.round(coords[1]))));
					shape.add((new java.awt.Point(Math.round(coords[2]), Math.round(coords[3]))));
					shape.add((new java.awt.Point(Math.round(coords[4]), Math.round(coords[5]))));
					break;
			}

			currentState = state;
		}

		// The last group is still pending here, because the loop only flushes on a type change.
		if (shape.size() > 0)
		{
			switch (currentState)
			{
				case PathIterator.SEG_LINETO:
					if (shape.size() == 1)
					{
						Point p = (Point) shape.get(0);
						conicTo(p.x, p.y);
					}
					else
						polylineFromCurrent((Point[]) shape.toArray(new Point[shape.size()]));
					break;
				case PathIterator.SEG_QUADTO:
					toCubic((Point[]) shape.toArray(new Point[shape.size()]));
					break;
				case PathIterator.SEG_CUBICTO:
					curveFromCurrent((Point[]) shape.toArray(new Point[shape.size()]));
					break;
			}
		}

		addCommand(new SetCommand());

		// Taken after the path records, so later fillPath and strokeCurrentShape calls use this
		// clip's bounds.
		bounds = clip.getBounds();
	}

	/**
	 * Unlike arcTo and conicTo, this method and the next three append one record and leave the
	 * current position unchanged.
	 */
	@Override
	public void cubicTo(int x4, int y4)
	{
		addCommand(new PointValueItem(x4, y4));
	}

	@Override
	public void quadTo(int x3, int y3)
	{
		addCommand(new SizeItem(x3, y3));
	}

	@Override
	public void lineTo(int x2, int y2)
	{
		addCommand(new PointItem(x2, y2));
	}

	@Override
	public void moveTo(int x1, int y1)
	{
		addCommand(new DimensionItem(x1, y1));
	}

	@Override
	public void arcTo(int x, int y)
	{
		addCommand(new com.aspose.omr.emfrecords.PointPairItem(x, y));
		setCurrent(x, y);
	}

	@Override
	public void conicTo(int x, int y)
	{
		addCommand(new LineToCommand(x, y));
		setCurrent(x, y);
	}

	@Override
	public void polylineFromCurrent(Point[] shape)
	{
		// Returning early keeps shape[shape.length - 1] below from failing on an empty array.
		if (shape.length == 0)
			return;

		// The box starts at the current position, so the start point is inside the bounds; for
		// example current (0,0) and one point (40000,5) give xmax 40000 > 32767, so the wide
		// record with Rectangle(0,0,40000,5) is used.
		int xmin = currentX();
		int ymin = currentY();
		int xmax = xmin;
		int ymax = ymin;

		for (int i = 0; i < shape.length; i++)
		{
			Point p = shape[i];

			if (xmin > p.x)
				xmin = p.x;
			else if (xmax < p.x)
				xmax = p.x;

			if (ymin > p.y)
				ymin = p.y;
			else if (ymax < p.y)
				ymax = p.y;
		}

		// coordinates outside the 16-bit range need the wide record
		if (xmin < -32768 || xmax > 32767 || ymin < -32768 || ymax > 32767)
			addCommand(new WidePolyBezierPathCommand(shape, new Rectangle(xmin, ymin, xmax - xmin, ymax - ymin)));
		else
			addCommand(new PolyBezierPathCommand(shape, new Rectangle(xmin, ymin, xmax - xmin, ymax - ymin)));

		// The last point becomes the current position for the next segment group.
		moveCurrent(shape[shape.length - 1]);
	}

	@Override
	public void polyline(Point[] shape)
	{
		if (shape.length == 0)
			return;

		// Unlike the FromCurrent methods, the box starts from the first point and the current
		// position is not moved.
		int xmin = shape[0].x;
		int ymin = shape[0].y;
		int xmax = xmin;
		int ymax = ymin;

		for (int i = 0; i < shape.length; i++)
		{
			Point p = shape[i];

			if (xmin > p.x)
				xmin = p.x;
			else if (xmax < p.x)
				xmax = p.x;

			if (ymin > p.y)
				ymin = p.y;
			else if (ymax < p.y)
				ymax = p.y;
		}

		if (xmin < -32768 || xmax > 32767 || ymin < -32768 || ymax > 32767)
			addCommand(new WidePolylineCommand(shape, new Rectangle(xmin, ymin, xmax - xmin, ymax - ymin)));
		else
			addCommand(new PolylineCommand(shape, new Rectangle(xmin, ymin, xmax - xmin, ymax - ymin)));
	}

	@Override
	public void polylines(Point[][] shape)
	{
		// Returns without recording when there are no sub-arrays or the first is empty; the first
		// point of the first sub-array seeds the box.
		if (shape.length == 0 || shape[0].length == 0)
			return;

		int xmin = shape[0][0].x;
		int ymin = shape[0][0].y;
		int xmax = xmin;
		int ymax = ymin;

		for (int j = 0; j < shape.length; j++)
		{
			for (int i = 0; i < shape[j].length; i++)
			{
				Point p = shape[j][i];

				if (xmin > p.x)
					xmin = p.x;
				else if (xmax < p.x)
					xmax = p.x;

				if (ymin > p.y)
					ymin = p.y;
				else if (ymax < p.y)
					ymax = p.y;
			}
		}

		// One box covers every point of every sub-array, so a single out-of-range point makes the
		// whole record wide.
		if (xmin < -32768 || xmax > 32767 || ymin < -32768 || ymax > 32767)
			addCommand(new WidePolyPolyCurveCommand(shape, new Rectangle(xmin, ymin, xmax - xmin, ymax - ymin)));
		else
			addCommand(new PolyPolygonCommand(shape, new Rectangle(xmin, ymin, xmax - xmin, ymax - ymin)));
	}

	@Override
	public void polygon(Point[] shape)
	{
		if (shape.length == 0)
			return;

		int xmin = shape[0].x;
		int ymin = shape[0].y;
		int xmax = xmin;
		int ymax = ymin;

		for (int i = 0; i < shape.length; i++)
		{
			Point p = shape[i];

			if (xmin > p.x)
				xmin = p.x;
			else if (xmax < p.x)
				xmax = p.x;

			if (ymin > p.y)
				ymin = p.y;
			else if (ymax < p.y)
				ymax = p.y;
		}

		if (xmin < -32768 || xmax > 32767 || ymin < -32768 || ymax > 32767)
			addCommand(new WidePolygonCommand(shape, new Rectangle(xmin, ymin, xmax - xmin, ymax - ymin)));
		else
			addCommand(new PolygonCommand(shape, new Rectangle(xmin, ymin, xmax - xmin, ymax - ymin)));
	}

	@Override
	public void polygons(Point[][] shape)
	{
		if (shape.length == 0 || shape[0].length == 0)
			return;

		int xmin = shape[0][0].x;
		int ymin = shape[0][0].y;
		int xmax = xmin;
		int ymax = ymin;

		for (int j = 0; j < shape.length; j++)
		{
			for (int i = 0; i < shape[j].length; i++)
			{
				Point p = shape[j][i];

				if (xmin > p.x)
					xmin = p.x;
				else if (xmax < p.x)
					xmax = p.x;

				if (ymin > p.y)
					ymin = p.y;
				else if (ymax < p.y)
					ymax = p.y;
			}
		}

		if (xmin < -32768 || xmax > 32767 || ymin < -32768 || ymax > 32767)
			addCommand(new WidePolyCurveCommand(shape, new Rectangle(xmin, ymin, xmax - xmin, ymax - ymin)));
		else
			addCommand(new PolyCurveCommand(shape, new Rectangle(xmin, ymin, xmax - xmin, ymax - ymin)));
	}

	@Override
	public void curveFromCurrent(Point[] shape)
	{
		// Same box and width rules as polylineFromCurrent, but the points are recorded as Bezier
		// records.
		if (shape.length == 0)
			return;

		int xmin = currentX();
		int ymin = currentY();
		int xmax = xmin;
		int ymax = ymin;

		for (int i = 0; i < shape.length; i++)
		{
			Point p = shape[i];

			if (xmin > p.x)
				xmin = p.x;
			else if (xmax < p.x)
				xmax = p.x;

			if (ymin > p.y)
				ymin = p.y;
			else if (ymax < p.y)
				ymax = p.y;
		}

		if (xmin < -32768 || xmax > 32767 || ymin < -32768 || ymax > 32767)
			addCommand(new WidePolyBezierCommand(shape, new Rectangle(xmin, ymin, xmax - xmin, ymax - ymin)));
		else
			addCommand(new PolyBezierCommand(shape, new Rectangle(xmin, ymin, xmax - xmin, ymax - ymin)));

		moveCurrent(shape[shape.length - 1]);
	}

	/**
	 * Called by setClip for each SEG_CLOSE.
	 */
	void buildOrder()
	{
		addCommand(new EndCommand());
	}

	@Override
	public void fillPath()
	{
		// fillPath and strokeCurrentShape both use the bounds saved by the most recent setClip.
		addCommand(new ClipCommand(bounds));
	}

	@Override
	public void fillRegion(Region region, int index)
	{
		addCommand(new PatternCommand(region, index));
	}

	@Override
	public void strokeCurrentShape()
	{
		addCommand(new ResetClipCommand(bounds));
	}

	@Override
	public void fillRectangleTagged(Rectangle rect, int value)
	{
		addCommand(new PatternCommand(new Region(rect), value));
	}

	@Override
	public void fillRegionRect(Rectangle rect)
	{
		// Five corners with the last repeating the first to close the outline; for rect
		// (10,20,30,40) that is (10,20),(40,20),(40,60),(10,60),(10,20).
		Point[] rp = new Point[5];

		rp[0] = new Point(rect.x, rect.y);
		rp[1] = new Point(rect.x + rect.width, rect.y);
		rp[2] = new Point(rect.x + rect.width, rect.y + rect.height);
		rp[3] = new Point(rect.x, rect.y + rect.height);
		rp[4] = new Point(rect.x, rect.y);

		// The wide polygon record is used whatever the coordinate range, with rect as its bounds.
		addCommand(new WidePolygonCommand(rp, rect));
	}

	@Override
	public void rectangle(Rectangle rect)
	{
		addCommand(new FillRectCommand(rect));
	}

	@Override
	public void drawStrings(String[] values, Point[] locations, FontRenderContext context)
	{
		// Each value is paired with the location at the same index, so locations must be at least
		// as long as values.
		TextLayout[] layouts = new TextLayout[values.length];

		for (int i = 0; i < values.length; i++)
		{
			layouts[i] = new TextLayout();
			layouts[i].setText(values[i]);
			layouts[i].setPosition(locations[i]);
		}

		addCommand(new StringsCommand(layouts));
	}

	@Override
	public void drawString(String value, Point location, FontRenderContext context)
	{
		TextLayout layout = new TextLayout();
		layout.setText(value);
		layout.setPosition(location);

		// patternIndex is set by recordIndex when a FontInfo entry is selected, so that call must
		// come first or the cast fails.
		FontInfo font = (FontInfo) entryAt(patternIndex).target;
		// The stored bounds are the glyph vector's pixel bounds for this text drawn at location
		// with the given context.
		layout.setBounds((new com.aspose.omr.header.TextFont(null, font)).getRotatedFont().createGlyphVector(context, value).getPixelBounds(context, location.x, location.y));

		addCommand(new com.aspose.omr.wmf.gradient.StringCommand(layout, layout.getBounds()));
	}

	@Override
	public void drawImage(BufferedImage image, Rectangle sourceRect, Rectangle targetRect)
	{
		try
		{
			int[] mask = new int[1];
			// BmpImage can throw WmfException, which the catch below handles by recording nothing.
			BmpImage img = new BmpImage(image, false, mask);

			addCommand(new RectangleObject(img, sourceRect, targetRect));
		}
		catch (WmfException e)
		{
			// an image that cannot be converted is not recorded
		}
	}

	// not recorded
	@Override
	public void fillGradient(Point[] points, Color[] colors, int[] types)
	{}

	@Override
	public void fillRegionSimple(Region region)
	{
		addCommand(new PaintCommand(region));
	}

	@Override
	public void clipToRegion()
	{
		addCommand(new LineJoinCommand(5));
	}

	@Override
	public void beginClip()
	{
		// The same record type as fillRegionSimple, but with a null region.
		addCommand(new PaintCommand(null));
	}

	@Override
	public void recordIndex(int type)
	{
		// The type of the selected entry's target decides which selected-index field later calls
		// read; Pen and Bitmap both set imageIndex.
		Entry entry = entryAt(type);

		if (entry.target instanceof Pen)
			imageIndex = type;
		else if (entry.target instanceof Bitmap)
			imageIndex = type;
		else if (entry.target instanceof LookupKey)
			regionIndex = type;
		else if (entry.target instanceof FontInfo)
			patternIndex = type;

		// Recorded for every index, including targets that match none of the four classes and
		// change no field.
		addCommand(new IntValueRecord(type));
	}

	@Override
	public void setFillRule(int type)
	{
		addCommand(new FloatItem(type));
	}

	@Override
	public void transform(AffineTransform a)
	{
		// A null transform is recorded as the identity.
		if (a == null)
			a = new AffineTransform();

		addCommand(new com.aspose.omr.transforms.TransformRecord(a));
	}

	@Override
	public void drawGlyph(Pen pen, int type)
	{
		addCommand(new PenRecord(pen, type));
	}

	@Override
	public void drawBitmap(Bitmap bmp, int type)
	{
		addCommand(new com.aspose.omr.records.RoundRectRecord(bmp, type));
	}

	@Override
	public void drawPath(LookupKey region, int type)
	{
		addCommand(new PolygonRecord(region, type));
	}

	@Override
	public void drawPattern(FontInfo font, int type)
	{
		addCommand(new BitmapRecord(font, type));
	}

	@Override
	public void setWidth(int path)
	{
		addCommand(new BoolItem(path));
	}

	@Override
	public void setAlpha(int value)
	{
		addCommand(new IntegerItem(value));
	}

	@Override
	public void setColor(Color color)
	{
		addCommand(new ColorItem(color));
	}

	@Override
	public boolean isSupported(int type)
	{
		// Types 0 and 1 are always supported; every other type is decided by the base class.
		switch (type)
		{
			case 0:
			case 1:
				return true;
			default:
				return super.isSupported(type);
		}
	}

	@Override
	public int commandCount()
	{
		return commands.size();
	}

	@Override
	public void writeTo(int[] data)
	{
		// Each record in list order writes into the same data array.
		for (int i = 0; i < commands.size(); i++)
			((com.aspose.omr.emf.records.Record) (commands.get(i))).setValues(data);
	}

	@Override
	public void insertStateAt(int index, int current)
	{
		// Shifts later records up by one; inserting at 0 would put an IntRecord where build()
		// casts the header.
		commands.add(index, new com.aspose.omr.records2.IntRecord(current));
	}

	private void addCommand(com.aspose.omr.emf.records.Record record)
	{
		commands.add(record);
	}

	@Override
	public void flush()
	{
		// The PaletteRecord is appended before the base class flush runs.
		addCommand(new com.aspose.omr.emf.PaletteRecord());

		super.flush();
	}

	/**
	 * The header's handle count is set to the number of entries plus one, for example 3 entries
	 * give 4, narrowed to short; the records are then passed to the Metafile in list order.
	 */
	public Metafile build()
	{
		((com.aspose.omr.emf.HeaderRecord) commands.get(0)).handleCount = (short) (entries.size() + 1);

		return new Metafile((com.aspose.omr.emf.records.Record[]) commands.toArray(new com.aspose.omr.emf.records.Record[commands.size()]));
	}
}
