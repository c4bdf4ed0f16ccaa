/*
 * Finds and decodes EAN/UPC-family symbols from pre-scanned runs. decode() groups candidates into
 * lines, then DetectTask workers, each on its own copy of the detector, call findPatches on every
 * line. findPatches tries four start values in a forward and a reverse direction through
 * tryPattern, which grows the line, traces segments on both sides and hands an 11-group and a
 * 7-group window to decodeLongPatch and decodeShortPatch. buildCandidate extends both ends of a
 * window and checks their runs before a result is built. The merged results pass
 * BestCandidateSelector and then filterCandidates.
 */
package com.aspose.omr.barcode7;

import static com.aspose.omr.binarize2.GeometryUtils.distance;

import com.aspose.omr.budget.CancelCheck;
import com.aspose.omr.binarize2.BitmapOps.Run;
import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.parallel.Slot;
import com.aspose.omr.barcode6.BarcodeType3;
import com.aspose.omr.barcode6.BarcodeType;
import com.aspose.omr.barcode6.BarcodeType2;
import java.util.ArrayList;
import java.util.List;

/**
 * Detector for the EAN/UPC family (see supports). patternTable, searchMode and moduleSize are
 * mutable scan state read by scan(). Every step that passes this to growLine, traceLineByMode or
 * buildLines sets them first, so an instance must not be shared between threads.
 */
class PatchDetector extends LayoutBuilder {
   protected PatternGroups patternTable = null;
   protected int searchMode = 2;
   protected float moduleSize = 0.0F;

   /**
    * All tables, thresholds and widths used here come from this one accessor, so a subclass
    * overriding it replaces them together.
    */
   protected CodeTables getConfig() {
      return CodeTables.INSTANCE;
   }

   /**
    * The result depends on the scan fields at call time: the model table with module size 0 during
    * decode, lookup or start/stop tables with the skew offset during tryPattern, and guard or
    * digit tables in buildCandidate.
    */
   @Override
   public List<Candidate> scan(List<Run> runs) {
      return PatternMatcher.findBestMatchesAll(runs, this.patternTable.byLengthAndLabel, this.searchMode, this.getConfig().getThresholdHigh(), this.getConfig().getThresholdLow(), this.moduleSize);
   }

   /**
    * Unlike scan, this reads no instance state: it matches against the model table with mode 2 and
    * module size 0, the same settings decode installs before buildLines.
    */
   @Override
   public List<Candidate> collectCandidates(List<Run> runs) {
      return PatternMatcher.findBestMatchesAll(runs, this.getConfig().model.byLengthAndLabel, 2, this.getConfig().getThresholdHigh(), this.getConfig().getThresholdLow(), 0.0F);
   }

   @Override
   protected BarcodeType3 resolveFormat() {
      return this.getConfig().format;
   }

   @Override
   public List<DatabarExpandedResult> decode(List<Candidate> candidates, ByteBitmap image, BarcodeType barcodeType, ScanConfig options, ReaderSettings context) {
      List<DatabarExpandedResult> result = new ArrayList<>();
      List<BarcodeStep> stages = this.buildItems(barcodeType);
      // Resets the scan fields to the model settings, so the scan calls made inside buildLines
      // match what collectCandidates uses, whatever state the instance held before.
      this.patternTable = this.getConfig().model;
      this.searchMode = 2;
      this.moduleSize = 0.0F;
      options.cancelCheck.checkCancelled(true);
      List<ZebraGroup> zebraGroups = this.buildLines(candidates, image, this, context, options.cancelCheck);
      // Each of these four start values is passed to findPatches for every line and tried in both
      // directions.
      int[] starts = new int[]{1, 2, 8, 9};
      options.cancelCheck.checkCancelled(true);
      // The task gets this detector as owner, but each worker matches on its own copy, so the
      // fields set above are only the starting state of those copies.
      List<DatabarExpandedResult> rawCandidates = (new DetectTask(this, zebraGroups, image, barcodeType, options, context, stages, starts)).collectResults();
      options.cancelCheck.checkCancelled(true);
      // Selection runs before the score and size filter, so a candidate kept as the best of its
      // group can still be dropped afterwards.
      result = SymbolListUtil.filter(rawCandidates, new PatchDetector.BestCandidateSelector(), options.cancelCheck);
      options.cancelCheck.checkCancelled(true);
      List<DatabarExpandedResult> filteredResult = this.filterCandidates(result);
      options.cancelCheck.checkCancelled(true);
      return filteredResult;
   }

