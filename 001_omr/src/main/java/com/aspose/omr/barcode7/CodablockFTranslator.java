/*
 * Rebuilds stacked CodablockF symbols from separately decoded row reads and turns each complete
 * stack into one result. translate runs a fixed pipeline. groupSymbols merges repeated reads of
 * the same row into SymbolGroup objects. groupRows links those groups into DecodedBlock stacks
 * using geometry and row indices, filterValid decodes each stack's text and checks its two check
 * characters, and buildResults merges the rows' codewords and geometry. The helpers are static and
 * pass state only through the DecodedBlock and SymbolGroup objects, and the cancel check is polled
 * between stages and once per stack head.
 */
package com.aspose.omr.barcode7;

import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.System.EnumBase;
import com.aspose.omr.System.MathHelper;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.Text.msStringBuilder;
import com.aspose.omr.barcode6.BarcodeType2;
import com.aspose.omr.barcode6.ToggleState;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.binarize2.GeometryUtils;
import com.aspose.omr.binarize2.QuadPoints;
import com.aspose.omr.budget.CancelCheck;
import com.aspose.omr.collections5.ByteKeyedMap;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.gs1.ApplicationIdentifiers;
import com.aspose.omr.isbn.Pair;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 *  This class implements translation logic of decoded CodablockF symbol
 */
class CodablockFTranslator extends Code128Decoder {
	/**
	 *  Maximum row index
	 */
	protected static final int MAX_ROW_INDEX = 44;
	/**
	 *  Minimum row index
	 */
	protected static final int MIN_ROW_INDEX = 2;
	/**
	 *  Minimum column index
	 */
	protected static final int MIN_COLUMN_INDEX = 1;
	/**
	 *  Maximum column index
	 */
	protected static final int MAX_COLUMN_INDEX = 43;
	/**
	 *  Start sequence code for mode B
	 */
	protected static final int MODE_B = 98;
	/**
	 *  Start sequence code for mode A
	 */
	protected static final int MODE_A = 100;
	/**
	 *  Start sequence code for mode C
	 */
	protected static final int MODE_C = 99;
	/**
	 *  The factor applied to the symbol height to limit the distance between similar symbols
	 */
	protected static final float SIMILARITY_FACTOR = 12F;
	/**
	 *  The search radius factor for the candidate rows search
	 */
	protected static final float SEARCH_RADIUS = 30F;
	
	/**
	 *  Checks if the given symbol is start symbol
	 * 
	 *  @param result the decoded row symbol
	 * 
	 *  @return true if the symbol is start symbol
	 */
	public static  boolean isStartSymbol(DatabarExpandedResult result)
	{
		// Check if this is a start symbol
		if (7 < result.valueCodes.length && 103 == result.valueCodes[0] && MODE_B <= result.valueCodes[1] && result.valueCodes[1] <= MODE_A)
		{
			// Accepts only reads longer than seven codewords that begin with 103 and have 98, 99
			// or 100 as the second codeword, which are exactly the values decodeSegment can map to
			// a start code.
			return true;
		}
		return false;
	}

	
	/**
	 *  Translates decoded row symbols to CodablockF results
	 * 
	 *  @param scanResults the decoded row symbols
	 *  @param config the scan configuration
	 * 
	 *  @return the results built from the valid blocks
	 */
	public static  List<DatabarExpandedResult> translate(List<DatabarExpandedResult> scanResults, ScanConfig config)
	{
		config.cancelCheck.checkCancelled(true);

		// Group symbols by length
		List<SymbolGroup> groups = groupSymbols(scanResults);

		config.cancelCheck.checkCancelled(true);

		// Group into complete blocks
		List<DecodedBlock> blocks = groupRows(groups, config.cancelCheck);

		config.cancelCheck.checkCancelled(true);

		// Filter the valid blocks
		blocks = filterValid(blocks, config);

		config.cancelCheck.checkCancelled(true);

		// Prepare results
		return buildResults(blocks);
	}

