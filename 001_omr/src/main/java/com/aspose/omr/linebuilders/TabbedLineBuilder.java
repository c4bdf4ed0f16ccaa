/*
 * Fixes wrapping and tabs on, so lines wrap at the width and pieces between tabs start at tab
 * stops.
 */
package com.aspose.omr.linebuilders;

import com.aspose.omr.text.LayoutState;
import com.aspose.omr.text.TextLayout;

/**
 * A line builder that wraps lines to the width and places the pieces between tabs at the tab stops.
 */
public class TabbedLineBuilder extends LineBuilder {
	public TabbedLineBuilder(TextLayout layout, LayoutState state) {
		super(layout, state, true, true);
	}
}
