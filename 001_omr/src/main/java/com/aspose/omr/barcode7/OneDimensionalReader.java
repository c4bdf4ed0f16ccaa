package com.aspose.omr.barcode7;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.barcode6.BarcodeType;
import com.aspose.omr.barcode6.BarcodeType3;
import com.aspose.omr.binarize2.BitmapOps;
import com.aspose.omr.binarize2.LineSegment;
import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.budget.CancelCheck;
import com.aspose.omr.parallel.Slot;

/**
 * Reader for 1D barcodes.
 */
abstract class OneDimensionalReader extends LayoutBuilder
{
	/**
	 * Test if an edge token matches a range.
	 * @param {array} tokens - token set to check
	 * @param {integer} index - index of the edge
	 * @param {number} limit - quiet zone width
	 */
	protected boolean isValidEdge(java.util.List<BitmapOps.Run> tokens, int index, float limit)
	{
		// An edge outside the token list counts as valid, so a pattern may touch the ends of the
		// line.
		if (index < 0 || tokens.size() <= index)
			return true;
		
		// A zero-valued neighbour means the pattern continues, so the edge is rejected.
		if ((tokens.get(index).value&0xff) <= 0)
			return false;
		
		// The first or last token of the line passes at any width.
		if (0 == index || tokens.size() - 1 == index)
			return true;
		
		// An inner neighbour must be at least limit wide to act as a quiet zone.
		return limit <= tokens.get(index).length;
	}

	/**
	 * Search for a single barcode inside a token set.
	 * @param {array} tokens - tokens to search in
	 * @param {object} context - detection parameters
	 */
	protected java.util.List<Candidate> findCandidates(java.util.List<BitmapOps.Run> tokens, DetectorParameters context)
	{
		java.util.List<Candidate> candidates = new java.util.ArrayList<Candidate>();
		
		int minRunCount = context.getMinRuns();
		int maxRunCount = context.getMaxRuns();
		float minRelSize = context.getScoreFloor();
		float maxRelSize = context.getScoreCeiling();
		float minRelLen = context.getMinScore();
		float maxRelLen = context.getMaxRatio();
		
		float minRelSizeGap = context.getTolerance();
		float maxRelSizeGap = context.getSpacingRatio();
		float minRelLenGap = context.getEdgeTolerance();
		float maxRelLenGap = context.getSpacingLimit();
		
		float scoreThreshold = context.getWindowSize();
		float multiplier = context.getStepSize();
		float scoreDenom = context.getMergeDistance();
		
		float threshold2 = context.getGapRatio();
		float multiplier2 = context.getMaxGap();
		
		// Every zero-valued run is tried as a start, so candidates from different starts may
		// overlap.
		for (int i = 0; i < tokens.size(); i++)
		{
			if (0 < (tokens.get(i).value&0xff)) // candidates start at a zero-valued run
				continue;
			
			int[] sizes = collectWidths(tokens, i, minRunCount, maxRunCount, 
					minRelSize, maxRelSize, minRelLen, maxRelLen);
			
			Candidate variant = null;
			if (null != sizes)
			{
				variant = buildResult(tokens, i, sizes, scoreThreshold, multiplier, scoreDenom, threshold2, multiplier2);
				if (null != variant)
					candidates.add(variant);
			}
			
			// Second pass with the other set of limits. Its result is kept only if the first pass
			// found nothing or decoded a different number, so one start never yields two equal
			// candidates.
			sizes = collectWidths(tokens, i, minRunCount, maxRunCount, 
					minRelSizeGap, maxRelSizeGap, minRelLenGap, maxRelLenGap);
			
			Candidate variant2 = null;
			if (null != sizes)
			{
				variant2 = buildResult(tokens, i, sizes, scoreThreshold, multiplier, scoreDenom, threshold2, multiplier2);
				if (null != variant2 && (null == variant || variant.number != variant2.number))
					candidates.add(variant2);
			}
		}
		
		return candidates;
	}