	/**
	 * Builds one result per block from the codewords of every row in order, the text and check
	 * characters set by resolveBlock, and geometry taken from every read of every row. rowCount
	 * carries the block's errorCode, which is 3 when the checksum matched and 0 otherwise.
	 */
	protected static  List<DatabarExpandedResult> buildResults(List<DecodedBlock> blocks)
	{
		List<DatabarExpandedResult> results = new ArrayList<DatabarExpandedResult>();

		for (int i = 0; i < blocks.size(); i++)
		{
			DecodedBlock block = blocks.get(i);
			DatabarExpandedResult result = new DatabarExpandedResult();

			result.symbology = BarcodeType2.CODABLOCK_F;
			{
				List<Integer> valueCodes = new ArrayList<Integer>();
				for (int j = 0; j < block.rows.size(); j++)
				{
					
					// Each row adds its codeword array once, however many reads were merged into
					// it.
					valueCodes.addAll(Arrays.asList(block.rows.get(j).codewords));
				}
				result.valueCodes = valueCodes.toArray(new Integer[valueCodes.size()]);
			}
			result.rowCount = block.errorCode;
			result.text = block.decodedText;
			result.label = block.checkText;

			// maxValue starts at Integer.MAX_VALUE so the first read always replaces it, which
			// leaves the minimum over all reads.
			float meanSum = 0F, heightSum = 0F, maxValue = Integer.MAX_VALUE;
			List<Point2> left = new ArrayList<Point2>();
			List<Point2> right = new ArrayList<Point2>();
			int count = 0;
			for (int j = 0; j < block.rows.size(); j++)
			{
				SymbolGroup g = block.rows.get(j);
				for (int k = 0; k < g.symbols.size(); k++)
				{
					DatabarExpandedResult sym = g.symbols.get(k);
					count++;
					meanSum += sym.meanValue;
					heightSum += sym.meanHeight;
					maxValue = MathHelper.min(maxValue, sym.maxValue);
					left.add(sym.quad.topLeft.copy());
					left.add(sym.quad.bottomLeft.copy());
					right.add(sym.quad.topRight.copy());
					right.add(sym.quad.bottomRight.copy());
				}
			}
			if (0 != count)
			{
				float meanValue = meanSum / count;
				float heightValue = heightSum / count;
				// The outline joins the farthest-apart left-edge corners with the farthest-apart
				// right-edge corners across all rows, so it spans the whole stack rather than a
				// single row.
				QuadPoints quad = ShapeMath.alignPairs(ShapeMath.farthestPair(left), ShapeMath.farthestPair(right));
				double score = SegmentUtils.spanAngle(quad);

				result.quad = quad;
				result.score = score;
				result.meanValue = meanValue;
				result.maxValue = maxValue;
				result.meanHeight = heightValue;

				results.add(result);
			}
		}

		return results;
	}

	/**
	 * Keeps blocks in input order, and resolveBlock also fills each block's text, check text and
	 * errorCode as a side effect.
	 */
	protected static  List<DecodedBlock> filterValid(List<DecodedBlock> blocks, ScanConfig config)
	{
		List<DecodedBlock> validBlocks = new ArrayList<DecodedBlock>();

		for (int i = 0; i < blocks.size(); i++)
		{
			DecodedBlock block = blocks.get(i);
			if (resolveBlock(block, config))
			{
				validBlocks.add(block);
			}
		}

		return validBlocks;
	}

