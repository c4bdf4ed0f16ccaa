package com.aspose.omr.imageops;

import com.aspose.omr.System.DoubleComparer;
import com.aspose.omr.System.MathHelper;
import com.aspose.omr.bitmap.PointF;
import com.aspose.omr.bitmap.Size;
import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.binarize2.GeometryUtils;
import com.aspose.omr.binarize2.ImageWarp;
import com.aspose.omr.binarize2.QuadDoubles;
import com.aspose.omr.binarize2.QuadPoints;
import com.aspose.omr.binarize2.Thresholder;
import com.aspose.omr.budget.CancelCheck;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.datamatrix.LineModel;
import com.aspose.omr.decoder.SymbolSize;
import com.aspose.omr.isbn.Pair;
import com.aspose.omr.markdetect.MarkTemplate;

import java.util.Comparator;

/**
 * Candidate cell grid generation and validation.
 *
 * <p>Generates {@link GridSpec} candidates for different symbol sizes and scales,
 * removes duplicates, and extracts cell images from quads at the chosen cell dimensions.
 */
public class CellGrid {

	/**
	 * Computes a zoom-scale value for the given quad and reference spec, clamped to [2, 5].
	 *
	 * @param quad pixel-coordinate quad.
	 * @param ref  reference cell spec.
	 * @return zoom-scale value.
	 */
	public static double computeCellScale(QuadPoints quad, GridSpec ref) {
		// The +1 turns a corner-to-corner distance into a pixel count that includes both end
		// pixels. For example, corners 9 apart give 10.
		double edgeX = GeometryUtils.distance(quad.bottomLeft.copy(), quad.bottomRight.copy()) + 1;
		double edgeY = GeometryUtils.distance(quad.bottomLeft.copy(), quad.topLeft.copy()) + 1;
		double refX = ref.scaleX;
		double refY = ref.scaleY;
		// Edge length over reference cell size gives the cell count along that edge.
		double ratioX = edgeX / refX;
		double ratioY = edgeY / refY;

		return computeZoom(ratioY, ratioX);
	}


	private static double computeZoom(double ratioY, double ratioX) {
		// The larger of the two cells-per-edge ratios is divided by 7 and clamped to [2, 5]. For
		// example, 21 gives 3, 70 gives 10 and is clamped to 5, and 7 gives 1 and is raised to 2.
		// Only the maximum matters, so the argument order does not change the result.
		return MathHelper.max(2.0, MathHelper.min(5.0, MathHelper.max(ratioY, ratioX) / 7.0));
	}

	/**
	 * Checks whether a grid spec is a valid cell by testing scale balance and
	 * identifying a known mark layout.
	 *
	 * @param cellWidth candidate grid spec.
	 * @return {@code true} if the cell spec passes all structural checks.
	 */
	public static boolean isValidCell(GridSpec cellWidth) {
		double minRatio = 0.9;
		double maxRatio = 1.7;
		// A null spec is rejected by returning false, never by throwing.
		if (cellWidth != null) {
			boolean notTooThin = !(cellWidth.scaleX < minRatio) && !(cellWidth.scaleY < minRatio);
			// The spec is rejected when either scale exceeds the other by more than 1.7x. For
			// example, 1.8 and 1.0 fail, while 1.5 and 1.0 pass.
			boolean notTooWide = !(cellWidth.scaleX / cellWidth.scaleY > maxRatio) && !(cellWidth.scaleY / cellWidth.scaleX > maxRatio);
			if (notTooThin & notTooWide) {
				return null != MarkTemplate.fromCoordinates(cellWidth.cellHeight, cellWidth.cellWidth);
			}
		}
		return false;
	}

	/**
	 * Checks whether a grid spec matches any known symbol size.
	 *
	 * @param cellWidth candidate grid spec.
	 * @return {@code true} if a matching symbol size is found.
	 */
	public static boolean hasCellMatch(GridSpec cellWidth) {
		// There is no null check here, so the spec must be non-null.
		return null != SymbolSize.forSize(cellWidth.cellHeight, cellWidth.cellWidth);
	}

