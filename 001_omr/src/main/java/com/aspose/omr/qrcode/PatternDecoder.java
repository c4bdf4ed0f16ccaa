/*
 * Estimates a symbol level from the spacing of a triangle's three vertices, then samples small
 * grids around the three vertex regions and matches bits read at fixed grid cells against the
 * format and version tables by Hamming distance. selectBestCandidate drives the work: it tries up
 * to four ways of building sampling quads and sampling them, keeping the lowest-cost top (format)
 * and bottom (version) candidates after each try and skipping later tries once costs are low
 * enough. The static cluster tables, filled once in the static initializer, fix which grid cells
 * feed each bit row. buildResult turns the final pair into Triangle.Indices, and null is returned
 * when either cost exceeds its limit.
 */
package com.aspose.omr.qrcode;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.barcode.QrTables;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.binarize2.BitmapUtils;
import com.aspose.omr.binarize2.HammingDistance;
import com.aspose.omr.binarize2.QuadDoubles;
import com.aspose.omr.binarize2.Thresholder;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.isbn.Triple;
import com.aspose.omr.textcodec.BitUtils;

/**
 * Samples the regions around the three finder patterns of a triangle and
 * matches the sampled bits against the format and version tables.
 */
class PatternDecoder {

	/**
	 * Passed twice as the grid dimensions when sampling the first quad; every clusterTableA
	 * coordinate is at most 8, so all reads stay inside a 9 by 9 grid.
	 */
	private static final int TRANS1_SIZE = 9;
	/**
	 * Grid size for the second quad, read by clusterTableB and clusterTableE, whose coordinates
	 * stay below 11.
	 */
	private static final int TRANS2_SIZE = 11;
	/**
	 * Grid size for the third quad, read by clusterTableC and clusterTableD, whose coordinates
	 * stay below 11.
	 */
	private static final int TRANS3_SIZE = 11;

	/**
	 * Fifteen cells of the first grid that make top row 0: along y=8 for x from 0 to 8 with x=6
	 * left out, then along x=8 for y from 7 down to 0 with y=6 left out.
	 */
	protected static ObjectList<Point2> clusterTableA = new ObjectList<>();
	/**
	 * Seven cells of the second grid along x=8, y from 10 down to 4; they fill indexes 0 to 6 of
	 * top row 1.
	 */
	protected static ObjectList<Point2> clusterTableB = null;
	/**
	 * Eight cells of the third grid along y=8, x from 3 to 10, written into top row 1 at indexes 7
	 * to 14, so with clusterTableB they fill the 15-entry row.
	 */
	protected static ObjectList<Point2> clusterTableC = null;
	/**
	 * Eighteen cells of the third grid in a 3 by 6 block, read from y=5 down to 0 and within each
	 * y from x=2 down to 0; they make bottom row 1.
	 */
	protected static ObjectList<Point2> clusterTableD = null;
	/**
	 * Eighteen cells of the second grid in a 6 by 3 block, read from x=5 down to 0 and within each
	 * x from y=2 down to 0; they make bottom row 0.
	 */
	protected static ObjectList<Point2> clusterTableE = null;

	/** Candidate code together with its matching cost. */
	static class Candidate {
		/**
		 * Decoded value: a format table payload, a six-bit version, or the estimated level when
		 * the bottom match is preset.
		 */
		public int code;
		/**
		 * Hamming distance of the match or a preset value; Integer.MAX_VALUE marks that nothing
		 * has been found yet, so any real match replaces it.
		 */
		public int cost;

		public Candidate(int code, int cost) {
			this.code = code;
			this.cost = cost;
		}
	}

	/* ===================================================================== */
	/* Construction */
	/* ===================================================================== */

