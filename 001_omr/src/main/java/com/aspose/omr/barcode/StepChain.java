package com.aspose.omr.barcode;

import com.aspose.omr.events.ProgressListener;
import com.aspose.omr.barcode6.BarcodeType2;
import com.aspose.omr.barcode6.BarcodeTypes;
import com.aspose.omr.barcode6.RecognitionContext;
import com.aspose.omr.decoding2.PairFinder;
import com.aspose.omr.budget.CancelCheck;
import com.aspose.omr.model.Barcode;
import com.aspose.omr.postfilter.DuplicateRemover;
import com.aspose.omr.postfilter.KnownTypeFilter;
import com.aspose.omr.postfilter.NonEmptyFilter;
import com.aspose.omr.postfilter.OverlapMerger;
import com.aspose.omr.steps.ResultFilter;
import com.aspose.omr.postfilter.Sorter;
import com.aspose.omr.postfilter.TypeFilter;
import com.aspose.omr.tiles.TileSource;

import java.util.ArrayList;
import java.util.List;

/**
 * Represents a chain of recognition steps, configure the steps for usage in the
 * chain, and use each step's results as the input for the next step.
 */
public class StepChain implements ProgressListener {
    /**
     * The source of input data for the chain - each step should have access to
     * it
     */
    protected TileSource source;

    /**
     * The cancellation check shared by all steps
     */
    protected CancelCheck cancelCheck;

    /**
     * Recognition options, needed for configuration of steps
     */
    protected RecognitionContext options;

    /**
     * The list of steps to execute
     */
    protected List<RecognitionStep> steps;

    /**
     * Construct and configure the list of recognition steps to execute
     *
     * @param chain the recognition options to use to decide which steps to
     *              include
     */
    protected void buildSteps(RecognitionContext chain) {
        // Order matters, since each step consumes the previous step's output. The flipped branch
        // runs only the first three steps. PairFinder is added only for composite bars, and Sorter
        // comes last among the built steps.
        this.steps = new ArrayList<RecognitionStep>();

        if (chain.settings.isStrict()) {
            this.steps.add(this.configure(new KnownTypeFilter()));

            this.steps.add(this.configure(new ResultFilter()));
            this.steps.add(this.configure(new OverlapMerger(true)));

        } else {
            this.steps.add(this.configure(new KnownTypeFilter()));

            this.steps.add(this.configure(new ResultFilter()));
            this.steps.add(this.configure(new OverlapMerger(false)));

            // Two duplicate-removal passes run with different type sets: the first before empty
            // results are dropped, the second after.
            this.steps.add(this.configure(new DuplicateRemover(
                    new BarcodeTypes(BarcodeType2.ALL_SUPPORTED_TYPES,
                            BarcodeType2.DOT_CODE))));
            this.steps.add(this.configure(new NonEmptyFilter()));
            this.steps.add(this.configure(new DuplicateRemover(
                    BarcodeType2.PHARMACODE)));
            this.steps.add(this.configure(new TypeFilter()));

        }
        if (chain.decodeTypes.isCompatibleWith(BarcodeType2.GS1_COMPOSITE_BAR)) {
            this.steps.add(this.configure(new PairFinder()));
        }
        this.steps.add(this.configure(new Sorter()));
    }

    /**
     * Source and cancel check are shared by all steps; each step gets its own new context built
     * from options.
     */
    protected RecognitionStep configure(RecognitionStep step) {
        step.setSource(this.source);
        step.setOptions(new RecognitionContext(this.options));
        step.setCancelCheck(this.cancelCheck);

        return step;
    }

    public List<Barcode> runSteps(List<Barcode> input) {
        // Steps receive a new list, so the caller's list object is never handed to a step.
        List<Barcode> current = new ArrayList<Barcode>();
        current.addAll(input);

        for (int step = 0; step < this.steps.size(); step++) {
            // Cancellation is checked before every step.
            this.cancelCheck.checkCancelled(true);
            current = this.steps.get(step).process(current);
        }

        return current;
    }

    /**
     * Construct the step chain
     *
     * @param source  image source for all steps
     * @param options recognition options for all steps
     * @param cancelCheck the cancellation check
     */
    public StepChain(TileSource source, RecognitionContext options,
                     CancelCheck cancelCheck) {
        this.cancelCheck = cancelCheck;

        this.options = options;
        this.source = source;

        // configure reads source, options and cancelCheck, so all three must be assigned before
        // steps are built.
        this.buildSteps(this.options);
    }

    /**
     * Inserts a step at the start of the chain and configures it
     *
     * @param step the step to insert
     */
    @Override
    public void onStart(RecognitionStep step) {
        // Inserted steps run ahead of KnownTypeFilter.
        this.steps.add(0, step);
        step = this.configure(step);
    }

    /**
     * Appends a step to the end of the chain and configures it
     *
     * @param step the step to append
     */
    @Override
    public void onEnd(RecognitionStep step) {
        // Appended steps run after Sorter, so their output is not sorted by it.
        this.steps.add(step);
        step = this.configure(step);
    }

}
