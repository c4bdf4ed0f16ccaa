/*
 * Decodes a GIF-structured stream into a GifImage. It reads the header and, when flagged, the
 * global palette, then walks blocks to the end of the stream. Registered openers parse the blocks
 * they recognize, using the global palette; other blocks that pass the introducer check are
 * wrapped as generic extensions. It also records the first frame and whether the final byte is the
 * trailer.
 */
package com.aspose.omr.imageio;

import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.extensions.GenericExtension;
import com.aspose.omr.extensions.GifFrame;
import com.aspose.omr.gif.GifBlock;
import com.aspose.omr.gif.GifFormatOpener;
import com.aspose.omr.gif.GifHeader;
import com.aspose.omr.gif.GifImage;
import com.aspose.omr.gif.GifOpenerRegistry;
import com.aspose.omr.gif.PaletteIo;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.imaging.ColorSettings;
import com.aspose.omr.imaging.OffsetStream;
import com.aspose.omr.imaging.RasterImage;
import com.aspose.omr.palette.ColorTable;
import com.aspose.omr.palette.DecoderFactory;

public class ElementParser implements DecoderFactory {

	@Override
	public RasterImage createDecoder(OffsetStream stream, ColorSettings colorSettings) {

		GifHeader header = GifHeader.read(stream, false);
		ColorTable globalPalette = null;
		if (header.hasGlobalColorTable()) {
			globalPalette = PaletteIo.readPalette(stream, header.getGlobalColorTableSize());
		}

		ObjectList<GifBlock> blocks = new ObjectList<GifBlock>();
		boolean signatureVerified = false;
		GifFrame firstFrame = null;

		// A block that neither an opener nor the introducer check accepts stops parsing early,
		// which leaves signatureVerified false.
		while (stream.getPosition() < stream.getLength()) {
			if (stream.getPosition() == stream.getLength() - 1) {
				// The last byte is expected to be the GIF trailer (';')
				int signatureByte = stream.readByte();
				signatureVerified = (59 == signatureByte);
				// After reading the last byte the position equals the length, so the loop ends
				// here.
				continue;
			}

			GifFormatOpener opener = GifOpenerRegistry.detect(stream.getBaseStream());
			if (opener != null) {
				GifBlock nextBlock = opener.open(stream, globalPalette);
				// Only the earliest frame is kept here, but later frames are still added to
				// blocks.
				if (TypeUtil.isInstance(nextBlock, GifFrame.class) && (firstFrame == null)) {
					firstFrame = TypeUtil.cast(nextBlock, GifFrame.class);
				}

				blocks.add(nextBlock);
			} else {
				// Unknown block: accept it only if it starts with the extension introducer ('!')
				byte[] sig = new byte[2];
				if (stream.read(sig) == 2
						&& TypeUtil.extractBits(sig[0], 6) == TypeUtil.extractBits((byte) 33, 6)) {
					byte[] data = PaletteIo.readSubBlocks(stream);
					blocks.add(new GenericExtension(sig[1], data));
				} else {
					break;
				}
			}
		}

		// firstFrame stays null when no opened block is a GifFrame.
		return new GifImage(header, blocks.toArray(new GifBlock[0]), globalPalette, signatureVerified, firstFrame);
	}
}
