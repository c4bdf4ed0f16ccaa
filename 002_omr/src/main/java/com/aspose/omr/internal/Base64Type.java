/*
 * Base64 binary datatype: parse decodes the ASCII bytes of the text, and measure works out the
 * decoded length without decoding.
 */
package com.aspose.omr.internal;

class Base64Type extends AtomicDatatype {
	
	private static String ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";

	private static byte[] DECODE_TABLE;

	
	static {
		final int length = ALPHABET.length();
		DECODE_TABLE = new byte[123];
		for(int i = 0; i < DECODE_TABLE.length; i++) {
			DECODE_TABLE[i] = (byte)-1;
		}
		for(int i = 0; i < length; i++) {
			char ch = ALPHABET.charAt(i);
			DECODE_TABLE[ch] = (byte)i;
		}
	}

	@Override
    public int getTypeCode() {
		return (27);
	}

	@Override
    public Object parse(String lexical, StringInterner nt, NamespaceResolver resolver) {
		byte[] cb = new AsciiEncoding().getBytes(lexical);
		return new Base64DecodeTransform().transformFinalBlock(cb, 0, cb.length);
	}

	@Override
    int measure(String value) {
		int dataLen = 0;
		int padLen = 0;
		int len = value.length();
		for(int i = 0; i < len; i++) {
			char ch = value.charAt(i);
			if(CharUtil.isWhitespace(ch)) {
				continue;
			}

			if(isBase64Char(ch)) {
				dataLen += 1;
			}
			else if(isPadding(ch)) {
				padLen += 1;
			}
			else {
				return -1;
			}
		}
		if(padLen > 2) {
			return -1;
		}
		if(padLen > 0) {
			padLen = 3 - padLen;
		}

		// Every four data characters give three bytes, and padding adds the bytes of the last
		// group: "QUI=" has 3 data characters and 1 pad, so 3/4*3 = 0, plus 3-1 = 2.
		return dataLen / 4 * 3 + padLen;
	}

	protected static boolean isPadding(char c) {
		return (c == '=');
	}

	
	protected static boolean isBase64Char(char c) {
		// The 'z' bound keeps the lookup inside the table.
		return (c <= 'z' && DECODE_TABLE[c] != (byte)-1);
	}
	@Override
    Producer createValue(String lexical, StringInterner nt, NamespaceResolver resolver) {
		Object o = parse(lexical, nt, resolver);		 
	    return new StringValue ((String)(o instanceof String ? o : lexical));
    }
}
