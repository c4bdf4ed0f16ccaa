/*
 * Base class for line-based 1D readers whose tuning comes from the DetectorConfig returned by
 * createSettings. decode traces candidate lines across the region and filters them by extent,
 * spacing and parallelism. It then hands each surviving group to CandidateBatchTask, whose workers
 * run scanAll on a private copy of the finder. scanAll tries several thresholds through
 * scanSingle, which traces again and matches with findBest or searchFallback, and pruneWeak
 * finally drops reads with weak scores or shapes. table, spacing and step are mutable state that
 * scan reads and that decode and scanSingle rewrite around each trace, so workers never share one
 * finder.
 */
package com.aspose.omr.barcode7;

import com.aspose.omr.barcode7.BarcodeStep.ScanOptions;
import com.aspose.omr.barcode6.BarcodeType2;
import com.aspose.omr.System.MathHelper;
import com.aspose.omr.barcode4.BarcodeCategory;
import com.aspose.omr.barcode6.BarcodeType;
import com.aspose.omr.barcode6.BarcodeTypes;
import com.aspose.omr.binarize2.BitmapOps;
import com.aspose.omr.binarize2.GeometryUtils;
import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.maps.HashMapWrapper;
import com.aspose.omr.parallel.Slot;
import java.util.ArrayList;
import java.util.List;

abstract class LineCandidateFinder extends LayoutBuilder {
  /**
   * scan reads table, spacing and step. decode and scanSingle overwrite them from the settings
   * just before handing this finder to a tracer, and set step back to 0 afterward.
   */
  protected PatternGroups table = null;
  protected int spacing = 1;
  protected int step = 0;

  protected abstract DetectorConfig createSettings();

  @Override
  protected com.aspose.omr.barcode6.BarcodeType3 resolveFormat() {
    return createSettings().format;
  }

  public LineCandidateFinder(ScanConfig context, ReaderSettings options) {
    super(context, options);
  }

  /**
   * Copies the table reference and the two counters, so a copy starts with the same scan state as
   * its source.
   */
  public LineCandidateFinder(LineCandidateFinder base) {
    super(base);
    this.table = base.table;
    this.spacing = base.spacing;
    this.step = base.step;
  }

  @Override
  public List<Candidate> scan(List<BitmapOps.Run> runs) {
    // Unlike collectCandidates, this path uses the current fields rather than the settings, so its
    // behaviour depends on which pass set them last.
    int groupGap = spacing;
    float minRatio = createSettings().getMinScore();
    boolean hasDevice = createSettings().hasBorder();
    return ScanPlan.findCandidates(runs, table.byLength, groupGap, minRatio, step,
        hasDevice);
  }

  @Override
  public List<Candidate> collectCandidates(List<BitmapOps.Run> runs) {
    PatternGroups grouped = this.createSettings().model;
    int subdivisions = this.createSettings().getStep();
    float minRatio = this.createSettings().getMinScore();
    int groupGap = this.createSettings().getOffsetX();
    // The border flag is always false here, and the settings' step and x offset fill the two
    // integer arguments.
    boolean hasDevice = false;
    return ScanPlan.findCandidates(runs, grouped.byLength, subdivisions, minRatio, groupGap, hasDevice);
  }

