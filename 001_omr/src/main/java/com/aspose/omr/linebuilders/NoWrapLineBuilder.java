/*
 * Fixes both flags off, so lines end only at '\n' and each line is a single span at x 0.
 */
package com.aspose.omr.linebuilders;

import com.aspose.omr.text.LayoutState;
import com.aspose.omr.text.TextLayout;

/**
 * A line builder that breaks lines only at line separators.
 */
public class NoWrapLineBuilder extends LineBuilder {
	public NoWrapLineBuilder(TextLayout layout, LayoutState state) {
		super(layout, state, false, false);
	}
}
