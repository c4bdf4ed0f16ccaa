/*
 * Turns a located symbol into a grid of sub-pixel cell centres and then into a BitMatrix. Symbols
 * of more than four layers get a grid grown from the central mark in 16-cell patches, one quadrant
 * at a time, after which cells off the 16-cell reference lattice are rebuilt from line
 * intersections. Smaller ones take a grid from AztecReader.correctGrid, extend its central rows
 * and columns, then fill empty cells from fitted lines. A zero point marks an unset cell, and each
 * stage returns null on failure, which callers pass on.
 */
package com.aspose.omr.aztec;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.bitmap.PointF;
import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.bitmap4.ObjectBitmap;
import com.aspose.omr.binarize2.GeometryUtils;
import com.aspose.omr.binarize2.LineFit;
import com.aspose.omr.binarize2.PointPair;
import com.aspose.omr.binarize2.QuadPoints;
import com.aspose.omr.binarize2.Segment;
import com.aspose.omr.binarize2.Thresholder;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.imaging.PixelBounds;
import com.aspose.omr.linescan.Mark;
import com.aspose.omr.barcode.BitMatrix;

class ImageSampler {
	/**
	 * Serves symbols of more than four layers only; four or fewer return null, as does any failure
	 * while growing or verifying the grid.
	 */
	public static ObjectBitmap decodeSmallVersion(ByteBitmap image, Mark start, LayerSpec layerSpec,
			boolean precise) {
		if (layerSpec.getLayers() <= 4)
			return null;
		ObjectBitmap matrix = buildCentredGrid(image, start, layerSpec.getCodewordSize(), precise);
		matrix = verifyBits(image, matrix);
		return matrix;
	}

	/**
	 * Serves four layers or fewer and returns null above that. A mark of kind 0 makes
	 * refineAlignment treat the placed core as 9 cells wide, any other kind as 13.
	 */
	public static ObjectBitmap decodeLargeVersion(ByteBitmap image, Mark start, LayerSpec layerSpec,
			boolean precise) {
		if (layerSpec.getLayers() > 4)
			return null;
		ObjectBitmap matrix = new ObjectBitmap(layerSpec.getCodewordSize(), layerSpec.getCodewordSize());
		matrix = AztecReader.correctGrid(matrix, image, start, precise);
		matrix = refineAlignment(image, matrix, start.getKind() == 0, precise);
		matrix = repairBorder(matrix);
		return matrix;
	}

	/**
	 * Returns null when some centre has no in-image pixels nearby or orientation fails; after
	 * orientMatrix a value of 128 or less, read unsigned, is a black module.
	 */
	public static BitMatrix sampleBits(ByteBitmap image, ObjectBitmap grid, int codewordSize, boolean highpass,
			QuadPoints[] imgCorners) {
		ByteBitmap sampled = averageBlocks(image, grid, codewordSize);
		if (sampled == null)
			return null;
		ByteBitmap lowPassed = AztecReader.orientMatrix(sampled, highpass, imgCorners);
		if (lowPassed == null)
			return null;
		BitMatrix bitMatrix = new BitMatrix(grid.width, grid.height);
		for (int i = 0; i < grid.width; ++i) {
			for (int j = 0; j < grid.height; ++j) {
				int pix = lowPassed.getValue(i, j) & 0xff;
				boolean black = pix <= 128;
				bitMatrix.setBitTo(i, j, black);
			}
		}
		return bitMatrix;
	}

	// ------------------------------------------------------- //
	// Image Grid routines Start //
	// ------------------------------------------------------- //

	private static ByteBitmap averageBlocks(ByteBitmap picture, ObjectBitmap centres, int codewordSize) {
		// Each rounded centre is averaged over a square of side 2*blockSize+1, e.g. codewordSize 5
		// gives a 5x5 window; pixels outside the image count in neither sum nor count.
		int blockSize = codewordSize / 2;
		ByteBitmap res = new ByteBitmap(centres.width, centres.height);
		for (int i = 0; i < centres.width; ++i) {
			for (int j = 0; j < centres.height; ++j) {
				Point2 point = GeometryUtils.toIntPoint(centres.getCell(i, j));
				int count = 0, sum = 0;
				for (int x = point.getX() - blockSize; x <= point.getX() + blockSize; ++x) {
					for (int y = point.getY() - blockSize; y <= point.getY() + blockSize; ++y) {
						if ((x >= 0) && (y >= 0) && (x < picture.width) && (y < picture.height)) {
							++count;
							sum += (int) picture.getValue(x, y) & 0xFF;
						}
					}
				}
				// A window wholly outside the image leaves nothing to average, so all sampling
				// fails.
				if (count == 0)
					return null;
				res.setValue(i, j, (byte) (sum / count));
			}
		}
		return Thresholder.sauvolaThreshold(res);
	}

