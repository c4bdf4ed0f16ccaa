/*
 * Packs a list of bytes into a list holding one bit per element, and unpacks it again. encode asks
 * buildTable for a list of blocks, and writes a four-bit header, each block and a four-bit end
 * code. buildTable cuts the data into groups with selectTable, prices blocks with tableCost and
 * merges neighbours while that saves bits. decode reads the same layout most significant bit first
 * and returns the bytes together with the position after the end code. All methods are static and
 * share no state; CodeTable carries each block between them.
 */
package com.aspose.omr.compression;

import com.aspose.omr.System.ArrayBase;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.isbn.Pair;
import com.aspose.omr.isbn.Triple;

/**
 * Packs byte data into a bit list (one bit per element) made of blocks. Each block stores,
 * per interleaved channel, a base value and a bit width, followed by the offsets of the data
 * from that base.
 */
public class HuffmanCodec
{
	/**
	 * Lowest capacity of decode's output buffer, so one decoded stream can hold up to this many
	 * bytes even when its input is shorter; END_CODE is also derived from it.
	 */
	private static final int MAX_SIZE = 1024000;

	/**
	 * Four-bit block code for a raw block: a four-bit count, then that many plain 8-bit bytes.
	 */
	private static final byte REPEAT_CODE = 14;

	/**
	 * Evaluates to 15: (1024000 >> 16) is 15, and 15 & 15 is 15. This keeps it apart from channel
	 * counts 1 to 4 and from REPEAT_CODE, so it can mark the end of the stream.
	 */
	private static final byte END_CODE = (byte) (MAX_SIZE >> 16 & 15);

	/**
	 * Sample length in bytes when selectTable tries up to four channels, and the cost in bits
	 * charged per channel for a four-bit width plus an eight-bit base.
	 */
	private static final byte MAX_BITS = 12;

	/**
	 * Sample length in bytes when selectTable tries up to three channels.
	 */
	private static final byte MID_BITS = 9;

	/**
	 * Sample length in bytes when selectTable tries up to two channels; inputs shorter than this
	 * fall back to a single channel.
	 */
	private static final byte MIN_BITS = 6;