   // Drops weak or undersized candidates using score and size heuristics.
   protected List<DatabarExpandedResult> filterCandidates(List<DatabarExpandedResult> candidates) {
      List<DatabarExpandedResult> result = new ArrayList<>();

      for(int i = 0; i < candidates.size(); ++i) {
         DatabarExpandedResult res = candidates.get(i);
         // len1 is the top edge and len2 the bottom edge of the quad; len is their mean and minLen
         // the shorter of the two.
         double len1 = distance(res.quad.topLeft, res.quad.topRight);
         double len2 = distance(res.quad.bottomRight, res.quad.bottomLeft);
         double len = (len1 + len2) / 2.0;
         double minLen = Math.min(len1, len2);
         // A candidate survives only if none of the rejection rules in this condition holds, and
         // it also needs meanValue of at least maxValue. For example maxValue 0.7, minLen 12 and
         // meanHeight 1.0 make the first clause false, so the candidate is dropped.
         if ((!(res.maxValue < 0.75) || !(minLen < 15.0) || !(res.meanHeight < 1.5))
            && (!(res.maxValue < 0.78) || !(minLen < 10.0) || !(res.meanHeight < 1.5))
            && (!(res.maxValue < 0.73) || !(res.meanValue < 0.78) || !(minLen < 20.0) || !(1.5 < res.meanHeight))
            && !(res.meanValue < res.maxValue)
            && (!(res.maxValue < 0.85) || !(res.meanHeight < 0.99))
            && (!(len < 10.0) || !(res.maxValue < 0.85))
            && (!(len / res.meanHeight < 4.0) || !(res.maxValue < 0.78))
            && ((!(res.maxValue < 0.8) && !(res.meanValue < 0.8)) || !(minLen < res.meanHeight * 2.0F))) {
            // Survivors are then kept only with more than one row, a maxValue above 0.8, or a mean
            // edge length of at least five mean heights; one row with maxValue 0.79, meanHeight 3
            // and len 15 is kept since 15 >= 15.
            if (1 < res.rowCount) {
               result.add(res);
            } else if (0.8F < res.maxValue) {
               result.add(res);
            } else if (res.meanHeight * 5.0F <= len) {
               result.add(res);
            }
         }
      }

      return result;
   }

   protected List<DatabarExpandedResult> findPatches(
      ZebraGroup group, ByteBitmap image, BarcodeType barcodeType, ScanConfig options, ReaderSettings context, int[] starts, List<BarcodeStep> stages
   ) {
      List<DatabarExpandedResult> result = new ArrayList<>();
      DatabarExpandedResult candidate = null;
      List<DatabarExpandedResult> candidates = new ArrayList<>();
      List<DatabarExpandedResult> orphans = new ArrayList<>();

      // For each start, forward is tried first; the reverse pass runs only when forward gave
      // nothing with two or more rows.
      for(int i = 0; i < starts.length; ++i) {
         options.cancelCheck.checkCancelled(true);
         candidate = this.tryPattern(group, image, barcodeType, options, context, starts[i], stages, false);
         // Single-row hits are set aside as orphans, so they win only when no start in either
         // direction gives a multi-row result.
         if (null != candidate && candidate.rowCount < 2) {
            orphans.add(candidate);
            candidate = null;
         }

         options.cancelCheck.checkCancelled(true);
         if (null == candidate) {
            candidate = this.tryPattern(group, image, barcodeType, options, context, starts[i], stages, true);
            if (null != candidate && candidate.rowCount < 2) {
               orphans.add(candidate);
               candidate = null;
            }
         }

         if (null != candidate) {
            candidates.add(candidate);
         }
      }

      // At most one result is returned per line: the best multi-row candidate across all starts,
      // else the best orphan, else none.
      if (0 < candidates.size()) {
         candidate = LineUtils.bestCandidate(candidates);
      }

      if (null == candidate && 0 < orphans.size()) {
         candidate = LineUtils.bestCandidate(orphans);
      }

      if (null != candidate) {
         result.add(candidate);
      }

      options.cancelCheck.checkCancelled(true);
      return result;
   }

