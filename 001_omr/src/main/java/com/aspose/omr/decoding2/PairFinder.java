/*
 * Merges a 2D PDF417-family barcode with a nearby 1D barcode into one GS1 composite result.
 * mergePairs checks each locked PostalSettings barcode, gathers partners of compatible types, and
 * lets selectClosest keep the in-area candidate nearest its center. combinePair then builds the
 * joined text and region. Barcodes used in a composite leave the output, which lists unpaired
 * barcodes first and composites after them.
 */
package com.aspose.omr.decoding2;

import com.aspose.omr.System.CharHelper;
import com.aspose.omr.System.MathHelper;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.barcode.RecognitionStep;
import com.aspose.omr.barcode6.BarcodeType;
import com.aspose.omr.barcode6.BarcodeType2;
import com.aspose.omr.binarize2.GeometryUtils;
import com.aspose.omr.binarize2.LineFit;
import com.aspose.omr.binarize2.LineSegment;
import com.aspose.omr.binarize2.QuadPoints;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.collections5.ByteKeyedMap;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.model.Barcode;
import com.aspose.omr.model.BarcodeText;
import com.aspose.omr.model.PostalSettings;
import com.aspose.omr.model.StringBarcode;

import java.util.ArrayList;
import java.util.List;

public class PairFinder extends RecognitionStep
{
	/**
	 * Placed between the 1D text and the 2D value in the composite text.
	 */
	private static final char SEPARATOR = '|';

	/**
	 * Both pairing checks run, so when both hold, the type-based partner overrides the mode-based
	 * one. With no composite formed, the input list itself is returned.
	 */
	public static List<Barcode> mergePairs(List<Barcode> barcodes)
	{
		ByteKeyedMap<Barcode, Boolean> paired = new ByteKeyedMap<Barcode, Boolean>();
		for (int p = 0; p < barcodes.size(); p++)
			paired.put(barcodes.get(p), false);
		List<Barcode> combined = new ArrayList<Barcode>();
		for (int m = 0; m < barcodes.size(); m++)
		{
			final Barcode barcode = barcodes.get(m);
			Barcode d = null;
			if (canPairLeft(barcode))
			{
				d = findPartnerByMode(TypeUtil.cast(barcode, PostalSettings.class), barcodes);
			}
			if (canPairRight(barcode))
			{
				d = findPartnerByType(TypeUtil.cast(barcode, PostalSettings.class), barcodes);
			}
			if (null != d)
			{
				paired.put(barcode, true);
				paired.put(d, true);
				combined.add(combinePair(TypeUtil.cast(barcode, PostalSettings.class), TypeUtil.cast(d, StringBarcode.class)));
			}
		}
		if (combined.size() <= 0)
			return barcodes;
		// barcodes merged into a composite are replaced by it
		final List<Barcode> remaining = new ArrayList<Barcode>();
		for (int m = 0; m < barcodes.size(); m++)
		{
			if (!paired.get(barcodes.get(m)))
				remaining.add(barcodes.get(m));
		}
		remaining.addAll(combined);
		return remaining;
	}

	/**
	 * The text is the 1D value, plus its caption for UPC, EAN and listed DataBar types, then '|',
	 * then the 2D value. The region takes its top corners from the 2D symbol and its bottom
	 * corners from the 1D one.
	 */
	private static Barcode combinePair(PostalSettings left, StringBarcode right)
	{
		String g = right.value;
		if (right.type.isCompatibleWith(BarcodeType2.UPCE, BarcodeType2.DATABAR_STACKED_OMNI_DIRECTIONAL, BarcodeType2.DATABAR_STACKED, BarcodeType2.EAN8, BarcodeType2.DATABAR_LIMITED, BarcodeType2.UPCA, BarcodeType2.EAN13, BarcodeType2.DATABAR_OMNI_DIRECTIONAL))
			g = StringHelper.concat(g, right.caption);
		final String number = StringHelper.concat(new String[] { g, (CharHelper.charToString(SEPARATOR)), left.value });
		final BarcodeText result = new BarcodeText(BarcodeType2.GS1_COMPOSITE_BAR, number);
		result.type1D = right.type;
		result.prefix = g;
		result.type2D = left.type;
		result.suffix = left.value;
		result.inverted = false;
		result.scale = MathHelper.average(right.scale, left.scale);
		result.region = new QuadPoints(left.region.topLeft.copy(), left.region.topRight.copy(), right.region.bottomRight.copy(), right.region.bottomLeft.copy());
		result.confidence = com.aspose.omr.model.GeometryUtils.measureAngle(result.region);
		return result;
	}

