package com.aspose.omr.barcode5;

import com.aspose.omr.gs1.ElementStringParser;
import com.aspose.omr.gs1.ParseResult;
import com.aspose.omr.options2.EngineOptions;
import com.aspose.omr.barcode4.MacroType;

public class Gs1DataMatrixAltEncoder extends AutoEncoder {

	public Gs1DataMatrixAltEncoder(EngineOptions settings) {
		super(settings);
		// The macro type is fixed to NONE for this encoder.
		this.macroType = MacroType.NONE;
	}

	@Override
	public String format(String data) {
		ParseResult e = ElementStringParser.parseDetailed(data, '\u0101', "Wrong format of GS1 DataMatrix input string");
		setFormat(e.getDescription());
		// Padding is switched off on every call before base formatting runs.
		addPadding = false;
		return super.format(e.getText());
	}
}
