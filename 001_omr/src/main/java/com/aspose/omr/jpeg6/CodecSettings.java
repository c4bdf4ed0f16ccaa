/*
 * Mutable holder for state shared while a JPEG is coded: two maps keyed by byte ids, frame and
 * scan headers, tile sizes, counters, a bit reader and a work buffer. Accessors store and return
 * references as they are. The work buffer is the exception: this object owns it and overwrites its
 * contents on set.
 */
package com.aspose.omr.jpeg6;

import com.aspose.omr.collections5.ByteKeyedMap;
import com.aspose.omr.colormodel.ColorData;
import com.aspose.omr.file.ByteBuffer2;

public class CodecSettings
{
	private ByteKeyedMap<Integer, ComponentState> huffmanTables;
	private boolean optimized;
	private ByteBuffer2 colorModel;
	private boolean restartEnabled;
	private FrameHeader frameInfo;
	private ColorData sourceInfo;
	private ScanHeader dctMethod;
	private ExtensionParams markerWriter;
	private int tileWidth;
	private int tileHeight;
	private int[][] quantTables;
	private ByteKeyedMap<Integer, QuantizationTable> samplingTables;
	/**
	 * Created once with the holder; setWorkBuffer copies into it, so a reference from
	 * getWorkBuffer stays current after later sets.
	 */
	private com.aspose.omr.jpeg7.ComponentState workBuffer = new com.aspose.omr.jpeg7.ComponentState();
	private BitReader converter;
	private int stripCount;
	private int rowCount;
	private int mcuCount;
	private boolean hierarchical;

	/**
	 * Both maps start empty and converter comes from the argument. Every other field keeps the
	 * Java default (null, 0 or false) until its setter runs.
	 */
	public CodecSettings(BitReader converter)
	{
		this.huffmanTables = new ByteKeyedMap<>();
		this.samplingTables = new ByteKeyedMap<>();
		this.converter = converter;
	}

	/**
	 * Returns the live map, so entries added through it are visible to every other user of these
	 * settings.
	 */
	public final ByteKeyedMap<Integer, ComponentState> getHuffmanTables()
	{
		return huffmanTables;
	}

	/**
	 * Replaces the map outright; code still holding the old map no longer sees updates.
	 */
	public final void setHuffmanTables(ByteKeyedMap<Integer, ComponentState> value)
	{
		huffmanTables = value;
	}

	public final boolean getOptimized()
	{
		return optimized;
	}

	public final void setOptimized(boolean value)
	{
		optimized = value;
	}

	public final ByteBuffer2 getColorModel()
	{
		return colorModel;
	}

	public final void setColorModel(ByteBuffer2 value)
	{
		colorModel = value;
	}

	public final boolean getRestartEnabled()
	{
		return restartEnabled;
	}

	public final void setRestartEnabled(boolean value)
	{
		restartEnabled = value;
	}

	public final FrameHeader getFrameInfo()
	{
		return frameInfo;
	}

	public final void setFrameInfo(FrameHeader value)
	{
		frameInfo = value;
	}

	public final ColorData getSourceInfo()
	{
		return sourceInfo;
	}

	public final void setSourceInfo(ColorData value)
	{
		sourceInfo = value;
	}

	public final ScanHeader getDctMethod()
	{
		return dctMethod;
	}

	public final void setDctMethod(ScanHeader value)
	{
		dctMethod = value;
	}

	public final ExtensionParams getMarkerWriter()
	{
		return markerWriter;
	}

	public final void setMarkerWriter(ExtensionParams value)
	{
		markerWriter = value;
	}

	public final int getTileWidth()
	{
		return tileWidth;
	}

	public final void setTileWidth(int value)
	{
		tileWidth = value;
	}

	public final int getTileHeight()
	{
		return tileHeight;
	}

	public final void setTileHeight(int value)
	{
		tileHeight = value;
	}

	public final int[][] getQuantTables()
	{
		return quantTables;
	}

	/**
	 * Keeps the caller's array itself, so later edits to it show through here.
	 */
	public final void setQuantTables(int[][] value)
	{
		quantTables = value;
	}

	public final ByteKeyedMap<Integer, QuantizationTable> getSamplingTables()
	{
		return samplingTables;
	}

	public final void setSamplingTables(ByteKeyedMap<Integer, QuantizationTable> value)
	{
		samplingTables = value;
	}

	public final com.aspose.omr.jpeg7.ComponentState getWorkBuffer()
	{
		return workBuffer;
	}

	/**
	 * Copies value's contents into the existing buffer instead of replacing the reference; a null
	 * value throws.
	 */
	public final void setWorkBuffer(com.aspose.omr.jpeg7.ComponentState value)
	{
		value.copyTo(workBuffer);
	}

	public final BitReader getConverter()
	{
		return converter;
	}

	/**
	 * Unlike the work buffer, the reader is swapped by reference.
	 */
	public final void setConverter(BitReader value)
	{
		converter = value;
	}

	public final int getStripCount()
	{
		return stripCount;
	}

	public final void setStripCount(int value)
	{
		stripCount = value;
	}

	public final int getRowCount()
	{
		return rowCount;
	}

	public final void setRowCount(int value)
	{
		rowCount = value;
	}

	/**
	 * The number of MCUs in a row of the current scan.
	 */
	public final int getMcuCount()
	{
		return mcuCount;
	}

	public final void setMcuCount(int value)
	{
		mcuCount = value;
	}

	public final void setHierarchical(boolean value)
	{
		hierarchical = value;
	}
}