  @Override
  public List<DatabarExpandedResult> decode(List<Candidate> enums, ByteBitmap region, BarcodeType hint,
      ScanConfig context, ReaderSettings settings) {
    List<DatabarExpandedResult> output = new ArrayList<DatabarExpandedResult>();
    List<BarcodeStep> items = this.buildItems(hint);
    // Sets the model table, step and y offset used during the initial buildLines trace.
    this.table = this.createSettings().model;
    this.spacing = this.createSettings().getStep();
    this.step = this.createSettings().getOffsetY();
    context.cancelCheck.checkCancelled(true);
    List<ZebraGroup> lines = this.buildLines(enums, region, this, settings, context.cancelCheck);
    context.cancelCheck.checkCancelled(true);
    // Lines need 0.96 coverage and 0.9 balance to survive filterByExtent.
    float minCoverage = 0.96f;
    float minBalance = 0.9f;
    List<ZebraGroup> slices = SegmentFilter.filterByExtent(lines, minCoverage, minBalance);
    context.cancelCheck.checkCancelled(true);
    float minScore = this.createSettings().getRatio();
    List<ZebraGroup> width = SegmentFilter.filterByMinSpacing(slices, minScore);
    context.cancelCheck.checkCancelled(true);
    boolean isStrong = !this.createSettings().isStrict();
    int decoded = this.createSettings().getWindowSize();
    width = SegmentFilter.filterParallelDefault(width, region, isStrong, decoded, context.cancelCheck);
    // step goes back to 0 before the per-group passes, which set it themselves.
    this.step = 0;
    // Thresholds tried for each group, in this order; scanAll passes each one to scanSingle.
    int[] idx = { 1, 2, 4, 3 };
    context.cancelCheck.checkCancelled(true);
    CandidateBatchTask batch = new CandidateBatchTask(this, width, region, hint, context, settings, items, idx,
        this.createSettings().isStrict());
    output = batch.collectResults();
    context.cancelCheck.checkCancelled(true);
    // Each group contributes at most one merged result from scanAll, so pruneWeak sees at most one
    // read per surviving line.
    output = this.pruneWeak(output, settings, region);
    context.cancelCheck.checkCancelled(true);
    return output;
  }

  // Drops results whose text, scores or outline are too weak for their symbology.
  protected List<DatabarExpandedResult> pruneWeak(List<DatabarExpandedResult> input, ReaderSettings settings,
      ByteBitmap region) {
    List<DatabarExpandedResult> output = new ArrayList<DatabarExpandedResult>();
    int i = 0;
    while (i < input.size()) {
      DatabarExpandedResult result = input.get(i);
      // Only reads with at least one row or at least four characters are examined; the rest are
      // dropped without further tests, for example text 12 with rowCount 0.
      boolean structured = 1 <= result.rowCount || 4 <= result.text.length();
      if (structured) {
        double topEdge = GeometryUtils.distance(result.quad.topLeft, result.quad.topRight);
        double rightEdge = GeometryUtils.distance(result.quad.topRight, result.quad.bottomRight);
        double minEdge = MathHelper.min(topEdge, rightEdge);
        double maxEdge = MathHelper.max(topEdge, rightEdge);
        // outlineLength is the mean of the top and right edge lengths, and minEdgeRatio divides
        // the shorter edge by meanHeight. With edges 40 and 10 and meanHeight 2, outlineLength is
        // 25 and minEdgeRatio is 5.
        double outlineLength = (minEdge + maxEdge) / 2.0;
        double minEdgeRatio = minEdge / result.meanHeight;
        // Rules shared by all symbologies: very short texts need a higher meanValue, and texts
        // under four characters need the short edge to be at least four times meanHeight. For
        // example, a three-character read with meanValue 0.85 and minEdgeRatio 15 is dropped by
        // the second rule.
        boolean skip = result.text.length() < 2 && result.meanValue < 0.9;
        skip |= result.text.length() < 3 && result.meanValue < 0.9 && minEdgeRatio < 20.0;
        skip |= result.text.length() < 4 && minEdge < result.meanHeight * 4.0;
        skip |= result.meanValue < 0.72 && result.maxValue < 0.675;
        skip |= result.maxValue < 0.69 && result.rowCount < 1;
        skip |= result.maxValue < 0.75 && result.text.length() < 6 && result.rowCount < 1
            && minEdge < result.meanHeight * 4.0;
        // Matrix 2 of 5 and Code 11 reads need maxValue 0.9 for texts under three characters and
        // 0.85 for texts under four.
        if (result.symbology.isCompatibleWith(BarcodeType2.MATRIX_2OF5, BarcodeType2.CODE11)) {
          skip |= result.maxValue < 0.9 && result.text.length() < 3;
          skip |= result.maxValue < 0.85 && result.text.length() < 4;
        }
        if (!skip) {
          // This branch assigns rather than ORs, which gives the same result because it runs only
          // while skip is still false.
          if (result.symbology.isCompatibleWith(BarcodeType2.CODE39, BarcodeType2.CODE39_FULL_ASCII) && result.rowCount < 1) {
            double totalCount = countAlphanumeric(result.text);
            // textRatio is the share of letters or digits in the text. A four-character text with
            // one alphanumeric character gives 0.25 and is dropped by matchA.
            double textRatio = totalCount / result.text.length();
            boolean matchA = textRatio < 0.45;
            boolean matchB = textRatio < 0.7 && result.maxValue < 0.75 && result.meanValue < 0.8;
            boolean matchC = textRatio < 0.7 && result.maxValue < 0.75 && outlineLength < 15.0;
            boolean matchD = result.meanHeight <= 0.99 && result.maxValue < 0.72;
            skip = matchA || matchB || matchC || matchD;
          }
        }
        if (!skip) {
          // Rowless Codabar reads with meanHeight above 1.5 are dropped when maxValue is under
          // 0.75 and meanValue is under 0.78, or under 0.8 for texts shorter than six. Outlines
          // shorter than five times meanHeight are dropped when meanHeight exceeds 3 and scores
          // are low. Reads with meanHeight under 1.5 and maxValue under 0.95 need at least two
          // characters.
          if (result.symbology.isCompatibleWith(new BarcodeType[] { BarcodeType2.CODABAR })) {
            skip |= result.rowCount < 1 && result.maxValue < 0.75 && result.meanValue < 0.78
                && 1.5 < result.meanHeight;
            skip |= result.rowCount < 1 && result.maxValue < 0.75 && result.meanValue < 0.8 &&
                1.5 < result.meanHeight && result.text.length() < 6;
            skip |= result.rowCount < 1 && result.maxValue < 0.8 && result.meanValue < 0.85
                && 3.0f < result.meanHeight && outlineLength / result.meanHeight < 5.0;
            skip |= result.meanHeight < 1.5 && result.maxValue < 0.95 && result.text.length() < 2;
          }
        }
        if (!skip) {
          if (result.symbology.isCompatibleWith(new BarcodeType[] { BarcodeType2.CODE11 })) {
            skip |= result.meanHeight < 1.5 && result.maxValue < 0.8 && maxEdge < 15.0;
          }
        }
        if (!skip) {
          if (result.symbology.isCompatibleWith(new BarcodeType[] { BarcodeType2.MATRIX_2OF5 })) {
            // Matrix 2 of 5 reads with non-empty text are dropped when meanHeight scaled by
            // settings.scale is under 1.5 and the second value of computeRange for the quad is
            // under 20.
            skip |= 0 < result.text.length() && result.meanHeight * settings.scale < 1.5f
                && SegmentUtils.computeRange(result.quad, region).second < 20.0;
          }
        }
        if (!skip) {
          output.add(result);
        }
      }
      i = i + 1;
    }
    return output;
  }

