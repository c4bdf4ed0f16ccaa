/*
 * Produces its output through SplitEncoder and supplies only the merge step, which passes both
 * halves and their row arrays to BarcodeCoder.compare.
 */
package com.aspose.omr.barcode5;

import com.aspose.omr.options2.CountOptions;
import com.aspose.omr.barcode8.BarcodeCoder;

public class CompositeEncoder extends SplitEncoder
{
	public CompositeEncoder(CountOptions options)
	{
		super(options);
	}

	@Override
	protected String mergeHalves(String leftSide, String rightSide, int[] leftRow, int[] rightRow)
	{
		// Joining the two halves is left entirely to BarcodeCoder.compare.
		return BarcodeCoder.compare(leftSide, rightSide, leftRow, rightRow);
	}
}
