package com.aspose.omr.barcode7;

import com.aspose.omr.System.EnumBase;
import com.aspose.omr.System.MathHelper;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.binarize2.BitmapOps.Run;

import java.util.ArrayList;
import java.util.List;

/// <summary>
///  Matches run widths against code patterns and computes error ratios.
///  Matches are represented by Candidate objects.
/// </summary>
class PatternMatcher extends ColorNeighborFilter {
	/// <summary>
	///  Normalizes the widths to elementalWidth modules and decodes them into a bit pattern.
	/// </summary>
	/// <param name="widths">The run widths to be matched.</param>
	/// <param name="elementalWidth">The total number of modules of the pattern.</param>
	/// <param name="maxAllowedDeviation">Not used.</param>
	/// <returns>The decoded pattern and its rounding error, or null.</returns>
	public static DecodedSequence matchSequence(int[] widths, int elementalWidth, int maxAllowedDeviation) {
		// The pattern is built in an int starting at bit elementalWidth - 1, so at most 31 modules
		// keeps the top set bit below the sign bit.
		if (31 < elementalWidth) {
			return null;
		}

		// Scales the widths so they add up to elementalWidth modules.
		float[] floatWidths = normalizeCounts(widths, elementalWidth);

		// Null when a run rounds to zero modules or the rounded runs do not add up to
		// elementalWidth.
		EncodedPattern result = quantizeToPattern(floatWidths, elementalWidth);
		if (null == result) {
			return null;
		}

		// Runs {2,1,1} with width 4 give binary 1101, which is 13.
		int matchNumber = decodeRuns(result.moduleCounts, elementalWidth);

		return new DecodedSequence(matchNumber, result.error);
	}

	/**
	 * Returns null when the widths sum to zero, which includes an empty array. For example,
	 * {4,2,2} with elementalWidth 4 gives a scale of 0.5 and the result {2,1,1}.
	 */
	protected static float[] normalizeCounts(int[] widths, int elementalWidth) {
		// Get sum of widths for normalizing
		float[] floatWidths = new float[widths.length];
		float widthSum = 0; // Total sum of widths
		for (int i = 0; i < widths.length; ++i) {
			widthSum += (float) widths[i];
		}
		if (0.0F == widthSum) {
			return null;
		}

		// Normalize widths to a total weight
		final float scaleFactor = elementalWidth / widthSum;
		for (int i = 0; i < floatWidths.length; ++i) {
			floatWidths[i] = widths[i] * scaleFactor;
		}

		return floatWidths;
	}

	/**
	 * Rounds each width to the nearest module and sums the absolute rounding differences. For
	 * example, {2.4,0.8,0.8} gives {2,1,1} with an error of 0.8. A zero-width run, or a rounded
	 * total other than elementalWidth, is rejected.
	 */
	protected static EncodedPattern quantizeToPattern(float[] floatWidths, int elementalWidth) {
		int runSum = 0;
		byte[] moduleCounts = new byte[floatWidths.length];
		boolean hasZero = false;
		float error = 0;
		for (int i = 0; i < floatWidths.length; ++i) {
			byte w = (byte) (floatWidths[i] + 0.5F);
			runSum += (w & 255);
			error += MathHelper.abs(((w & 255) - floatWidths[i]));
			hasZero |= (0 == (w & 255));
			moduleCounts[i] = w;
		}

		if (hasZero || runSum != elementalWidth) {
			return null;
		}

		return new EncodedPattern(moduleCounts, error);
	}

	/*
	 * Decodes run lengths into a bit pattern of elementalWidth bits.
	 *
	 * Runs alternate between set and clear bits, starting with set bits
	 * at the most significant position.
	 */
	public static int decodeRuns(byte[] bits, int elementalWidth) {
		// Because the caller guarantees the runs add up to elementalWidth, the fill position never
		// shifts past bit 0.
		int bit = 1 << (elementalWidth - 1);
		boolean fillBit = true;
		int number = 0;
		// Consume one run per iteration.
		for (int i = 0; i < bits.length; ++i) {
			int group = bits[i] & 0xFF;
			if (fillBit) {
				// fill group bits successively from the most
				// significant bit
				for (int b = 0; b < group; ++b) {
					number |= bit;
					bit >>= 1;
				}
			} else {
				// Clear runs only move the position, since number starts with no bits set.
				bit >>= group;
			}
			fillBit = !fillBit;
		}

		return number;
	}

