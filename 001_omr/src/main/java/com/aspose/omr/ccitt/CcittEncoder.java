/*
 * Encodes pixel rows into CCITT bilevel bit codes, chosen by the compression value: 2 codes every
 * row one-dimensionally, 3 codes rows after an EOL header with optional 2-D rows, and 4 codes 2-D
 * rows against a per-strip reference. Each pixel becomes a weighted intensity, and lineCoder's
 * threshold decides where a run of one colour ends. 1-D rows go through writeRunLength. 2-D rows
 * go through encodeRunCodes, and through writeRowHeader when that method declines. decodeRegion
 * may be called many times, so the fields hold a row in progress between calls and the BitWriter
 * persists across them.
 */
package com.aspose.omr.ccitt;

import com.aspose.omr.System.ArgumentOutOfRangeException;
import com.aspose.omr.System.FixedSizeException;
import com.aspose.omr.System.MathHelper;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.imaging.Rectangle2;
import com.aspose.omr.fax.HuffmanTables;
import com.aspose.omr.bitstream.BitWriter;
import com.aspose.omr.bitstream.CodeTable;
import com.aspose.omr.bitstream.BinaryState;
import com.aspose.omr.palette.FrameProcessor;
import com.aspose.omr.tiff2.BufferFrame;
import com.aspose.omr.tiff3.TiffOptions;

public class CcittEncoder extends BufferFrame
{
	/**
	 * Built from the column count and a flag that is true when photometric is 0; it supplies the
	 * current colour state and its threshold, and is reset at the end of every row.
	 */
	private final BinaryState lineCoder;
	/**
	 * Run lengths of the row that 2-D coding compares against; in Group 4 each strip starts with
	 * one run spanning the full width.
	 */
	private int[] referenceRuns;
	/**
	 * Run lengths recorded for the row being coded, which then become the next row's reference.
	 */
	private int[] codingRuns;
	private int codingIndex;
	private int runIndex;
	/**
	 * Samples coded so far in Group 3 and 4, so rowPosition / columns is the row index;
	 * compression 2 does not advance it.
	 */
	private int rowPosition;
	/**
	 * Column within the current row, kept across calls so a row split between two sample buffers
	 * continues correctly.
	 */
	private int columnIndex;
	private int runLength;
	/**
	 * Position along the reference row reached by encodeRunCodes; reset to 0 at each row end.
	 */
	private int pendingRun;
	private BitWriter bitWriter;

	public CcittEncoder(TiffOptions options, int width, int height)
	{
		super(options, width, height);
		this.lineCoder = new BinaryState(getColumns(), getOptions().getPhotometric() == 0);
	}

