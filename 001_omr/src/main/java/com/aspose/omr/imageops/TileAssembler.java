/*
 * Turns a tile context into one output bitmap by walking the two-dimensional cells array of its
 * LineModel. Each cell's quadrilateral is processed and the result is copied into the output at
 * that cell's pixel offset, with the first array index stepping along x and the second along y.
 * assembleTiles interpolates each quad, and stitchTiles builds a seam-adjusted point map per quad.
 * The two render methods cut out a cell image and reduce it to one byte per detected grid cell.
 * That reduction finds a border-trimmed range, splits it into runs or gradient-peak segments,
 * pairs row and column segments into rectangles and samples each rectangle.
 */
package com.aspose.omr.imageops;

import com.aspose.omr.System.ArrayBase;
import com.aspose.omr.System.MathHelper;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.bitmap.PointF;
import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.bitmap4.ColorGrid;
import com.aspose.omr.bitmap4.ObjectBitmap;
import com.aspose.omr.binarize2.BitmapUtils;
import com.aspose.omr.binarize2.HistogramUtils;
import com.aspose.omr.binarize2.QuadDoubles;
import com.aspose.omr.binarize2.QuadPoints;
import com.aspose.omr.binarize2.Thresholder;
import com.aspose.omr.budget.CancelCheck;
import com.aspose.omr.codewords.CodewordBuffer;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.datamatrix.LineMerger;
import com.aspose.omr.isbn.Pair;

import java.util.Arrays;

