/*
 * Finds candidate symbol centres on a page in two stages. scanLines first scans the whole page
 * along horizontal lines, then ScanTask rescans around each candidate vertically and along both
 * diagonals. scanInDirection is the shared step: it builds scan lines for a direction and region,
 * finds zones with MultiPassScanner and DefaultCollector, and groups them into candidates through
 * ShapeFilter. collectCandidates keeps zones from candidates near an expected centre and size, and
 * refineCentroid moves a candidate's centre to the centroid of the dark blob under it.
 */
package com.aspose.omr.scan;

import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.bitmap.PointF;
import com.aspose.omr.bitmap.Size;
import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.bitmap4.ByteMatrix;
import com.aspose.omr.binarize2.BitmapUtils;
import com.aspose.omr.binarize2.FloodFill;
import com.aspose.omr.binarize2.GeometryUtils;
import com.aspose.omr.binarize2.PointPair;
import com.aspose.omr.binarize2.LineSegment;
import com.aspose.omr.binarize2.Thresholder;
import com.aspose.omr.budget.CancelCheck;
import com.aspose.omr.curve.Candidate;
import com.aspose.omr.curve.ScanLineFactory;
import com.aspose.omr.curve.ZebraLineBuilder;
import com.aspose.omr.curve.Zone;
import com.aspose.omr.curve.ZoneLayout;
import com.aspose.omr.exceptions3.OmrException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LineScanner extends ZoneLayout
{
	public static List<Candidate> scanLines(ByteBitmap inPage, boolean extreme, CancelCheck cancel)
	{
		List<Candidate> initialCan = scanInDirection(inPage, new IntRectangle(0, 0, inPage.width, inPage.height), ScanDirection.Horizontal, extreme, cancel);

		return new ScanTask(inPage, initialCan, extreme, cancel).execute();
	}

	/**
	 * Builds a square of side 4/3 of radius, centred on center. For example, center (100,50) with
	 * radius 30 gives x 80, y 30 and width and height 40.
	 */
	public static IntRectangle squareRegion(Point2 center, float radius)
	{
		IntRectangle roi = new IntRectangle();
		roi.setY(center.getY() - Math.round(radius * 2f / 3f));
		roi.setX(center.getX() - Math.round(radius * 2f / 3f));
		roi.setHeight(Math.round(radius * 4f / 3f));
		roi.setWidth(Math.round(radius * 4f / 3f));

		return roi;
	}

	/**
	 * Has the same height as squareRegion but a width of 2/5 of radius, giving a narrow vertical
	 * strip. For example, center (100,50) with radius 30 gives x 94, y 30, width 12 and height 40.
	 */
	public static IntRectangle rectRegion(Point2 center, float radius)
	{
		IntRectangle roi = new IntRectangle();
		roi.setY(center.getY() - Math.round(radius * 2f / 3f));
		roi.setX(center.getX() - Math.round(radius / 5f));
		roi.setHeight(Math.round(radius * 4f / 3f));
		roi.setWidth(Math.round(radius * 2f / 5f));

		return roi;
	}

	/**
	 * Keeps zones only from candidates whose score lies between 0.57 and 1.76 times the reference
	 * score and whose centre is within 0.4 times threshold of center. For example, score 30
	 * accepts candidate scores from 17.1 to 52.8, and threshold 20 allows a distance of up to 8.
	 */
	public static List<Zone> collectCandidates(List<Candidate> candidates, Point2 center, float threshold, float score)
	{
		float incons = 1.76f;
		float tol = 0.57f;
		float eps = 0.4f;

		List<Zone> fin = new ArrayList<Zone>();
		for (int i = 0; i < candidates.size(); i++)
		{
			if (candidates.get(i).score / score > incons || candidates.get(i).score / score < tol)
				continue;

			if (GeometryUtils.distance(center, candidates.get(i).center) > threshold * eps)
				continue;

			fin.addAll(candidates.get(i).zones);
		}

		return fin;
	}

	public static List<Candidate> scanInDirection(ByteBitmap inPage, IntRectangle roi, ScanDirection direction, boolean extreme, CancelCheck cancel)
	{
		List<LineSegment> lines;
		// DiagonalPi4 uses the reverse diagonal lines and Diagonal3Pi4 the forward ones. Any other
		// value throws an OmrException.
		switch (direction)
		{
			case Horizontal:
				lines = ScanLineFactory.horizontalLines(inPage, roi, 1);
				break;
			case Vertical:
				lines = ScanLineFactory.verticalLines(inPage, roi, 1);
				break;
			case DiagonalPi4:
				lines = ScanLineFactory.reverseDiagonalLines(inPage, roi, 1);
				break;
			case Diagonal3Pi4:
				lines = ScanLineFactory.diagonalLines(inPage, roi, 1);
				break;
			default:
				throw new OmrException("Unknown scan direction");
		}

		DefaultCollector collector = new DefaultCollector();
		// Passes overlap 1 and scales {1, 2}. MultiPassScanner replaces these scales for large
		// images when extreme is false.
		MultiPassScanner zoneFinder = new MultiPassScanner(inPage, lines, collector, 1, new int[]{1, 2}, extreme, cancel);
		List<Zone> zones = zoneFinder.detectZones();
		// Cancellation is checked between zone detection and grouping.
		cancel.checkCancelled(true);

		return ZebraLineBuilder.buildLines(zones, new ShapeFilter(cancel, new ScanParameters()), inPage, true, true);
	}

	enum ScanDirection
	{
		Horizontal, Vertical, DiagonalPi4, Diagonal3Pi4;

		public static ScanDirection[] all()
		{
			return values().clone();
		}

		/**
		 * Enum.valueOf matches names case-sensitively and throws IllegalArgumentException for an
		 * unknown name and NullPointerException for null.
		 */
		public static ScanDirection fromName(String name)
		{
			return ScanDirection.valueOf(ScanDirection.class, name);
		}
	}

	/**
	 * Crops a square of side score around the centre, clipped to the image, Otsu-binarizes it, and
	 * flood-fills the dark pixels from the centre. The fill is given a limit of a quarter of the
	 * crop area. The candidate's centre moves to the centroid of the filled pixels. When no
	 * centroid is found, the candidate is left unchanged.
	 */
	public static void refineCentroid(Candidate can, ByteBitmap origBitmap, CancelCheck cancel)
	{

		IntRectangle bBox = BitmapUtils.clipRectangleToImage(origBitmap, blobBounds(can));
		ByteBitmap bitmap = BitmapUtils.cropBytes(origBitmap, bBox);
		cancel.checkCancelled(true);
		bitmap = Thresholder.otsuBinarize(bitmap);
		cancel.checkCancelled(true);

		// white pixels become 0 so that the flood fill only walks through dark ones
		ByteMatrix sample = new ByteMatrix(bitmap.width, bitmap.height, (byte)0xFF);
		for (int i = 0; i < sample.getData().length; i++)
		{
			if ((bitmap.data[i] & 0xFF) == 255)
				sample.getData()[i] = 0;
		}

		// The seed is the centre in crop coordinates. It is marked with 1, the same value the fill
		// is given.
		Point2 seed = new Point2(can.center.getX() - bBox.getLeft(), can.center.getY() - bBox.getTop());
		sample.setValue(seed.getX(), seed.getY(), (byte)0x01);

		ArrayList<Point2> mask = new ArrayList<Point2>();
		FloodFill.floodFill(sample, Collections.singletonList(seed), (byte)0x01, false, mask, bBox.getWidth() * bBox.getHeight() / 4);

		PointPair rect = GeometryUtils.centroid(mask);
		Point2 cent = rect == null ? null : rect.getPixelPoint();

		if (cent == null)
			return;

		// Adds the crop's top-left corner to return to page coordinates.
		cent.translate(bBox.getLocation());
		can.center = cent;
	}

	/**
	 * Gives a square of side score centred on center. For example, center (100,50) with score 30
	 * gives top-left (85,35) and size 30 by 30.
	 */
	private static IntRectangle blobBounds(Candidate can)
	{
		float rad = can.score / 2f;
		return new IntRectangle(GeometryUtils.toIntPoint(new PointF(can.center.getX() - rad, can.center.getY() - rad)), new Size(Math.round(rad * 2f), Math.round(rad * 2f)));
	}

}