	/** 
	 Writes the whole image to the specified writer.
	 
	 @param samples The pixel data.
	 @param processor The destination where to write encoded pixels. 
	*/
	@Override
	public void decodeRegion(int[] samples, Rectangle2 region, FrameProcessor processor)
	{
		// Created once on the first call so later calls append to the same bit stream.
		if (this.bitWriter == null)
			this.bitWriter = new BitWriter(new ProcessorCursor(processor), getColumns());

		switch (getCompression())
		{
		case 2: // CCITT modified Huffman (one-dimensional)
			// Codes the whole buffer as 1-D rows with no run recording.
			encodeOneDRows(samples, 0, samples.length, getColumns(), bitWriter, null, 0);
			break;
		case 3: // CCITT Group 3
			long t4Options = getOptions().getT4Options();
			// T4 bit 4 asks for zero fill bits before each EOL; bit 1 turns on 2-D coding in
			// groups of getRowsPerStrip rows; bit 2 is rejected.
			boolean fillBits = (t4Options & 4) == 4;
			int groupRows = 1;

			if ((t4Options & 1) == 1)
			{
				groupRows = getRowsPerStrip();
			}
			else if ((t4Options & 2) == 2)
			{
				throw new FixedSizeException("The Uncompressed options are not supported by CCITT codec at the moment.");
			}

			for (int index = 0; index < samples.length; index += getColumns())
			{
				// count is an end index clamped to the buffer, so a short last chunk is coded as a
				// partial row and finished on the next call.
				int count = MathHelper.min(samples.length, index + getColumns());

				if (rowPosition % getColumns() == 0)
				{
					if (fillBits)
					{
						// Fill length is (bit position mod 8) - 4, wrapped into 0..7: position 3
						// gives 7 zero bits, and position 6 gives 2.
						int length = (bitWriter.getBitPosition() % 8) - 4;
						if (length < 0)
							length += 8;
						// write fill bits
						CodeTable fill = new CodeTable();
						fill.setExtraBits(0x00);
						fill.setBitLength(length);
						bitWriter.writeCode(fill);
					}

					// Each row starts with an EOL, and 1-D run recording restarts at index 0.
					writeT4Header(bitWriter, t4Options, groupRows, rowPosition / getColumns());
					runIndex = 0;
				}

				// In each group the first row is 1-D and recorded as the reference; with groupRows
				// 4, rows 1 and 2 are 2-D and recorded, and row 3 is 2-D unrecorded. With
				// groupRows 1, every row takes this branch.
				if (rowPosition % (getColumns() * groupRows) < getColumns())
				{
					if (rowPosition % getColumns() == 0)
						referenceRuns = new int[getColumns() + 1];
					rowPosition += encodeOneDRows(samples, index, count, getColumns(), bitWriter, referenceRuns, runIndex);
				}
				else if (rowPosition % (getColumns() * groupRows) < getColumns() * (groupRows - 1))
				{
					if (rowPosition % getColumns() == 0)
					{
						codingRuns = new int[getColumns() + 1];
						codingIndex = 0;
					}
					// One-element arrays let encodeTwoDRows advance both indexes; the values are
					// copied back into the fields afterwards.
					final int[] runIndexHolder = new int[]{runIndex};
					final int[] codingIndexHolder = new int[]{codingIndex};
					rowPosition += encodeTwoDRows(samples, index, count, getColumns(), bitWriter, referenceRuns, runIndexHolder, codingRuns, codingIndexHolder, true, false);
					runIndex = runIndexHolder[0];
					codingIndex = codingIndexHolder[0];
					// The row just recorded becomes the reference for the next row.
					referenceRuns = codingRuns;
				}
				else
				{
					final int[] runIndexHolder = new int[]{runIndex};
					final int[] codingIndexHolder = new int[]{codingIndex};
					// The last row of a group is coded against the reference but not recorded,
					// because no later row in the group uses it.
					rowPosition += encodeTwoDRows(samples, index, count, getColumns(), bitWriter, referenceRuns, runIndexHolder, null, codingIndexHolder, true, true);
					runIndex = runIndexHolder[0];
					codingIndex = codingIndexHolder[0];
				}
			}
			break;
		case 4: // CCITT Group 4
			int rowsPerStrip = this.getRowsPerStrip();
			for (int index = 0; index < samples.length; index += getColumns())
			{
				if (this.rowPosition % (getColumns()) == 0)
					runIndex = 0;

				int count = MathHelper.min(samples.length, index + getColumns());
				if (rowPosition % (getColumns() * rowsPerStrip) == 0)
				{
					// A reference holding a single full-width run starts each strip, so the
					// strip's first row is coded against one unbroken colour.
					referenceRuns = new int[1];
					referenceRuns[0] = getColumns();
				}

				// Rows other than the image's last row and a strip's last row record their runs
				// and skip byte alignment (false); those last rows end byte-aligned.
				if (rowPosition < (getHeight() - 1) * getColumns() && (rowPosition % (getColumns() * rowsPerStrip) < getColumns() * (rowsPerStrip - 1)))
				{
					if (rowPosition % (getColumns()) == 0)
					{
						codingRuns = new int[getColumns() + 1];
						codingIndex = 0;
					}

					final int[] runIndexHolder = new int[]{runIndex};
					final int[] codingIndexHolder = new int[]{codingIndex};
					rowPosition += encodeTwoDRows(samples, index, count, getColumns(), bitWriter, referenceRuns, runIndexHolder, codingRuns, codingIndexHolder, false, false);
					runIndex = runIndexHolder[0];
					codingIndex = codingIndexHolder[0];
					referenceRuns = codingRuns;
				}
				else
				{
					final int[] runIndexHolder = new int[]{runIndex};
					final int[] codingIndexHolder = new int[]{codingIndex};
					rowPosition += encodeTwoDRows(samples, index, count, getColumns(), bitWriter, referenceRuns, runIndexHolder, null, codingIndexHolder, true, true);
					runIndex = runIndexHolder[0];
					codingIndex = codingIndexHolder[0];
				}
			}

			break;
		default:
			throw new ArgumentOutOfRangeException(StringHelper.format("Compression {0} is not supported", new Object[]{TypeUtil.toDisplayValue(getCompression())}));
		}
	}