	/**
	 * Decodes the stack's text and tests its checksum. Returns true when the check characters
	 * match. On a mismatch it returns true only if the configuration mode is ToggleState.OFF.
	 */
	protected static  boolean resolveBlock(DecodedBlock block, ScanConfig config)
	{
		msStringBuilder build = new msStringBuilder(), expected = new msStringBuilder();

		// Rows before the last lose only their final two codewords. The last row also loses its
		// check pair, so the pair stays out of the text.
		for (int i = 0; i < block.rows.size() - 1; i++)
		{
			build.append(decodeSegment(block.rows.get(i).codewords, false));
		}

		// Last row
		SymbolGroup g = block.rows.get(block.rows.size() - 1);
		build.append(decodeSegment(g.codewords, true));
		// The check characters are the fourth and third codewords from the end of the last row,
		// taken as raw character codes.
		expected.append((char)(int)g.codewords[g.codewords.length - 4]);
		expected.append((char)(int)g.codewords[g.codewords.length - 3]);

		int mode = detectMode(g.codewords);

		String res = build.toString(), exp = expected.toString();

		// Resolve simple GS1 FNC1's
		Pair<String, Boolean> text = ApplicationIdentifiers.parseWithSeparators(res, new char[] {});

		// Resolve embracing FNC1's
		String embraced = replaceFnc(true, res);
		// A successful GS1 parse supplies the reported text with separators; otherwise the text
		// with embracing FNC1 characters resolved by replaceFnc is reported.
		if (text.second)
		{
			block.decodedText = text.first;
		}
		else
		{
			block.decodedText = embraced;
		}
		block.checkText = exp;

		// Text used for the checksum verification
		String content = "";
		if (text.second)
		{
			// For GS1 data the checksum covers the raw text without its first character; otherwise
			// it covers the same replaceFnc output that is reported.
			content = StringHelper.substringFrom(res, 1);
		}
		else
		{
			content = replaceFnc(true, res);
		}

		// The check pair is appended so verifyChecksum can split it off the last two positions
		// again.
		String actualCheckSum = verifyChecksum(StringHelper.concat(new String[] { content, exp }), mode);

		// computeChecksum always yields two characters, so a non-empty return means the recomputed
		// pair equals the scanned pair.
		if (!StringHelper.isNullOrEmpty(actualCheckSum))
		{
			block.errorCode = 3;
			return true;
		}

		block.errorCode = 0;

		return config.mode == ToggleState.OFF;
	}

	/**
	 * Chooses the checksum mode from the last row by scanning backward from the fifth codeword
	 * from the end down to index 1. The first 99 found gives THREE, 100 gives TWO and 101 gives
	 * ONE, and ONE is used when none is found. Index 1 holds the start code, so a row with no
	 * later switch falls back to it: start 99 gives THREE and start 98 gives ONE.
	 */
	protected static  int detectMode(Integer[] data)
	{
		int mode = Mode.ONE;

		for (int i = data.length - 5; 0 < i; i--)
		{
			switch (data[i])
			{
				case MODE_C:
					return Mode.THREE;
				case MODE_A:
					return Mode.TWO;
				case 101:
					return Mode.ONE;
				default:
					break;
			}
		}

		return mode;
	}

	/**
	 * Rebuilds a decodable sequence from one row by dropping its first three codewords and putting
	 * a start value in slot 0. For a non-last row of 10 codewords, MAX_INDEX is 7 and data[3..7]
	 * fill forDecode[1..5]. For the same row as the last row, MAX_INDEX is 5 and only data[3..5]
	 * are kept. Returns "" when no data codewords remain or the start code is unknown.
	 */
	protected static  String decodeSegment(Integer[] data, boolean last)
	{
		final int MIN_INDEX = 3;

		final int MAX_INDEX = data.length - 3 - (!last ? 0 : 2);
		if (MAX_INDEX < MIN_INDEX)
		{
			return "";
		}

		final int TOTAL_LEN = MAX_INDEX - MIN_INDEX + 1;

		int lastIndex = TOTAL_LEN;
		lastIndex++;

		Integer[] forDecode = new Integer[lastIndex];
		for (int k = (1); k < lastIndex; k++)
		{
			forDecode[k] = data[(k + MIN_INDEX) - 1];
		}

		// The row's second codeword selects the start value: 98 gives 103, 99 gives 105 and 100
		// gives 104.
		switch (data[1])
		{
			case MODE_B:
				forDecode[0] = 103;
				break;
			case MODE_C:
				forDecode[0] = 105;
				break;
			case MODE_A:
				forDecode[0] = 104;
				break;
			default:
				return "";
		}

		return decodeString(IntegerArrays.toText(forDecode, forDecode.length));
	}

	/**
	 * Splits off the last two characters as the expected pair and recomputes the pair over the
	 * rest. Returns the pair on a match, and null on a mismatch or when the text has fewer than
	 * three characters.
	 */
	protected static  String verifyChecksum(String text, int mode)
	{
		if (text.length() < 3)
		{
			return null;
		}
		
		String check = StringHelper.concat(new Object[] { "", TypeUtil.charToString(text.charAt(text.length() - 2)), TypeUtil.charToString(text.charAt(text.length() - 1)) });

		text = StringHelper.substring(text, 0, text.length() - 2);

		String result = computeChecksum(text, mode);

		if (result != null && StringHelper.areEqual(result, check))
		{
			return result;
		}

		return null;
	}