  /**
   * Counts characters for which Character.isLetterOrDigit is true; an empty text gives 0.
   */
  protected int countAlphanumeric(String text) {
    int score = 0;
    int i = 0;
    while (i < text.length()) {
      if (Character.isLetterOrDigit(text.charAt(i))) {
        score = score + 1;
      }
      i = i + 1;
    }
    return score;
  }

  /**
   * Slices the traced groups with the length and offset histograms and needs at least three
   * slices. In strict mode any inner histogram match rejects the read outright, while masked
   * settings instead remove inner matches from the id sequence before matching.
   */
  protected DatabarExpandedResult findBest(List<ZebraGroup> groups, BarcodeType hint, ScanConfig context,
      List<BarcodeStep> items, boolean strict) {
    List<ZebraGroup> slices = ShapeMath.sliceStrokes(groups, this.createSettings().lengthHistogram,
        this.createSettings().offsetHistogram, false);
    if (slices.size() < 3) {
      return null;
    }
    Integer[] ids = SegmentUtils.collectIds(slices);
    if (strict) {
      boolean hasInner = SegmentUtils.hasInnerMatch(ids, this.createSettings().lengthHistogram,
          this.createSettings().offsetHistogram);
      if (hasInner) {
        return null;
      }
    }
    if (this.createSettings().isMasked()) {
      ids = SegmentUtils.removeInnerMatches(ids, this.createSettings().lengthHistogram,
          this.createSettings().offsetHistogram);
    }
    ScanOptions options = findBestMatch(items, ids, hint, context);
    if (null == options) {
      return null;
    }
    // In strict mode a read with minCount 0 or 1 is normalised to 0.
    if (strict && options.minCount <= 1) {
      options.minCount = 0;
    }
    DatabarExpandedResult result = new DatabarExpandedResult(options);
    SegmentUtils.fillStats(result, slices);
    return result;
  }