	static {
		clusterTableA.addItem(new Point2(0, 8));
		clusterTableA.addItem(new Point2(1, 8));
		clusterTableA.addItem(new Point2(2, 8));
		clusterTableA.addItem(new Point2(3, 8));
		clusterTableA.addItem(new Point2(4, 8));
		clusterTableA.addItem(new Point2(5, 8));
		clusterTableA.addItem(new Point2(7, 8));
		clusterTableA.addItem(new Point2(8, 8));

		clusterTableA.addItem(new Point2(8, 7));
		clusterTableA.addItem(new Point2(8, 5));
		clusterTableA.addItem(new Point2(8, 4));
		clusterTableA.addItem(new Point2(8, 3));
		clusterTableA.addItem(new Point2(8, 2));
		clusterTableA.addItem(new Point2(8, 1));
		clusterTableA.addItem(new Point2(8, 0));

		clusterTableB = new ObjectList<Point2>();

		clusterTableB.addItem(new Point2(8, 10));
		clusterTableB.addItem(new Point2(8, 9));
		clusterTableB.addItem(new Point2(8, 8));
		clusterTableB.addItem(new Point2(8, 7));
		clusterTableB.addItem(new Point2(8, 6));
		clusterTableB.addItem(new Point2(8, 5));
		clusterTableB.addItem(new Point2(8, 4));

		clusterTableC = new ObjectList<Point2>();

		clusterTableC.addItem(new Point2(3, 8));
		clusterTableC.addItem(new Point2(4, 8));
		clusterTableC.addItem(new Point2(5, 8));
		clusterTableC.addItem(new Point2(6, 8));
		clusterTableC.addItem(new Point2(7, 8));
		clusterTableC.addItem(new Point2(8, 8));
		clusterTableC.addItem(new Point2(9, 8));
		clusterTableC.addItem(new Point2(10, 8));

		clusterTableD = new ObjectList<Point2>();

		clusterTableD.addItem(new Point2(2, 5));
		clusterTableD.addItem(new Point2(1, 5));
		clusterTableD.addItem(new Point2(0, 5));

		clusterTableD.addItem(new Point2(2, 4));
		clusterTableD.addItem(new Point2(1, 4));
		clusterTableD.addItem(new Point2(0, 4));

		clusterTableD.addItem(new Point2(2, 3));
		clusterTableD.addItem(new Point2(1, 3));
		clusterTableD.addItem(new Point2(0, 3));

		clusterTableD.addItem(new Point2(2, 2));
		clusterTableD.addItem(new Point2(1, 2));
		clusterTableD.addItem(new Point2(0, 2));

		clusterTableD.addItem(new Point2(2, 1));
		clusterTableD.addItem(new Point2(1, 1));
		clusterTableD.addItem(new Point2(0, 1));

		clusterTableD.addItem(new Point2(2, 0));
		clusterTableD.addItem(new Point2(1, 0));
		clusterTableD.addItem(new Point2(0, 0));

		clusterTableE = new ObjectList<Point2>();

		clusterTableE.addItem(new Point2(5, 2));
		clusterTableE.addItem(new Point2(5, 1));
		clusterTableE.addItem(new Point2(5, 0));

		clusterTableE.addItem(new Point2(4, 2));
		clusterTableE.addItem(new Point2(4, 1));
		clusterTableE.addItem(new Point2(4, 0));

		clusterTableE.addItem(new Point2(3, 2));
		clusterTableE.addItem(new Point2(3, 1));
		clusterTableE.addItem(new Point2(3, 0));

		clusterTableE.addItem(new Point2(2, 2));
		clusterTableE.addItem(new Point2(2, 1));
		clusterTableE.addItem(new Point2(2, 0));

		clusterTableE.addItem(new Point2(1, 2));
		clusterTableE.addItem(new Point2(1, 1));
		clusterTableE.addItem(new Point2(1, 0));

		clusterTableE.addItem(new Point2(0, 2));
		clusterTableE.addItem(new Point2(0, 1));
		clusterTableE.addItem(new Point2(0, 0));
	}

	/* ===================================================================== */
	/* Helpers */
	/* ===================================================================== */