	/**
	 * Computes two weighted sums modulo 86. For character c at position k, a = (k*c) mod 86; the
	 * first sum adds a + c and the second adds a. For "AB": k=0 gives a=0, first=65 and second=0;
	 * k=1 gives a=66, first=(65+66+66) mod 86=25 and second=66. In modes ONE and TWO these become
	 * characters 89 and 44 through the map, and in mode THREE they stay 25 and 66.
	 */
	protected static  String computeChecksum(String text, int mode)
	{
		int first = 0, second = 0;

		for (int k = 0; k < text.length(); k++)
		{
			// Every 0xCF character becomes 0x1D before weighting, and repeating this on later
			// iterations changes nothing more.
			text = StringHelper.replace(text, (char)(0xCF), (char)(0x1D));
			int a = (k * text.charAt(k)) % 86;
			first = ((first + (a + text.charAt(k))) % 86) % 86;
			second = (second + a) % 86;
		}

		// Modes 1 and 2 map the check values onto character codes
		if (mode == Mode.ONE || mode == Mode.TWO)
		{
			// The map has 86 entries, one per possible sum: indices 0-31 give 64-95, 32-47 give
			// 0-15, and 48-85 give 26-63. For example, 66 maps to 26+18=44.
			List<Integer> map = new ArrayList<Integer>();
			for (int k = 64; k <= 95; k++)
			{
				map.add(k);
			}
			for (int k = 0; k <= 15; k++)
			{
				map.add(k);
			}
			for (int k = 26; k <= 63; k++)
			{
				map.add(k);
			}

			first = map.get(first);
			second = map.get(second);
		}

		return StringHelper.concat(new Object[] { "", TypeUtil.charToString((char)first), TypeUtil.charToString((char)second) });
	}

	/**
	 * Starts a stack at each group with a valid rowNumber n. That head must be followed by one
	 * group for each columnNumber from 1 to n-1, each found near the row chosen before it. If any
	 * is missing or out of reach, the head yields no block. A head with rowNumber 3 needs groups
	 * with columnNumber 1 and 2 and gives a three-row block.
	 */
	protected static  List<DecodedBlock> groupRows(List<SymbolGroup> groups, CancelCheck cancel)
	{
		// Gather columns and rows of symbols
		List<SymbolGroup> heads = new ArrayList<SymbolGroup>();
		ByteKeyedMap<Integer, List<SymbolGroup>> cols = new ByteKeyedMap<Integer, List<SymbolGroup>>();
		for (int i = 0; i < groups.size(); i++)
		{
			SymbolGroup g = groups.get(i);

			// An invalid rowNumber is -1, so this test keeps only heads with a valid value.
			if (MIN_ROW_INDEX <= g.rowNumber)
			{
				heads.add(g);
			}

			// Several groups can share a columnNumber key, and all of them are kept as candidates.
			if (MIN_COLUMN_INDEX <= g.columnNumber)
			{
				List<SymbolGroup> list = null;
				{
					List<SymbolGroup>[] listH = new List[] { list };
					boolean found = cols.tryGetValue(g.columnNumber, listH);
					list = listH[0];
					if (found)
					{
						list.add(g);
					}
					else
					{
						list = new ArrayList<SymbolGroup>();
						cols.add(g.columnNumber, list);
						list.add(g);
					}
				}
			}
		}

		// Linked blocks
		List<DecodedBlock> blocks = new ArrayList<DecodedBlock>();

		// Iterate for row start symbol
		for (int i = 0; i < heads.size(); i++)
		{
			cancel.checkCancelled(true);

			SymbolGroup start = heads.get(i);
			int maxRow = start.rowNumber;

			DecodedBlock block = new DecodedBlock(start);
			SymbolGroup prev = start;

			boolean success = true;
			// Counting starts at MIN_COLUMN_INDEX because following rows are looked up by their
			// columnNumber value.
			for (int row = MIN_COLUMN_INDEX; row < maxRow; row++)
			{
				List<SymbolGroup> candidates = null;
				{
					List<SymbolGroup>[] candidatesH = new List[] { candidates };
					boolean missing = !cols.tryGetValue(row, candidatesH);
					candidates = candidatesH[0];
					if (missing)
					{
						success = false;
						break;
					}
				}

				// Search candidates
				candidates = findCandidates(prev, candidates, SEARCH_RADIUS);

				if (candidates.size() <= 0)
				{
					success = false;
					break;
				}

				prev = findNearest(prev, candidates);

				block.addRow(prev);
			}

			if (success)
			{
				blocks.add(block);
			}
		}

		return blocks;
	}

