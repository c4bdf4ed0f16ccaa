/*
 * Finds and decodes paired finder segments. collectCandidates matches the runs against a primary
 * and a secondary pattern table, marking secondary matches by adding 10 to their number. decode
 * turns the candidates into groups and collects segments through a ParallelScanTask. It then pairs
 * segments under two geometric layouts, checks a mod-79 checksum and builds a 13-digit result.
 * findCandidates stores scanAction and sourceIndex on the instance, and scanCrossed reads them, so
 * scanCrossed only works while one of findCandidates' extension passes has set scanAction to 1 or
 * 2.
 */
package com.aspose.omr.barcode7;

import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.System.LongHelper;
import com.aspose.omr.System.MathHelper;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.barcode6.BarcodeType;
import com.aspose.omr.barcode6.BarcodeType2;
import com.aspose.omr.barcode6.BarcodeType3;
import com.aspose.omr.binarize2.BitmapOps;
import com.aspose.omr.binarize2.GeometryUtils;
import com.aspose.omr.binarize2.LineSegment;
import com.aspose.omr.binarize2.QuadPoints;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.budget.CancelCheck;
import com.aspose.omr.checksum.ChecksumCalculator;
import com.aspose.omr.checksum.ChecksumFactory;

import java.util.ArrayList;
import java.util.List;

class Databar14Processor extends BaseBarcodeProcessor {

	// -----------------------------------------------------------------------
	// Constructors
	// -----------------------------------------------------------------------

	public Databar14Processor(ScanConfig rf, ReaderSettings conf) {
		super(rf, conf);
	}

	public Databar14Processor(Databar14Processor obj) {
		super(obj);
	}

	// -----------------------------------------------------------------------
	// Overrides
	// -----------------------------------------------------------------------

	protected DatabarExpandedTables getConfig() {
		return DatabarExpandedTables.instance;
	}

	@Override
	public BaseDecoder copy() {
		return new Databar14Processor(this);
	}

	@Override
	public boolean supports(BarcodeType fmt) {
		return fmt.isCompatibleWith(
				BarcodeType2.DATABAR_OMNI_DIRECTIONAL,
				BarcodeType2.DATABAR_TRUNCATED,
				BarcodeType2.DATABAR_STACKED_OMNI_DIRECTIONAL,
				BarcodeType2.DATABAR_STACKED);
	}

	@Override
	protected BarcodeType3 resolveFormat() {
		return getConfig().format;
	}

	@Override
	protected List<BarcodeStep> buildItems(BarcodeType bfmt) {
		return new ArrayList<BarcodeStep>();
	}

	// -----------------------------------------------------------------------
	// Candidate collection
	// -----------------------------------------------------------------------

	@Override
	public List<Candidate> collectCandidates(List<BitmapOps.Run> runs) {
		return this.findAllSegments(runs);
	}