	/**
	 * Codes the run ending at target = start + remaining against referenceRuns, walking position
	 * in whole runs. While the run after position ends before target, it writes
	 * CodeTable.createLong() and moves start there. Then, if position - target is within -3..3, it
	 * writes CodeTable.lookup of that difference. Example: runs [5,3], start 0, remaining 4:
	 * position 5, candidate 8 is not below 4, diff 1 gives lookup(1). Otherwise it writes nothing,
	 * steps position back one run and returns true so the caller writes the runs through
	 * writeRowHeader.
	 */
	private static boolean encodeRunCodes(int start, int[] remaining, int[] position, int[] referenceRuns, int[] referenceIndex, BitWriter bitWriter)
	{
		boolean passMode = false;
		int target = start + remaining[0];
		boolean again = true;
		while (again)
		{
			again = false;

			if (referenceIndex[0] < referenceRuns.length)
				position[0] += referenceRuns[referenceIndex[0]++];
			// Steps back in pairs of runs while the point two runs back still lies past start,
			// which keeps the colour parity of referenceIndex.
			while (position[0] > start && referenceIndex[0] > 2 && position[0] - referenceRuns[referenceIndex[0] - 1] - referenceRuns[referenceIndex[0] - 2] > start)
			{
				position[0] -= referenceRuns[referenceIndex[0] - 1] + referenceRuns[referenceIndex[0] - 2];
				referenceIndex[0] -= 2;
			}
			// Steps forward in pairs until position passes start; skipped at column 0.
			while (start > 0 && position[0] <= start && referenceIndex[0] < referenceRuns.length - 1)
			{
				position[0] += referenceRuns[referenceIndex[0]++];
				position[0] += referenceRuns[referenceIndex[0]++];
			}

			int candidate = position[0];
			if (referenceIndex[0] < referenceRuns.length)
				candidate += referenceRuns[referenceIndex[0]];
			if (candidate < target)
			{
				bitWriter.writeCode(CodeTable.createLong());

				remaining[0] -= candidate - start;
				start = candidate;
				position[0] = candidate;
				referenceIndex[0]++;
				again = true;
			}
		}

		int diff = position[0] - target;
		if (diff >= -3 && diff <= 3)
			bitWriter.writeCode(CodeTable.lookup(diff));
		else
		{
			passMode = true;
			position[0] -= referenceRuns[--referenceIndex[0]];
		}
		return passMode;
	}

	/**
	 * Horizontal mode: the mode code, then two run lengths, the first in the next state's colour
	 * and the second in the current state's colour.
	 */
	private static void writeRowHeader(BitWriter bitWriter, BinaryState coder, int first, int second)
	{
		bitWriter.writeCode(CodeTable.createShort());
		writeRunLength(bitWriter, coder.getNextState(), first);
		writeRunLength(bitWriter, coder.getState(), second);
	}

	/**
	 * Walks pixels like encodeOneDRows, but codes each colour change against the reference row.
	 * When encodeRunCodes returns true, the finished run waits in headerRun, and the next change
	 * writes it paired with the following run through writeRowHeader. Returns the number of
	 * samples consumed.
	 */
	private int encodeTwoDRows(int[] samples, int start, int end, int columns, BitWriter bitWriter, int[] referenceRuns, int[] referenceIndex, int[] codingRuns, int[] codingIndex, boolean eolAfterRow, boolean unusedFlag)
	{
		int threshold = lineCoder.getThreshold();
		int runLen = runLength;
		int headerRun = 0;
		boolean headerPending = false;

		for (int pos = start; pos < end; pos++)
		{
			int pixel = samples[pos];
			int intensity = ((pixel >> 16) & 0xff) * 30 + ((pixel >> 8) & 0xff) * 59 + (pixel & 0xff) * 11;
			int diff = intensity - threshold;

			// a colour change ends the current run
			if (MathHelper.abs(diff) > 51 * 250)
			{
				if (codingRuns != null)
					codingRuns[codingIndex[0]++] = runLen;

				if (headerPending)
				{
					// Completes a pair started by the previous change: the held run, then this
					// one.
					writeRowHeader(bitWriter, lineCoder, headerRun, runLen);
					headerPending = false;
				}
				else
				{
					final int[] remainingHolder = new int[]{runLen};
					final int[] posHolder = new int[]{pendingRun};
					// The start passed in is the column where the just-ended run began, and the
					// target is the current column.
					final boolean result = encodeRunCodes(columnIndex - remainingHolder[0], remainingHolder, posHolder, referenceRuns, referenceIndex, bitWriter);
					final int remainingRun = remainingHolder[0];
					pendingRun = posHolder[0];
					headerPending = result;
					if (headerPending)
						headerRun = remainingRun;
				}

				// Advancing flips the colour state, and the threshold is re-read because it
				// depends on that state.
				lineCoder.advance();
				threshold = lineCoder.getThreshold();
				runLen = 0;
			}
			runLen++;
			columnIndex++;

			if (columnIndex == columns)
			{
				if (codingRuns != null)
					codingRuns[codingIndex[0]++] = runLen;

				if (headerPending)
				{
					writeRowHeader(bitWriter, lineCoder, headerRun, runLen);
					headerPending = false;
				}
				else
				{
					final int[] remainingHolder = new int[]{runLen};
					final int[] posHolder = new int[]{pendingRun};
					final boolean result = encodeRunCodes(columnIndex - remainingHolder[0], remainingHolder, posHolder, referenceRuns, referenceIndex, bitWriter);
					final int remainingRun = remainingHolder[0];
					pendingRun = posHolder[0];
					headerPending = result;
					if (headerPending)
					{
						// The coder is advanced so writeRowHeader codes the last run, followed by
						// a zero-length run.
						lineCoder.advance();
						writeRowHeader(bitWriter, lineCoder, remainingRun, 0);
					}
				}

				// Every row restarts in the same colour state, and pendingRun restarts the
				// reference search at column 0.
				lineCoder.reset();
				threshold = lineCoder.getThreshold();

				if (eolAfterRow)
					bitWriter.finishByte();

				bitWriter.flush();
				runLen = 0;
				columnIndex = 0;
				pendingRun = 0;
			}
		}

		// An unfinished run is kept so the next call continues it.
		runLength = runLen;
		return end - start;
	}

