/*
 * Tests overlap between pairs of integer-point shapes for region matching. polygonsIntersect
 * decides whether two quadrilaterals meet. It checks for an identical vertex set, then tests every
 * side of one against every side of the other through segmentsIntersect and segmentsCross, then
 * tests each shape's first vertex for containment through pointInPolygon. overlapRatios measures
 * how much two axis-aligned rectangles overlap, and matchesRegion uses its ratios to accept two
 * rectangles as the same region.
 */
package com.aspose.omr.binarize2;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.collections.PointList;

public class GeometryUtils2
{
	/// <summary>
	/// Проверка на пересекаемость двух четырёхугольников: совпадение вершин, пересечение сторон
	/// или вложенность одного в другой
	/// </summary>
	public static boolean polygonsIntersect(PointList poly1, PointList poly2)
	{
		// An empty list on either side gives false. Otherwise each list needs at least four
		// points, since indices 0 to 3 are read below.
		if (poly1.size() != 0 && poly2.size() != 0)
		{
			if (samePoints(poly1, poly2))
			{
				return true;
			}

			// Стороны как пары точек (начало, конец)
			PointList edges1 = new PointList();
			// Each side is stored as two consecutive entries, so the sides are (p0,p1), (p1,p2),
			// (p2,p3) and (p3,p0); points past index 3 are ignored.
			edges1.add(poly1.getPoint(0));
			edges1.add(poly1.getPoint(1));
			edges1.add(poly1.getPoint(1));
			edges1.add(poly1.getPoint(2));
			edges1.add(poly1.getPoint(2));
			edges1.add(poly1.getPoint(3));
			edges1.add(poly1.getPoint(3));
			edges1.add(poly1.getPoint(0));

			PointList edges2 = new PointList();
			edges2.add(poly2.getPoint(0));
			edges2.add(poly2.getPoint(1));
			edges2.add(poly2.getPoint(1));
			edges2.add(poly2.getPoint(2));
			edges2.add(poly2.getPoint(2));
			edges2.add(poly2.getPoint(3));
			edges2.add(poly2.getPoint(3));
			edges2.add(poly2.getPoint(0));

			// Stepping i and j by 2 from 1 reads the pairs (i-1, i), so all 4 × 4 = 16 side pairs
			// are tested.
			for (int i = 1; i < edges1.size(); i += 2)
			{
				for (int j = 1; j < edges2.size(); j += 2)
				{
					if (segmentsIntersect(edges1.getPoint(i - 1), edges1.getPoint(i), edges2.getPoint(j - 1), edges2.getPoint(j)))
					{
						return true;
					}
				}
			}

			// With no sides crossing, the shapes can still meet if one lies wholly inside the
			// other, and then any vertex of the inner one is inside the outer one.
			if (pointInPolygon(poly1, poly2.getPoint(0)))
			{
				return true;
			}
			if (pointInPolygon(poly2, poly1.getPoint(0)))
			{
				return true;
			}
			return false;
		}
		return false;
	}

	/// <summary>
	/// Возвращает TRUE, если площадь пересечения прямоугольников составляет более 90%
	/// и меньшего, и большего из них
	/// </summary>
	public static boolean matchesRegion(IntRectangle f1, IntRectangle f2)
	{
		// Copies are passed so the rectangles handed to overlapRatios are not the caller's
		// objects. For example, an overlap of 95 with areas 100 and 105 gives 0.95 and about
		// 0.905, so both exceed 0.9 and the result is true.
		float[] res = overlapRatios(f1.copy(), f2.copy());
		return (res[1] > 0.9 && res[2] > 0.9);
	}

