/*
 * Reads a mark's format information by sampling 18 modules of a 12x7 grid and matching them
 * against FormatInfoTable by Hamming distance. Up to three sampling attempts run, each only while
 * the best cost is still above zero. The first uses a refined quad from three corners, and the
 * second a quad scaled from all four corners, cropped to 12x7. The third uses that four-corner
 * quad with five sampling offsets. The lowest-cost candidate is kept, rejected if more than 3 bits
 * differ, and otherwise split into format bits and a structure id.
 */
package com.aspose.omr.qrcode;

import com.aspose.omr.barcode.FormatInfoTable;
import com.aspose.omr.binarize2.BitmapUtils;
import com.aspose.omr.binarize2.QuadDoubles;
import com.aspose.omr.bitmap.Point2;

class FormatInfoDecoder
{
	// Module positions sampled for the 18 format bits.
	protected static com.aspose.omr.collections5.ObjectList<Point2> candidates = new com.aspose.omr.collections5.ObjectList<Point2>();
	static  {
		candidates.add(new Point2(11, 3));
		candidates.add(new Point2(11, 2));
		candidates.add(new Point2(11, 1));
		candidates.add(new Point2(10, 5));
		candidates.add(new Point2(10, 4));
		candidates.add(new Point2(10, 3));
		candidates.add(new Point2(10, 2));
		candidates.add(new Point2(10, 1));
		candidates.add(new Point2(9, 5));
		candidates.add(new Point2(9, 4));
		candidates.add(new Point2(9, 3));
		candidates.add(new Point2(9, 2));
		candidates.add(new Point2(9, 1));
		candidates.add(new Point2(8, 5));
		candidates.add(new Point2(8, 4));
		candidates.add(new Point2(8, 3));
		candidates.add(new Point2(8, 2));
		candidates.add(new Point2(8, 1));
	}
	
	public static com.aspose.omr.qrcode.DetectionResult.Indices decode(com.aspose.omr.outline2.LayoutState layout,
			com.aspose.omr.qrcode.MarkGeometry.CornerSet corners,
			com.aspose.omr.bitmap4.ByteBitmap image)
	{
		// Setting quality to 0 means only an exact match skips the remaining attempts. Rotation
		// stays 0 for every sample.
		int quality = 0;
		int rotation = 0;

		// The starting cost is MAX_VALUE, so the first attempt always runs, and any real match has
		// a lower cost than this seed.
		PatternDecoder.Candidate result = new PatternDecoder.Candidate(0, java.lang.Integer.MAX_VALUE);
		if (quality < result.cost)
		{
			com.aspose.omr.bitmap4.ByteBitmap matrix = BitmapUtils.transformWithFilter(MarkGeometry.refineQuad(image,layout, corners.topLeft, corners.topRight, corners.bottomLeft, 12, 7), image, 12, 7, 5, 1, 0, 0, false, true);
			com.aspose.omr.bitmap4.ByteBitmap sample = QrMatrixDecoder.invertMatrix(matrix);
			byte[] bits = new byte[18];
			PatternDecoder.writePatterns(sample, candidates, rotation, bits);
			result = PatternDecoder.pickLowerCost(result, com.aspose.omr.qrcode.FormatInfoDecoder.matchFormat(bits));
		}

		if (quality < result.cost)
		{
			com.aspose.omr.bitmap4.ByteBitmap matrix = BitmapUtils.transformWithFilter(MarkGeometry.quadFromPointsScaled(layout,corners.topLeft, corners.topRight, corners.bottomLeft, corners.bottomRight, 11F, 11F), image, 12, 12, 5, 1, 0, 0, false, true);
			// Cropping the 12x12 grid to 12x7 lets the same candidate coordinates be used as in
			// the first attempt.
			com.aspose.omr.bitmap.IntRectangle region = com.aspose.omr.bitmap.IntRectangle.fromCorners(0, 0, 12, 7);
			com.aspose.omr.bitmap4.ByteBitmap sample = QrMatrixDecoder.invertMatrix(BitmapUtils.cropBytes(matrix, region));
			byte[] bits = new byte[18];
			PatternDecoder.writePatterns(sample, candidates, rotation, bits);
			result = PatternDecoder.pickLowerCost(result, com.aspose.omr.qrcode.FormatInfoDecoder.matchFormat(bits));
		}

		if (quality < result.cost)
		{
			QuadDoubles quad = MarkGeometry.quadFromPointsScaled(layout,corners.topLeft, corners.topRight, corners.bottomLeft, corners.bottomRight, 11F, 11F);

			// The unshifted position is tried first, then one step left, right, up and down.
			Point2[] shifts = new Point2[] {
				new Point2(0, 0),
				new Point2(-1, 0),
				new Point2(1, 0),
				new Point2(0, -1),
				new Point2(0, 1)
			};

			for (int s = 0; s < shifts.length; s++)
			{
				Point2 shift = shifts[s];
				com.aspose.omr.bitmap4.ByteBitmap matrix = BitmapUtils.transformWithFilter(quad, image, 12, 12, 5, 1, shift.getX(), shift.getY(), true, true);
				com.aspose.omr.bitmap.IntRectangle region = com.aspose.omr.bitmap.IntRectangle.fromCorners(0, 0, 12, 7);
				com.aspose.omr.bitmap4.ByteBitmap sample = QrMatrixDecoder.invertMatrix(BitmapUtils.cropBytes(matrix, region));
				byte[] bits = new byte[18];
				PatternDecoder.writePatterns(sample, candidates, rotation, bits);
				result = PatternDecoder.pickLowerCost(result, com.aspose.omr.qrcode.FormatInfoDecoder.matchFormat(bits));
				// Stop once an exact match is found.
				if (result.cost <= quality)
				{
					break;
				}
			}
		}

		// Up to 3 mismatched bits are accepted. For example, a cost of 3 decodes, while a cost of
		// 4 returns null.
		if (3 < result.cost)
		{
			return null;
		}

		return com.aspose.omr.qrcode.FormatInfoDecoder.toResult(result);
	}

