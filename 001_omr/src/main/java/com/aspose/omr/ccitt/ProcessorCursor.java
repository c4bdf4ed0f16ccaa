/*
 * Adapts Cursor to FrameProcessor: each call goes once, with its arguments unchanged, to the
 * processor given at construction. No state is kept here, so call order is set by the writer.
 */
package com.aspose.omr.ccitt;

import com.aspose.omr.filter3.Cursor;
import com.aspose.omr.palette.FrameProcessor;

/**
 * Passes a bit or code writer's output to a frame processor: the bytes, the end of a row (reset)
 * and the end of a strip after the given rows (seek).
 */
class ProcessorCursor implements Cursor
{
	private final FrameProcessor processor;

	ProcessorCursor(FrameProcessor processor)
	{
		this.processor = processor;
	}

	@Override
	public void write(byte[] data, int count)
	{
		processor.processRow(data, count);
	}

	@Override
	public void reset()
	{
		processor.reset();
	}

	@Override
	public void seek(int position)
	{
		processor.advance(position);
	}
}
