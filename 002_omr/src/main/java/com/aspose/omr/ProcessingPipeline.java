package com.aspose.omr;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

/**
 * Course of image processing to be applied to the OMR forms prior to recognition.
 */
public class ProcessingPipeline extends ArrayList<IProcessingAlgorithm> implements IProcessingAlgorithm {

	/**
	 *  Creates an empty {@link ProcessingPipeline} object.
	 */
    public ProcessingPipeline() {
    	super();
    }

    /**
     * Creates a new instance of the {@link ProcessingPipeline} class using the given list of algorithms.
     *
     * @param algorithms A list of processing algorithms.
     */
    public ProcessingPipeline(List<IProcessingAlgorithm> algorithms) {
    	super();
    	if (algorithms == null) {
            throw new IllegalArgumentException("algorithms");
        }

		// The algorithms are copied at construction; later changes to the given list are not seen.
		for (IProcessingAlgorithm algorithm : algorithms) {
			add(algorithm);
		}
	}

    /**
     * Gets the default pipeline for the image processing.
     * 
     * @return <code>ProcessingPipeline</code> object representing a default pipeline for the image processing.
     */
    public static ProcessingPipeline getDefault() {
        // Builds a new pipeline on each call, so changing the returned list does not affect later
        // calls.
        return create();
    }

    /**
     * Process the image using this pipeline.
     *
     * @param image The image to be processed.
     * @param area  The area to be processed.
     */
    public void process(OmrImage image, Rectangle area) {
		// Algorithms run in list order on the same area, each seeing the changes of the ones
		// before. An empty pipeline leaves the image unchanged, and a pipeline can itself be added
		// as a step.
		for (IProcessingAlgorithm algorithm : this) {
			algorithm.process(image, area);
		}
	}

    // Creates the default pipeline.
    private static ProcessingPipeline create() {
        ProcessingPipeline pipeline = new ProcessingPipeline();

        pipeline.add(new GrayscaleAlgorithm());
        pipeline.add(new AverageThresholdAlgorithm());

        return pipeline;
    }

}
