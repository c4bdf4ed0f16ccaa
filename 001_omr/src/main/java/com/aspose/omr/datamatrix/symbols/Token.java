package com.aspose.omr.datamatrix.symbols;

/** This class describes token. */
public class Token {
	
	/** This field shows the size of one encoded symbol in bits. */
	public final int bitCount;
	
	public final int value;
	
	public final String text;
	
	/** Initializes a new instance of the Token class with specified parameters. */
	public Token(int value, int bitCount, String text)
	{
                this.bitCount = bitCount;
                this.value = value;
                this.text = text;
	}
	
	/** This method returns word as a string. */
	@Override
	public String toString()
	{
                return text;
	}
	
	/** This method returns token as a string. */
	public String toBitString()
	{
                StringBuilder builder = new StringBuilder();
                // Writes the low bitCount bits of value, most significant first, e.g. value 5 with
                // 5 bits gives "00101". Higher bits are ignored.
                for (int i = bitCount-1; i >= 0; i--)
                {
                    builder.append((value & (1 << i)) == 0 ? '0' : '1');
                }
                return builder.toString();
	}

}
