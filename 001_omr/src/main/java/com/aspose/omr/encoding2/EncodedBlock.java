/*
 * Public holder for a value, a count and a widths array, stored as passed.
 */
package com.aspose.omr.encoding2;

public class EncodedBlock 
{
	public int value;
	public int count;
	public int[] widths;
	
	public EncodedBlock(int value, int count, int[] widths)
	{
		this.value = value;
		this.count = count;
		this.widths = widths;
	}
}