	/**
	 * Generates candidate cell specs from the line model at the given zoom scale using the
	 * symbol-size lattice, removes duplicates, and sorts by match quality.
	 *
	 * @param line       line model.
	 * @param withMarks  if {@code true}, also try the minimum, maximum and mean of the two scales.
	 * @param zoomScale  zoom factor passed to the lattice lookup.
	 * @return sorted list of grid specs.
	 */
	public static ObjectList<GridSpec> generateCells(LineModel line, boolean withMarks, double zoomScale) {

		double siA = line.scaleX;
		double siB = line.scaleY;
		// The origin–endB and origin–endA edges match the bottom and left edges that
		// extractCellImage sets up.
		double dB = GeometryUtils.distance(line.origin, line.endB) + 1;
		double dA = GeometryUtils.distance(line.origin, line.endA) + 1;

		ObjectList<Pair<GridSpec, Double>> allCells = new ObjectList<Pair<GridSpec, Double>>();
		allCells.addAll(collectLatticeCells(siA, siB, dB, dA, zoomScale));
		// The extra passes use square cells. For example, scales 3 and 5 also try 3/3, 5/5 and
		// 4/4.
		if (withMarks) {
			allCells.addAll(collectLatticeCells(MathHelper.min(siA, siB), MathHelper.min(siA, siB), dB, dA, zoomScale));
			allCells.addAll(collectLatticeCells(MathHelper.max(siA, siB), MathHelper.max(siA, siB), dB, dA, zoomScale));
			allCells.addAll(collectLatticeCells((siA + siB) / 2, (siA + siB) / 2, dB, dA, zoomScale));
		}
		ObjectList<GridSpec> result = new ObjectList<GridSpec>();
		// Deduplication runs before sorting and keeps the first occurrence. A count pair found by
		// the unequal-scale pass therefore keeps that pass's score.
		ObjectList<Pair<GridSpec, Double>> filtered = removeDuplicateCells(allCells);
		Comparator<Pair<GridSpec, Double>> pairByValueComparer = new ValueComparator();
		filtered.sort(pairByValueComparer);
		for (int i = 0; i < filtered.size(); i++) result.add(filtered.get(i).first);
		return result;
	}

	/**
	 * Same inputs as generateCells, but candidates come from the mark-template lattice through
	 * generateCellsAt.
	 */
	public static ObjectList<GridSpec> generateCellsWithZoom(LineModel line, boolean withMarks, double zoomScale) {

		double siA = line.scaleX;
		double siB = line.scaleY;
		double dB = GeometryUtils.distance(line.origin, line.endB) + 1;
		double dA = GeometryUtils.distance(line.origin, line.endA) + 1;

		return generateCellsAt(siA, siB, dB, dA, withMarks, zoomScale);
	}

	/**
	 * Generates cell candidates using the measured quad dimensions, with the zoom scale
	 * derived from the quad and the seed cell.
	 *
	 * @param quad      quad whose edges give the dimensions.
	 * @param seedCell  reference cell spec.
	 * @param withMarks if {@code true}, also try the minimum, maximum and mean of the two scales.
	 * @return sorted list of grid specs.
	 */
	public static ObjectList<GridSpec> generateCellsFromRegion(QuadPoints quad, GridSpec seedCell, boolean withMarks) {

		double dB = GeometryUtils.distance(quad.bottomLeft, quad.bottomRight) + 1;
		double dA = GeometryUtils.distance(quad.topLeft, quad.bottomLeft) + 1;
		double ratioX = dA / seedCell.scaleY;
		// The seed cell's scales serve as the reference here, not measured line scales.
		double ratioY = dB / seedCell.scaleX;
		double zoomScale = computeZoom(ratioX, ratioY);
		return generateCellsAt(seedCell.scaleX, seedCell.scaleY, dB, dA, withMarks, zoomScale);
	}

	/**
	 * Cell generation from the mark-template lattice, shared by {@link #generateCellsWithZoom} and
	 * {@link #generateCellsFromRegion}.
	 */
	public static ObjectList<GridSpec> generateCellsAt(double siA, double siB, double dB, double dA,
													   boolean withMarks, double zoomScale) {
		ObjectList<Pair<GridSpec, Double>> allCells = new ObjectList<Pair<GridSpec, Double>>();
		allCells.addAll(collectLatticeCellsFrom(siA, siB, dB, dA, zoomScale));
		if (withMarks) {
			allCells.addAll(collectLatticeCellsFrom(MathHelper.min(siA, siB), MathHelper.min(siA, siB), dB, dA, zoomScale));
			allCells.addAll(collectLatticeCellsFrom(MathHelper.max(siA, siB), MathHelper.max(siA, siB), dB, dA, zoomScale));
			allCells.addAll(collectLatticeCellsFrom((siA + siB) / 2, (siA + siB) / 2, dB, dA, zoomScale));
		}

		ObjectList<GridSpec> result = new ObjectList<GridSpec>();
		ObjectList<Pair<GridSpec, Double>> filtered = removeDuplicateCells(allCells);
		Comparator<Pair<GridSpec, Double>> pairByValueComparer = new ValueComparator();
		filtered.sort(pairByValueComparer);
		for (int i = 0; i < filtered.size(); i++) result.add(filtered.get(i).first);
		return result;
	}

	private static class ValueComparator implements Comparator<Pair<GridSpec, Double>> {

		@Override
		public int compare(Pair<GridSpec, Double> x, Pair<GridSpec, Double> y) {
			return DoubleComparer.compare(x.second.doubleValue(), y.second.doubleValue());
		}
	}

