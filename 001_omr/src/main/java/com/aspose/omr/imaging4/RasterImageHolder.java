/*
 * Adapts a raster image to the IntStage interface by forwarding readiness, output settings and
 * both processing calls to the wrapped image. Images loaded from a stream or a file are owned by
 * the holder. A supplied image is owned only when the caller passes true. setImage rejects null
 * and any image that is not a RasterImage2. Before rethrowing, it disposes an owned image, so a
 * failed constructor does not leave a loaded image behind.
 */
package com.aspose.omr.imaging4;

import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.file.ByteStream;
import com.aspose.omr.filter3.ByteTransform;
import com.aspose.omr.filter3.IntStage;
import com.aspose.omr.filter3.IntTransform;
import com.aspose.omr.flags.TypeUtil;

/**
 * Exposes a raster image as an {@link IntStage}.
 */
public class RasterImageHolder extends DisposableBase implements IntStage
{
	private RasterImage2 image;
	/**
	 * When true, disposing the holder also disposes the image.
	 */
	private boolean ownsImage;

	public RasterImageHolder(ByteStream stream)
	{
		setImage(RasterImage.loadFromStream(stream), true);
	}

	public RasterImageHolder(String fileName)
	{
		setImage(RasterImage.loadFile(fileName), true);
	}

	public RasterImageHolder(RasterImage2 image)
	{
		// The caller keeps ownership, so disposing the holder leaves the image alive.
		this(image, false);
	}

	public RasterImageHolder(RasterImage2 image, boolean ownsImage)
	{
		setImage(image, ownsImage);
	}

	public final RasterImage2 getImage()
	{
		return this.image;
	}

	@Override
	public final boolean isReady()
	{
		return this.image.isReady();
	}

	@Override
	public final RenderSettings getOutput()
	{
		return this.image.getOutput();
	}

	@Override
	public final void process(IntRectangle area, RenderSettings source, ByteTransform output)
	{
		this.image.process(area.copy(), source, output);
	}

	@Override
	public final void processInts(IntRectangle area, IntTransform provider)
	{
		this.image.processInts(area.copy(), provider);
	}

	@Override
	protected void disposeManagedResources()
	{
		if (this.ownsImage)
		{
			this.image.dispose();
		}

		super.disposeManagedResources();
	}

	private void setImage(RasterImage image, boolean ownsImage)
	{
		if (image == null)
		{
			throw new ArgumentException("image");
		}

		try
		{
			RasterImage2 rasterImg = TypeUtil.safeCast(image, RasterImage2.class);
			if (rasterImg == null)
			{
				throw new ArgumentException("The image is not a RasterImage type.");
			}

			this.image = rasterImg;
			this.ownsImage = ownsImage;
		}
		catch (RuntimeException ex)
		{
			// The image was never stored in the field, so disposeManagedResources could not reach
			// it later.
			if (ownsImage)
			{
				image.dispose();
			}

			throw ex;
		}
	}
}
