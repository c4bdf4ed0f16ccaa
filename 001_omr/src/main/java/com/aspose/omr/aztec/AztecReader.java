/*
 * Decodes the mode message of an Aztec symbol from a located bullseye mark. decode refines the
 * mark's outline. correctGrid then walks outward from the mark centre along its two axes, one
 * quadrant after another, to build an 11- or 15-cell grid of sampling positions. decodeSampled
 * reads bits at those positions, hasAcceptableNoise checks the rings around the centre,
 * readRingBits collects the perimeter bits, and decodeSymbolData packs them into 4-bit words,
 * Reed-Solomon corrects them and builds a LayerSpec. Each stage returns null on failure, and
 * decode repeats the sampling once with tight refinement. orientMatrix is separate: it matches
 * corner cells against two pattern tables, then rotates or transposes a square bitmap and reorders
 * the caller's corner quad to match.
 */
package com.aspose.omr.aztec;

import com.aspose.omr.System.Text.msStringBuilder;
import com.aspose.omr.System.IntegerHelper;
import com.aspose.omr.System.MathHelper;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.bitmap.PointF;
import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.bitmap4.ObjectBitmap;
import com.aspose.omr.binarize2.BitmapOps;
import com.aspose.omr.binarize2.GeometryUtils;
import com.aspose.omr.binarize2.ImageWarp;
import com.aspose.omr.binarize2.LineFit;
import com.aspose.omr.binarize2.LineRasterizer;
import com.aspose.omr.binarize2.QuadPoints;
import com.aspose.omr.binarize2.Segment;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.imaging.PixelBounds;
import com.aspose.omr.barcode.BitMatrix;
import com.aspose.omr.reedsolomon.GaloisField;
import com.aspose.omr.reedsolomon.ReedSolomonDecoder;
import com.aspose.omr.linescan.Mark;
import com.aspose.omr.linescan.MarkFitter;

import java.util.List;

class AztecReader {
	/**
	 * Returns null if the outline cannot be refined, or if neither the loose nor the tight
	 * sampling decodes.
	 */
	public static LayerSpec decode(ByteBitmap image, ByteBitmap candidate, Mark mark, QuadPoints[] quads, GridConfig config) {
		quads[0] = new QuadPoints();
		ImageWarp.Homography homography = null;
		// Mark kind 0 selects the 11×11 compact grid; any other kind selects the 15×15 grid.
		int gridSize = mark.getKind() == 0 ? 11 : 15;
		ByteBitmap[] candidateRef;
		Mark[] markRef;
		ImageWarp.Homography[] homographyRef;
		// refineOutline reports its refined candidate, mark and homography back through
		// one-element arrays, and the locals below unpack them. From here on only the refined
		// values are used.
		ByteBitmap refined = MarkFitter.refineOutline(image, candidateRef = new ByteBitmap[] { candidate }, gridSize, markRef = new Mark[] { mark }, homographyRef = new ImageWarp.Homography[] { homography }, config);
		ByteBitmap refinedCandidate = candidateRef[0];
		Mark refinedMark = markRef[0];
		ImageWarp.Homography refinedHomography = homographyRef[0];
		// A null refined bitmap means the outline could not be fitted, so nothing is sampled.
		if (!(refined == null)) {
			config.cancelCheck.checkCancelled(true);
			ObjectBitmap grid = correctGrid(new ObjectBitmap(gridSize, gridSize), refinedCandidate, refinedMark, false);
			// quads[0] is overwritten before decoding, so the caller sees the corners of the grid
			// that was actually sampled.
			quads[0] = MarkFitter.findCorners(grid, refinedHomography);
			config.cancelCheck.checkCancelled(true);
			LayerSpec result = decodeSampled(refined, grid, refinedMark, quads);
			if (!(result == null)) {
				return result;
			} else {
				// retry with midpoint-corrected sampling
				config.cancelCheck.checkCancelled(true);
				// Same sampling with tight set, so each refined point moves only halfway toward
				// its detected position. This attempt's result is returned as is, null included.
				ObjectBitmap retryGrid = correctGrid(new ObjectBitmap(gridSize, gridSize), refinedCandidate, refinedMark, true);
				quads[0] = MarkFitter.findCorners(retryGrid, refinedHomography);
				config.cancelCheck.checkCancelled(true);
				return decodeSampled(refined, retryGrid, refinedMark, quads);
			}
		} else {
			return null;
		}
	}