	/**
	 * Inverse of decodeRuns over the low elementalWidth bits. For example, 13 with width 4 gives
	 * {2,1,1}. The first run counts whatever value the top bit has.
	 */
	public static Byte[] encodeRuns(int number, int elementalWidth) {
		List<Byte> bits = new ArrayList<Byte>();
		byte w = 1;
		int bit = (number >> (elementalWidth - 1)) & 1;
		// consume bits from the most significant one
		// (one bit is consumed per iteration)
		for (int i = 1; i < elementalWidth; ++i) {
			int b = (number >> (elementalWidth - i - 1)) & 1;
			if (b != bit) {
				bits.add(Byte.valueOf(w));
				bit = b;
				w = 0;
			}
			++w;
		}

		// Add the final group only if it is not empty
		if (0 != (w & 255)) {
			bits.add(Byte.valueOf(w));
		}
		return bits.toArray(new Byte[0]);
	}

	public static Byte[] toRunLengths(int number) {
		// Find the number of significant bits
		int elementalWidth = 0;
		// elementalWidth becomes the position of the highest set bit among bits 0..30, plus one;
		// 13 gives 4. The result therefore always starts with a set run.
		for (int i = 31; 0 <= i; --i)
			if (1 == ((number >> (i - 1)) & 1)) {
				elementalWidth = i;
				break;
			}
		// A number with none of those bits set yields an empty array.
		if (0 == elementalWidth) {
			return new Byte[0];
		}

		return encodeRuns(number, elementalWidth);
	}

	/// <summary>
	///  Matches the runs at every position against a width table.
	/// </summary>
	/// <param name="groupBix">The runs.</param>
	/// <param name="table">The width table.</param>
	/// <param name="format">The format.</param>
	/// <param name="maxAllowedDeviation">The maximum deviation of a single element.</param>
	/// <param name="errorRatio">The ratio that sets the total error limit.</param>
	/// <param name="margin">The ratio margin for additional matches.</param>
	/// <returns>All matches found.</returns>
	public static List<Candidate> findAllMatches(List<Run> groupBix, ByteRangeAccumulator table, int format, float maxAllowedDeviation, float errorRatio, float margin) {
		List<Candidate> digitCandidates = new ArrayList<Candidate>();
		// Start positions too close to the end produce null and are skipped. Each position
		// contributes its best match first.
		for (int i = 0; i < groupBix.size(); ++i) {
			List<Candidate> tempList = matchWeightedTable(groupBix, i, table, format, maxAllowedDeviation, errorRatio, margin);
			if (null != tempList) {
				digitCandidates.addAll(tempList);
			}
		}
		return digitCandidates;
	}

	/// <summary>
	///  Finds the best matches of all grids at every position.
	/// </summary>
	/// <param name="groupBix">The runs.</param>
	/// <param name="gridStates">The grids.</param>
	/// <param name="format">The format.</param>
	/// <param name="maxAllowedDeviation">The maximum deviation of a single element.</param>
	/// <param name="errorRatio">The ratio that sets the total error limit.</param>
	/// <param name="margin">The ratio margin for additional matches.</param>
	/// <returns>The resulting matches.</returns>
	public static List<Candidate> findBestMatchesAll(List<Run> groupBix, List<ScanState> gridStates, int format, float maxAllowedDeviation, float errorRatio, float margin) {
		List<Candidate> BestMatches = new ArrayList<Candidate>();

		for (int i = 0; i < groupBix.size(); ++i) {
			List<Candidate> tempList = findBestMatchesAt(groupBix, i, gridStates, format, maxAllowedDeviation,
					errorRatio, margin);
			// findBestMatchesAt always returns a list, never null.
			BestMatches.addAll(tempList);
		}

		return BestMatches;
	}

