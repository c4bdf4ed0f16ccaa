/*
 * Finds symbol matches in a row of ink and space runs, and removes new matches that repeat earlier
 * ones. matchCodebook and matchTemplate call matchCodebookAt or matchTemplateAt at every run
 * offset. Each of those scales the window's run lengths to the pattern's total size and scores
 * them, either against every PatternTable row or against every run combination a Zebra's
 * per-element bounds allow. The best-scoring index, plus any close alternatives, comes back as
 * Zone objects with only their x coordinates set. pruneDuplicates then filters these against
 * earlier zones, using a KdIndex for larger lists. decodeBits, encodeRuns and encodeBits convert
 * between run-length lists and bit patterns.
 */
package com.aspose.omr.curve;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.binarize2.BitmapOps.Run;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.core.KdIndex;
import com.aspose.omr.core.PointProvider;
import com.aspose.omr.core.SpatialIndex;
import com.aspose.omr.isbn.Pair;

import java.util.ArrayList;
import java.util.List;

public class MatchFinder
{
	/**
	 * Wraps a Zone so a SpatialIndex can place it by its top-left corner.
	 */
	protected static class MatchItem implements PointProvider
	{
		public Zone match;
		
		public MatchItem(Zone match)
		{
			this.match = match;
		}
		
		@Override
		public Point2 getPoint()
		{
			return match.topLeft;
		}
	}

	/**
	 * Linear fallback for the spatial query: returns each zone whose top-left lies strictly closer
	 * than radius to match's top-left, comparing squared distances so no square root is needed.
	 */
	protected static List<Zone> withinRadius(List<Zone> matches,
			Zone match,
			float radius)
	{
		List<Zone> radiusMatches = new ArrayList<Zone>();
		
		float radius2 = radius * radius;
		for (int i = 0; i < matches.size(); ++i)
		{
			Zone match2 = matches.get(i);
			float dx = match2.topLeft.getX() - match.topLeft.getX();
			float dy = match2.topLeft.getY() - match.topLeft.getY();
			
			float dist2 = dx * dx + dy * dy;
			if (dist2 < radius2)
				radiusMatches.add(match2);
		}
		
		return radiusMatches;
	}
	/**
	 * Keeps a new match unless an old one with the same index and symbol type lies near it at both
	 * corners; if either list is empty, newMatches itself is returned.
	 */
	public static List<Zone> pruneDuplicates(List<Zone> oldMatches,
			List<Zone> newMatches,
			float radius)
	{
		if (0 >= oldMatches.size() || 0 >= newMatches.size())
			return newMatches;
			
		List<Zone> renewedMatches = new ArrayList<Zone>();
		
		SpatialIndex<MatchItem> kdIdx = null;
		// A KdIndex is built only when there are more than four old matches; smaller lists go
		// through withinRadius on each query.
		if (4 < oldMatches.size())
		{
			List<MatchItem> items = new ArrayList<MatchItem>(oldMatches.size());
			for (int i = 0; i < oldMatches.size(); ++i)
				items.add(new MatchItem(oldMatches.get(i) ));
				
			kdIdx = new KdIndex<MatchItem>(items);
		}
		
		float radius2 = radius * radius;
		for (int newI = 0; newI < newMatches.size(); ++newI)
		{
			Zone match = newMatches.get(newI);
			
			List<Zone> radiusMatches = null;
			if (null != kdIdx)
			{
				List< MatchItem > items = kdIdx.query(match.topLeft.copy(), radius);
				radiusMatches = new ArrayList<Zone>(items.size());
				for (int i = 0; i < items.size(); ++i)
					radiusMatches.add(items.get(i).match);
			}
			else
			{
				radiusMatches = withinRadius(oldMatches, match, radius);
			}
			
			boolean distOK = true;
			if (0 < radiusMatches.size())
			{
				// look for an equal code nearby
				for (int neari = 0; neari < radiusMatches.size(); ++neari)
				{
					Zone oldMatch = radiusMatches.get(neari);
					// A nearby old zone with a different index or symbol type never blocks the new
					// one.
					if (oldMatch.index != match.index || oldMatch.symbolType != match.symbolType)
						continue;
						
					float bdx = oldMatch.bottomRight.getX() - match.bottomRight.getX();
					float bdy = oldMatch.bottomRight.getY() - match.bottomRight.getY();
					float dist2 = bdx * bdx + bdy * bdy;
					
					// too close to an already approved barcode
					if (!(radius2 < dist2))
					{
						distOK = false;
						break;
					}
				}
			}
			
			if (distOK)
				renewedMatches.add(match);
		}
		
		return renewedMatches;
	}
	