public class TileAssembler {
	/**
	 * Output size comes from tile.geometry, and each tile gets an equal share: width divided by
	 * the first array dimension, height by the second. The quad at [row][col] lands at x =
	 * tileWidth * row, y = tileHeight * col. model needs at least one row, since model[0] is read
	 * before any loop.
	 */
	public static ObjectBitmap assembleTiles(TileContext tile) {
		QuadDoubles[][] model = tile.labels.cells;
		ObjectBitmap stitched = new ObjectBitmap(tile.geometry.cellWidth, tile.geometry.cellHeight);
		int tileHeight = tile.geometry.cellHeight / model[0].length;
		// Integer division drops remainders: a width of 100 over 3 quads gives tiles 33 wide
		// placed at x 0, 33 and 66, so column 99 is never written by this loop.
		int tileWidth = tile.geometry.cellWidth / model.length;
		for (int row = 0; row < tile.labels.cells.length; row++) {
			for (int col = 0; col < model[0].length; col++) {
				BitmapUtils.copyPointRegion(
					com.aspose.omr.interpolation.Interpolator.interpolate(model[row][col], tileHeight, tileWidth, 5.0D, 0.0D, 0.0D),
					stitched, tileWidth * row, tileHeight * col
				);
			}
		}
		return stitched;
	}
	/**
	 * Builds a cellWidth-by-cellHeight map of sample points inside a quad. Rows are evenly spaced
	 * between the top-right and bottom-right y, and columns between the top-left and top-right x.
	 * Each interior row and column is then nudged by at most one pixel toward stronger contrast in
	 * image.
	 */
	public static ObjectBitmap buildSeamMap(ByteBitmap image, QuadPoints quad, GridSpec spec, CancelCheck cancel) {
		ObjectBitmap seams = new ObjectBitmap(spec.cellWidth, spec.cellHeight);
		int rowStart = quad.topRight.getY();
		int rowEnd = quad.bottomRight.getY();
		int colStart = quad.topLeft.getX();
		int colEnd = quad.topRight.getX();
		CodewordBuffer rowOffsets = new CodewordBuffer();
		// Each offset is the centre of its band, rounded by adding 0.5 before the int cast: from y
		// 10 to 30 with cellHeight 4 each band is 5 pixels and the offsets are 13, 18, 23 and 28.
		while (rowOffsets.size() < spec.cellHeight)
			rowOffsets.addItem(
				rowStart + (int)((
					1.0F * (rowEnd - rowStart) * (0.5F + rowOffsets.size()) / spec.cellHeight) + 0.5F)
			);
		CodewordBuffer colOffsets = new CodewordBuffer();
		while (colOffsets.size() < spec.cellWidth)
			colOffsets.addItem(
				colStart + (int)((
					1.0F * (colEnd - colStart) * (0.5F + colOffsets.size()) / spec.cellWidth) + 0.5F)
			);
		// Rows are adjusted first and the adjusted rows become the sample lines for the column
		// pass, so swapping the two calls changes the columns; checkCancelled(true) runs before
		// each pass.
		cancel.checkCancelled(true);
		CodewordBuffer rows = adjustHorizontalSeams(image, rowOffsets, colOffsets);
		cancel.checkCancelled(true);
		CodewordBuffer cols = adjustVerticalSeams(image, rows, colOffsets);
		// Cell (col, row) receives the adjusted column position as x and the adjusted row position
		// as y.
		for (int col = 0; col < cols.size(); col++) {
			for (int row = 0; row < rows.size(); row++)
				seams.copyCellTo(col, row,
						new PointF(cols.getItem(col).intValue(),
								rows.getItem(row).intValue()));
		}
		return seams;
	}
	/**
	 * Uses the same tile sizes and offsets as assembleTiles, but each quad becomes a seam map from
	 * buildSeamMap over tile.image. The seam map is sized to one tile with 5.0 for both scales,
	 * and the cancel check is passed through to each map. Columns form the outer loop here.
	 */
	public static ObjectBitmap stitchTiles(TileContext tile, CancelCheck cancel) {
		QuadDoubles[][] model = tile.labels.cells;
		ObjectBitmap stitched = new ObjectBitmap(tile.geometry.cellWidth, tile.geometry.cellHeight);
		int tileWidth = tile.geometry.cellWidth / model.length;
		int tileHeight = tile.geometry.cellHeight / model[0].length;
		for (int col = 0; col < model[0].length; col++) {
			for (int row = 0; row < model.length; row++) {
				BitmapUtils.copyPointRegion(
						buildSeamMap(tile.image, new QuadPoints(model[row][col]),
							new GridSpec(5.0D, 5.0D, tileWidth, tileHeight), cancel),
						stitched, tileWidth * row, tileHeight * col);
			}
		}
		return stitched;
	}
	/**
	 * Extracts each quad's cell image with CellGrid.extractCellImage into a tile-sized context,
	 * then reduces it with renderGridImageFiltered, which works from the gradients of that
	 * context's mask. The one tileSpec object is passed to every extraction.
	 */
	public static ByteBitmap renderTiles(TileContext tile, int lineThickness, CancelCheck cancel) {
		QuadDoubles[][] model = tile.labels.cells;
		ByteBitmap rendered = new ByteBitmap(tile.geometry.cellWidth, tile.geometry.cellHeight);
		GridSpec tileSpec = new GridSpec(5.0D, 5.0D, 
			(tile.geometry.cellWidth / model.length),
			(tile.geometry.cellHeight / model[0].length));
		for (int row = 0; row < model.length; row++) {
			for (int col = 0; col < model[0].length; col++) {
				TileContext gridTile = 
					CellGrid.extractCellImage(model[row][col], tile.image, tileSpec, true, cancel);
				ByteBitmap tileImage = renderGridImageFiltered(gridTile, lineThickness);
				BitmapUtils.copyByteRegion(tileImage, rendered,
						row * tileSpec.cellWidth, col * tileSpec.cellHeight);
			}
		}
		return rendered;
	}
	/**
	 * Differs from renderTiles only in how each extracted cell is reduced: its image is first
	 * replaced by an Otsu-binarized version, then handed to the run-based renderGridImage, whose
	 * transitions come from pixel counts along short line segments.
	 */
	public static ByteBitmap renderTilesFiltered(TileContext tile, int lineThickness, CancelCheck cancel) {
		QuadDoubles[][] model = tile.labels.cells;
		ByteBitmap rendered = new ByteBitmap(tile.geometry.cellWidth, tile.geometry.cellHeight);
		GridSpec tileSpec = new GridSpec(5.0D, 5.0D,
			(tile.geometry.cellWidth / model.length),
			(tile.geometry.cellHeight / model[0].length));
		for (int row = 0; row < model.length; row++) {
			for (int col = 0; col < model[0].length; col++) {
				TileContext gridTile = 
					CellGrid.extractCellImage(model[row][col], tile.image, tileSpec, true, cancel);
				gridTile.image = Thresholder.otsuBinarize(gridTile.image);
				ByteBitmap tileImage = renderGridImage(gridTile, lineThickness);
				BitmapUtils.copyByteRegion(tileImage, rendered,
						row * tileSpec.cellWidth, col * tileSpec.cellHeight);
			}
		}
		return rendered;
	}
	/**
	 * Trims the tile with findRowRange and findColumnRange, then detects row runs by scanning down
	 * the column at the right end of the column range. Column runs come from scanning across the
	 * row at the top of the row range. Each pairing of a row run with a column run becomes a
	 * rectangle that applyMask reduces to one output pixel, so the result is column-runs wide by
	 * row-runs tall.
	 */
	public static ByteBitmap renderGridImage(TileContext grid, int lineThickness) {
		Pair<Integer, Integer> rowRange = findRowRange(grid, 0.75D);
		Pair<Integer, Integer> colRange = findColumnRange(grid, 0.75D);
		ObjectList rows = findRuns(grid.image, rowRange, 
				colRange.second.intValue(), grid.geometry.scaleY, true);
		ObjectList cols = findRuns(grid.image, colRange,
				rowRange.first.intValue(), grid.geometry.scaleX, false);
		ColorGrid mask = buildPairMatrix(rows, cols);
		return applyMask(mask, grid.image, lineThickness);
	}
	/**
	 * Finds row and column boundaries as peaks in the gradients of labels.mask: peaks are thinned
	 * and thresholded by filterPeaks, then findSegments cuts the full index range of each gradient
	 * at the surviving peaks.
	 */
	public static ByteBitmap renderGridImageFiltered(TileContext labels, int lineThickness) {
		int[] rowGradient = HistogramUtils.verticalGradient(labels.mask);
		int[] colGradient = HistogramUtils.horizontalGradient(labels.mask);
		Pair<Integer, Integer> rowRange = findRowRange(labels, 0.75D);
		Pair<Integer, Integer> colRange = findColumnRange(labels, 0.75D);
		// The count passed to filterPeaks is the geometry's height for rows and width for columns,
		// and 0.4 puts the threshold at 40% of the median of that many largest values.
		int[] rowProfile = 
			filterPeaks(rowGradient, labels.geometry.cellHeight, labels.geometry.scaleY, 0.4D);
		int[] colProfile = 
			filterPeaks(colGradient, labels.geometry.cellWidth, labels.geometry.scaleX, 0.4D);
		// A segment shorter than half the scale is not closed at a peak, and a segment of twice
		// the scale or more is split in two; with scaleY 6 that means a minimum of 3 and a split
		// at 12.
		ObjectList rows = findSegments(rowProfile,
			new Pair(Integer.valueOf(0), Integer.valueOf(rowGradient.length - 1)),
				(int)MathHelper.round(labels.geometry.scaleY / 2.0D),
					(int)MathHelper.round(labels.geometry.scaleY));
		ObjectList cols = findSegments(colProfile,
			new Pair(Integer.valueOf(0), Integer.valueOf(colGradient.length - 1)),
				(int)MathHelper.round(labels.geometry.scaleX / 2.0D),
					(int)MathHelper.round(labels.geometry.scaleX));
		ColorGrid mask = buildPairMatrix(rows, cols);
		return applyMask(mask, labels.image, lineThickness);
	}
	/**
	 * Walks point from range.first + offset to range.second and counts pixels on a segment offset
	 * pixels long at each point. The segment runs leftward from x = fixed for vertical scans and
	 * downward from y = fixed otherwise. Each change in classification opens a new run, stored as
	 * start in x and length in y. offset is round(scale * 0.6), e.g. 3 for a scale of 5, and the
	 * first run is seeded at range.first.
	 */
	private static ObjectList<com.aspose.omr.geometry5.Point2> findRuns(ByteBitmap image, Pair<Integer, Integer> range, int fixed, double scale, boolean vertical) {
		int offset = (int)MathHelper.round(scale * 0.6D);
		ObjectList<com.aspose.omr.geometry5.Point2> runs = new ObjectList<com.aspose.omr.geometry5.Point2>();
		// The expected state starts opposite for the two directions: a vertical scan toggles first
		// on a point whose flag is false, a horizontal scan on one whose flag is true.
		boolean white = (!vertical);
		runs.add(new com.aspose.omr.geometry5.Point2(range.first.intValue(), 0));
		for (int point = range.first.intValue() + offset; point <= range.second.intValue(); point++) {
			Pair result = LineMerger.countBinaryPixels(vertical ?
				new Point2(fixed, point) : new Point2(point, fixed), 
				vertical ? 
				new Point2(fixed - offset + 1, point) : new Point2(point, fixed + offset - 1), image);
			int total = ((Integer)result.first).intValue() + ((Integer)result.second).intValue();
			// The flag is set when the first count is under 35% of the total, e.g. 3 of 10. A
			// total of zero gives NaN under double division, which fails the comparison and leaves
			// the flag false instead of throwing.
			boolean isWhite = ((double)((Integer)result.first).intValue() / total < 0.35D);
			// On a toggle the previous run's length is filled in from the new start, so the list
			// grows by one entry per transition.
			if ((isWhite && white) || (!isWhite && !white)) {
				runs.add(new com.aspose.omr.geometry5.Point2(point, 0));
				runs.get(runs.size() - 2).y = 
					runs.get(runs.size() - 1).x - runs.get(runs.size() - 2).x;
				white = !white;
			} 
		} 
		// The last run, which is the seed run when no toggle occurred, ends at range.second.
		runs.get(runs.size() - 1).y = 
			range.second.intValue() - runs.get(runs.size() - 1).x;
		return runs;
	}
	/**
	 * Scans labels.mask, limited to margin = min(labels.image.height - 1, round(scaleY) + 1) rows
	 * from each edge. The top scan stops at the first row whose first-count ratio lies within
	 * [border/2, 1 - border/2], which is [0.375, 0.625] for 0.75. If no row qualifies, rowStart
	 * ends at margin. max(1, ...) keeps an empty row from dividing by zero.
	 */
	protected static Pair<Integer, Integer> findRowRange(TileContext labels, double border) {
		int rowStart = 0;
		int rowEnd = labels.mask.height - 1;
		int margin = MathHelper.min(labels.image.height - 1,
				(int)MathHelper.round(labels.geometry.scaleY) + 1);
		ByteBitmap image = labels.mask;
		for (int row = 0; row <= margin; row++) {
			rowStart = row;
			Pair result = LineMerger.countBinaryPixels(new com.aspose.omr.bitmap.Point2(0, row),
					new com.aspose.omr.bitmap.Point2(image.width - 1, row), image);
			double ratio = (double)((Integer)result.first).intValue() / MathHelper.max(1,
					((Integer)result.first).intValue() + ((Integer)result.second).intValue());
			if (border / 2.0D <= ratio && 1.0D - border / 2.0D >= ratio) 
				break;
		}
		// The bottom scan stops at a row with fewer than 3 pixels of the second kind or a ratio of
		// at least border; otherwise rowEnd stops at height - margin. The final clamp keeps the
		// range non-empty when the two scans cross.
		for (int row = image.height - 1; image.height - margin <= row; row--) {
			rowEnd = row;
			Pair result = LineMerger.countBinaryPixels(new com.aspose.omr.bitmap.Point2(0, row),
					new com.aspose.omr.bitmap.Point2(image.width - 1, row), image);
			double ratio = (double)((Integer)result.first).intValue() / MathHelper.max(1,
					((Integer)result.first).intValue() + ((Integer)result.second).intValue());
			if (((Integer)result.second).intValue() < 3 || border <= ratio)
				break;
		}
		if (rowEnd < rowStart) 
			rowEnd = rowStart;
		return new Pair(Integer.valueOf(rowStart), Integer.valueOf(rowEnd));
	}
	/**
	 * Scans labels.image columns within margin = min(width - 1, round(scaleX) + 1) of each edge,
	 * with the tests of findRowRange swapped between ends. The left scan stops at fewer than 3
	 * second-kind pixels or a ratio of at least border. The right scan stops at a ratio within [1
	 * - border, border], which is [0.25, 0.75] for 0.75.
	 */
	protected static Pair<Integer, Integer> findColumnRange(TileContext labels, double border) {
		int colStart = 0;
		int colEnd = labels.image.width - 1;
		int margin = MathHelper.min(labels.image.width - 1,
				(int)MathHelper.round(labels.geometry.scaleX) + 1);
		ByteBitmap image = labels.image;
		for (int col = 0; col <= margin; col++) {
			colStart = col;
			Pair result = LineMerger.countBinaryPixels(new com.aspose.omr.bitmap.Point2(col, 0),
					new com.aspose.omr.bitmap.Point2(col, image.height - 1), image);
			double ratio = (double)((Integer)result.first).intValue() / MathHelper.max(1,
					((Integer)result.first).intValue() + ((Integer)result.second).intValue());
			if (((Integer)result.second).intValue() < 3 || border <= ratio)
				break;
		}
		for (int col = image.width - 1; image.width - margin <= col; col--) {
			colEnd = col;
			Pair result = LineMerger.countBinaryPixels(new com.aspose.omr.bitmap.Point2(col, 0),
					new com.aspose.omr.bitmap.Point2(col, image.height - 1), image);
			double ratio = (double)((Integer)result.first).intValue() / MathHelper.max(1,
					((Integer)result.first).intValue() + ((Integer)result.second).intValue());
			if (1.0D - border <= ratio && border >= ratio)
				break;
		}
		if (colEnd < colStart) 
			colEnd = colStart;
		return new Pair(Integer.valueOf(colStart), Integer.valueOf(colEnd));
	}
	/**
	 * Keeps the first and last positions and re-decides each interior row from the unadjusted
	 * neighbours. Summed over the sample columns, a candidate's score is its absolute intensity
	 * difference to the next row plus that to the previous row. This is computed for the current
	 * row and for one above and one below. Pixels are masked with 0xFF so bytes count as 0-255.
	 * Rows pCurr - 1 and pCurr + 1 are read, so they must lie inside the image.
	 */
	private static CodewordBuffer adjustHorizontalSeams(ByteBitmap image, CodewordBuffer adjust, CodewordBuffer axis) {
		CodewordBuffer result = new CodewordBuffer();
		for (int point = 0; point < adjust.size(); point++) {
			if (point == 0 || point == adjust.size() - 1)
				result.addItem(adjust.getItem(point));
			else {
				int scoreSame = 0;
				int scorePlus = 0;
				int scoreMinus = 0;
				int pPrev = adjust.getItem(point - 1).intValue();
				int pCurr = adjust.getItem(point).intValue();
				int pNext = adjust.getItem(point + 1).intValue();
				for (int site = 0; site < axis.size(); site++) {
					int sPos = axis.getItem(site).intValue();
					scoreSame += MathHelper.abs((
						image.getValue(sPos, pNext) & 0xFF) - (
						image.getValue(sPos, pCurr) & 0xFF)) + MathHelper.abs((
							image.getValue(sPos, pPrev) & 0xFF) - (
							image.getValue(sPos, pCurr) & 0xFF));
					scorePlus += MathHelper.abs((
						image.getValue(sPos, pNext)
							& 0xFF) - (image.getValue(sPos, pCurr + 1) & 0xFF)) + MathHelper.abs((
							image.getValue(sPos, pPrev) & 0xFF) - (
							image.getValue(sPos, pCurr + 1) & 0xFF));
					scoreMinus += MathHelper.abs((
						image.getValue(sPos, pNext)
							& 0xFF) - (image.getValue(sPos, pCurr - 1) & 0xFF)) + MathHelper.abs((
							image.getValue(sPos, pPrev) & 0xFF) - (
							image.getValue(sPos, pCurr - 1) & 0xFF));
				} 
				// A move needs a strictly higher score than staying. A tie with +1 keeps the row
				// even if -1 scores higher; otherwise the larger of +1 and -1 wins, with +1 on a
				// tie. E.g. same 10, plus 15, minus 12 gives pCurr + 1, while same 10, plus 10,
				// minus 12 keeps pCurr.
				if (scoreSame < scorePlus || scoreSame < scoreMinus) {
					if (scoreSame == scorePlus) {
						result.addItem(adjust.getItem(point));
						continue;
					} 
					if (scorePlus >= scoreSame && scorePlus >= scoreMinus) {
						result.addItem(Integer.valueOf(pCurr + 1));
						continue;
					} 
					if (scoreMinus >= scorePlus && scoreMinus >= scoreSame) {
						result.addItem(Integer.valueOf(pCurr - 1));
						continue;
					} 
				} 
				result.addItem(adjust.getItem(point));
			} 
		} 
		return result;
	}
	/**
	 * Column counterpart of adjustHorizontalSeams with x and y swapped; in the parameter order,
	 * axis (the sample rows) comes before the list being adjusted.
	 */
	private static CodewordBuffer adjustVerticalSeams(ByteBitmap image, CodewordBuffer axis, CodewordBuffer adjust) {
		CodewordBuffer result = new CodewordBuffer();
		for (int point = 0; point < adjust.size(); point++) {
			if (point == 0 || point == adjust.size() - 1)
				result.addItem(adjust.getItem(point));
			else {
				int scoreSame = 0;
				int scorePlus = 0;
				int scoreMinus = 0;
				int pPrev = adjust.getItem(point - 1).intValue();
				int pCurr = adjust.getItem(point).intValue();
				int pNext = adjust.getItem(point + 1).intValue();
				for (int site = 0; site < axis.size(); site++) {
					int sPos = axis.getItem(site).intValue();
					scoreSame += MathHelper.abs((
						image.getValue(pNext, sPos) & 0xFF) - (
						image.getValue(pCurr, sPos) & 0xFF)) + MathHelper.abs((
							image.getValue(pPrev, sPos) & 0xFF) - (
							image.getValue(pCurr, sPos) & 0xFF));
					scorePlus += MathHelper.abs((
						image.getValue(pNext, sPos)
							& 0xFF) - (image.getValue(pCurr + 1, sPos) & 0xFF)) + MathHelper.abs((
							image.getValue(pPrev, sPos) & 0xFF) - (
							image.getValue(pCurr + 1, sPos) & 0xFF));
					scoreMinus += MathHelper.abs((
						image.getValue(pNext, sPos)
							& 0xFF) - (image.getValue(pCurr - 1, sPos) & 0xFF)) + MathHelper.abs((
							image.getValue(pPrev, sPos) & 0xFF) - (
							image.getValue(pCurr - 1, sPos) & 0xFF));
				} 
				if (scoreSame < scorePlus || scoreSame < scoreMinus) {
					if (scoreSame == scorePlus) {
						result.addItem(adjust.getItem(point));
						continue;
					} 
					if (scorePlus >= scoreSame && scorePlus >= scoreMinus) {
						result.addItem(Integer.valueOf(pCurr + 1));
						continue;
					} 
					if (scoreMinus >= scorePlus && scoreMinus >= scoreSame) {
						result.addItem(Integer.valueOf(pCurr - 1));
						continue;
					} 
				} 
				result.addItem(adjust.getItem(point));
			} 
		} 
		return result;
	}
	/**
	 * Produces one pixel per rectangle of mask, sized mask.width by mask.height; here x walks rows
	 * and y walks columns. RegionSampler cuts each rectangle out of image using the line
	 * thickness. The region value is then rounded and narrowed to a byte.
	 */
	private static ByteBitmap applyMask(ColorGrid mask, ByteBitmap image, int lineThickness) {
		ByteBitmap result = new ByteBitmap(mask.width, mask.height);
		for (int x = 0; x < mask.height; x++) {
			for (int y = 0; y < mask.width; y++) {
				IntRectangle rect = mask.get(y, x).copy();
				if (rect != null) {
					ByteBitmap mImage = com.aspose.omr.interpolation.RegionSampler.extractRegion(rect, image, lineThickness);
					result.setValue(y, x, (byte)(int)MathHelper.round(com.aspose.omr.interpolation.RegionSampler.regionValue(mImage, image)));
				} 
			} 
		} 
		return result;
	}
	/**
	 * Thins the gradient to local maxima with a window radius of max(1, (int)(pct / 3)), e.g. 1
	 * for 5 and 3 for 9. It then zeroes values below minMax times the median of the max largest
	 * survivors.
	 */
	protected static int[] filterPeaks(int[] gradient, int max, double pct, double minMax) {
		int[] cand = Arrays.copyOf(gradient, gradient.length);
		cand = 
			maxFilter(cand, MathHelper.max(1, (int)(pct / 3.0D)));
		cand = thresholdByPercentile(cand, max, minMax);
		return cand;
	}
	/**
	 * The limit is ptile times the middle entry of the size largest values. With largest values
	 * 50, 40, 30, 20 and ptile 0.4, middle index 2 gives 30 and a limit of 12, so each value below
	 * 12 becomes zero. An empty array or a size of zero leaves top empty, and top[0] throws.
	 */
	protected static int[] thresholdByPercentile(int[] array, int size, double ptile) {
		int[] result = Arrays.copyOf(array, array.length);
		int[] top = selectTopValues(result, size);
		int limit = (int)MathHelper.round(top[top.length / 2] * ptile);
		for (int x = 0; x < result.length; x++) {
			if (result[x] < limit)
				result[x] = 0;
		} 
		return result;
	}
	/**
	 * Works on a copy, so the caller's array keeps its order; a length above the array size
	 * returns all values.
	 */
	protected static int[] selectTopValues(int[] values, int length) {
		int[] result = Arrays.copyOf(values, values.length);
		Arrays.sort(result);
		// largest values first, then keep at most the requested count
		ArrayBase.reverse(ArrayBase.wrap(result));
		return Arrays.copyOf(result, new int[MathHelper.min(result.length, length)].length);
	}
	/**
	 * Non-maximum suppression done in place: for each position the clipped window [pos - margin,
	 * pos + margin] is zeroed and its maximum written back where it was found. That is the first
	 * occurrence of a value above result[pos], else pos itself. Later windows see earlier zeroing:
	 * [3, 5, 4] with margin 1 becomes [0, 5, 0].
	 */
	protected static int[] maxFilter(int[] array, int margin) {
		int[] result = Arrays.copyOf(array, array.length);
		for (int pos = 0; pos < result.length; pos++) {
			int vSite = pos - margin;
			int vTo = pos + margin;
			if (vSite < 0)
				vSite = 0;
			if (result.length <= vTo)
				vTo = result.length - 1;
			int site = pos;
			int max = result[pos];
			for (int i = vSite; i <= vTo; i++) {
				int val = result[i];
				result[i] = 0;
				if (max < val) {
					max = val;
					site = i;
				} 
			} 
			result[site] = max;
		} 
		return result;
	}
	/**
	 * Splits range into segments stored as start in x and length in y, seeded with a segment at
	 * range.first. A zero trace extends the current segment; a non-zero trace closes it only once
	 * it is at least spMin long, otherwise the peak is absorbed. A closed segment of at least 2 *
	 * max is halved before the new one starts at pos.
	 */
	protected static ObjectList<com.aspose.omr.geometry5.Point2> findSegments(int[] traces, Pair<Integer, Integer> range, int spMin, int max) {
		ObjectList<com.aspose.omr.geometry5.Point2> result = new ObjectList<com.aspose.omr.geometry5.Point2>();
		com.aspose.omr.geometry5.Point2 seg = new com.aspose.omr.geometry5.Point2(range.first.intValue(), 1);
		result.addItem(seg);
		for (int pos = range.first.intValue() + 1; 
			pos < traces.length && range.second.intValue() >= pos; pos++) {
			if (0 == traces[pos]) {
				seg.y++;
			} else if (0 == traces[pos] || seg.y >= spMin) {
				// Halving gives the extra pixel to the second part: 13 becomes 6 at the old start
				// and 7 starting 6 later. A segment of 4 * max or more is still cut only in two.
				if (seg.y >= max * 2) {
					int v = seg.y / 2;
					int w = seg.y - v;
					seg.y = v;
					result.addItem(new com.aspose.omr.geometry5.Point2(seg.x + v, w));
				} 
				seg = new com.aspose.omr.geometry5.Point2(pos, 1);
				result.addItem(seg);
			} else {
				seg.y++;
			} 
		} 
		// The last segment is split by the same rule and then dropped if shorter than spMin; after
		// a split only the second half is tested.
		if (0 < result.size()) {
			com.aspose.omr.geometry5.Point2 seg2 = result.getItem(result.size() - 1);
			if (seg2.y >= max * 2) {
				int v = seg2.y / 2;
				int w = seg2.y - v;
				seg2.y = v;
				result.addItem(seg2 = new com.aspose.omr.geometry5.Point2(seg2.x + v, w));
			} 
			if (seg2.y < spMin)
				result.removeAt(result.size() - 1);
		} 
		return result;
	}
	/**
	 * Creates a grid rroots.size() wide and droots.size() tall. Cell (col, row) gets an
	 * IntRectangle built from the column run's start, the row run's start, the column run's length
	 * and the row run's length, in that order.
	 */
	protected static ColorGrid buildPairMatrix(ObjectList<com.aspose.omr.geometry5.Point2> droots, ObjectList<com.aspose.omr.geometry5.Point2> rroots) {
		ColorGrid result = new ColorGrid(rroots.size(), droots.size(), false);
		for (int row = 0; row < result.height; row++) {
			for (int col = 0; col < result.width; col++) {
				com.aspose.omr.geometry5.Point2 dr = droots.getItem(row);
				com.aspose.omr.geometry5.Point2 rt = rroots.getItem(col);
				result.set(col, row, new IntRectangle(rt.x, dr.x, rt.y, dr.y));
			} 
		} 
		return result;
	}
}