	private static ObjectBitmap repairBorder(ObjectBitmap matrix) {
		if (matrix == null)
			return null;

		ObjectBitmap result = new ObjectBitmap(matrix);

		// Rings are repaired from the centre outwards and each repair is written into result at
		// once, so outer fits can use inner fills. Height 15 gives centre 7, and ring 7 reaches
		// indices 0 and 14.
		int center = result.height / 2;

		for (int i = 1; i <= result.height / 2; ++i) {
			for (int j = center - i; j <= center + i; ++j) {
				if (result.getCell(j, center - i).isZero()) {
					result.copyCellTo(j, center - i, intersectEdges(result, j, center - i));
					if (result.getCell(j, center - i).isZero())
						return null;
				}
			}
			for (int j = center - i; j <= center + i; ++j) {
				if (result.getCell(j, center + i).isZero()) {
					result.copyCellTo(j, center + i, intersectEdges(result, j, center + i));
					if (result.getCell(j, center + i).isZero())
						return null;
				}
			}
			for (int j = center - i; j <= center + i; ++j) {
				if (result.getCell(center - i, j).isZero()) {
					result.copyCellTo(center - i, j, intersectEdges(result, center - i, j));
					if (result.getCell(center - i, j).isZero())
						return null;
				}
			}
			for (int j = center - i; j <= center + i; ++j) {
				if (result.getCell(center + i, j).isZero()) {
					result.copyCellTo(center + i, j, intersectEdges(result, center + i, j));
					if (result.getCell(center + i, j).isZero())
						return null;
				}
			}
		}
		return result;
	}

	/**
	 * Fits one line through the non-zero cells of row y and one through column x and returns their
	 * crossing; column x is scanned up to cells.width, so the grid must be square. A missing fit
	 * or parallel lines give the zero marker.
	 */
	private static PointF intersectEdges(ObjectBitmap cells, int x, int y) {
		ObjectList<PointF> horizontal = new ObjectList<>();
		for (int i = 0; i < cells.width; ++i) {
			if (!cells.getCell(i, y).isZero())
				horizontal.add(cells.getCell(i, y));
		}

		LineFit horizontalLine = GeometryUtils.bestLine(horizontal);

		ObjectList<PointF> vertical = new ObjectList<>();
		for (int i = 0; i < cells.width; ++i) {
			if (!cells.getCell(x, i).isZero())
				vertical.add(cells.getCell(x, i).copy());
		}
		LineFit verticalLine = GeometryUtils.bestLine(vertical);

		if ((verticalLine != null) && (horizontalLine != null)) {
			PointPair intersection = GeometryUtils.lineIntersection(horizontalLine, verticalLine);
			if (intersection == null)
				return PointF.ZERO.copy();
			return intersection.getPoint();
		} else
			return PointF.ZERO.copy();
	}

	/**
	 * Picks the two lattice rows (s plus multiples of 16) bracketing y, shifted by 16 if one
	 * leaves the grid, and returns the line through column x's cells there. Height 43, s 21: y 30
	 * gives rows 21 and 37; y 2 gives -11 and 5, moved to 5 and 21.
	 */
	private static LineFit horizontalRange(ObjectBitmap matrix, int x, int y, int s) {
		int start = s;
		if (y < s) {
			while (start > y)
				start -= 16;
		} else {
			while (start < y)
				start += 16;
			start -= 16;
		}
		int end = start + 16;

		if (end >= matrix.height) {
			end -= 16;
			start -= 16;
		} else if (start < 0) {
			start += 16;
			end += 16;
		}

		return new LineFit(matrix.getCell(x, start), matrix.getCell(x, end));
	}