	private static ObjectBitmap sampleSideMatrix(ByteBitmap image, Mark mark, ObjectBitmap grid, ObjectList<PointF> firstSteps, ObjectList<PointF> secondSteps, ObjectList<PointF> crossPoints, int rowSign, int columnSign, boolean tight) {
		if (grid != null && crossPoints != null) {
			// Works on a copy, so the grid passed in stays untouched and a failure discards only
			// this quadrant's work.
			grid = new ObjectBitmap(grid);
			int center = grid.width / 2;

			// Ring r fills an L shape. The line from the r-th step on the first axis to the r-th
			// cross point goes to first offset r, and the line from the r-th step on the second
			// axis goes to second offset r, each with r + 1 cells. For example, with centre 5,
			// signs (1, -1) and r = 2, the cells are (7,5), (7,4), (7,3), then (5,3), (6,3),
			// (7,3); the shared corner is written twice.
			for (int ring = 1; ring <= crossPoints.size(); ++ring) {
				ObjectList<PointF> line;
				if ((line = sampleLine(image, firstSteps.get(ring - 1), crossPoints.get(ring - 1), ring + 1)) == null) {
					return null;
				}

				int index;
				for (index = 0; index < line.size(); ++index) {
					// Each sampled point is re-centred on its module before it is stored. A point
					// that falls outside the image aborts the whole quadrant.
					line.set(index, refinePointParams(image, line.get(index).copy(), mark.getTheta(), mark.getLength(), mark.getWidth(), mark.getHeight(), false, tight).copy());
					if (!PixelBounds.contains(image, GeometryUtils.toIntPoint(line.get(index)))) {
						return null;
					}

					grid.copyCellTo(center + ring * rowSign, center + index * columnSign, line.get(index).copy());
				}

				if ((line = sampleLine(image, secondSteps.get(ring - 1), crossPoints.get(ring - 1).copy(), ring + 1)) == null) {
					return null;
				}

				for (index = 0; index < line.size(); ++index) {
					line.set(index, refinePointParams(image, line.get(index).copy(), mark.getTheta(), mark.getLength(), mark.getWidth(), mark.getHeight(), false, tight).copy());
					if (!PixelBounds.contains(image, GeometryUtils.toIntPoint(line.get(index)))) {
						return null;
					}

					grid.copyCellTo(center + index * rowSign, center + ring * columnSign, line.get(index).copy());
				}
			}

			return grid;
		} else {
			return null;
		}
	}

	private static LayerSpec decodeSampled(ByteBitmap bmp, ObjectBitmap sampled, Mark mark, QuadPoints[] qpoints) {
		if (sampled == null) {
			return null;
		} else {
			// The first read uses offset 0. Only when it yields no LayerSpec is the bitmap read
			// again, with an offset of a quarter of the mark's width plus height (width 8 and
			// height 8 give 4).
			LayerSpec result = decodeSymbolData(readRingBits(ImageSampler.sampleBits(bmp, sampled, 0, mark.getKind() == 0, qpoints)), mark.getKind() == 0);
			return !(result != null) ? decodeSymbolData(readRingBits(ImageSampler.sampleBits(bmp, sampled, (int) MathHelper.round((mark.getWidth() + mark.getHeight()) / 4.0F), mark.getKind() == 0, qpoints)), mark.getKind() == 0) : result;
		}
	}

