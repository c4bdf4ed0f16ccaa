/*
 * Wraps a WmfHeader and hands it back unchanged; it holds no other state.
 */
package com.aspose.omr.metafile;

import com.aspose.omr.wmf.WmfHeader;

/**
 * The record header of an EMF+ metafile, as read from its records.
 */
public final class ImageHeader
{
	private final WmfHeader header;

	public ImageHeader(WmfHeader header)
	{
		this.header = header;
	}

	public WmfHeader getHeader()
	{
		return header;
	}
}