	/**
	 * Encodes the data into a list of single bits, or returns null if it cannot be encoded.
	 */
	static ObjectList<Byte> encode(ObjectList<Byte> data)
	{
		int index;
		int bitWriteIndex;
		int easy_table;
		int i;
		int l;
		int j;
		int c;
		int a;

		int dataLen = data.size();

		ObjectList<CodeTable> table = new ObjectList<>();
		int numTables = 0;
		if ((data.size()) == 0)
		{
			return null;
		}
		// Only status 0 lets encoding go on; any other status makes encode return null.
		Triple<Integer, ObjectList<CodeTable>, Integer> huffmanTable = buildTable(data, dataLen, table, numTables);
		table = huffmanTable.second;
		numTables = huffmanTable.third;
		if (0 != (huffmanTable.first))
		{
			return null;
		}
		// The buffer gets twice the estimated cost from tableCost, and the result is cut to the
		// bits actually written at the end.
		int maxBitsNeeded = 2 * totalBits(table, numTables) ;

		ObjectList<Byte> bits = new ObjectList<>(ArrayBase.toList(ArrayBase.getUnderlyingValue(new byte[maxBitsNeeded])));
		bitWriteIndex = 0;
		// stream header
		bits.set(bitWriteIndex++, (byte) 1);
		bits.set(bitWriteIndex++, (byte) 0);
		bits.set(bitWriteIndex++, (byte) 0);
		bits.set(bitWriteIndex++, (byte) 1);
		index = 0;
		for(i=0;i<numTables;i++)
		{
			// A single channel with width 8 and at most 15 groups fits the raw block form. The
			// count must fit the four-bit field that follows REPEAT_CODE.
			if ((1 == table.get(i).symbolCount) && (table.get(i).bitLengths[0] >= 8) && (table.get(i).repeatCount <= 15))
			{
				// short block of raw bytes
				easy_table = REPEAT_CODE;
				// Every field is written from its lowest bit into the highest slot, so the stream
				// holds it most significant bit first, which is how decode rebuilds values with
				// shift and or.
				for (j = 4 - 1; j >= 0; j--)
				{
					bits.set(bitWriteIndex+ j, (byte) (easy_table& 1));
					easy_table >>= 1;
				}
				bitWriteIndex += 4;

				easy_table = table.get(i).repeatCount;
				for (j = 4 - 1; j >= 0; j--)
				{
					bits.set(bitWriteIndex + j, (byte) (easy_table& 1));
					easy_table >>= 1;
				}
				bitWriteIndex += 4;

				// Each raw byte takes eight bits and is masked with 255, so negative Java bytes
				// come out as 128 to 255.
				for (j = 0; j < table.get(i).repeatCount; j++)
				{
					if (index >= dataLen)
					{
						return null;
					}
					easy_table = (data.get(index++).byteValue() & 255);
					for (l = 8 - 1; l >= 0; l--)
					{
						bits.set(bitWriteIndex +  l, (byte) (easy_table& 1));
						easy_table >>= 1;
					}
					bitWriteIndex += 8;
				}
			}
			else
			{
				// A normal block starts with its channel count (1 to 4) as a four-bit code.
				easy_table = table.get(i).symbolCount;
				for (j = 4 - 1; j >= 0; j--)
				{
					bits.set(bitWriteIndex + j, (byte) (easy_table& 1));
					easy_table >>= 1;
				}
				bitWriteIndex += 4;

				// repeat count: unary-coded length prefix, then the value
				easy_table = table.get(i).repeatCount;
				// For example, a count of 100 falls in 64 to 511, so it is written as prefix 1,1,0
				// followed by 100 in nine bits, twelve bits in all.
				if ((easy_table >= 0) && (easy_table <= 7))
				{
					l = 3;
					bits.set(bitWriteIndex+ 0, (byte) 0);
					bitWriteIndex += 1;
				}
				else if ((easy_table >= 8) && (easy_table <= 63))
				{
					l = 6;
					bits.set(bitWriteIndex+ 0, (byte) 1);
					bits.set(bitWriteIndex + 1, (byte) 0);
					bitWriteIndex += 2;
				}
				else if ((easy_table >= 64) && (easy_table <= 511))
				{
					l = 9;
					bits.set(bitWriteIndex+ 0, (byte) 1);
					bits.set(bitWriteIndex+ 1, (byte) 1);
					bits.set(bitWriteIndex + 2, (byte) 0);
					bitWriteIndex += 3;
				}
				else if ((easy_table >= 512) && (easy_table <= 4095))
				{
					l = 12;
					bits.set(bitWriteIndex+ 0, (byte) 1);
					bits.set(bitWriteIndex+ 1, (byte) 1);
					bits.set(bitWriteIndex+ 2, (byte) 1);
					bits.set(bitWriteIndex+ 3, (byte) 0);
					bitWriteIndex += 4;
				}
				else if ((easy_table >= 4096) && (easy_table <= 32767))
				{
					l = 15;
					bits.set(bitWriteIndex+ 0, (byte) 1);
					bits.set(bitWriteIndex+ 1, (byte) 1);
					bits.set(bitWriteIndex+ 2, (byte) 1);
					bits.set(bitWriteIndex+ 3, (byte) 1);
					bits.set(bitWriteIndex+ 4, (byte) 0);
					bitWriteIndex += 5;
				}
				else
				{
					// Counts above 32767 have no prefix, so the whole encode fails; buildTable
					// starts a new block before a count reaches this.
					return null;
				}
				for (j = l - 1; j >= 0; j--)
				{
					bits.set(bitWriteIndex + j, (byte) (easy_table& 1));
					easy_table >>= 1;
				}
				bitWriteIndex += l;

				// One four-bit width per channel, in channel order, which is the order decode
				// reads them.
				for (j = 0; j < table.get(i).symbolCount; j++)
				{
					easy_table = table.get(i).bitLengths[j];
					for (c = 4 - 1; c >= 0; c--)
					{
						bits.set(bitWriteIndex + c, (byte) (easy_table& 1));
						easy_table >>= 1;
					}
					bitWriteIndex += 4;
				}

				// A base is written only for channels narrower than 8 bits; width-8 channels store
				// bytes as they are, and decode uses base 0 for them.
				for (j = 0; j < table.get(i).symbolCount; j++)
				{
					if (table.get(i).bitLengths[j] < 8)
					{
						easy_table = table.get(i).values[j] & 255;
						for (c = 8 - 1; c >= 0; c--)
						{
							bits.set(bitWriteIndex + c, (byte) (easy_table& 1));
							easy_table >>= 1;
						}
						bitWriteIndex += 8;
					}
				}
				// Bytes are taken channel by channel within each group, so channels interleave.
				// Example: base 10 and width 3 turn byte 15 into offset 5, written as 1,0,1.
				for (j = 0; j < table.get(i).repeatCount; j++)
				{
					for (c = 0; c < table.get(i).symbolCount; c++)
					{
						if (index >= dataLen)
						{
							return null;
						}
						easy_table = (data.get(index++).byteValue() & 255);
						l = table.get(i).bitLengths[c];
						if (l < 8)
						{
							easy_table -= (table.get(i).values[c] & 255);
							for (a = l - 1; a >= 0; a--)
							{
								bits.set(bitWriteIndex + a, (byte) (easy_table& 1));
								easy_table >>= 1;
							}
							bitWriteIndex += l;
						}
						else
						{
							for (a = l - 1; a >= 0; a--)
							{
								bits.set(bitWriteIndex + a, (byte) (easy_table& 1));
								easy_table >>= 1;
							}
							bitWriteIndex += l;
						}
					}
				}
			}
		}
		// The end code closes the stream; decode stops reading at it and reports the position
		// right after it.
		easy_table = END_CODE;
		for (j = 4 - 1; j >= 0; j--)
		{
			bits.set(bitWriteIndex + j, (byte) (easy_table& 1));
			easy_table >>= 1;
		}
		bitWriteIndex += 4;
		// Trims the buffer to exactly the bits that were written.
		return bits.getRange(0, bitWriteIndex);
	}

