/*
 * Holds one codeword group's constants and splits a codeword of that group into an odd value and
 * an even value by dividing its offset from start by evenCount.
 */
package com.aspose.omr.encoding2;

/**
 * One group of the expanded DataBar character set: the codeword range it holds, the modules and
 * widest element of its odd and even halves, and the number of even combinations.
 */
public class CodeTable
{
	public final int start;
	public final int end;
	public final int oddN;
	public final int evenN;
	public final int oddMin;
	public final int evenMin;
	public final int evenCount;

	public CodeTable(int start, int end, int oddN, int evenN, int oddMin, int evenMin, int evenCount)
	{
		this.start = start;
		this.end = end;
		this.oddN = oddN;
		this.evenN = evenN;
		this.oddMin = oddMin;
		this.evenMin = evenMin;
		this.evenCount = evenCount;
	}

	public int oddPart(int codeword)
	{
		// For start 348 and evenCount 20, codeword 400 has offset 52, so its odd part is 2 and its
		// even part is 12.
		return (codeword - this.start) / this.evenCount;
	}

	public int evenPart(int codeword)
	{
		return (codeword - this.start) % this.evenCount;
	}
}