  /**
   * Second chance used only by inverted settings. The traced groups must number at least six, with
   * average width 0.85 or more, average count 15 or more and average min Y 1.5 or more, and the
   * edge-extended ids must have no inner match. A minCount of 1 or less always becomes 0 here.
   */
  protected DatabarExpandedResult searchFallback(List<ZebraGroup> groups, boolean strict, BarcodeType hint,
      ScanConfig context, List<BarcodeStep> items) {
    boolean eligible = this.createSettings().isInverted();
    if (!eligible) {
      return null;
    }
    if (groups.size() < 6) {
      return null;
    }
    float average = SegmentUtils.averageWidth(groups);
    float averageLength = SegmentUtils.averageCount(groups);
    float averageMinY = SegmentUtils.averageMinY(groups);
    if (average < 0.85 || averageLength < 15f) {
      return null;
    }
    if (averageMinY < 1.5f) {
      return null;
    }
    boolean mode = strict;
    int edgeOffset = this.createSettings().getSkip();
    Integer[] ids = SegmentUtils.addEdgeValue(groups, mode, edgeOffset);
    boolean hasInner = SegmentUtils.hasInnerMatch(ids, this.createSettings().lengthHistogram,
        this.createSettings().offsetHistogram);
    if (hasInner) {
      return null;
    }
    ScanOptions options = findBestMatch(items, ids, hint, context);
    if (null == options) {
      return null;
    }
    if (options.minCount <= 1) {
      options.minCount = 0;
    }
    DatabarExpandedResult result = new DatabarExpandedResult(options);
    SegmentUtils.fillStats(result, groups);
    return result;
  }

  /**
   * Runs two trace passes over one group at one threshold. The first pass uses step 0 and returns
   * at once if a non-strict findBest succeeds. Otherwise searchFallback and a second trace with
   * the settings' y offset and a strict findBest may each add a result, and the collected results
   * are merged by LineUtils.merge.
   */
  protected DatabarExpandedResult scanSingle(ZebraGroup group, ByteBitmap region, BarcodeType hint, ScanConfig context,
      ReaderSettings settings, int threshold, List<BarcodeStep> items, boolean strict) {
    float maxGap = this.createSettings().getMaxGap();
    this.table = this.createSettings().patterns;
    this.spacing = this.createSettings().getMinCount();
    this.step = 0;
    context.cancelCheck.checkCancelled(true);
    int maxStrokes = -1;
    float defaultRatio = 0 * 0f;
    double densityThreshold = -1.0;
    List<ZebraGroup> captured = traceLineByMode(group, region, this, threshold, strict, maxGap, maxGap, true,
        maxStrokes, defaultRatio, densityThreshold, context.cancelCheck);
    List<ZebraGroup> traced = addEdge(captured, group, strict);
    List<ZebraGroup> reversed = new ArrayList<ZebraGroup>();
    reversed.addAll(traced);
    context.cancelCheck.checkCancelled(true);
    ScanOptions options = null;
    DatabarExpandedResult link = findBest(traced, hint, context, items, false);
    if (null != link) {
      return link;
    }
    context.cancelCheck.checkCancelled(true);
    List<DatabarExpandedResult> links = new ArrayList<DatabarExpandedResult>();
    DatabarExpandedResult fallback = searchFallback(traced, strict, hint, context, items);
    if (null != fallback) {
      links.add(fallback);
    }
    context.cancelCheck.checkCancelled(true);
    // The second trace differs from the first only in step, which is reset to 0 right after so the
    // next call starts from the first-pass state.
    this.step = this.createSettings().getOffsetY();
    this.table = this.createSettings().patterns;
    this.spacing = this.createSettings().getMinCount();
    List<ZebraGroup> trace2 = traceLineByMode(group, region, this, threshold, strict, maxGap, maxGap, true,
        maxStrokes, defaultRatio, densityThreshold, context.cancelCheck);
    trace2 = addEdge(trace2, group, strict);
    this.step = 0;
    context.cancelCheck.checkCancelled(true);
    link = findBest(trace2, hint, context, items, true);
    if (null != link) {
      links.add(link);
    }
    DatabarExpandedResult output = LineUtils.merge(links);
    context.cancelCheck.checkCancelled(true);
    return output;
  }

