/*
 * Finds the lattice of dark (value 0) modules of a pattern in a binarized bitmap by a seeded
 * search. detectFinder starts at a sector's center and accepts each module center through
 * scanCandidate (four rays plus computeCenter) or probeCandidate (contour bounds). It then pushes
 * black pixels at sector-lattice offsets as further seeds. The sector's two angles and radii set
 * the ray lengths (sampleRingOffsets) and the lattice offsets (gridOffsets). refineDetection warps
 * and re-binarizes low-scale detections so modules reach about 10 pixels, then reruns
 * detectFinder, and mergeClusters keeps only large connected groups of found centers.
 */
package com.aspose.omr.detect;

import com.aspose.omr.collections5.Comparer;
import com.aspose.omr.System.MathHelper;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.bitmap.PointF;
import com.aspose.omr.binarize2.GeometryUtils;
import com.aspose.omr.binarize2.ImageWarp;
import com.aspose.omr.binarize2.LineFit;
import com.aspose.omr.binarize2.LineRasterizer;
import com.aspose.omr.binarize2.PointPair;
import com.aspose.omr.binarize2.Polygon;
import com.aspose.omr.binarize2.QuadPoints;
import com.aspose.omr.binarize2.Thresholder;
import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.blob.Blobs;
import com.aspose.omr.budget.CancelCheck;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.collections5.ObjectQueue;
import com.aspose.omr.collections5.PointStack;
import com.aspose.omr.core.KdIndex;
import com.aspose.omr.core.PointProvider;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.geometry3.PageLayout;
import com.aspose.omr.geometry3.ShortPoint;
import com.aspose.omr.imaging.PixelBounds;
import com.aspose.omr.isbn.Pair;

import java.util.Iterator;
import java.util.List;

class PatternDetector {

	/**
	 * Returns null when fewer than 20 centers are found or the search reaches 10000 centers;
	 * otherwise the centers, their Polygon and the sector's average chord length as scale.
	 */
	public static ScanContext detectFinder(ByteBitmap src, Sector startSector, CancelCheck listener){
		listener.checkCancelled(true);
		ObjectList<Point2> ringOffsets = sampleRingOffsets(startSector);
		ObjectList<Point2> gridOffsetList = gridOffsets(startSector);
		double sectorMidRadius = (startSector.radiusStart + startSector.radiusEnd) / 2.0;
		// Area of a circle with radius mid/(2√2), compared with a radius-10 circle: radii 20 and
		// 24 give mid 22, area ≈ 190 < 314, so the ray-based scanCandidate is used; the blob probe
		// needs a mid radius of about 28.3 or more.
		double thresholdArea = Math.PI * MathHelper.pow(sectorMidRadius / MathHelper.sqrt(2.0) / 2.0, 2.0);
		boolean useArea = thresholdArea >= Math.PI * MathHelper.pow(10, 2.0);
		listener.checkCancelled(true);
		// Works on a copy because scanCandidate repaints accepted modules, which must not alter
		// the caller's bitmap.
		ByteBitmap img = new ByteBitmap(src);
		ObjectList<Point2> centers = new ObjectList<Point2>();
		PointStack<Point2> pending = new PointStack<Point2>();
		pending.push(startSector.center.copy());
		while(pending.size() > 0){
			if(centers.size() >= 10000) return null;
			Point2 candidate = pending.pop().copy();
			listener.checkCancelled(true);
			Point2 scratch = new Point2();
			Point2 centerPoint;
			if(useArea){
				centerPoint = probeCandidate(img, thresholdArea, candidate, listener);
			} else{
				centerPoint = scanCandidate(img, sectorMidRadius, candidate, ringOffsets);
			}
			// A rejected candidate adds nothing and spawns no new seeds.
			if(Point2.areEqual(centerPoint, Point2.EMPTY)) continue;
			centers.add(centerPoint);
			// Only lattice positions that are still value 0 come back, so repainted modules are
			// not revisited.
			Iterator<Point2> sampleIt = collectSamples(img, centerPoint, gridOffsetList, sectorMidRadius).getIterator(); while(sampleIt.hasNext()){Point2 aPt = sampleIt.next();
				pending.push(aPt);
			}
		}
		if(centers.size() >= 20 && centers.size() < 10000){
			Polygon polygon = new Polygon(centers);
			double scale = startSector.averageChordLength();
			return new ScanContext(polygon, centers, scale);
		}
		return null;
	}

