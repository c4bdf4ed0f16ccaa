/*
 * Reads and writes the MaxiCode settings kept in a BarcodeSettings2 as an XML element with
 * AspectRatio, MaxiCodeMode, MaxiCodeEncodeMode and two structured-append children. readElement
 * matches lowercased child names against string cases, so a child is recognised whatever its
 * letter case. writeNamedElement emits the five children in a fixed order from the getters, and
 * readElement accepts them in any order.
 */
package com.aspose.omr.barcodexml;

import com.aspose.omr.System.NetType;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.Xml.XmlException;
import com.aspose.omr.System.Xml.XmlReaderBase;
import com.aspose.omr.System.Xml.XmlWriter;
import com.aspose.omr.System.Xml.XmlNodeType;
import com.aspose.omr.flags.KeywordList;
import com.aspose.omr.barcode4.BarcodeSettings2;
import com.aspose.omr.barcode4.CodeTextEncoding;
import com.aspose.omr.barcode4.ModeConstants;

class MaxiCodeParametersReader extends SerializerBase {
	private final BarcodeSettings2 maxiCodeParams;

	private static final KeywordList keywords = new KeywordList("aspectratio",
			"maxicodeencodemode");

	public MaxiCodeParametersReader(final BarcodeSettings2 maxiCodeParams) {
		this.maxiCodeParams = maxiCodeParams;
	}

	@Override
	public void readElement(final XmlReaderBase reader) {
		BarcodeSettings2 maxiCodeParams = this.maxiCodeParams;

		String startName = reader.getName();
		
		// read attributes
		skipAttributes(reader, maxiCodeParams); // read attributes
		if (reader.isEmptyElement())
			return;
		while (reader.read()) {
			if (reader.isEOF())
				break;

			// end element that closes the start element
			if (reader.getNodeType() == XmlNodeType.END_ELEMENT
					&& StringHelper.equalsIgnoreCase(reader.getName(), startName))
				break;

			// element
			if (reader.getNodeType() == XmlNodeType.ELEMENT) {
				try {
					// Dispatch here is on the lowercase name itself; the keywords list is
					// consulted only by skipAttributes, so a new child needs a case label of its
					// own here.
					switch (StringHelper.toLower(reader.getName())) {
					case "aspectratio":
						maxiCodeParams.setAspectRatio(floatFromString(reader
								.readString()));
						break;
					case "maxicodemode":
						// The mode is parsed against the NetType looked up by ModeConstants' type
						// name, which is the same type that enumName uses when the mode is
						// written.
						maxiCodeParams.setMode(parseEnumValue(
								((NetType.getType(ModeConstants.class.getTypeName()))), reader.readString()));
						break;

					case "maxicodeencodemode":
						maxiCodeParams.setEncodeMode(CodeTextEncoding.fromName(reader
								.readString()));
						break;
					// The BarcodeId child goes to setCount and the BarcodesCount child to
					// setEciEncoding. writeNamedElement reads the same two getters back into the
					// same element names, so a written element reads back with the same values.
					case "maxicodestructuredappendmodebarcodeid":
						maxiCodeParams.setCount(intFromString(reader.readString()));
						break;
					case "maxicodestructuredappendmodebarcodescount":
						maxiCodeParams.setEciEncoding(intFromString(reader.readString()));
						break;
					
					default:
						reader.skip();
						break;
					}
				} catch (XmlException e) {
					/* Skip the element that could not be read */
					reader.skip();
				}
			}
		}
	}

	@Override
	public void writeElement(final XmlWriter writer) {
		writeNamedElement(writer, "Aspose.BarCode.Reader.Properties.BarcodeParameters.MaxiCodeParameters");
	}

	@Override
	public void writeNamedElement(final XmlWriter writer, final String elementName) {
		BarcodeSettings2 maxiCodeParams = this.maxiCodeParams;

		writer.writeStartElement(elementName);

		writer.writeElementString("AspectRatio", floatToString(maxiCodeParams.getAspectRatio()));

		writer.writeElementString("MaxiCodeMode", enumName(NetType.getType(ModeConstants.class.getTypeName()), maxiCodeParams.getMode()));

		writer.writeElementString("MaxiCodeEncodeMode", enumToString(maxiCodeParams.getEncodeMode()));
        writer.writeElementString("MaxiCodeStructuredAppendModeBarcodeId", intToString(maxiCodeParams.getCount()));
        writer.writeElementString("MaxiCodeStructuredAppendModeBarcodesCount", intToString(maxiCodeParams.getEciEncoding()));
		writer.writeEndElement();
	}

	/**
	 * Attributes other than xmlns declarations reach a switch with only a default branch, so none
	 * is stored. moveToElement puts the reader back on the element before isEmptyElement is
	 * checked.
	 */
	private void skipAttributes(final XmlReaderBase reader, final BarcodeSettings2 maxiCodeParams) {
		// read attributes
		while (reader.moveToNextAttribute()) {
			if ("xmlns".equals(reader.getPrefix()))
				continue;

			switch (keywords.indexOf(StringHelper.toLower(reader.getLocalName()))) {
			default:
				break;
			}
		}

		// move to position where attribute was read
		reader.moveToElement();
	}
}