	/**
	 * Packs the 18 bits into an int and compares it with column 0 of every table entry. It returns
	 * the column 1 token of the closest entry along with its distance. Because the comparison is
	 * strictly lower, ties keep the earlier entry. For example, distances 5, 3, 3 give entry 1's
	 * token with cost 3.
	 */
	protected static PatternDecoder.Candidate matchFormat(byte[] bits)
	{
		int packed = com.aspose.omr.textcodec.BitUtils.packBits(bits, 18, - 1);
		int bestCost = com.aspose.omr.binarize2.HammingDistance.distance(packed, FormatInfoTable.entries[0][0]);
		int bestToken = FormatInfoTable.entries[0][1];

		for (int i = 1; i < FormatInfoTable.entries.length; i++)
		{
			int cost = com.aspose.omr.binarize2.HammingDistance.distance(packed, FormatInfoTable.entries[i][0]);
			if (cost < bestCost)
			{
				bestCost = cost;
				bestToken = FormatInfoTable.entries[i][1];
			}
		}

		return new PatternDecoder.Candidate(bestToken, bestCost);
	}

	/**
	 * Splits the token: the low 5 bits are the format bits and bit 5 is the structure id. For
	 * example, token 0x25 (binary 100101) gives format bits 5 and structure id 1.
	 */
	protected static com.aspose.omr.qrcode.DetectionResult.Indices toResult(PatternDecoder.Candidate best)
	{
		int token = best.code;
		int formatBits = token & 0x1f;
		int structureId = 0;
		// Masking with 1 leaves only 0 or 1, so the two cases cover every value.
		switch ((token >> 5) & 1)
		{
			case 0:
				structureId = 0;
				break;
			case 1:
				structureId = 1;
				break;
		}
		return new com.aspose.omr.qrcode.DetectionResult.Indices(formatBits, structureId, best.cost);
	}
}