	/**
	 * Casts four diagonal rays from the candidate; all four must reach white or the bitmap edge,
	 * and computeCenter must accept their hits, otherwise EMPTY is returned.
	 */
	private static Point2 scanCandidate(ByteBitmap src, double sectorMidRadius, final Point2 start, ObjectList<Point2> pixelOffsetsList){
		ObjectList<Point2> corners = projectSamples(src, start.copy(), pixelOffsetsList);
		if(corners.size() != 4) return Point2.EMPTY;
		Point2 computedCenterPoint = computeCenter(corners, sectorMidRadius).copy();
		if(computedCenterPoint.getX() == -1) return Point2.EMPTY;
		// Turns the module's 0 pixels to 0x80 so collectSamples no longer yields seeds inside it.
		paintQuadBlack(src, corners);
		return computedCenterPoint;
	}

	/**
	 * Traces the contour of the value-0 region at the seed and accepts it only if its size and
	 * shape fit one module.
	 */
	private static Point2 probeCandidate(ByteBitmap bitmap, double thresholdArea, Point2 seed, CancelCheck cancelCheck){
		PageLayout blob = Blobs.computeBounds(Blobs.traceContour(bitmap, new ShortPoint((short)seed.getX(), (short)seed.getY()), (byte)0, cancelCheck).points);
		if(blob == null) return Point2.EMPTY;
		// The blob's flags value must lie between half and double thresholdArea.
		if(blob.flags < thresholdArea * 0.5 || blob.flags > thresholdArea * 2.0) return Point2.EMPTY;
		// These two checks bound the ratio of (bounds.x − size.x) to (padding.y − margin.y) to at
		// most 1.7 in either direction.
		if((double)(blob.bounds.getX() - blob.size.getX()) / (blob.padding.getY() - blob.margin.getY()) > 1.7) return Point2.EMPTY;
		if((double)(blob.padding.getY() - blob.margin.getY()) / (blob.bounds.getX() - blob.size.getX()) > 1.7) return Point2.EMPTY;
		return blob.getPoint();
	}

	/**
	 * Results go out through the arrays as well: Table[0] gets the warped binarized image,
	 * homographyList[0] the mapping from source to warped coordinates, startSectorList[0] the
	 * transformed and refitted sector.
	 */
	public static ScanContext refineDetection(ByteBitmap[] Table, ByteBitmap byteBitmap, Sector[] startSectorList, ScanContext detection, ImageWarp.Homography[] homographyList, CancelCheck listener){
		// Detections whose scale is already 4 or more are returned unchanged and no array slot is
		// written.
		if(detection.getScale() >= 4.0) return detection;
		Point2 center = GeometryUtils.centroid(detection.getPoints()).getPixelPoint().copy();
		QuadPoints rectangleCorner = ShapeFitter.expand(ShapeFitter.computeCorners(detection.getPoints(), startSectorList[0], center.copy()), detection.getScale() * 2.0);
		// The target quad scales the sides by 10/scale, so a scale of 2.5 makes every side four
		// times longer.
		QuadPoints targetQuad = adjustQuad(rectangleCorner, center.copy(), detection.getScale());
		homographyList[0] = new ImageWarp.Homography(rectangleCorner, targetQuad);
		startSectorList[0] = startSectorList[0].transform(homographyList[0]);
		// Warps the expanded region into the target size and binarizes it with Sauvola
		// thresholding before any sampling in warped space.
		Table[0] = Thresholder.sauvolaThreshold(ImageWarp.warpRectBilinear(byteBitmap, rectangleCorner.toPath(), targetQuad.toPath().getSize()), 0.15f, 20, listener);
		// The old centers are mapped through the homography so the radii are refitted in warped
		// coordinates.
		startSectorList[0] = refineModuleSize(startSectorList[0], homographyList[0].transformPixelList(detection.getPoints()));
		ObjectList<Point2> ringOffsets = sampleRingOffsets(startSectorList[0]);
		ObjectList<Point2> quadCornerList = projectSamples(Table[0], startSectorList[0].center.copy(), ringOffsets);
		if(quadCornerList.size() == 4){
			// 10.0 matches the roughly 10-pixel module size adjustQuad aims for; the center is
			// replaced only when computeCenter accepts the four hits.
			Point2 refinedCenter = computeCenter(quadCornerList, 10.0).copy();
			if(refinedCenter.getX() != -1) startSectorList[0].center = refinedCenter;
		}
		// The full search is rerun on the warped image; a failure there makes the whole refinement
		// return null.
		ScanContext rectangleDetection = detectFinder(Table[0], startSectorList[0], listener);
		if(rectangleDetection == null) return null;
		startSectorList[0] = refineModuleSize(startSectorList[0], rectangleDetection.getPoints());
		rectangleDetection.setScale(startSectorList[0].averageChordLength());
		return rectangleDetection;
	}

