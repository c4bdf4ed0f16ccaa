package com.aspose.omr.gif;

import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.ObjectHelper;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.file.ByteStream;
import com.aspose.omr.gif2.GifApplicationParser;
import com.aspose.omr.gif2.GifCommentParser;
import com.aspose.omr.gif2.GifGraphicControlParser;
import com.aspose.omr.gif2.GifImageDescriptorParser;
import com.aspose.omr.gif2.GifPlainTextParser;
import com.aspose.omr.imaging.OffsetStream;
import com.aspose.omr.palette.ColorTable;

import java.io.IOException;

/**
 * Contains all the gif block openers.
*/
public class GifOpenerRegistry
{
	/**
	 * Shared by all callers. The static block fills it with the built-in openers in a fixed order.
	 */
	private static final ObjectList<GifFormatOpener> openers = new ObjectList<GifFormatOpener>();
	
	static
	{
		openers.addItem(new GifImageDescriptorParser());
		openers.addItem(new GifApplicationParser());
		openers.addItem(new GifCommentParser());
		openers.addItem(new GifGraphicControlParser());
		openers.addItem(new GifPlainTextParser());
	}
	
	/**
	 * Gets GIF descriptors.
	*/
	public static GifFormatOpener[] getOpeners()
	{
		return openers.toArray(new GifFormatOpener[0]);
	}
	
	/**
	 * Finds the opener block descriptor by the type name.
	 * 
	 * @param typeName  Name of the opener type.
	*/
	public static GifFormatOpener findByName(String typeName)
	{
		GifFormatOpener fount = null;
		// Scans every entry without stopping, so when several openers share a type name the
		// earliest registered one is returned. Returns null if none match.
		for (int i = openers.size() - 1; i >= 0; i--) 
		{
			GifFormatOpener opener = openers.getItem(i);
			if (StringHelper.equals(ObjectHelper.getType(opener).getName(), typeName))
			{
				fount = opener;
			}
		}
        
		return fount;
	}
	
	/**
	 * Tries to match the correct gif format block opener to the GIF data stream.
	 * 
	 * @param dataStream  Stream with gif data.
	*/
	public static GifFormatOpener detect(ByteStream dataStream)
	{
		GifFormatOpener opener = null;
		OffsetStream blockStream = new OffsetStream(dataStream);
        
		// Openers are tried from last registered to first, so one added through register is
		// checked before the built-in ones. The first that accepts the data wins.
		try {
			// Read the block data from the stream to check it with the gif opener.
			for (int i = openers.size() - 1; i >= 0; i--) 
			{
				GifFormatOpener gifOpener = openers.getItem(i);
				// Each opener sees the data from the start of the block, whatever an earlier
				// isFormat call read.
				blockStream.rewind();
				if (gifOpener.isFormat(blockStream)) 
				{
					opener = gifOpener;
					break;
				}
			}
			blockStream.rewind();
		} finally {  
			if (blockStream != null)
			{
				blockStream.dispose();
			}
		}
		return opener;
	}
	
	/**
	 * Reads the GIF data from stream, creates a {@link GifBlock} instance.
	 * 
	 * @param dataStream  Stream containing gif data.
	 * @param palette     Palette which should be set for current block.
	*/
	public static GifBlock open(ByteStream dataStream, ColorTable palette) throws IOException 
	{
		// Stays null when no opener recognises the data.
		GifBlock block = null;
		GifFormatOpener opener = detect(dataStream);
		if (opener != null) 
		{
			// A fresh wrapper is made for open, because the one used during detection has already
			// been disposed.
			OffsetStream blockStream = new OffsetStream(dataStream);
			try {
				block = opener.open(blockStream, palette);
			} finally { 
				if (blockStream != null)
				{
					blockStream.dispose();
				}
			}
		}
		
		return block;
	}
	
	/**
	 * Registers a new GIF opener.
	 * 
	 * @param gifOpener  Opener descriptor.
	*/
	public static void register(GifFormatOpener gifOpener)
	{
		if (gifOpener == null)
		{
			throw new ArgumentNullException("openerDescriptor");
		} 
		openers.addItem(gifOpener);
	}
	
	/**
	 * Unregisters the current gif opener.
	 * 
	 * @param gifOpener  Opener descriptor.
	*/
	public static void unregister(GifFormatOpener gifOpener)
	{
		if (gifOpener == null)
		{
			throw new ArgumentNullException("openerDescriptor");
		}
        
		openers.removeItem(gifOpener);
	}
}