	/// <summary>
	///  Finds best matching results for all grids at a position.
	/// </summary>
	public static List<Candidate> findBestMatchesAt(List<Run> groupBix, int idx, List<ScanState> gridStates, int format, float maxAllowedDeviation, float errorRatio, float margin) {
		List<Candidate> BestMatches = new ArrayList<Candidate>();
		Candidate bestMatch = null;

		// length is 1 - error/width when the error stays below the width, so a higher length means
		// a closer fit.
		for (int i = 0; i < gridStates.size(); ++i) {
			List<Candidate> tempList = matchWeighted(groupBix, idx, gridStates.get(i), format, maxAllowedDeviation, errorRatio, margin);
			if (null != tempList) {
				BestMatches.addAll(tempList);
				Candidate gridBest = tempList.get(0);
				for (int j = 1; j < tempList.size(); ++j) {
					// All candidates from one grid share the same row, so this in effect keeps the
					// highest length.
					if ((gridBest.length < tempList.get(j).length) || (gridBest.row < tempList.get(j).row)) {
						gridBest = tempList.get(j);
					}
				}

				// The first grid that matches seeds bestMatch. The grid with more runs (row) is
				// preferred, and on equal or greater rows the higher length wins.
				if (null == bestMatch) {
					bestMatch = gridBest;
				}
				if (bestMatch.row < gridBest.row) {
					bestMatch = gridBest;
				}
				if ((gridBest.row >= bestMatch.row) && (bestMatch.length < gridBest.length)) {
					bestMatch = gridBest;
				}
			}
		}

		// Return before any use of bestMatch, because it is still null when no grid matched.
		if (BestMatches.size() <= 0) {
			return BestMatches;
		}
		
		List<Candidate> filteredMatches = new ArrayList<Candidate>();
		filteredMatches.add(bestMatch);
		for (int i = 0; i < BestMatches.size(); ++i) {
			// Only other codes whose length beats the best by at least margin are kept. This also
			// drops the same code found by another grid.
			if ((bestMatch.number != BestMatches.get(i).number) && (margin <= (BestMatches.get(i).length - bestMatch.length))) {
				filteredMatches.add(BestMatches.get(i));
			}
		}

		// Return result.
		return filteredMatches;
	}
		
	/// <summary>
	///  Finds a match for data of a series of different cell types.
	/// </summary>
	public static Candidate findBestMatchAt(List<Run> groupBix, int idx, List<ScanState> gridStates, int format, float maxAllowedDeviation, int extraUnsetThickness) {
		Candidate bestMatch = null;

		// Same preference as findBestMatchesAt: more runs first, then a higher length.
		for (int i = 0; i < gridStates.size(); ++i) {
			Candidate tempMatch = matchFixed(groupBix, idx, gridStates.get(i), format, maxAllowedDeviation, extraUnsetThickness);
			if (null != tempMatch) {
				if (null == bestMatch) {
					bestMatch = tempMatch;
				}
				if (bestMatch.row < tempMatch.row) {
					bestMatch = tempMatch;
				}
				if ((tempMatch.row >= bestMatch.row) && (bestMatch.length < tempMatch.length)) {
					bestMatch = tempMatch;
				}
			}
		}
		if (null == bestMatch) {
			return null;
		}

		// Return result.
		return bestMatch;
	}

	/// <summary>
	/// Finds all matches for data of a series of different cell types.
	/// </summary>
	public static List<Candidate> findAllMatchesFixed(List<Run> groupBix, List<ScanState> gridStates, int format, float maxAllowedDeviation, int extraUnsetThickness) {
		List<Candidate> tempList = new ArrayList<Candidate>();
		// Keeps at most one candidate per start position.
		for (int i = 0; i < groupBix.size(); ++i) {
			Candidate tempMatch = findBestMatchAt(groupBix, i, gridStates, format, maxAllowedDeviation, extraUnsetThickness);
			if (null != tempMatch) {
				tempList.add(tempMatch);
			}
		}

		return tempList;
	}