	/**
	 * Returns the candidate whose bounds point is closest to start's. On ties the earliest
	 * candidate wins, since only a strictly smaller distance replaces it; the list must be
	 * non-empty.
	 */
	protected static  SymbolGroup findNearest(SymbolGroup start, List<SymbolGroup> candidates)
	{
		SymbolGroup nearest = candidates.get(0);
		double dist = GeometryUtils.distance(start.bounds, nearest.bounds);

		for (int i = 0; i < candidates.size(); i++)
		{
			SymbolGroup cand = candidates.get(i);
			double value = GeometryUtils.distance(start.bounds, cand.bounds);
			if (value < dist)
			{
				dist = value;
				nearest = cand;
			}
		}

		return nearest;
	}

	/**
	 * Keeps candidates on the counter-clockwise side of the top edge of start's first read. The
	 * reach is radius times the smaller average height of the two groups, so heights 10 and 12
	 * with radius 30 give 300. A candidate within the reach of start's bounds is kept. A farther
	 * candidate is kept only if its top-edge midpoint and both corner pairs lie within the reach
	 * of start's bottom edge.
	 */
	protected static  List<SymbolGroup> findCandidates(SymbolGroup start, List<SymbolGroup> candidates, float radius)
	{
		List<SymbolGroup> filtered = new ArrayList<SymbolGroup>();
		for (int i = 0; i < candidates.size(); i++)
		{
			SymbolGroup g = candidates.get(i);

			// Add if belongs to the same side
			if (GeometryUtils.isCounterClockwise(start.symbols.get(0).quad.topLeft, start.symbols.get(0).quad.topRight, g.bounds))
			{
				// Use the minimal scale to count distances
				float minScale = MathHelper.min(start.averageScore * radius, g.averageScore * radius);

				if (minScale < (float) GeometryUtils.distance(start.bounds, g.bounds))
				{
					List<Point2> pts = new ArrayList<Point2>();
					pts.add(g.line.topLeft.copy());
					pts.add(g.line.topRight.copy());
					Point2 center = ShapeMath.centroidOf(pts);
					double dist = GeometryUtils.pointToSegmentDistance(center, start.line.bottomLeft, start.line.bottomRight);
					// imp is the largest of the two corner distances and the midpoint-to-edge
					// distance, so any one of them exceeding the reach rejects the candidate.
					double imp = MathHelper.max(MathHelper.max(GeometryUtils.distance(start.line.bottomLeft, g.line.topLeft), GeometryUtils.distance(start.line.bottomRight, g.line.topRight)), dist);

					// Do not allow to break the
					// rows
					if (minScale < imp)
					{
						continue;
					}
				}
				filtered.add(g);
			}
		}

		return filtered;
	}

	/**
	 * Merges reads of the same row, considering only start-symbol reads. Each read joins the first
	 * group in its length bucket that it matches, or else opens a new group. The result lists the
	 * groups of all buckets in the map's value order.
	 */
	protected static  List<SymbolGroup> groupSymbols(List<DatabarExpandedResult> symbols)
	{
		ByteKeyedMap<Integer, List<SymbolGroup>> groups = new ByteKeyedMap<Integer, List<SymbolGroup>>();

		// Create partial groups
		for (int i = 0; i < symbols.size(); i++)
		{
			DatabarExpandedResult symbol = symbols.get(i);

			if (isStartSymbol(symbol))
			{
				int len = SegmentUtils.lengthBucket(symbol);

				List<SymbolGroup> list = null;
				{
					List<SymbolGroup>[] listH = new List[] { list };
					boolean found = groups.tryGetValue(len, listH);
					list = listH[0];
					if (found)
					{
						boolean free = true;

						for (int j = 0; j < list.size(); j++)
						{
							if (list.get(j).matches(symbol))
							{
								// tryAdd adds the read and refreshes the group's statistics, so
								// later reads are compared against the updated averages.
								list.get(j).tryAdd(symbol);
								free = false;
								break;
							}
						}

						if (free)
						{
							list.add(new SymbolGroup(symbol));
						}
					}
					else
					{
						list = new ArrayList<SymbolGroup>();
						list.add(new SymbolGroup(symbol));
						groups.add(len, list);
					}
				}
			}
		}

		List<SymbolGroup> allGroups = new ArrayList<SymbolGroup>();
		Iterator<List<SymbolGroup>> iterator = (Iterator)groups.getValues().iterator();
		while (iterator.hasNext())
		{
			List<SymbolGroup> item = iterator.next();
			
			allGroups.addAll(item);
		}
		return allGroups;
	}

