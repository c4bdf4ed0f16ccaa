package com.aspose.omr.metafile;

/**
 * Header data of a metafile that is not an EMF+ metafile
 */
class MetafileHeaderData
{
	/**
	 * The fields are public and filled directly by MetafileDescriptor; no value is checked here.
	 */
	public int type;
	public int dataSize;
	public int format;
	public int version;
	public float dpiX;
	public float dpiY;
	public int x;
	public int y;
	public int width;
	public int height;
	public int headerSize;
	public int padding;
	public int reserved;

	public MetafileHeaderData()
	{
	}
}
