package com.aspose.omr.header2;

import java.math.BigInteger;

/**
 * Converts groups of five codewords, read as base 900, into six bytes. Leftover codewords become
 * one character each.
 */
public class ByteCompactionHandler implements Handler
{


	@Override
	public Mode handle( int[] data, int[] pindex, int[] plength, ParseContext context, Mode currentMode )
	{
		// Assume data is now in byte compaction mode
		int initIndex = pindex[0];
		int bytesProcessed = 0;

		int[] mx = new int[ 5 ];
		int[] mbytes = new int[ 6 ];

		Mode nresult = currentMode;
		Mode result = nresult;
		boolean ex = false;

		while (plength[0] >= 0) {
			Mode[] presult = { nresult };
			boolean latched = Pdf417Decoder.applyLatch( data, pindex, plength, context, presult );
			nresult = presult[0];

			// check for shift to next segment
			if( latched )
			{
				result = nresult;
				break;
			}

			// get the byte value
			mx[bytesProcessed++] = data[pindex[0]];

			// A final group of five codewords, each 255 or less, that ends the data or precedes a
			// control codeword is kept as five raw characters.
			ex = bytesProcessed == 5 && ( plength[0] == 1 || data.length > pindex[0] + 1 && data[pindex[0] + 1] >= 900 ) && mx[0] <= 255 && mx[1] <= 255 && mx[2] <= 255 && mx[3] <= 255 && mx[4] <= 255;

			// After latch 924 every full group of five codewords is converted.
			if( data[initIndex - 1] == Pdf417Decoder.ByteLatchAlt )
			{
				// data[initIndex - 1] is the latch codeword consumed before this handler ran.
				ex = false;
			}

			// process every 5 codewords
			if( bytesProcessed == 5 && !ex )
			{
				// Example: codewords 0,0,0,3,0 give 2700, which yields the bytes 0,0,0,0,10,140.
				BigInteger mn = BigInteger.valueOf( mx[0] );
				for (int a = 1; a < 5; a++)
				{
					// figure out the big string value in base-900.
					mn = mn.multiply( BigInteger.valueOf( 900 ) ).add( BigInteger.valueOf( mx[a] ) );
				}

				// Now we have to convert it into base-256 (byte conversion) to
				// reveal the original digits.

				for (int a = 0; a <= 5; a++)
				{
					// Work from end to start.
					mbytes[5 - a] = mn.mod( BigInteger.valueOf( 256 ) ).intValue();

					mn = mn.divide( BigInteger.valueOf( 256 ) );
				}
				for (int a1 = 0; a1 <= 5; a1++)
				{
					context.valueBuffer.append( (char)mbytes[a1] );
				}
				bytesProcessed = 0;
			}

			pindex[0]++;
			plength[0]--;
		}
		// A partial group of one to four codewords, or a group kept raw, is appended one character
		// per codeword.
		if( bytesProcessed > 0 && bytesProcessed < 5 || ( ex ) )
		{
			for (int a = 0; a < bytesProcessed; a++)
			{
				context.valueBuffer.append( (char)mx[a] );
			}
		}

		return result;
	}
}
