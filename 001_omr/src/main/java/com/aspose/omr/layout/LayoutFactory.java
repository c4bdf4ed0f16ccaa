/*
 * Contract for making a LayoutResult from a LayoutConfig, with or without explicit sizes, for
 * creating its Block and Region under a ScalingMode, and for rendering a finished layout at a
 * corner of a Graphics.
 */
package com.aspose.omr.layout;

import com.aspose.omr.barcode4.ScalingMode;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.graphics2.Graphics;
import com.aspose.omr.page.LayoutConfig;

public interface LayoutFactory
{
	public LayoutResult createResult(LayoutConfig config);

	public LayoutResult createResultWithSize(
			LayoutConfig config, 
			int blockSize, 
                        int regionSize,
			ScalingMode style);

	public Block createBlock(LayoutConfig config, ScalingMode style, int size);

	public Region createRegion(LayoutConfig config, ScalingMode style, Block block, int size);

	public void render(Graphics g, Point2 corner, LayoutResult layout);
	
}
