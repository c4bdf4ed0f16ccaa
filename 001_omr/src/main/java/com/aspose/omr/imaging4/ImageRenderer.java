/*
 * Image sink that, for each area it consumes, asks the int stage to render that area with the
 * fixed settings and to write the result through the byte transform given at construction.
 */
package com.aspose.omr.imaging4;

import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.filter3.ByteTransform;
import com.aspose.omr.filter3.ImageSink;
import com.aspose.omr.filter3.IntStage;

public class ImageRenderer implements ImageSink
{
	private final IntStage renderer;
	private final ByteTransform output;
	private final RenderSettings settings;

	public ImageRenderer(IntStage renderer, ByteTransform output, RenderSettings settings)
	{
		this.renderer = renderer;
		this.output = output;
		this.settings = settings;
	}

	@Override
	public final void consume(IntRectangle area)
	{
		this.renderer.process(area.copy(), this.settings, this.output);
	}
}