	/// <summary>
	/// Проверяет пересекаемость 2-х прямоугольников и возвращает:
	/// [0] - площадь общей части
	/// [1] - площадь пересечения / площагь минимального прямоугольника
	/// [2] - площадь пересечения / площагь максимального прямоугольника
	/// </summary>
	public static float[] overlapRatios(IntRectangle f1, IntRectangle f2)
	{
		// l1/r1 are the larger left and top edges and l2/r2 the smaller right and bottom edges, so
		// (l2-l1) × (r2-r1) is the common area when both differences are positive.
		int l1 = MathHelper.max(f1.getLeft(), f2.getLeft());
		int r1 = MathHelper.max(f1.getTop(), f2.getTop());

		int l2 = MathHelper.min(f1.getRight(), f2.getRight());
		int r2 = MathHelper.min(f1.getBottom(), f2.getBottom());

		// Rectangles that only touch give a zero difference and count as not overlapping. For
		// example, an overlap of 5 × 5 = 25 with areas 100 and 225 returns {25, 0.25, about
		// 0.111}.
		if ((l2 > l1) && (r2 > r1))
		{
			// Площадь перекрытия в пикселях
			float sq_perek = (l2 - l1) * (r2 - r1);

			float sq1 = f1.getWidth() * f1.getHeight();
			float sq2 = f2.getWidth() * f2.getHeight();

			float min_i = MathHelper.min(sq1, sq2);
			float max_i = MathHelper.max(sq1, sq2);

			return new float[]{sq_perek, sq_perek / min_i, sq_perek / max_i};
		}
		else
		{
			return new float[]{0, 0};
		}
	}

	private static boolean samePoints(PointList lb1, PointList lb2)
	{
		if (lb1.size() != lb2.size())
		{
			return false;
		}
		// Sorting copies lets the same vertices listed in a different order compare equal without
		// reordering the inputs.
		PointList t1 = lb1.copy();
		PointList t2 = lb2.copy();
		t1.sort();
		t2.sort();

		for (int i = 0; i < t1.size(); i++)
		{
			if (t1.get(i).getX() != t2.get(i).getX() || t1.get(i).getY() != t2.get(i).getY())
			{
				return false;
			}
		}
		return true;
	}

	/**
	 * Swaps the coordinates held by the two Point2 objects in place, not the array slots, so the
	 * objects referenced by a[0] and b[0] are themselves changed.
	 */
	private static void swapPoints(Point2[] a, Point2[] b)
	{
		Point2 temp = a[0].copy();
		b[0].copyTo(a[0]);
		temp.copyTo(b[0]);
	}

	// Пересекаются ли отрезки ab и cd
	private static boolean segmentsIntersect(Point2 a, Point2 b, Point2 c, Point2 d)
	{

		// Each segment is ordered so its first end has the smaller x, or the smaller y when x is
		// equal; the collinear checks below rely on this order.
		if (a.getX() > b.getX())
		{
			Point2[] tmpA = new Point2[]{a};
			Point2[] tmpB = new Point2[]{b};

			swapPoints(tmpA, tmpB);

			a = tmpA[0];
			b = tmpB[0];
		}
		else if (a.getX() == b.getX() && a.getY() > b.getY())
		{
			Point2[] tmpA = new Point2[]{a};
			Point2[] tmpB = new Point2[]{b};

			swapPoints(tmpA, tmpB);

			a = tmpA[0];
			b = tmpB[0];
		}

		if (c.getX() > d.getX())
		{
			Point2[] tmpA = new Point2[]{c};
			Point2[] tmpB = new Point2[]{d};

			swapPoints(tmpA, tmpB);

			c = tmpA[0];
			d = tmpB[0];
		}
		else if (c.getX() == d.getX() && c.getY() > d.getY())
		{
			Point2[] tmpA = new Point2[]{c};
			Point2[] tmpB = new Point2[]{d};

			swapPoints(tmpA, tmpB);

			c = tmpA[0];
			d = tmpB[0];
		}

		// A zero-length segment never counts as intersecting.
		if (a.getX() == b.getX() && a.getY() == b.getY())
		{
			return false;
		}
		if (c.getX() == d.getX() && c.getY() == d.getY())
		{
			return false;
		}
		// For two horizontal segments on one line, only a strict partial overlap (a<c<b<d or
		// c<a<d<b) counts. Touching ends or one segment lying inside the other gives false.
		if (a.getY() == b.getY() && a.getY() == c.getY() && a.getY() == d.getY())
		{
			if (a.getX() < c.getX())
			{
				if ((a.getX() < c.getX()) && (c.getX() < b.getX()) && (b.getX() < d.getX()))
				{
					return true;
				}
			}
			else
			{
				if ((c.getX() < a.getX()) && (a.getX() < d.getX()) && (d.getX() < b.getX()))
				{
					return true;
				}
			}
			return false;
		}

		// Same rule as above for two segments on one vertical line, compared by y.
		if ((a.getX() == b.getX()) && (a.getX() == c.getX()) && (a.getX() == d.getX()))
		{
			if (a.getY() < c.getY())
			{
				if ((a.getY() < c.getY()) && (c.getY() < b.getY()) && (b.getY() < d.getY()))
				{
					return true;
				}
			}
			else
			{
				if ((c.getY() < a.getY()) && (a.getY() < d.getY()) && (d.getY() < b.getY()))
				{
					return true;
				}
			}
			return false;
		}

		return segmentsCross(a, b, c, d);
	}

