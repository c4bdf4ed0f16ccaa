/*
 * Holds the header values of an EMF+ metafile in plain public fields, with no accessors and no
 * checks.
 */
package com.aspose.omr.metafile;

/**
 * Header data of an EMF+ metafile.
 */
class PlusInfo
{
	/**
	 * The fields are filled directly by MetafileDescriptor; no value is checked here.
	 */
	public int type;
	public int dataSize;
	public int format;
	public float dpiX;
	public float dpiY;
	public int x;
	public int y;
	public int width;
	public int height;
	public int headerSize;
	public int padding;
	public int offset;
	/**
	 * Stays null until a caller assigns it; the default constructor sets nothing.
	 */
	public ImageHeader imageHeader;

	public PlusInfo()
	{
	}
}
