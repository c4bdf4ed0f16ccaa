/*
 * ModelFitter drives a Junction through the SpanSplitter stages to produce a fitted LineModel with
 * its integer quad set. Each stage takes the model from the previous stage and returns the one for
 * the next. A null result from the chain is passed back to the caller as null.
 */
package com.aspose.omr.datamatrix;

import com.aspose.omr.binarize.DecodeParams;
import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.core.SpatialIndex;

public class ModelFitter
{
	/**
	 * The stages run in this order: refine nodes, measure spans, extend edges, compute the center,
	 * normalize lengths, then assign labels against maxSize. The null test only sees the model
	 * produced by the final stage.
	 */
	public static LineModel fitModel(Junction line, ByteBitmap  source, DecodeParams decodeParams, int maxSize)
	{
         LineModel model = new LineModel(line);
         model = SpanSplitter.refineNodes(model);
         model = SpanSplitter.measureSpansDefault(model, source);
         model = SpanSplitter.extendEdges(model, source, decodeParams);
         model = SpanSplitter.computeCenterOrNull(model);
         model = SpanSplitter.normalizeLengths(source, model, decodeParams);
         model = SpanSplitter.assignLabel(source, model, decodeParams, maxSize);

		if (null == model)
			return null;
		model.quad = model.getQuad();
		return model;
	}

	/**
	 * Read from the innermost call outward: refine nodes, measure spans, split using stroke ends
	 * from the spatial index, compute the center, measure again, extend edges with fixed
	 * parameters (5.0, 20.0, 0.5, 3), compute the center again, normalize lengths and assign
	 * labels.
	 */
	public static LineModel fitModelIndexed(Junction line, ByteBitmap  source, SpatialIndex<StrokeEnd>  indexedStrokes, boolean doSplit, DecodeParams decodeParams, int maxSize)
	{
		LineModel model = SpanSplitter.assignLabel(source, SpanSplitter.normalizeLengths(source, SpanSplitter.computeCenterOrNull(SpanSplitter.extendEdgesWithParams(
			SpanSplitter.measureSpansDefault(SpanSplitter.computeCenterOrNull(SpanSplitter.splitWithSamples(SpanSplitter.measureSpansDefault(SpanSplitter.refineNodes(new LineModel(line)), source), indexedStrokes, doSplit)), source),
			source, decodeParams, 5.0, 20.0, 0.5, 3)), decodeParams), decodeParams, maxSize);

		if (null == model)
			return null;
		model.quad = model.getQuad();
		return model;
	}
}