  // Results without rows are kept only when a row-based read agrees on the text.
  protected List<DatabarExpandedResult> scanAll(ZebraGroup group, ByteBitmap input, BarcodeType hint,
      ScanConfig context, ReaderSettings settings, int[] values, List<BarcodeStep> items, boolean strict) {
    List<DatabarExpandedResult> hole = new ArrayList<DatabarExpandedResult>();
    List<DatabarExpandedResult> pattern = new ArrayList<DatabarExpandedResult>();
    int i = 0;
    // Runs scanSingle once per threshold and sorts the hits into rowless reads (hole) and
    // row-based reads (pattern).
    while (i < values.length) {
      context.cancelCheck.checkCancelled(true);
      DatabarExpandedResult result = scanSingle(group, input, hint, context, settings, values[i], items, strict);
      if (null != result) {
        if (result.rowCount <= 0) {
          hole.add(result);
        } else {
          pattern.add(result);
        }
      }
      i = i + 1;
    }
    List<DatabarExpandedResult> options = new ArrayList<DatabarExpandedResult>();
    options.addAll(pattern);
    // A rowless read is added once for every row-based read with the same text. With results
    // row-based 123, rowless 123 and rowless 999, options holds both 123 reads and 999 is
    // discarded.
    for (DatabarExpandedResult sample : hole) {
      for (DatabarExpandedResult saved : pattern) {
        boolean same = saved.text.equals(sample.text);
        if (same) {
          options.add(sample);
        }
      }
    }
    // Whichever path is taken, at most one merged result is returned; rowless reads are used on
    // their own only when no row-based read exists.
    if (options.size() > 0) {
      List<DatabarExpandedResult> output = new ArrayList<DatabarExpandedResult>();
      output.add(LineUtils.merge(options));
      return output;
    }
    if (hole.size() > 0) {
      List<DatabarExpandedResult> output = new ArrayList<DatabarExpandedResult>();
      output.add(LineUtils.merge(hole));
      return output;
    }
    List<DatabarExpandedResult> output = new ArrayList<DatabarExpandedResult>();
    return output;
  }

  protected BarcodeCategory getCategory() {
    return createSettings().category;
  }

  /**
   * Builds the four candidate readers in a fixed order and keeps each one whose supports accepts
   * the hint; an empty list means that no reader applies.
   */
  public static List<BaseDecoder> createDecoders(BarcodeType hint, ScanConfig context, ReaderSettings settings) {
    List<BaseDecoder> decoders = new ArrayList<BaseDecoder>();
    Object decoder = null;
    BaseDecoder code39 = new Code39Reader(context, settings);
    if (code39.supports(hint)) {
      decoders.add(code39);
    }
    BaseDecoder code11 = new NumericCodeReader(context, settings);
    if (code11.supports(hint)) {
      decoders.add(code11);
    }
    BaseDecoder codabar = new CodabarSupplemented(context, settings);
    if (codabar.supports(hint)) {
      decoders.add(codabar);
    }
    BaseDecoder matrix = new CodeSetC(context, settings);
    if (matrix.supports(hint)) {
      decoders.add(matrix);
    }
    return decoders;
  }

