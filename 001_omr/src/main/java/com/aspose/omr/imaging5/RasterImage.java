package com.aspose.omr.imaging5;

import com.aspose.omr.jpeg6.JpegImage;
import com.aspose.omr.rasterimage.RawPixelImage;
import com.aspose.omr.codec.JpegParams;

/**
 * Represents image derived directly from JpegImage.
 */
public class RasterImage extends JpegImage
{
	
	/**
	 * Creates new instance of image class using parameters: width and height.
	 *
	 * @param width Image width
	 * @param height Image height
	 */
	public RasterImage(int width, int height)
	{
		super(width, height);
	}
	
	/**
	 * Creates new instance of image class from derived image using parameters: parameters, width and height.
	 * @param parameters Image properties
	 * @param width Image width
	 * @param height Image height
	 */
	public RasterImage(JpegParams parameters, int width, int height)
	{
		super(parameters, width, height);
	}
	
	/**
	 * Sets new pixels for this RasterImage.
	 *
	 * @param pixels New pixel array
	 */
	public void setPixels(byte[] pixels)
	{
		// The raw pixels are read with the current source color table, so it must be set before
		// this call.
		RawPixelImage settings = new RawPixelImage(getSourceImage());
		settings.saveRawData(pixels);
		// The result of setPalette on this image becomes its data source.
		replaceDataSource(settings.setPalette(this));
	}
}