	/**
	 * Reads runs as alternating ink and space, starting with ink, and sets ink bits downward from
	 * bit symlen-1. Example: runs {2,1,1} with symlen 4 set bits 3 and 2, skip bit 1 and set bit
	 * 0, giving 13 (binary 1101).
	 */
	public static int decodeBits(byte[] runs, int symlen)
	{
		int bmp = 0;
		int mask = 1 << (symlen - 1);
		boolean ink = true;
		
		for (int i = 0; i < runs.length; ++i)
		{
			// Runs are read as unsigned bytes (0..255); once mask has shifted to zero, further ink
			// runs set nothing.
			int run = runs[i] & 0xff;
			// fill run
			if (ink)
			{
				for (int j = 0; j < run; ++j)
				{
					bmp |= mask;
					mask >>= 1;
				}
			}
			else
			{
				mask >>= run;
			}
			
			ink = !ink;
		}
		
		return bmp;
	}
	
	/**
	 * Counts equal-bit runs from bit symlen-1 downward. Example: 13 with symlen 4 gives {2,1,1},
	 * the inverse of the decodeBits example.
	 */
	public static Byte[] encodeRuns(int bmp, int symlen)
	{
		List<Byte> runs = new ArrayList<Byte>();
		
		byte run = 1;
		boolean blackImage = false;
		{
			// The first run takes the colour of the top bit, so a pattern whose top bit is 0
			// begins with a space run, while decodeBits reads its first run as ink.
			blackImage = 1 == ((bmp >> (symlen - 1)) & 0x1);
		}
		
		boolean ink = blackImage;
		for (int i = 1; i < symlen; ++i)
		{
			boolean inkSet = 1 == ((bmp >> (symlen - i - 1)) & 0x1);
			
			if (inkSet != ink)
			{
				runs.add(run);
				ink = inkSet;
				run = 0;
			}
			
			++run;
		}
		
		if (0 != (run & 0xff))
			runs.add(run);
			
		return runs.toArray(new Byte[]{});
	}
	
	public static Byte[] encodeBits(int bmp)
	{
		// symlen ends as the position of the highest set bit plus one; for example, 13 gives 4.
		// That top bit is set, so the runs start with ink as decodeBits expects, and 0 yields an
		// empty array.
		int symlen = 0;
		
		for (int i = 31; i >= 0; --i)
		{
			if (1 == ((bmp >> (i - 1)) & 0x1))
			{
				symlen = i;
				break;
			}
		}
		
		if (0 == symlen)
			return new Byte[]{};
			
		return encodeRuns(bmp, symlen);
	}
	
	public static List< Zone > matchCodebook(List< Run > runs,
	    PatternTable pt,
	    int insetColor,
	    float fullDeviation,
	    float matchRevertLimit,
	    float deviationStep)
	{
		List< Zone > matches = new ArrayList< Zone >();
		
		// Tries every start offset and appends results in offset order; offsets that return null
		// add nothing, and zones from neighbouring offsets may overlap.
		for (int i = 0; i < runs.size(); ++i)
		{
			List< Zone > row = matchCodebookAt(runs, i, pt,
			                                   insetColor, fullDeviation, matchRevertLimit, deviationStep);
			                                   
			if (null != row)
				matches.addAll(row);
		}
		
		return matches;
	}
	
