/*
 * Serves expanded DataBar tables through one shared instance whose data is all static. generator
 * turns a character count into a finder sequence, and element turns a finder value into its five
 * widths. checksumWeight uses the sequence to find which finder a data character sits beside and
 * on which side. It then sums the character's widths against the weight row for that place.
 */
package com.aspose.omr.encoding2;

import com.aspose.omr.buffers.BufferList;
import com.aspose.omr.codewords.CodewordBuffer;

/**
 * Finder patterns, finder sequences and checksum weights of expanded DataBar. Finder values 1 to
 * 12 stand for A1, A2, B1, B2 and so on up to F2.
 */
public class GaloisField
{
	private static final GaloisField instance = new GaloisField();

	private static final int[][] FINDERS = {
		{ 1, 8, 4, 1, 1 }, { 1, 1, 4, 8, 1 }, { 3, 6, 4, 1, 1 }, { 1, 1, 4, 6, 3 },
		{ 3, 4, 6, 1, 1 }, { 1, 1, 6, 4, 3 }, { 3, 2, 8, 1, 1 }, { 1, 1, 8, 2, 3 },
		{ 2, 6, 5, 1, 1 }, { 1, 1, 5, 6, 2 }, { 2, 2, 9, 1, 1 }, { 1, 1, 9, 2, 2 }
	};

	/**
	 * Finder sequences by the number of finders, 2 to 11.
	 */
	private static final int[][] SEQUENCES = {
		{ 1, 2 },
		{ 1, 4, 3 },
		{ 1, 6, 3, 8 },
		{ 1, 10, 3, 8, 5 },
		{ 1, 10, 3, 8, 7, 12 },
		{ 1, 10, 3, 8, 9, 12, 11 },
		{ 1, 2, 3, 4, 5, 6, 7, 8 },
		{ 1, 2, 3, 4, 5, 6, 7, 10, 9 },
		{ 1, 2, 3, 4, 5, 6, 7, 10, 11, 12 },
		{ 1, 2, 3, 4, 5, 8, 7, 10, 9, 12, 11 }
	};

	/**
	 * Row 2v - 2 weighs the character left of finder v, row 2v - 1 the one right of it. Row 0 is
	 * the check character's place left of A1.
	 */
	private static final int[][] WEIGHTS = {
		{ 0, 0, 0, 0, 0, 0, 0, 0 },
		{ 1, 3, 9, 27, 81, 32, 96, 77 },
		{ 20, 60, 180, 118, 143, 7, 21, 63 },
		{ 189, 145, 13, 39, 117, 140, 209, 205 },
		{ 193, 157, 49, 147, 19, 57, 171, 91 },
		{ 62, 186, 136, 197, 169, 85, 44, 132 },
		{ 185, 133, 188, 142, 4, 12, 36, 108 },
		{ 113, 128, 173, 97, 80, 29, 87, 50 },
		{ 150, 28, 84, 41, 123, 158, 52, 156 },
		{ 46, 138, 203, 187, 139, 206, 196, 166 },
		{ 76, 17, 51, 153, 37, 111, 122, 155 },
		{ 43, 129, 176, 106, 107, 110, 119, 146 },
		{ 16, 48, 144, 10, 30, 90, 59, 177 },
		{ 109, 116, 137, 200, 178, 112, 125, 164 },
		{ 70, 210, 208, 202, 184, 130, 179, 115 },
		{ 134, 191, 151, 31, 93, 68, 204, 190 },
		{ 148, 22, 66, 198, 172, 94, 71, 2 },
		{ 6, 18, 54, 162, 64, 192, 154, 40 },
		{ 120, 149, 25, 75, 14, 42, 126, 167 },
		{ 79, 26, 78, 23, 69, 207, 199, 175 },
		{ 103, 98, 83, 38, 114, 131, 182, 124 },
		{ 161, 61, 183, 127, 170, 88, 53, 159 },
		{ 55, 165, 73, 8, 24, 72, 5, 15 },
		{ 45, 135, 194, 160, 58, 174, 100, 89 }
	};

	public static GaloisField getInstance()
	{
		return instance;
	}

	/**
	 * Returns the finder sequence of a symbol with the given number of characters (the check
	 * character included), 4 to 22; there is one finder per two characters.
	 */
	public EncodedBlock generator(int characterCount)
	{
		// Rows begin at two finders, so a count c selects row (c + 1) / 2 - 2: 4 characters give
		// row 0, { 1, 2 }, and 5 give row 1; counts outside 3 to 22 index past the table.
		int[] sequence = SEQUENCES[(characterCount + 1) / 2 - 2];
		return new EncodedBlock(characterCount, sequence.length, sequence);
	}

	/**
	 * Returns the widths of finder value 1 to 12.
	 */
	public IntSequence element(int finder)
	{
		// Finder values count from 1, so value 1 reads row 0 and value 12 reads row 11.
		return new IntSequence(FINDERS[finder - 1]);
	}

	/**
	 * Weighted width sum of one data character; its position in symbols sets the finder next to
	 * it and the side. Data character i stands at place i + 1, after the check character, next to
	 * finder place / 2: right of it at odd places, left of it at even places.
	 */
	public static int checksumWeight(CodewordBuffer symbol, BufferList symbols)
	{
		int index = 0;
		// The character is located by reference, so symbol must be the very object held in
		// symbols.
		while (symbols.get(index) != symbol)
			index++;
		int place = index + 1;
		int[] sequence = getInstance().generator(symbols.size() + 1).widths;
		int finder = sequence[place / 2];
		// Example with three data characters: generator(4) gives { 1, 2 }. The second character
		// has place 2, so the finder is sequence[1] = 2, and because the place is even the row is
		// 2 * 2 - 2 = 2, the weights left of A2.
		int row = 2 * finder - (place % 2 == 0 ? 2 : 1);
		int sum = 0;
		// Weights are taken by element index, at most eight per row, and the sum is returned
		// without any reduction.
		for (int j = 0; j < symbol.size(); j++)
			sum += symbol.get(j) * WEIGHTS[row][j];
		return sum;
	}
}