	/**
	 * Returns a fresh translator, since the translation methods here are static.
	 */
	@Override
	public BarcodeStep copy() {
		return new CodablockFTranslator();
	}

	/**
	 *  Rows linked into one CodablockF block
	 */
	protected static  class DecodedBlock
	{

		/**
		 * Rows in stack order with the head first, one group per row.
		 */
		public List<SymbolGroup> rows;
		public int startRow;
		public String decodedText;
		public String checkText;
		/**
		 * Set by resolveBlock to 3 when the checksum matched and to 0 otherwise.
		 */
		public int errorCode;

		public DecodedBlock(SymbolGroup start)
		{
			rows = new ArrayList<SymbolGroup>();
			startRow = -1;
			decodedText = "";
			checkText = "";
			errorCode = 0;

			rows.add(start);
			startRow = start.rowNumber;
		}

		public  void addRow(SymbolGroup row)
		{
			rows.add(row);
		}
	}

	/**
	 * Checksum modes returned by detectMode. ONE and TWO pass the sums through the character map
	 * in computeChecksum, while THREE uses them raw. Each is registered with EnumBase under an
	 * empty name.
	 */
	protected static final class Mode extends EnumBase
	{
		public static final int ONE = 1;
		public static final int TWO = 2;
		public static final int THREE = 3;

		static
		{
			register(new EnumBase.EnumBuilder(Mode.class, Integer.class)
			{
				{
					addConstant("", (long)ONE);
					addConstant("", (long)TWO);
					addConstant("", (long)THREE);
				}
			});
		}
		private Mode(){}
	}

	/**
	 *  Equal row symbols found close to each other
	 */
	protected static  class SymbolGroup
	{

		/**
		 * Every read in a group has the same codewords as the first one, because matches rejects
		 * any difference in length or element.
		 */
		public List<DatabarExpandedResult> symbols;
		public Integer[] codewords;
		public Point2 bounds;
		public QuadPoints line;
		/**
		 * Mean meanHeight of the reads, used as the group's scale; it stays -1 until computeStats
		 * runs.
		 */
		public float averageScore;
		/**
		 * Each index is -1 when the third codeword does not map into its valid range.
		 */
		public int rowNumber;
		public int columnNumber;

		public SymbolGroup(DatabarExpandedResult first)
		{

			symbols = new ArrayList<DatabarExpandedResult>();
			bounds = new Point2();
			line = null;
			averageScore = -1F;
			rowNumber = -1;
			columnNumber = -1;

			// Accepting only start symbols guarantees at least eight codewords, so index 2 exists
			// for parseIndices.
			if (!isStartSymbol(first))
			{
				throw new ArgumentException("Incorrect CodeOneDResult in CodablockFTranslator");
			}

			symbols.add(first);
			codewords = first.valueCodes;

			parseIndices();
			computeStats();
		}

