/*
 * Adapts a RasterImage2 to ShapeRenderer by forwarding isReady, getBox, draw and render to it. The
 * adapter disposes the wrapped image only when constructed with ownsImage true. The one-argument
 * constructor leaves ownership with the caller.
 */
package com.aspose.omr.imaging;

import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.palette.ByteRenderer;
import com.aspose.omr.palette.ScanlineWriter;
import com.aspose.omr.palette.ShapeRenderer;

public class RasterImageAdapter extends DisposableObject implements ShapeRenderer
{
    private RasterImage2 rasterImage;
	private boolean ownsImage;

    public RasterImageAdapter(RasterImage2 rasterImage)
    {
        this(rasterImage, false);
    }

    public RasterImageAdapter(RasterImage2 rasterImage, boolean ownsImage) {
		attachImage(rasterImage, ownsImage);
	}

    public RasterImage2 getRasterImage()
    {
        return rasterImage;
    }


    @Override
    public boolean isReady() {
        return rasterImage.isReady();
    }

    @Override
    public ResizeSettings getBox() {
        return rasterImage.getBox();
    }

    @Override
    public void draw(Rectangle2 targetRectangle, ResizeSettings resizeSettings, ByteRenderer shapeRenderer)
    {
        rasterImage.draw(targetRectangle.copy(), resizeSettings, shapeRenderer);
    }


    @Override
    public void render(Rectangle2 targetRectangle, ScanlineWriter scanlineWriter)
    {
        rasterImage.render(targetRectangle.copy(), scanlineWriter);
    }


    @Override
    protected void disposeUnmanaged()
    {
    	// super.disposeUnmanaged runs whether or not the image is owned.
    	if (ownsImage) rasterImage.dispose();
		super.disposeUnmanaged();
    }

	/**
	 * Rejects a null image and any image that is not a RasterImage2. When ownership was passed in,
	 * the image is disposed before the exception propagates, so a failed construction does not
	 * keep it open.
	 */
	private void attachImage(RasterImage image, boolean ownsImage)
    {
        if (image == null)
            throw new com.aspose.omr.System.ArgumentException("image");
        try
        {
            RasterImage2 rasterImage = TypeUtil.as(image, RasterImage2.class);
            if (rasterImage == null)
            {
                throw new com.aspose.omr.System.ArgumentException("The image is not a RasterImage type.");
            }
            this.rasterImage = rasterImage;
            this.ownsImage = ownsImage;
        }
        catch(RuntimeException e)
        {
            if (ownsImage)
                image.dispose();
            throw e;
        }
    }
}
