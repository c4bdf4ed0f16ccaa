/*
 * Static helpers that compress and decompress whole byte arrays with java.util.zip. deflate drains
 * a Deflater directly and deflateChunked feeds a DeflaterOutputStream 1024 bytes at a time; both
 * return zlib-wrapped data. deflateRaw returns that stream with its 2-byte header and 4-byte
 * trailer cut off, and inflate decodes zlib-wrapped input.
 */
package com.aspose.omr.compression2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.Inflater;

class DeflateUtil
{
	public static byte[] deflate(byte[] input, int level)
		throws IOException
	{
		Deflater deflater = new Deflater(level);
		deflater.setInput(input);
		// input.length is only an initial capacity; the stream grows if the output is larger.
		ByteArrayOutputStream bos = new ByteArrayOutputStream(input.length);
		deflater.finish();
		byte[] buffer = new byte[1024];
		while (!deflater.finished())
		{
			int count = deflater.deflate(buffer);
			bos.write(buffer, 0, count);
		}
		bos.close();
		return bos.toByteArray();
	}
	
	public static byte[] deflateChunked(byte[] input, int level)
		throws IOException
	{
		Deflater deflater = new Deflater(level);
		ByteArrayOutputStream bos = new ByteArrayOutputStream(input.length);
		DeflaterOutputStream dos = new DeflaterOutputStream(bos, deflater);
		int count = 1024;
		for (int i = 0; i < input.length; i += count)
		{
			int y = 1024;
			// The final slice is shortened to what remains, so 2500 bytes are written as 1024,
			// 1024 and 452.
			if (i + y > input.length)
			{
				y = input.length - i;
			}
			dos.write(input, i, y);
		}
		dos.finish();
		dos.close();
		return bos.toByteArray();
	}
	
	public static byte[] deflateRaw(byte[] input, int level)
		throws IOException
	{
		Deflater deflater = new Deflater(level);
		deflater.setInput(input, 0, input.length);
		deflater.finish();
		// The output is drained through this buffer until the deflater reports finished.
		byte[] buffer = new byte[input.length + 50];
		ByteArrayOutputStream bos = new ByteArrayOutputStream(buffer.length);
		while (!deflater.finished())
		{
			int n = deflater.deflate(buffer);
			bos.write(buffer, 0, n);
		}
		byte[] all = bos.toByteArray();
		
		// Drop the 2-byte zlib header and the 4-byte trailer.
		int totalOut = deflater.getTotalOut();
		// Keeps bytes 2 through totalOut-5. With a totalOut of 20 the result is the 14 bytes
		// starting at index 2.
		byte[] output = new byte[totalOut - 6];
		System.arraycopy(all, 2, output, 0, totalOut - 6);
		
		return output;
	}
	
	public static byte[] inflate(byte[] input)
		throws IOException, DataFormatException
	{
		Inflater decompresser = new Inflater();
		decompresser.setInput(input);
		ByteArrayOutputStream bos = new ByteArrayOutputStream(input.length);
		byte[] buffer = new byte[1024];
		while (!decompresser.finished())
		{
			int count = decompresser.inflate(buffer);
			// A zero-byte result while the inflater still wants input or a preset dictionary means
			// the data ended early. Throwing here stops the loop from spinning forever on
			// truncated input.
			if (count == 0 && (decompresser.needsInput() || decompresser.needsDictionary()))
			{
				throw new DataFormatException("Unexpected end of compressed data");
			}
			bos.write(buffer, 0, count);
		}
		bos.close();
		return bos.toByteArray();
	}
}