	/**
	 * Removes entries with duplicate (cellWidth, cellHeight) pairs from the candidate list.
	 *
	 * @param lattice candidate pairs to deduplicate.
	 * @return deduplicated list.
	 */
	protected static ObjectList<Pair<GridSpec, Double>> removeDuplicateCells(
			ObjectList<Pair<GridSpec, Double>> lattice) {
		ObjectList<Pair<GridSpec, Double>> filtered = new ObjectList<Pair<GridSpec, Double>>();
		for (int i = 0; i < lattice.size(); i++) {
			Pair<GridSpec, Double> pair = lattice.get(i);
			boolean duplicate = false;
			for (int j = 0; j < filtered.size(); j++) {
				Pair<GridSpec, Double> other = filtered.get(j);
				// Only the cell counts are compared, so candidates with equal counts but different
				// scales are treated as duplicates. The cost is quadratic in the list size.
				if (pair.first.cellWidth == other.first.cellWidth && pair.first.cellHeight == other.first.cellHeight) {
					duplicate = true;
					break;
				}
			}
			if (!duplicate) filtered.add(pair);
		}
		return filtered;
	}

	/**
	 * Collects candidate cell specs from the symbol-size lattice for the given reference size.
	 */
	protected static ObjectList<Pair<GridSpec, Double>> collectLatticeCells(double refCellWidth,
																			double refCellHeight, double zoomedWidth, double zoomedHeight, double zoomScale) {
		ObjectList<Pair<GridSpec, Double>> lattice = new ObjectList<Pair<GridSpec, Double>>();
		// The lattice lookup receives cell counts. For example, a 100-pixel edge over a 5-pixel
		// reference cell gives 20.
		ObjectList<Pair<SymbolSize, Double>> hints = SymbolSize.allWithin(zoomedHeight / refCellHeight,
				zoomedWidth / refCellWidth, zoomScale);
		for (int i = 0; i < hints.size(); i++) {
			Pair<SymbolSize, Double> hint = hints.get(i);
			int fillX = hint.first.width;
			int fillY = hint.first.height;
			GridSpec candidate = new GridSpec(
					zoomedWidth / fillX, zoomedHeight / fillY, fillX, fillY);
			lattice.add(new Pair<GridSpec, Double>(candidate, hint.second));
		}
		return lattice;
	}

	/**
	 * Collects candidate cell specs from a mark-template lattice.
	 */
	protected static ObjectList<Pair<GridSpec, Double>> collectLatticeCellsFrom(double refCellWidth,
																				double refCellHeight, double zoomedWidth, double zoomedHeight, double zoomScale) {
		ObjectList<Pair<GridSpec, Double>> lattice = new ObjectList<Pair<GridSpec, Double>>();
		ObjectList<Pair<MarkTemplate, Double>> hints = MarkTemplate.allNear(zoomedHeight / refCellHeight,
				zoomedWidth / refCellWidth, zoomScale);
		for (int i = 0; i < hints.size(); i++) {
			Pair<MarkTemplate, Double> hint = hints.get(i);
			int fillX = hint.first.getHeight();
			int fillY = hint.first.getWidth();
			GridSpec candidate = new GridSpec(
					zoomedWidth / fillX, zoomedHeight / fillY, fillX, fillY);
			lattice.add(new Pair<GridSpec, Double>(candidate, hint.second));
		}
		return lattice;
	}

	/**
	 * Extracts the cell image from a quad at the given grid spec, optionally using
	 * bilinear interpolation, and thresholds it (Sauvola).
	 *
	 * @param quad     pixel-coordinate quad defining the cell corners.
	 * @param bitmap   source grayscale bitmap.
	 * @param cell     cell spec with target pixel dimensions.
	 * @param bilinear if {@code true}, use bilinear interpolation.
	 * @return tile context with the extracted and binarized image.
	 */
	public static TileContext extractCellImage(QuadDoubles quad, ByteBitmap bitmap, GridSpec cell,
			boolean bilinear, CancelCheck cancel) {
		// The output size is scale times count, rounded. For example, 4.6 x 10 gives 46 pixels.
		int width = (int) MathHelper.round(cell.scaleX * cell.cellWidth);
		int height = (int) MathHelper.round(cell.scaleY * cell.cellHeight);
		ByteBitmap warped = null;
		if (bilinear)
			warped = ImageWarp.unwarpQuadBilinear(bitmap, new Size(width, height), quad, (byte) -1);
		else
			warped = ImageWarp.unwarpQuad(bitmap, new Size(width, height), quad, (byte) -1);
		ByteBitmap bintp = Thresholder.sauvolaThreshold(warped, cancel);
		LineModel line = new LineModel();
		// The corners are in tile pixels with y growing downward: origin is bottom-left, endA
		// top-left, endB bottom-right and pivot top-right.
		line.endB = new PointF(bintp.width - 1, bintp.height - 1);
		line.origin = new PointF(0, bintp.height - 1);
		line.endA = new PointF(0, 0);
		line.pivot = new PointF(bintp.width - 1, 0);
		// The quad keeps the corners in source-image coordinates, while the points above are in
		// tile coordinates.
		line.quad = new QuadPoints(quad);

		// Both the unthresholded warp and its binarized form are kept in the tile.
		return new TileContext(new GridSpec(cell), warped, bintp, line);
	}
}
