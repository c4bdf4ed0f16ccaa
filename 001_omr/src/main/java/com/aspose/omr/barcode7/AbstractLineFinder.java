/*
 * Decodes line-based barcode symbols from a bitmap in stages: candidates from runs are built into
 * lines and filtered into groups, then each group is expanded into at most one result and screened
 * by filterLines. The model and stage fields are shared mutable state. Each tracing step points
 * them at a settings block and an offset before it traces, and scan reads both. Because of this,
 * concurrent work runs on copies, as SearchTask does. Each group is traced from the tail block and
 * matched against the barcode steps. The match is then confirmed by growing a head block from the
 * chain's last piece, first without and then with the indent and margin offsets. Cancellation is
 * polled between stages.
 */
package com.aspose.omr.barcode7;

import com.aspose.omr.budget.CancelCheck;
import com.aspose.omr.binarize2.GeometryUtils;
import com.aspose.omr.binarize2.BitmapOps;
import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.barcode6.BarcodeType;
import com.aspose.omr.barcode6.BarcodeType2;
import com.aspose.omr.barcode6.BarcodeType3;
import com.aspose.omr.parallel.Slot;
import java.util.ArrayList;
import java.util.List;

abstract class AbstractLineFinder extends LayoutBuilder {
   /**
    * Pattern table that scan reads. It is switched between the settings' model, headBlock and
    * tailBlock by the steps of decode.
    */
   protected PatternGroups model = null;

   /**
    * Offset passed to scan as its stage argument. It is set to padding, margin, indent or 0
    * depending on the step, and reset to 0 after the initial line building in decode.
    */
   protected int stage = 0;

   protected abstract LayoutDefaults getSettings();

   @Override
   public List<Candidate> scan(List<BitmapOps.Run> runs) {
      // Uses the current model and stage fields, unlike collectCandidates, which always reads the
      // settings' own model and padding. The result therefore depends on which step last set these
      // fields.
      return ScanPlan.findCandidates(runs, this.model.byLength, 1, this.getSettings().getSpacingRatio(), this.stage, this.getSettings().isEnabled());
   }

   @Override
   public List<Candidate> collectCandidates(List<BitmapOps.Run> runs) {
      return ScanPlan.findCandidates(runs, this.getSettings().model.byLength, 1, this.getSettings().getFillRatio(), this.getSettings().getPadding(), false);
   }

   @Override
   protected BarcodeType3 resolveFormat() {
      return this.getSettings().format;
   }

   @Override
   public List<DatabarExpandedResult> decode(List<Candidate> candidates, ByteBitmap bitmap, BarcodeType type, ScanConfig config, ReaderSettings settings) {
      new ArrayList<>();
      // Steps are built once for the type; SearchTask copies them again for each worker.
      List steps = this.buildItems(type);
      this.model = this.getSettings().model;
      this.stage = this.getSettings().getPadding();
      config.cancelCheck.checkCancelled(true);
      // Initial lines are built with the settings' model and padding, then filtered in parallel
      // before the search over each group.
      List groups = SegmentFilter.filterParallelDefault(this.buildLines(candidates, bitmap, this, settings, config.cancelCheck), bitmap, false, this.getSettings().getWindowSize(), config.cancelCheck);
      // Resets the stage so the search starts from zero; each later step sets its own value.
      this.stage = 0;
      // Tracing modes are tried in this order for each group, and buildLines stops at the first
      // mode whose result has rows.
      int[] modes = new int[]{1, 2};
      config.cancelCheck.checkCancelled(true);
      List found = new AbstractLineFinder.SearchTask(this, groups, bitmap, type, config, settings, steps, modes).collectResults();
      config.cancelCheck.checkCancelled(true);
      List results = this.filterLines(found, settings, bitmap);
      config.cancelCheck.checkCancelled(true);
      return results;
   }

