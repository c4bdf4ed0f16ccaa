package com.aspose.omr.indexed;

import javax.imageio.metadata.IIOInvalidTreeException;
import javax.imageio.metadata.IIOMetadata;

import org.w3c.dom.Node;

/**
 * Read-only image metadata for palette-based (indexed) GIF images, carrying
 * the parsed image, its header, a frame and related values.
 */
public class PaletteImageMetadata extends IIOMetadata {

	/** Fully parsed GIF image with all frames and metadata. */
	private final com.aspose.omr.gif.GifImage header;

	/** Raw parsed header descriptor from the GIF stream. */
	private final com.aspose.omr.gif.GifHeader descriptor;

	/** The decoded GIF frame that this metadata describes. */
	private final com.aspose.omr.extensions.GifFrame frame;

	/** Index of the transparent color in the palette, or -1 if no transparency. */
	private final int transparentIndex;

	/** Raw bytes for this frame. */
	private final byte[] rawBytes;

	/** Whether the frame uses transparency. */
	private final boolean transparent;

	/**
	 * Creates a new empty {@code PaletteImageMetadata} instance.
	 */
	public PaletteImageMetadata() {
		// The empty instance has a null image, descriptor and frame, and a transparency index of
		// -1. Its byte array is zero-length rather than null.
		this(null, null, null, null, new byte[0], false);
	}

	/**
	 * Creates a fully populated metadata instance.
	 *
	 * @param header           fully parsed GIF image
	 * @param descriptor       raw header descriptor
	 * @param frame            the GIF frame this metadata describes
	 * @param transparentIndex index of the transparent color, or {@code null}
	 * @param rawBytes         raw frame bytes
	 * @param transparent      whether the frame uses transparency
	 */
	public PaletteImageMetadata(com.aspose.omr.gif.GifImage header, com.aspose.omr.gif.GifHeader descriptor, com.aspose.omr.extensions.GifFrame frame,
			Integer transparentIndex, byte[] rawBytes, boolean transparent) {
		this.header = header;
		this.descriptor = descriptor;
		this.frame = frame;
		// A null index is mapped to -1 before unboxing, which would otherwise throw
		// NullPointerException. The transparent flag is stored separately and is not checked
		// against this index.
		this.transparentIndex = (transparentIndex != null) ? transparentIndex : -1;
		this.rawBytes = rawBytes;
		this.transparent = transparent;
	}

	/**
	 * Returns {@code true} as these are read-only metadata descriptors.
	 */
	@Override
	public boolean isReadOnly() {
		// Because the metadata is read-only, mergeTree and reset do nothing.
		return true;
	}

	/**
	 * Not supported – always returns {@code null}.
	 */
	@Override
	public Node getAsTree(String formatName) {
		// Returns null for every format name, including the native and standard ones, so callers
		// must not walk the result.
		return null;
	}

	/**
	 * Not supported – no-op.
	 */
	@Override
	public void mergeTree(String formatName, Node root) throws IIOInvalidTreeException {
	}

	/**
	 * Not supported – no-op.
	 */
	@Override
	public void reset() {
	}

	/**
	 * Returns the fully parsed GIF image.
	 *
	 * @return the GIF image
	 */
	public com.aspose.omr.gif.GifImage getHeader() {
		return this.header;
	}

	/**
	 * Returns the raw header descriptor from the GIF stream.
	 *
	 * @return the GIF header
	 */
	public com.aspose.omr.gif.GifHeader getDescriptor() {
		return this.descriptor;
	}

	/**
	 * Returns the GIF frame this metadata describes.
	 *
	 * @return the GIF frame
	 */
	public com.aspose.omr.extensions.GifFrame getFrame() {
		return this.frame;
	}

	/**
	 * Returns the index of the transparent color in the palette,
	 * or -1 if no transparency.
	 */
	public int getTransparentIndex() {
		return this.transparentIndex;
	}

	/**
	 * Returns the raw bytes for this frame.
	 */
	public byte[] getRawBytes() {
		// Returns the stored array itself, so changes made by one caller are visible to every
		// later caller.
		return this.rawBytes;
	}

	/**
	 * Returns whether the frame uses transparency.
	 */
	public boolean isTransparent() {
		return this.transparent;
	}
}
