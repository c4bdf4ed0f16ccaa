/*
 * Holds a path as parallel arrays of points and type bytes, either given directly or read from a
 * Java2D Shape by walking its PathIterator. Each curve segment adds three points typed 3. A close
 * segment flags the previous point instead of adding one, so points and types stay the same
 * length.
 */
package com.aspose.omr.geometry2;

import com.aspose.omr.bitmap.PointF;

import java.awt.Shape;
import java.awt.geom.PathIterator;
import java.util.ArrayList;
import java.util.List;

/**
 * The points of a path and their types: 0 start of a figure, 1 line, 3 cubic Bezier point;
 * bit 0x80 marks the last point of a closed figure. Quadratic curves become cubic ones.
 */
public final class PathData implements Cloneable
{
	private PointF[] points;
	private byte[] types;

	public PathData(PointF[] points, byte[] types)
	{
		this.points = points;
		this.types = types;
	}

	public PathData(Shape shape)
	{
		List<PointF> pts = new ArrayList<PointF>();
		List<Byte> tps = new ArrayList<Byte>();
		float[] c = new float[6];
		// The current point, needed to turn a quadratic segment into a cubic one.
		float lastX = 0, lastY = 0;
		// A null transform reads the shape's own coordinates, and curves are not flattened.
		for (PathIterator it = shape.getPathIterator(null); !it.isDone(); it.next())
		{
			switch (it.currentSegment(c))
			{
				case PathIterator.SEG_MOVETO:
					pts.add(new PointF(c[0], c[1]));
					tps.add((byte) 0);
					lastX = c[0];
					lastY = c[1];
					break;
				case PathIterator.SEG_LINETO:
					pts.add(new PointF(c[0], c[1]));
					tps.add((byte) 1);
					lastX = c[0];
					lastY = c[1];
					break;
				case PathIterator.SEG_QUADTO:
					// The cubic control points lie two thirds of the way to the quadratic one.
					pts.add(new PointF(lastX + 2f / 3f * (c[0] - lastX), lastY + 2f / 3f * (c[1] - lastY)));
					// Second control point, measured from the end: from (0,0) via (3,3) to (6,0)
					// the controls are (2,2) and (4,2).
					pts.add(new PointF(c[2] + 2f / 3f * (c[0] - c[2]), c[3] + 2f / 3f * (c[1] - c[3])));
					pts.add(new PointF(c[2], c[3]));
					tps.add((byte) 3);
					tps.add((byte) 3);
					tps.add((byte) 3);
					lastX = c[2];
					lastY = c[3];
					break;
				case PathIterator.SEG_CUBICTO:
					pts.add(new PointF(c[0], c[1]));
					pts.add(new PointF(c[2], c[3]));
					pts.add(new PointF(c[4], c[5]));
					tps.add((byte) 3);
					tps.add((byte) 3);
					tps.add((byte) 3);
					lastX = c[4];
					lastY = c[5];
					break;
				// Only SEG_CLOSE reaches this branch; a close before any point is ignored.
				default:
					if (!tps.isEmpty())
					{
						tps.set(tps.size() - 1, (byte) (tps.get(tps.size() - 1) | 0x80));
					}
					break;
			}
		}
		points = pts.toArray(new PointF[pts.size()]);
		types = new byte[tps.size()];
		for (int i = 0; i < types.length; i++)
		{
			types[i] = tps.get(i);
		}
	}

	public PointF[] getPoints()
	{
		return points;
	}

	public byte[] getTypes()
	{
		return types;
	}

	public Object deepClone()
	{
		PointF[] p = new PointF[points.length];
		for (int i = 0; i < p.length; i++)
		{
			p[i] = points[i].copy();
		}
		// Points are copied one by one, so the clone shares no PointF with this path; the types
		// array is copied too.
		return new PathData(p, types.clone());
	}

	public Object clone()
	{
		return deepClone();
	}
}
