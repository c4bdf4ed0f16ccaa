/*
 * Holds one gradient-fill record. write parses a byte block into a bounding rectangle, a vertex
 * table, and rectangle or triangle index items; serialize writes the same layout back, and
 * getFlags reports its byte length. Rendering turns each item into a gradient brush over the
 * vertices it names and paints it on the sink's Graphics. fillMode decides the item kind on every
 * path: 0 and 1 are rectangles with a horizontal or vertical gradient, and 2 is triangles. Any
 * other value keeps only the vertices and draws nothing.
 */
package com.aspose.omr.wmf.gradient;

import com.aspose.omr.geometry2.PathGradientBrush;
import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.bitmap.BrushColor;
import com.aspose.omr.bitmap.Graphics;
import com.aspose.omr.bitmap.PointF;
import com.aspose.omr.emf.records.Record;
import com.aspose.omr.wmf.error.WmfException;
import com.aspose.omr.emfstruct.Frame;
import com.aspose.omr.emfstruct.Point2;
import com.aspose.omr.emfstruct.Point3D;
import com.aspose.omr.geometry2.GraphicsPath;
import com.aspose.omr.geometry2.ImageTransform;
import com.aspose.omr.geometry2.LinearGradientBrush;
import com.aspose.omr.metafile2.Metafile2;
import com.aspose.omr.render.BaseRenderer;
import com.aspose.omr.render.RecordSink;
import com.aspose.omr.util2.ByteUtils;

import java.awt.Rectangle;
import java.io.IOException;

public class GradientFillRecord extends Record
{
	private Rectangle bounds;
	private int recordCount;
	private int itemCount;
	private int fillMode;
	private Frame[] vertices;
	private Point2[] rectangles;
	private Point3D[] triangles;
	
	@Override
	public void write(byte[] data, int start, int size) throws WmfException, IOException
	{
		// The fixed part is 28 bytes: a 16-byte rectangle, then three 4-byte ints, read in that
		// order.
		int pos = start;

		bounds = ByteUtils.readRectangle(data, pos);
		pos += 16;
		recordCount = ByteUtils.readInt(data, pos);
		pos += 4;
		itemCount = ByteUtils.readInt(data, pos);
		pos += 4;
		fillMode = ByteUtils.readInt(data, pos);
		pos += 4;

		// end clips the block to the array so a size running past data is not used, and the long
		// arithmetic keeps start + size from overflowing int.
		int end = (int) Math.min((long) data.length, (long) start + size);
		// Counts are checked against the bytes left before any array is allocated, so a negative
		// or huge count fails instead of allocating. For example, 100 bytes left allows at most
		// 100 / 16 = 6 vertices.
		if (recordCount < 0 || recordCount > (end - pos) / 16)
			throw new WmfException("Invalid gradient vertex count.");

		vertices = new Frame[recordCount];
		for (int i = 0; i < recordCount; i++)
		{
			vertices[i] = ByteUtils.readRecord(data, pos);
			pos += 16;
		}

		if (isRectangleMode())
		{
			// Each rectangle item is a pair of vertex indices taking 8 bytes.
			if (itemCount < 0 || itemCount > (end - pos) / 8)
				throw new WmfException("Invalid gradient item count.");
			rectangles = new Point2[itemCount];
			for (int i = 0; i < itemCount; i++)
			{
				rectangles[i] = ByteUtils.readPair(data, pos);
				pos += 8;
			}
		}
		else if (isTriangleMode())
		{
			// Each triangle item is three vertex indices taking 12 bytes.
			if (itemCount < 0 || itemCount > (end - pos) / 12)
				throw new WmfException("Invalid gradient item count.");
			triangles = new Point3D[itemCount];
			for (int i = 0; i < itemCount; i++)
			{
				triangles[i] = ByteUtils.readTriple(data, pos);
				pos += 12;
			}
		}
	}

	@Override
	public int getType()
	{
		return GRADIENTFILL;
	}

	@Override
	public int getFlags()
	{
		// The byte length mirrors the layout serialize writes; for example, 3 vertices and 1
		// triangle give 28 + 48 + 12 = 88.
		int size = 28 + 16 * recordCount;
		if (isRectangleMode()) size += 8 * itemCount;
		else if (isTriangleMode()) size += 12 * itemCount;
		return size;
	}

	@Override
	public int serialize(byte[] data, int pos)
	{
		ByteUtils.writeRectangle(data, pos, bounds);
		pos += 16;
		ByteUtils.writeInt(data, pos, recordCount);
		pos += 4;
		ByteUtils.writeInt(data, pos, itemCount);
		pos += 4;
		ByteUtils.writeInt(data, pos, fillMode);
		pos += 4;

		for (int i = 0; i < recordCount; i++)
		{
			ByteUtils.writeRecord(data, pos, vertices[i]);
			pos += 16;
		}

		if (isRectangleMode())
		{
			for (int i = 0; i < itemCount; i++)
			{
				ByteUtils.writePair(data, pos, rectangles[i]);
				pos += 8;
			}
		}
		else if (isTriangleMode())
		{
			for (int i = 0; i < itemCount; i++)
			{
				ByteUtils.writeTriple(data, pos, triangles[i]);
				pos += 12;
			}
		}

		// Returns the position just past the last byte written, so the caller can continue from
		// there.
		return pos;
	}

