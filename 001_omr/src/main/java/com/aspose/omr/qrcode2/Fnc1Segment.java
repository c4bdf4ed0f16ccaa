/*
 * Pairs a text piece with a flag marking it as an FNC1 segment.
 */
package com.aspose.omr.qrcode2;

public class Fnc1Segment
{
	public Fnc1Segment()
	{}

	public Fnc1Segment(boolean fnc1, String value)
	{
		this.fnc1 = fnc1;
		this.value = value;
	}

	public boolean fnc1 = false;
	public String value = "";
}