	public static List< Zone > matchTemplate(List<Run> runs,
	    Zebra zebra,
	    int insetColor,
	    float fullDeviation,
	    float matchRevertLimit,
	    float deviationStep)
	{
		List< Zone > matches = new ArrayList< Zone >();
		
		// The same sweep as matchCodebook, using matchTemplateAt.
		for (int i = 0; i < runs.size(); ++i)
		{
			List< Zone > row = matchTemplateAt(runs, i, zebra,
			                                   insetColor, fullDeviation, matchRevertLimit, deviationStep);
			                                   
			if (null != row)
				matches.addAll(row);
		}
		
		return matches;
	}
	
	public static List< Zone > matchCodebookAt(List< Run > runs,
	    int offset,
	    PatternTable pt,
	    int insetColor,
	    float fullDeviation,
	    float matchRevertLimit,
	    float deviationStep)
	{
		// The window needs at least pt.width runs after offset.
		if ((runs.size() - offset) < pt.width)
			return null;
			
		// check if we meet the correct initial ink
		switch (insetColor)
		{
		case 1:
			// white inset required
			if (0 < (runs.get(offset).value & 0xff))
				return null;
			break;
		case 2:
			// black inset required
			if (1 > (runs.get(offset).value & 0xff))
				return null;
			break;
		}
		
		// Distance from the 100% calibration mark
		final float matchRevertLimitPix = pt.height * (1.0f - matchRevertLimit);
		final int templatesize = pt.table.width;
		
		int[] template = new int[templatesize];
		// prepare input image template
		int bmplen = 0;
		for (int i = 0; i < templatesize; ++i)
		{
			int rlen = runs.get(offset + i).length;
			template[i] = rlen;
			bmplen += rlen;
		}
		
		// Windows spanning fewer pixels than pt.height are rejected, so the scaling below only
		// ever shrinks.
		if (bmplen < pt.height)
			return null;
			
		// scale the bitmap to the template height
		for (int i = 0; i < templatesize; ++i)
			template[i] = ((template[i] << 16) / bmplen) * pt.height;
			
		final int fullDeviationFx16 = (int) (fullDeviation * (1 << 16) + 0.5f);
		final int matchRevertLimitFx16 = (int) (matchRevertLimitPix * (1 << 16) + 0.5f);
		
		byte[] data = pt.table.data;
		List< Pair<Integer, Float> > matches = new ArrayList<Pair<Integer, Float>>();
		for (int y = 0; y < pt.table.height; ++y)
		{
			// compute difference
			int biasFx16 = 0;
			int ofs = y * templatesize;
			for (int x = 0; x < templatesize; ++x)
			{
				// Table entries are unsigned bytes, shifted to the same fixed-point scale.
				int cval = template[x] - ((data[ofs + x] & 0xff) << 16);
				if (0 > cval)
					cval = -cval;
				
				biasFx16 += cval;
				// require every pixel to verify with given tolerance deviation
				if (fullDeviationFx16 < cval)
				{
					// Setting the sum to Integer.MAX_VALUE makes the acceptance test below fail
					// for this row.
					biasFx16 = Integer.MAX_VALUE;
					break;
				}
			}
			
			// match found
			if (matchRevertLimitFx16 >= biasFx16)
			{
				// For deviations up to the height this equals 1 - deviation/height, so higher is
				// better. A deviation of 0 gives 1.0, and 1.7 at height 17 gives 0.9.
				float bias = MathHelper.abs(pt.height - biasFx16 / (float)(1 << 16)) / (float)pt.height;
				matches.add(new Pair<Integer, Float>(
				                    pt.labels.get(y),
				                    bias));
			}
		}
		
		// no match found
		if (0 >= matches.size())
			return null;
			
		// find best match
		Pair<Integer, Float> bestMatch = matches.get(0);
		for (int i = 1; i < matches.size(); ++i)
		{
			// The strict comparison keeps the earliest row among ties.
			if (bestMatch.second < matches.get(i).second)
				bestMatch = matches.get(i);
		}
		
		Zone bestZone = new Zone(pt.symbolType);
		bestZone.index = bestMatch.first;
		bestZone.scale = bestMatch.second;
		bestZone.width = pt.width;
		bestZone.height = pt.height;
		// Only x is set here; bottomRight is inclusive, so start 100 with bmplen 34 ends at 133.
		bestZone.topLeft.setX(runs.get(offset).start);
		bestZone.bottomRight.setX(bestZone.topLeft.getX() + bmplen - 1);
		bestZone.scale = bestMatch.second;
		
		// match with non-best codes
		List< Zone > altMatches = new ArrayList< Zone >();
		altMatches.add(bestZone);
		for (int i = 0; i < matches.size(); ++i)
		{
			Pair<Integer, Float> alternate = matches.get(i);
			
			// Other rows carrying the best label are skipped.
			if (bestZone.index == alternate.first)
				continue;
			// Alternates score no higher than the best, so the difference is at most zero. They
			// survive only when deviationStep is at most that difference; for example, -0.05 keeps
			// codes within 0.05 of the best.
			if (deviationStep > (alternate.second - bestZone.scale))
				continue;
				
			Zone cppait = bestZone.copy();
			cppait.index = alternate.first;
			cppait.scale = alternate.second;
			
			altMatches.add(cppait);
		}
		
		return altMatches;
	}
	
