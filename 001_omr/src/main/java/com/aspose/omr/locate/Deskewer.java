/*
 * Turns a UnionPair of detected start and stop paths into a Candidate that holds a straightened,
 * binarized crop of the original bitmap. toDeskewResult supplies three things: the corner quad
 * from the start path, the working quad from the stop path, and a float equal to the mean cross
 * distance between the two paths. That float goes to RegionMath.binarize and is also stored in
 * Candidate.size. Each entry point asks RegionMath.fitsWithin whether a direct crop is enough;
 * otherwise it resamples, by perspective unwarp in deskew and transformRegion or by rotation about
 * the top-left corner in deskewWithParams. Cancellation is polled between the stages.
 */
package com.aspose.omr.locate;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.binarize2.BitmapUtils;
import com.aspose.omr.binarize2.GeometryUtils;
import com.aspose.omr.binarize2.ImageWarp;
import com.aspose.omr.binarize2.LineFit;
import com.aspose.omr.binarize2.PointPair;
import com.aspose.omr.binarize2.QuadPoints;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.bitmap.PointF;
import com.aspose.omr.bitmap.Size;
import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.budget.CancelCheck;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.lines.UnionPair;

public class Deskewer 
{
	/**
	 * A pair of points whose length is measured once, in the constructor. longestChord compares
	 * these cached lengths, so changing start or end afterwards leaves length stale.
	 */
	protected static class Segment
	{
		public PointF start = new PointF();
		public PointF end = new PointF();
		public double length;
		public Segment(PointF start, PointF end)
		{
			start.copyTo(this.start);
			end.copyTo(this.end);
			length = GeometryUtils.distance(this.start, this.end);
		}
	}
	/**
	 * The intermediate built by toDeskewResult. sourceQuad ends up as Candidate.corners,
	 * deskewedQuad is the starting quad to crop or warp, and image is the binarization value.
	 */
	protected static class DeskewResult
	{
		public QuadPoints sourceQuad;
		public QuadPoints deskewedQuad;
		public float image;
	}
	/**
	 * Works on the stop-path quad as it is; quadSize of that quad fixes the output dimensions when
	 * warping is needed.
	 */
	public static Candidate deskew(ByteBitmap original, UnionPair unionPaths, CancelCheck cancelToken)
	{
		Candidate result = new Candidate();
		cancelToken.checkCancelled(true);
		DeskewResult deskewInfo = toDeskewResult(unionPaths);
		Size size2 = quadSize(deskewInfo.deskewedQuad);
		ByteBitmap intermediate;
		QuadPoints quad = deskewInfo.deskewedQuad;
		cancelToken.checkCancelled(true);
		// When fitsWithin accepts the quad at tolerance 2.0, a plain crop replaces the warp;
		// deskewWithParams passes 1.5 instead.
		if (RegionMath.fitsWithin(quad, 2.0)) { intermediate = RegionMath.cropToQuad(original, quad); }
		else
		{
			intermediate = ImageWarp.unwarpQuad(original, size2, quad, (byte)255);
		}

		cancelToken.checkCancelled(true);
		ByteBitmap imageData = RegionMath.binarize(intermediate, deskewInfo.image);
		result.corners = deskewInfo.sourceQuad;
		result.outline = deskewInfo.deskewedQuad;
		result.size = deskewInfo.image;
		result.bitmap = imageData;
		return result;
	}
	/**
	 * Follows the same crop-or-warp-then-binarize path as deskew, but takes the quad, corner quad
	 * and binarization value from the caller, so toDeskewResult is skipped. startPath is stored as
	 * the candidate corners unchanged.
	 */
	public static Candidate transformRegion(ByteBitmap original, QuadPoints quad, QuadPoints startPath, float image, CancelCheck cancelToken)
	{
		cancelToken.checkCancelled(true);
		Candidate result = new Candidate();
		Size size2 = quadSize(quad);
		ByteBitmap intermediate;
		if (RegionMath.fitsWithin(quad, 2.0)) { intermediate = RegionMath.cropToQuad(original, quad); }
		else
		{
			intermediate = ImageWarp.unwarpQuad(original, size2, quad, (byte)255);
		}

		cancelToken.checkCancelled(true);
		ByteBitmap imageData = RegionMath.binarize(intermediate, image);
		result.corners = startPath;
		result.outline = quad;
		result.size = image;
		result.bitmap = imageData;
		return result;
	}
	public static Candidate deskewDefault(ByteBitmap original, UnionPair unionPaths, CancelCheck cancelToken)
	{
		// Uses the SearchParams defaults, so it returns null in the same cases as
		// deskewWithParams.
		return deskewWithParams(original, unionPaths, new SearchParams(), cancelToken);
	}
	/**
	 * Returns null when the left and right sides of the stop-path quad are too far from parallel.
	 * Otherwise it straightens the region by rotating it about its top-left corner instead of
	 * warping it.
	 */
	public static Candidate deskewWithParams(ByteBitmap original, UnionPair unionPaths, SearchParams searchParams, CancelCheck cancelToken)
	{
		Candidate result = new Candidate();
		cancelToken.checkCancelled(true);
		DeskewResult deskewInfo = toDeskewResult(unionPaths);
		PointF fromVector = segmentVector(deskewInfo.deskewedQuad.topLeft, deskewInfo.deskewedQuad.bottomLeft);
		PointF toVector = segmentVector(deskewInfo.deskewedQuad.topRight, deskewInfo.deskewedQuad.bottomRight);
		cancelToken.checkCancelled(true);
		// Measures how far the tip of the right side lies from the line along the left side, once
		// both sides start at the origin. Parallel sides of any length give 0, while a left side
		// of (0, 100) and a right side of (6, 100) give 6, which fails the default searchRange of
		// 5.
		double distance = GeometryUtils.absoluteDistanceToLine2(toVector, new LineFit(new PointF(0f, 0f), fromVector));
		double angleBetween = GeometryUtils.angleAt2(new PointF(0, 0), fromVector, toVector);
		// Both limits are exclusive: a distance of exactly searchRange, or an angle of exactly
		// angleStep, already rejects the quad.
		if (searchParams.searchRange <= distance) { return null; }
		if (searchParams.angleStep <= angleBetween) { return null; }
		QuadPoints quad = deskewInfo.deskewedQuad;
        double left = GeometryUtils.distance(quad.topLeft, quad.bottomLeft);
        double right = GeometryUtils.distance(quad.topRight, quad.bottomRight);
        // With the default minSpan of 3, sides of 100 and 102 keep the quad, while sides of 100
        // and 104 trigger the rebuild.
        if (searchParams.minSpan <= MathHelper.abs(left - right))
        {
            // sides differ in length: rebuild the quad from the longest chords of both sides
            Segment leftChord = longestChord(quad.topLeft, quad.bottomLeft, quad.topRight, quad.bottomRight);
            Segment rightChord = longestChord(quad.topRight, quad.bottomRight, quad.topLeft, quad.bottomLeft);
            quad = new QuadPoints(GeometryUtils.normalizeSegments(new com.aspose.omr.binarize2.Segment(leftChord.start, leftChord.end), new com.aspose.omr.binarize2.Segment(rightChord.start, rightChord.end)));
        }
        // A reference point 100 units along +y from topLeft gives the vertical. The angle at
        // topLeft between it and bottomLeft is the tilt of the left side. The sign of the
        // bottom-left x offset sets the direction, so left sides leaning right and leaning left by
        // the same amount get opposite rotations.
        Point2 belowTopLeft = new Point2(quad.topLeft.getX(), quad.topLeft.getY() + 100);
        double rotation = MathHelper.sign(quad.bottomLeft.getX() - quad.topLeft.getX()) * GeometryUtils.angleAt2(quad.topLeft, quad.bottomLeft, belowTopLeft);
        cancelToken.checkCancelled(true);
        Size size2 = quadSize(quad);
        ByteBitmap intermediate;
        if (RegionMath.fitsWithin(quad, 1.5)) { intermediate = RegionMath.cropToQuad(original, quad); }
        else
        {
            intermediate = BitmapUtils.rotateNearest(original, size2, GeometryUtils.toFloatPoint(quad.topLeft), rotation, (byte)255, true);
        }

        cancelToken.checkCancelled(true);
        ByteBitmap imageData = RegionMath.binarize(intermediate, deskewInfo.image);
        result.corners = deskewInfo.sourceQuad;
        // outline is the possibly rebuilt quad, while corners and size still come from the
        // unmodified deskew info.
        result.outline = quad;
        result.size = deskewInfo.image;
        result.bitmap = imageData;
        return result;
	}
	/**
	 * Collects leftTop and leftBottom, plus each point where the base line meets the line that
	 * lineThroughPoint builds from the base angle through an opposite corner, when that
	 * intersection exists. It returns the longest segment between any two collected points. Both
	 * left corners are always present, so at least two chords exist and getItem(0) has an item. On
	 * equal lengths the first chord found wins, because the comparison is strict.
	 */
	protected static Segment longestChord(Point2 leftTop, Point2 leftBottom, Point2 rightTop, Point2 rightBottom)
	{
        ObjectList<Segment> chordList = new ObjectList<Segment>();
        ObjectList<PointF> sourcePoints = new ObjectList<PointF>();
        sourcePoints.addItem(GeometryUtils.toFloatPoint(leftTop));
        sourcePoints.addItem(GeometryUtils.toFloatPoint(leftBottom));
        LineFit baseLine = new LineFit(leftTop, leftBottom);
        PointPair perpPair = GeometryUtils.lineIntersection(baseLine, GeometryUtils.lineThroughPoint(baseLine.getAngle(), rightTop));
        if (null != perpPair)
        {
            PointF foot = perpPair.getPoint();
            sourcePoints.addItem(foot.copy());
        }
        perpPair = GeometryUtils.lineIntersection(baseLine, GeometryUtils.lineThroughPoint(baseLine.getAngle(), rightBottom));
        if (null != perpPair)
        {
            PointF foot = perpPair.getPoint();
            sourcePoints.addItem(foot.copy());
        }

        for (int i = 0; i < sourcePoints.size(); i++)
        {
            for (int j = 0; j < sourcePoints.size(); j++)
            {
                if (i != j)
                {
                    chordList.addItem(new Segment(sourcePoints.getItem(i), sourcePoints.getItem(j)));
                }

            }

        }

        Segment longest = chordList.getItem(0);
        for (int i = 0; i < chordList.size(); i++)
        {
            if (longest.length < chordList.getItem(i).length)
            {
                longest = chordList.getItem(i);
            }

        }

        return longest;
	}
	protected static PointF segmentVector(Point2 point1, Point2 point2)
	{
		return new PointF(point2.getX() - point1.getX(), point2.getY() - point1.getY());
	}
	/**
	 * image is the mean of the two cross distances; distances of 40 and 44 give 42.
	 */
	protected static DeskewResult toDeskewResult(UnionPair unionPair)
	{
		DeskewResult result = new DeskewResult();
		LineFit stopFirst = new LineFit(unionPair.stopPath.topLeft, unionPair.stopPath.bottomLeft);
		LineFit startSecond = new LineFit(unionPair.startPath.topRight, unionPair.startPath.bottomRight);
		PointF midStart = new PointF(((float)unionPair.startPath.topLeft.getX() + unionPair.startPath.bottomLeft.getX())/2f, ((float)unionPair.startPath.topLeft.getY() + unionPair.startPath.bottomLeft.getY())/2f);
		// get the distance of the center of the start path to the stop path
		// get the distance of the center of the stop path to the start path
		// average these two distances
		float image = (((float)(GeometryUtils.absoluteDistanceToLine2(midStart, stopFirst))) + (float)GeometryUtils.absoluteDistanceToLine2(new PointF(((float)unionPair.stopPath.topRight.getX() + unionPair.stopPath.bottomRight.getX()) / 2f, ((float)unionPair.stopPath.topRight.getY() + unionPair.stopPath.bottomRight.getY()) / 2f), startSecond)) / 2f;
		result.sourceQuad = new QuadPoints(unionPair.startPath);
		result.deskewedQuad = new QuadPoints(unionPair.stopPath);
		result.image = image;
		return result;
	}
	/**
	 * Takes the longer of each pair of opposite edges and rounds by adding 0.5 before truncating,
	 * so top and bottom edges of 99.4 and 100.6 give a width of 101.
	 */
	protected static Size quadSize(QuadPoints quad)
	{
        Size size = new Size();
        double width = MathHelper.max(GeometryUtils.distance(quad.topLeft, quad.topRight), GeometryUtils.distance(quad.bottomLeft, quad.bottomRight));
        double height = MathHelper.max(GeometryUtils.distance(quad.topLeft, quad.bottomLeft), GeometryUtils.distance(quad.topRight, quad.bottomRight));
        return new Size((int)(width + 0.5), (int)(height + 0.5));
	}
    /**
     * Defaults used by deskewDefault. Each limit is compared with <=, so reaching a value exactly
     * counts as exceeding it.
     */
    static class SearchParams
    {
        public double angleStep = 0.2617993877991494;
        public double searchRange = 5.0;
        public double minSpan = 3.0;
    }
}
