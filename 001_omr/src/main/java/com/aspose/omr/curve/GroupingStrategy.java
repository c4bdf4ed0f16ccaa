/*
 * Adds weighting parameters to a layout processor and narrows fork to return a grouping strategy.
 */
package com.aspose.omr.curve;

/**
 * A layout processor with its own weighting parameters.
 */
public interface GroupingStrategy extends LayoutProcessor {

	ZebraSettings getParams();

	/**
	 * The narrowed return type lets callers fork a strategy without a cast.
	 */
	@Override
	GroupingStrategy fork();
}