	/**
	 * Splits the data into blocks and merges neighbouring blocks while that lowers the cost.
	 * Returns a status code (0 on success), the block list and the block count.
	 */
	private static Triple<Integer, ObjectList<CodeTable>, Integer> buildTable(ObjectList<Byte> data, int dataLen, ObjectList<CodeTable> table,
			int numTables)
	{
		int bitsBetter;
		int shrink;

		CodeTable a;
		CodeTable b = new CodeTable(0, 0);
		CodeTable easyTable = new CodeTable(0, 0);
		CodeTable tableJ = new CodeTable(0, 0);

		int maxBitsThis;
		int maxBitsPrev = 0;
		// The first selection only fixes the starting channel count; values, ranges and widths are
		// reset below from the first group.
		Pair<Integer, CodeTable> selection = selectTable(data, dataLen, easyTable, MAX_BITS, MID_BITS, MIN_BITS);
		a = selection.second;
		// A negative result means the data was null (-2). A zero result means no data, reported as
		// success with no blocks.
		if ((selection.first) < 0)
		{
			return new Triple<>(-2, null, 0);
		}
		if (0 == (selection.first))
		{
			return new Triple<>(0, null, 0);
		}

		maxBitsThis = 0;
		for (int l = 0; (l < a.symbolCount); l++)
		{
			maxBitsThis += a.bitLengths[l];
		}
		maxBitsPrev = maxBitsThis * a.repeatCount + (a.symbolCount * MAX_BITS);

		ObjectList<Byte> pick = new ObjectList<>(ArrayBase.toList(ArrayBase.getUnderlyingValue(new byte[dataLen])));
		for (int l = 0; (l < dataLen); l++)
		{
			pick.set(l, (byte) 0);
		}
		// Room for one block per byte, the most there can be, since every block holds at least one
		// byte.
		table = new ObjectList<>(ArrayBase.getUnderlyingValue(new CodeTable[dataLen]));

		// The first block covers just the first group, with each base set to that byte, range 0
		// and width 0.
		a.repeatCount = 1;
		for (int l = 0; (l < a.symbolCount); l++)
		{
			a.offsets[l] = 0;
			a.bitLengths[l] = 0;
			a.values[l] = data.get(l).byteValue();
			pick.set(l, (byte) a.symbolCount);
		}
		table.set(numTables, a.copy());
		numTables += 1;
		// The step uses a.symbolCount as it stands after the body, so after a new block starts,
		// the following groups are taken at that block's width.
		for (int i = a.symbolCount; (i < dataLen); i += a.symbolCount)
		{
			maxBitsThis = 0;
			for (int l = 0; (l < a.symbolCount); l++)
			{
				maxBitsThis += b.bitLengths[l];
			}

			shrink = 0;
			boolean found = false;
			// A group that would run past the end cannot join the block; the remaining bytes start
			// a block with the width selectTable picks for them.
			if ((i + a.symbolCount) > dataLen)
			{
				ObjectList<Byte> z = data.getRange(i, dataLen - i);
				selection = selectTable(z, dataLen - i, tableJ, MAX_BITS, MID_BITS, MIN_BITS);
				tableJ = selection.second;
				if ((selection.first) <= 0)
				{
					return new Triple<>(-3, null, 0);
				}
				found = true;
				b = tableJ.copy();
			}
			// 32767 is the largest count the fifteen-bit repeat field can hold, so the block is
			// closed and a new one of the same width starts.
			if (!found && (a.repeatCount >= 32767))
			{
				found = true;
				b = a.copy();
			}
			if (!found)
			{
				// try extending the current block with the next group
				b = a.copy();

				for (int l = 0; (l < a.symbolCount); l++)
				{
					// Each channel keeps a minimum (values) and a range (offsets, read unsigned).
					// Example: base 10 with range 5 covers 10..15; the byte 7 makes base 7 and
					// range 15 - 7 = 8.
					if ((((int) data.get(i + l).byteValue() & 255) < (b.values[l] & 255)))
					{

						byte d = (byte) ((b.values[l] & 255) + (b.offsets[l] & 255));
						b.values[l] = data.get(i + l).byteValue();
						b.offsets[l] = (byte) ((d & 255) - (data.get(i + l).byteValue() & 255));
					}
					else
					{

						byte d = (byte) ((data.get(i + l).byteValue() & 255) - (b.values[l] & 255));
						if (((d & 255) > (b.offsets[l] & 255)))
						{
							b.offsets[l] = d;
						}
					}
					// The width grows until 1 << width exceeds the range; a range of 8 needs width
					// 4. shrink counts how many bits were added across all channels.
					while (((1 << b.bitLengths[l]) <= (b.offsets[l] & 255)))
					{
						b.bitLengths[l] += 1;
						shrink += 1;
					}
				}
				// Only when the block had to widen is a split worth checking; otherwise the group
				// joins it for free.
				if (shrink > 0)
				{
					ObjectList<Byte> z = data.getRange(i, dataLen - i);
					selection = selectTable(z, dataLen - i, tableJ, MAX_BITS, MID_BITS, MIN_BITS);
					tableJ = selection.second;
					if ((selection.first) <= 0)
					{
						return new Triple<>(-3, null, 0);
					}
					// If the remainder prefers another channel count, the current block closes and
					// the next one starts at that count.
					if ((tableJ.symbolCount != a.symbolCount))
					{
						found = true;
						b = tableJ.copy();
					}
					else
					{
						// The split cost adds the current block to selectTable's estimate for the
						// remainder; the merged block takes the lower base and covers both ranges.
						// The block is split only when keeping them apart is cheaper.
						maxBitsThis = tableCost(a) + tableCost(tableJ);

						easyTable.symbolCount = a.symbolCount;
						easyTable.repeatCount = a.repeatCount + tableJ.repeatCount;
						for (int l = 0; (l < a.symbolCount); l++)
						{
							easyTable.bitLengths[l] = (a.bitLengths[l] >= tableJ.bitLengths[l]) ? a.bitLengths[l] : tableJ.bitLengths[l];
							easyTable.values[l] = ((a.values[l] & 255) <= (tableJ.values[l] & 255))
									? a.values[l]
									: tableJ.values[l];

							byte d = (byte) (((a.values[l] & 255)
									+ (a.offsets[l] & 255))
									- (easyTable.values[l] & 255));
							easyTable.offsets[l] = d;

							d = (byte) (((tableJ.values[l] & 255)
									+ (tableJ.offsets[l] & 255))
									- (easyTable.values[l] & 255));
							if (((d & 255) > (easyTable.offsets[l] & 255)))
							{
								easyTable.offsets[l] = d;
							}
							while (((1 << easyTable.bitLengths[l]) <= (easyTable.offsets[l] & 255)))
							{
								easyTable.bitLengths[l] += 1;
							}
						}
						if (maxBitsThis < tableCost(easyTable))
						{
							found = true;
							b = tableJ.copy();
						}
					}
				}
			}
			// Extending shares b's arrays with a; this holds because b is rebuilt from a.copy()
			// before it is changed again.
			if (!found)
			{
				a.repeatCount += 1;
				a.values = b.values;
				a.offsets = b.offsets;
				a.bitLengths = b.bitLengths;
			}
			else
			{
				// start a new block
				a.symbolCount = b.symbolCount;
				// The new block's bases are the bytes of the current group, with range and width
				// 0, as for the first block.
				for (int l = 0; (l < a.symbolCount); l++)
				{
					if (((i + l) > dataLen))
					{
						return new Triple<>(-3, null, 0);
					}
					a.values[l] = data.get(i + l).byteValue();
					a.bitLengths[l] = 0;
					a.offsets[l] = 0;
				}
				a.repeatCount = 1;
				numTables += 1;
			}
			// The last entry always mirrors the open block, so the extended or new block is saved
			// on every step.
			table.set(numTables - 1, a.copy());
			for (int l = 0; (l < a.symbolCount); l++)
			{
				pick.set(i + l, (byte) a.symbolCount);
			}
		}

		// merge neighbouring blocks while that saves bits
		boolean found = true;
		// Each pass walks pairs from the end toward the start and repeats until one full pass
		// merges nothing.
		while (found)
		{
			found = false;
			for (int l = numTables - 2; (l >= 0); l += -1)
			{
				a = table.get(l).copy();
				b = table.get(l + 1).copy();
				maxBitsPrev = tableCost(a) + tableCost(b);

				// Blocks with equal channel counts can merge into one. Example: a covers 10..15
				// and b covers 12..22, so the merge has base 10, range 12 and width 4.
				if ((table.get(l).symbolCount == table.get(l + 1).symbolCount))
				{
					easyTable.symbolCount = a.symbolCount;
					easyTable.repeatCount = a.repeatCount + b.repeatCount;

					for (int i = 0; (i < a.symbolCount); i++)
					{
						easyTable.bitLengths[i] = (a.bitLengths[i] >= b.bitLengths[i]) ? a.bitLengths[i] : b.bitLengths[i];
						easyTable.values[i] = ((a.values[i] & 255) <= (b.values[i] & 255)) ? a.values[i] : b.values[i];

						byte d = (byte) (((a.values[i] & 255) + (a.offsets[i] & 255)) - (easyTable.values[i] & 255));
						easyTable.offsets[i] = d;

						d = (byte) (((b.values[i] & 255) + (b.offsets[i] & 255)) - (easyTable.values[i] & 255));
						if (((d & 255) > (easyTable.offsets[i] & 255)))
						{
							easyTable.offsets[i] = d;
						}
						while (((1 << easyTable.bitLengths[i]) <= (easyTable.offsets[i] & 255)))
						{
							easyTable.bitLengths[i] += 1;
						}
					}

					// A negative cost marks a merged block encode could not write, such as a count
					// past 32767, so such a merge is refused.
					if ((tableCost(easyTable) >= 0) && (tableCost(easyTable) < maxBitsPrev))
					{
						found = true;

						// Moves every later block down one slot to close the gap left by the
						// merged pair.
						if ((l + 2) < numTables)
						{
							for (int i = 0; (i < (numTables - l - 2)); i++)
							{
								table.set(l + 1 + i, table.get(l + 2 + i).copy());
							}
						}
						numTables -= 1;
						table.set(l, easyTable.copy());

						continue;
					}
				}
				// Small pairs (under 16 bytes in all) may be cheaper as one raw block; the count
				// fits the four-bit raw field, and range -1 (255 unsigned) with width 8 matches
				// the raw form.
				bitsBetter = a.symbolCount * a.repeatCount + b.symbolCount * b.repeatCount;

				if (bitsBetter < 16)
				{
					easyTable.symbolCount = 1;
					easyTable.repeatCount = bitsBetter;
					easyTable.bitLengths[0] = 8;
					easyTable.offsets[0] = -1;
					easyTable.values[0] = 0;

					// lengthBits gives the exact raw block size; for example, 10 bytes cost 8 + 80
					// = 88 bits.
					if (lengthBits(easyTable.repeatCount) < maxBitsPrev)
					{
						found = true;

						if ((l + 2) < numTables)
						{
							for (int i = 0; (i < (numTables - l - 2)); i++)
							{
								table.set(l + 1 + i, table.get(l + 2 + i).copy());
							}
						}
						numTables -= 1;
						table.set(l, easyTable.copy());
					}
				}
			}
		}

		maxBitsThis = 0;
		maxBitsPrev = 0;
		for (int l = 0; (l < numTables); l++)
		{
			bitsBetter = tableCost(table.get(l));
			maxBitsThis += (table.get(l).symbolCount * table.get(l).repeatCount);
			maxBitsPrev += bitsBetter;
		}
		bitsBetter = maxBitsPrev;

		// The blocks must account for every byte of the input; any mismatch gives status -4.
		if (maxBitsThis != dataLen)
		{
			return new Triple<>(-4, null, 0);
		}

		// a single block over all the data may still be cheaper
		a.symbolCount = 1;
		// As a last check, one single-channel block over all the data is built with the same range
		// tracking, and it replaces the list if it is cheaper.
		a.repeatCount = dataLen;
		a.values[0] = ((dataLen) > 0) ? data.get(0).byteValue() : 0;
		a.offsets[0] = 0;
		a.bitLengths[0] = 0;
		for (int l = 1; (l < dataLen); l++)
		{
			if ((((int) data.get(l).byteValue() & 255) < (a.values[0] & 255)))
			{
				byte d = (byte) ((a.values[0] & 255) + (a.offsets[0] & 255));
				a.values[0] = data.get(l).byteValue();
				a.offsets[0] = (byte) ((d & 255) - (data.get(l).byteValue() & 255));
			}
			else
			{
				byte d = (byte) ((data.get(l).byteValue() & 255) - (a.values[0] & 255));
				if (((d & 255) > (a.offsets[0] & 255)))
				{
					a.offsets[0] = d;
				}
			}

			while (((1 << a.bitLengths[0]) <= (a.offsets[0] & 255)))
			{
				a.bitLengths[0] += 1;
			}
		}
		// tableCost is negative when dataLen is 32768 or more, so a single block is only used when
		// its count can be written.
		if ((tableCost(a) >= 0) && (tableCost(a) < bitsBetter))
		{
			table = new ObjectList<>(ArrayBase.getUnderlyingValue(new CodeTable[numTables = 1]));
			table.set(0, a.copy());
		}
		return new Triple<>(0, table, numTables);
	}