	/**
	 * Try to build a valid barcode from a token set.
	 * @param {array} tokens - tokens to build result for
	 * @param {integer} index - index of the first token
	 * @param {array} sizes - token sizes
	 * @param {number} scoreThreshold - maximal ratio between widest and narrowest bar
	 * @param {number} multiplier - bar ratio below which all bars are treated as equal
	 * @param {number} scoreDenom - maximal ratio between widest and narrowest space
	 * @param {number} threshold2 - relative split between narrow and wide bars
	 * @param {number} multiplier2 - quiet zone size relative to a narrow bar
	 */
	protected Candidate buildResult(java.util.List<BitmapOps.Run> tokens, int index, int[] sizes, float scoreThreshold, float multiplier, float scoreDenom, float threshold2, float multiplier2)
	{
		// Even positions hold zero-valued runs (bars) and odd positions hold the runs between
		// them.
		if (null == sizes)
			return null;
		
		if (sizes.length < 2)
			return null;
		
		// Bars fill the even slots, e.g. 5 sizes give 3 bars and 2 spaces.
		int[] colorSizes = new int[(sizes.length + 1) / 2];
		int colorMin = sizes[0];
		int colorMax = sizes[0];
		int colorSum = 0;
		int spaceMin = sizes[1];
		int spaceMax = sizes[1];
		int spaceSum = 0;
		
		for (int n = 0; n < sizes.length; n++)
		{
			int size = sizes[n];
			if (0 == n % 2)
			{
				colorSizes[n / 2] = size;
				colorSum += size;
				if (size < colorMin)
					colorMin = size;
				if (colorMax < size)
					colorMax = size;
			}
			else
			{
				spaceSum += size;
				if (size < spaceMin)
					spaceMin = size;
				if (spaceMax < size)
					spaceMax = size;
			}
		}
		
		float relativeSpaseWidth = (float)spaceMax / spaceMin;
		float relativeBarWidth = (float)colorMax / colorMin;
		
		// Spaces may exceed the scoreDenom ratio while max and min differ by at most 2 pixels, so
		// one-pixel noise on small spaces does not reject the pattern.
		if (scoreDenom < relativeSpaseWidth && 2 < (spaceMax - spaceMin))
			return null;
		
		if (scoreThreshold < relativeBarWidth)
			return null;
		
		// sizes.length / 2 is the number of spaces, e.g. 2 for 5 sizes.
		float expectedSpaseWidth = (float)spaceSum / (sizes.length / 2);
		int code = 0;
		// Bars narrower than split count as narrow, e.g. min 2, max 6 and threshold2 0.5 give a
		// split of 4.
		float split = colorMin + (colorMax - colorMin) * threshold2;
		int barSum1 = 0;
		int barCount1 = 0;
		int barSum2 = 0;
		int barCount2 = 0;
		
		// When bars barely differ, width alone cannot classify them. They are all narrow if spaces
		// are on average at least as wide as bars, and all wide otherwise.
		if (relativeBarWidth < multiplier)
		{
			// all bars have nearly the same width
			if (expectedSpaseWidth < (float)colorSum / colorSizes.length)
			{
				code = 0;
				barSum2 = colorSum;
				barCount2 = colorSizes.length;
			}
			else
			{
				barSum1 = colorSum;
				barCount1 = colorSizes.length;
				for (int n = 0; n < colorSizes.length; n++)
				{
					// Sets bit n for every bar, e.g. 3 bars give code 7.
					code += 1 << n;
				}
			}
		}
		else
		{
			for (int n = 0; n < colorSizes.length; n++)
			{
				int size = colorSizes[n];
				if (size < split)
				{
					barSum1 += size;
					++barCount1;
					// Bit n marks bar n as narrow, e.g. bars 2, 6, 2 give code 5.
					code += 1 << n;
				}
				else
				{
					barSum2 += size;
					++barCount2;
				}
			}
		}
		
		// At least one group holds a bar. If one group is empty, its mean is derived from the
		// other at 3:1, e.g. a wide mean of 6 gives a narrow mean of 2.
		float slimBar;
		if (0 != barCount1)
		{
			slimBar = (float)barSum1 / barCount1;
		}
		else
		{
			slimBar = ((float)barSum2 / barCount2) / 3.0f;
		}
		float wideBar;
		if (0 != barCount2)
		{
			wideBar = (float)barSum2 / barCount2;
		}
		else
		{
			wideBar = ((float)barSum1 / barCount1) * 3.0f;
		}
		float quiet = multiplier2 * slimBar;
		
		// Both neighbours of the pattern must pass the quiet-zone check, which is sized from the
		// narrow bar width.
		if (!isValidEdge(tokens, index - 1, quiet) || !isValidEdge(tokens, index + sizes.length, quiet))
			return null;
		
		// A null state means the bar count and narrow-bar mask form no known symbol.
		SymbolState state = createState(colorSizes.length, code);
		
		if (null == state)
			return null;
		
		float variance = 0;
		// Each bar adds its distance to the nearer of the narrow and wide means.
		for (int n = 0; n < colorSizes.length; n++)
		{
			float value = colorSizes[n];
			variance += MathHelper.min(MathHelper.abs(value - slimBar), MathHelper.abs(value - wideBar));
		}
		
		float difference = 0;
		for (int n = 1; n < sizes.length; n += 2)
		{
			float value = sizes[n];
			difference += MathHelper.abs(value - expectedSpaseWidth);
		}
		
		// Total width in narrow-bar units, rounded, e.g. 20 pixels at a slimBar of 2 gives 10.
		int span = (int)((colorSum + spaceSum) / slimBar + 0.5f);
		float relVariance = MathHelper.abs(variance + difference) / (colorSum + spaceSum);
		float confidence = span * (1 - relVariance);

		Candidate result = new Candidate();
		result.symbolType = state.format;
		result.column = index;
		// row stores the run count and column stores the start index in tokens.
		result.row = sizes.length;
		result.startPoint.setX(tokens.get(index).start);
		// endPoint is inclusive: the start plus the total width minus one.
		result.endPoint.setX(result.startPoint.getX() + (colorSum + spaceSum) - 1);
		
		result.span = span;
		result.number = state.count;
		result.angle = confidence;
		result.length = relVariance;
		
		return result;
	}

