package com.aspose.omr.barcode2;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.binarize2.BitmapOps;
import com.aspose.omr.binarize2.BitmapOps.Run;
import com.aspose.omr.binarize2.ByteTransforms;
import com.aspose.omr.binarize2.LineRasterizer;
import com.aspose.omr.binarize2.LineSegment;
import com.aspose.omr.binarize2.Sampler;
import com.aspose.omr.bitmap4.ByteBitmap;

import java.util.ArrayList;
import java.util.List;

/// <summary>
/// Row-level decoding algorithm.
/// </summary>
class BarcodeRowDecoder {
	/// <summary>
	/// Number of elements per candidate.
	/// </summary>
	protected static final int elementCount = 8;
	/// <summary>
	/// Total module width expected per digit.
	/// </summary>
	protected static final int moduleTotal = 17;
	/**
	 * Each element is clamped to 1..6 modules.
	 */
	protected static final int maxModuleWidth = 6;
	protected static final int minModuleWidth = 1;

	/// <summary>
	/// Binarize using the default threshold ratio.
	/// </summary>
	/// <param name="slice">row data.</param>
	protected static byte[] binarizeDefault(ByteBitmap slice) {
		// Uses the full data length with a 0.05 ratio.
		return ByteTransforms.binarize(slice.data, slice.data.length, 0.05f);
	}

	/// <summary>
	/// Binarize a row using a threshold ratio.
	/// </summary>
	/// <param name="slice">row data.</param>
	/// <param name="area">number of elements.</param>
	/// <param name="ratio">threshold ratio.</param>
	protected static byte[] binarize(ByteBitmap slice, int area, float ratio) {
		return ByteTransforms.binarize(slice.data, area, ratio);
	}

	/// <summary>
	/// Row binarization.
	/// </summary>
	/// <param name="slice">row data.</param>
	protected static byte[] toBits(ByteBitmap slice) {
		return ByteTransforms.apply(slice.data);
	}

	/// <summary>
	/// Horizontal scaling, smoothing and binarization.
	/// </summary>
	/// <param name="slice">row data.</param>
	/// <param name="ratio">resampling ratio.</param>
	/// <param name="threshold">threshold value.</param>
	protected static byte[] scaleAndBinarize(ByteBitmap slice, double ratio, byte threshold) {
		byte[] row = slice.data;
		// A ratio of exactly 1.0 skips resampling and works on the slice data directly.
		if (1.0 != ratio) {
			row = ByteTransforms.resample(slice.data, (int)(MathHelper.round(slice.width * ratio)));
		}

		// Smoothing runs after resampling so the kernel acts on the rescaled row before
		// thresholding.
		row = ByteTransforms.smooth(row, ByteTransforms.KERNEL);

		return ByteTransforms.threshold(row, threshold);
	}

	/// <summary>
	/// Horizontal scaling and binarization.
	/// </summary>
	/// <param name="slice">row data.</param>
	/// <param name="ratio">resampling ratio.</param>
	protected static byte[] scaleRow(ByteBitmap slice, double ratio) {
		byte[] row = slice.data;
		if (1.0 != ratio) {
			row = ByteTransforms.resample(slice.data, (int)(MathHelper.round(slice.width * ratio)));
		}

		return ByteTransforms.apply(row);
	}

	/// <summary>
	/// Binarization using a fixed threshold.
	/// </summary>
	/// <param name="slice">row data.</param>
	/// <param name="threshold">threshold value.</param>
	protected static byte[] thresholdRow(ByteBitmap slice, byte threshold) {
		return ByteTransforms.threshold(slice.data, threshold);
	}

	/// <summary>
	/// Inversion by row scaling and binarization result.
	/// </summary>
	/// <param name="slice">row data.</param>
	/// <param name="ratio">resampling ratio.</param>
	/// <param name="invert">whether to invert.</param>
	protected static byte[] scaleRowInverted(ByteBitmap slice, double ratio, boolean invert) {
		byte[] row = slice.data;
		if (1.0 != ratio) {
			// This variant resizes instead of resampling before converting to bits.
			row = ByteTransforms.scale(slice.data, (int)(MathHelper.round(slice.width * ratio)));
		}

		return ByteTransforms.apply(row, invert);
	}