	@Override
	protected void renderRecord(RecordSink dev, Metafile2 metafile, int index) throws WmfException
	{
		Graphics graphics = dev.getDevice();
		// Both transforms are saved so the finally block restores them even if a fill throws.
		ImageTransform oldTransform = graphics.getTransform();
		ImageTransform oldPageTransform = graphics.getPageTransform();
		try
		{
			// While filling, the old world transform serves as the page transform and the world
			// transform is identity.
			graphics.setPageTransform(oldTransform);
			graphics.setTransform(ImageTransform.IDENTITY);
			if (isRectangleMode()) fillRectangles(dev);
			else if (isTriangleMode()) fillTriangles(dev);
		}
		finally
		{
			graphics.setTransform(oldTransform);
			graphics.setPageTransform(oldPageTransform);
		}
	}

	/**
	 * Each triangle gets a path gradient centred on its first vertex with that vertex's color,
	 * with the three vertex colors, in index order, as the surround colors.
	 */
	private void fillTriangles(BaseRenderer dev)
	{
		for (Point3D t : triangles)
		{
			Frame v1 = vertices[t.getX()];
			Frame v2 = vertices[t.getY()];
			Frame v3 = vertices[t.getZ()];

			PointF[] coords = new PointF[] {
				new PointF(v1.getX(), v1.getY()),
				new PointF(v2.getX(), v2.getY()),
				new PointF(v3.getX(), v3.getY())
			};

			BrushColor[] colors = new BrushColor[] {
				toColor(v1),
				toColor(v2),
				toColor(v3)
			};

			GraphicsPath gpath = new GraphicsPath();
			gpath.addPolygon(coords);

			// degenerate triangles are skipped
			if (!gpath.getBounds().isEmpty())
			{
				PathGradientBrush brush = new PathGradientBrush(gpath);

				brush.setCenterColor(colors[0]);
				brush.setCenterPoint(coords[0]);
				brush.setSurroundColors(colors);

				dev.getDevice().fillPath(brush, gpath);
			}
		}
	}

	/**
	 * Each rectangle spans from its first vertex to its second, so width and height come out
	 * negative when the second lies left of or above the first.
	 */
	private void fillRectangles(BaseRenderer dev)
	{
		for (Point2 r : rectangles)
		{
			Frame v1 = vertices[r.getX()];
			Frame v2 = vertices[r.getY()];

			IntRectangle path = new IntRectangle(v1.getX(), v1.getY(), v2.getX() - v1.getX(),
					v2.getY() - v1.getY());

			LinearGradientBrush brush = null;

			// Only modes 0 and 1 reach here. Mode 0 runs the gradient along x at mid-height, and
			// mode 1 runs it along y at mid-width; for example, v1 (0,0) and v2 (10,20) in mode 0
			// give a line at y = 10 from x 0 to 10.
			if (fillMode == 0)
			{
				float y = (v1.getY() + v2.getY()) / 2.0f;
				PointF p1 = new PointF(v1.getX(), y);
				PointF p2 = new PointF(v2.getX(), y);
				BrushColor color1 = toColor(v1);
				BrushColor color2 = toColor(v2);
				brush = new LinearGradientBrush(p1, p2, color1, color2);
			}
			else
			{
				float x = (v1.getX() + v2.getX()) / 2.0f;
				PointF p1 = new PointF(x, v1.getY());
				PointF p2 = new PointF(x, v2.getY());
				BrushColor color1 = toColor(v1);
				BrushColor color2 = toColor(v2);
				brush = new LinearGradientBrush(p1, p2, color1, color2);
			}

			dev.getDevice().fillRectangle(brush, path);
		}
	}

	/**
	 * Width, height and depth supply red, green and blue in that order; for example, 0xFF00 gives
	 * 255 and 0x80FF gives 128.
	 */
	private BrushColor toColor(Frame v)
	{
		// 16-bit color components are reduced to their high byte
		return BrushColor.fromRgb((v.getWidth() >> 8) & 0xFF,
				(v.getHeight() >> 8) & 0xFF,
				(v.getDepth() >> 8) & 0xFF);
	}

	private boolean isRectangleMode()
	{
		return fillMode == 0 /* GRADIENT_FILL_RECT_H */ || fillMode == 1 /* GRADIENT_FILL_RECT_V */ ;
	}

	private boolean isTriangleMode()
	{
		return fillMode == 2 /* GRADIENT_FILL_TRIANGLE */ ;
	}
}