	/**
	 * Finds closest level (1-based) for a distance; the search stops as soon as
	 * the difference no longer decreases.
	 */
	protected static int nearestLevelIndex(float distance) {
		// Starts from the first table entry, level 1; with a single-entry table the loop does not
		// run and 1 is returned.
		int bestIndex = 1;
		float bestDiff = MathHelper.abs(distance - QrTables.qr_modules[0]);
		// Because the loop stops at the first entry that is no closer, the result is the first
		// local minimum. For a table beginning 21, 25, 29 and a distance of 24, the differences
		// are 3, 1, 5: index 1 improves and gives level 2, index 2 breaks, so 2 is returned.
		for (int i = 1; i < QrTables.qr_modules.length; i++) {
			float diff = MathHelper.abs(distance - QrTables.qr_modules[i]);
			// A tie with the current best also stops the search, keeping the lower level.
			if (diff < bestDiff) {
				bestDiff = diff;
				bestIndex = i + 1; // levels are 1-based
			} else {
				break;
			}
		}
		return bestIndex;
	}

	/**
	 * Finds the best candidate set of indices from the given triangle, or
	 * {@code null} when no match is close enough.
	 */
	public static Triangle.Indices selectBestCandidate(Triangle t, ByteBitmap origin) {
		// The level is used here only to choose the preset bottom result below.
		int level = nearestLevelIndex(MarkGeometry.measureSpacing(t.vertexA, t.vertexB, t.vertexC).mean);

		// Both start at Integer.MAX_VALUE so the first sampled candidate replaces them through
		// pickLowerCost.
		Candidate bestTop = new Candidate(0, Integer.MAX_VALUE);
		Candidate bestBottom = new Candidate(0, Integer.MAX_VALUE);

		// Low levels are taken directly without matching the sampled bottom bits
		if (level <= 5) {
			// A cost of 0 means no attempt ever samples the bottom rows, since every bottom test
			// needs a cost above 0 or 1; the level itself becomes the bottom code.
			bestBottom = new Candidate(level, 0);
		} else if (level == 6) {
			// A cost of 1 still lets attempts 1 and 2 try a bottom match (0 < 1), but already
			// meets the limit of 1 used by attempts 3 and 4 and the final limit of 4.
			bestBottom = new Candidate(level, 1);
		}

		// Targets for attempts 1 and 2: an attempt runs while either side is still above 0.
		final int top_required_cost = 0;
		final int bottom_required_cost = 0;

		// Attempt 1: image-based quads, thresholded samples, no offsets
		if (top_required_cost < bestTop.cost || bottom_required_cost < bestBottom.cost) {
			Triple<ByteBitmap, ByteBitmap, ByteBitmap> tris = sampleGrid(
					computeEdgePointsInImage(origin, t), origin, 5, 0, 0, false);

			ObjectList<byte[]> topPatt = packTopPatterns(tris);

			// Only this attempt passes the samples through toBitRows, so its rows are
			// Otsu-thresholded and inverted before packing; later attempts pack the sampled values
			// as they are.
			Candidate topCand = bestTopCandidate(toBitRows(topPatt));
			// pickLowerCost keeps the existing candidate on a tie, so an earlier attempt wins over
			// a later one of equal cost.
			bestTop = pickLowerCost(bestTop, topCand);

			if (bottom_required_cost < bestBottom.cost) {
				ObjectList<byte[]> bottomPatt = packBottomPatterns(tris);
				Candidate btmCand = bestBottomCandidate(toBitRows(bottomPatt));
				bestBottom = pickLowerCost(bestBottom, btmCand);
			}
		}

		// Attempt 2: geometric quads, inverted samples, no offsets
		if (top_required_cost < bestTop.cost || bottom_required_cost < bestBottom.cost) {
			// Same quads as attempt 4 but without shifts; sampleGridRefined inverts each whole
			// grid instead of thresholding rows.
			Triple<ByteBitmap, ByteBitmap, ByteBitmap> tris = sampleGridRefined(
					computeEdgePoints(t), origin, 5, 0, 0, false);

			ObjectList<byte[]> topPatt = packTopPatterns(tris);
			bestTop = pickLowerCost(bestTop, bestTopCandidate(topPatt));
			if (bottom_required_cost < bestBottom.cost) {
				ObjectList<byte[]> bottomPatt = packBottomPatterns(tris);
				bestBottom = pickLowerCost(bestBottom, bestBottomCandidate(bottomPatt));
			}
		}

		// Attempt 3: quads built from the expected size of the level
		final int top_dists = 1;
		final int bottom_dists = 1;

		if (top_dists < bestTop.cost || bottom_dists < bestBottom.cost) {
			// Quads come from the corner points and the module count of the level estimate,
			// recomputed inside computeEdgePointsRotated.
			Triple<ByteBitmap, ByteBitmap, ByteBitmap> tris = sampleGridRefined(
					computeEdgePointsRotated(t), origin, 5, 0, 0, false);

			ObjectList<byte[]> topPatt = packTopPatterns(tris);
			bestTop = pickLowerCost(bestTop, bestTopCandidate(topPatt));
			if (bottom_dists < bestBottom.cost) {
				ObjectList<byte[]> bottomPatt = packBottomPatterns(tris);
				bestBottom = pickLowerCost(bestBottom, bestBottomCandidate(bottomPatt));
			}
		}

		// Attempt 4: offset sweep
		if (top_dists < bestTop.cost || bottom_dists < bestBottom.cost) {
			Triple<QuadDoubles, QuadDoubles, QuadDoubles> pts = computeEdgePoints(t);
			// Shifts of one unit along each axis around zero; the unshifted sample is tried first.
			Point2[] dxys = {
					new Point2(0, 0),
					new Point2(-1, 0),
					new Point2(1, 0),
					new Point2(0, -1),
					new Point2(0, 1)
			};
			for (Point2 p : dxys) {
				Triple<ByteBitmap, ByteBitmap, ByteBitmap> tris = sampleGridRefined(pts, origin,
						5, p.getX(), p.getY(), true);

				ObjectList<byte[]> topPatt = packTopPatterns(tris);
				bestTop = pickLowerCost(bestTop, bestTopCandidate(topPatt));

				if (bottom_dists < bestBottom.cost) {
					ObjectList<byte[]> bottomPatt = packBottomPatterns(tris);
					bestBottom = pickLowerCost(bestBottom, bestBottomCandidate(bottomPatt));
				}
				// Stops the sweep once both sides reach the target of 1; otherwise all five shifts
				// run.
				if (bestTop.cost <= top_dists && bestBottom.cost <= bottom_dists) {
					break;
				}
			}
		}

		// Acceptance limits: top 2 with bottom 5 returns null, while top 3 with bottom 4 is
		// accepted.
		final int top_cost_max = 3;
		final int bottom_cost_max = 4;

		if (top_cost_max < bestTop.cost || bottom_cost_max < bestBottom.cost) {
			return null;
		}

		return buildResult(bestTop, bestBottom);
	}

