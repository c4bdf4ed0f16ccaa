/*
 * Fixes wrapping off and tabs on: lines end only at '\n', while the pieces between tabs are still
 * placed at the tab stops.
 */
package com.aspose.omr.linebuilders;

import com.aspose.omr.text.LayoutState;
import com.aspose.omr.text.TextLayout;

/**
 * A line builder that breaks lines only at line separators and places the pieces between tabs at the tab stops.
 */
public class TabbedNoWrapLineBuilder extends LineBuilder {
	public TabbedNoWrapLineBuilder(TextLayout layout, LayoutState state) {
		super(layout, state, false, true);
	}
}
