package com.aspose.omr.bitstream;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.bitmap.IntRectangle;

/**
 * Decoding state for RLE mode.
 */
public class RunLengthState extends BinaryState
{
	/**
	 * First row.
	 */
	private final int firstRow;
	
	/**
	 * First column.
	 */
	private final int firstColumn;
	
	/**
	 * Max column.
	 */
	private final int columnLimit;
	
	/**
	 * Length of the row.
	 */
	private final int rowLength;
	
	/**
	 * Current drawing row.
	 */
	private int currentRow;
	
	/**
	 * Offset of current row near current range.
	 */
	private int rowOffset;
	
	/**
	 * The number of row to be filled.
	 */
	private int targetRow;
	
	/**
	 * Line being processed.
	 */
	private int[] output;
	
	/**
	 * Line range being added.
	 */
	private IntRectangle cursor;
	
	/**
	 * The index of the line.
	 */
	private int outputIndex;
	
	/**
	 * Value used to fill rows.
	 */
	private int fillValue;
	
    /**
     *  Initializes a new instance of the RunLengthState class.
     * @param cursor Line range being added.
     * @param rowLength length of the row.
     * @param initialRow Initial current row.
     * @param isGrayscale Whether the two colors are swapped.
     */
    public RunLengthState(IntRectangle cursor, int rowLength, int initialRow, boolean isGrayscale)
    {
		// The base class is given rowLength as the data length, so the history holds rowLength +
		// 1 runs.
		super(rowLength, isGrayscale);
		
		this.cursor = new IntRectangle();
		
		this.rowLength = rowLength;
		this.firstRow = cursor.getTop();
		this.firstColumn = cursor.getLeft();
		this.columnLimit = cursor.getRight();
		this.currentRow = initialRow;
		// Until setFill is called, filled rows use the first symbol.
		this.fillValue = this.symbols[0];
	}
	
	/**
	 * Reached start of row.
	 * 
	 * @return True if rowOffset == 0.
	 */
	public final boolean atRowStart()
	{
		return this.rowOffset == 0;
	}
	
	/**
	 * Reached end of row.
	 * 
	 * @return True if rowOffset >= rowLength.
	 */
	public final boolean atRowEnd()
	{
		return this.rowOffset >= this.rowLength;
	}
	
	/**
	 * The row is not completed.
	 * 
	 * @return True if outputIndex &lt; output.Length.
	 */
	public final boolean hasRemainingOutput()
	{
		return this.outputIndex < this.output.length;
	}
	
	/**
	 * Current row of the image.
	 * 
	 * @return The number of row to be filled.
	 */
	public final int getCurrentRow()
	{
		return this.currentRow;
	}
	
	/**
	 * Decodes the line.
	 * 
	 * @param output
	 *            Resulting line.
	 * @param cursor
	 *            Current cursor location.
	 */
	public final void decodeRow(int[] output, IntRectangle cursor)
	{
		this.output = output;
		
		cursor.copyTo(this.cursor);
		
		this.outputIndex = 0;
		
		fillToTarget();
		
		// Drawing from history only happens on the cursor's top row and only once the decoded
		// offset is past the cursor's left edge.
		if (this.currentRow != cursor.getTop() || this.rowOffset <= cursor.getLeft())
		{
			return;
		}
		
		// array index where the active range starts
		int left = cursor.getLeft();
		
		// symbol index to output (black / white)
		int symbolId = 0;
		
		// end position of each range
		int rowEnd = 0;
		
		// length of the current range
		int run = 0;
		
		// pixels left in the line
		int remainingPixels = this.output.length - this.outputIndex;
		// The runs are replayed from the row start, and pixels left of the cursor are skipped.
		int globalOffset = 0;
		
		// for each range
		for (int currentState = 0; currentState < history.length; currentState++)
		{
			run = history[currentState];
			
			// end position of the current range
			rowEnd = rowEnd + run;
			
			// draw range
			if (run > 0 && rowEnd > left)
			{
				int chunkLength = MathHelper.min(rowEnd - left, remainingPixels);
				int pixColor = symbols[symbolId];
				
				for (int j = 0; j < chunkLength; j++)
				{
					this.output[this.outputIndex++] = pixColor;
				}
				
				// the next range can't be more than line length
				remainingPixels -= chunkLength;
				
				if (remainingPixels <= 0)
				{
					break;
				}
				
				// set the start of the next range, if was filled
				left = rowEnd;
			}
			
			symbolId++;
			
			if (symbolId == 2)
			{
				symbolId = 0;
			}
			
			// reached the index that corresponds to the offset
			globalOffset += run;
			
			// Stops once the replayed runs reach the decoded offset, because later slots are not
			// decoded yet.
			if (globalOffset == this.rowOffset)
			{
				break;
			}
		}
	}
	
