/*
 * Holds one image frame together with the settings the codecs attach to it: the source format
 * Option, metadata, horizontal and vertical resolution, FrameDimension, background and foreground
 * colours, and a bag of named properties. The pixels stay in an AWT Image. getBufferedImage hands
 * out a raster view of them and reset releases their cached resources. cloneFrame builds a new
 * frame that either shares the pixel object or copies its raster. The frame itself does no
 * locking, and most fields can be replaced through setters at any time.
 */
package com.aspose.omr.metafile;

import com.aspose.omr.bitmap.BrushColor;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.util.HashMap;
import java.util.Map;

/**
 * One frame of an image: its pixels, the codec's metadata, the file format it came from, its
 * resolution, the dimension it belongs to and named properties stored by the codecs.
 */
public class ImageFrame
{
	private Image image;
	private Object metadata;
	private Option option;
	private float dpiX;
	private float dpiY;
	private FrameDimension dimension;
	/**
	 * Both colours start as a default BrushColor rather than null, so getBackground and
	 * getForeground never return null unless a caller sets null.
	 */
	private BrushColor background = new BrushColor();
	private BrushColor foreground = new BrushColor();
	/**
	 * Keys compare with HashMap semantics, so they are case-sensitive, and setting an existing
	 * name replaces its value.
	 */
	private Map<String, Object> properties = new HashMap<String, Object>();

	public ImageFrame(Image image, Object metadata, Option option, float dpiX, float dpiY, FrameDimension dimension)
	{
		this.image = image;
		this.metadata = metadata;
		this.option = option;
		this.dpiX = dpiX;
		this.dpiY = dpiY;
		this.dimension = dimension;
	}

	public Image getImage()
	{
		return image;
	}

	/**
	 * Returns the same object as getImage; no conversion is made.
	 */
	public Image getNativeImage()
	{
		return image;
	}

	/**
	 * Also the very same Image object, not a converted copy.
	 */
	public Image toAwtImage()
	{
		return image;
	}

	public void setImage(Image value)
	{
		image = value;
	}

	/**
	 * The pixels as a BufferedImage: the frame's own image when it is one, otherwise a copy
	 * drawn into a new ARGB image.
	 */
	public BufferedImage getBufferedImage()
	{
		// A BufferedImage is handed back as is, so drawing on the result changes the frame's own
		// pixels.
		if (image instanceof BufferedImage)
		{
			return (BufferedImage) image;
		}
		// Any other Image is drawn into a new ARGB raster on every call, so two calls give two
		// distinct copies and writes to them never reach the frame.
		BufferedImage result = new BufferedImage(image.getWidth(null), image.getHeight(null), BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = result.createGraphics();
		g.drawImage(image, 0, 0, null);
		g.dispose();
		return result;
	}

	public Object getMetadata()
	{
		return metadata;
	}

	public void setMetadata(Object value)
	{
		metadata = value;
	}

	public Option getOption()
	{
		return option;
	}

	public FrameDimension getDimension()
	{
		return dimension;
	}

	public float getDpiX()
	{
		return dpiX;
	}

	public void setDpiX(float value)
	{
		dpiX = value;
	}

	public float getDpiY()
	{
		return dpiY;
	}

	public void setDpiY(float value)
	{
		dpiY = value;
	}

	public BrushColor getBackground()
	{
		return background;
	}

	public void setBackground(BrushColor value)
	{
		background = value;
	}

	public BrushColor getForeground()
	{
		return foreground;
	}

	public void setForeground(BrushColor value)
	{
		foreground = value;
	}

	/**
	 * Null when the property was never set.
	 */
	public Object getProperty(String name)
	{
		return properties.get(name);
	}

	public void setProperty(String name, Object value)
	{
		properties.put(name, value);
	}

	/**
	 * The frame whose pixels the list releases when it is cleared.
	 */
	public ImageFrame getResource()
	{
		return this;
	}

	/**
	 * Releases the cached pixel resources of the image.
	 */
	public void reset()
	{
		// A frame built with a null image simply has nothing to flush.
		if (image != null)
		{
			image.flush();
		}
	}

	/**
	 * A frame with the same settings and properties. With copyPixels the image is copied into a
	 * new raster, otherwise the image object is shared.
	 */
	public ImageFrame cloneFrame(boolean copyPixels)
	{
		Image pixels = image;
		// copyPixels only takes effect for a BufferedImage; any other Image is shared even when a
		// copy was asked for.
		if (copyPixels && image instanceof BufferedImage)
		{
			BufferedImage source = (BufferedImage) image;
			// copyData(null) allocates a new raster with the same colour model and alpha
			// premultiplication, so later writes to either frame stay separate.
			pixels = new BufferedImage(source.getColorModel(), source.copyData(null), source.isAlphaPremultiplied(), null);
		}
		// Metadata, Option and FrameDimension are passed by reference, so the clone shares those
		// objects with this frame.
		ImageFrame result = new ImageFrame(pixels, metadata, option, dpiX, dpiY, dimension);
		result.background = background.copy();
		result.foreground = foreground.copy();
		// The new map is a shallow copy: adding or removing names is independent, but both frames
		// hold the same value objects.
		result.properties = new HashMap<String, Object>(properties);
		return result;
	}
}