		protected  void parseIndices()
		{
			// In mode 99 a single value covers both indices: 0-42 give rowNumber 2-44 and 43-85
			// give columnNumber 1-43. For example, 5 gives rowNumber 7 and columnNumber -1, and 45
			// gives rowNumber -1 and columnNumber 3.
			if (MODE_C == codewords[1])
			{
				rowNumber = codewords[2] + MIN_ROW_INDEX;
				if (MAX_ROW_INDEX < rowNumber || rowNumber < MIN_ROW_INDEX)
				{
					rowNumber = -1;
				}

				columnNumber = codewords[2] - 42;
				if (MAX_COLUMN_INDEX < columnNumber || columnNumber < MIN_COLUMN_INDEX)
				{
					columnNumber = -1;
				}
			}
			else
			{
				// Otherwise rowNumber is the value minus 62, with 95 added when the result is not
				// positive. So 66 gives 4, while 12 gives 45, which is rejected.
				rowNumber = codewords[2] - 62;
				if (rowNumber <= 0)
				{
					rowNumber += 95;
				}

				if (MAX_ROW_INDEX < rowNumber || rowNumber < MIN_ROW_INDEX)
				{
					rowNumber = -1;
				}

				// columnNumber subtracts 10 from values below 20 and 20 from the rest, so 25 gives
				// 5 and 12 gives 2.
				columnNumber = codewords[2];
				if (columnNumber < 20)
				{
					columnNumber -= 10;
				}
				else
				{
					columnNumber -= 20;
				}

				if (MAX_COLUMN_INDEX < columnNumber || columnNumber < MIN_COLUMN_INDEX)
				{
					columnNumber = -1;
				}
			}
		}

		/**
		 * Recomputes statistics over all reads: the mean height, bounds as the centroid of every
		 * left-edge corner, and line from the farthest left-corner and right-corner pairs. symbols
		 * always holds at least the first read, so the division is defined.
		 */
		protected  void computeStats()
		{
			float scoreSum = 0;
			List<Point2> list = new ArrayList<Point2>();
			List<Point2> left = new ArrayList<Point2>();
			List<Point2> right = new ArrayList<Point2>();

			for (int i = 0; i < symbols.size(); i++)
			{
				DatabarExpandedResult symbol = symbols.get(i);
				scoreSum += symbol.meanHeight;

				list.add(symbol.quad.topLeft.copy());
				list.add(symbol.quad.bottomLeft.copy());

				left.add(symbol.quad.topLeft.copy());
				left.add(symbol.quad.bottomLeft.copy());

				right.add(symbol.quad.topRight.copy());
				right.add(symbol.quad.bottomRight.copy());
			}

			averageScore = scoreSum / symbols.size();
			ShapeMath.centroidOf(list).copyTo(bounds);
			line = ShapeMath.alignPairs(ShapeMath.farthestPair(left), ShapeMath.farthestPair(right));
		}

		/**
		 * Tests whether a read repeats this group's row: the codewords must be identical, the
		 * heights similar and the left edges close.
		 */
		public  boolean matches(DatabarExpandedResult symbol)
		{
			// Match various features

			// Codewords
			if (codewords.length != symbol.valueCodes.length)
			{
				return false;
			}

			for (int i = 0; i < codewords.length; i++)
			{
				if (codewords[i] != symbol.valueCodes[i])
				{
					return false;
				}
			}

			// Scale similarity
			float min = MathHelper.min(symbol.meanHeight, averageScore);
			float max = Math.max(symbol.meanHeight, averageScore);
			float diff = (max - min) / max;
			// Below a height of 3 the heights may differ by at most 1; otherwise the relative
			// difference may be at most 0.3. So 10 and 14 pass at 4/14≈0.29, and 10 and 15 fail at
			// 5/15≈0.33.
			if (min < 3F)
			{
				if (1F < max - min)
				{
					return false;
				}
			}
			else
			{
				if (0.3F < diff)
				{
					return false;
				}
			}

			// Space similarity
			float maxDist = min * SIMILARITY_FACTOR;

			List<Point2> list = new ArrayList<Point2>();
			list.add(symbol.quad.topLeft.copy());
			list.add(symbol.quad.bottomLeft.copy());

			// The read's left-edge midpoint must lie within 12 times the smaller height of the
			// group's bounds, which is 120 for height 10.
			float spaceDist = (float) GeometryUtils.distance(ShapeMath.centroidOf(list), bounds);
			if (maxDist < spaceDist)
			{
				return false;
			}

			return true;
		}

		public  boolean tryAdd(DatabarExpandedResult symbol)
		{
			if (!matches(symbol))
			{
				return false;
			}

			symbols.add(symbol);
			computeStats();

			return true;
		}
	}

}