	private static ObjectList<Boolean> readRingBits(BitMatrix matrix) {
		if (!hasAcceptableNoise(matrix)) {
			return null;
		} else {
			ObjectList<Boolean> ringBits = new ObjectList();
			// Only the 15-wide grid has a reference cell in the middle of each edge. Skipping it
			// gives 10 bits per side (40 in total), while the 11-wide grid gives 7 per side (28 in
			// total). These match the 10 and 7 four-bit words that decodeSymbolData expects.
			boolean centerMarkPresent = matrix.getWidth() == 15;
			int centerIndex = matrix.getWidth() / 2;

			// Indices 0, 1, width-2 and width-1 are left out on every edge; these are the cells
			// getCornerPatterns reads.
			for(int i = 2; i <= matrix.getWidth() - 3; ++i) {
				if (!centerMarkPresent || i != centerIndex) {
					ringBits.add(matrix.getBit(0, i));
				}
			}

			for(int i = 2; i <= matrix.getHeight() - 3; ++i) {
				if (!centerMarkPresent || i != centerIndex) {
					ringBits.add(matrix.getBit(i, matrix.getWidth() - 1));
				}
			}

			// The last two edges run backwards, so the bits follow the perimeter as one continuous
			// loop.
			for(int i = matrix.getWidth() - 3; i >= 2; --i) {
				if (!centerMarkPresent || i != centerIndex) {
					ringBits.add(matrix.getBit(matrix.getHeight() - 1, i));
				}
			}

			for(int i = matrix.getHeight() - 3; i >= 2; --i) {
				if (!centerMarkPresent || i != centerIndex) {
					ringBits.add(matrix.getBit(i, 0));
				}
			}

			return ringBits;
		}
	}

	/**
	 * Returns null when both best mismatch counts exceed patternSize.
	 */
	public static ByteBitmap orientMatrix(ByteBitmap source, boolean compact, QuadPoints[] quads) {
		int patternSize = 6;
		ObjectList cornerPatterns = getCornerPatterns(source, compact);
		int[] bestScore = { Integer.MAX_VALUE };
		int bestOrientation = findBestRotation(cornerPatterns, AztecConstants.sidePatterns, bestScore);
		int sideScore = bestScore[0];
		// The score slot is reset because findBestRotation only ever lowers it.
		bestScore[0] = Integer.MAX_VALUE;
		int anchorOrientation = findBestRotation(cornerPatterns, AztecConstants.anchorPatterns, bestScore);
		int anchorScore = bestScore[0];
		if (sideScore > patternSize && anchorScore > patternSize) {
			return null;
		} else {
			boolean mirrored = false;
			// Side patterns win ties. Only a strictly better anchor match marks the symbol as
			// mirrored.
			if (anchorScore < sideScore) {
				bestOrientation = anchorOrientation;
				mirrored = true;
			}

			ByteBitmap oriented = source;
			// Each rotation reorders the corners of quads[0] so they keep naming the same
			// positions in the rotated bitmap; the points themselves are not moved.
			if (bestOrientation == 1) {
				quads[0] = new QuadPoints(quads[0].topRight, quads[0].bottomRight, quads[0].bottomLeft, quads[0].topLeft);
				oriented = rotate90(source);
			}

			if (bestOrientation == 2) {
				quads[0] = new QuadPoints(quads[0].bottomRight, quads[0].bottomLeft, quads[0].topLeft, quads[0].topRight);
				oriented = rotate180(source);
			}

			if (bestOrientation == 3) {
				quads[0] = new QuadPoints(quads[0].bottomLeft, quads[0].topLeft, quads[0].topRight, quads[0].bottomRight);
				oriented = rotate270(source);
			}

			// the mirror is applied on top of the rotation
			if (mirrored) {
				// In the argument list topRight and bottomLeft trade places while topLeft and
				// bottomRight stay, matching the cells a transpose swaps.
				quads[0] = new QuadPoints(quads[0].topLeft, quads[0].bottomLeft, quads[0].bottomRight, quads[0].topRight);
				oriented = transpose(oriented);
			}

			return oriented;
		}
	}