	/**
	 * Sums the costs of the first numTables blocks and adds 8 bits for the four-bit header and the
	 * four-bit end code.
	 */
	private static int totalBits(ObjectList<CodeTable> table, int numTables)
	{
		if ((table == null))
		{
			return 0;
		}
		int totalBits = 0;
		for (int i = 0; i < numTables; i++)
		{
			totalBits += tableCost(table.get(i));
		}
		totalBits += 8;
		return totalBits;
	}

	/**
	 * Size of a raw block: four bits of REPEAT_CODE, four bits of count and eight bits per byte.
	 */
	private static int lengthBits(int length)
	{
		return 8 + (length << 3);
	}

	/**
	 * Bits needed to store the block, or a negative value if the block is invalid.
	 */
	private static int tableCost(CodeTable table)
	{
		int totalBits;
		int tokenBits;

		int symbolBits = 0;
		int keyBits = 0;

		// Example: two channels of widths 3 and 5 with 100 groups cost 8 * 100 + 24 + 12 + 4 = 840
		// bits.
		if (table.repeatCount < 0)
		{
			return -1;
		}
		// Width 8 stores bytes as they are and needs no base, so only its four-bit width is
		// charged; narrower channels also pay the eight-bit base.
		for (int i = 0; i < table.symbolCount; i++)
		{
			if ((table.bitLengths[i] > 8) || (table.bitLengths[i] < 0))
			{
				return -2;
			}
			symbolBits += table.bitLengths[i];
			if (8 == table.bitLengths[i])
			{
				keyBits += 4;
			}
			else
			{
				keyBits += MAX_BITS;
			}
		}
		totalBits = symbolBits * table.repeatCount + keyBits;
		tokenBits = -1;
		// A count below 8^i is charged 4i bits. For i up to 5 this equals the prefix plus the
		// value written by encode, so 100 costs 12. Counts of 8^5 or more are rejected.
		for (int i = 1; i <= 5; i++)
		{
			if (table.repeatCount < (1 << (3 * i)))
			{
				tokenBits = 4 * i;
				break;
			}
		}
		// Reached only when the count is 32768 or more, which encode cannot write.
		if ((tokenBits <= 0))
		{
			return -3;
		}
		totalBits += tokenBits;
		// The last four bits are the block's channel count code.
		totalBits += 4;
		return totalBits;
	}

