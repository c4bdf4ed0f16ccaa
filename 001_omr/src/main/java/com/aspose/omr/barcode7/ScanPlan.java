/*
 * For each run and each length group, matchAt classes the next group.length runs as narrow or
 * wide, looks the narrow mask up in countMap, and scores the table pattern against the measured
 * widths. Only matches whose confidence reaches minRatio become candidates, and overlapping
 * matches from different start runs are all kept.
 */
package com.aspose.omr.barcode7;

import com.aspose.omr.binarize2.BitmapOps.Run;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds two-width symbols (narrow and wide elements) in the runs of a scan line. Elements below
 * the split between the narrowest and the widest run count as narrow; the resulting mask is looked
 * up in each length group's countMap, as PatternGroups.buildLengthGroups built it.
 */
class ScanPlan {
	/**
	 * Both splits bars and spaces at one threshold; Split gives bars and spaces their own.
	 */
	enum ScanMode {
		Both, Split
	}

	/**
	 * Tries every run as the start of a symbol. A match must fit its pattern with a confidence of
	 * at least minRatio.
	 */
	public static List<Candidate> findCandidates(List<Run> runs, List<ReaderState> groups, int stride, float minRatio, int start, boolean border) {
		// The shorter overload searches with shift 0 and the Both mode.
		return findCandidates(runs, groups, stride, minRatio, start, 0f, ScanMode.Both);
	}

	/**
	 * Same search, with the split moved by shift (a fraction of the width range) and the given
	 * mode; the first run may be of either color.
	 */
	public static List<Candidate> findCandidates(List<Run> runs, List<ReaderState> groups, int stride, float minRatio, int start, float shift, ScanMode mode) {
		List<Candidate> result = new ArrayList<Candidate>();
		for (int i = 0; i < runs.size(); i++) {
			for (int g = 0; g < groups.size(); g++) {
				Candidate match = matchAt(runs, i, groups.get(g), minRatio, shift, mode);
				if (null != match)
					result.add(match);
			}
		}
		return result;
	}

	protected static Candidate matchAt(List<Run> runs, int idx, ReaderState group, float minRatio, float shift, ScanMode mode) {
		int count = group.length;
		// With fewer than group.length runs left from idx, there is no match.
		if (count <= 0 || runs.size() - idx < count)
			return null;
		int[] widths = new int[count];
		int total = 0;
		for (int k = 0; k < count; k++) {
			widths[k] = runs.get(idx + k).length;
			total += widths[k];
		}
		int mask = 0;
		int wide = 0;
		int wideTotal = 0;
		int[] colorWide = new int[2];
		int[] colorWideTotal = new int[2];
		for (int k = 0; k < count; k++) {
			int min = Integer.MAX_VALUE;
			int max = 0;
			// In Split mode the range is taken only over elements of k's parity, that is, runs of
			// the same colour, since runs alternate.
			for (int m = (ScanMode.Split == mode ? k % 2 : 0); m < count; m += (ScanMode.Split == mode ? 2 : 1)) {
				min = Math.min(min, widths[m]);
				max = Math.max(max, widths[m]);
			}
			// Widths ranging from 2 to 6 with shift 0 split at 4, so 3 is narrow and 5 is wide. If
			// all widths are equal, the split equals that width and every element counts as wide.
			float split = min + (max - min) * (0.5f + shift);
			if (widths[k] < split)
				mask |= 1 << k;
			else {
				wide++;
				wideTotal += widths[k];
				colorWide[k % 2]++;
				colorWideTotal[k % 2] += widths[k];
			}
		}
		// The wide count must lie between group.bitPosition and group.lastValue.
		if (wide < group.bitPosition || wide > group.lastValue)
			return null;
		Integer member = group.countMap.get(mask);
		if (null == member)
			return null;
		BinaryPattern pattern = group.runs.get(member);
		// The tables give narrow elements as 1; a wide one is fitted at the wide-to-narrow ratio of
		// the runs of its colour (a writer may draw wide bars and wide spaces at different ratios,
		// as barcode4 draws Codabar at 3:1 and 2:1), taken within the 2:1 to 3:1 that the
		// two-width symbologies allow.
		float[] ratio = new float[2];
		for (int c = 0; c < 2; c++)
			ratio[c] = 0 == colorWide[c] ? 2f : Math.max(2f, Math.min(3f, (float) colorWideTotal[c] * (count - wide) / ((total - wideTotal) * colorWide[c])));
		int modules = 0;
		float fitted = 0;
		for (int k = 0; k < count; k++) {
			modules += pattern.data[k] & 255;
			fitted += (pattern.data[k] & 255) > 1 ? ratio[k % 2] : 1;
		}
		// In that example the fit is 6 + 3 * 2.5 = 13.5, so a total of 27 gives a unit of 2.
		float unit = total / fitted;
		float deviation = 0;
		for (int k = 0; k < count; k++)
			deviation += Math.abs(widths[k] / unit - ((pattern.data[k] & 255) > 1 ? ratio[k % 2] : 1));
		// error is the absolute deviation per fitted module; an error of 0.1 gives a confidence of
		// 0.9.
		float error = deviation / fitted;
		if (1 - error < minRatio)
			return null;
		Candidate candidate = new Candidate();
		candidate.symbolType = group.symbolType;
		candidate.number = pattern.label;
		candidate.column = idx;
		// row holds the element count, span the table's module count, angle the raw deviation and
		// length the confidence.
		candidate.row = count;
		candidate.startPoint.setX(runs.get(idx).start);
		// endPoint is inclusive: it is the last pixel of the last run.
		candidate.endPoint.setX(runs.get(idx).start + total - 1);
		candidate.span = modules;
		candidate.angle = deviation;
		candidate.length = 1 - error;
		return candidate;
	}
}