	/**
	 * Try to find matching barcodes on the same lines and return number of matches.
	 * @param {array} candidates - candidates to process
	 * @param {object} bitmap - image to search in
	 * @param {object} token - cancellation token
	 */
	protected int countMatches(java.util.List<Candidate> candidates, ByteBitmap bitmap, CancelCheck token)
	{
		token.checkCancelled(true);
		
		int count = 0;
		// An empty list yields 0 without scanning.
		if (candidates.size() <= 0)
			return count;
		
		java.util.List<LineSegment> lines = new java.util.ArrayList<LineSegment>();
		for (int i = 0; i < candidates.size(); i++)
			lines.add(new LineSegment(candidates.get(i).startPoint, candidates.get(i).endPoint));
		// The entries found are cast to Candidate below, so the generator must return Candidate
		// items here.
		java.util.List<?> found = LineGenerator.generateWithMode(bitmap, lines, this, 1, token);
		
		// Matches are counted only against the first candidate's number.
		int mainValue = candidates.get(0).number;
		for (int i = 0; i < found.size(); i++)
		{
			if (((Candidate)found.get(i)).number == mainValue)
				++count;
		}
		
		return count;
	}

	/**
	 * Create a barcode state object.
	 * @param {integer} dimension - number of bars
	 * @param {integer} bucketValue - bit mask of the narrow bars
	 */
	protected abstract SymbolState createState(int dimension, int bucketValue);

	/**
	 * Collect widths of barcode tokens into an array.
	 * @param {array} tokens - token set to read from
	 * @param {integer} index - index of the first token
	 * @param {integer} minRunCount - minimal count of zero-valued runs
	 * @param {integer} maxRunCount - maximal count of zero-valued runs
	 * @param {number} minRelSize - minimal relative width of zero-valued runs
	 * @param {number} maxRelSize - maximal relative width of zero-valued runs
	 * @param {number} minRelLen - minimal relative width of other runs
	 * @param {number} maxRelLen - maximal relative width of other runs
	 */
	protected int[] collectWidths(java.util.List<BitmapOps.Run> tokens, int index, int minRunCount, int maxRunCount,
	float minRelSize, float maxRelSize, float minRelLen, float maxRelLen)
	{
		if (index < 0 || tokens.size() <= index)
			return null;
		
		if (0 < (tokens.get(index).value&0xff)) // collection starts at a zero-valued run
			return null;
		
		// A run within 1.5 pixels of the base width is accepted even when its ratio is out of
		// range, e.g. base 2 and width 3 (ratio 1.5).
		float minSize2 = 1.5f;
		
		// All ratios are relative to the width of the first run.
		float baseWidth = tokens.get(index).length;
		java.util.List<Integer> sizes = new java.util.ArrayList<Integer>(maxRunCount + 1);
		sizes.add(tokens.get(index).length);
		int runCount = 1;
		
		// runCount counts zero-valued runs, including the first. Collection stops when it reaches
		// maxRunCount or at the first run that fails its limits.
		for (int n = index + 1; n < tokens.size() && maxRunCount > runCount; n++)
		{
			int currentWidth = tokens.get(n).length;
			
			float relWidth = (float)currentWidth / baseWidth;
			
			float diff = MathHelper.abs(currentWidth - baseWidth);
			
			if ((tokens.get(n).value&0xff) <= 0)
			{
				if ((relWidth < minRelSize || maxRelSize < relWidth) && minSize2 < diff)
					break;
				++runCount;
			}
			else if ((relWidth < minRelLen || maxRelLen < relWidth) && minSize2 < diff)
				break;
			
			sizes.add(currentWidth);
		}
		
		if (runCount < minRunCount)
			return null;
		
		// A trailing non-zero run is dropped, so the pattern ends on a zero-valued run.
		if (0 < (tokens.get(index + sizes.size() - 1).value&0xff))
		{
			sizes.remove(sizes.size() - 1); // drop a trailing non-zero run
		}
		int[] result = new int[sizes.size()];
		for (int n = 0; n < result.length; n++)
		{
			result[n] = sizes.get(n);
		}
		
		return result;
	}