	@Override
	public List<DatabarExpandedResult> decode(
			List<Candidate> targets, ByteBitmap img,
			BarcodeType requestedFmt, ScanConfig rf, ReaderSettings conf) {
		List<DatabarExpandedResult> output = new ArrayList<DatabarExpandedResult>();

		// Resetting scanAction to 0 means a scanCrossed call before findCandidates sets a
		// direction throws ArgumentException instead of reusing a stale direction.
		this.scanAction = 0;

		rf.cancelCheck.checkCancelled(true);
		List<ZebraGroup> segments = buildLines(targets, img, this, conf, rf.cancelCheck);

		List<ScanSegment> clonedSegments = new ArrayList<ScanSegment>();
		rf.cancelCheck.checkCancelled(true);
		ParallelScanTask task = new ParallelScanTask(this, segments, img, requestedFmt, rf, conf);
		clonedSegments = task.collectResults();
		rf.cancelCheck.checkCancelled(true);

		boolean tryEven = true;
		boolean tryOdd = true;

		// Every ordered pair is tried under both layouts, so one pair of segments can add two
		// results to the output.
		for (int s1 = 0; s1 < clonedSegments.size(); ++s1) {
			rf.cancelCheck.checkCancelled(true);
			ScanSegment first = clonedSegments.get(s1);
			// Only segments with scanIndex 9 or less can be the first member, and only those with
			// 10 or more can be the second, matching the +10 marking given to secondary matches.
			if (9 < first.scanIndex) {
				continue;
			}

			for (int s2 = 0; s2 < clonedSegments.size(); ++s2) {
				ScanSegment second = clonedSegments.get(s2);
				if (second.scanIndex < 10 || first == second) {
					continue;
				}

				DatabarExpandedResult e1 = null;
				DatabarExpandedResult o1 = null;

				if (tryEven) {
					e1 = buildEvenPair(first, second, BarcodeType2.DATABAR_OMNI_DIRECTIONAL);
					if (null != e1) {
						output.add(e1);
					}
				}

				if (tryOdd) {
					o1 = buildOddPair(first, second, BarcodeType2.DATABAR_STACKED_OMNI_DIRECTIONAL);
					if (null != o1) {
						output.add(o1);
					}
				}
			}
		}

		// Types are rewritten after all pairs are collected, so the hard-coded types passed to the
		// builders only decide stacked versus non-stacked.
		this.adjustPairTypes(output, requestedFmt);

		rf.cancelCheck.checkCancelled(true);
		return output;
	}

	// Maps each found pair to the stacked or non-stacked type that was requested.
	protected void adjustPairTypes(List<DatabarExpandedResult> results, BarcodeType requestedFmt) {
		for (int ri = 0; ri < results.size(); ++ri) {
			DatabarExpandedResult r = results.get(ri);
			if (r.symbology.isCompatibleWith(BarcodeType2.DATABAR_STACKED_OMNI_DIRECTIONAL,
					BarcodeType2.DATABAR_STACKED)) {
				if (requestedFmt.isCompatibleWith(BarcodeType2.DATABAR_STACKED_OMNI_DIRECTIONAL)) {
					r.symbology = BarcodeType2.DATABAR_STACKED_OMNI_DIRECTIONAL;
				} else if (requestedFmt.isCompatibleWith(BarcodeType2.DATABAR_STACKED)) {
					r.symbology = BarcodeType2.DATABAR_STACKED;
				}
			} else if (requestedFmt.isCompatibleWith(BarcodeType2.DATABAR_OMNI_DIRECTIONAL)) {
				r.symbology = BarcodeType2.DATABAR_OMNI_DIRECTIONAL;
			} else if (requestedFmt.isCompatibleWith(BarcodeType2.DATABAR_TRUNCATED)) {
				r.symbology = BarcodeType2.DATABAR_TRUNCATED;
			}
		}
	}

	// Extends a finder target backward and forward into a full segment.
	@Override
	protected List<ScanSegment> findCandidates(ZebraGroup target, ByteBitmap img, CancelCheck cancel) {
		List<ScanSegment> output = new ArrayList<ScanSegment>();
		// sourceIndex and scanAction are the shared state that scanCrossed reads during
		// processSegment, so they must be set before each call.
		this.sourceIndex = target.index;

		this.scanAction = 1;
		// Both extensions must succeed, and the backward pass must come first; if either returns
		// null, the target yields no segment.
		ZebraGroup backward = this.processSegment(target, img, this, false, getConfig().getMaxDistance(), cancel);
		if (null == backward) {
			return output;
		}

		this.scanAction = 2;
		ZebraGroup forward = this.processSegment(target, img, this, true, getConfig().getMaxDistance(), cancel);
		if (null == forward) {
			return output;
		}

		output.add(new ScanSegment(target, backward, forward));
		return output;
	}

	// -----------------------------------------------------------------------
	// buildEvenPair / buildOddPair
	// -----------------------------------------------------------------------