	/**
	 * Wraps each row as a one-pixel-high bitmap of the row's length so the Otsu threshold is
	 * computed over that row alone, then inverts the binarized result and keeps its data array.
	 */
	private static ObjectList<byte[]> toBitRows(ObjectList<byte[]> topPatt) {
		ObjectList<byte[]> bitRows = new ObjectList<>();
		for (int i = 0; i < topPatt.size(); i++) {
			ByteBitmap bmp = new ByteBitmap(topPatt.get(i).length, 1);
			bmp.data = topPatt.get(i);
			bitRows.add(QrMatrixDecoder.invertMatrix(Thresholder.otsuBinarize(bmp)).data);
		}
		return bitRows;
	}

	/**
	 * Samples points from an image according to the provided {@code clusterTable}.
	 *
	 * @param roughImage        bitmap to sample from
	 * @param clusterPointTable positions to sample
	 * @param outValueSlot      output buffer start index
	 * @param outValueBuffer    output byte buffer for the captured samples
	 */
	public static void writePatterns(ByteBitmap roughImage, ObjectList<Point2> clusterPointTable, int outValueSlot, byte[] outValueBuffer) {
		// Entry i of the table goes to outValueBuffer[outValueSlot + i], so the buffer needs at
		// least outValueSlot plus the table size entries; packTopPatterns uses the slot to place
		// clusterTableC after clusterTableB in one row.
		for (int i = 0; i < clusterPointTable.size(); i++) {
			outValueBuffer[i + outValueSlot] = roughImage.getValue(
					clusterPointTable.getItem(i).getX(),
					clusterPointTable.getItem(i).getY());
		}
	}

