/*
 * Shape2 record holding four byte arrays, header, body, footer and trailer. Each array is stored
 * and returned by reference, without copying or length checks. All four start null.
 */
package com.aspose.omr.records3;

public class ByteBlocks extends Shape2
{
	public final byte[] getHeader()
	{
		return header;
	}
	public final void setHeader( byte[] value )
	{
		header = value;
	}
	private byte[] header;

	public final byte[] getBody()
	{
		return body;
	}
	public final void setBody( byte[] value )
	{
		body = value;
	}
	private byte[] body;

	public final byte[] getFooter()
	{
		return footer;
	}
	public final void setFooter( byte[] value )
	{
		footer = value;
	}
	private byte[] footer;

	public final byte[] getTrailer()
	{
		return trailer;
	}
	public final void setTrailer( byte[] value )
	{
		trailer = value;
	}
	private byte[] trailer;
}
