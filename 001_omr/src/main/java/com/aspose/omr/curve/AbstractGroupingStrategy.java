/*
 * Passes the cancel token, or the source processor, up to AbstractLayoutProcessor, so grouping
 * strategies share the base behaviour.
 */
package com.aspose.omr.curve;

import com.aspose.omr.budget.CancelCheck;

/**
 * Base of the grouping strategies.
 */
public abstract class AbstractGroupingStrategy extends AbstractLayoutProcessor implements GroupingStrategy {

	public AbstractGroupingStrategy(CancelCheck cancelToken) {
		super(cancelToken);
	}

	public AbstractGroupingStrategy(AbstractGroupingStrategy source) {
		super(source);
	}
}