	/**
	 * Picks the channel count (1 to 4) with the lowest cost per value over the start of the data.
	 * Returns the chosen channel count and the block.
	 */
	private static Pair<Integer, CodeTable> selectTable(ObjectList<Byte> data, int dataLen, CodeTable table, int maxBits, int midBits,
			int minBits)
	{
		float cost;
		int bitsThis;
		int upperBound;
		CodeTable b = new CodeTable(0, 0);
		float bCost = 0;
		CodeTable pick = new CodeTable(0, 0);
		CodeTable lastPick = new CodeTable(0, 0);
		int j;
		int bitsPrev = 0;
		int maxBitsPrev = 0;

		// Empty input gives result 0 and null data gives -1; in both cases the table passed in
		// comes back as it was.
		if ((dataLen <= 0))
		{
			return new Pair<>(0, table);
		}
		if ((data == null))
		{
			return new Pair<>(-1, table);
		}

		// Zero or negative sample lengths are replaced with the class defaults.
		maxBits = (maxBits > 0) ? maxBits : MAX_BITS;
		midBits = (midBits > 0) ? midBits : MID_BITS;
		minBits = (minBits > 0) ? minBits : MIN_BITS;

		lastPick.symbolCount = 0;
		// Tries up to 4, 3 and then 2 channels on samples of 12, 9 and 6 bytes. It stops as soon
		// as the best width equals the current upper limit.
		for (int maxWidth = 4; (maxWidth >= 2); maxWidth += -1)
		{
			switch (maxWidth)
			{
			case 4:
				maxBitsPrev = maxBits;
				break;
			case 3:
				maxBitsPrev = midBits;
				break;
			case 2:
				maxBitsPrev = minBits;
				break;
			}
			bitsPrev = 0;
			// Data shorter than the sample cannot be measured at this limit, so the fallback to
			// one channel is marked.
			if ((dataLen < maxBitsPrev))
			{
				bitsPrev = 1;
			}
			else
			{
				// The starting bound is sixteen times the sample (192 for 12), which no per-byte
				// cost here reaches, so width 1 always sets a first pick.
				bCost = (maxBitsPrev << 4);
				for (int widthToTry = 1; (widthToTry <= maxWidth); widthToTry++)
				{
					b.symbolCount = widthToTry;
					for (j = 0; (j < b.symbolCount); j++)
					{
						b.values[j] = data.get(j).byteValue();
						b.offsets[j] = 0;
						b.bitLengths[j] = 0;
						b.repeatCount = 0;
					}
					// Only whole groups inside the sample are counted; with a sample of 9 and
					// width 4, two groups (8 bytes) are measured.
					for (j = 0; ((j + b.symbolCount) <= maxBitsPrev); j += b.symbolCount)
					{
						b.repeatCount += 1;
						for (int c = 0; c < b.symbolCount; c++)
						{
							if ((((int) data.get(j + c).byteValue() & 255) < (b.values[c] & 255)))
							{

								byte d = (byte) ((b.values[c] & 255) + (b.offsets[c] & 255));
								b.values[c] = data.get(j + c).byteValue();
								b.offsets[c] = (byte) ((d & 255) - (data.get(j + c).byteValue() & 255));
							}
							else
							{

								byte d = (byte) ((data.get(j + c).byteValue() & 255) - (b.values[c] & 255));
								if (((d & 255) > (b.offsets[c] & 255)))
								{
									b.offsets[c] = d;
								}
							}
							while (((1 << b.bitLengths[c]) <= (b.offsets[c] & 255)))
							{
								b.bitLengths[c] += 1;
							}
						}
					}

					bitsThis = 0;
					for (j = 0; j < b.symbolCount; j++)
					{
						bitsThis += b.bitLengths[j];
					}

					// Bits per byte, including the per-channel overhead. Example: width 2, 6
					// groups with widths 3 and 2 gives (5 * 6 + 24) / 12 = 4.5. With <=, ties go
					// to the wider width.
					cost = ((bitsThis * b.repeatCount)
							+ (b.symbolCount * MAX_BITS))
							/ (float) ((b.symbolCount
									* b.repeatCount));
					if (cost <= bCost)
					{
						bCost = cost;
						pick = b.copy();
					}
				}
				// When a narrower sample picks the same width as before, the repeat count from the
				// earlier, longer sample is kept.
				if (lastPick.symbolCount == pick.symbolCount)
				{
					pick.repeatCount = lastPick.repeatCount;
				}
				else
				{
					lastPick = pick.copy();
				}
				// A best width below the limit sends the search on to the next smaller limit;
				// after the limit-2 pass this ends in the one-channel fallback.
				if ((pick.symbolCount < maxWidth))
				{
					bitsPrev = 1;
				}
				if (bitsPrev == 0)
				{
					break;
				}
			}
		}

		// The fallback is one channel based on the first byte, with range 0 and width 0.
		if (bitsPrev == 1)
		{
			pick.symbolCount = 1;
			pick.values[0] = data.get(0).byteValue();
			pick.offsets[0] = 0;
			pick.bitLengths[0] = 0;
			if (1 == lastPick.symbolCount)
			{
				pick.repeatCount = lastPick.repeatCount;
			}
			else
			{
				pick.repeatCount = 1;
			}
		}

		// The chosen channel count is returned both as the result and inside the copied block.
		upperBound = pick.symbolCount;
		table = pick.copy();
		return new Pair<>(upperBound, table);
	}

