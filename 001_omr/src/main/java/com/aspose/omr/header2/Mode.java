/*
 * Parser states that Pdf417Decoder uses to pick the handler for the next codewords; each carries
 * an integer code, with End as -1.
 */
package com.aspose.omr.header2;

public enum Mode
{
	Start( 0 ),

	TextLatchMode( 1 ),
	ByteLatchMode( 2 ),
	ByteShiftMode( 3 ),
	NumericLatchMode( 4 ),

	MacroStart( 5 ),
	MacroSeparator( 6 ),
	MacroTerminator( 7 ),
	ReaderInitialisation( 8 ),
	ECILatchMode( 9 ),
	Linked( 10 ),
	GS1Composite( 11 ),

	End( -1 );


	private final int code;

	public static Mode[] copyValues() {
		return values().clone();
	}

	public static Mode parseName( String input ) {
		return Enum.valueOf( Mode.class, input );
	}

	Mode( int inputCode )
	{
		code = inputCode;
	}

	public int getCode()
	{
		return code;
	}
}