	/**
	 * Breadth-first clustering over a k-d index; a point leaves the index when it joins a cluster,
	 * so each point belongs to exactly one cluster.
	 */
	public static ScanContext mergeClusters(ScanContext detection, Sector startSector){
		// With radii 10 and 8 the search radius is 23 pixels.
		double proximityThreshold = MathHelper.max(startSector.radiusStart, startSector.radiusEnd) * 2.3;
		KdIndex<PointHolder> index = new KdIndex<PointHolder>();
		for(int i = 0; i < detection.getPoints().size(); i++)
			index.add(new PointHolder(detection.getPoints().get(i).copy()));
		ObjectList<ObjectList<PointHolder>> clusters = new ObjectList<ObjectList<PointHolder>>();
		for(int i = 0; i < detection.getPoints().size(); i++){
			// Points already taken by an earlier cluster are no longer in the index and start no
			// new cluster.
			if(index.contains(new PointHolder(detection.getPoints().get(i).copy()))){
				ObjectList<PointHolder> clusterPoints;
				PointHolder seed = new PointHolder(detection.getPoints().get(i).copy());
				ObjectQueue<PointHolder> queue = new ObjectQueue<PointHolder>();
				queue.enqueue(seed);
				clusters.add(clusterPoints = new ObjectList<PointHolder>());
				clusterPoints.add(seed);
				index.remove(seed);
				while(queue.size() > 0){

					PointHolder current = queue.dequeue();
					List<PointHolder> conn = index.findWithin(current, proximityThreshold);
					for(int j = 0; j < conn.size(); j++){
						if(conn.get(j) == current) continue;

						// remove non near by points
						float dist = (float)GeometryUtils.distance(current.getPoint(), conn.get(j).getPoint());
						if(dist > proximityThreshold) continue;

						// remove external points
						if(GeometryUtils.angularDifference(new LineFit(current.getPoint(), conn.get(j).getPoint()).getAngle(), startSector.startAngle) > 0.17453292519943295 &&
							GeometryUtils.angularDifference(new LineFit(current.getPoint(), conn.get(j).getPoint()).getAngle(), startSector.endAngle) > 0.17453292519943295 &&
							dist > MathHelper.max(startSector.radiusStart, startSector.radiusEnd) * 1.41 * 1.1) continue;

						// A neighbor gets here if it lies within proximityThreshold and either
						// runs within 10 degrees of a sector angle or lies no farther than
						// maxRadius × 1.41 × 1.1; with radius 10 an off-axis neighbor at 16 is
						// skipped (limit 15.51), while one at 20 along startAngle is kept.
						index.remove(conn.get(j));
						queue.enqueue(conn.get(j));
						clusters.get(clusters.size() - 1).add(conn.get(j));
					}
				}
			}
		}
		// A single connected group needs no filtering, so the original detection comes back as is.
		if(clusters.size() == 1) return detection;
		// Largest clusters first, so their points lead the merged list.
		clusters.sort(new Comparer<ObjectList<PointHolder>>(){

			@Override
			public int compare(ObjectList<PointHolder> left, ObjectList<PointHolder> right){
				return right.size() - left.size();
			}
		});
		ObjectList<Point2> mergedPoints = new ObjectList<Point2>();
		for(int i = 0; i < clusters.size(); i++){
			// Clusters under 10 points are dropped as isolated noise.
			if(clusters.get(i).size() < 10) continue;
			for(int j = 0; j < clusters.get(i).size(); j++)
				mergedPoints.add(clusters.get(i).get(j).getPoint2().copy());
		}
		// Even after merging, at least 20 points and a polygon of at least four vertices are
		// required, else null.
		if(mergedPoints.size() < 20) return null;
		Polygon poly = new Polygon(mergedPoints);
		if(poly.getVertices().size() < 4) return null;
		return new ScanContext(poly, mergedPoints, detection.getScale());
	}