   public DatabarExpandedResult tryPattern(
      ZebraGroup group,
      ByteBitmap image,
      BarcodeType barcodeType,
      ScanConfig options,
      ReaderSettings context,
      int start,
      List<BarcodeStep> stages,
      boolean reverse
   ) {
      DatabarExpandedResult candidate = null;
      // The index modulo 10000 keys the left table when reading forward and the right table in
      // reverse, and a missing key ends the attempt with null; index 30005, for example, looks up
      // 5.
      int number = group.index % 10000;
      // One-element array used as an out parameter for the table that lookup finds.
      PatternGroups[] configHolder = new PatternGroups[1];
      if (!reverse) {
         if (!this.getConfig().leftTable.lookup(number, configHolder)) {
            return candidate;
         }
      } else if (!this.getConfig().rightTable.lookup(number, configHolder)) {
         return candidate;
      }
      PatternGroups detectorConfig = configHolder[0];
      // growLine receives this and scans through it, so the found table, mode 2 and the skew
      // offset must be in place before the call.
      this.patternTable = detectorConfig;
      this.searchMode = 2;
      this.moduleSize = this.getConfig().getSkewOffset();
      options.cancelCheck.checkCancelled(true);
      ZebraGroup group0 = growLine(group, image, this, start, false, this.getConfig().getMaxHeight(), 100, true, options.cancelCheck);
      // No grown line means no candidate for this start and direction.
      if (null == group0) {
         return candidate;
      } else {
         options.cancelCheck.checkCancelled(true);
         // The first side is traced with the stop table when reversed and the start table
         // otherwise; the second side below always uses the stop table with search mode 1.
         if (reverse) {
            this.patternTable = this.getConfig().stopTable;
         } else {
            this.patternTable = this.getConfig().startTable;
         }

         this.searchMode = 2;
         this.moduleSize = this.getConfig().getSkewOffset();
         List<ZebraGroup> segments1 = traceLineByMode(
            group0, image, this, start, false, 0.0F, this.getConfig().getMinWidth(), true, 5, 0.0F, -1.0, options.cancelCheck
         );
         // Each side must yield at least three segments before any decoding is tried.
         if (segments1.size() < 3) {
            return candidate;
         } else {
            options.cancelCheck.checkCancelled(true);
            this.patternTable = this.getConfig().stopTable;
            this.searchMode = 1;
            this.moduleSize = this.getConfig().getSkewOffset();
            List<ZebraGroup> segments2 = traceLineByMode(
               group0, image, this, start, true, 0.0F, this.getConfig().getMinWidth(), true, 5, 0.0F, -1.0, options.cancelCheck
            );
            if (segments2.size() < 3) {
               return candidate;
            } else {
               // The traces are joined around the grown group in the order first side, group,
               // second side; the decoders then window this list around its first centre segment.
               List<ZebraGroup> segments = new ArrayList<>();
               segments.addAll(segments1);
               segments.add(group0);
               segments.addAll(segments2);
               List<DatabarExpandedResult> candidates = new ArrayList<>();
               DatabarExpandedResult found = null;
               options.cancelCheck.checkCancelled(true);
               // Both window sizes are attempted on the same list, and if both decode, the better
               // of the two is returned.
               found = this.decodeLongPatch(segments, barcodeType, options, stages, start, image);
               if (null != found) {
                  candidates.add(found);
               }

               options.cancelCheck.checkCancelled(true);
               found = this.decodeShortPatch(segments, barcodeType, options, stages, start, image);
               if (null != found) {
                  candidates.add(found);
               }

               if (candidates.size() <= 0) {
                  return candidate;
               } else {
                  options.cancelCheck.checkCancelled(true);
                  return LineUtils.bestCandidate(candidates);
               }
            }
         }
      }
   }