	/// <summary>
	/// Extract the specified horizontal line.
	/// </summary>
	/// <param name="source">search source.</param>
	/// <param name="row">search y line.</param>
	protected static ByteBitmap extractRow(ByteBitmap source, int row) {
		// Rows outside the bitmap yield null instead of throwing.
		if (0 > row || source.height <= row) {
			return null;
		}

		ByteBitmap bitmap = new ByteBitmap(source.width, 1);
		for (int x = 0; x < bitmap.width; ) {
			// Row-major indexing; the width is shared with the source.
			bitmap.data[x] = source.data[row * bitmap.width + x];

			x++;
		}

		return bitmap;
	}

	/// <summary>
	/// Select the best result based on score.
	/// </summary>
	/// <param name="result">collection of search results.</param>
	protected static TransitionCandidate bestResult(List<TransitionCandidate> result) {
		// An empty list yields null.
		if (0 >= result.size()) {
			return null;
		}

		TransitionCandidate best = result.get(0);
		for (int i = 1; i < result.size(); ) {
			// Strict comparison keeps the earliest entry when scores tie.
			if (best.score < result.get(i).score) {
				best = result.get(i);
			}

			i++;
		}

		return best;
	}

	/// <summary>
	/// Select the best search result based on score.
	/// </summary>
	/// <param name="candidateList">collection of search results.</param>
	protected static Candidate bestMatch(List<Candidate> candidateList) {
		if (0 >= candidateList.size()) {
			return null;
		}

		Candidate best = candidateList.get(0);
		for (int i = 1; i < candidateList.size(); ) {
			// Strict comparison keeps the earliest entry when scores tie.
			if (best.score < candidateList.get(i).score) {
				best = candidateList.get(i);
			}

			i++;
		}

		return best;
	}

	/// <summary>
	/// Search a row for barcode candidates.
	/// </summary>
	/// <param name="transition">search reference line.</param>
	/// <param name="row">corresponding data.</param>
	/// <param name="dropout">whether dropout is used.</param>
	/// <param name="erosions">offsets for erosion.</param>
	/// <param name="parity">code table selector (0, 3 or 6), negative for any.</param>
	/// <param name="proximity">proximal activation threshold.</param>
	/// <param name="threshold">standard activation threshold.</param>
	/// <param name="low">lowest width to search.</param>
	/// <param name="high">highest width to search.</param>
	/// <param name="absolute">whether to map positions using the row length.</param>
	protected static List<TransitionCandidate> decodeRow(LineSegment transition, byte[] row, boolean dropout, int[] erosions, int parity, float proximity, float threshold, int low, int high, boolean absolute) {
		List<TransitionCandidate> candidateList = new ArrayList<TransitionCandidate>();
		List<Run> runs = BitmapOps.toRuns(row);
		int area;
		if (absolute) {
			area = row.length;
		} else {
			// -1 disables the row-length mapping in decodeAt.
			area = -1;
		}

		// The unfiltered runs are searched first, then once per erosion offset. All results are
		// concatenated, so the same digit can appear more than once.
		candidateList.addAll(decodeCandidates(transition, runs, dropout, parity, proximity, threshold, low, high, area));

		/// execute search
		if (null != erosions) {
			for (int i = 0; i < erosions.length; ) {
				candidateList.addAll(decodeCandidates(transition, BitmapOps.cleanRuns(runs, erosions[i], true), dropout, parity, proximity, threshold, low, high, area));

				i++;
			}
		}

		return candidateList;
	}

