/*
 * Maps a SymbolFormat to and from an XML element whose children are AspectRatio, Columns,
 * Is2DCompositeComponent, IsAllowOnlyGS1Encoding and Rows. readElement walks the child elements of
 * the current start element. It matches each child's name case-insensitively against keywords and
 * stores the parsed value through the matching setter. writeNamedElement emits the same five
 * children in a fixed order from the getters. Attributes are stepped over before the children are
 * read, and the SymbolFormat is the only state the two directions share.
 */
package com.aspose.omr.barcodexml;

import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.Xml.XmlException;
import com.aspose.omr.System.Xml.XmlReaderBase;
import com.aspose.omr.System.Xml.XmlWriter;
import com.aspose.omr.System.Xml.XmlNodeType;
import com.aspose.omr.flags.KeywordList;
import com.aspose.omr.barcode4.SymbolFormat;

class DataBarParametersReader extends SerializerBase {
	private final SymbolFormat dataBarParams;

	/**
	 * Names are lowercase, and each case number in readElement is the position of its name here,
	 * so inserting or reordering names means renumbering the cases: "Columns" lowercases to
	 * "columns", index 1, which calls setColumn.
	 */
	private static final KeywordList keywords = new KeywordList("aspectratio",
			"columns", "is2dcompositecomponent", "isallowonlygs1encoding",
			"rows");

	public DataBarParametersReader(final SymbolFormat dataBarParams) {
		this.dataBarParams = dataBarParams;
	}

	@Override
	public void readElement(final XmlReaderBase reader) {
		SymbolFormat dataBarParams = this.dataBarParams;

		// The name is captured before the attributes are walked so the loop can recognise the end
		// tag that closes this element.
		String startName = reader.getName();
		// read attributes
		skipAttributes(reader, dataBarParams); // read attributes
		if (reader.isEmptyElement())
			return;
		// Reading stops at end of input or at an end tag whose name equals the start name ignoring
		// case. Unknown children are skipped whole, and an XmlException while reading one child
		// skips only that child, so the remaining children are still read.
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
					switch (keywords.indexOf(StringHelper.toLower(reader
							.getName()))) {
					case 0x0000: // AspectRatio
						dataBarParams.setAspectRatio(floatFromString(reader
								.readString()));
						break;
					case 0x0001: // Columns
						dataBarParams.setColumn(intFromString(reader.readString()));
						break;
					case 0x0002: // Is2DCompositeComponent
						dataBarParams.setTwoDimensional(booleanFromString(reader
								.readString()));
						break;
					case 0x0003: // IsAllowOnlyGS1Encoding
						dataBarParams.setGs1(booleanFromString(reader.readString()));
						break;
					case 0x0004: // Rows
						dataBarParams.setRow(intFromString(reader.readString()));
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
		writeNamedElement(writer, "Aspose.BarCode.Reader.Properties.BarcodeParameters.DataBarParameters");
	}

	@Override
	public void writeNamedElement(final XmlWriter writer,
			final String elementName) {
		SymbolFormat dataBarParams = this.dataBarParams;

		writer.writeStartElement(elementName);

		writer.writeElementString("AspectRatio",
				floatToString(dataBarParams.getAspectRatio()));

		writer.writeElementString("Columns", intToString(dataBarParams.getColumn()));

		writer.writeElementString("Is2DCompositeComponent",
				booleanToString(dataBarParams.isTwoDimensional()));

		writer.writeElementString("IsAllowOnlyGS1Encoding",
				booleanToString(dataBarParams.isGs1()));

		writer.writeElementString("Rows", intToString(dataBarParams.getRow()));

		writer.writeEndElement();
	}

	private void skipAttributes(final XmlReaderBase reader,
			final SymbolFormat dataBarParams) {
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
