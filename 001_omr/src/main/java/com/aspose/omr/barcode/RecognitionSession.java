/*
 * Runs one recognition pass for a reader. It builds a TimeBudget that serves as the cancel check,
 * a RecognitionContext, and the reader's tile renderer. recognize rotates the context, wraps the
 * source, builds the post-processing chain and the pipeline, renders the modes the pipeline needs,
 * and then runs both stages.
 */
package com.aspose.omr.barcode;

import com.aspose.omr.System.IDisposable;
import com.aspose.omr.barcode6.RecognitionAbortedException;
import com.aspose.omr.barcode6.RecognitionContext;
import com.aspose.omr.budget.TimeBudget;
import com.aspose.omr.budget.Tickable;
import com.aspose.omr.model.Barcode;
import com.aspose.omr.rotation.PageRotator;
import com.aspose.omr.tiles.TileDispatcher;
import com.aspose.omr.tiles.TileRenderer;

import java.util.ArrayList;
import java.util.List;

class RecognitionSession implements IDisposable {
    protected TimeBudget state;

    protected RecognitionContext config;

    protected TileRenderer source;

    public RecognitionSession(BarCodeReader reader) {
        this.state = new TimeBudget(reader.getThreshold());
        this.config = new RecognitionContext(reader);
        this.source = reader.reader;
    }

    public final Tickable getState() {
        return this.state;
    }

    public final List<Barcode> recognize() {
        List<Barcode> results = new ArrayList<Barcode>();
        try {
            // The rotated context replaces config, so every later stage is built from it.
            this.config = PageRotator.rotate(this.config);
            FilterProcessor tiles = new FilterProcessor(this.source,
                    new RecognitionContext(this.config), this.state);

            this.state.checkCancelled(true);
            // The tail is built before the pipeline because the pipeline is given it as its
            // listener.
            StepChain tail = new StepChain(tiles,
                    new RecognitionContext(this.config), this.state);

            this.state.checkCancelled(true);
            ProcessingPipeline pipeline = new ProcessingPipeline(tiles,
                    new RecognitionContext(this.config), this.state, tail);

            this.state.checkCancelled(true);
            // Modes are collected before dispatch so that TileDispatcher receives the filter types
            // the registered steps need.
            List<FilterType> modes = pipeline.collectModes();
            TileDispatcher.dispatch(tiles, this.state, modes);

            this.state.checkCancelled(true);
            List<Barcode> found = pipeline.runAll();

            this.state.checkCancelled(true);
            results = tail.runSteps(found);
        } catch (RuntimeException ex) {
            if (ex instanceof RecognitionAbortedException) {
                throw ex;
            }
        }

        return results;
    }

    @Override
    public final void dispose() {
        // Disposal happens once. After it, state is null, so a second call does nothing.
        if (null != this.state) {
            this.state.dispose();
            this.state = null;
        }

    }
}