	/* ===================================================================== */
	/* Geometry & sampling */
	/* ===================================================================== */

	/**
	 * Computes the three sampling quads from the triangle geometry.
	 */
	protected static Triple<QuadDoubles, QuadDoubles, QuadDoubles> computeEdgePoints(Triangle t) {
		// These sizes equal TRANS1_SIZE, TRANS2_SIZE and TRANS3_SIZE, the grid sizes each quad is
		// later sampled at.
		float transCenterToCorner = 9.0f;
		float transLongToShort = 11.0f;
		float transShortToCorner = 11.0f;

		// Each quad is built around one vertex, with the corner order permuted per vertex: 0,1,2,3
		// for A, 2,0,3,1 for C and 1,3,0,2 for B.
		QuadDoubles r0 = MarkGeometry.quadFromPointsScaled(t.vertexA, t.texCoord0, t.texCoord1,
				t.texCoord2, t.texCoord3, transCenterToCorner,
				transCenterToCorner);

		QuadDoubles r1 = MarkGeometry.quadFromPointsScaled(t.vertexC, t.texCoord2, t.texCoord0,
				t.texCoord3, t.texCoord1, transLongToShort,
				transShortToCorner);

		QuadDoubles r2 = MarkGeometry.quadFromPointsScaled(t.vertexB, t.texCoord1, t.texCoord3,
				t.texCoord0, t.texCoord2, transLongToShort,
				transShortToCorner);

		// Only the quads for C and B are turned, one step each with opposite boolean flags; the
		// cluster tables index these turned grids.
		r1 = MarkGeometry.rotateQuad(r1, 1, true);
		r2 = MarkGeometry.rotateQuad(r2, 1, false);

		return new Triple<>(r0, r1, r2);
	}

	/**
	 * Computes the three sampling quads with the help of the image.
	 */
	protected static Triple<QuadDoubles, QuadDoubles, QuadDoubles> computeEdgePointsInImage(ByteBitmap origin, Triangle t) {
		int transCenterToCorner = 9;
		int transLongToShort = 11;
		int transShortToCorner = 11;

		// Unlike computeEdgePoints, each quad is refined against the image and uses only three of
		// the four corner points, in the same per-vertex order.
		QuadDoubles r0 = MarkGeometry.refineQuad(origin, t.vertexA, t.texCoord0, t.texCoord1,
				t.texCoord2, transCenterToCorner,
				transCenterToCorner);
		QuadDoubles r1 = MarkGeometry.refineQuad(origin, t.vertexC, t.texCoord2, t.texCoord0,
				t.texCoord3, transLongToShort, transShortToCorner);
		QuadDoubles r2 = MarkGeometry.refineQuad(origin, t.vertexB, t.texCoord1, t.texCoord3,
				t.texCoord0, transLongToShort, transShortToCorner);

		r1 = MarkGeometry.rotateQuad(r1, 1, true);
		r2 = MarkGeometry.rotateQuad(r2, 1, false);

		return new Triple<>(r0, r1, r2);
	}