	/// <summary>
	/// Matches the runs at idx against a grid by decoding their widths into a bit pattern
	/// and looking the pattern up in the grid's codes.
	/// </summary>
	protected static Candidate matchFixed(List<Run> groupBix, int idx, ScanState gridState, int format, float maxAllowedDeviation, int extraSpace) {
		// not enough runs left for this grid
		if ((groupBix.size() - idx) < gridState.length) {
			return null;
		}

		// Format 1 requires the first run's value to be 0, and format 2 requires it to be
		// non-zero. Any other format accepts either.
		if (0 != format) {
			switch (format) {
			case 1:
				if (0 < (groupBix.get(idx).value & 255)) {
					return null;
				}
				break;
			case 2:
				if ((groupBix.get(idx).value & 255) < 1) {
					return null;
				}
				break;

			default:
				break;
			}
		}

		// The rounding error from matchSequence may not exceed this limit. A total of 11 with a
		// deviation of 0.8 allows 2.2.
		float gridError = gridState.start * (1 - maxAllowedDeviation);

		// measure the total width of the runs
		int unitWidth = 0;
		int[] cellWidths = new int[gridState.length];
		for (int i = 0; i < cellWidths.length; ++i) {
			int w = groupBix.get(i + idx).length;
			unitWidth += w;
			cellWidths[i] = w;
		}

		// Decode the widths into a bit pattern of elementalWidth bits.
		int elementalWidth = gridState.start;
		// Null here also covers totals above 31 modules.
		DecodedSequence result = PatternMatcher.matchSequence(cellWidths, elementalWidth, extraSpace);
		if (null == result) {
			return null;
		}

		if (gridError < result.weight) { 
			return null;
		}

		// The decoded bit pattern must be a key of widthCounts. The value it maps to becomes the
		// candidate's number.
		Integer[] tempInteger = new Integer[] {0}; // The candidate code is an integer value.
		// make sure the decoded barcode item is in the grid collection
		boolean unknownCode = !gridState.widthCounts.tryGetValue(Integer.valueOf(result.value), tempInteger);
		int intCode = tempInteger[0];
		if (unknownCode) {
			return null;
		}

		// err: the distance of the value from the expected prototype
		// of the match.
		float err = MathHelper.abs((result.weight - elementalWidth)) / elementalWidth;
		Candidate match = new Candidate();
		match.symbolType = gridState.symbolType;
		match.column = idx;
		match.row = gridState.length;
		match.startPoint.setX(groupBix.get(idx).start);
		// The end point is inclusive.
		match.endPoint.setX(match.startPoint.getX() + unitWidth - 1); 
		match.span = gridState.start;
		match.number = intCode;
		match.angle = result.weight;  // distance
		match.length = err;  // normalized/weighted value
		return match;
	}

		
	/// <summary>
	/// Matches the runs at idx against every row of the grid's width table,
	/// using 16-bit fixed point errors.
	/// Returns the best match followed by other codes whose ratio is at least
	/// margin above it, or null.
	/// </summary>
	protected static List<Candidate> matchWeighted(List<Run> groupBix, int idx, ScanState gridState, int format, float maxAllowedDeviation, float errorRatio, float margin) {
		if ((groupBix.size() - idx) < gridState.length) {
			return null;
		}

		if (0 != format) {
			switch (format) {
			case 1:
				if (0 < (groupBix.get(idx).value & 255)) {
					return null;
				}
				break;

			case 2:
				if ((groupBix.get(idx).value & 255) < 1) {
					return null;
				}
				break;

			default:
				break;
			}
		}

		float gridError = gridState.start * (1 - errorRatio);

		// Normalize the run widths to the grid's total width
		// in 16-bit fixed point.
		int[] wFixed = new int[gridState.image.width];
		// Each table row holds image.width expected module widths.
		int unitWidth = 0;
		for (int i = 0; i < gridState.image.width; ++i) {
			wFixed[i] = groupBix.get(i + idx).length;
			unitWidth += wFixed[i];
		}

		// If the runs are narrower than the grid's total width,
		// the per-element limit is loosened.
		if (unitWidth < gridState.start) {
			// This overrides the caller's per-element limit with 1.1 modules.
			maxAllowedDeviation = 1.1F;
		}

		// The division happens before the multiplication, so precision is lost. A run of 3 out of
		// 22 with a total of 11 gives 196608/22 = 8936, times 11 = 98296, which is about 1.4999
		// modules. Widths must stay below 32768 for the shift to fit an int.
		for (int i = 0; i < wFixed.length; ++i) {
			// 16-bit fixed
			wFixed[i] = (wFixed[i] << 16) / unitWidth * gridState.start;
		}

		// per-element and total error limits in 16-bit fixed point
		int roundingOffset = TypeUtil.roundToFixed(maxAllowedDeviation * 65536 + 0.5F, 13);
		// Like roundingOffset, this limit is scaled by 65536 to compare directly with the 16.16
		// errors.
		int totalRatio = TypeUtil.roundToFixed(gridError * 65536 + 0.5F, 13);
		int barcumberPatternLength = 0;

		byte[] subitems = gridState.image.data;

		Candidate result = null; //single best match
		List<Match2> matches = new ArrayList<Match2>();

		// The table is stored row-major, and barcumberPatternLength is the offset of row k, whose
		// code is patterns.get(k).
		for (int k = 0; k < gridState.image.height; ++k, barcumberPatternLength += gridState.image.width) {
			int deviationTotal = 0;
			for (int i = 0; i < gridState.image.width; ++i) {
				int e = wFixed[i] - ((subitems[barcumberPatternLength + i] & 255) << 16);
				if (0 > e) {
					e = -e;
				}
				deviationTotal += e;
				// MAX_VALUE makes the row fail the total-limit test below.
				if (roundingOffset < e) {
					// impose maximum error for each _barcode item
					deviationTotal = Integer.MAX_VALUE;
					break;
				}
			}
			// Keep rows whose total error is within the limit
			if (totalRatio >= deviationTotal) {
				// Converts the error back to modules. A total of 11 with an error of 1.1 gives a
				// ratio of 0.9.
				float fDistance = (float) deviationTotal / (float) 65536;
				float fRatio = (MathHelper.abs( gridState.start - fDistance)) / (float) gridState.start;
				matches.add(new Match2(gridState.runs.get(k).label, fDistance, fRatio));

				// The first accepted row seeds the result, and later rows replace it through the
				// comparison below.
				if (null == result) {
					result = new Candidate();
					result.symbolType = gridState.symbolType;
					result.number = gridState.runs.get(k).label;
					result.column = idx;
					result.row = gridState.length;
					result.startPoint.setX(groupBix.get(idx).start );
					result.endPoint.setX(result.startPoint.getX() + unitWidth - 1);
					result.span = gridState.start;
					result.angle = fDistance;  // total error
					result.length = fRatio;  // normalized/weighted value
				}

				// Keep the match with the smallest error; on ties the later row wins.
				if (fDistance <= result.angle) {
					result.number = gridState.runs.get(k).label;
					result.angle = fDistance;
					result.length = fRatio;
				}

			}
		}

		// return the best match followed by the other candidates
		if (null == result) {
			return null;
		}

		List<Candidate> filteredMatches = new ArrayList<Candidate>();
		filteredMatches.add(result);

		// Add other codes whose ratio is at least margin above the best one
		for (int i = 0; i < matches.size(); ++i) {
			Match2 m2 = matches.get(i);
			// Other codes are kept only when their ratio is at least margin above the best one's.
			if ((result.number != m2.value) && (margin <= (m2.ratio - result.length))) {
				Candidate m = new Candidate(result);
				m.number = m2.value;
				m.angle = m2.distance;
				m.length = m2.ratio;
				filteredMatches.add(m);
			}
		}

		return filteredMatches;
	}

