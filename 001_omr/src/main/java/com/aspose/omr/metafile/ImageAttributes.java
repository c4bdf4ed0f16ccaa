/*
 * Stores drawing adjustments in five ColorAdjustment slots indexed by the type argument, plus edge
 * handling. Each setter writes into one slot and leaves the others alone, and getAdjustment
 * exposes the live slot object. deepClone copies each slot with Object.clone, along with the edge
 * settings, so the copy's slots can be replaced independently.
 */
package com.aspose.omr.metafile;

import com.aspose.omr.System.IDisposable;
import com.aspose.omr.bitmap.BrushColor;

/**
 * Color adjustments applied while an image is drawn, kept per adjustment type (0 default,
 * 1 bitmap, 2 brush, 3 pen, 4 text), and how the area outside the image is filled (edgeMode,
 * a wrap mode; 4 clamps and fills it with fillBrush).
 */
public class ImageAttributes implements IDisposable, Cloneable
{
	private static final int TYPE_COUNT = 5;

	/**
	 * The settings of one adjustment type.
	 */
	public static final class ColorAdjustment implements Cloneable
	{
		public ColorMatrix matrix;
		public ColorMatrix grayMatrix;
		public int grayMode;
		public float gamma;
		public boolean thresholdEnabled;
		public float threshold;
		public boolean extractChannel;
		public int channel;
		public String profilePath;
		public BrushColor lowColor = new BrushColor();
		public BrushColor highColor = new BrushColor();
		public Remap[] colorMap;

		/**
		 * Object.clone copies fields only, so the copy shares its matrices, colors and remap array
		 * with the original.
		 */
		ColorAdjustment copy()
		{
			try
			{
				return (ColorAdjustment) super.clone();
			}
			catch (CloneNotSupportedException e)
			{
				throw new IllegalStateException(e);
			}
		}
	}

	/**
	 * One entry of a color remap table: pixels of the source color are drawn in the target color.
	 */
	public static final class Remap
	{
		private final BrushColor source;
		private final BrushColor target;

		public Remap(BrushColor source, BrushColor target)
		{
			this.source = source;
			this.target = target;
		}

		public BrushColor getSource()
		{
			return source;
		}

		public BrushColor getTarget()
		{
			return target;
		}
	}

	/**
	 * Every type-indexed method reads this array directly, so a type outside 0 to 4 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private ColorAdjustment[] adjustments = new ColorAdjustment[TYPE_COUNT];
	public int edgeMode;
	public BrushColor fillBrush;
	/**
	 * Set by either setWrapMode overload and never cleared, so needsCrop stays true after the
	 * first call.
	 */
	private boolean edgeModeSet;

	public ImageAttributes()
	{
		for (int i = 0; i < TYPE_COUNT; i++)
		{
			adjustments[i] = new ColorAdjustment();
		}
	}

	public ColorAdjustment getAdjustment(int type)
	{
		return adjustments[type];
	}

	/**
	 * True once a wrap mode was set: the drawn area is then cropped to the image or filled.
	 */
	public boolean needsCrop()
	{
		return edgeModeSet;
	}

	public void setWrapMode(int mode)
	{
		// Leaves fillBrush null.
		setWrapMode(mode, null);
	}

	public void setWrapMode(int mode, BrushColor color)
	{
		edgeMode = mode;
		fillBrush = color;
		edgeModeSet = true;
	}

	public void setColorMatrix(ColorMatrix matrix)
	{
		// Writes the matrix to type 0 with flags 0.
		setColorMatrix(matrix, 0, 0);
	}

	public void setColorMatrix(ColorMatrix matrix, int flags, int type)
	{
		adjustments[type].matrix = matrix;
		// The flags argument is stored as grayMode.
		adjustments[type].grayMode = flags;
	}

	public void setColorMatrices(ColorMatrix matrix, ColorMatrix grayMatrix, int flags, int type)
	{
		setColorMatrix(matrix, flags, type);
		adjustments[type].grayMatrix = grayMatrix;
	}

	public void clearColorMatrix(int type)
	{
		adjustments[type].matrix = null;
		// Only the matrices are cleared; grayMode keeps its last value.
		adjustments[type].grayMatrix = null;
	}

	public void setGamma(float gamma, int type)
	{
		adjustments[type].gamma = gamma;
	}

	public void setThreshold(float threshold, int type)
	{
		adjustments[type].threshold = threshold;
		// Also switches the threshold on.
		adjustments[type].thresholdEnabled = true;
	}

	public void setColorKey(BrushColor low, BrushColor high, int type)
	{
		adjustments[type].lowColor = low;
		adjustments[type].highColor = high;
	}

	public void setOutputChannel(int channel, int type)
	{
		adjustments[type].channel = channel;
		// Also marks the channel for extraction, as setThreshold does for the threshold.
		adjustments[type].extractChannel = true;
	}

	public void setOutputChannelColorProfile(String path, int type)
	{
		adjustments[type].profilePath = path;
	}

	public void setRemapTable(Remap[] map, int type)
	{
		adjustments[type].colorMap = map;
	}

	public ImageAttributes deepClone()
	{
		ImageAttributes result = new ImageAttributes();
		for (int i = 0; i < TYPE_COUNT; i++)
		{
			// The new object's fresh slots are replaced by copies, so the source's slot objects
			// are never shared, though their contents are.
			result.adjustments[i] = adjustments[i].copy();
		}
		result.edgeMode = edgeMode;
		// fillBrush is copied by reference.
		result.fillBrush = fillBrush;
		result.edgeModeSet = edgeModeSet;
		return result;
	}

	public Object clone()
	{
		return deepClone();
	}

	public void dispose()
	{
	}
}
