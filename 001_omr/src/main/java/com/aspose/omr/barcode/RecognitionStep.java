package com.aspose.omr.barcode;

import com.aspose.omr.barcode6.RecognitionContext;
import com.aspose.omr.budget.CancelCheck;
import com.aspose.omr.model.Barcode;
import com.aspose.omr.tiles.TileSource;

import java.util.List;

/**
 * The data required to perform a recognition step
 */
public abstract class RecognitionStep {
    /**
     * A new step has no cancel check, options or source. StepChain.configure sets all three before
     * the chain calls process.
     */
    public RecognitionStep() {
        this.setCancelCheck((CancelCheck) null);
        this.setOptions((RecognitionContext) null);
        this.setSource((TileSource) null);

    }

    private CancelCheck cancelCheck;

    public final CancelCheck getCancelCheck() {
        return this.cancelCheck;
    }

    public final void setCancelCheck(CancelCheck value) {
        this.cancelCheck = value;
    }

    private RecognitionContext options;

    public final RecognitionContext getOptions() {
        return this.options;
    }

    public final void setOptions(RecognitionContext value) {
        this.options = value;
    }

    private TileSource source;

    public final TileSource getSource() {
        return this.source;
    }

    public final void setSource(TileSource value) {
        this.source = value;
    }

    /**
     * Receives the previous step's output and returns the list passed on to the next step.
     */
    public abstract List<Barcode> process(List<Barcode> list);

}
