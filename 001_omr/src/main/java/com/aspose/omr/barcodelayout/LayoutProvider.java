/*
 * Layouts implement render to write their values into the settings object they are given.
 */
package com.aspose.omr.barcodelayout;

import com.aspose.omr.barcode4.GraphicSettings;

public interface LayoutProvider {
	
	public void render(GraphicSettings settings);
	
}
