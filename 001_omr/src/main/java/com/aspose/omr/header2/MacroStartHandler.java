package com.aspose.omr.header2;

import com.aspose.omr.System.ConvertHelper;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.Text.msStringBuilder;
import com.aspose.omr.codewords.CodewordBuffer;

import java.math.BigInteger;

/**
 * After 928: two codewords give the field id, and the codewords up to the next latch give the
 * value.
 */
class MacroStartHandler implements Handler
{

	@Override
	public Mode handle( int[] data, int[] pindex, int[] plength, ParseContext context, Mode currentMode )
	{
		// Assume data is now in macro start mode

		Mode result = currentMode;

		// Earlier text is committed under the old position. Position 1 makes the next commit store
		// nothing.
		Pdf417Decoder.commitSegment( context );

		context.position = 1;

		// The segment index is built from the next two codewords.
		BigInteger mm = BigInteger.ZERO;
		// Example: codewords 1,234 give 1134. The digit step below drops the leading digit, so
		// lastFieldId becomes 134.
		mm = mm.multiply( BigInteger.valueOf( 900 ) ).add( BigInteger.valueOf( data[pindex[0]++] ) );
		mm = mm.multiply( BigInteger.valueOf( 900 ) ).add( BigInteger.valueOf( data[pindex[0]++] ) );

		plength[0] -= 2;

		msStringBuilder txt = new msStringBuilder();
		CodewordBuffer mi = new CodewordBuffer();
		while( mm.compareTo( BigInteger.ZERO ) > 0 )
		{
			txt.append( mm.mod( BigInteger.valueOf( 10 ) ).intValue() );  // mod, as the value now can be massive
			mm = mm.divide( BigInteger.valueOf( 10 ) );  // div as the value can now be massive
		}

		String tstr = txt.toString();
		for( int b1 = tstr.length() - 2; b1 > -1; b1-- )
		{
			mi.add( (int)tstr.charAt( b1 ) );
		}

		String decoded = "";
		for( int a = 0; a < mi.size(); a++ )
		{
			decoded = StringHelper.concat( decoded, (char)(int)mi.get( a ) );
		}

		context.lastFieldId = ConvertHelper.parseInt( decoded );

		// retrieve the data for the index
		msStringBuilder inv = new msStringBuilder();
		CodewordBuffer internalCodewordBuffer = new CodewordBuffer();
		while( plength[0] >= 0 ) {
			Mode[] presult = { null };
			boolean ex = Pdf417Decoder.applyLatch( data, pindex, plength, context, presult );
			Mode nresult = presult[ 0 ];

			if( ex )
			{
				result = nresult;
				break;
			}

			if (nresult != currentMode)
			{
				// the data has moved us to another state.
				result = nresult;
				break;
			}

			internalCodewordBuffer.add( data[pindex[0]] );
			pindex[0]++;
			plength[0]--;
		}

		// The codewords are read as a little-endian base-900 number.
		internalCodewordBuffer.reverse();
		// The first codeword is most significant, e.g. 1,2 gives 902. BigInteger arithmetic holds
		// values of any number of codewords.
		BigInteger p2 = BigInteger.ZERO;
		BigInteger f2 = BigInteger.ONE;
		for( int a = 0; a < internalCodewordBuffer.size(); a++ )
		{
			p2 = p2.add( BigInteger.valueOf( (int) internalCodewordBuffer.get( a ) ).multiply( f2 ) );
			f2 = f2.multiply( BigInteger.valueOf( 900 ) );
		}
		// The value ends up in DocumentInfo.label.
		context.value = p2.toString();

		return result;
	}
}
