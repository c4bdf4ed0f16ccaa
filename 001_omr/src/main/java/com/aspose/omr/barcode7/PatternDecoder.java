/*
 * Finds and decodes seven-group row patterns, and supports only requests compatible with CODE16K.
 * decode builds candidate groups from the items and filters them. It then runs PatternTask, which
 * traces a chain from each group in parallel, and hands all the chains to ChainDecoder. The state
 * and pass fields choose which pattern table and pass scan() matches against. matchSevenBars
 * rewrites those fields while it traces, which is why each worker thread uses its own copy of the
 * decoder. Cancellation is checked between every stage.
 */
package com.aspose.omr.barcode7;

import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.binarize2.BitmapOps.Run;
import com.aspose.omr.barcode6.BarcodeType;
import com.aspose.omr.barcode6.BarcodeType2;
import com.aspose.omr.barcode6.BarcodeType3;
import com.aspose.omr.parallel.ParallelRunner;
import com.aspose.omr.parallel.Slot;

import java.util.ArrayList;
import java.util.List;

class PatternDecoder extends LayoutBuilder {
   /**
    * scan() reads this pattern table and pass number. decode and matchSevenBars set them before
    * each phase, so scan() results depend on the last phase entered.
    */
   private PatternGroups state = null;
   private int pass = 1;

   protected SymbolPatternTables getConfig() {
      return SymbolPatternTables.INSTANCE;
   }

   @Override
   public List<Candidate> scan(List<Run> symbols) {
      return PatternMatcher.findBestMatchesAll(symbols, this.state.byLengthAndLabel, this.pass,
          getConfig().getRatioLow(), getConfig().getRatioMid(), 0);
   }

   @Override
   public List<Candidate> collectCandidates(List<Run> symbols) {
      // Unlike scan(), candidate collection always uses the main model table with pass 1, whatever
      // the current state is.
      return filterValid(PatternMatcher.findBestMatchesAll(symbols, getConfig().model.byLengthAndLabel, 1,
          getConfig().getRatioLow(), getConfig().getRatioMid(), 0), symbols);
   }

   protected List<Candidate> filterValid(List<Candidate> items, List<Run> symbols) {
      // An empty list is returned as it is, without allocating a new one.
      if (items.size() <= 0)
         return items;
      List<Candidate> result = new ArrayList<>();
      Candidate item;
      boolean reverse;
      List<Candidate> others;
      for (int i = 0; i < items.size(); i++) {
         item = items.get(i);
         reverse = false;

         // A candidate is kept only if it passes the density check and also has at least one
         // pass-2 six-element match starting at column + row.
         if (!SegmentFilter.passesDensityCheck(item, symbols, reverse, getConfig().getPatternLength(), getConfig().getRatioHigh()))
            continue;

         others = PatternMatcher.findBestMatchesAt(symbols, item.column + item.row, getConfig().sixElementPatterns.byLengthAndLabel, 2,
             getConfig().getRatioLow(), getConfig().getRatioMid(), 0);
         if (others.size() <= 0)
            continue;
         result.add(item);
      }
      return result;
   }

   @Override
   public List<DatabarExpandedResult> decode(List<Candidate> items, ByteBitmap image, BarcodeType decodeTypes, ScanConfig options,
                                             ReaderSettings settings) {
      List<DatabarExpandedResult> result = new ArrayList<>();
      ChainDecoder lookup = new ChainDecoder();
      // This puts the decoder into its first phase, the main table with pass 1. Anything that
      // calls scan() on this decoder during buildLines therefore matches against that table.
      this.pass = 1;
      this.state = getConfig().model;

      options.cancelCheck.checkCancelled(true);
      List<ZebraGroup> candidates = buildLines(items, image, this, settings, options.cancelCheck);
      options.cancelCheck.checkCancelled(true);
      // The surviving groups are filtered again, using the pattern length, before any chain is
      // traced.
      candidates = SegmentFilter.filterParallel(candidates, image, false, getConfig().getPatternLength(),
          options.cancelCheck);

      options.cancelCheck.checkCancelled(true);
      List<ChainDecoder.Chain> chains = new PatternTask(this, candidates, image, decodeTypes, options,
          settings).collectResults();

      options.cancelCheck.checkCancelled(true);
      result.addAll(lookup.decodeChains(chains, options, options.cancelCheck));
      options.cancelCheck.checkCancelled(true);

      return result;
   }