	/**
	 * Computes the three sampling quads from the corner points and the expected
	 * size of the estimated level.
	 */
	protected static Triple<QuadDoubles, QuadDoubles, QuadDoubles> computeEdgePointsRotated(Triangle t) {
		// nearestLevelIndex returns between 1 and the table length, so the index below stays in
		// range.
		int level = nearestLevelIndex(MarkGeometry.measureSpacing(t.vertexA, t.vertexB, t.vertexC).mean);
		// The expected size in modules for the estimated level. The level is 1-based, hence the - 1.
		float moduleCount = QrTables.qr_modules[level - 1];

		// No vertex is used: the quads come from the corner points alone, scaled by the module
		// count against 9 or 11, the sizes the grids are sampled at.
		QuadDoubles r0 = MarkGeometry.quadFromPoints(t.texCoord0, t.texCoord1,
				t.texCoord2, t.texCoord3,
				moduleCount, 9.0F);
		QuadDoubles r1 = MarkGeometry.quadFromPoints(t.texCoord2, t.texCoord0,
				t.texCoord3, t.texCoord1,
				moduleCount, 11.0F);
		QuadDoubles r2 = MarkGeometry.quadFromPoints(t.texCoord1, t.texCoord3,
				t.texCoord0, t.texCoord2,
				moduleCount, 11.0F);

		r1 = MarkGeometry.rotateQuad(r1, 1, true);
		r2 = MarkGeometry.rotateQuad(r2, 1, false);

		return new Triple<>(r0, r1, r2);
	}

	/**
	 * Samples each quad into a bitmap and inverts the result.
	 */
	protected static Triple<ByteBitmap, ByteBitmap, ByteBitmap> sampleGridRefined(
			Triple<QuadDoubles, QuadDoubles, QuadDoubles> crossedTriangles,
			ByteBitmap canvasImage,
			int dimensionLength,
			int transMoveOffsetX,
			int transMoveOffsetY,
			boolean transOffsetXYSwitch) {

		// Fixed level passed to transformWithFilter; only the final flag and the inversion differ
		// between this method and sampleGrid.
		int pyLevel = 1;

		// The trailing true is the only argument that differs from the calls in sampleGrid; the
		// sampled grid is then inverted.
		ByteBitmap t1 = QrMatrixDecoder.invertMatrix(BitmapUtils.transformWithFilter(crossedTriangles.first,
				canvasImage,
				TRANS1_SIZE, TRANS1_SIZE, dimensionLength,
				pyLevel, transMoveOffsetX, transMoveOffsetY, transOffsetXYSwitch, true));

		ByteBitmap t2 = QrMatrixDecoder.invertMatrix(BitmapUtils.transformWithFilter(crossedTriangles.second,
				canvasImage,
				TRANS2_SIZE, TRANS2_SIZE, dimensionLength,
				pyLevel, transMoveOffsetX, transMoveOffsetY, transOffsetXYSwitch, true));

		ByteBitmap t3 = QrMatrixDecoder.invertMatrix(BitmapUtils.transformWithFilter(crossedTriangles.third,
				canvasImage,
				TRANS3_SIZE, TRANS3_SIZE, dimensionLength,
				pyLevel, transMoveOffsetX, transMoveOffsetY, transOffsetXYSwitch, true));

		return new Triple<>(t1, t2, t3);
	}