   // Drops results that are too short or too weak to be trusted.
   protected List<DatabarExpandedResult> filterLines(List<DatabarExpandedResult> lines, ReaderSettings settings, ByteBitmap bitmap) {
      List accepted = new ArrayList();

      for(int i = 0; i < lines.size(); ++i) {
         DatabarExpandedResult line = lines.get(i);
         // Keep rule: the line needs rows or at least four characters, and at least two characters
         // unless it has exactly three rows. Under three characters it is kept only when maxValue
         // is not below 0.8 and meanValue not below 0.85. For example, rowCount 0 with text "123"
         // fails the first test and is dropped.
         if ((line.rowCount > 0 || line.text.length() >= 4) && (line.text.length() >= 2 || 3 == line.rowCount) && (line.text.length() >= 3 || !(line.maxValue < 0.8) && !(line.meanValue < 0.85))) {
            // Extra screening for these symbologies compares the quad's left and right edge
            // lengths with meanHeight and looks at the share of '0' characters.
            if (line.symbology.isCompatibleWith(BarcodeType2.MSI, BarcodeType2.DATA_LOGIC_2OF5, BarcodeType2.STANDARD_2OF5) && 0 < line.text.length()) {
               double zeroShare = (double)this.countChar(line.text, '0') / (double)line.text.length();
               double leftEdge = GeometryUtils.distance(line.quad.topLeft, line.quad.bottomLeft);
               double rightEdge = GeometryUtils.distance(line.quad.topRight, line.quad.bottomRight);
               double meanEdge = (leftEdge + rightEdge) / 2.0;
               double minEdge = Math.min(rightEdge, leftEdge);
               double meanRatio = meanEdge / line.meanHeight;
               double minRatio = minEdge / line.meanHeight;
               // Rejects the line when any test holds. For example, edges of 40 and 50 with
               // meanHeight 10 give meanRatio 4.5, which is below 5. Text "00000" gives zeroShare
               // 1.0, above 0.79, which drops the line when maxValue is under 0.9 and minEdge is
               // under 10 or minRatio under 4. The last test also needs the second value from
               // SegmentUtils.computeRange to be under 20.
               if (meanRatio < 5.0 || meanRatio < 8.0 && line.maxValue < 0.9 || 3.0 < line.meanHeight && line.maxValue < 0.8 || 0.79 < zeroShare && line.maxValue < 0.9 && (minEdge < 10.0 || minRatio < 4.0) || (line.meanHeight * settings.scale < 1.5F || 0.49 <= zeroShare) && SegmentUtils.computeRange(line.quad, bitmap).second < 20.0) {
                  continue;
               }
            }

            accepted.add(line);
         }
      }

      return accepted;
   }

   /**
    * Counts occurrences of target; empty text gives 0.
    */
   protected int countChar(String text, char target) {
      int count = 0;

      for(int i = 0; i < text.length(); ++i) {
         if (text.charAt(i) == target) {
            ++count;
         }
      }

      return count;
   }

   /**
    * Grows a head block from the last group using the head model, so groups must not be empty. The
    * result is valid only when a head was grown and it passes the run check. useMargin picks the
    * margin or zero as the stage.
    */
   protected AbstractLineFinder.CandidateResult findBestCandidate(List<ZebraGroup> groups, ByteBitmap bitmap, int mode, boolean forward, boolean useMargin, CancelCheck cancelCheck) {
      if (useMargin) {
         this.stage = this.getSettings().getMargin();
      } else {
         this.stage = 0;
      }

      cancelCheck.checkCancelled(true);
      this.model = this.getSettings().headBlock;
      ZebraGroup head = this.growLine(groups.get(groups.size() - 1), bitmap, this, mode, forward, this.getSettings().getOffset(), 10000, true, cancelCheck);
      cancelCheck.checkCancelled(true);
      boolean valid = false;
      if (null != head) {
         valid = SegmentFilter.passesRunCheckAlt(head, bitmap, forward, this.getSettings().getWindowSize(), 0);
      }

      return new AbstractLineFinder.CandidateResult(valid, head);
   }