	public static List< Zone > matchTemplateAt(List< Run > runs,
	    int offset,
	    Zebra zebra,
	    int insetColor,
	    float fullDeviation,
	    float matchRevertLimit,
	    float deviationStep)
	{
		// exceeds image length
		if ((runs.size() - offset) < zebra.length)
			return null;
		
		// check if we meet the correct initial ink
		switch (insetColor)
		{
		case 1:
			// white inset required
			if (0 < (runs.get(offset).value & 0xff))
				return null;
			break;
		case 2:
			// black inset required
			if (1 > (runs.get(offset).value & 0xff))
				return null;
			break;
		}
		
		// Distance from the 100% calibration mark
		float matchRevertLimitPix = zebra.width * (1.0f - matchRevertLimit);
		int templateLen = zebra.length;
		
		float[] template = new float[templateLen];
		
		int bmplen = 0;
		for (int i = 0; i < templateLen; ++i)
		{
			int rlen = runs.get(offset + i).length;
			template[i] = rlen;
			bmplen += rlen;
		}
		
		// not enough length covered
		if (bmplen < zebra.width)
			return null;
			
		// scale the bitmap
		for (int i = 0; i < template.length; ++i)
			template[i] = (template[i] / bmplen) * zebra.width;
			
		// make sure we are reading in fact equal mark-space image
		{
			int[] minValues = new int[template.length];
			int[] maxValues = new int[template.length];
			for (int i = 0; i < template.length; ++i)
			{
				minValues[i] = zebra.minValues[i] & 0xff;
				maxValues[i] = zebra.maxValues[i] & 0xff;
				
				// The window is rejected early when an element is more than twice fullDeviation
				// away from the zebra's allowed range.
				float Lb = template[i] + 2 * fullDeviation;
				if (Lb < minValues[i])
					return null;
					
				float Ub = template[i] - 2 * fullDeviation;
				if (maxValues[i] < Ub)
					return null;
					
				// The candidate range narrows to the intersection of [floor(t-dev), t+dev] and the
				// zebra's bounds. Example: t=2.6, dev=0.5 and bounds [1,4] give [2,3].
				minValues[i] = (int) MathHelper.atLeast(
				                   MathHelper.floor((double) (template[i] - fullDeviation)), minValues[i]);
				maxValues[i] = (int) MathHelper.min(
				                   template[i] + fullDeviation, maxValues[i]);
			}
			
			int[] blocny = new int[minValues.length];
			// populate min values as start point
			System.arraycopy(minValues, 0, blocny, 0, blocny.length);
			
			int[] diffs = new int[minValues.length];
			for (int i = 0; i < minValues.length; ++i)
				diffs[i] = maxValues[i] - minValues[i] + 1;
				
			// cnt is the number of combinations, the product of the range sizes.
			int cnt = 1;
			for (int i = 0; i < minValues.length; ++i)
				cnt *= diffs[i];
			
			// check each possible combination of values
			List< Pair<Integer, Float> > matches = new ArrayList<Pair<Integer, Float>>();
			for (int i = 0; i < cnt; ++i)
			{
				// merge to a number and check if it is in our table
				int sum = 0;
				byte[] symdata = new byte[blocny.length];
				for (int j = 0; j < blocny.length; ++j)
				{
					symdata[j] = (byte)(blocny[j]);
					sum += blocny[j] & 0xff;
				}
				
				// match the sum width
				if (sum == zebra.width)
				{
					// compute the goodness of fit
					float gof = 0.0f;
					for (int j = 0; j < symdata.length; ++j)
					{
						float byteError = MathHelper.abs(template[j] - (symdata[j] & 0xff));
						if (fullDeviation < byteError)
						{
							// The float value Integer.MAX_VALUE fails the revert-limit test below.
							gof = Integer.MAX_VALUE;
							break;
						}
						gof += byteError;
					}
					
					// accept only fits within the revert limit
					if (gof < matchRevertLimitPix)
					{
						int bcno = zebra.findIndex(symdata);
						Integer[] bcno_output = new Integer[]{-1};
						// found in the table
						if (zebra.seen.lookup(bcno, bcno_output))
						{
							int idx = bcno_output[0];
							float bias = MathHelper.abs(zebra.width - gof) / zebra.width;
							
							matches.add(new Pair<Integer, Float>(
							                    idx,
							                    bias));
						}
					}
				}
				
				// move to next block
				int incpos = 0;
				boolean hasNext = true;
				while (true)
				{
					// Element 0 changes fastest. Ranges [2,3] and [1,2] visit (2,1), (3,1), (2,2),
					// (3,2), then wrap past the last element, which ends the loop.
					blocny[incpos]++;
					if (blocny[incpos] <= maxValues[incpos])
						break;
						
					blocny[incpos] = minValues[incpos];
					++incpos;
					if (diffs.length <= incpos)
					{
						hasNext = false;
						break;
					}
				}
				if (!hasNext)
					break;
			}
			
			// no match found
			if (0 >= matches.size())
				return null;
				
			// find best match
			Pair<Integer, Float> bestMatch = matches.get(0);
			for (int i = 1; i < matches.size(); ++i)
			{
				if (bestMatch.second < matches.get(i).second)
					bestMatch = matches.get(i);
			}
			
			Zone bestZone = new Zone(zebra.format);
			bestZone.index = bestMatch.first;
			bestZone.scale = bestMatch.second;
			// The zone stores the run count as width and the module total as height.
			bestZone.width = zebra.length;
			bestZone.height = zebra.width;
			bestZone.topLeft.setX(runs.get(offset).start);
			bestZone.bottomRight.setX(bestZone.topLeft.getX() + bmplen - 1);
			bestZone.scale = bestMatch.second;
			
			// match with non-best codes
			List< Zone > altMatches = new ArrayList< Zone >();
			altMatches.add(bestZone);
			
			for (int i = 0; i < matches.size(); ++i)
			{
				Pair<Integer, Float> alternate = matches.get(i);
				
				if (bestZone.index == alternate.first)
					continue;
				// The same alternate rule as matchCodebookAt: only codes within -deviationStep of
				// the best score are added.
				if (deviationStep > (alternate.second - bestZone.scale))
					continue;
					
				Zone cppait = bestZone.copy();
				cppait.index = alternate.first;
				cppait.scale = alternate.second;
				
				altMatches.add(cppait);
			}
			
			return altMatches;
		}
	}
}