	/**
	 * Same bracketing over columns bounded by width, giving the line through row y's cells in the
	 * two reference columns around x.
	 */
	private static LineFit verticalRange(ObjectBitmap matrix, int x, int y, int s) {
		int start = s;
		if (x < s) {
			while (start > x)
				start -= 16;
		} else {
			while (start < x)
				start += 16;
			start -= 16;
		}
		int end = start + 16;

		if (end >= matrix.width) {
			start -= 16;
			end -= 16;
		} else if (start < 0) {
			start += 16;
			end += 16;
		}

		return new LineFit(matrix.getCell(start, y), matrix.getCell(end, y));
	}

	/**
	 * Cells whose row or column matches s modulo 16 are kept as references; every other cell
	 * becomes the crossing of lines through its row's and its column's bracketing reference cells.
	 * Fits read matrix while writes go to result, so rebuilt cells never feed later fits. Parallel
	 * lines or a point outside the picture fail the grid.
	 */
	private static ObjectBitmap verifyBits(ByteBitmap picture, ObjectBitmap matrix) {
		if (matrix == null)
			return null;
		ObjectBitmap result = new ObjectBitmap(matrix);

		int s = matrix.width / 2;
		for (int x = 0; x < matrix.width; ++x) {
			for (int y = 0; y < matrix.height; ++y) {
				if ((s % 16 == x % 16)
						|| (s % 16 == y % 16))
					continue;

				LineFit vertical = verticalRange(matrix, x, y, s);
				LineFit horizontal = horizontalRange(matrix, x, y, s);

				PointPair intersection = GeometryUtils.lineIntersection(vertical, horizontal);
				if (intersection == null)
					return null;

				result.copyCellTo(x, y, intersection.getPoint().copy());

				if (!PixelBounds.contains(picture, GeometryUtils.toIntPoint(result.getCell(x, y))))
					return null;
			}
		}
		return result;
	}

	/**
	 * The mark centre seeds the middle cell and two far points from the mark give starting
	 * directions. The four quadrant passes run in sequence on the previous result, so cells on the
	 * shared centre row and column are averaged; any failed pass aborts.
	 */
	private static ObjectBitmap buildCentredGrid(ByteBitmap picture, Mark alignment, int codewordSize,
			boolean highQuality) {
		ObjectBitmap matrix = new ObjectBitmap(codewordSize, codewordSize);
		matrix.copyCellTo(codewordSize / 2, codewordSize / 2, Point2.toPointF(alignment.getCenter()));

		Segment horizontal = GeometryUtils.offsetCandidates(10000, alignment.getTheta(),
				Point2.toPointF(alignment.getCenter()));
		Segment vertical = GeometryUtils.offsetCandidates(10000, alignment.getLength(),
				Point2.toPointF(alignment.getCenter()));

		// each quadrant gets the start points; propagateGrid mirrors them according to the direction signs
		matrix = propagateGrid(picture, matrix, horizontal.start.copy(), vertical.start.copy(), alignment, 1, 1, highQuality);
		if (matrix == null)
			return null;

		matrix = propagateGrid(picture, matrix, horizontal.start.copy(), vertical.start.copy(), alignment, 1, -1, highQuality);
		if (matrix == null)
			return null;

		matrix = propagateGrid(picture, matrix, horizontal.start.copy(), vertical.start.copy(), alignment, -1, -1, highQuality);
		if (matrix == null)
			return null;

		matrix = propagateGrid(picture, matrix, horizontal.start.copy(), vertical.start.copy(), alignment, -1, 1, highQuality);
		if (matrix == null)
			return null;

		return matrix;
	}