   /**
    * Traces a chain from the group using the tail model, adds the edge piece, and matches the
    * chain's collected ids against the steps.
    */
   protected AbstractLineFinder.SearchResult trySegment(ZebraGroup group, ByteBitmap bitmap, BarcodeType type, ScanConfig config, int mode, List<BarcodeStep> steps, boolean forward, boolean useIndent) {
      if (useIndent) {
         this.stage = this.getSettings().getIndent();
      } else {
         this.stage = 0;
      }

      this.model = this.getSettings().tailBlock;
      List chain = this.traceLineByMode(group, bitmap, this, mode, forward, this.getSettings().getMinLength(), this.getSettings().getMaxLength(), true, -1, 0.0F, -1.0, config.cancelCheck);
      chain = this.addEdge(chain, group, forward);
      BarcodeStep.ScanOptions match = this.findBestMatch(steps, SegmentUtils.collectIds(chain), type, config);
      // On the indent pass only, a match whose minCount is at most 1 has it lowered to 0.
      if (useIndent && null != match) {
         if (match.minCount <= 1) {
            match.minCount = 0;
         }
      }

      return new AbstractLineFinder.SearchResult(chain, match);
   }

   /**
    * Runs the plain pass first and the indent/margin pass only when the first yields no match or
    * its head check fails. Returns null when neither pass gives a confirmed match.
    */
   protected DatabarExpandedResult buildLine(ZebraGroup group, ByteBitmap bitmap, BarcodeType type, ScanConfig config, ReaderSettings settings, int mode, List<BarcodeStep> steps) {
      DatabarExpandedResult none = null;
      boolean forward = true;
      this.stage = 0;
      Object unused = null;
      AbstractLineFinder.CandidateResult candidate = null;
      config.cancelCheck.checkCancelled(true);
      AbstractLineFinder.SearchResult search = this.trySegment(group, bitmap, type, config, mode, steps, forward, false);
      if (null != search.best && 1 <= search.items.size()) {
         config.cancelCheck.checkCancelled(true);
         candidate = this.findBestCandidate(search.items, bitmap, mode, forward, false, config.cancelCheck);
         if (!candidate.valid) {
            search.best = null;
         }
      }

      // Retry with the indent and margin settings applied.
      if (null == search.best) {
         config.cancelCheck.checkCancelled(true);
         search = this.trySegment(group, bitmap, type, config, mode, steps, forward, true);
         if (null != search.best && 1 <= search.items.size()) {
            config.cancelCheck.checkCancelled(true);
            candidate = this.findBestCandidate(search.items, bitmap, mode, forward, true, config.cancelCheck);
            if (!candidate.valid) {
               search.best = null;
            }
         }
      }

      if (null == search.best) {
         return none;
      } else {
         config.cancelCheck.checkCancelled(true);
         List parts = new ArrayList();
         parts.addAll(search.items);
         if (null != candidate.candidate) {
            parts.add(candidate.candidate);
         }

         // Stats cover the chain plus the head piece, while meanValue, maxValue and meanHeight
         // come from the chain alone; filterLines later tests these three values.
         DatabarExpandedResult result = new DatabarExpandedResult(search.best);
         SegmentUtils.fillStats(result, parts);
         result.meanValue = SegmentUtils.averageWidth(search.items);
         result.maxValue = SegmentUtils.minWidth(search.items);
         result.meanHeight = SegmentUtils.averageMinY(search.items);
         config.cancelCheck.checkCancelled(true);
         return result;
      }
   }

   /**
    * Returns at most one line for the group.
    */
   protected List<DatabarExpandedResult> buildLines(ZebraGroup group, ByteBitmap bitmap, BarcodeType type, ScanConfig config, ReaderSettings settings, int[] modes, List<BarcodeStep> steps) {
      List results = new ArrayList();
      DatabarExpandedResult line = null;
      List rowless = new ArrayList();

      for(int i = 0; i < modes.length; ++i) {
         config.cancelCheck.checkCancelled(true);
         line = this.buildLine(group, bitmap, type, config, settings, modes[i], steps);
         if (null != line) {
            // Results without rows are kept aside as fallbacks.
            if (line.rowCount <= 0) {
               rowless.add(line);
               line = null;
            }

            if (null != line) {
               break;
            }
         }
      }

      // When no mode gave a result with rows, LineUtils.selectBest picks one of the rowless
      // fallbacks.
      if (null == line && 0 < rowless.size()) {
         line = LineUtils.selectBest(rowless);
      }

      if (null != line) {
         results.add(line);
      }

      return results;
   }