	/// <summary>
	/// Matches the runs at idx against a width table by trying every combination
	/// of element widths within the table's limits.
	/// Returns the best match followed by other codes whose ratio is at least
	/// margin above it, or null.
	/// </summary>
	public static List<Candidate> matchWeightedTable(List<Run> groupBix, int idx, ByteRangeAccumulator table, int format, float maxAllowedDeviation, float errorRatio, float margin) {
		// The table needs table.size runs starting at idx.
		if ((groupBix.size() - idx) < table.size) {
			return null;
		}

		if (0 != format) {
			switch (format) {
			case 1:
				if (0 < (groupBix.get(idx).value & 255)) {
					return null;
				}
				break;

			case 2:
				if ((groupBix.get(idx).value & 255) < 1) {
					return null;
				}
				break;

			default:
				break;
			}
		}

		float gridError = table.seed * (1 - errorRatio);

		// Normalize the run widths to the table's total width.
		float[] tableWidths = new float[table.size];
		int unitWidth = 0;
		for (int i = 0; i < tableWidths.length; ++i) {
			tableWidths[i] = groupBix.get(i + idx).length;
			unitWidth += tableWidths[i];
		}

		// Unlike matchWeighted, runs narrower than the table are rejected rather than given a
		// looser limit.
		if (unitWidth < table.seed) {
			// runs too narrow for the table
			return null;
		}

		for (int i = 0; i < tableWidths.length; ++i) {
			tableWidths[i] = (tableWidths[i]) / unitWidth * table.seed;
		}

		// range of candidate widths for each element
		int[] lowerDistance = new int[tableWidths.length];
		int[] upperDistance = new int[tableWidths.length];
		for (int i = 0; i < tableWidths.length; ++i) {
			int limitLow = table.minimums[i] & 255;
			int limitHigh = table.maximums[i] & 255;
			float w = tableWidths[i];
			// The element cannot reach the table's limits even with twice the allowed deviation,
			// so no combination can match.
			if ((w + 2 * maxAllowedDeviation) < limitLow) {
				return null;
			}
			if (limitHigh < (w - 2 * maxAllowedDeviation)) {
				return null;
			}

			// Each element's search range is clamped to the table's minimum and maximum for its
			// position.
			lowerDistance[i] = MathHelper.max(TypeUtil.roundToFixed(Double.valueOf(MathHelper.floor(w - maxAllowedDeviation)), 14), limitLow);
			upperDistance[i] = MathHelper.min(TypeUtil.roundToFixed(Float.valueOf((w + maxAllowedDeviation)), 13), limitHigh);
		}

		int[] iterationStates = new int[tableWidths.length];

		// itemDiff is the number of width combinations. Ranges of sizes 2, 3 and 2 give 12.
		int itemDiff = 1;
		int[] residueMin = new int[tableWidths.length];
		for (int i = 0; i < tableWidths.length; ++i) {
			residueMin[i] = upperDistance[i] - lowerDistance[i] + 1;
		}
		for (int i = 0; i < tableWidths.length; ++i) {
			itemDiff *= residueMin[i];
		}

		Candidate result = null;  //single best match
		List<Match2> matches = new ArrayList<Match2>();
		int totalDigits = 0;
		byte[] chosenItems = new byte[tableWidths.length];
		for (int k = 0; k < itemDiff; ++k) {
			totalDigits = 0;
			for (int i = 0; i < tableWidths.length; ++i) {
				// A width above 127 is stored as a negative byte and read back with & 255.
				byte candidateValue = (byte) (lowerDistance[i] + iterationStates[i]);
				totalDigits += candidateValue & 255;
				chosenItems[i] = candidateValue;
			}

			// Only combinations that add up to the table's total are scored.
			if (totalDigits == table.seed) {
				float deviationTotal = 0;
				for (int i = 0; i < chosenItems.length; ++i) {
					float err = MathHelper.abs((tableWidths[i] - (chosenItems[i] & 255)));
					if (maxAllowedDeviation < err) {
						// impose maximum error for each element
						deviationTotal = Integer.MAX_VALUE;
						break;
					}
					deviationTotal += err;
				}
		
				// Use this limit for all _barcode items:
				if (deviationTotal < gridError) {

					int patternMatchKey;
					int matchedCode;
					Integer[] tempIntegerByte = new Integer[] {-1};
					patternMatchKey = table.computeHash(chosenItems);
					boolean knownCode = table.counts.tryGetValue(Integer.valueOf(patternMatchKey), tempIntegerByte);
					matchedCode = tempIntegerByte[0];
					if (knownCode) {
						// The ratio is 1 - error/seed while the error is below seed, so a higher
						// ratio means a closer fit.
						float err = (MathHelper.abs(table.seed - deviationTotal)) / (float) table.seed;
						Match2 match = new Match2(matchedCode, deviationTotal, err);
						matches.add(match);

						if (null == result) {
							result = new Candidate();
							result.symbolType = table.format;
							result.number = matchedCode;
							result.column = idx;
							result.row = table.size;
							result.startPoint.setX(groupBix.get(idx).start);
							result.endPoint.setX(result.startPoint.getX() + unitWidth - 1);
							result.span = table.seed;
							result.angle = deviationTotal;  // total error
							result.length = err;  // normalized/weighted value
						}

						// Keep the match with the smallest error; on ties the later combination wins.
						if (deviationTotal <= result.angle) {
							result.number = matchedCode;
							result.angle = deviationTotal;
							result.length = err;
						}
					}
				}
			}

			// step to the next combination of widths; stop when all have been tried
			int pos = 0;
			// iterationStates is a mixed-radix counter with position 0 changing fastest. A carry
			// past the last position ends the search.
			boolean hasNext = true;
			while (true) {
				iterationStates[pos]++;
				if (iterationStates[pos] < residueMin[pos]) {
					break;
				}
				iterationStates[pos] = 0;
				pos++;
				if (iterationStates.length <= pos) {
					hasNext = false;
					break;
				}
			}
			if (!hasNext) {
				break;
			}
		}

		// return the best match followed by the other candidates
		if (null == result) {
			return null;
		}

		List<Candidate> filteredMatches = new ArrayList<Candidate>();
		filteredMatches.add(result);

		// Add other codes whose ratio is at least margin above the best one
		for (int i = 0; i < matches.size(); ++i) {
			Match2 m2 = matches.get(i);
			if ((result.number != m2.value) && (margin <= (m2.ratio - result.length))) {
				Candidate m = new Candidate(result);
				m.number = m2.value;
				m.angle = m2.distance;
				m.length = m2.ratio;
				filteredMatches.add(m);
			}
		}

		return filteredMatches;
	}