	/**
	 * Scan a zebra mask for barcodes.
	 * @param {object} area - area to scan
	 * @param {object} bitmap - image to search in
	 * @param {string} type - barcode type
	 * @param {string} context - decoding options
	 * @param {object} settings - structured extension parameters
	 */
	protected abstract java.util.List<DatabarExpandedResult> scanRows(ZebraGroup area, ByteBitmap bitmap, BarcodeType type, ScanConfig context, ReaderSettings settings);

	/**
	 * Construct any 1D decoders in the package.
	 * @param {object} type - barcode type
	 * @param {string} context - decoding options
	 * @param {object} settings - structured extension parameters
	 */
	public static java.util.List<BaseDecoder> createReaders(BarcodeType type, ScanConfig context, ReaderSettings settings)
	{
		java.util.List<BaseDecoder> decoders = new java.util.ArrayList<BaseDecoder>();
		
		// The binary patch detector comes before the patch code detector. The list is empty when
		// neither supports the type.
		BaseDecoder detector = new BinaryPatchDetector(context, settings);
		
		if (detector.supports(type))
			decoders.add(detector);
		
		BaseDecoder patch = new PatchCodeDetector(context, settings);
		
		if (patch.supports(type))
			decoders.add(patch);
		
		return decoders;
	}
	
	/**
	 * Construct a reader using parent information.
	 * @param {object} source - source to take data from
	 */
	public OneDimensionalReader(OneDimensionalReader source)
	{
		super(source);
	}
	
	/**
	 * Constructor.
	 * @param {string} context - decoding options
	 * @param {object} settings - structured extension parameters
	 */
	public OneDimensionalReader(ScanConfig context, ReaderSettings settings)
	{
		super(context, settings);
	}

	/**
	 * The integer constants must equal the values registered in the static block.
	 */
	protected static final class Side extends com.aspose.omr.System.EnumBase
	{
		static
		{
			com.aspose.omr.System.EnumBase.register(new com.aspose.omr.System.EnumBase.Enum(Side.class, Integer.class)
			{
				{
					addConstant("Top", 0L);
					addConstant("Left", 1L);
					addConstant("Rigth", 2L);
					addConstant("Bottom", 3L);
				}
			});
		}
		private Side() {}
		public static final int TOP = 0;
		public static final int LEFT = 1;
		public static final int RIGHT = 2;
		public static final int BOTTOM = 3;
	}

	/**
	 * Symbology and value recognized from a bar pattern.
	 */
	protected static class SymbolState
	{
		public BarcodeType3 format = com.aspose.omr.barcode6.BarcodeType2.NONE;
		public int count = 0;
		
		public SymbolState(BarcodeType3 format, int count)
		{
			this.format = format;
			this.count = count;
		}
	}

	/**
	 * Class for scanning barcode rows in the zebra mask.
	 */
	protected static class ScanTask extends LayoutBuilder.ListWorker
	{
		/**
		 * Constructor.
		 * @param {object} builder - detector object
		 * @param {array} list - list to operate on
		 * @param {object} bitmap - source to take from
		 * @param {string} type - barcode type
		 * @param {string} context - decoding options
		 * @param {object} settings - structured extension parameters
		 */
		public ScanTask(LayoutBuilder builder, java.util.List<ZebraGroup> list, ByteBitmap bitmap, BarcodeType type, ScanConfig context, ReaderSettings settings)
		{
			super(builder, list, bitmap, type, context, settings);
		}
		
		/**
		 * Perform processing in a thread.
		 * @param {object} slot - worker context
		 */
		@Override
		public void run(Slot slot)
		{
			// A cancelled slot returns without merging anything, so its partial rows are
			// discarded.
			if (options.cancelCheck.checkCancelled(false))
				return;
			
			OneDimensionalReader copy;
			// Each slot scans with its own copy of the reader, made under the slot lock.
			synchronized (slot.lock)
			{
				copy = (OneDimensionalReader)this.owner.copy();
			}
			
			java.util.List<DatabarExpandedResult> group = new java.util.ArrayList<DatabarExpandedResult>();
			// Items are split round-robin, e.g. with 3 slots, slot 1 takes items 1, 4 and 7.
			for (int n = slot.index; n < items.size(); n += slot.count)
			{
				if (options.cancelCheck.checkCancelled(false))
					return;
				
				group.addAll(copy.scanRows(items.get(n), region, decodeTypes, options, context));
			}
			
			if (options.cancelCheck.checkCancelled(false))
				return;
			
			// Results collected locally are merged once, under the lock.
			synchronized (slot.lock)
			{
				this.pending.addAll(group);
			}
		}
	}
}