	/**
	 * For each corner of the square at distance halfSize from the centre, collects three cells:
	 * one edge neighbour, the corner, then the other edge neighbour. The corners are taken in the
	 * order topRight, bottomRight, bottomLeft, topLeft. At width 11 the centre 5 and halfSize 5
	 * reach cells 0 and 10. The source must be at least 2*halfSize+1 wide.
	 */
	private static ObjectList<ObjectList<Byte>> getCornerPatterns(ByteBitmap source, boolean compact) {
		int centerIndex = source.width / 2;
		int halfSize = compact ? 5 : 7;
		ObjectList<ObjectList<Byte>> patterns = new ObjectList();
		ObjectList<Byte> topRight = new ObjectList();
		byte topRightValue = source.getValue(centerIndex + halfSize - 1, centerIndex - halfSize);
		topRight.add(Byte.valueOf(topRightValue));
		topRightValue = source.getValue(centerIndex + halfSize, centerIndex - halfSize);
		topRight.add(Byte.valueOf(topRightValue));
		topRightValue = source.getValue(centerIndex + halfSize, centerIndex - halfSize + 1);
		topRight.add(Byte.valueOf(topRightValue));
		patterns.add(topRight);
		ObjectList<Byte> bottomRight = new ObjectList();
		byte bottomRightValue = source.getValue(centerIndex + halfSize, centerIndex + halfSize - 1);
		bottomRight.add(Byte.valueOf(bottomRightValue));
		bottomRightValue = source.getValue(centerIndex + halfSize, centerIndex + halfSize);
		bottomRight.add(Byte.valueOf(bottomRightValue));
		bottomRightValue = source.getValue(centerIndex + halfSize - 1, centerIndex + halfSize);
		bottomRight.add(Byte.valueOf(bottomRightValue));
		patterns.add(bottomRight);
		ObjectList<Byte> bottomLeft = new ObjectList();
		byte bottomLeftValue = source.getValue(centerIndex - halfSize + 1, centerIndex + halfSize);
		bottomLeft.add(Byte.valueOf(bottomLeftValue));
		bottomLeftValue = source.getValue(centerIndex - halfSize, centerIndex + halfSize);
		bottomLeft.add(Byte.valueOf(bottomLeftValue));
		bottomLeftValue = source.getValue(centerIndex - halfSize, centerIndex + halfSize - 1);
		bottomLeft.add(Byte.valueOf(bottomLeftValue));
		patterns.add(bottomLeft);
		ObjectList<Byte> topLeft = new ObjectList();
		byte topLeftValue = source.getValue(centerIndex - halfSize, centerIndex - halfSize + 1);
		topLeft.add(Byte.valueOf(topLeftValue));
		topLeftValue = source.getValue(centerIndex - halfSize, centerIndex - halfSize);
		topLeft.add(Byte.valueOf(topLeftValue));
		topLeftValue = source.getValue(centerIndex - halfSize + 1, centerIndex - halfSize);
		topLeft.add(Byte.valueOf(topLeftValue));
		patterns.add(topLeft);
		return patterns;
	}

	/**
	 * Tries each cyclic shift i of the candidate table against the observed patterns and counts
	 * cells that differ as unsigned bytes. bestDiff is in-out and is lowered only on a strictly
	 * smaller count, so the first shift of a tie wins and 0 is returned when nothing beats the
	 * incoming value. Example: if shift 2 matches every cell, diff is 0 and 2 is returned.
	 */
	private static int findBestRotation(ObjectList<ObjectList<Byte>> patterns, ObjectList<ObjectList<Byte>> candidates, int[] bestDiff) {
		int bestIndex = 0;

		for(int i = 0; i < patterns.size(); ++i) {
			int diff = 0;

			for(int y = 0; y < candidates.size(); ++y) {
				for(int x = 0; x < candidates.get(y).size(); ++x) {
					if ((candidates.get((y + i) % candidates.size()).get(x).byteValue() & 0xff) != (patterns.get(y).get(x).byteValue() & 0xff)) {
						++diff;
					}
				}
			}

			if (diff < bestDiff[0]) {
				bestDiff[0] = diff;
				bestIndex = i;
			}
		}

		return bestIndex;
	}

	private static ByteBitmap transpose(ByteBitmap source) {
		// The output is square and sized from width alone, so the source must be square.
		int size = source.width;
		ByteBitmap result = new ByteBitmap(size, size);

		for(int y = 0; y < size; ++y) {
			for(int x = 0; x < size; ++x) {
				result.setValue(y, x, source.getValue(x, y));
			}
		}

		return result;
	}

	private static ByteBitmap rotate90(ByteBitmap source) {
		int size = source.width;
		ByteBitmap result = new ByteBitmap(size, size);

		for(int y = 0; y < size; ++y) {
			for(int x = 0; x < size; ++x) {
				// With size 11, result (0,0) takes source (0,10) and result (10,0) takes source
				// (0,0).
				result.setValue(x, y, source.getValue(y, size - x - 1));
			}
		}

		return result;
	}