	/**
	 * A single constant, NONE = 0, registered under the name zrNone. The private constructor
	 * prevents instances.
	 */
	static final class ModeKind extends EnumBase {

		public static final int NONE = 0;
		
		static {
			register(new EnumBuilder(ModeKind.class, Integer.class) {
				{
					addConstant("zrNone", ModeKind.NONE);
				}
			});
		}

		private ModeKind() {
		}
	}

	/**
	 * moduleCounts holds one rounded module count per run. error is the summed rounding
	 * deviation.
	 */
	protected static class EncodedPattern {
		public byte[] moduleCounts;
		public float error;

		public EncodedPattern(byte[] moduleCounts, float error) {
			this.moduleCounts = moduleCounts;
			this.error = error;
		}
	}


	/**
	 * A code matched by a table row together with its error.
	 */
	protected static class Match2 {
		public int value = 0; // matched code
		public float distance = 0; // total error
		public float ratio = 0;  // error ratio

		public Match2(int value, float distance, float ratio) {
			this.value = value;
			this.distance = distance;
			this.ratio = ratio;
		}
	}

	/**
	 * value is the decoded bit pattern, and weight is the summed rounding error it came from.
	 */
	static class DecodedSequence {
		public int value;   
		public float weight;

		public DecodedSequence(int value, float weight) {
			this.value = value;
			this.weight = weight;
		}
	}


}
