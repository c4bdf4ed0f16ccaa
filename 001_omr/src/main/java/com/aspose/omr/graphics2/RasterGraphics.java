/*
 * Draws into a given Bitmap: createTarget opens a canvas on that bitmap, so every drawing call
 * changes its pixels. Clip bounds report the bitmap's own width and height.
 */
package com.aspose.omr.graphics2;

import com.aspose.omr.bitmap.Bitmap;
import com.aspose.omr.runtime.Debug;

public class RasterGraphics extends ScaledGraphics implements Painter, Graphics {
	private final Bitmap pageSize;


	public RasterGraphics(Bitmap pageSize, StrokeStyle options) {
		super(options);
		Debug.assertTrue(pageSize != null);
		this.pageSize = pageSize;
	}


	/**
	 * Without options, the base class gets new StrokeStyle(false).
	 */
	public RasterGraphics(Bitmap pageSize) {
		super(new StrokeStyle(false));
		Debug.assertTrue(pageSize != null);
		this.pageSize = pageSize;		
	}


	@Override
	protected com.aspose.omr.bitmap.Graphics createTarget() {
		return com.aspose.omr.bitmap.Graphics.fromImage(pageSize);
	}

	/**
	 * Reads the bitmap size directly, so unlike getPageWidth it does not create the canvas.
	 */
	@Override
	public com.aspose.omr.bitmap.Size getClipBounds () {
		return new com.aspose.omr.bitmap.Size (pageSize.getWidth(), pageSize.getHeight());
	}
}
