/*
 * Reads TIFF directories from the very start of the buffer, in the caller's byte order, with no
 * prefix skipped. As the first registered step, it is tried before any header layout.
 */
package com.aspose.omr.decoding;

import com.aspose.omr.System.ArrayBase;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.jpeg8.TiffHelper;
import com.aspose.omr.readers.BigEndianReader;
import com.aspose.omr.readers.LittleEndianReader;
import com.aspose.omr.tiff6.TiffDataType;

class RawDecoder implements DecoderStep
{
	@Override
	public final boolean decode(byte[] data, boolean isBigEndian, ObjectList<TiffDataType>[] objectLists)
	{
		try
		{
			objectLists[0].addRange(ArrayBase.asList(isBigEndian ? TiffHelper.readIfds(new BigEndianReader(data), 0L) : TiffHelper.readIfds(new LittleEndianReader(data), 0L)));
		}
		catch (RuntimeException e)
		{
			// A runtime exception while reading is reported as failure.
			return false;
		}
		return true;
	}
}