	/**
	 * Modified Huffman coding: each run gets makeup and terminating codes for its colour, and
	 * every row ends with an EOL. When runs is non-null, run lengths are recorded there. runIndex
	 * is where recording starts, and its advanced value is stored back in the field.
	 */
	private int encodeOneDRows(int[] samples, int start, int end, int columns, BitWriter bitWriter, int[] runs, int runIndex)
	{
		int threshold = lineCoder.getThreshold();
		int runLen = runLength;

		for (int pos = start; pos < end; pos++)
		{
			int pixel = samples[pos];
			int intensity = ((pixel >> 16) & 0xff) * 30 + ((pixel >> 8) & 0xff) * 59 + (pixel & 0xff) * 11;
			int diff = intensity - threshold;

			if (MathHelper.abs(diff) > 51 * 250)
			{
				if (runs != null)
					runs[runIndex++] = runLen;
				// The run is written in the colour of the state it was counted in, before
				// advancing.
				writeRunLength(bitWriter, lineCoder.getState(), runLen);
				lineCoder.advance();
				threshold = lineCoder.getThreshold();
				runLen = 0;
			}
			runLen++;
			columnIndex++;

			if (columnIndex == columns)
			{
				if (runs != null)
					runs[runIndex++] = runLen;

				writeRunLength(bitWriter, lineCoder.getState(), runLen);

				// Each 1-D row ends byte-aligned and flushed.
				bitWriter.finishByte();
				bitWriter.flush();
				lineCoder.reset();
				threshold = lineCoder.getThreshold();
				runLen = 0;
				columnIndex = 0;
			}
		}

		this.runIndex = runIndex;
		runLength = runLen;
		return end - start;
	}

	/**
	 * Writes a 12-bit code of value 1. When T4 bit 1 is set, it shifts in one extra bit, 1 for the
	 * first row of each group and otherwise 0: with groupRows 4, row 4 gives value 3 in 13 bits,
	 * and row 5 gives 2.
	 */
	private void writeT4Header(BitWriter bitWriter, long t4Options, int groupRows, int rowIndex)
	{
		CodeTable eol = new CodeTable();
		eol.setExtraBits(0x01);
		eol.setBitLength(12);

		if ((t4Options & 1) == 1)
		{
			eol.setExtraBits(eol.getExtraBits() * 2);
			if (rowIndex % groupRows == 0)
				eol.setExtraBits(eol.getExtraBits() + 1);
			eol.setBitLength(eol.getBitLength() + 1);
		}

		bitWriter.writeCode(eol);
	}

	/**
	 * Selects the colour table (0 uses the white table, else black). It then writes makeup entry
	 * 12 as often as its offset fits. Next it writes a makeup entry indexed by (run >> 6) - 28 if
	 * run reaches entry 0's offset, then a colour-table entry indexed by (run >> 6) + 63 if run
	 * reaches entry 64's offset. It finishes with the entry indexed by what remains of run, each
	 * step subtracting the written code's offset.
	 */
	private static void writeRunLength(BitWriter bitWriter, int color, int run)
	{
		int[] table;
		if (color == 0)
			table = HuffmanTables.whiteCodes();
		else
			table = HuffmanTables.blackCodes();

		int[] makeupTable = HuffmanTables.makeupCodes();
		CodeTable largest = CodeTable.fromTable(makeupTable, 12);

		while (run >= largest.getOffset())
		{
			run -= largest.getOffset();
			bitWriter.writeCode(largest);
		}

		if (run >= CodeTable.fromTable(makeupTable, 0).getOffset())
		{
			CodeTable twenty = CodeTable.fromTable(makeupTable, (run >> 6) - 28);
			bitWriter.writeCode(twenty);
			run -= twenty.getOffset();
		}

		if (run >= CodeTable.fromTable(table, 64).getOffset())
		{
			CodeTable twenty = CodeTable.fromTable(table, (run >> 6) + 63);
			bitWriter.writeCode(twenty);
			run -= twenty.getOffset();
		}

		bitWriter.writeCode(CodeTable.fromTable(table, run));
	}
}