	private static ObjectBitmap propagateGrid(ByteBitmap picture, ObjectBitmap matrix, PointF alignmentLeft, PointF alignmentTop,
			Mark alignment, int left, int top, boolean highpass) {
		if (matrix == null)
			return null;
		// patchSize is the ceiling of (width+1)/32: width 67 gives 68/32 = 2 remainder 4, so 3
		// patches per side.
		int patchSize = (matrix.width + 1) / 32;
		if ((matrix.width + 1) % 32 != 0)
			++patchSize;
		int s = matrix.width / 2;
		ObjectBitmap result = new ObjectBitmap(matrix);

		// Mirroring a reference point through the mark centre flips its direction toward the
		// quadrant being filled.
		if (left < 0)
			alignmentLeft = reflectPoint(alignmentLeft, Point2.toPointF(alignment.getCenter()));
		if (top > 0)
			alignmentTop = reflectPoint(alignmentTop, Point2.toPointF(alignment.getCenter()));

		for (int j = 1; j <= patchSize; ++j) {
			for (int i = 1; i <= patchSize; ++i) {
				// Patch (i,j) starts from the cell 16*(i-1) columns and 16*(j-1) rows from the
				// centre in the quadrant's direction; for the first patch this is the seeded
				// centre.
				PointF nextRoot = result.getCell(s + (i - 1) * 16 * left, s + (j - 1) * 16 * top).copy();

				double angleLeft, angleTop;

				// The row direction is the angle of a line fitted to the 16-cell row edge of the
				// preceding patch, or of the patch before it vertically when i is 1; the very
				// first patch uses the mark centre and reference point. The column direction is
				// chosen the same way.
				if (i != 1) {
					angleLeft = averageSpan(result, (i - 1) * 16, (j - 1) * 16, -16, 0, left, top, s, true);
				} else if (j != 1) {
					angleLeft = averageSpan(result, (i - 1) * 16, (j - 1) * 16, 0, -16, left, top, s, true);
				} else {
					LineFit line = new LineFit(Point2.toPointF(alignment.getCenter()), alignmentLeft);
					angleLeft = line.getAngle();
				}

				if (j != 1) {
					angleTop = averageSpan(result, (i - 1) * 16, (j - 1) * 16, 0, -16, left, top, s, false);
				} else if (i != 1) {
					angleTop = averageSpan(result, (i - 1) * 16, (j - 1) * 16, -16, 0, left, top, s, false);
				} else {
					LineFit line = new LineFit(Point2.toPointF(alignment.getCenter()), alignmentTop);
					angleTop = line.getAngle();
				}

				int countHorizontal = MathHelper.mod(16, s - (i - 1) * 16);
				PointF lineBegin = GeometryUtils.offsetPoint(angleLeft, 10000.0, nextRoot, alignmentLeft, true);
				ObjectList<PointF> horizontal = AztecReader.sampleSteps(picture, nextRoot, lineBegin, angleLeft, angleTop, alignment.getWidth(),
						alignment.getHeight(), countHorizontal, highpass);
				if (horizontal == null)
					return null;
				// Point d lands d+1 cells from the root in the quadrant's direction and is
				// averaged via midpoint2 with any value another pass already set.
				for (int d = 0; d < horizontal.size(); ++d) {
					int xPos = s + (i - 1) * 16 * left + (d + 1) * left;
					int yPos = s + (j - 1) * 16 * top;
					if (result.getCell(xPos, yPos).isZero())
						result.copyCellTo(xPos, yPos, horizontal.get(d).copy());
					else
						result.copyCellTo(xPos, yPos, GeometryUtils.midpoint2(horizontal.get(d), result.getCell(xPos, yPos)));
				}

				int countVertical = MathHelper.mod(16, s - (j - 1) * 16);
				lineBegin = GeometryUtils.offsetPoint(angleTop, 10000.0, nextRoot, alignmentTop, true);
				ObjectList<PointF> vertical = AztecReader.sampleSteps(picture, nextRoot, lineBegin, angleTop, angleLeft,
						alignment.getHeight(), alignment.getWidth(), countVertical, highpass);
				if (vertical == null)
					return null;
				for (int d = 0; d < vertical.size(); ++d) {
					int xPos = s + (i - 1) * 16 * left;
					int yPos = s + (j - 1) * 16 * top + (d + 1) * top;
					if (result.getCell(xPos, yPos).isZero())
						result.copyCellTo(xPos, yPos, vertical.get(d).copy());
					else
						result.copyCellTo(xPos, yPos, GeometryUtils.midpoint2(vertical.get(d), result.getCell(xPos, yPos)));
				}
			}
		}
		return result;
	}

	// mirrors origin through reference
	private static PointF reflectPoint(PointF origin, PointF reference) {
		PointF result = new PointF();
		// For origin (3,4) and reference (5,5) the result is (7,6).
		result.setX(2 * reference.getX() - origin.getX());
		result.setY(2 * reference.getY() - origin.getY());
		return result;
	}

