/*
 * Wraps a raster image as a fixed-size, 32-bit pixel source backed by a RawPixelImage stage that
 * the constructor builds. Construction creates that stage, gives it the palette of the passed
 * source and installs it with replaceDataSource. Afterwards, region writes go straight to the
 * stage, and color-table changes reach the stage before the base class handles them. Asking
 * whether it is cached, preparing a save or writing to a stream throws NotSupportedException.
 */
package com.aspose.omr.imagecache;

import com.aspose.omr.System.IDisposable;
import com.aspose.omr.internal.NotSupportedException;
import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.file.ByteStream;
import com.aspose.omr.filter3.ColorTable;
import com.aspose.omr.filter3.PipelineStage;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.imaging4.RasterImage;
import com.aspose.omr.imaging4.RasterImage2;
import com.aspose.omr.rasterimage.RawPixelImage;

final class CachedPixelSource extends RasterImage2 {
	private final int width;
    private final int height;

	private PipelineStage backingCache;

	CachedPixelSource(RasterImage2 rasterImageSource, int width, int height) {
		this.width = width;
		this.height = height;

		initCache(rasterImageSource);
	}

	/**
	 * If any step throws a RuntimeException, the partly built stage is disposed when it implements
	 * IDisposable and the exception is rethrown, so a failed constructor leaves no stage open.
	 */
	private void initCache(RasterImage2 rasterImageSource) {
		PipelineStage cache = null;
		try {
			cache = new RawPixelImage(getSource());

			cache = ((RawPixelImage) cache).setPalette(rasterImageSource);

			// Stored before replaceDataSource, so writeRegion and onSourceChanged find it set from
			// then on.
			backingCache = cache;

			replaceDataSource(backingCache);

			if( rasterImageSource != null ) {
				// Connect image and source
				attachSource(rasterImageSource);
			}

		} catch (RuntimeException e) {

			if (TypeUtil.canCast( cache , IDisposable.class)) {
				((IDisposable)cache).dispose();
			}

			throw e;
		}
	}

	private void attachSource(RasterImage rasterImageSource) {
	}

	@Override
	public int getWidth() {
		return this.width;
	}

	@Override
    public int getHeight() {
		return this.height;
    }

	@Override
	public int getBitDepth() {
		return 32; // always
	}

	@Override
	public boolean isCached() {
		throw new NotSupportedException();
	}


	@Override
	public void beforeSave() {
		throw new NotSupportedException();
	}

	@Override
    protected void writeImage(ByteStream stream) {
		throw new NotSupportedException();
    }

	/**
	 * Pixels bypass the base class and land directly in the backing stage.
	 */
	@Override
	protected void writeRegion(IntRectangle rectangle, int[] colors) {
		backingCache.fill(rectangle.copy(), colors);
	}

	@Override
	protected void onSourceChanged(ColorTable previousSource, ColorTable newSource) {
		// The stage switches to the new table first, so the base class handles the change with the
		// stage already updated.
		backingCache.setBuffer(newSource);

		super.onSourceChanged(previousSource, newSource);
	}

}
