/*
 * Builds a Micro PDF417 symbol from a GS1 element string. encode rejects non-printable characters,
 * and compact parses the text into application-identifier elements. compact turns those elements
 * into codewords with one of two Ucc128Encoder routines. The inherited encode lays the codewords
 * out using the writer's extra codewords and column and row settings.
 */
package com.aspose.omr.symbology2;

import com.aspose.omr.System.IntHelper;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.codewords.CodewordBuffer;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.exceptions3.OmrException;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.gs1.Element2;
import com.aspose.omr.gs1.ElementStringParser;
import com.aspose.omr.options2.ProcessingOptions;
import com.aspose.omr.pdf4172.TextSegmenter;
import com.aspose.omr.pdf4172.Ucc128Encoder;

public class GS1MicroPdf417Encoder extends com.aspose.omr.barcode5.MicroPdf417Writer
{
	public GS1MicroPdf417Encoder(ProcessingOptions processingOptions)
	{
		super(processingOptions);
	}
	@Override
	public String encode(String message)
	{
		this.validateChars(message);
		return encode(this.compact(message), this.getExtraCodewords(), this.columns, this.rows);
	}
	@Override
	public CodewordBuffer compact(String message)
	{
		CodewordBuffer result = new CodewordBuffer();
		ObjectList<Element2> list = parseApplicationIdentifiers(message);
		if (list.size() > 0)
		{
			// The linked flag selects between the two GS1 codeword encodings.
			if (this.linked)
			{
				Ucc128Encoder.encodeLinked(result, list);
			}
			else
			{
				Ucc128Encoder.encodeGs1Numeric(result, list);
			}
		}
		else
		{
			// An element string that parses to no elements is rejected, so compact never returns
			// an empty buffer.
			throw new OmrException("GS1 message cannot be empty.");
		}
		return result;
	}
	protected static ObjectList<Element2> parseApplicationIdentifiers(String message)
	{
		ObjectList<Element2> result = new ObjectList<Element2>();
		String[] tempArray = new String[]
		{
			null
		};
		ObjectList[] tempArray1 = new ObjectList[]
		{
			result
		};
		String[] tempArray2 = new String[]
		{
			""
		};
		// The parser reports through one-element arrays: the element list in tempArray1 and the
		// error text in tempArray2.
		boolean parsed = ElementStringParser.tryParse(message, (char)0xCF, tempArray, tempArray1, tempArray2);
		String parsedText = tempArray[0];
		result = (ObjectList<Element2>)tempArray1[0];
		String errorMessage = tempArray2[0];
		if (!parsed)
		{
			// A failed parse throws with the parser's own error text appended.
			throw new OmrException(StringHelper.concatStrings(new String[]{"Wrong GS1 Application Identifiers format:", errorMessage}));
		}
		return result;
	}
	protected void validateChars(String message)
	{
		for (int i = 0; i < message.length(); i++)
		{
			char chr = message.charAt(i);
			// The first non-printable character stops validation, and the exception names the
			// character and its index.
			if (!TextSegmenter.isPrintable(chr))
			{
				throw new OmrException(StringHelper.concatObjects(new Object[]{"Unsupported char in GS1MicroPdf417 symbology: ", TypeUtil.charToText(chr), " at index ", IntHelper.toText(i)}));
			}
		}
	}
}
