/*
 * Tries each registered decoding step in a fixed order until one reports success, then returns the
 * directories it collected as an array. It returns null when every step fails. All steps share one
 * list, passed in a one-element array so a step may swap it. The static list is filled once when
 * the class loads, so the order of the adds sets which header layout is tried first.
 */
package com.aspose.omr.decoding;

import com.aspose.omr.System.IDisposable;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.tiff6.TiffDataType;

import java.util.Iterator;

public class ImageDecoder
{
	private static ObjectList<DecoderStep> decoders = new ObjectList<>();

	static
	{
		// The raw read with no prefix goes first, and the plain 12-byte header check goes last.
		decoders.add(new RawDecoder());
		decoders.add(new TextHeader12Decoder());
		decoders.add(new TextHeader8Decoder());
		decoders.add(new SignatureHeader8Decoder());
		decoders.add(new TextHeader12EqualsDecoder());
		decoders.add(new SignatureHeader6Decoder());
		decoders.add(new PlainHeader12Decoder());
	}

	public static TiffDataType[] decode(byte[] data, boolean isBigEndian)
	{
		ObjectList<TiffDataType> dataList = new ObjectList<>();
		Iterator<DecoderStep> iterator = decoders.iterator();
		try
		{
			Object decodedResult;
			do
			{
				if (iterator.hasNext())
				{
					DecoderStep step = iterator.next();
					ObjectList<TiffDataType>[] listHolder = new ObjectList[] { dataList };
					boolean decoded = step.decode(data, isBigEndian, listHolder);
					// Read the holder back, since the step may have replaced the list rather than
					// added to it.
					dataList = listHolder[0];
					decodedResult = decoded;
				}
				else
				{
					return null;
				}
			} while (!((boolean)decodedResult));
			return dataList.toArray(new TiffDataType[0]);
		}
		finally
		{
			// Runs on both the success return and the null return, and releases the iterator only
			// when it is disposable.
			if (TypeUtil.isInstanceOf(iterator, IDisposable.class))
			{
				((IDisposable)iterator).dispose();
			}
		}
	}
}