	private static ByteBitmap rotate180(ByteBitmap source) {
		int size = source.width;
		ByteBitmap result = new ByteBitmap(size, size);

		for(int y = 0; y < size; ++y) {
			for(int x = 0; x < size; ++x) {
				// Each cell takes its mirror through the centre; with size 11, (0,0) comes from
				// (10,10).
				result.setValue(y, x, source.getValue(size - y - 1, size - x - 1));
			}
		}

		return result;
	}

	private static ByteBitmap rotate270(ByteBitmap source) {
		int size = source.width;
		ByteBitmap result = new ByteBitmap(size, size);

		for(int y = 0; y < size; ++y) {
			for(int x = 0; x < size; ++x) {
				// With size 11, result (0,0) takes source (10,0).
				result.setValue(x, y, source.getValue(size - y - 1, x));
			}
		}

		return result;
	}

	/**
	 * Cross point i is where the theta-angle line through step i on the length axis meets the
	 * length-angle line through step i on the theta axis, the far corner of ring i+1. It is
	 * refined with loose edge tracing. Parallel lines have no intersection and fail the quadrant.
	 */
	private static ObjectList<PointF> mapPoints(ByteBitmap image, ObjectList<PointF> firstSteps, ObjectList<PointF> secondSteps, Mark mark, boolean tight) {
		if (firstSteps != null && secondSteps != null) {
			ObjectList<PointF> points = new ObjectList<>();
			// Both lists come from sampleSteps with the same count, so their sizes match.
			for (int i = 0; i < secondSteps.size(); ++i) {
				LineFit thetaLine = GeometryUtils.lineThroughPoint2(mark.getTheta(), secondSteps.get(i));
				LineFit lengthLine = GeometryUtils.lineThroughPoint2(mark.getLength(), firstSteps.get(i));
				if (GeometryUtils.lineIntersection(thetaLine, lengthLine) == null) {
					return null;
				}

				points.add(refinePoint(image, GeometryUtils.lineIntersection(thetaLine, lengthLine).getPoint(), mark, true, tight));
			}

			return points;
		} else {
			return null;
		}
	}

	/**
	 * Returns count evenly spaced points from `from` to `to`, both ends included. Count 3 over a
	 * distance of 10 gives a step of 5 and one interior point. Only interior points are
	 * bounds-checked here.
	 */
	public static ObjectList<PointF> sampleLine(ByteBitmap image, PointF from, PointF to, int count) {
		ObjectList<PointF> points = new ObjectList<>();
		double stepLength = GeometryUtils.distance(from, to) / (double)(count - 1);
		double angle = (new LineFit(from, to)).getAngle();
		points.add(from.copy());

		for(int i = 1; i < count - 1; ++i) {
			PointF point;
			if (!PixelBounds.contains(image, GeometryUtils.toIntPoint(point = GeometryUtils.offsetPoint(angle, stepLength * (double)i, from, to, true)))) {
				return null;
			}

			points.add(point.copy());
		}

		points.add(to.copy());
		return points;
	}

	/**
	 * Steps count module widths from start toward target. Each move starts from the previous
	 * refined point, so drift is corrected before the next step. The start point itself is not
	 * returned, and null is returned if any refined point leaves the image.
	 */
	public static ObjectList<PointF> sampleSteps(ByteBitmap image, PointF start, PointF target, double theta, double length, double width, double height, int count, boolean tight) {
		PointF current = start.copy();
		ObjectList<PointF> points = new ObjectList<>();

		for(int i = 0; i < count; ++i) {
			if (!PixelBounds.contains(image, GeometryUtils.toIntPoint(current = refinePointParams(image, GeometryUtils.offsetPoint(theta, width, current, target, false), theta, length, width, height, false, tight)))) {
				return null;
			}

			points.add(current);
		}

		return points;
	}

	public static PointF refinePoint(ByteBitmap image, PointF point, Mark mark, boolean isLoose, boolean isTight) {
		return refinePointParams(image, point, mark.getTheta(), mark.getLength(), mark.getWidth(), mark.getHeight(), isLoose, isTight);
	}

