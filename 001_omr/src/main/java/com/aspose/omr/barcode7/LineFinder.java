/*
 * Reads UPC-E symbols along a traced line: supports and buildItems accept only hints compatible
 * with UPCE, and the matcher used is UpcEReader. scanPass traces from a start group with the
 * LineFinderDefaults parameters, extends and trims the trace and rescans it. It then matches
 * either the whole id sequence or, failing that, chains filtered by MatcherFilter. Single-row or
 * low-score reads must also pass quiet-zone and aspect checks before they are returned.
 */
package com.aspose.omr.barcode7;

import com.aspose.omr.barcode7.BarcodeStep.ScanOptions;
import com.aspose.omr.barcode6.BarcodeType2;
import com.aspose.omr.barcode6.BarcodeType;
import com.aspose.omr.barcode6.BarcodeTypes;
import com.aspose.omr.binarize2.GeometryUtils;
import com.aspose.omr.bitmap4.ByteBitmap;
import java.util.ArrayList;
import java.util.List;

class LineFinder extends AbstractPatternLocator {
  public LineFinder(ScanConfig context, ReaderSettings options) {
    super(context, options);
  }

  public LineFinder(LineFinder base) {
    super(base);
  }

  @Override
  public BaseDecoder copy() {
    return new LineFinder(this);
  }

  @Override
  protected List<BarcodeStep> buildItems(BarcodeType hint) {
    List<BarcodeStep> decoders = new ArrayList<BarcodeStep>();
    boolean upce = hint.isCompatibleWith(BarcodeType2.UPCE);
    if (upce) {
      decoders.add(new UpcEReader());
    }
    return decoders;
  }

  @Override
  public boolean supports(BarcodeType hint) {
    return hint.isCompatibleWith(BarcodeType2.UPCE);
  }

  @Override
  protected ReaderSettings2 params() {
    return LineFinderDefaults.DEFAULT;
  }

  @Override
  protected DatabarExpandedResult scanPass(ZebraGroup start, ByteBitmap region, BarcodeType hint,
      ScanConfig context, ReaderSettings options, List<BarcodeStep> finders, int threshold) {
    // Sets the inherited table and minCount from the defaults before tracing, because the tracer
    // is given this finder.
    boolean partial = params().allowsPartialMatch();
    this.table = params().primaryTable;
    this.minCount = params().getMaxSpaceWidth();
    context.cancelCheck.checkCancelled(true);
    float minTrace = params().getMinPatternLength();
    float maxTrace = params().getMaxPatternLength();
    int ratio = 6;
    List<ZebraGroup> forward = traceLineByMode(start, region, this, threshold, partial, minTrace, maxTrace,
        true, ratio, 0f, -1.0, context.cancelCheck);
    if (forward.size() <= 0) {
      return null;
    }
    context.cancelCheck.checkCancelled(true);
    List<ZebraGroup> expanded = addEdge(forward, start, partial);
    int minAspect = 6;
    // takeEnds and scanLine reduce the expanded trace to the groups matched below, and their ids
    // feed findBestMatch.
    List<ZebraGroup> trimmed = takeEnds(expanded, minAspect, partial);
    context.cancelCheck.checkCancelled(true);
    List<ZebraGroup> reversed = scanLine(trimmed, region, threshold, true, context.cancelCheck);
    // First the whole traced sequence is matched as one code. Only when that fails are chains from
    // LineUtils.buildChains matched, with UpcEReader as the validator, and the best construction taken.
    ScanOptions best = findBestMatch(finders, SegmentUtils.collectIds(reversed), hint, context);
    if (null == best) {
      MatcherFilter filter = new MatcherFilter();
      context.cancelCheck.checkCancelled(true);
      List<ScanOptions> constructions = matchAll(
          LineUtils.buildChains(reversed, 64, null, filter, context), finders, hint, context);
      if (0 < constructions.size()) {
        best = LineUtils.bestOption(constructions);
      }
    }
    if (null == best) {
      return null;
    }
    DatabarExpandedResult result = new DatabarExpandedResult(best);
    SegmentUtils.fillStats(result, reversed);
    // For reads with minCount 0 or 1, the matcher's own scores replace the slice statistics, but
    // only when both are positive: meanValue takes maxScore and maxValue takes minScore.
    if (best.minCount <= 1) {
      boolean hasScores = 0f < best.maxScore && 0f < best.minScore;
      if (hasScores) {
        result.meanValue = best.maxScore;
        result.maxValue = best.minScore;
      }
    }
    // Weak single-row reads must have clean quiet zones and a wide enough outline.
    if (null != result && (result.rowCount <= 1 || result.maxValue < 0.78)) {
      context.cancelCheck.checkCancelled(true);
      // The first segment is checked with the stop length and the last with the start length, and
      // both checks must pass.
      int endSkip = params().getStopLength();
      ZebraGroup firstSegment = reversed.get(0);
      boolean firstOk = SegmentFilter.passesRunCheck(firstSegment, region, false, endSkip, 0);
      int startSkip = params().getStartLength();
      ZebraGroup lastSegment = reversed.get(reversed.size() - 1);
      boolean lastOk = SegmentFilter.passesRunCheck(lastSegment, region, true, startSkip, 0);
      boolean passed = firstOk & lastOk;
      if (!passed) {
        return null;
      }
      double leftWidth = GeometryUtils.distance(result.quad.topLeft, result.quad.topRight);
      double rightWidth = GeometryUtils.distance(result.quad.topRight, result.quad.bottomRight);
      // meanWidth is the mean of the top and right edges. With a mean of 50 and meanHeight 10 the
      // ratio is 5, below 6, so the read is rejected.
      double meanWidth = (leftWidth + rightWidth) / 2.0;
      double minWidth = 6;
      if (meanWidth / result.meanHeight < minWidth) {
        return null;
      }
    }
    context.cancelCheck.checkCancelled(true);
    return result;
  }

  /**
   * Adapts UpcEReader.isValid to the chain validator used by LineUtils.buildChains; each filter
   * holds its own reader instance.
   */
  protected static class MatcherFilter implements LineUtils.Validator {
    @Override
    public boolean accepts(Integer[] sequence) {
      return matcher.isValid(sequence);
    }

    public UpcEReader matcher = new UpcEReader();
  }
}