	/**
	 * Samples each quad into a bitmap without inverting it.
	 */
	protected static Triple<ByteBitmap, ByteBitmap, ByteBitmap> sampleGrid(
			Triple<QuadDoubles, QuadDoubles, QuadDoubles> crossedTriangles,
			ByteBitmap canvasImage,
			int dimensionLength,
			int transMoveOffsetX,
			int transMoveOffsetY,
			boolean transOffsetXYSwitch) {

		int pyLevel = 1;

		// In this class only attempt 1 calls this, and its rows are inverted later in toBitRows
		// after thresholding.
		ByteBitmap t1 = BitmapUtils.transformWithFilter(crossedTriangles.first,
				canvasImage,
				TRANS1_SIZE, TRANS1_SIZE, dimensionLength,
				pyLevel, transMoveOffsetX, transMoveOffsetY, transOffsetXYSwitch, false);

		ByteBitmap t2 = BitmapUtils.transformWithFilter(crossedTriangles.second,
				canvasImage,
				TRANS2_SIZE, TRANS2_SIZE, dimensionLength,
				pyLevel, transMoveOffsetX, transMoveOffsetY, transOffsetXYSwitch, false);

		ByteBitmap t3 = BitmapUtils.transformWithFilter(crossedTriangles.third,
				canvasImage,
				TRANS3_SIZE, TRANS3_SIZE, dimensionLength,
				pyLevel, transMoveOffsetX, transMoveOffsetY, transOffsetXYSwitch, false);

		return new Triple<>(t1, t2, t3);
	}

	/* ===================================================================== */
	/* Sampling to bit rows + scoring */
	/* ===================================================================== */

	/**
	 * Packs rough triangle patterns into two sample rows for the top symbol.
	 */
	protected static ObjectList<byte[]> packTopPatterns(Triple<ByteBitmap, ByteBitmap, ByteBitmap> triangles) {
		// Row 0 holds the 15 clusterTableA reads of the first grid; row 1 holds 7 clusterTableB
		// reads of the second grid followed by 8 clusterTableC reads of the third.
		final int SAMPLE_SIZEL = 15;
		byte[] sampled0 = new byte[SAMPLE_SIZEL];
		byte[] sampled1 = new byte[SAMPLE_SIZEL];

		writePatterns(triangles.first, clusterTableA, 0, sampled0);
		writePatterns(triangles.second, clusterTableB, 0, sampled1);
		writePatterns(triangles.third, clusterTableC, clusterTableB.size(), sampled1);

		ObjectList<byte[]> result = new ObjectList<byte[]>();
		result.addItem(sampled0);
		result.addItem(sampled1);

		return result;
	}

	/**
	 * Evaluates every sampled row for the top symbol and returns the minimal distance candidate.
	 */
	protected static Candidate bestTopCandidate(ObjectList<byte[]> topPatterns) {
		// Needs at least one row; only a strictly lower cost replaces the current pick, so the
		// earlier row wins a tie.
		Candidate current = bestTopCandidateOf(topPatterns.getItem(0));
		for (int i = 1; i < topPatterns.size(); i++) {
			Candidate cand = bestTopCandidateOf(topPatterns.getItem(i));
			if (cand.cost < current.cost) {
				current = cand;
			}
		}
		return current;
	}

	/** Hamming distance against the format table (top). */
	protected static Candidate bestTopCandidateOf(byte[] patt) {
		final int formatSize = 15;

		// The 15 packed samples are compared with the table's first column; the returned code is
		// the second column of the nearest entry.
		int code = BitUtils.packBits(patt, formatSize, -1);
		int minCost = HammingDistance.compute(code, QrTables.formatInfo[0][0]);
		int bestCode = QrTables.formatInfo[0][1];

		// Only a strictly smaller distance replaces the best, so the earlier table entry wins a
		// tie.
		for (int i = 1; i < QrTables.formatInfo.length; i++) {
			int dist = HammingDistance.compute(code, QrTables.formatInfo[i][0]);
			if (dist < minCost) {
				minCost = dist;
				bestCode = QrTables.formatInfo[i][1];
			}
		}
		return new Candidate(bestCode, minCost);
	}