	public static PointF refinePointParams(ByteBitmap image, PointF point, double theta, double length, double width, double height, boolean isLoose, boolean isTight) {
		new PointF();
		// Re-centres in two passes: first across the module along theta using width, then along
		// the length angle using height.
		return adjustPoint(image, height, length, adjustPoint(image, width, theta, point, isLoose, isTight), isLoose, isTight);
	}

	/**
	 * Sets the centre cell to the mark centre and fills outward. steps is 5 for compact marks and
	 * 7 otherwise, which from centres 5 and 7 reaches exactly the edges of the 11- and 15-cell
	 * grids. flag is the tight setting passed to every refinement.
	 */
	public static ObjectBitmap correctGrid(ObjectBitmap grid, ByteBitmap source, Mark mark, boolean flag) {
		ObjectBitmap result = new ObjectBitmap(grid);
		result.copyCellTo(result.width / 2, result.height / 2, Point2.toPointF(mark.getCenter()));
		int steps = mark.getKind() == 0 ? 5 : 7;
		// Segments 10000 pixels long in both directions along each axis serve only as distant
		// targets that give sampleSteps its direction.
		Segment segment1 = GeometryUtils.offsetCandidates(10000.0, mark.getTheta(), Point2.toPointF(mark.getCenter()));
		Segment segment2 = GeometryUtils.offsetCandidates(10000.0, mark.getLength(), Point2.toPointF(mark.getCenter()));
		ObjectList thetaStartSteps = sampleSteps(source, Point2.toPointF(mark.getCenter()), segment1.start, mark.getTheta(), mark.getLength(), mark.getWidth(), mark.getHeight(), steps, flag);
		// Along the length axis the angle and size arguments are passed swapped, so each step
		// there is one module height long.
		ObjectList lengthStartSteps = sampleSteps(source, Point2.toPointF(mark.getCenter()), segment2.start, mark.getLength(), mark.getTheta(), mark.getHeight(), mark.getWidth(), steps, flag);
		// The four quadrants are chained. Each sampleSideMatrix call copies the previous result,
		// and a null at any stage makes every later call return null.
		ObjectBitmap firstQuadrant = sampleSideMatrix(source, mark, result, thetaStartSteps, lengthStartSteps, mapPoints(source, thetaStartSteps, lengthStartSteps, mark, flag), 1, -1, flag);
		ObjectList lengthEndSteps = sampleSteps(source, Point2.toPointF(mark.getCenter()), segment2.end, mark.getLength(), mark.getTheta(), mark.getHeight(), mark.getWidth(), steps, flag);
		ObjectBitmap secondQuadrant = sampleSideMatrix(source, mark, firstQuadrant, thetaStartSteps, lengthEndSteps, mapPoints(source, thetaStartSteps, lengthEndSteps, mark, flag), 1, 1, flag);
		ObjectList thetaEndSteps = sampleSteps(source, Point2.toPointF(mark.getCenter()), segment1.end, mark.getTheta(), mark.getLength(), mark.getWidth(), mark.getHeight(), steps, flag);
		ObjectBitmap thirdQuadrant = sampleSideMatrix(source, mark, secondQuadrant, thetaEndSteps, lengthEndSteps, mapPoints(source, thetaEndSteps, lengthEndSteps, mark, flag), -1, 1, flag);
		ObjectList lengthStartRepeat = sampleSteps(source, Point2.toPointF(mark.getCenter()), segment2.start, mark.getLength(), mark.getTheta(), mark.getHeight(), mark.getWidth(), steps, flag);
		return sampleSideMatrix(source, mark, thirdQuadrant, thetaEndSteps, lengthStartRepeat, mapPoints(source, thetaEndSteps, lengthStartRepeat, mark, flag), -1, -1, flag);
	}