	/**
	 * Returns lattice positions around a center that are in bounds and still value 0.
	 */
	private static ObjectList<Point2> collectSamples(ByteBitmap bitmap, Point2 center, ObjectList<Point2> pixelOffsetsList, double sectorMidRadius){
		ObjectList<Point2> samples = new ObjectList<Point2>();
		for(int i = 0; i < pixelOffsetsList.size(); i++){
			Point2 point = center.copy();
			point.offset(pixelOffsetsList.get(i).copy());
			if(!PixelBounds.contains(bitmap, point)) continue;
			// For mid radii below 7, a nonzero hit is moved to an adjacent 0 pixel, if one exists.
			if(sectorMidRadius < 7 && (bitmap.getValueAt(point) & 0xff) != 0) point = findEmptyNeighbor(bitmap, point);
			if((bitmap.getValueAt(point) & 0xff) == 0) samples.add(point);
		}
		return samples;
	}

	/**
	 * Keeps topLeft, stretches the top and left sides by 10/scale, and rebuilds bottomRight from
	 * the stretched corners.
	 */
	private static QuadPoints adjustQuad(QuadPoints quad, Point2 center, double scale){
		double ratio = 10.0 / scale;
		QuadPoints result = new QuadPoints(quad);
		double length = GeometryUtils.distance(result.topLeft, result.topRight) * ratio;
		result.topRight = GeometryUtils.toIntPoint(GeometryUtils.offsetPoint(new LineFit(result.topLeft, result.topRight).getAngle(), length, Point2.toPointF(result.topLeft), Point2.toPointF(center), true));
		length = GeometryUtils.distance(result.topLeft, result.bottomLeft) * ratio;
		result.bottomLeft = GeometryUtils.toIntPoint(GeometryUtils.offsetPoint(new LineFit(result.topLeft, result.bottomLeft).getAngle(), length, Point2.toPointF(result.topLeft), Point2.toPointF(center), true));
		// bottomRight is where lines through the new topRight and bottomLeft, parallel to the old
		// right and bottom sides, cross, so the quad keeps its angles.
		result.bottomRight = GeometryUtils.lineIntersection(GeometryUtils.lineThroughPoint2(new LineFit(quad.topRight, quad.bottomRight).getAngle(), result.topRight), GeometryUtils.lineThroughPoint2(new LineFit(quad.bottomLeft, quad.bottomRight).getAngle(), result.bottomLeft)).getPixelPoint();
		int minX = MathHelper.min(MathHelper.min(result.topLeft.getX(), result.topRight.getX()), MathHelper.min(result.bottomRight.getX(), result.bottomLeft.getX()));
		int minY = MathHelper.min(MathHelper.min(result.topLeft.getY(), result.topRight.getY()), MathHelper.min(result.bottomRight.getY(), result.bottomLeft.getY()));
		// Shifting every corner by the minimum x and y puts the quad at the origin, which the warp
		// needs as its target.
		result.topLeft.offset(-minX, -minY);
		result.topRight.offset(-minX, -minY);
		result.bottomRight.offset(-minX, -minY);
		result.bottomLeft.offset(-minX, -minY);
		return result;
	}

