package com.aspose.omr.barcode5;

import com.aspose.omr.gs1.ElementStringParser;
import com.aspose.omr.gs1.ParseResult;
import com.aspose.omr.options2.DocumentOptions;

public class Gs1DataMatrixEncoder extends AztecWriter {

	public Gs1DataMatrixEncoder(DocumentOptions parameters) {
		super(parameters);
	}

	@Override
	public String format(String data) {
		ParseResult e = ElementStringParser.parseDetailed(data, '\u0101', "Wrong format of GS1 DataMatrix input string");
		setInputText(e.getDescription());
		// The flag is cleared before delegating, so the base format runs on the parsed GS1 text
		// with it off.
		encodeEnabled = false;
		return super.format(e.getText());
	}
}