   protected DatabarExpandedResult decodeLongPatch(
      List<ZebraGroup> segments, BarcodeType barcodeType, ScanConfig options, List<BarcodeStep> stages, int start, ByteBitmap image
   ) {
      // Five segments on each side of the centre give the 11-group window; selectNeighbors returns
      // an empty list when the window does not fit, which this size check rejects.
      List<ZebraGroup> wrappedLeft = this.selectNeighbors(segments, 5);
      if (wrappedLeft.size() != 11) {
         return null;
      } else {
         // The window's ids are first matched directly against the stages, and chain building runs
         // only when that finds no option.
         BarcodeStep.ScanOptions option = findBestMatch(stages, SegmentUtils.collectIds(wrappedLeft), barcodeType, options);
         if (null == option) {
            // First fallback builds chains from the window with 256, the ElevenDigitValidator step
            // check and the ElevenWeightValidator final check, keeping the best option any stage
            // matches.
            List<BarcodeStep.ScanOptions> selected = matchAll(
               LineUtils.buildChains(
                  wrappedLeft, 256, new PatchDetector.ElevenDigitValidator(), new PatchDetector.ElevenWeightValidator(), options
               ),
               stages,
               barcodeType,
               options
            );
            if (0 < selected.size()) {
               option = LineUtils.bestOption(selected);
            }
         }

         if (null == option) {
            // Second fallback repeats this with 128, ElevenBarValidator and
            // ElevenChecksumValidator, and runs only when the first found nothing.
            List<BarcodeStep.ScanOptions> selected = matchAll(
               LineUtils.buildChains(
                  wrappedLeft, 128, new PatchDetector.ElevenBarValidator(), new PatchDetector.ElevenChecksumValidator(), options
               ),
               stages,
               barcodeType,
               options
            );
            if (0 < selected.size()) {
               option = LineUtils.bestOption(selected);
            }
         }

         if (null == option) {
            return null;
         } else {
            options.cancelCheck.checkCancelled(true);
            return this.buildCandidate(wrappedLeft, option, start, image, options.cancelCheck);
         }
      }
   }

   protected DatabarExpandedResult decodeShortPatch(
      List<ZebraGroup> segments, BarcodeType barcodeType, ScanConfig options, List<BarcodeStep> stages, int start, ByteBitmap image
   ) {
      // Three segments on each side give the 7-group window; unlike the long path there is only
      // one chain fallback.
      List<ZebraGroup> wrappedLeft = this.selectNeighbors(segments, 3);
      if (wrappedLeft.size() != 7) {
         return null;
      } else {
         BarcodeStep.ScanOptions option = findBestMatch(stages, SegmentUtils.collectIds(wrappedLeft), barcodeType, options);
         if (null == option) {
            List<BarcodeStep.ScanOptions> selected = matchAll(
               LineUtils.buildChains(
                  wrappedLeft, 128, new PatchDetector.SevenBarValidator(), new PatchDetector.ChecksumValidator(), options
               ),
               stages,
               barcodeType,
               options
            );
            if (0 < selected.size()) {
               option = LineUtils.bestOption(selected);
            }
         }

         if (null == option) {
            return null;
         } else {
            options.cancelCheck.checkCancelled(true);
            return this.buildCandidate(wrappedLeft, option, start, image, options.cancelCheck);
         }
      }
   }