   /**
    * Builds five candidate decoders in a fixed order and keeps those that support the type, so the
    * returned list follows that order.
    */
   public static List<BaseDecoder> createAll(BarcodeType type, ScanConfig config, ReaderSettings settings) {
      List decoders = new ArrayList();
      Object unused = null;
      BaseDecoder decoder = new CodeSetB(config, settings);
      if (decoder.supports(type)) {
         decoders.add(decoder);
      }

      decoder = new ScanReader(config, settings);
      if (decoder.supports(type)) {
         decoders.add(decoder);
      }

      decoder = new CodeSetA(config, settings);
      if (decoder.supports(type)) {
         decoders.add(decoder);
      }

      decoder = new SsaProcessor(config, settings);
      if (decoder.supports(type)) {
         decoders.add(decoder);
      }

      decoder = new SymbologyReader(config, settings);
      if (decoder.supports(type)) {
         decoders.add(decoder);
      }

      return decoders;
   }

   public AbstractLineFinder(ScanConfig config, ReaderSettings settings) {
      super(config, settings);
   }

   /**
    * Carries over model and stage so a copy continues with the same tracing state.
    */
   public AbstractLineFinder(AbstractLineFinder other) {
      super(other);
      this.model = other.model;
      this.stage = other.stage;
   }

   protected static class SearchResult {
      public List<ZebraGroup> items = new ArrayList();
      public BarcodeStep.ScanOptions best = null;

      /**
       * Items are copied into a fresh list, so later changes to the caller's chain list do not
       * alter the result.
       */
      public SearchResult(List<ZebraGroup> items, BarcodeStep.ScanOptions best) {
         this.items = new ArrayList();
         this.items.addAll(items);
         this.best = best;
      }
   }

   protected static class SearchTask extends LayoutBuilder.ListWorker {
      protected List<BarcodeStep> pieces;
      protected int[] sizes;

      public SearchTask(LayoutBuilder owner, List<ZebraGroup> items, ByteBitmap region, BarcodeType pattern, ScanConfig options, ReaderSettings context, List<BarcodeStep> pieces, int[] sizes) {
         super(owner, items, region, pattern, options, context);
         // Pieces and sizes are copied so the task shares neither with the caller.
         this.pieces = BarcodeStep.copyAll(pieces);
         this.sizes = sizes.clone();
      }

      @Override
      public void run(Slot slot) {
         if (super.options.cancelCheck.checkCancelled(false)) {
            return;
         }

         AbstractLineFinder finder;
         List steps;
         // Each worker takes its own finder copy and steps under the slot lock, because buildLines
         // changes the finder's model and stage.
         synchronized(slot.lock) {
            finder = (AbstractLineFinder)super.owner.copy();
            steps = BarcodeStep.copyAll(this.pieces);
         }

         List found = new ArrayList();

         // Items are split by stride: with count 3, slot index 1 handles items 1, 4, 7 and so on.
         for(int i = slot.index; i < super.items.size(); i += slot.count) {
            if (super.options.cancelCheck.checkCancelled(false)) {
               return;
            }

            found.addAll(finder.buildLines(super.items.get(i), super.region, super.decodeTypes, super.options, super.context, this.sizes, steps));
         }

         // On cancellation, nothing this worker found is published.
         if (super.options.cancelCheck.checkCancelled(false)) {
            return;
         }

         // pending is shared by all slots, so results are appended under the lock.
         synchronized(slot.lock) {
            super.pending.addAll(found);
         }
      }
   }

   protected static class CandidateResult {
      /**
       * valid is false whenever candidate is null.
       */
      public boolean valid = false;
      public ZebraGroup candidate = null;

      public CandidateResult(boolean valid, ZebraGroup candidate) {
         this.valid = valid;
         this.candidate = candidate;
      }
   }
}
