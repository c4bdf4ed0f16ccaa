package com.aspose.omr.header2;

import com.aspose.omr.collections5.PointStack;
import com.aspose.omr.flags.TypeUtil;

/**
 * Decodes two characters per codeword through CodeTables until applyLatch reports a control
 * codeword.
 */
public class TextCompactionHandler implements Handler
{

	@Override
	public Mode handle( int[] data, final int[] pindex, final int[] plength, ParseContext context, Mode currentMode )
	{
		Mode result = currentMode;
		// Starts in the upper set unless it resumes after an ECI, in which case the saved set is
		// on top of pendingValues.
		int shift = CharSetId.UpperAlphaCharSet;
		PointStack charSetStack = new PointStack<>();
		if( context.pendingValues != null )
		{
			charSetStack = context.pendingValues;
			shift = (Integer)charSetStack.pop();
		}
		while( plength[ 0 ] >= 0 ) {
			Mode[] presult = { null };
			boolean continueCaching = Pdf417Decoder.applyLatch( data, pindex, plength, context, presult );
			Mode nresult = presult[ 0 ];

			if( !continueCaching )
			{
				// just carry on decoding
				// get the value to decode
				int codeValue = data[ pindex[ 0 ] ];

				// Data codewords are below 900, so c1 stays within the 30-entry rows.
				int c2 = codeValue % 30;
				int c1 = codeValue / 30;

				// retrieve the char set associated with the value
				char[] currentCharSet = Pdf417Decoder.CodeTables[ shift ];

				int[] tuple = new int[] { c1, c2 };

				for( int a = 0; a < 2; a++) {

					char value = currentCharSet[ tuple[ a ] ];

					// check for the byteshift codeword (913) before this one;
					// the index must not be the first codeword.
					if( pindex[ 0 ] > 0 && data[ pindex[ 0 ] - 1 ] == 913 ) {
						a += 1;
						value = (char) codeValue;
					}

					// The value was already looked up in the shifted set. Popping restores the
					// earlier set for the next character.
					if( charSetStack.size() > 0 )
					{
						shift = TypeUtil.castTo( charSetStack.pop(), int.class ).intValue();
						currentCharSet = Pdf417Decoder.CodeTables[ shift ];
					}

					// Lower, upper-shift, mixed and punctuation switches hold until the next
					// switch. UpperLatch and ShiftSwitch push the current set, so they last for
					// one character.
					if( value == Pdf417Decoder.LowerSwitch ) {
						// set current char set to lower
						shift = CharSetId.LowerAlphaCharSet;
						currentCharSet = Pdf417Decoder.CodeTables[ shift ];
					} else if( value == Pdf417Decoder.UpperShift ) {
						// set current char set to upper
						shift = CharSetId.UpperAlphaCharSet;
						currentCharSet = Pdf417Decoder.CodeTables[ shift ];
					} else if( value == Pdf417Decoder.MixedSwitch ) {
						shift = CharSetId.MixedCharSet;
						currentCharSet = Pdf417Decoder.CodeTables[ shift ];
					} else if( value == Pdf417Decoder.UpperLatch ) {
						// remember the current char set for the next value
						charSetStack.push( TypeUtil.box( shift ) );

						// carry out the shift
						shift = CharSetId.UpperAlphaCharSet;

						currentCharSet = Pdf417Decoder.CodeTables[ shift ];

					} else if( value == Pdf417Decoder.PunctuationSwitch ) {
						shift = CharSetId.PunctuationCharSet;
						currentCharSet = Pdf417Decoder.CodeTables[ shift ];

					} else if( value == Pdf417Decoder.ShiftSwitch ) {

						// no shift when it is the second value and a byte shift follows
						if( !( 0 < plength[ 0 ] && data[ pindex[ 0 ] + 1 ] == 913 && 1 == a ) ) {

							charSetStack.push( shift );
							shift = CharSetId.PunctuationCharSet;
							currentCharSet = Pdf417Decoder.CodeTables[ shift ];
						}
					} else {
						// Any entry that is not a switch marker is text.
						context.valueBuffer.append( value );
					}
				}
				pindex[ 0 ]++;
				plength[ 0 ]--;
			}
			else
			{
				// On an ECI latch the current set is pushed and kept in the context, so text mode
				// resumes in that set. Any other latch drops it.
				if( nresult == Mode.ECILatchMode )
				{
					charSetStack.push( shift );
					context.pendingValues = charSetStack;
				}
				else
				{
					context.pendingValues = null;
				}

				result = nresult;
				break;
			}
		}
		return result;
	}
}