	/**
	 * Decodes a bit list starting at the given offset. Returns the decoded bytes and the offset
	 * just past the encoded data, or null if the data is malformed.
	 */
	public static Pair<ObjectList<Byte>, Integer> decode(ObjectList<Byte> data, int offset)
	{
		int j;
		int easy_table;
		int size;
		int l;

		// Positions are counted from offset; the returned end position adds offset back.
		ObjectList<Byte> content = data.getRange(offset, data.size() -offset);
		int size_content = content.size();
		CodeTable easy_table_content = new CodeTable(0, 0);
		// Eight bits are the least a valid stream takes: the four-bit header plus the four-bit end
		// code.
		if (size_content < 8)
		{
			return null;
		}
		int index = 0;
		// The header must be 1,0,0,1, as encode writes it.
		if (1 != ((int) content.get(index).byteValue() & 0x000000FF))
		{
			return null;
		}
		++index;
		if (0 != (content.get(index).byteValue() & 0x000000FF))
		{
			return null;
		}
		++index;
		if (0 != (content.get(index).byteValue() & 0x000000FF))
		{
			return null;
		}
		++index;
		if (1 != (content.get(index).byteValue() & 0x000000FF))
		{
			return null;
		}
		++index;
		size = size_content;
		// The output buffer is as large as the input in bits or MAX_SIZE, whichever is larger;
		// output past it is rejected further down.
		size = (size > MAX_SIZE) ? size : MAX_SIZE;

		ObjectList<Byte> decompressed = new ObjectList<>(ArrayBase.toList(ArrayBase.getUnderlyingValue(new byte[size])));
		easy_table = 0;
		j = 0;
		for (int i = 0; i < 4; i++)
		{
			if (index >= size_content)
			{
				return null;
			}
			easy_table = (easy_table << 1) | (content.get(index).byteValue() & 0x000000FF);
			++index;
		}
		easy_table_content.symbolCount = easy_table;
		// Codes 1 to 4 start a normal block, REPEAT_CODE starts a raw block and END_CODE ends the
		// stream; any other code makes decode return null.
		while (END_CODE != easy_table_content.symbolCount)
		{
			if ((easy_table_content.symbolCount < 1) || (easy_table_content.symbolCount > 4))
			{
				if (END_CODE != easy_table_content.symbolCount)
				{
					if (REPEAT_CODE != easy_table_content.symbolCount)
					{
						return null;
					}
					easy_table = 0;
					for (int i = 0; i < 4; i++)
					{
						if (index >= size_content)
						{
							return null;
						}
						easy_table = (easy_table << 1) | (content.get(index).byteValue() & 0x000000FF);
						++index;
					}
					// A raw block is read as one channel of width 8, so its bytes are taken as
					// they are and no base is added.
					easy_table_content.repeatCount = easy_table;
					easy_table_content.symbolCount = 1;
					easy_table_content.bitLengths[0] = 8;
				}
			}
			else
			{
				// unary-coded length of the repeat count field
				int encodedLength;
				// Counts leading one bits up to the first zero; five ones have no matching field
				// length and are rejected.
				for (encodedLength = 0; encodedLength < 5; encodedLength++)
				{
					if (index >= size_content)
					{
						return null;
					}
					++index;
					if (0 == (content.get(index - 1).byteValue() & 0x000000FF))
					{
						break;
					}
				}
				if (encodedLength >= 5)
				{
					return null;
				}

				// The field length is three bits per step: 3, 6, 9, 12 or 15 bits for 0 to 4
				// leading ones.
				int easy_table_size = 3 * (encodedLength + 1);
				easy_table = 0;
				for (int i = 0; i < easy_table_size; i++)
				{
					if (index >= size_content)
					{
						return null;
					}
					easy_table = (easy_table << 1) | (content.get(index).byteValue() & 0x000000FF);
					++index;
				}
				easy_table_content.repeatCount = easy_table;

				for (int i = 0; i < easy_table_content.symbolCount; i++)
				{
					easy_table = 0;
					for (int k = 0; k < 4; k++)
					{
						if (index >= size_content)
						{
							return null;
						}
						easy_table = (easy_table << 1) | (content.get(index).byteValue() & 0x000000FF);
						++index;
					}
					easy_table_content.bitLengths[i] = easy_table;
				}

				// Width-8 channels carry no base in the stream, so their base is set to 0.
				for (int i = 0; i < easy_table_content.symbolCount; i++)
				{
					if (easy_table_content.bitLengths[i] < 8)
					{
						easy_table = 0;
						for (int k = 0; k < 8; k++)
						{
							if (index >= size_content)
							{
								return null;
							}
							easy_table = (easy_table << 1) | (content.get(index).byteValue() & 0x000000FF);
							++index;
						}
						easy_table_content.values[i] = (byte) easy_table;
					}
					else
					{
						easy_table_content.values[i] = 0;
					}
				}
			}
			// Bytes are rebuilt group by group and channel by channel, matching the interleaved
			// order of encode.
			for (int i = 0; i < easy_table_content.repeatCount; i++)
			{
				for (int k = 0; k < easy_table_content.symbolCount; k++)
				{
					easy_table = 0;
					l = easy_table_content.bitLengths[k];
					for (int b = 0; b < l; b++)
					{
						if (index >= size_content)
						{
							return null;
						}
						easy_table = (easy_table << 1) | (content.get(index).byteValue() & 0x000000FF);
						++index;
					}
					if (easy_table_content.bitLengths[k] < 8)
					{
						easy_table += (easy_table_content.values[k] & 255);
					}
					// A width above 8, or a base plus offset above 255, cannot be a byte and makes
					// the stream invalid.
					if ((easy_table < 0) | (easy_table > 255))
					{
						return null;
					}
					if (j >= size)
					{
						return null;
					}
					decompressed.set(j, (byte) easy_table);
					++j;
				}
			}
			// Every block is followed by the next four-bit code, which is either the next block or
			// END_CODE.
			int easy_table_char_offset = 0;
			for (int i = 0; i < 4; i++)
			{
				if (index >= size_content)
				{
					return null;
				}
				easy_table_char_offset = (easy_table_char_offset << 1) | (content.get(index).byteValue() & 0x000000FF);
				++index;
			}
			easy_table_content.symbolCount = easy_table_char_offset;
		}
		// Reached when the loop ends on END_CODE; any other code would already have returned null.
		if (END_CODE != easy_table_content.symbolCount)
		{
			return null;
		}

		ObjectList<Byte> result = decompressed.getRange(0, j);

		// The position after the end code lets a caller go on reading data that follows the
		// stream.
		return new Pair<>(result, index + offset);
	}

