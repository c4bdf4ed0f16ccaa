/*
 * Parses a JFIF application segment from a BitReader into a JfifInfo: after the length and a
 * five-byte identifier, a "JFIF" tag yields version, density units, both densities and an optional
 * RGB thumbnail. A "JFXX" tag skips the rest of the segment (length minus the seven bytes already
 * read), and it and any other tag return null.
 */
package com.aspose.omr.imaging5;

import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.Text.Encoding;
import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.jpeg6.BitReader;
import com.aspose.omr.jpeg6.JfifInfo;
import com.aspose.omr.jpeg6.JpegImage;

/**
 * JPEG File Interchange Format reader
 */
public class JfifReader
{
	public static JfifInfo readJfif(BitReader reader)
	{
		JfifInfo header = null;
		
		// read chunk size
		int chunkSize;
		{
			int[] n = new int[] { 0 };
			// The one-element array serves as an out parameter for the reader.
			reader.readUnsignedShort(n);
			chunkSize = n[0];
		}
		
		// read identifier
		byte[] buffer = new byte[5];
		reader.readBytes(buffer, 0, 5);
		// Only the first four bytes form the tag; the fifth byte is dropped from the comparison.
		String tag = Encoding.getAscii().getString(buffer, 0, buffer.length - 1);
		
		if (StringHelper.equals(tag, "JFIF"))
		{
			// JFIF identifier
			header = new JfifInfo();
			int x, imWidth, imHeight;
			{
				int[] n = new int[] { 0 };
				reader.readUnsignedShort(n);
				x = n[0];
			}
			int version = x;
			{
				int[] n = new int[] { 0 };
				reader.readUnsignedByte(n);
				x = n[0];
			}
			byte units = (byte)x;
			
			{
				int[] n = new int[] { 0 };
				reader.readUnsignedShort(n);
				x = n[0];
			}
			int hDens = x;
			
			{
				int[] n = new int[] { 0 };
				reader.readUnsignedShort(n);
				x = n[0];
			}
			int vDens = x;
			
			header.setUnits(units);
			// Densities above 32767 become negative when cast to short.
			header.setXDensity((short)hDens);
			header.setYDensity((short)vDens);
			{
				int[] n = new int[] { 0 };
				reader.readUnsignedByte(n);
				x = n[0];
			}
			imWidth = x;
			{
				int[] n = new int[] { 0 };
				reader.readUnsignedByte(n);
				x = n[0];
			}
			imHeight = x;
			if (imHeight != 0 && imWidth != 0)
			{
				// Each pixel takes three bytes, so a 16x8 thumbnail reads 128 pixels, or 384
				// bytes.
				int size = imHeight * imWidth;
				int[] data = new int[size];
				
				for (int i = 0; i < data.length; ++i)
				{
					int r, g, b, argb;
					{
						int[] n = new int[] { 0 };
						reader.readUnsignedByte(n);
						r = n[0];
					}
					{
						int[] n = new int[] { 0 };
						reader.readUnsignedByte(n);
						g = n[0];
					}
					{
						int[] n = new int[] { 0 };
						reader.readUnsignedByte(n);
						b = n[0];
					}
					// No alpha bits are set: r=255, g=0, b=0 gives 0x00FF0000.
					argb = (r << 16) + (g << 8) + b;
					data[i] = argb;
				}
				
				{
					JpegImage thumbnail = new JpegImage(imWidth, imHeight);
					header.setThumbnail(thumbnail);
					IntRectangle imageBounds = new IntRectangle(0, 0, imWidth, imHeight);
					thumbnail.fill(imageBounds, data);
				}
			}
			header.setVersion((short)version);
			
		}
		else if (StringHelper.equals(tag, "JFXX"))
		{
			// JFIF Extension identifier - skip the rest of the chunk
			reader.skipBytes(chunkSize - 7);
		}
		return header;
	}
}
