/*
 * Base for decoders that copy a locked bitmap's bytes back into the source. render validates the
 * lock first, then skips work unless decoding is needed. When the source flags match the pixel
 * format, subclasses copy raw samples into the raster; otherwise they convert to ARGB and write
 * through the image.
 */
package com.aspose.omr.raster2;

import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.System.ImageSizeException;
import com.aspose.omr.converter.ImageRenderer;
import com.aspose.omr.bitmap.Bitmap;
import com.aspose.omr.metafile.LockedBitmap;
import com.aspose.omr.bitmap3.LockInfo;
import com.aspose.omr.bitmap3.PixelAccessor;

/**
 * Decodes the bytes of a locked bitmap into an image or its raster
 * 
 * 
 */
public abstract class ImageDecoder extends PixelAccessor implements ImageRenderer
{
	protected LockedBitmap lockedBitmap;

	public ImageDecoder(Bitmap bitmap, LockInfo lockInfo,
	            LockedBitmap lockedBitmap)
	{
		super(bitmap, lockInfo);
		this.lockedBitmap = lockedBitmap;
	}

	@Override
	public void render()
	{
		checkLockedBitmap(lockedBitmap);

		if (!shouldDecode())
		{
			// Nothing to do
			return;
		}

		if (this.getSourceFlags() == this.getPixelFormat())
		{
			writeToRaster();
		}
		else
		{
			writeToImage();
		}
	}

	protected abstract void writeToRaster();

	protected abstract void writeToImage();

	protected byte[] getBytes()
	{
		return (byte[]) lockedBitmap.getData().getBuffer().toByteArray();
	}

	private void checkLockedBitmap(LockedBitmap lockedBitmap)
	{
		if (hasWriteFlag(getLockMode()))
		{
			// In write mode the locked area may not exceed the source; width is exempt for source
			// pixel format 197634, height never is.
			if ((lockedBitmap.getWidth() > source.getWidth2() && source.getPixelFormat() != 197634) || lockedBitmap.getHeight() > source.getHeight2())
			{
				throw new ImageSizeException();
			}
		}

		if (getPixelFormat() == 1052676)
		{
			// For pixel format 1052676, writing is allowed only when the source flags already
			// match it.
			if (getSourceFlags() != getPixelFormat() && hasWriteFlag(getLockMode()))
			{
				throw new ArgumentException("Parameter 'format' is not valid");
			}
		}
	}

	/**
	 * 
	 * @return a bool value indicating if decoding of color channels should be
	 *         made
	 */
	private boolean shouldDecode()
	{
		// When there is no write flag and the formats differ, render returns without writing.
		return hasWriteFlag(getLockMode()) || getSourceFlags() == getPixelFormat();
	}
}