	/**
	 * The index of the 2D barcode picks which 1D types qualify. An index other than 2, 3 or 4
	 * collects nothing, so the result is null.
	 */
	private static Barcode findPartnerByMode(PostalSettings left, List<Barcode> barcodes)
	{
		final List<Barcode> candidates = new ArrayList<Barcode>();
		final BarcodeType[] ac1 = new BarcodeType[] { BarcodeType2.UPCE, BarcodeType2.DATABAR_STACKED_OMNI_DIRECTIONAL, BarcodeType2.DATABAR_STACKED };
		final BarcodeType[] ac2 = new BarcodeType[] { BarcodeType2.EAN8, BarcodeType2.DATABAR_LIMITED };
		final BarcodeType[] ac3 = new BarcodeType[] { BarcodeType2.UPCA, BarcodeType2.EAN13, BarcodeType2.GS1_CODE128, BarcodeType2.DATABAR_OMNI_DIRECTIONAL, BarcodeType2.DATABAR_EXPANDED, BarcodeType2.DATABAR_EXPANDED_STACKED };
		for (int p = 0; p < barcodes.size(); p++)
		{
			Barcode candidate = barcodes.get(p);
			switch (left.index)
			
			{
				case 2:
				{
					if (candidate.type.isCompatibleWith(ac1))
						candidates.add(candidate);
					break;
				}
				case 3:
				{
					if (candidate.type.isCompatibleWith(ac2))
						candidates.add(candidate);
					break;
				}
				case 4:
				{
					if (candidate.type.isCompatibleWith(ac3))
						candidates.add(candidate);
					break;
				}
				default:
					break;
			}
		}
		return selectClosest(left, candidates);
	}

	private static Barcode findPartnerByType(PostalSettings left, List<Barcode> barcodes)
	{
		final List<Barcode> candidates = new ArrayList<Barcode>();
		for (int p = 0; p < barcodes.size(); p++)
		{
			if (barcodes.get(p).type.isCompatibleWith(BarcodeType2.GS1_CODE128))
				candidates.add(barcodes.get(p));
		}
		return selectClosest(left, candidates);
	}

	/**
	 * Reach scales with symbol size: 30 times the center-segment length divided by a per-type
	 * width. For example, MICRO_PDF417 with index 3 and a 162-long segment gives 30 * 162 / 81 =
	 * 60.
	 */
	private static Barcode selectClosest(PostalSettings left, List<Barcode> candidates)
	{
		if (candidates.size() <= 0)
			return null;
		final LineSegment ll = GeometryUtils.quadCenterSegments(left.region);
		final Point2 lc = GeometryUtils.quadCenter(left.region);
		double ucl;
		if (left.type.isCompatibleWith(BarcodeType2.MICRO_PDF417))
		{
			switch (left.index)
			
			{
				case 2:
				{
					ucl = 54;
					break;
				}
				case 3:
				{
					ucl = 81;
					break;
				}
				case 4:
				{
					ucl = 98;
					break;
				}
				default:
				{
					ucl = 37;
					break;
				}
			}
		}
		else
			
			ucl = 136;
		final double gap = (30.0 * (GeometryUtils.distance(ll.start, ll.end) / ucl));
		// search area: the left barcode's top edge with both sides offset by the gap
		final LineFit lfl = new LineFit(left.region.topLeft, left.region.bottomLeft);
		final LineFit lfr = new LineFit(left.region.topRight, left.region.bottomRight);
		final Point2 tl = left.region.topLeft.copy();
		final Point2 tr = left.region.topRight.copy();
		final Point2 bl = GeometryUtils.toIntPoint(GeometryUtils.offsetPoint(lfl, gap, Point2.toPointF(left.region.bottomLeft), Point2.toPointF(left.region.topLeft), false));
		final Point2 br = GeometryUtils.toIntPoint(GeometryUtils.offsetPoint(lfr, gap, Point2.toPointF(left.region.bottomRight), Point2.toPointF(left.region.topRight), false));
		final QuadPoints ap = new QuadPoints(tl, tr, br, bl);
		Barcode closest = null;
		double dist = Integer.MAX_VALUE;
		for (int q = 0; q < candidates.size(); q++)
		{
			final Barcode candidate = candidates.get(q);
			// Candidates touching the search area compete on center distance to the 2D barcode;
			// with equal distances the earlier one stays.
			if (GeometryUtils.quadsWithinDistance(ap, candidate.region, 1.5))
			{
				if (null == closest)
					closest = candidate;
				double dst = GeometryUtils.distance(lc, GeometryUtils.quadCenter(candidate.region));
				if (dst < dist)
				{
					closest = candidate;
					dist = dst;
				}
			}
		}
		return closest;
	}

	/**
	 * Only PostalSettings instances can pair, and only when they are MICRO_PDF417 with locked set.
	 */
	private static boolean canPairLeft(Barcode barcode)
	{
		final PostalSettings ps = TypeUtil.as(barcode, PostalSettings.class);
		if (null != ps)
		
		{
			return ps.type.isCompatibleWith(BarcodeType2.MICRO_PDF417) && ps.locked;
		}
		return false;
	}

	private static boolean canPairRight(Barcode barcode)
	{
		final PostalSettings ps = TypeUtil.as(barcode, PostalSettings.class);
		if (null != ps)
		
		{
			return ps.type.isCompatibleWith(BarcodeType2.PDF417, BarcodeType2.MACRO_PDF417, BarcodeType2.COMPACT_PDF417) && ps.locked;
		}
		return false;
	}

	@Override
	public List<Barcode> process(List<Barcode> barcodes)
	{
		return mergePairs(barcodes);
	}
}
