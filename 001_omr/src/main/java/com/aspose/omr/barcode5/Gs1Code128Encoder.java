/*
 * Parses GS1 element strings and passes the parsed text to the base encoder. The parser's
 * description becomes the input text.
 */
package com.aspose.omr.barcode5;

import com.aspose.omr.gs1.ElementStringParser;
import com.aspose.omr.gs1.ParseResult;
import com.aspose.omr.options2.FlagOptions;

public class Gs1Code128Encoder extends AustralianPostBarcodeBase {
	/**
	 * Passed to parseDetailed as the separator character inserted into the parsed text.
	 */
	private static final char FNC1_CHAR = 0xCF;

	public Gs1Code128Encoder(FlagOptions parameters) {
		super(parameters);
	}

	@Override
	public String encode(String data) {
		ParseResult e = ElementStringParser.parseDetailed(data, FNC1_CHAR, "Wrong format of GS1 Code128 input string");
		setInputText(e.getDescription());
		return super.encode(e.getText());
	}
}
