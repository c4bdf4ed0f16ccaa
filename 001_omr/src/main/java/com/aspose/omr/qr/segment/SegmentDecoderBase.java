/*
 * Gives segment decoders one entry point that turns any runtime failure into a null result, plus a
 * table mapping mode numbers to parsers.
 */
package com.aspose.omr.qr.segment;

import com.aspose.omr.System.Text.msStringBuilder;
import com.aspose.omr.collections5.ByteKeyedMap;
import com.aspose.omr.decoding3.BitStream;

abstract class SegmentDecoderBase
{
	protected ModeTable modeTable;

	protected abstract msStringBuilder decodeSegments(BitStream iis);

	public msStringBuilder decode(BitStream iis)
	{
		try
		{
			return decodeSegments(iis);
		}
		catch (RuntimeException e)
		{
			// a failure while decoding yields no result
			return null;
		}
	}

	protected static class ModeTable
	{
		private final ByteKeyedMap<Integer, SegmentParser> entries = new ByteKeyedMap<Integer, SegmentParser>();

		public ModeTable()
		{
		}

		/**
		 * The first value stored for a key wins; later adds for that key are ignored.
		 */
		public void addIfAbsent(int key, SegmentParser value)
		{
			if (!entries.containsKey(key))
			{
				entries.put(key, value);
			}
		}

		/**
		 * Null both for an unknown key and for a key stored with a null parser.
		 */
		public SegmentParser find(int key)
		{
			return entries.containsKey(key) ? entries.get(key) : null;
		}
	}
}
