package com.aspose.omr.barcode;

import com.aspose.omr.barcode6.RecognitionContext;
import com.aspose.omr.budget.CancelCheck;

/**
 * The base class for all recognition steps which wrap other steps. Provides all
 * standard behaviors
 */
abstract class WrappingStage extends CachedFilter {
    /**
     * The wrapped step
     */
    protected CachedFilter inner;

    @Override
    public int getType() {
        // A wrapper reports the wrapped step's type, so by type it cannot be told apart from that
        // step.
        return this.inner.getType();
    }

    /**
     * Wrap a base step using the specific options and cancellation check
     *
     * @param step    the step to wrap
     * @param options the options to pass to the step
     * @param context the cancellation check to pass to the step
     */
    public WrappingStage(CachedFilter step, RecognitionContext options,
                         CancelCheck context) {
        // These options and this cancel check belong to the wrapper itself; the inner step keeps
        // its own.
        super(options, context);

        this.inner = step;
    }

}