	/**
	 * Packs rough triangle patterns into two sample rows for the bottom symbol.
	 */
	protected static ObjectList<byte[]> packBottomPatterns(Triple<ByteBitmap, ByteBitmap, ByteBitmap> triangles) {
		// Both rows take 18 reads: row 0 from the second grid through clusterTableE, row 1 from
		// the third grid through clusterTableD.
		final int SAMPLE_SIZEL = 18;
		byte[] sampled0 = new byte[SAMPLE_SIZEL];
		byte[] sampled1 = new byte[SAMPLE_SIZEL];

		writePatterns(triangles.second, clusterTableE, 0, sampled0);
		writePatterns(triangles.third, clusterTableD, 0, sampled1);

		ObjectList<byte[]> result = new ObjectList<byte[]>();
		result.addItem(sampled0);
		result.addItem(sampled1);

		return result;
	}

	/**
	 * Evaluates every sampled row for the bottom symbol and returns the minimal-distance candidate.
	 */
	protected static Candidate bestBottomCandidate(ObjectList<byte[]> patterns) {
		// Same rule as bestTopCandidate: at least one row is needed and the earlier row wins a
		// tie.
		Candidate current = bestBottomCandidateOf(patterns.getItem(0));
		for (int i = 1; i < patterns.size(); i++) {
			Candidate cand = bestBottomCandidateOf(patterns.getItem(i));
			if (cand.cost < current.cost) {
				current = cand;
			}
		}
		return current;
	}

	/** Hamming distance against the version table (bottom); the code is taken from bits 12 to 17. */
	protected static Candidate bestBottomCandidateOf(byte[] patt) {
		final int SAMPLE_SIZE = 18;
		// All 18 packed samples are compared with each version table entry; the earliest entry
		// wins a tie.
		int code = BitUtils.packBits(patt, SAMPLE_SIZE, -1);
		int minCost = HammingDistance.compute(code, QrTables.versionInfo[0]);
		int bestCode = QrTables.versionInfo[0];

		for (int i = 1; i < QrTables.versionInfo.length; i++) {
			int dist = HammingDistance.compute(code, QrTables.versionInfo[i]);
			if (dist < minCost) {
				minCost = dist;
				bestCode = QrTables.versionInfo[i];
			}
		}
		return new Candidate((bestCode >> 12) & 0x3F, minCost);
	}

	/** Picks the candidate with the smaller cost (the first one on a tie, the non-null one if only one is given). */
	public static Candidate pickLowerCost(Candidate bestA, Candidate bestB) {
		// With exactly one argument null, the two copies put the non-null one into both variables
		// and it is returned; with both null neither copy happens and null is returned.
		if (null == bestA || null == bestB) {
			if (null != bestA) {
				bestB = bestA;
			}
			if (null != bestB) {
				bestA = bestB;
			}
			if (null == bestB && null == bestA) {
				return null;
			}
			return bestA;
		} else {
			// A strictly lower cost is needed to switch to bestB, so selectBestCandidate keeps its
			// earlier result on ties.
			return (bestB.cost < bestA.cost) ? bestB : bestA;
		}
	}

	/* ===================================================================== */
	/* Result building */
	/* ===================================================================== */

	/** Builds {@link Triangle.Indices} from the best top/bottom candidates. */
	protected static Triangle.Indices buildResult(Candidate topCand, Candidate bottomCand) {
		int top_code = topCand.code;
		int bottom_code = bottomCand.code;

		int orientation = 0;
		// Bits 3 and 4 of the top code map 0 to 1, 1 to 0, 2 to 3 and 3 to 2, the same as flipping
		// the low bit. Example: top code 22 (binary 10110) gives (22 >> 3) & 3 = 2, so orientation
		// 3, and 22 & 7 = 6.
		switch ((top_code >> 3) & 3) {
			case 0:
				orientation = 1;
				break;
			case 1:
				orientation = 0;
				break;
			case 2:
				orientation = 3;
				break;
			case 3:
				orientation = 2;
				break;
		}

		// The low three bits pass through unchanged; bits above bit 4 are not used.
		int format_info_data = top_code & 7;

		// The bottom code is either the preset level or the six-bit version from the version
		// table.
		return new Triangle.Indices(bottom_code, orientation, format_info_data);
	}
}