   protected DatabarExpandedResult buildCandidate(List<ZebraGroup> wrappedLeft, BarcodeStep.ScanOptions option, int start, ByteBitmap image, CancelCheck canceler) {
      DatabarExpandedResult candidate = null;
      canceler.checkCancelled(true);
      // A first group with index below 10 grows with digitTableB and any other with guardTable;
      // growLine is called with false for the first group and true for the last.
      if (wrappedLeft.get(0).index < 10) {
         this.patternTable = this.getConfig().digitTableB;
      } else {
         this.patternTable = this.getConfig().guardTable;
      }

      this.searchMode = 1;
      ZebraGroup try1 = growLine(wrappedLeft.get(0), image, this, start, false, this.getConfig().getMaxLength(), 100, false, canceler);
      int right = this.getConfig().getGuardWidth();
      // A grown line replaces the first group and sets the margin for the later run check to 0;
      // failing to grow is tolerated only when option.minCount is at least 2.
      if (null != try1) {
         wrappedLeft.remove(0);
         wrappedLeft.add(0, try1);
         right = 0;
      } else if (option.minCount < 2) {
         return null;
      }

      canceler.checkCancelled(true);
      // The last group is grown in the other direction with digitTableC under the same rule.
      this.patternTable = this.getConfig().digitTableC;
      this.searchMode = 1;
      ZebraGroup try2 = growLine(wrappedLeft.get(wrappedLeft.size() - 1), image, this, start, true, this.getConfig().getMaxLength(), 100, false, canceler);
      int left = this.getConfig().getGuardWidth();
      if (null != try2) {
         wrappedLeft.remove(wrappedLeft.size() - 1);
         wrappedLeft.add(try2);
         left = 0;
      } else if (option.minCount < 2) {
         return null;
      }

      canceler.checkCancelled(true);
      // Both end groups must pass the run check, each given the guard width as margin only when
      // its end could not be grown; the list was edited in place, so the checks see the grown
      // groups.
      boolean bLeft = SegmentFilter.passesRunCheckAlt(wrappedLeft.get(0), image, false, this.getConfig().getBarCount(), right);
      canceler.checkCancelled(true);
      boolean bRight = SegmentFilter.passesRunCheckAlt(wrappedLeft.get(wrappedLeft.size() - 1), image, true, this.getConfig().getBarCount(), left);
      if (bLeft && bRight) {
         DatabarExpandedResult result = new DatabarExpandedResult(option);
         SegmentUtils.fillStats(result, wrappedLeft);
         // For options with minCount below 2 and both scores positive, the option's scores replace
         // the statistics that fillStats wrote.
         if (option.minCount < 2 && 0.0F < option.maxScore && 0.0F < option.minScore) {
            result.meanValue = option.maxScore;
            result.maxValue = option.minScore;
         }

         return result;
      } else {
         return candidate;
      }
   }

   // Returns the segments within offset of the first centre segment (index / 10000 == 3),
   // or an empty list when there is no such segment or the window does not fit.
   protected List<ZebraGroup> selectNeighbors(List<ZebraGroup> segments, int offset) {
      List<ZebraGroup> neighbors = new ArrayList<>();
      int center = -1;

      for(int i = 0; i < segments.size(); ++i) {
         if (3 == segments.get(i).index / 10000) {
            center = i;
            break;
         }
      }

      if (center < 0) {
         return neighbors;
      } else {
         int se = center - offset;
         int el = center + offset;
         // The window must fit on both sides: with 12 segments, centre 5 and offset 5 it spans 0
         // to 10 and gives 11 segments, while centre 4 would start at -1 and leave the list empty.
         // A result thus has 2 * offset + 1 entries or none.
         if (se >= 0 && segments.size() > el) {
            for(int i = se; i <= el; ++i) {
               neighbors.add(segments.get(i));
            }

            return neighbors;
         } else {
            return neighbors;
         }
      }
   }

   @Override
   public boolean supports(BarcodeType barcodeType) {
      // Accepts a request compatible with any of these six types.
      return barcodeType.isCompatibleWith(
         BarcodeType2.EAN13, BarcodeType2.EAN8, BarcodeType2.UPCA, BarcodeType2.ISBN, BarcodeType2.ISMN, BarcodeType2.ISSN
      );
   }

   @Override
   protected List<BarcodeStep> buildItems(BarcodeType barcodeType) {
      // One step is added per compatible type; EAN8 is not among hasPatchTypes, so an EAN8-only
      // request gets no Ean13Symbology step.
      List<BarcodeStep> result = new ArrayList<>();
      if (hasPatchTypes(barcodeType)) {
         result.add(new Ean13Symbology());
      }

      if (barcodeType.isCompatibleWith(BarcodeType2.ISBN)) {
         result.add(new IsbnSymbology());
      }

      if (barcodeType.isCompatibleWith(BarcodeType2.ISMN)) {
         result.add(new IsmnSymbology());
      }

      if (barcodeType.isCompatibleWith(BarcodeType2.ISSN)) {
         result.add(new IssnSymbology());
      }

      if (barcodeType.isCompatibleWith(BarcodeType2.UPCA)) {
         result.add(new TwelveDigitMatcher());
      }

      if (barcodeType.isCompatibleWith(BarcodeType2.EAN8)) {
         result.add(new DatabarStandardReader());
      }

      return result;
   }