	/**
	 * Sets position to beginning of the next row.
	 */
	public final void advanceRow()
	{
		currentRow++;
        rowOffset = 0;
        
        state = 0;
        
        // A fresh array, so the runs of the previous row do not mix into the new one.
        this.history = new int[this.history.length];
        
        this.position = 0;
	}
	
	/**
	 * Finishes filling a row.
	 * 
	 * @param targetRow
	 *            Row up to which to fill.
	 * @param fillValue
	 *            Value used to fill rows.
	 */
	public final void setFill(int targetRow, int fillValue)
	{
		// The rest of the row is counted as part of the current run.
		history[this.position] += rowLength - this.rowOffset;
		this.fillValue = fillValue;
		this.targetRow = targetRow;
		fillToTarget();
	}
	
	/**
	 * Skips elements.
	 * 
	 * @param count
	 *            The number of elements to be skipped.
	 */
	public final void skipPixels(int count)
	{
		// The run is capped at the pixels left in the row, while rowOffset below still advances by
		// the full count and may pass rowLength.
		history[this.position] += MathHelper.min(count, this.rowLength - this.rowOffset);
		
		if (count > 0)
		{
			if (currentRow >= firstRow)
			{
				// Overlap of the skipped span with the column range. For rowOffset 10, count 20
				// and columns 5 to 25: min(30, 25) - max(10, 5) = 15.
				int chunkLength = MathHelper.min(count + rowOffset, columnLimit) -
						MathHelper.max(this.rowOffset, firstColumn);
						
				chunkLength = MathHelper.min(output.length - outputIndex, chunkLength);
				
				if (chunkLength > 0)
				{
					final int pixColor = symbols[state];
					final int end = outputIndex + chunkLength;
					while (outputIndex < end)
					{
						output[outputIndex++] = pixColor;
					}
				}
			}
			
			this.rowOffset += count;
		}
	}
	
	/**
	 * Draws empty rows.
	 */
	private void fillToTarget()
	{
		if (this.currentRow >= this.targetRow)
		{
			return;
		}
		
		int top = cursor.getTop();
		// Pixels still owed up to the target row. For top 4, target 6, width 100 and 30 already
		// written: 2 * 100 - 30 = 170. The right edge must exceed the left, or the divisions below
		// fail.
		int chunkLength = (targetRow - top) * (columnLimit - firstColumn) - outputIndex;
		
		chunkLength = MathHelper.min(chunkLength, output.length - outputIndex);
		
		for (int i = 0; i < chunkLength; i++)
		{
			this.output[outputIndex++] = fillValue;
		}
		
		// increase row and add offset to image
		top += outputIndex / (columnLimit - firstColumn);
		currentRow = top;
		
		// line extender
		rowOffset = (outputIndex % (columnLimit - firstColumn)) + cursor.getLeft();
		
		// Exactly at the start of the target row, this steps back one row and marks it complete,
		// so the next advanceRow lands on the target. The fill value also returns to the first
		// symbol.
		if (rowOffset == 0 && targetRow == this.currentRow)
		{
			this.currentRow--;
			this.rowOffset = rowLength;
			
			this.fillValue = symbols[0];
		}
	}
}