	private static PointF adjustPoint(ByteBitmap bitmap, double extent, double lineAngle, PointF location, boolean isLoose, boolean isTight) {
		// Searches 0.7 × extent on both sides of location along lineAngle for the first colour
		// change. With both edges found, the point moves to their midpoint. With only one edge, it
		// is placed (extent + 1) / 2 from that edge toward location; extent 9 gives a search of
		// 6.3 and an offset of 5.
		double step = extent * 0.7;
		Segment segment = GeometryUtils.offsetCandidates(step, lineAngle, location);
		Point2 firstEdge = traceEdge(bitmap, location, segment.start, isLoose);
		Point2 secondEdge = traceEdge(bitmap, location, segment.end, isLoose);
		// Point2.ZERO stands for "no edge found", so when neither side finds an edge the location
		// is returned unchanged.
		if (firstEdge.isZero() && secondEdge.isZero()) {
			return location.copy();
		} else {
			PointF adjusted = new PointF();
			if (!Point2.coordinatesEqual(firstEdge, Point2.ZERO) && !Point2.coordinatesEqual(secondEdge, Point2.ZERO)) {
				adjusted = GeometryUtils.midpoint(firstEdge, secondEdge);
			} else if (!Point2.coordinatesEqual(firstEdge, Point2.ZERO)) {
				adjusted = GeometryUtils.offsetPoint(lineAngle, (extent + 1.0) / 2.0, Point2.toPointF(firstEdge), location, true);
			} else {
				adjusted = GeometryUtils.offsetPoint(lineAngle, (extent + 1.0) / 2.0, Point2.toPointF(secondEdge), location, true);
			}

			// chooseCorner keeps the adjusted point, or halves the move when tight is set.
			return chooseCorner(location, adjusted, isTight);
		}
	}

	private static Point2 traceEdge(ByteBitmap bitmap, PointF from, PointF to, boolean cleanRuns) {
		// Rasterises the pixels between the two points, with ends rounded to integers, and splits
		// them into runs of equal value.
		ByteBitmap line = LineRasterizer.extractLine(bitmap, GeometryUtils.toIntPoint(from), GeometryUtils.toIntPoint(to), (byte) -1);
		List runs = BitmapOps.toRuns(line.data);
		if (cleanRuns) {
			runs = BitmapOps.cleanRuns(runs, 2, false);
		}

		// ZERO is returned when the whole line is a single run.
		Point2 edge = Point2.ZERO.copy();
		// the edge lies at the start of the second run
		if (runs.size() > 1) {
			edge = LineRasterizer.pointAlongLine(GeometryUtils.toIntPoint(from), GeometryUtils.toIntPoint(to), ((BitmapOps.Run)runs.get(1)).start);
		}

		return edge;
	}

	/**
	 * Returns rhs, or the point halfway between when useMidpoint is set; equal inputs give a copy
	 * of lhs.
	 */
	private static PointF chooseCorner(PointF lhs, PointF rhs, boolean useMidpoint) {
		if (PointF.coordinatesEqual(lhs, rhs)) {
			return lhs.copy();
		} else {
			return !useMidpoint ? rhs.copy() : GeometryUtils.midpoint2(lhs, rhs);
		}
	}

	/**
	 * Checks the bullseye. The centre cell must be set, and the square ring at distance i must be
	 * set for even i and clear for odd i, for i from 1 to height/2 - 1, so the outermost ring is
	 * not checked. Ring i has 8i cells, so an 11×11 matrix checks 81 cells and tolerates 15
	 * mismatches (10 × 10 × 0.15), while a 15×15 matrix tolerates 29.
	 */
	private static boolean hasAcceptableNoise(BitMatrix matrix) {
		if (matrix == null) {
			return false;
		} else {
			float wrongAllowedPercent = 0.15F;
			int center = matrix.getHeight() / 2;
			int wrongDetected = 0;
			if (!matrix.getBit(center, center)) {
				 ++wrongDetected;
			}

			for(int i = 1; i < matrix.getHeight() / 2; ++i) {
				if (i % 2 == 0 && !matrix.getBit(center - i, center - i) || i % 2 == 1 && matrix.getBit(center - i, center - i)) {
					 ++wrongDetected;
				}

				if (i % 2 == 0 && !matrix.getBit(center - i, center + i) || i % 2 == 1 && matrix.getBit(center - i, center + i)) {
					 ++wrongDetected;
				}

				if (i % 2 == 0 && !matrix.getBit(center + i, center - i) || i % 2 == 1 && matrix.getBit(center + i, center - i)) {
					 ++wrongDetected;
				}

				if (i % 2 == 0 && !matrix.getBit(center + i, center + i) || i % 2 == 1 && matrix.getBit(center + i, center + i)) {
					 ++wrongDetected;
				}

				// The corner cells were counted above, so this loop stops one short at each end
				// and covers only the 2i - 1 cells between corners on each side.
				for(int tmp = center - i + 1; tmp < center + i; ++tmp) {
					if (i % 2 == 0 && !matrix.getBit(tmp, center - i) || i % 2 == 1 && matrix.getBit(tmp, center - i)) {
						 ++wrongDetected;
					}

					if (i % 2 == 0 && !matrix.getBit(tmp, center + i) || i % 2 == 1 && matrix.getBit(tmp, center + i)) {
						 ++wrongDetected;
					}

					if (i % 2 == 0 && !matrix.getBit(center - i, tmp) || i % 2 == 1 && matrix.getBit(center - i, tmp)) {
						 ++wrongDetected;
					}

					if (i % 2 == 0 && !matrix.getBit(center + i, tmp) || i % 2 == 1 && matrix.getBit(center + i, tmp)) {
						 ++wrongDetected;
					}
				}
			}

			if ((float)wrongDetected > (float)(matrix.getHeight() - 1) * (float)(matrix.getWidth() - 1) * wrongAllowedPercent) {
				return false;
			} else {
				return true;
			}
		}
	}

