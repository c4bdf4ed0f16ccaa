package com.aspose.omr.header2;

import com.aspose.omr.barcode6.OmrException;

/**
 * After 923, a field id from 0 to 6 selects commit position 2 to 8 and the mode its value is
 * encoded in.
 */
class MacroFieldHandler implements Handler
{
	/** Simple class to hold information relating to this macroing sequence. */
	public MacroMetadata info = new MacroMetadata();

	@Override
	public Mode handle(int[] data, int[] pindex, int[] plength, ParseContext context, Mode currentMode) {

		// Assume data is now in macro field mode

		if( context.segment == null )
		{
			context.segment = new MacroMetadata();
		}
		// The previous field is committed before the position changes, so its text lands in its
		// own slot.
		Pdf417Decoder.commitSegment( context );

		int value = data[pindex[0]];
		pindex[0]++;
		plength[0]--;

		switch( value )
		{
			case 0:
				context.position = 2;
				return Mode.TextLatchMode;
			case 1:
				context.position = 3;
				return Mode.NumericLatchMode;
			case 2:
				context.position = 4;
				return Mode.NumericLatchMode;
			case 3:
				context.position = 5;
				return Mode.TextLatchMode;
			case 4:
				context.position = 6;
				return Mode.TextLatchMode;
			case 5:
				context.position = 7;
				return Mode.NumericLatchMode;
			case 6:
				context.position = 8;
				return Mode.NumericLatchMode;
			// An unknown field id skips its data codewords and continues with whatever latch
			// follows.
			default:
				// skip to the next latch or control codeword
				while( data[pindex[0]] <= 900 - 1 )
				{
					pindex[0]++;
					plength[0]--;
				}
				while( true )
				{
					Mode[] presult = { null };
					boolean ex = Pdf417Decoder.applyLatch( data, pindex, plength, context, presult );
					Mode nresult = presult[ 0 ];

					if( ex )
					{
						return nresult;
					}

					// No latch found - throw error
					throw new OmrException( "MacroPDF417 recognition - unexpected state." );
				}
		}
	}
}