	/**
	 * Shifts the start by (ix, iy), collects 16 consecutive cells along a row or column, mapping
	 * each quadrant-relative index to index*step + s, and returns the angle of their best-fit
	 * line; ix of -16 reads the previous patch's edge.
	 */
	private static double averageSpan(ObjectBitmap matrix, int x, int y, 
			int ix, int iy, int stepX, int stepY, int s, boolean horizontal) {
		ObjectList<PointF> points = new ObjectList<>();
		x += ix;
		y += iy;

		if (horizontal) {
			for (int d = 0; d < 16; ++d) {
				points.add(matrix.getCell((x + d) * stepX + s, y * stepY + s).copy());
			}
		}else{
			for (int d = 0; d < 16; ++d) {
				points.add(matrix.getCell(x * stepX + s, (y + d) * stepY + s).copy());
			}
		}

		LineFit line = GeometryUtils.bestLine(points);
		return line.getAngle();
	}
	private static ObjectBitmap refineAlignment(ByteBitmap picture, ObjectBitmap matrix, boolean compact, boolean highpass) {
		if (matrix == null) return null;

		ObjectBitmap result = new ObjectBitmap(matrix);

		// deltaInt is the side of the centred core taken as placed; layerWidth cells remain on
		// each side, e.g. width 27 with a 9-cell core leaves 9.
		int deltaInt;
		if (compact)
			deltaInt = 9;
		else
			deltaInt = 13;

		int layerWidth = (matrix.width - deltaInt) / 2;
		int s = result.width / 2;

		for (int i = s - deltaInt / 2; i <= s + deltaInt / 2; ++i) {
			ObjectList<PointF> vertical = new ObjectList<>();
			for (int j = s - deltaInt / 2; j <= s + deltaInt / 2; ++j) {
				vertical.add(result.getCell(i, j).copy());
			}

			refinePointList(picture, vertical, layerWidth, highpass);
			for (int j = 0; j < vertical.size(); ++j) {
				// The extended list is written back from index 0, so it must hold exactly deltaInt
				// + 2*layerWidth = width cells, which needs width - deltaInt to be even; e.g. 9 +
				// 2*9 = 27.
				result.copyCellTo(i, j, vertical.get(j).copy());
			}
		}

		for (int j = s - deltaInt / 2; j <= s + deltaInt / 2; ++j) {
			ObjectList<PointF> horizontal = new ObjectList<>();
			for (int i = s - deltaInt / 2; i <= s + deltaInt / 2; ++i) {
				horizontal.add(result.getCell(i, j).copy());
			}

			refinePointList(picture, horizontal, layerWidth, highpass);
			for (int i = 0; i < horizontal.size(); ++i) {
				result.copyCellTo(i, j, horizontal.get(i).copy());
			}
		}

		return result;
	}

	/**
	 * The list is turned so its last point is nearer segment.start, extended toward segment.start,
	 * reversed and extended toward segment.end; both branches end in input order with layerWidth
	 * new points at each end.
	 */
	private static void refinePointList(ByteBitmap picture, ObjectList<PointF> list, int layerWidth, boolean highpass) {

		boolean reverse = false;

		LineFit line = GeometryUtils.bestLine(list);
		Segment segment = GeometryUtils.offsetCandidates(10000.0, line, list.get(list.size() / 2));
		if (GeometryUtils.distance(segment.start, list.get(list.size() - 1)) > GeometryUtils.distance(segment.end, list.get(list.size() - 1))) {
			list.reverse();
			reverse = true;
		}

		extendPoints(picture, list, segment.start.copy(), list.size() + layerWidth, highpass);
		list.reverse();
		extendPoints(picture, list, segment.end.copy(), list.size() + layerWidth, highpass);

		if (!reverse) list.reverse();
	}

	private static void extendPoints(ByteBitmap picture,
			ObjectList<PointF> points, PointF divergencePoint, int newLength, boolean highpass) {
		// Each step is the mean spacing so far, first-to-last distance over count-1, e.g. 9 points
		// spanning 16 pixels give 2, so at least two points are needed. The guess moves from the
		// last point along the fitted line toward divergencePoint and is snapped by
		// refinePointParams.
		for (int i = points.size(); i < newLength; ++i) {
			LineFit line = GeometryUtils.bestLine(points);
			double step = GeometryUtils.distance(points.get(i - 1), points.get(0)) / (i - 1);
			double theta = line.getAngle();
			PointF aproxNext = GeometryUtils.offsetPoint(theta, step, points.get(i - 1), divergencePoint, true);
			points.add(AztecReader.refinePointParams(picture, aproxNext, theta,
					GeometryUtils.normalizeAngle(theta), step, step, false, highpass).copy());
		}
	}

	// ------------------------------------------------------- //
	// Image Grid routines End //
	// ------------------------------------------------------- //
}
