/*
 * Lists encoding modes, each tied to a fixed int code from 0 to 5 returned by getValue, and parsed
 * by exact constant name.
 */
package com.aspose.omr.barcode4;

public enum EncodingMode4 {
	AUTO(0),
	@Deprecated
	BYTES(1),
	@Deprecated
	EXTENDED_CODETEXT(2),
	EXTENDED(3),
	BINARY(4), ECI(5),
	;

	public static EncodingMode4[] all() {
		return values().clone();
	}

	public static EncodingMode4 parse(String input) {
		return Enum.valueOf(EncodingMode4.class, input);
	}

	private final int value;

	EncodingMode4(int value){
		this.value=value;
	}

	public int getValue(){
		return value;
	}
}
