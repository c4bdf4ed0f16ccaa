/*
 * Turns codeword buffers and text into strings of '0' and '1' characters, with eight bits for each
 * text character.
 */
package com.aspose.omr.decoding2;

import com.aspose.omr.System.IntegerHelper;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.Text.msStringBuilder;
import com.aspose.omr.bits.IntArrayUtil;
import com.aspose.omr.codewords.CodewordBuffer;

public class BitStringUtil
{
	public static String listToBitString(CodewordBuffer codewordBuffer)
	{
		return IntArrayUtil.toBitString(codewordBuffer.toArray(new Integer[0]));
	}

	public static String stringToBits(String val)
	{
		msStringBuilder result = new msStringBuilder();
		for (int i=0; i<val.length(); i++)
		
		result.append(StringHelper.padLeft(IntegerHelper.toRadixString((byte)val.charAt(i) & 0xFF, 2), 8, '0'));
		
		
		return result.toString();
	}
}