	/**
	 * Averages neighbor distances along each sector angle to re-estimate radiusStart and
	 * radiusEnd, editing the given sector in place.
	 */
	private static Sector refineModuleSize(Sector startSector, ObjectList<Point2> pointList){
		double sumStart = 0, sumEnd = 0;
		int countStart = 0, countEnd = 0;
		double searchRadius = MathHelper.max(startSector.radiusStart, startSector.radiusEnd) * 1.5;
		ObjectList<PageLayout> nodes = new ObjectList<PageLayout>();
		for(int i = 0; i < pointList.size(); i++){
			PageLayout n = new PageLayout();
			pointList.get(i).copyTo(n.position);
			nodes.add(n);
		}
		KdIndex<PageLayout> index = new KdIndex<PageLayout>(nodes);
		Iterator<PageLayout> nodeIt = nodes.getIterator(); while(nodeIt.hasNext()){PageLayout current = nodeIt.next();
			// The result may contain the point itself, but its distance 0 fails the 0.66 × radius
			// lower bound.
			List<PageLayout> connectedPoints = index.findWithin(current, searchRadius);
			for(PageLayout onePoint : connectedPoints){
				double dist = GeometryUtils.distance(current.position, onePoint.position);
				double angle = new LineFit(current.position, onePoint.position).getAngle();
				// π/25 radians is 7.2 degrees; with radiusStart 10, a neighbor at 11.2 counts
				// while one at 16 does not.
				if(GeometryUtils.angularDifference(angle, startSector.startAngle) < 0.12566370614359174){
					if(dist > startSector.radiusStart * 0.66 && dist < startSector.radiusStart * 1.5){
						sumStart += dist; countStart++;
					}
				}
				if(GeometryUtils.angularDifference(angle, startSector.endAngle) < 0.12566370614359174){
					if(dist > startSector.radiusEnd * 0.66 && dist < startSector.radiusEnd * 1.5){
						sumEnd += dist; countEnd++;
					}
				}
			}
		}
		// get scale and avoid crash, if scale=0
		if(countStart == 0 || countEnd == 0) return startSector;
		// Only reached when both angles collected at least one distance, so no division by zero.
		startSector.radiusStart = sumStart / countStart;
		startSector.radiusEnd = sumEnd / countEnd;
		return startSector;
	}

	/**
	 * Builds the four ray offsets used by scanCandidate, each the half-sum of ± the start step and
	 * ± the end step.
	 */
	private static ObjectList<Point2> sampleRingOffsets(Sector sector){
		// step vectors along the start and end angles
		double startRadius = sector.radiusStart;
		// Radii under 7 grow by one pixel so short rays still cross the module edge.
		if(startRadius < 7) startRadius++;
		PointF startStep = GeometryUtils.offsetPoint(sector.startAngle, startRadius, Point2.toPointF(sector.center), Point2.toPointF(new Point2(sector.center.getX(), 0)), true);
		// Subtracting the center turns the absolute point into a step vector.
		startStep.setX(startStep.getX() - sector.center.getX());
		startStep.setY(startStep.getY() - sector.center.getY());
		double endRadius = sector.radiusEnd;
		if(endRadius < 7) endRadius++;
		PointF endStep = GeometryUtils.offsetPoint(sector.endAngle, endRadius, Point2.toPointF(sector.center), Point2.toPointF(new Point2(sector.center.getX(), 0)), true);
		endStep.setX(endStep.getX() - sector.center.getX());
		endStep.setY(endStep.getY() - sector.center.getY());
		ObjectList<Point2> offsets = new ObjectList<Point2>();
		for(int i = -1; i <= 1; i++)
			for(int j = -1; j <= 1; j++){
				// Only the four diagonal combinations remain; steps (10,0) and (0,10) give
				// (-5,-5), (-5,5), (5,-5), (5,5) in that order, which computeCenter relies on.
				if(i == 0 || j == 0) continue;
				offsets.add(new Point2((int)MathHelper.round((startStep.getX() * i + endStep.getX() * j) / 2), (int)MathHelper.round((startStep.getY() * i + endStep.getY() * j) / 2)));
			}
		return offsets;
	}