	protected DatabarExpandedResult buildEvenPair(
			ScanSegment a, ScanSegment b, BarcodeType3 fmt) {

		// Heights must differ by at most half the larger one: scores 10 and 18 give 8/18 ≈ 0.44
		// and pass, while 10 and 25 give 0.6 and are rejected.
		double heightDiff = MathHelper.abs(a.score - b.score) / MathHelper.max(a.score, b.score);
		if (0.5f < heightDiff) {
			return null;
		}

		float avgHeight = (a.score + b.score) / 2.0f;

		// The second centre must lie within ten average heights of the first segment's left lines.
		double sideDiff = GeometryUtils.absoluteDistanceToLine(b.center, a.leftLines);
		if (avgHeight * 10.0f < sideDiff) {
			return null;
		}

		// The centre distance must be within 30% of 46 average heights: with an average height of
		// 2, the expected value is 92 and distances from 64.4 to 119.6 pass.
		float heightNorm = avgHeight * 46.0f;
		float vertDiff = (float) GeometryUtils.distance(a.center, b.center);
		if (0.3 < MathHelper.abs(heightNorm - vertDiff) / heightNorm) {
			return null;
		}

		double edgeAngle = GeometryUtils.angleAt2(new Point2(0, 0),
				a.topEdgeVector, b.topEdgeVector);
		// The angle between the two top-edge vectors must reach the fixed threshold, otherwise the
		// pair is rejected.
		if (edgeAngle < 2.0943951023931953) {
			return null;
		}

		// The checksum test runs last among the rejections, after the cheaper geometric tests.
		if (!this.checkPairChecksum(a, b)) {
			return null;
		}

		// The quad is built from the two left edges alone.
		QuadPoints quad = ShapeMath.alignPairs(a.leftEdge, b.leftEdge);
		return this.createPair(a, b, quad, fmt);
	}

	protected DatabarExpandedResult buildOddPair(
			ScanSegment a, ScanSegment b, BarcodeType3 fmt) {

		double heightDiff = MathHelper.abs(a.score - b.score) / MathHelper.max(a.score, b.score);
		if (0.5f < heightDiff) {
			return null;
		}

		float avgHeight = (a.score + b.score) / 2.0f;

		double sideDiff = GeometryUtils.absoluteDistanceToLine(b.center, a.rightLines);
		if (avgHeight * 10.0f < sideDiff) {
			return null;
		}

		// The tolerance here is 100% of 35 heights: with an average height of 2, any centre
		// distance up to 140 passes.
		float heightNorm = avgHeight * 35.0f;
		float vertDiff = (float) GeometryUtils.distance(a.center, b.center);
		if (1.0f < MathHelper.abs(heightNorm - vertDiff) / heightNorm) {
			return null;
		}

		double edgeAngle = GeometryUtils.angleAt2(new Point2(0, 0),
				a.topEdgeVector, b.topEdgeVector);
		if (edgeAngle < 2.0943951023931953) {
			return null;
		}

		if (!this.checkPairChecksum(a, b)) {
			return null;
		}

		List<Point2> ys = new ArrayList<Point2>();
		ys.add(a.leftEdge.start.copy());
		ys.add(a.leftEdge.end.copy());
		ys.add(b.rightEdge.start.copy());
		ys.add(b.rightEdge.end.copy());
		// Each side of the quad takes the two most distant points among the outer or inner edge
		// endpoints of both segments, so the quad spans both halves.
		LineSegment qa = ShapeMath.farthestPair(ys);

		List<Point2> yl = new ArrayList<Point2>();
		yl.add(a.rightEdge.start.copy());
		yl.add(a.rightEdge.end.copy());
		yl.add(b.leftEdge.start.copy());
		yl.add(b.leftEdge.end.copy());
		LineSegment qb = ShapeMath.farthestPair(yl);
		QuadPoints quad = ShapeMath.alignPairs(qa, qb);

		return this.createPair(a, b, quad, fmt);
	}