	/**
	 * Inclusive box test that treats low as the corner with the smaller x and y.
	 */
	private static boolean inBounds(Point2 low, Point2 high, Point2 p)
	{
		if ((low.getX() <= p.getX()) && (high.getX() >= p.getX()))
		{
			if ((low.getY() <= p.getY()) && (high.getY() >= p.getY()))
			{
				return true;
			}
		}
		return false;
	}

	// Проверка попадания точки внутрь многоугольника (чётность пересечений)
	private static boolean pointInPolygon(PointList polygon, Point2 point)
	{
		boolean oddNodes = false;
		if (polygon.size() < 3)
		{
			return false;
		}

		Point2 temp = new Point2(polygon.getPoint(polygon.size() - 1).getX(), polygon.getPoint(polygon.size() - 1).getY());

		for (int i = 0; i < polygon.size(); i++)
		{
			Point2 temp1 = new Point2(polygon.getPoint(i).getX(), polygon.getPoint(i).getY());

			Point2 p1 = new Point2();
			Point2 p2 = new Point2();
			if (temp1.getX() > temp.getX())
			{
				temp.copyTo(p1);
				temp1.copyTo(p2);
			}
			else
			{
				temp1.copyTo(p1);
				temp.copyTo(p2);
			}

			// The two flags are equal only when the side straddles point.x over a half-open range,
			// so a vertex on the ray's line is counted once. The cross-multiplied comparison, with
			// p1 the left end, is true when the point lies below the side in y. The long casts
			// keep the products from overflowing int.
			int curXRela = (temp1.getX() < point.getX()) ? 1 : 0;
			int lastXRela = (point.getX() <= temp.getX()) ? 1 : 0;

			if (curXRela == lastXRela && (((long) point.getY() - p1.getY()) * (p2.getX() - p1.getX()) < ((long) p2.getY() - p1.getY()) * (point.getX() - p1.getX())))
			{
				oddNodes = !oddNodes;
			}

			temp1.copyTo(temp);
		}
		return oddNodes;
	}

	// Пересекаются ли отрезки a1a2 и b1b2 (через знаки векторных произведений)
	private static boolean segmentsCross(Point2 a1, Point2 a2, Point2 b1, Point2 b2)
	{
		// Identical segments count as intersecting at once.
		if (Point2.equalTo(a1, b1) && Point2.equalTo(a2, b2))
		{
			return true;
		}

		double A1 = a2.getX() - a1.getX();
		double B1 = a2.getY() - a1.getY();
		double A2 = b1.getX() - a1.getX();
		double B2 = b1.getY() - a1.getY();
		double A3 = b2.getX() - a1.getX();
		double B3 = b2.getY() - a1.getY();
		// f1 and f2 are the cross products of b1 and b2 against line a1a2. A positive product puts
		// both on one side, so the segments cannot meet.
		double f1 = A1 * B2 - B1 * A2;
		double f2 = A1 * B3 - B1 * A3;
		if (f1 * f2 > 0)
		{
			return false;
		}
		// A product near zero means an end lies on the other segment's line, so touching is
		// settled by the box test.
		if ((MathHelper.abs(f1 * f2) < 1e-9) && (inBounds(a1, a2, b1) || inBounds(a1, a2, b2) || inBounds(b1, b2, a1) || inBounds(b1, b2, a2)))
		{
			return true;
		}

		A1 = b2.getX() - b1.getX();
		B1 = b2.getY() - b1.getY();
		A2 = a2.getX() - b1.getX();
		B2 = a2.getY() - b1.getY();
		A3 = a1.getX() - b1.getX();
		B3 = a1.getY() - b1.getY();
		// Repeats the side test with a1 and a2 against line b1b2, and only strictly opposite signs
		// count. For example, a=(0,0)-(4,4) and b=(0,4)-(4,0) give 16 and -16 in both passes, so
		// the result is true.
		f1 = A1 * B2 - B1 * A2;
		f2 = A1 * B3 - B1 * A3;
		if (f1 * f2 < 0)
		{
			return true;
		}
		return false;
	}
}
