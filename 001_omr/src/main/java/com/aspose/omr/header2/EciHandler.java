package com.aspose.omr.header2;

import com.aspose.omr.System.Text.msStringBuilder;
import com.aspose.omr.decoding3.EciDecoder;

/**
 * An ECI codeword sets segmentIndex, which decides how text is later flushed into nameBuffer.
 */
class EciHandler implements Handler
{
	@Override
	public Mode handle( int[] data, int[] pindex, int[] plength, ParseContext context, Mode currentMode )
	{
		// Flushes before the index changes, so text decoded earlier goes through the previous ECI.
		flushText( context );
		context.segmentIndex = readEciIndex( data, pindex, plength );

		// Resume the mode that was active before the ECI latch.
		return context.nextState;
	}

	/**
	 * Moves valueBuffer into nameBuffer, as-is below ECI 3 and through EciDecoder otherwise. An
	 * empty buffer does nothing.
	 */
	static void flushText( ParseContext context ) {
		if( 0 == context.valueBuffer.getLength() ) { return; }

		if( context.segmentIndex < 3 )
		{
			// Copy the text sequence to the nameBuffer.
			context.nameBuffer.append( context.valueBuffer.toString() );
			context.valueBuffer = new msStringBuilder();
		}
		else
		{
			context.nameBuffer.append( EciDecoder.decode( context.segmentIndex, context.valueBuffer.toString() ) );
			context.valueBuffer = new msStringBuilder();
		}
	}

	/**
	 *
	 * @param data Entire codeword buffer, read-only.
	 * @param plength Remaining length. Read-Write because we decrement.
	 * @param pindex current index within the codeword buffer. Read-write.
	 * @return the ECI number, or 0 when the codeword is not an ECI latch.
	 */
	int readEciIndex( int[] data, int[] pindex, int[] plength )
	{
		// A codeword that is not an ECI latch gives 0 and leaves the index unchanged.
		int segmentIndex = 0;
		// decode the ECI number
		switch( data[pindex[0]] )
		{
			case Pdf417Decoder.EciLatchA:
				// Example: 5 gives 810905.
				segmentIndex = data[pindex[ 0 ] + 1] + 810900;
				// Increase accordingly.
				pindex[0] += 2;
				plength[0] -= 2;
				break;
			case Pdf417Decoder.EciLatchB:
				// Example: 2,3 gives 3*900+3 = 2703.
				segmentIndex = ( data[pindex[ 0 ] + 1] + 1 ) * 900 + data[pindex[0] + 2];
				pindex[0] += 3;
				plength[0] -= 3;
				break;
			case Pdf417Decoder.EciLatchC:
				segmentIndex = data[pindex[0] + 1];
				pindex[0] += 2;
				plength[0] -= 2;
				break;
		}
		return segmentIndex;
	}
}