	protected DatabarExpandedResult createPair(
			ScanSegment a, ScanSegment b, QuadPoints q, BarcodeType3 fmt) {

		int va1 = this.computeWeight(a.leftBits);
		int va2 = this.computeWeight(a.rightBits);
		int vb1 = this.computeWeight(b.leftBits);
		int vb2 = this.computeWeight(b.rightBits);

		// A -1 from computeWeight means no table entry matched, so one unreadable half discards
		// the pair.
		if (va1 == -1 || va2 == -1 || vb1 == -1 || vb2 == -1) {
			return null;
		}

		// Each segment contributes 1597·left + right, and the first segment is weighted by
		// 4537077. For example, va1=0, va2=1, vb1=0 and vb2=2 give 4537079, so the text is
		// "0000004537079" and flipped is false. Any part of the total at or above 10^13 is dropped
		// from the digits and only sets flipped.
		long total = 4537077L * (1597 * va1 + va2) + (1597 * vb1 + vb2);
		long finalValue = total % 10000000000000L;
		boolean flipped = 0L < total / 10000000000000L;

		String textValue = StringHelper.padLeft(LongHelper.toDecimalString(finalValue), 13, '0');
		String checksum = "";

		// The label stays empty when no calculator or no checksum is produced.
		ChecksumCalculator cc = new ChecksumFactory().createCalculator(
				BarcodeType2.DATABAR_OMNI_DIRECTIONAL, textValue);
		if (cc != null) {
			String cs = cc.calculate();
			if (cs != null) {
				checksum = cs;
			}
		}

		DatabarExpandedResult output = new DatabarExpandedResult();
		output.symbology = fmt;
		output.valueCodes = new Integer[] {va1, va2, vb1, vb2};
		output.label = checksum;
		output.text = StringHelper.concat(new String[] {"(01)", textValue});
		output.rowCount = 3;
		output.quad = q;
		// The score is derived from the quad's angles via SegmentUtils.spanAngle.
		output.score = SegmentUtils.spanAngle(q);
		output.meanValue = (a.leftScale + b.leftScale) / 2.0f;
		output.maxValue = MathHelper.max(a.leftScale, b.leftScale);
		output.meanHeight = a.score;
		output.flipped = flipped;
		return output;
	}

	// -----------------------------------------------------------------------
	// computeWeight
	// -----------------------------------------------------------------------

	@Override
	protected int computeWeight(Byte[] cw) {
		int pa = 0;
		// Even-index widths form one sequence and odd-index widths form the other: an 8-element
		// array gives four of each, and their sums pa and pb pick the table entry.
		int[] seq = new int[cw.length / 2];
		for (int s = 0; s < cw.length; s += 2) {
			pa += ((int) cw[s]) & 0xFF;
			seq[s / 2] = ((int) cw[s]) & 0xFF;
		}

		int pb = 0;
		int[] seq2 = new int[cw.length / 2];
		for (int s2 = 1; s2 < cw.length; s2 += 2) {
			pb += ((int) cw[s2]) & 0xFF;
			seq2[s2 / 2] = ((int) cw[s2]) & 0xFF;
		}

		DatabarExpandedTables db = getConfig();
		Pdf417TableBase.Pdf417Entry entry = db.entries.findEntry(pa + pb, pa, pb);
		if (entry == null) {
			return -1;
		}

		// When the widths total 16, the pattern counting is inverted for the first sequence and
		// not for the second, and the reverse otherwise.
		boolean flip = pa + pb == 16;
		return entry.computeCodeword(
				SsaUtil.countWeightedPatterns(seq, entry.startPadding, flip),
				SsaUtil.countWeightedPatterns(seq2, entry.endPadding, !flip));
	}

	// -----------------------------------------------------------------------
	// checkPairChecksum
	// -----------------------------------------------------------------------