	// get points around sample point (diagonal and normal one). order from center to diagonal
	private static ObjectList<Point2> gridOffsets(Sector sector){
		// Offsets are lattice combinations i·start + j·end.
		PointF startStep = GeometryUtils.offsetPoint(sector.startAngle, sector.radiusStart, Point2.toPointF(sector.center), Point2.toPointF(new Point2(sector.center.getX(), 0)), true);
		startStep.setX(startStep.getX() - sector.center.getX());
		startStep.setY(startStep.getY() - sector.center.getY());
		PointF endStep = GeometryUtils.offsetPoint(sector.endAngle, sector.radiusEnd, Point2.toPointF(sector.center), Point2.toPointF(new Point2(sector.center.getX(), 0)), true);
		endStep.setX(endStep.getX() - sector.center.getX());
		endStep.setY(endStep.getY() - sector.center.getY());

		ObjectList<Pair<Point2, Point2>> pairs = new ObjectList<Pair<Point2, Point2>>();
		// The diamond |i|+|j| ≤ 3 without the origin yields 24 offsets.
		for(int i = -3; i <= 3; i++)
			for(int j = -3; j <= 3; j++){
				if((i == 0 && j == 0) ||
					MathHelper.abs(i) + MathHelper.abs(j) > 3) continue;
				Point2 offset = new Point2((int)MathHelper.round(startStep.getX() * i + endStep.getX() * j), (int)MathHelper.round(startStep.getY() * i + endStep.getY() * j));
				// The key (−i+j, −i−j) has squared length 2(i²+j²), so sorting by it orders
				// offsets by lattice distance: (1,0) before (1,1) before (2,0).
				Point2 order = new Point2(-i + j, -i - j);
				pairs.add(new Pair<Point2, Point2>(offset, order));
			}
		pairs.sort(new Comparer<Pair<Point2, Point2>>(){

			@Override
			public int compare(Pair<Point2, Point2> left, Pair<Point2, Point2> right){
				// Equal distances are ordered by the key's y and then its x, so the order is fully
				// determined.
				int cmp = MathHelper.sign(left.second.getX() * left.second.getX() + left.second.getY() * left.second.getY() - right.second.getX() * right.second.getX() - right.second.getY() * right.second.getY());
				if(cmp != 0) return cmp;
				cmp = left.second.getY() - right.second.getY();
				if(cmp != 0) return cmp;
				return left.second.getX() - right.second.getX();
			}

		});
		ObjectList<Point2> offsets = new ObjectList<Point2>(pairs.size());
		for(int i = 0; i < pairs.size(); i++)
			offsets.add(pairs.get(i).first.copy());
		return offsets;
	}

	/**
	 * Scans the 3×3 neighborhood row by row and returns the first in-bounds 0 pixel, or a copy of
	 * p if none is found.
	 */
	private static Point2 findEmptyNeighbor(ByteBitmap src, Point2 p){
		for(int i = -1; i <= 1; i++)
			for(int j = -1; j <= 1; j++){
				Point2 neighbor = p.copy();
				neighbor.offset(i, j);
				if(!PixelBounds.contains(src, neighbor)) continue;
				if((src.getValueAt(neighbor) & 0xff) == 0) return neighbor;
			}
		return p.copy();
	}

	/**
	 * Acts on the axis-aligned bounding box of the four corners, so on a tilted module the box
	 * also covers pixels outside the quad.
	 */
	private static void paintQuadBlack(ByteBitmap Dest, ObjectList<Point2> corners){
		int minX = MathHelper.min(MathHelper.min(corners.get(0).getX(), corners.get(1).getX()),
			MathHelper.min(corners.get(2).getX(), corners.get(3).getX()));
		int minY = MathHelper.min(MathHelper.min(corners.get(0).getY(), corners.get(1).getY()),
			MathHelper.min(corners.get(2).getY(), corners.get(3).getY()));
		int maxX = MathHelper.max(MathHelper.max(corners.get(0).getX(), corners.get(1).getX()),
			MathHelper.max(corners.get(2).getX(), corners.get(3).getX()));
		int maxY = MathHelper.max(MathHelper.max(corners.get(0).getY(), corners.get(1).getY()),
			MathHelper.max(corners.get(2).getY(), corners.get(3).getY()));
		for(int i = minX; i <= maxX; i++)
			for(int j = minY; j <= maxY; j++){
				if(!PixelBounds.contains(Dest, i, j)) continue;
				// Only 0 pixels change; 0x80 is not 255, so later rays from projectSamples pass
				// through repainted areas.
				if((Dest.getValue(i, j) & 0xff) == 0) Dest.setValue(i, j, (byte)0x80);
			}
	}