	/// <summary>
	/// Search for candidates.
	/// </summary>
	/// <param name="transition">search reference line.</param>
	/// <param name="runs">list of run length data.</param>
	/// <param name="dropout">whether dropout is used.</param>
	/// <param name="parity">code table selector (0, 3 or 6), negative for any.</param>
	/// <param name="proximity">proximal activation threshold.</param>
	/// <param name="threshold">standard activation threshold.</param>
	/// <param name="low">lowest width to search.</param>
	/// <param name="high">highest width to search.</param>
	/// <param name="areaCeiling">sampling value ceiling.</param>
	protected static List<TransitionCandidate> decodeCandidates(LineSegment transition, List<Run> runs, boolean dropout, int parity, float proximity, float threshold, int low, int high, int areaCeiling) {
		List<TransitionCandidate> result = new ArrayList<TransitionCandidate>();

		int i = 0;
		// Every start index with at least eight runs left is tried, so candidates may overlap.
		while (i < runs.size() && runs.size() - i >= elementCount) {
			TransitionCandidate candidate = decodeAt(transition, runs, i, dropout, parity, proximity, threshold, low, high, areaCeiling);
			if (null != candidate) {
				result.add(candidate);
			}

			i++;
		}

		return result;
	}

	/// <summary>
	/// Digit decoding over a sequence of stripes.
	/// </summary>
	/// <param name="transition">search reference line.</param>
	/// <param name="runs">list of run length data.</param>
	/// <param name="position">search position in the stripe list.</param>
	/// <param name="dropout">whether dropout is used.</param>
	/// <param name="parity">code table selector (0, 3 or 6), negative for any.</param>
	/// <param name="proximity">proximal activation threshold.</param>
	/// <param name="threshold">standard activation threshold.</param>
	/// <param name="low">lowest width to search.</param>
	/// <param name="high">highest width to search.</param>
	/// <param name="areaCeiling">sampling value ceiling.</param>
	protected static TransitionCandidate decodeAt(LineSegment transition, List<Run> runs, int position, boolean dropout, int parity, float proximity, float threshold, int low, int high, int areaCeiling) {
		if (runs.size() - position < elementCount) {
			return null;
		}

		/// stripe widths
		float[] row = normalizeElements(runs, position, low, high);
		if (null == row) {
			return null;
		}

		/// matching
		Candidate candidate;
		if (dropout) {
			candidate = matchDigit(row, parity, proximity, threshold);
		} else {
			candidate = matchDigitExact(row, parity, proximity, threshold);
		}
		if (null == candidate) {
			return null;
		}

		/// set start position
		int start = runs.get(position).start;		// inclusive
		// The end position is exclusive: the start of the eighth run plus its length.
		int end = runs.get(position + elementCount - 1).start + runs.get(position + elementCount - 1).length;	// exclusive
		Point2 point = new Point2();
		Point2 point2 = new Point2();

		/// translate x coordinate
		if (null != transition) {
			// A positive ceiling maps run positions by sampling along the transition with the row
			// length. Otherwise positions are mapped onto the rasterized line.
			if (0 < areaCeiling) {
				Point2[] points = Sampler.pointsAlong(transition.start, transition.end, areaCeiling, new int[] {start, end});

				point = points[0];
				point2 = points[1];
			} else {
				Point2[] points = LineRasterizer.pointsAlongLine(transition.start, transition.end, new int[] {start, end});

				point = points[0];
				point2 = points[1];
			}
		} else {
			// Without a transition, positions stay in row coordinates with y fixed at 0.
			point = new Point2(start, 0);
			point2 = new Point2(end, 0);
		}

		/// save result
		return new TransitionCandidate(candidate, point, point2);
	}

	/// <summary>
	/// Return the parity offset corresponding to the specified iteration.
	/// </summary>
	/// <param name="iteration">iteration count.</param>
	protected static int parityOffset(int iteration) {
		// Operator precedence makes this (iteration % 3) * 3, cycling 0, 3, 6; for example,
		// iteration 4 gives 3. A negative iteration gives -3 or -6, which the matchers treat as
		// "any table".
		return iteration % 3 * 3;
	}

