package com.aspose.omr.header2;

import com.aspose.omr.System.Text.msStringBuilder;

import java.math.BigInteger;

/**
 * Accumulates up to 15 codewords as one base-900 number and emits it in decimal.
 */
class NumericCompactionHandler implements Handler
{
	@Override
	public Mode handle( int[] data, int[] pindex, int[] plength, ParseContext context, Mode currentMode )
	{
		BigInteger mn = BigInteger.ZERO;
		int bytesProcessed = 0;
		Mode result = currentMode;

		while( plength[0] >= 0 ) {
			Mode[] presult = { null };
			boolean r = Pdf417Decoder.applyLatch( data, pindex, plength, context, presult );
			Mode nresult = presult[0];
			if( r )
			{
				result = nresult;
				break;
			}

			// accumulate the base-900 value
			mn = mn.multiply( BigInteger.valueOf( 900 ) ).add( BigInteger.valueOf( data[pindex[0]] ) );
			bytesProcessed++;

			// Each group of 15 is converted on its own, and the accumulator restarts at zero.
			if (bytesProcessed == 15) {
				msStringBuilder txt = new msStringBuilder();
				while (mn.compareTo( BigInteger.ZERO ) > 0)
				{
					txt.append( mn.mod( BigInteger.valueOf( 10 ) ).intValue() );  // mod, as the value now can be massive
					mn = mn.divide( BigInteger.valueOf( 10 ) );  // div as the value can now be massive
				}
				String tstr = txt.toString();
				// Digits were collected least significant first. Starting at length-2 drops the
				// leading digit, e.g. 1234 appends "234". A zero value appends nothing.
				for (int b1 = tstr.length() - 2; b1 > -1; b1--)
				{
					context.valueBuffer.append( tstr.charAt( b1 ) );
				}
				bytesProcessed = 0;
				mn = BigInteger.ZERO;
			}

			pindex[0]++;
			plength[0]--;
		}
		// The trailing partial group is emitted the same way.
		if (bytesProcessed > 0)
		{
			msStringBuilder txt = new msStringBuilder();
			while (mn.compareTo( BigInteger.ZERO ) > 0)
			{
				txt.append( mn.mod( BigInteger.valueOf( 10 ) ).intValue() );  // mod, as the value now can be massive
				mn = mn.divide( BigInteger.valueOf( 10 ) );  // div as the value can now be massive
			}
			String tstr = txt.toString();
			for (int b1 = tstr.length() - 2; b1 > -1; b1--)
			{
				context.valueBuffer.append( tstr.charAt( b1 ) );
			}
		}

		return result;
	}
}