	/**
	 * One block: per channel a base value, the value range and the bit width, repeated repeatCount times.
	 */
	static class CodeTable
	{
		/**
		 * Number of interleaved channels, 1 to 4; the arrays below have fixed size 4.
		 */
		int symbolCount;

		/**
		 * Per channel, the smallest byte seen, used as the base that offsets are taken from.
		 */
		byte[] values;

		/**
		 * Per channel, the largest byte minus the base, read as unsigned 0 to 255.
		 */
		byte[] offsets;

		/**
		 * Per channel, the bit width of each stored offset; it is kept so that 1 << width exceeds
		 * the range.
		 */
		int[] bitLengths;

		/**
		 * Number of groups in the block; each group holds one byte per channel.
		 */
		int repeatCount;

		CodeTable(int sC, int rC)
		{
			this.symbolCount = sC;
			this.repeatCount = rC;
			values = new byte[4];
			offsets = new byte[4];
			bitLengths = new int[4];
		}

		/**
		 * Copies all four array slots into new arrays, so changes to the copy never reach this
		 * block.
		 */
		CodeTable copy()
		{
			CodeTable c2 = new CodeTable(symbolCount, repeatCount);
			for (int i = 0; i < 4; i++)
			{
				c2.values[i] = values[i];
				c2.offsets[i] = offsets[i];
				c2.bitLengths[i] = bitLengths[i];
			}
			return c2;
		}
	}
}