	protected boolean checkPairChecksum(ScanSegment a, ScanSegment b) {
		DatabarExpandedTables db = getConfig();
		// The four halves are weighted by their position (1 to 4), and the sum is reduced modulo
		// 79.
		int sum = (SsaUtil.symbolChecksumWeight(a.leftBits, db.bitmap, 1)
				+ SsaUtil.symbolChecksumWeight(a.rightBits, db.bitmap, 2)
				+ SsaUtil.symbolChecksumWeight(b.leftBits, db.bitmap, 3)
				+ SsaUtil.symbolChecksumWeight(b.rightBits, db.bitmap, 4)) % 79;

		// values 8 and 72 are skipped in the checksum numbering
		if (sum >= 8) {
			sum += 1;
		}
		// For example, a sum of 70 becomes 71 after the first step and stays 71 because it is
		// below 72. That gives expectedA 7 and expectedB 8, which must equal the last digit of
		// each segment's scanIndex.
		if (sum >= 72) {
			sum += 1;
		}

		int expectedA = sum / 9;
		int expectedB = sum % 9;
		int sa = a.scanIndex % 10;
		int sb = b.scanIndex % 10;
		return sa == expectedA && sb == expectedB;
	}

	// -----------------------------------------------------------------------
	// Segment scanning
	// -----------------------------------------------------------------------

	@Override
	protected List<Candidate> scanCrossed(List<BitmapOps.Run> runs) {
		List<Candidate> targets = new ArrayList<Candidate>();
		List<Candidate> candidates = this.scanLinear(runs);
		Candidate best = null;

		for (int ci = 0; ci < candidates.size(); ++ci) {
			// Only candidates whose number equals the target recorded by findCandidates are
			// considered; the first successful extension wins.
			if (candidates.get(ci).number != this.sourceIndex) {
				continue;
			}
			Candidate c = candidates.get(ci);
			switch (this.scanAction) {
			case 1:
				// Backward and forward extension use the same limits except the second argument,
				// 16 versus 15, and the direction flag.
				best = tryExtendBackward(getConfig().format, runs, c,
						8, 16, false, 5, 15, 0.3f);
				break;
			case 2:
				best = tryExtendForward(getConfig().format, runs, c,
						8, 15, true, 5, 15, 0.3f);
				break;
			default:
				throw new ArgumentException("Unknown scanAction in Databar14Processor.ScanDataSegments");
			}
			if (null != best) {
				break;
			}
		}

		if (null != best) {
			targets.add(best);
		}
		return targets;
	}

	@Override
	protected List<Candidate> scanLinear(List<BitmapOps.Run> runs) {
		DatabarExpandedTables db = getConfig();
		List<Candidate> output = PatternMatcher.findBestMatchesAll(
				runs, db.model.byLengthAndLabel, 0, db.getMinAspect(),
				db.getMaxAspect(), 0.0f);

		for (int ci = 0; ci < output.size(); ++ci) {
			Candidate c = output.get(ci);
			int col = c.column;
			// A run whose byte value is 0 marks a match starting on that colour, and its number
			// gets +10 so it is treated like a secondary match.
			if ((runs.get(col).value & 0xFF) <= 0) {
				c.number += 10;
			}
		}
		return output;
	}

	protected List<Candidate> findAllSegments(List<BitmapOps.Run> runs) {
		DatabarExpandedTables db = getConfig();

		List<Candidate> pttns = PatternMatcher.findBestMatchesAll(
				runs, db.model.byLengthAndLabel, 2, db.getMinAspect(),
				db.getMaxAspect(), 0.0f);
		List<Candidate> pttns2 = PatternMatcher.findBestMatchesAll(
				runs, db.secondaryTable.byLengthAndLabel, 1, db.getMinAspect(),
				db.getMaxAspect(), 0.0f);

		// secondary matches: swap start and end points in place
		for (int pi = 0; pi < pttns2.size(); ++pi) {
			Candidate p = pttns2.get(pi);
			Point2 ps = p.startPoint.copy();
			p.endPoint.copyTo(p.startPoint);
			ps.copyTo(p.endPoint);
			// The +10 lets decode tell these matches apart, since only numbers of 10 or more may
			// be a pair's second member.
			p.number += 10;
		}

		// Primary matches come first in the combined list, followed by secondary ones.
		List<Candidate> output = new ArrayList<Candidate>(
				pttns.size() + pttns2.size());
		output.addAll(pttns);
		output.addAll(pttns2);
		return output;
	}
}
