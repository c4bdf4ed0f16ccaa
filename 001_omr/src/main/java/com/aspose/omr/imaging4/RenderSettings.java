/*
 * Mutable holder of the parameters a render uses: pixel format, colour table, depth, processing
 * mode, block options, stride and offset. Only the pixel format is guarded, and setting it to null
 * throws. It starts out null until set. RawDataRenderer reads its bits per pixel and treats offset
 * as the byte distance between rows.
 */
package com.aspose.omr.imaging4;

import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.filter3.BlockTransform;
import com.aspose.omr.filter3.ByteProcessor;
import com.aspose.omr.filter3.ColorTable;

public class RenderSettings
{
	private ColorTable source;
	private int depth;
	private ByteProcessor mode;
	private BlockTransform options;
	private int stride;
	private int offset;

	private PixelFormat pixelFormat;

	/**
	 * Null until setPixelFormat is called, and readers such as RawDataRenderer dereference it
	 * directly.
	 */
	public final PixelFormat getPixelFormat()
	{
		return pixelFormat;
	}

	public final void setPixelFormat(PixelFormat value)
	{
		if (value == null)
		{
			throw new ArgumentNullException("value");
		}

		pixelFormat = value;
	}


	public final ColorTable getSource()
	{
		return this.source;
	}

	public final void setSource(ColorTable value)
	{
		this.source = value;
	}

	public final int getDepth()
	{
		return this.depth;
	}

	public final void setDepth(int value)
	{
		this.depth = value;
	}

	public final ByteProcessor getMode()
	{
		return this.mode;
	}

	public final void setMode(ByteProcessor value)
	{
		this.mode = value;
	}

	public final BlockTransform getOptions()
	{
		return this.options;
	}

	public final void setOptions(BlockTransform value)
	{
		this.options = value;
	}

	public final int getStride()
	{
		return this.stride;
	}

	public final void setStride(int value)
	{
		this.stride = value;
	}

	public final int getOffset()
	{
		return this.offset;
	}

	public final void setOffset(int value)
	{
		this.offset = value;
	}
}
