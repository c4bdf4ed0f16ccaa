/*
 * Holds the parameters of one JPEG-LS scan: size, bit depth, component count, interleave mode,
 * restart data and per-component sampling factors. Callers set the fields and then call
 * computeScaledLimits. That derives per-component widths and heights, which the scan coders use as
 * each component's line length.
 */
package com.aspose.omr.jpeg6;

import com.aspose.omr.jpeg5.IntMath;

/** 
 * Represents JPEG-LS scan information.
 */
public class ScanParameters
{
	private int width;
	public final int getWidth()
	{
		return this.width;
	}
	public final void setWidth(int value)
	{
		this.width = value;
	}

	private int height;
	public final int getHeight()
	{
		return this.height;
	}
	public final void setHeight(int value)
	{
		this.height = value;
	}

	private int bitDepth;
	public final int getBitDepth()
	{
		return this.bitDepth;
	}
	public final void setBitDepth(int value)
	{
		this.bitDepth = value;
	}

	private int stride;
	public final int getStride()
	{
		return this.stride;
	}
	public final void setStride(int value)
	{
		this.stride = value;
	}

	private int componentCount;
	public final int getComponentCount()
	{
		return this.componentCount;
	}
	public final void setComponentCount(int value)
	{
		this.componentCount = value;
	}

	private int nearLimit;
	public final int getNearLimit()
	{
		return this.nearLimit;
	}
	public final void setNearLimit(int value)
	{
		this.nearLimit = value;
	}

	/**
	 * In decodeScans, 0 writes one scan per component and any other value writes one interleaved
	 * block scan. The value 2 also turns off the neighbour-equality case when run interruptions
	 * are coded.
	 */
	private int interleaveMode;
	public final int getInterleaveMode()
	{
		return this.interleaveMode;
	}
	public final void setInterleaveMode(int value)
	{
		this.interleaveMode = value;
	}

	private ExtensionParams restartMarkers;
	public final ExtensionParams getRestartMarkers()
	{
		return this.restartMarkers;
	}
	public final void setRestartMarkers(ExtensionParams value)
	{
		this.restartMarkers = value;
	}

	/**
	 * Starts at 0 until a caller sets it.
	 */
	private int restartInterval = 0;
	public final int getRestartInterval()
	{
		return this.restartInterval;
	}
	public final void setRestartInterval(int value)
	{
		this.restartInterval = value;
	}

	/** 
	 * Per-component factors by which the width is scaled.
	 */
	private byte[] scanData;
	public final byte[] getScanData()
	{
		return this.scanData;
	}
	public final void setScanData(byte[] value)
	{
		this.scanData = value;
	}

	/** 
	 * Per-component factors by which the height is scaled.
	 */
	private byte[] previousLine;
	public final byte[] getPreviousLine()
	{
		return this.previousLine;
	}
	public final void setPreviousLine(byte[] value)
	{
		this.previousLine = value;
	}

	/** 
	 * Maximum of the scan data values of all components.
	 */
	private byte maxLevelA;
	public final byte getMaxLevelA()
	{
		return this.maxLevelA;
	}
	public final void setMaxLevelA(byte value)
	{
		this.maxLevelA = value;
	}

	/** 
	 * Maximum of the previous line values of all components.
	 */
	public byte maxLevelB;
	public final byte getMaxLevelB()
	{
		return this.maxLevelB;
	}
	public final void setMaxLevelB(byte value)
	{
		this.maxLevelB = value;
	}

	/** 
	 * Width of each component, scaled by its scan data value.
	 */
	private int[] limits;
	public final int[] getLimits()
	{
		return this.limits;
	}
	public final void setLimits(int[] value)
	{
		this.limits = value;
	}

	/** 
	 * Height of each component, scaled by its previous line value.
	 */
	private int[] scaledLimits;
	public final int[] getScaledLimits()
	{
		return this.scaledLimits;
	}
	public final void setScaledLimits(int[] value)
	{
		this.scaledLimits = value;
	}
	
	/** 
	 * Computes the maximum levels and the scaled limits of each component.
	 */
	public final void computeScaledLimits()
	{
		// Both maxima start at 0. Factors are read as unsigned with & 0xFF so that values from 128
		// to 255 compare correctly.
		int levelA = 0;
		int levelB = 0;
		for (int i = 0; i < this.getComponentCount(); i++) 
		{
			if ((this.getScanData()[i] & 0xFF) > levelA) 
			{
				levelA = this.getScanData()[i] & 0xFF;
			}

			if ((this.getPreviousLine()[i] & 0xFF) > levelB) 
			{
				levelB = this.getPreviousLine()[i] & 0xFF;
			}
		}

		// The maxima are stored back as bytes, so a maximum above 127 reads back negative through
		// the getters unless masked.
		this.setMaxLevelA((byte)levelA);
		this.setMaxLevelB((byte)levelB);
		// New arrays are made on every call. width, height, componentCount, scanData and
		// previousLine must be set first, and both byte arrays need at least componentCount
		// entries.
		this.setLimits(new int[this.getComponentCount()]);
		this.setScaledLimits(new int[this.getComponentCount()]);

		for (int i = 0; i < this.getComponentCount(); i++) 
		{
			// For example, width 101 with factors {2,1,1} gives a maximum of 2 and limits {101,
			// 51, 51}, since ceil(101/2) is 51. Heights are scaled the same way with the
			// previous-line factors.
			this.getLimits()[i] = IntMath.divideCeil((this.getScanData()[i] & 0xFF) * this.getWidth(), levelA);
			this.getScaledLimits()[i] = IntMath.divideCeil((this.getPreviousLine()[i] & 0xFF) * this.getHeight(), levelB);
		}
	}
}
