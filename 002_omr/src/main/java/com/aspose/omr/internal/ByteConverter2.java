package com.aspose.omr.internal;

/**
 * Class that provides methods to convert byte to and from string representation.
 * 
 */
public 
final class ByteConverter2 {

	/**
	 * string to byte value
	 * @param value string representation
	 * @param provider number format provider
	 * @return byte value
	 */
	public static byte parseByte(String value, IFormatProvider provider) {
		// Parsing rules and errors come from ByteParser3.
		return ByteParser3.parseByte(value, provider);
	}
	
	/**
	 * string to byte value
	 * @param value string representation
	 * @param style number style
	 * @param provider number format provider
	 * @return byte value
	 */
	public static byte parseByteAt(String value, int style, IFormatProvider provider) {
		return ByteParser3.parseByte(value, style, provider);
	}
	
	public static String formatByte(byte value, String format,
			IFormatProvider provider) {
		// The byte is widened and formatted by the shared numeric formatter.
		return NumberFormatter.format(format,value,provider);
		
	}

}
