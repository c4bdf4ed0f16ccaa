/*
 * One attempt at reading TIFF directories out of a byte buffer in a given byte order. It reports
 * success as a boolean and appends what it read to the list held at index 0 of a one-element
 * array.
 */
package com.aspose.omr.decoding;

import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.tiff6.TiffDataType;

interface DecoderStep
{
	boolean decode(byte[] data, boolean isBigEndian, ObjectList<TiffDataType>[] objectLists);
}