	/**
	 * Corners come in sampleRingOffsets order. Lines parallel to the diagonals 0–3 and 1–2 meet
	 * twice: hits at (-5,-5), (-5,5), (5,-5), (5,5) give crossings (0,-10) and (0,10), whose
	 * midpoint (0,0) is the center. It returns (-1,-1) for parallel lines.
	 */
	public static Point2 computeCenter(ObjectList<Point2> corners, double size){
		LineFit sideA = new LineFit(corners.get(0), corners.get(3));
		LineFit sideB = new LineFit(corners.get(1), corners.get(2));
		LineFit lineA2 = GeometryUtils.lineThroughPoint2(sideA.getAngle(), corners.get(2));
		LineFit lineB0 = GeometryUtils.lineThroughPoint2(sideB.getAngle(), corners.get(0));
		LineFit lineA1 = GeometryUtils.lineThroughPoint2(sideA.getAngle(), corners.get(1));
		LineFit lineB3 = GeometryUtils.lineThroughPoint2(sideB.getAngle(), corners.get(3));
		PointPair firstHit = GeometryUtils.lineIntersection(lineA2, lineB0); if(firstHit == null) return new Point2(-1, -1);
		PointF firstPoint = firstHit.getPoint().copy();
		PointPair secondHit = GeometryUtils.lineIntersection(lineA1, lineB3); if(secondHit == null) return new Point2(-1, -1);
		PointF secondPoint = secondHit.getPoint().copy();
		// The two crossings must be at least 0.7 × (size + 1) apart; with size 10 that is 7.7, and
		// the example's 20 passes.
		if(GeometryUtils.distance(firstPoint, secondPoint) < (size + 1) * 0.7) return new Point2(-1, -1);
		return GeometryUtils.toIntPoint(GeometryUtils.midpoint2(firstPoint, secondPoint));
	}

	/**
	 * Walks each ray from origin to origin+offset and records the first pixel that is out of
	 * bounds or white.
	 */
	public static ObjectList<Point2> projectSamples(ByteBitmap Table, Point2 origin, ObjectList<Point2> offsets){
		ObjectList<Point2> hits = new ObjectList<Point2>();
		for(int i = 0; i < offsets.size(); i++){
			Point2 target = origin.copy();
			target.offset(offsets.get(i).copy());
			ObjectList<Point2> line = LineRasterizer.bresenhamLine(origin, target);
			for(int j = 0; j < line.size(); j++){
				// stop at the first point that leaves the bitmap or hits a white pixel
				if(!PixelBounds.contains(Table, line.get(j)) || (Table.getValueAt(line.get(j)) & 0xff) == 255){
					hits.add(line.get(j).copy());
					break;
				}
			}
			// Stops as soon as a ray finds no such pixel, so a result with fewer hits than offsets
			// signals failure to the caller.
			if(hits.size() != i + 1) return hits;
		}
		return hits;
	}

	/**
	 * Holds a copy of a point for the k-d index; getters return copies, so callers cannot change
	 * an indexed position.
	 */
	private static class PointHolder implements PointProvider{
		private Point2 point = new Point2();

		public Point2 getPoint2(){
			return point.copy();
		}

		public void setPoint(Point2 value){
			point = value.copy();
		}

		@Override
		public Point2 getPoint(){
			return getPoint2();
		}

		/**
		 * Equality and hash use only coordinates, so two holders built from the same point are
		 * equal.
		 */
		@Override
		public boolean equals(Object obj){
			PointHolder other = TypeUtil.tryCast(obj, PointHolder.class);
			if(obj == null) return false;
			return Point2.areEqual(getPoint2(), other.getPoint2());
		}

		@Override
		public int hashCode(){
			return -1396796455 + getPoint2().hashCode();
		}

		public PointHolder(Point2 aPoint){
			setPoint(aPoint.copy());
		}
	}

}
