package com.aspose.omr.bitstream;

/**
 * Table of bits for binary compression methods.
 */
public class CodeTable
{
	/**
	 * Code entries, three values each (bit length, extra bits, offset).
	 */
	private static final int[] TABLE = new int[] { 7, 3, 0, 6, 3, 0, 3, 3, 0, 1, 1, 0, 3, 2, 0, 6, 2, 0, 7, 2, 0 };

	/**
	 * Bit length of the code.
	 */
	private int bitLength;

	/**
	 * Extra bits.
	 */
	private int extraBits;

	/**
	 * Offset.
	 */
	private int offset;

	/**
	 * Creates a short code.
	 * 
	 * @return Short code.
	 */
	public static CodeTable createShort()
	{
		// BitWriter writes extraBits as the code value, so this is the 3-bit pattern 001.
		final CodeTable codeTable = new CodeTable();
		codeTable.setBitLength(3);
		codeTable.setExtraBits(1);
		codeTable.setOffset(0);
		return codeTable;
	}

	/**
	 * Creates a long code.
	 * 
	 * @return Long code.
	 */
	public static CodeTable createLong()
	{
		// The 4-bit pattern 0001.
		final CodeTable codeTable = new CodeTable();
		codeTable.setBitLength(4);
		codeTable.setExtraBits(1);
		codeTable.setOffset(0);
		return codeTable;
	}

	/**
	 * Bit length of the code.
	 * 
	 * @return Current bit length.
	 */
	public final int getBitLength()
	{
		return this.bitLength;
	}

	/**
	 * Bit length of the code.
	 * 
	 * @param value
	 *            The value of the bit length.
	 */
	public final void setBitLength(int value)
	{
		this.bitLength = value;
	}

	/**
	 * Extra bits.
	 * 
	 * @return Extra value.
	 */
	public final int getExtraBits()
	{
		return this.extraBits;
	}

	/**
	 * Extra bits.
	 * 
	 * @param value
	 *            The extra value.
	 */
	public final void setExtraBits(int value)
	{
		this.extraBits = value;
	}

	/**
	 * Offset.
	 * 
	 * @return The offset value.
	 */
	public final int getOffset()
	{
		return this.offset;
	}

	/**
	 * Offset.
	 * 
	 * @param value
	 *            The offset value.
	 */
	public final void setOffset(int value)
	{
		this.offset = value;
	}

	/**
	 * Returns bit values for the argument.
	 * 
	 * @param code
	 *            Bit code value.
	 * @return Current bit values.
	 */
	public static CodeTable lookup(int code)
	{
		// Valid codes run from -3 to 3: lookup(-3) reads (7, 3, 0) and lookup(0) reads (1, 1, 0).
		// Other codes go past the table and throw.
		return CodeTable.fromTable(CodeTable.TABLE, code + 3);
	}

	/**
	 * Creates a bit code from table.
	 * 
	 * @param table
	 *            Table of codes.
	 * @param code
	 *            Bit code value.
	 * @return Bit value.
	 */
	public static CodeTable fromTable(int[] table, int code)
	{

		int codeTableIndex = code;
		// The code counts entries, so entry 2 starts at table[6].
		codeTableIndex *= 3;

		final CodeTable codeTable = new CodeTable();
		codeTable.setBitLength(table[codeTableIndex]);
		codeTable.setExtraBits(table[codeTableIndex + 1]);
		codeTable.setOffset(table[codeTableIndex + 2]);

		return codeTable;
	}
}