	/**
	 * Packs the ring bits into s four-bit words, most significant bit first, so bits 1, 0, 1, 1
	 * give 11. There are 7 words for compact symbols and 10 otherwise. s - e (5 or 6) is passed as
	 * the decoder's second argument.
	 */
	private static LayerSpec decodeSymbolData(ObjectList<Boolean> bits, boolean isCompact) {
		if (bits == null) {
			return null;
		} else {
			int s = 10;
			int e = 4;
			if (isCompact) {
				s = 7;
				e = 2;
			}

			int[] val = new int[s];

			for(int index = 0; index < s; ++index) {
				for(int i = 0; i < 4; ++i) {
					if (bits.get(4 * index + i).booleanValue()) {
						val[index] += 8 >> i;
					}
				}
			}

			int dn = s - e;
			GaloisField dc = GaloisField.getInstance();
			ReedSolomonDecoder rs = new ReedSolomonDecoder(dc);
			int[] decoded = rs.decode(val, dn);
			if (decoded == null && isCompact) {
				// retry with the alternative compact mask
				for(int index = 0; index < val.length; ++index) {
					// XOR with 10 (binary 1010) flips the first and third bit of every word.
					val[index] ^= 10;
				}

				decoded = rs.decode(val, dn);
				if (decoded == null) {
					return null;
				}

				// On this path the first two corrected words form one 8-bit value (3 and 5 give
				// 53). It is returned in LayerSpec's last field with kind 2 and zero layers and
				// words.
				int compactPower = (decoded[0] << 4) + decoded[1];
				return new LayerSpec(2, 0, 0, compactPower);
			} else if (decoded == null) {
				return null;
			} else {
				msStringBuilder builder = new msStringBuilder();

				for(int index = 0; index < s; ++index) {
					for(int bit = 0; bit < 4; ++bit) {
						builder.append((decoded[index] & 8 >> bit) != 0 ? '1' : '0');
					}
				}

				// All s words, check words included, become one binary string, and only its
				// leading bits are read.
				String full = builder.toString();
				int numLayers = 0;
				int dataWords = 0;
				if (!isCompact) {
					// Both counts are stored minus one, so a field of all zeros reads as 1.
					numLayers = IntegerHelper.parseInt(StringHelper.substring(full, 0, 5), 2) + 1;
					dataWords = IntegerHelper.parseInt(StringHelper.substring(full, 5, 11), 2) + 1;
				}

				if (isCompact) {
					numLayers = IntegerHelper.parseInt(StringHelper.substring(full, 0, 2), 2) + 1;
					dataWords = IntegerHelper.parseInt(StringHelper.substring(full, 2, 6), 2) + 1;
				}

				// Kind 0 marks a compact symbol and kind 1 a full one.
				return numLayers > 0 && dataWords > 0 ? new LayerSpec(isCompact ? 0 : 1, numLayers, dataWords, 0) : null;
			}
		}
	}
}