   /**
    * True for five types but not EAN8; it gates the Ean13Symbology step.
    */
   protected static boolean hasPatchTypes(BarcodeType barcodeType) {
      return barcodeType.isCompatibleWith(
         BarcodeType2.ISSN, BarcodeType2.ISBN, BarcodeType2.ISMN, BarcodeType2.EAN13, BarcodeType2.UPCA
      );
   }

   /**
    * Returns at most one detector, and an empty list when supports rejects the type.
    */
   public static List<BaseDecoder> createDetectors(BarcodeType barcodeType, ScanConfig options, ReaderSettings context) {
      List<BaseDecoder> result = new ArrayList<>();
      BaseDecoder detector = null;
      detector = new PatchDetector(options, context);
      if (detector.supports(barcodeType)) {
         result.add(detector);
      }

      return result;
   }

   @Override
   public BaseDecoder copy() {
      // Each copy starts with this instance's scan fields; DetectTask workers make one each, so
      // their scans do not share those fields.
      return new PatchDetector(this);
   }

   public PatchDetector(ScanConfig options, ReaderSettings context) {
      super(options, context);
   }

   public PatchDetector(PatchDetector source) {
      super(source);
      // The table reference is shared with the source, while mode and module size are plain
      // values.
      this.patternTable = source.patternTable;
      this.searchMode = source.searchMode;
      this.moduleSize = source.moduleSize;
   }

   /**
    * Keeps every candidate with meanValue at least 0.85 and maxValue at least 0.8, plus one best
    * chosen from the first entry and the weaker ones: most rows first, then highest meanValue.
    * With A (2 rows, strong), B (3 rows, mean 0.7) and C (3 rows, mean 0.75), best moves from A to
    * B on rows and then to C on mean, giving [A, C]. An empty source gives an empty list.
    */
   protected class BestCandidateSelector implements SymbolListUtil.Transformer {
      @Override
      public List<DatabarExpandedResult> transform(List<DatabarExpandedResult> source) {
         List<DatabarExpandedResult> result = new ArrayList<>();
         if (source.size() <= 0) {
            return result;
         } else {
            DatabarExpandedResult best = source.get(0);

            for(int i = 0; i < source.size(); ++i) {
               DatabarExpandedResult c = source.get(i);
               if (0.85 <= c.meanValue && 0.8 <= c.maxValue) {
                  result.add(c);
               } else if (best.rowCount == c.rowCount) {
                  if (best.meanValue < c.meanValue) {
                     best = c;
                  }
               } else if (best.rowCount < c.rowCount) {
                  best = c;
               }
            }

            // The best is added only if it is not already kept as strong, so the first entry is
            // not listed twice.
            if (result.indexOf(best) < 0) {
               result.add(best);
            }

            return result;
         }
      }
   }

   /**
    * Accepts a chain when DatabarStandardReader.isValidWidths does; used as the final check for
    * the 7-group window.
    */
   protected class ChecksumValidator implements LineUtils.Validator {
      public DatabarStandardReader validator = new DatabarStandardReader();

      @Override
      public boolean accepts(Integer[] input) {
         return this.validator.isValidWidths(input);
      }
   }

   /**
    * Clones the start values and takes the stages through BarcodeStep.copyAll at construction, and
    * each worker copies the stages again before use.
    */
   protected class DetectTask extends LayoutBuilder.ListWorker {
      protected List<BarcodeStep> patternDecoders;
      protected int[] patternIndices;

      public DetectTask(
         LayoutBuilder owner,
         List<ZebraGroup> input,
         ByteBitmap region,
         BarcodeType barcodeType,
         ScanConfig options,
         ReaderSettings context,
         List<BarcodeStep> stages,
         int[] starts
      ) {
         super(owner, input, region, barcodeType, options, context);
         this.patternDecoders = BarcodeStep.copyAll(stages);
         this.patternIndices = starts.clone();
      }

