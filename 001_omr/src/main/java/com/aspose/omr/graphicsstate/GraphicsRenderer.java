/*
 * Builds a ClipScope from one Graphics with the identity ImageTransform and applies that scope to
 * any Graphics passed to render.
 */
package com.aspose.omr.graphicsstate;

import com.aspose.omr.bitmap.Graphics;
import com.aspose.omr.geometry2.ClipScope;
import com.aspose.omr.geometry2.ImageTransform;

public class GraphicsRenderer  {
	public GraphicsRenderer(Graphics graphics) {
    initialize(graphics);
	}

	/**
	 * Replaces the held scope, which the constructor also relies on.
	 */
	public void initialize(Graphics graphics) {
		renderer = new ClipScope(graphics, ImageTransform.IDENTITY, false);
	}

  public void render(Graphics graphics) {
    renderer.apply(graphics);
	}

	private ClipScope renderer;
}
