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
     * A new step has no context, options or source. StepChain.configure sets all three before the
     * chain calls process.
     */
    public RecognitionStep() {
        this.setContext((CancelCheck) null);
        this.setOptions((RecognitionContext) null);
        this.setSource((TileSource) null);

    }

    private CancelCheck context;

    public final CancelCheck getContext() {
        return this.context;
    }

    public final void setContext(CancelCheck value) {
        this.context = value;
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