  /**
   * Filters a result list against a seed index: results present in the seed are preferred, and
   * only when none are present is the rest returned.
   */
  protected static class ResultDeduplicator implements SymbolListUtil.Transformer {
    protected HashMapWrapper<DatabarExpandedResult, DatabarExpandedResult> buildIndex(
        List<DatabarExpandedResult> source) {
      // Keyed by the results themselves, so lookups depend on how DatabarExpandedResult is
      // compared; for duplicate seeds the first one is stored.
      HashMapWrapper<DatabarExpandedResult, DatabarExpandedResult> index = new HashMapWrapper<DatabarExpandedResult, DatabarExpandedResult>();
      int i = 0;
      while (i < source.size()) {
        DatabarExpandedResult entry = source.get(i);
        boolean found = index.containsKey(entry);
        if (!found) {
          index.put(entry, entry);
        }
        i = i + 1;
      }
      return index;
    }

    @Override
    public List<DatabarExpandedResult> transform(List<DatabarExpandedResult> input) {
      List<DatabarExpandedResult> output = new ArrayList<DatabarExpandedResult>();
      // Lists of zero or one result are copied through unchanged, without consulting the index.
      if (input.size() <= 1) {
        output.addAll(input);
        return output;
      }
      List<DatabarExpandedResult> kept = new ArrayList<DatabarExpandedResult>();
      List<DatabarExpandedResult> rest = new ArrayList<DatabarExpandedResult>();
      int i = 0;
      while (i < input.size()) {
        DatabarExpandedResult result = input.get(i);
        boolean found = index.containsKey(result);
        if (found) {
          kept.add(result);
        } else {
          rest.add(result);
        }
        i = i + 1;
      }
      // Example: with seed {a} and input [a, b], only [a] comes back; with input [b, c], both b
      // and c come back.
      boolean hasKept = 0 < kept.size();
      if (hasKept) {
        return kept;
      }
      return rest;
    }

    protected HashMapWrapper<DatabarExpandedResult, DatabarExpandedResult> index;

    public ResultDeduplicator(List<DatabarExpandedResult> seed) {
      this.index = buildIndex(seed);
    }
  }

  /**
   * Worker that runs scanAll over a share of the groups; the finder list is copied and the
   * thresholds cloned at construction, so the task does not hold the caller's array.
   */
  protected static class CandidateBatchTask extends LayoutBuilder.ListWorker {
    public CandidateBatchTask(LayoutBuilder owner, List<ZebraGroup> items, ByteBitmap region, BarcodeType hint,
        ScanConfig context, ReaderSettings settings, List<BarcodeStep> finders, int[] input, boolean strict) {
      super(owner, items, region, hint, context, settings);
      this.hints = BarcodeStep.copyAll(finders);
      this.scales = input.clone();
      this.strict = strict;
    }

    @Override
    public void run(Slot chunk) {
      boolean stopped = options.cancelCheck.checkCancelled(false);
      if (stopped) {
        return;
      }
      LineCandidateFinder copy;
      List<BarcodeStep> step;
      synchronized (chunk.lock) {
        // Each worker scans with its own finder and matcher copies, because scanSingle rewrites
        // the finder's table, spacing and step. The copies are made under the chunk lock.
        copy = (LineCandidateFinder) owner.copy();
        step = BarcodeStep.copyAll(hints);
      }
      List<DatabarExpandedResult> batch = new ArrayList<DatabarExpandedResult>();
      // Groups are taken with a stride of chunk.count starting at chunk.index, so with four
      // workers the worker at index 1 handles groups 1, 5, 9 and so on.
      int i = chunk.index;
      while (i < items.size()) {
        stopped = options.cancelCheck.checkCancelled(false);
        if (stopped) {
          return;
        }
        // Here options is the ScanConfig and context is the reader settings, matching the
        // parameter order of scanAll.
        batch.addAll(copy.scanAll(items.get(i), region, decodeTypes, options, context,
            scales, step, strict));
        i = i + chunk.count;
      }
      stopped = options.cancelCheck.checkCancelled(false);
      if (stopped) {
        return;
      }
      // Results are published only after the whole share is scanned; a cancellation seen earlier
      // returns without adding any of this worker's results.
      synchronized (chunk.lock) {
        pending.addAll(batch);
      }
    }

    protected int[] scales;
    protected boolean strict;
    protected List<BarcodeStep> hints;
  }
}