	/// <summary>
	/// Return width-normalized elements.
	/// </summary>
	/// <param name="runs">list of run length data.</param>
	/// <param name="position">search position in the stripe list.</param>
	/// <param name="low">lowest width to search.</param>
	/// <param name="high">highest width to search.</param>
	protected static float[] normalizeElements(List<Run> runs, int position, int low, int high) {
		if (runs.size() - position < elementCount) {
			return null;
		}

		/// the first run must have value 0
		if (0 < (runs.get(position).value & 0xff)) {
			return null;
		}

		/// size range check
		int sum = 0;
		float[] row = new float[elementCount];
		int i = 0;
		while (i < elementCount) {
			int value = runs.get(position + i).length;
			sum += value;
			row[i] = (float)value;

			i++;
		}

		// Zero is rejected so the ratio below never divides by zero; low and high are inclusive.
		if (sum < low || high < sum || 0 == sum) {
			return null;
		}

		/// module width normalization 
		float ratio = (float)moduleTotal / (float)sum;
		i = 0;
		while (i < elementCount) {
			row[i] *= ratio;

			i++;
		}

		return row;
	}

	/// <summary>
	/// Match barcode digits, falling back to the drop out search.
	/// </summary>
	/// <param name="row">line data.</param>
	/// <param name="parity">code table selector (0, 3 or 6), negative for any.</param>
	/// <param name="proximity">proximal activation threshold.</param>
	/// <param name="threshold">standard activation threshold.</param>
	protected static Candidate matchDigit(float[] row, int parity, float proximity, float threshold) {
		if (null == row) {
			return null;
		}

		/// matching
		Candidate best = matchDigitExact(row, parity, proximity, threshold);

		/// drop out search
		if (null == best) {
			best = matchDigitSearch(row, parity, proximity, threshold);
		}

		return best;
	}

	/// <summary>
	/// Match barcode digits.
	/// </summary>
	/// <param name="row">line data.</param>
	/// <param name="parity">code table selector (0, 3 or 6), negative for any.</param>
	/// <param name="proximity">proximal activation threshold.</param>
	/// <param name="threshold">standard activation threshold.</param>
	protected static Candidate matchDigitExact(float[] row, int parity, float proximity, float threshold) {
		// Total deviation allowed over all eight elements. For example, threshold 0.9 gives (1 -
		// 0.9) * 17 = 1.7 modules.
		float limit = (float)((1.0 - (double)threshold) * (double)moduleTotal);
		float allowance = 0;
		int i = 0;
		int[] modules = new int[elementCount];
		while (i < elementCount) {
			float value = row[i];

			/// nearest module width
			int module = (int )(value + 0.5f);
			if (module < minModuleWidth) {
				module = minModuleWidth;
			}
			if (maxModuleWidth < module) {
				module = maxModuleWidth;
			}

			/// difference threshold check
			float difference = 0;
            difference = value - module;
			if (0 > difference) {
				difference = -difference;
			}
			// A single element further than proximity from its module width rejects the whole
			// digit.
			if (proximity < difference) {
				return null;
			}

			allowance += difference;
			modules[i] = module;

			i++;
		}

		/// total allowance for difference
		if (limit < allowance) {
			return null;
		}

		/// combine module widths into a decimal value
		int value = 0;
		int multiple = 1;
		i = elementCount - 1;
		while (0 <= i) {
			value += multiple * modules[i];
			multiple *= 10;

			i--;
		}

		/// match
		boolean found = false;
		// With no parity given, tables are tried in order 0, 3, 6, and the first table containing
		// the value wins. Otherwise parity / 3 picks the table index.
		if (0 > parity) {
			if (CodeTable.tables[0].contains(value)) {
				parity = 0;
				found = true;
			}
			if (!found && CodeTable.tables[1].contains(value)) {
				parity = 3;
				found = true;
			}
			if (!found && CodeTable.tables[2].contains(value)) {
				parity = 6;
				found = true;
			}
		} else {
			found = CodeTable.tables[parity / 3].contains(value);
		}
		if (!found) {
			return null;
		}

		return new Candidate(value, parity, allowance);
	}