      @Override
      public void run(Slot slot) {
         if (!this.options.cancelCheck.checkCancelled(false)) {
            PatchDetector decoder = null;
            List<BarcodeStep> decoders = null;
            // Each worker copies the detector and the stages under the slot lock, so findPatches
            // can change scan fields without touching other workers.
            synchronized(slot.lock) {
               decoder = (PatchDetector)this.owner.copy();
               decoders = BarcodeStep.copyAll(this.patternDecoders);
            }

            List<DatabarExpandedResult> result = new ArrayList<>();

            // Items are split by stride: with 3 slots, slot 1 handles items 1, 4, 7 and so on.
            for(int i = slot.index; i < this.items.size(); i += slot.count) {
               if (this.options.cancelCheck.checkCancelled(false)) {
                  return;
               }

               ZebraGroup item = this.items.get(i);
               List<DatabarExpandedResult> candidates = decoder.findPatches(item, this.region, this.decodeTypes, this.options, this.context, this.patternIndices, decoders);
               result.addAll(candidates);
            }

            // Results are merged into pending under the lock only when not cancelled; a cancel at
            // any point drops this worker's results.
            if (!this.options.cancelCheck.checkCancelled(false)) {
               synchronized(slot.lock) {
                  this.pending.addAll(result);
               }
            }
         }
      }
   }

   /**
    * Accepts a step only for 11-symbol chains. The value is the index modulo 10000 and must be
    * below 10 at every listed phase except 5, where it must be below 999; any other phase passes.
    * Index 20007 at phase 2 gives 7 and passes.
    */
   protected class ElevenBarValidator implements LineUtils.StepChecker {
      @Override
      public boolean isValidStep(int index, int phase, int symbol) {
         if (symbol != 11) {
            return false;
         } else {
            int value = index % 10000;
            switch(phase) {
               case 0:
               case 1:
               case 2:
               case 3:
               case 4:
               case 6:
               case 7:
               case 8:
               case 9:
               case 10:
                  return value < 10;
               case 5:
                  return value < 999;
               default:
                  return true;
            }
         }
      }
   }

   /**
    * Accepts a finished chain when TwelveDigitMatcher.accepts does; paired with ElevenBarValidator
    * in the second long-window fallback.
    */
   protected class ElevenChecksumValidator implements LineUtils.Validator {
      public TwelveDigitMatcher validator = new TwelveDigitMatcher();

      @Override
      public boolean accepts(Integer[] input) {
         return this.validator.accepts(input);
      }
   }

   /**
    * Same shape as ElevenBarValidator with other limits: below 10 at phases 0 and 6 to 10, below
    * 100 at 1 to 4, below 2000 at 5. Index 10042 gives 42, which fails at phase 0 and passes at
    * phase 3.
    */
   protected class ElevenDigitValidator implements LineUtils.StepChecker {
      @Override
      public boolean isValidStep(int index, int phase, int symbol) {
         if (symbol != 11) {
            return false;
         } else {
            int value = index % 10000;
            switch(phase) {
               case 0:
                  return value < 10;
               case 1:
               case 2:
               case 3:
               case 4:
                  return value < 100;
               case 5:
                  return value < 2000;
               case 6:
               case 7:
               case 8:
               case 9:
               case 10:
                  return value < 10;
               default:
                  return true;
            }
         }
      }
   }

   /**
    * Accepts a finished chain when Ean13Symbology.isValid does; paired with ElevenDigitValidator
    * in the first long-window fallback.
    */
   protected class ElevenWeightValidator implements LineUtils.Validator {
      public Ean13Symbology validator = new Ean13Symbology();

      @Override
      public boolean accepts(Integer[] input) {
         return this.validator.isValid(input);
      }
   }

   /**
    * Step check for 7-symbol chains: the value must be below 10 at phases 0 to 2 and 4 to 6 and
    * below 999 at phase 3, and any other phase passes.
    */
   protected class SevenBarValidator implements LineUtils.StepChecker {
      @Override
      public boolean isValidStep(int index, int phase, int symbol) {
         if (symbol != 7) {
            return false;
         } else {
            int value = index % 10000;
            switch(phase) {
               case 0:
               case 1:
               case 2:
               case 4:
               case 5:
               case 6:
                  return value < 10;
               case 3:
                  return value < 999;
               default:
                  return true;
            }
         }
      }
   }
}