   protected List<ChainDecoder.Chain> matchSevenBars(ZebraGroup contree, ByteBitmap image, BarcodeType decodeTypes,
                                                     ScanConfig config, ReaderSettings options) {
      List<ChainDecoder.Chain> result = new ArrayList<>();

      // These three widths from the shared pattern tables feed the two traceLine calls below.
      float spanLength = getConfig().getElementCount();
      float widestWidth = getConfig().getBarCount();
      float leftWidth = getConfig().getSpaceCount();

      ChainDecoder lookup = new ChainDecoder();

      this.pass = 2;
      this.state = getConfig().sixElementPatterns;

      config.cancelCheck.checkCancelled(true);

      List<ZebraGroup> neighbors;
      ChainDecoder.Chain item;

      List<ZebraGroup> leftWidest = new ArrayList<>();
      leftWidest.add(contree);

      // The first leg traces onward from the given group with the six-element table and a limit
      // argument of 5.
      List<ZebraGroup> rightWidest = traceLine(contree, image, this, true, spanLength, widestWidth,
          false, null, 5, config.cancelCheck);
      leftWidest.addAll(rightWidest);

      this.pass = 2;
      this.state = getConfig().fourBarPatterns;
      // The second leg runs only if the first leg found at least one group. It starts from the
      // last group found and uses the four-bar table.
      if (1 < leftWidest.size()) {
         config.cancelCheck.checkCancelled(true);
         neighbors = traceLine(leftWidest.get(leftWidest.size() - 1), image, this,
             true, leftWidth, leftWidth, false, null, 1, config.cancelCheck);
         leftWidest.addAll(neighbors);
      }

      // Only exactly seven groups go on to decoding, for example the start group plus five from
      // the first leg and one from the second. Any other count returns the empty list.
      if (leftWidest.size() != 7)
         return result;

      // The group indices are decoded as one value sequence in trace order, and a null result
      // means no chain.
      BarcodeStep.ScanOptions info = lookup.decode(SegmentUtils.collectIds(leftWidest), decodeTypes, config);
      if (null == info)
         return result;

      item = new ChainDecoder.Chain(leftWidest, info);
      result.add(item);

      config.cancelCheck.checkCancelled(true);

      return result;
   }

   @Override
   protected List<BarcodeStep> buildItems(BarcodeType decodeTypes) {
      List<BarcodeStep> result = new ArrayList<>();
      // The only step offered is a ChainDecoder, and only when CODE16K is compatible with the
      // requested types.
      if (decodeTypes.isCompatibleWith(BarcodeType2.CODE16K))
         result.add(new ChainDecoder());
      return result;
   }

   @Override
   public boolean supports(BarcodeType decodeTypes) {
      return decodeTypes.isCompatibleWith(BarcodeType2.CODE16K);
   }

   @Override
   protected BarcodeType3 resolveFormat() {
      return getConfig().format;
   }

   @Override
   public BaseDecoder copy() {
      return new PatternDecoder(this);
   }

   public PatternDecoder(ScanConfig configs, ReaderSettings options) {
      super(configs, options);
   }

   /**
    * The pattern table reference is shared with the original and the pass number is copied, so the
    * copy continues in the same phase.
    */
   public PatternDecoder(PatternDecoder other) {
      super(other);
      state = other.state;
      pass = other.pass;
   }

   protected static class PatternTask extends AbstractWorker {
      public List<ChainDecoder.Chain> results = new ArrayList<>();

      public PatternTask(LayoutBuilder refer, List<ZebraGroup> contrees, ByteBitmap image, BarcodeType decodeTypes,
                         ScanConfig config, ReaderSettings options) { super(refer, contrees, image, decodeTypes, config, options); }

      /**
       * results is reset on every call. With no groups the method returns at once without starting
       * any threads.
       */
      public List<ChainDecoder.Chain> collectResults() {
         this.results = new ArrayList<ChainDecoder.Chain>();
         if (this.items.size() <= 0)
            return this.results;

         int threads = count();

         // count() gives the thread limit passed to the runner.
         ParallelRunner.DEFAULT.runWithLimit(threads, this);
         return this.results;
      }

      @Override
      public void run(Slot thread) {
         if (this.options.cancelCheck.checkCancelled(false))
            return;

         PatternDecoder lookup;
         synchronized (thread.lock) {
            // Each thread works on its own copy of the owner, taken under the lock, because
            // matchSevenBars changes state and pass on the decoder it runs on.
            lookup = (PatternDecoder) this.owner.copy();
         }

         ZebraGroup contrees;
         List<ChainDecoder.Chain> chains = new ArrayList<>();

         int i;
         // Threads split the groups by stride, so thread k of n takes indices k, k+n, k+2n and so
         // on. For example, with 3 threads, thread 1 handles 1, 4, 7.
         for (i = thread.index; i < this.items.size(); i += thread.count) {
            if (this.options.cancelCheck.checkCancelled(false))
               return;
            contrees = this.items.get(i);
            chains.addAll(lookup.matchSevenBars(contrees, this.region, this.decodeTypes, this.options, this.context));
         }

         // A thread that is cancelled after its loop discards its chains instead of merging them.
         if (this.options.cancelCheck.checkCancelled(false))
            return;

         // Chains are merged under the lock one thread's batch at a time, so the final order
         // follows the order in which threads finish, not the input order.
         synchronized (thread.lock) {
            this.results.addAll(chains);
         }
      }
   }
}