	/// <summary>
	/// Drop out search for possible barcode numbers.
	/// </summary>
	/// <param name="row">line data.</param>
	/// <param name="parity">code table selector (0, 3 or 6), negative for any.</param>
	/// <param name="proximity">proximal activation threshold.</param>
	/// <param name="threshold">standard activation threshold.</param>
	protected static Candidate matchDigitSearch(float[] row, int parity, float proximity, float threshold) {
		float limit = (float)((1.0 - (double)threshold) * (double)moduleTotal);
		int i;

		/// determine the search range
		int[] lowBounds = new int[elementCount];
		int[] highBounds = new int[elementCount];
		i = 0;
		while (i < elementCount) {
			float value = row[i];

			/// lower limit
			int lower = (int)MathHelper.floor(value - proximity);
			if (minModuleWidth > lower) {
				lower = minModuleWidth;
			}
			if (maxModuleWidth < lower) {
				lower = maxModuleWidth;
			}

			/// higher limit
			int higher = (int)(value + proximity);
			if (minModuleWidth > higher) {
				higher = minModuleWidth;
			}
			if (maxModuleWidth < higher) {
				higher = maxModuleWidth;
			}

			lowBounds[i] = lower;
			highBounds[i] = higher;

			i++;
		}

		int[] index = new int[elementCount];
		int[] bounds = new int[elementCount];
		int product = 1;
		i = 0;
		while (i < elementCount) {
			// Span is at least 1 because floor(v - p) <= floor(v + p) still holds after both are
			// clamped to 1..6. The product is at most 6^8 = 1,679,616 combinations.
			int span = highBounds[i] - lowBounds[i] + 1;
			product *= span;
			bounds[i] = span;

			i++;
		}

		int[] weights = new int[elementCount];
		int weight = 1;
		i = elementCount - 1;
		while (0 <= i) {
			weights[i] = weight;
			weight *= 10;

			i--;
		}

		Candidate best = null;

		/// check all combinations
		int j = 0;
		while (j < product) {
			int sum = 0;
			int value = 0;
			float cost = 0.0f;

			i = 0;
			while (i < elementCount) {
				float module = lowBounds[i] + index[i];
				sum += (int)module;

				float difference = MathHelper.abs(row[i] - module);
				if (proximity < difference) {
					// Clamping the bounds to the 1..6 range can put a module further than
					// proximity from its width. This sentinel is far above any limit, so the
					// combination is rejected; the partial sum is never used.
					cost = 2.1474836E9f;
					break;
				}

				cost += difference;
				value += weights[i] * (int)module;

				i++;
			}

			/// keep valid candidates
			if (moduleTotal == sum && cost <= limit) {

				/// match
				int matchParity = parity;
				boolean found = false;
				if (0 > matchParity) {
					if (CodeTable.tables[0].contains(value)) {
						matchParity = 0;
						found = true;
					}
					if (!found && CodeTable.tables[1].contains(value)) {
						matchParity = 3;
						found = true;
					}
					if (!found && CodeTable.tables[2].contains(value)) {
						matchParity = 6;
						found = true;
					}
				} else {
					found = CodeTable.tables[matchParity / 3].contains(value);
				}
				if (found) {
					/// save results
					best = Candidate.better(best, new Candidate(value, matchParity, cost));
				}
			}

			/// next combination
			boolean end = true;
			i = 0;
			while (true) {
				// Odometer step: element 0 advances fastest, and each bound carries into the next
				// element. Wrapping past the last element means every combination has been
				// visited.
				index[i]++;
				if (index[i] < bounds[i]) {
					break;
				}

				index[i] = 0;
				i++;
				if (index.length <= i) {
					end = false;
					break;
				}
			}

			if (!end) {
				break;
			}

			j++;
		}

		return best;
	}
}
