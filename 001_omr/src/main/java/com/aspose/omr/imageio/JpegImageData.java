/*
 * Holds what parseJpeg learns from a JPEG's header segments, so that loadImage can build the
 * image: pixel size, a color-space code, the scan writer that wraps the decoder, ICC and sRGB
 * profile streams, the JFIF header, the Exif directory and the comment. It is a plain mutable
 * holder with no checks, and each field stays null or zero until its setter is called.
 */
package com.aspose.omr.imageio;

public class JpegImageData  {
	private int width;
	private int height;
	/**
	 * Holds a code from 0 to 5 as listed by detectColorSpace; parseJpeg turns 2 into 1 before
	 * storing it, so 2 does not arrive here from that path.
	 */
	private int colorSpace;
	private com.aspose.omr.jpeg.JpegWriter scan;
	/**
	 * Wraps the rewound ICC profile stream, and stays null when the profile stream held no bytes
	 * at the time the frame header was handled.
	 */
	private com.aspose.omr.streams.LocaleKey metadata;
	/**
	 * Receives the sRGB profile, which is set only together with metadata.
	 */
	private com.aspose.omr.streams.LocaleKey extraData;
	private com.aspose.omr.jpeg.JfifHeader jfifHeader;
	private com.aspose.omr.exif.TiffDirectory exif;
	private String comment;
	private com.aspose.omr.jpeg.FrameHeader frame;

	public int getWidth() {
		return this.width;
	}

	public void setWidth(int value) {
		this.width = value;
	}

	public int getHeight() {
		return this.height;
	}

	public void setHeight(int value) {
		this.height = value;
	}

	public int getColorSpace() {
		return this.colorSpace;
	}

	public void setColorSpace(int value) {
		this.colorSpace = value;
	}

	public com.aspose.omr.jpeg.JpegWriter getScan() {
		return this.scan;
	}

	public void setScan(com.aspose.omr.jpeg.JpegWriter value) {
		this.scan = value;
	}

	public com.aspose.omr.streams.LocaleKey getMetadata() {
		return this.metadata;
	}

	public void setMetadata(com.aspose.omr.streams.LocaleKey value) {
		this.metadata = value;
	}

	public com.aspose.omr.streams.LocaleKey getExtraData() {
		return extraData;
	}

	public void setExtraData(com.aspose.omr.streams.LocaleKey value) {
		extraData = value;
	}

	public com.aspose.omr.jpeg.JfifHeader getJfifHeader() {
		return jfifHeader;
	}

	public void setJfifHeader(com.aspose.omr.jpeg.JfifHeader value) {
		jfifHeader = value;
	}

	public com.aspose.omr.exif.TiffDirectory getExif() {
		return exif;
	}

	public void setExif(com.aspose.omr.exif.TiffDirectory value) {
		this.exif = value;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String value) {
		this.comment = value;
	}

	public com.aspose.omr.jpeg.FrameHeader getFrame() {
		return this.frame;
	}

	public void setFrame(com.aspose.omr.jpeg.FrameHeader value) {
		this.frame = value;
	}
}
