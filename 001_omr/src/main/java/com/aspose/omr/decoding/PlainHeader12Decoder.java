/*
 * Reads TIFF directories in the byte order the caller chose. The read skips a 12-byte prefix when
 * the whole buffer, decoded with the header encoding, equals a fixed string, and starts at byte 0
 * otherwise.
 */
package com.aspose.omr.decoding;

import com.aspose.omr.System.ArrayBase;
import com.aspose.omr.System.Text.Encoding;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.jpeg8.TiffHelper;
import com.aspose.omr.readers.BigEndianReader;
import com.aspose.omr.readers.LittleEndianReader;
import com.aspose.omr.tiff6.TiffDataType;

class PlainHeader12Decoder implements DecoderStep
{
	@Override
	public final boolean decode(byte[] data, boolean isBigEndian, ObjectList<TiffDataType>[] objectLists)
	{
		try
		{
			String fileHeader = Encoding.getHeaderEncoding().getString(data, 0, data.length);
			int offset = 0;
			if ("".equals(fileHeader))
			{
				offset = 12;
			}
			// The reader covers the bytes from the offset to the end, so directory offset 0 is
			// relative to the skipped prefix.
			objectLists[0].addRange(ArrayBase.asList(isBigEndian ? TiffHelper.readIfds(new BigEndianReader(data, offset, data.length - offset), 0L) : TiffHelper.readIfds(new LittleEndianReader(data, offset, data.length - offset), 0L)));
		}
		catch (RuntimeException e)
		{
			// Any runtime failure while decoding or reading counts as no match, so ImageDecoder
			// moves on to the next step.
			return false;
		}
		return true;
	}
}
