/*
 * Builds the list of recognizer steps and runs them in parallel to collect candidate barcodes.
 * Only steps whose matches accepts the requested decode types are kept. Each kept step gets the
 * shared source and cancel check, a RecognitionContext built from the pipeline options, and the
 * listener chain. collectModes merges the filter types that every step needs, and runAll hands the
 * steps to ParallelExecutor, which splits them among slots and merges each slot's barcodes.
 */
package com.aspose.omr.barcode;

import com.aspose.omr.additional.AdditionalReader;
import com.aspose.omr.aztec.AztecReader2;
import com.aspose.omr.barcode7.LinearBarcodeReader;
import com.aspose.omr.events.ProgressListener;
import com.aspose.omr.barcode6.RecognitionContext;
import com.aspose.omr.recognition.DigitRecognizer;
import com.aspose.omr.grouping.GroupContext;
import com.aspose.omr.binarize.MultiPassRecognizer;
import com.aspose.omr.detect.MultiScaleReader;
import com.aspose.omr.aztec2.MultiScanDecoder;
import com.aspose.omr.parallel.ParallelRunner;
import com.aspose.omr.parallel.Slot;
import com.aspose.omr.parallel.SlotAction;
import com.aspose.omr.document.PreprocessingEngine;
import com.aspose.omr.budget.CancelCheck;
import com.aspose.omr.qrcode.BarcodeReader;
import com.aspose.omr.model.Barcode;
import com.aspose.omr.tiles.TileSource;

import java.util.ArrayList;
import java.util.List;

public class ProcessingPipeline {

    protected TileSource source;

    protected CancelCheck cancelCheck;

    protected RecognitionContext options;

    protected ProgressListener chain;

    protected List<GroupContext> steps;

    /**
     * Registration order fixes the order of modes in collectModes and which slot each step falls
     * to in ParallelExecutor.run.
     */
    protected void registerSteps() {
        this.steps = new ArrayList<GroupContext>();

        tryAddStep(this.steps, new LinearBarcodeReader());
        tryAddStep(this.steps, new com.aspose.omr.barcode3.BarcodeReader());
        tryAddStep(this.steps, new MultiPassRecognizer());
        tryAddStep(this.steps, new BarcodeReader());
        tryAddStep(this.steps, new PreprocessingEngine());
        tryAddStep(this.steps, new VariantRecognizer());
        tryAddStep(this.steps, new AztecReader2());
        tryAddStep(this.steps, new AdditionalReader());
        tryAddStep(this.steps, new MultiScaleReader());
        tryAddStep(this.steps, new DigitRecognizer());
        tryAddStep(this.steps, new MultiScanDecoder());
    }

    /**
     * A rejected step is neither configured nor stored. tryAddStep reads options.decodeTypes, so
     * options must be assigned before registerSteps runs.
     */
    protected final boolean tryAddStep(List<GroupContext> steps,
                                       GroupContext instance) {
        if (!instance.matches(this.options.decodeTypes)) {
            return false;
        }

        this.configureStep(instance);
        steps.add(instance);
        return true;
    }

    protected final void configureStep(GroupContext instance) {
        instance.setSource(this.source);
        instance.setCancelCheck(this.cancelCheck);

        instance.setOptions(new RecognitionContext(this.options));
        // In RecognitionSession the listener is the StepChain tail, so a step can reach its
        // onStart and onEnd, which insert steps into the post-processing chain.
        instance.setScoreModel(this.chain);
    }

    /**
     * Keeps the first appearance of each mode, in step order, and drops later duplicates found by
     * equals through indexOf.
     */
    public final List<FilterType> collectModes() {
        List<FilterType> modes = new ArrayList<FilterType>();

        for (int step = 0; step < this.steps.size(); step++) {
            List<FilterType> unique = this.steps.get(step).loadBoxes();
            for (int i = 0; i < unique.size(); i++) {
                if (modes.indexOf(unique.get(i)) < 0) {
                    modes.add(unique.get(i));
                }
            }
        }

        return modes;
    }

    public final List<Barcode> runAll() {
        List<Barcode> found = new ArrayList<Barcode>();

        this.cancelCheck.checkCancelled(true);
        // Execution is started with a limit of 1. execute clamps the limit to between 1 and the
        // step count.
        found = new ParallelExecutor(this.steps, this.cancelCheck).execute(1);

        this.cancelCheck.checkCancelled(true);
        return found;
    }

    public ProcessingPipeline(TileSource source, RecognitionContext options,
                              CancelCheck cancelCheck, ProgressListener chain) {
        this.cancelCheck = cancelCheck;
        this.options = options;
        this.source = source;
        this.chain = chain;

        // Called last, because it reads options, source, cancelCheck and chain.
        this.registerSteps();
    }

    protected static class ParallelExecutor implements SlotAction {
        protected List<GroupContext> steps;

        protected CancelCheck cancelCheck;

        public List<Barcode> results;

        public ParallelExecutor(List<GroupContext> steps, CancelCheck cancelCheck) {
            this.results = new ArrayList<Barcode>();

            this.steps = steps;
            this.cancelCheck = cancelCheck;
        }

        /**
         * results is reset on every call. With no steps it returns the empty list without starting
         * the runner.
         */
        public final List<Barcode> execute(int limit) {
            this.results = new ArrayList<Barcode>();

            if (this.steps.size() <= 0) {
                return this.results;
            }

            if (limit < 1) {
                limit = 1;
            }

            if (this.steps.size() < limit) {
                limit = this.steps.size();
            }

            ParallelRunner runner = ParallelRunner.DEFAULT;
            runner.runWithLimit(limit, this);

            return this.results;
        }

        /*
         * (non-Javadoc)
         * 
         * @see com.aspose.omr.parallel.SlotAction#run(com.aspose.omr.
         * com.aspose.omr.parallel.Slot)
         */

        @Override
        public final void run(Slot slot) {
            List<Barcode> candidates = new ArrayList<Barcode>();

            int step;
            // Each slot takes every slot.count-th step starting from its own index. With a count
            // of 2, slot 1 runs steps 1, 3, 5 and so on. Here checkCancelled(false) is used only
            // for its boolean result, and a true result ends the loop.
            for (step = slot.index; step < this.steps.size()
                    && !this.cancelCheck.checkCancelled(false); step += slot.count) {
                List<Barcode> groups = this.steps.get(step)
                        .loadCandidates();

                if (null != groups) {
                    candidates.addAll(groups);
                }

            }

            // If cancellation happened, the whole slot's candidates are dropped, so no partial
            // slot output reaches results.
            if (this.cancelCheck.checkCancelled(false)) {
                return;
            }

            // Slots add to the shared results list while holding slot.lock.
            synchronized (slot.lock) {
                this.results.addAll(candidates);
            }

        }
    }

}
