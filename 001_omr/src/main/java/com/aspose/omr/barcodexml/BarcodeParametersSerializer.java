/*
 * Maps a BarcodeSettings3 to and from one XML element whose child elements each carry one setting.
 * readElement looks up each child's lowercased name in propertyNames, and the index it gets picks
 * a case. Plain values are parsed with SerializerBase helpers and passed to a setter. Grouped
 * values are handed to another serializer, built over the matching sub-object that a getter
 * returns. writeNamedElement writes the same children in the same order as the table, and
 * attributes on the element are scanned but change nothing.
 */
package com.aspose.omr.barcodexml;

import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.Xml.XmlException;
import com.aspose.omr.System.Xml.XmlReaderBase;
import com.aspose.omr.System.Xml.XmlWriter;
import com.aspose.omr.System.Xml.XmlNodeType;
import com.aspose.omr.barcode4.BarcodeSettings3;
import com.aspose.omr.barcode4.TriStateOption;
import com.aspose.omr.bitmap.BrushColor;
import com.aspose.omr.flags.KeywordTable;

class BarcodeParametersSerializer extends SerializerBase
{
	/**
	 * The object both directions work on: reading calls its setters and fills the sub-objects its
	 * getters return, and writing reads the same accessors.
	 */
	private final BarcodeSettings3 settings;

	/**
	 * Lowercase child names in an order that readElement's case numbers depend on: position 0 is
	 * case 0, position 2 ("barcolor") is case 2, and so on. Adding or moving a name means
	 * renumbering the cases.
	 */
	private static final KeywordTable propertyNames = new KeywordTable
	(
		"australianpost", "aztec", "barcolor", "barheight", "checksumalwaysshow",
		"codabar", "codablock", "code128", "code16k", "codetextparameters", "coupon",
		"databar", "datamatrix", "dotcode", "enableescape", "filledbars",
		"gs1compositebar", "hanxin", "ischecksumenabled", "itf", "maxicode", "padding",
		"patchcode", "pdf417", "postal", "qr", "supplement", "throwexceptionwhencodetextincorrect",
		"widenarrowratio", "xdimension"
	);


	public BarcodeParametersSerializer(BarcodeSettings3 settings)
	{
		this.settings = settings;
	}

    @Override
    public void readElement(XmlReaderBase reader)
    {
        BarcodeSettings3 settings = this.settings;
        // Kept before the reader moves, since getName changes with every node and this value is
        // what recognises the matching end tag.
        String elementName = reader.getName();

        // Walks the attributes and leaves the reader back on this element, which the
        // isEmptyElement test below needs.
        skipElements(reader, settings);

        // Set after reader.skip() in the default case, which leaves the reader on the node after
        // the skipped element; the loop then tests that node without calling read() first. For
        // example, with an unknown <Foo/> followed by <QR>, skip stops on <QR>; without the flag,
        // read() would move past it and QR would not be read.
        boolean skipped = false;
        // A self-closing element has no content and no end tag of its own, so the loop is not
        // entered; reading on would consume the parent's following nodes.
        if (!reader.isEmptyElement())
            while (skipped || reader.read())
            {
                // Cleared at once so that only the single iteration after a skip goes without
                // read().
                skipped = false;
                // stop at the closing tag of the element that was started
                if (reader.isEOF() || reader.getNodeType() == XmlNodeType.END_ELEMENT && StringHelper.equalsIgnoreCase(reader.getName(), elementName))
                    break;

                // Only child elements are dispatched; other nodes between children
                // are passed over.
                if (reader.getNodeType() == XmlNodeType.ELEMENT)
                {
                    try
                    {
                        // Lowercasing makes names case-insensitive, so "BarColor" and "BARCOLOR"
                        // both reach case 2. A name with no listed position falls to default.
                        switch (propertyNames.indexOf(StringHelper.toLowerCase(reader.getName())))
                        {
						    case 0:
							    // For grouped values the reader is passed on while positioned on
							    // the child element, and the group serializer fills the sub-object
							    // that the getter returns.
							    new AustralianPostSerializer(settings.getFontSpec()).readElement(reader);
							    break;
						    case 1:
							    new AztecParametersSerializer(settings.getColorSpec()).readElement(reader);
							    break;
						    case 2:
							    // Parsed to a BrushColor and converted with toColor;
							    // writeNamedElement goes back through BrushColor.fromColor and
							    // colorToString.
							    settings.setColor(colorFromString(reader.readString()).toColor());
							    break;
						    case 3:
							    // BarHeight is read into getBackground(), and XDimension in case
							    // 29 into getForeground(), both with ResolutionSerializer;
							    // writeNamedElement uses the same pairing.
							    new ResolutionSerializer(settings.getBackground()).readElement(reader);
							    break;
						    case 4:
							    settings.setShowText(booleanFromString(reader.readString()));
							    break;
						    case 5:
							    new CodabarParametersSerializer(settings.getDecoderSpec()).readElement(reader);
							    break;
						    case 6:
							    new CodablockParametersSerializer(settings.getTextPlacement()).readElement(reader);
							    break;
						    case 7:
							    new Code128ParametersSerializer(settings.getEncoderSpec()).readElement(reader);
							    break;
						    case 8:
							    new Code16KParametersSerializer(settings.getSpacingSpec()).readElement(reader);
							    break;
						    case 9:
							    new TextElementSerializer(settings.getBarSpec()).readElement(reader);
							    break;
						    case 10:
							    new CouponParametersSerializer(settings.getRotationSpec()).readElement(reader);
							    break;
						    case 11:
							    new DataBarParametersReader(settings.getStartSpec()).readElement(reader);
							    break;
						    case 12:
							    new DataMatrixParametersSerializer(settings.getBarWidth()).readElement(reader);
							    break;
						    case 13:
							    new DotCodeParametersSerializer(settings.getLabelSpec()).readElement(reader);
							    break;
						    case 14:
							    settings.setReadable(booleanFromString(reader.readString()));
							    break;
						    case 15:
							    settings.setGuarded(booleanFromString(reader.readString()));
							    break;
						    case 16:
							    new AustralianPostParametersSerializer(settings.getModuleSpec()).readElement(reader);
							    break;
						    case 17:
							    new HanXinParametersSerializer(settings.getSymbolSpec()).readElement(reader);
							    break;
						    case 18:
							    // IsChecksumEnabled holds a TriStateOption, so it is parsed from
							    // its text here and written with enumToString.
							    settings.setAlignment(TriStateOption.parse(reader.readString()));
							    break;
						    case 19:
							    new ItfParametersReader(settings.getPaddingSpec()).readElement(reader);
							    break;
						    case 20:
							    new MaxiCodeParametersReader(settings.getHeightSpec()).readElement(reader);
							    break;
						    case 21:
							    new MarginsSerializer(settings.getLayout()).readElement(reader);
							    break;
						    case 22:
							    new PatchCodeParametersSerializer(settings.getTextStyle()).readElement(reader);
							    break;
						    case 23:
							    new Pdf417ParametersSerializer(settings.getMarginSpec()).readElement(reader);
							    break;
						    case 24:
							    new PostalParametersReader(settings.getQuietZone()).readElement(reader);
							    break;
						    case 25:
							    new QrParametersSerializer(settings.getDataSpec()).readElement(reader);
							    break;
						    case 26:
							    new SupplementSerializer(settings.getChecksumSpec()).readElement(reader);
							    break;
						    case 27:
							    settings.setFixedWidth(booleanFromString(reader.readString()));
							    break;
						    case 28:
							    settings.setWideNarrowRatio(floatFromString(reader.readString()));
							    break;
						    case 29:
							    new ResolutionSerializer(settings.getForeground()).readElement(reader);
							    break;
						    default:
							    // An unlisted child is passed over whole, including any nested
							    // elements.
							    reader.skip();
							    skipped = true;
							    break;
						}
                    }
                    catch (XmlException e)
                    {
                        // If a value fails to parse, the earlier setting stays in place and the
                        // element is skipped, so the remaining siblings are still read.
                        reader.skip();
                    }
                }
            }
    }

    @Override
    public void writeElement(XmlWriter writer)
    {
        // The element name used when the caller gives none.
        writeNamedElement(writer, "Aspose.BarCode.Reader.Properties.BarcodeParameters");
    }

	@Override
	public void writeNamedElement(XmlWriter writer, String elementName)
	{
		BarcodeSettings3 settings = this.settings;
		// Children follow the order of propertyNames. A plain value becomes one text element, and
		// a group becomes a nested element written by its own serializer.
		writer.writeStartElement(elementName);

		new AustralianPostSerializer(settings.getFontSpec()).writeNamedElement(writer, "AustralianPost");
		new AztecParametersSerializer(settings.getColorSpec()).writeNamedElement(writer, "Aztec");
		writer.writeElementString("BarColor", colorToString(BrushColor.fromColor(settings.getColor())));
		new ResolutionSerializer(settings.getBackground()).writeNamedElement(writer, "BarHeight");
		writer.writeElementString("ChecksumAlwaysShow", booleanToString(settings.getShowText()));
		new CodabarParametersSerializer(settings.getDecoderSpec()).writeNamedElement(writer, "Codabar");
		new CodablockParametersSerializer(settings.getTextPlacement()).writeNamedElement(writer, "Codablock");
		new Code128ParametersSerializer(settings.getEncoderSpec()).writeNamedElement(writer, "Code128");
		new Code16KParametersSerializer(settings.getSpacingSpec()).writeNamedElement(writer, "Code16K");
		new TextElementSerializer(settings.getBarSpec()).writeNamedElement(writer, "CodeTextParameters");
		new CouponParametersSerializer(settings.getRotationSpec()).writeNamedElement(writer, "Coupon");
		new DataBarParametersReader(settings.getStartSpec()).writeNamedElement(writer, "DataBar");
		new DataMatrixParametersSerializer(settings.getBarWidth()).writeNamedElement(writer, "DataMatrix");
		new DotCodeParametersSerializer(settings.getLabelSpec()).writeNamedElement(writer, "DotCode");
		writer.writeElementString("EnableEscape", booleanToString(settings.getReadable()));
		writer.writeElementString("FilledBars", booleanToString(settings.getGuarded()));
        new AustralianPostParametersSerializer(settings.getModuleSpec()).writeNamedElement(writer, "GS1CompositeBar");
		new HanXinParametersSerializer(settings.getSymbolSpec()).writeNamedElement(writer, "HanXin");
		writer.writeElementString("IsChecksumEnabled", enumToString(settings.getAlignment()));
		new ItfParametersReader(settings.getPaddingSpec()).writeNamedElement(writer, "ITF");
        new MaxiCodeParametersReader(settings.getHeightSpec()).writeNamedElement(writer, "MaxiCode");

        new MarginsSerializer(settings.getLayout()).writeNamedElement(writer, "Padding");

        new PatchCodeParametersSerializer(settings.getTextStyle()).writeNamedElement(writer, "PatchCode");

        new Pdf417ParametersSerializer(settings.getMarginSpec()).writeNamedElement(writer, "Pdf417");
		new PostalParametersReader(settings.getQuietZone()).writeNamedElement(writer, "Postal");
        new QrParametersSerializer(settings.getDataSpec()).writeNamedElement(writer, "QR");
		new SupplementSerializer(settings.getChecksumSpec()).writeNamedElement(writer, "Supplement");
		// ThrowExceptionWhenCodeTextIncorrect carries getFixedWidth(), the same value that case 27
		// sets with setFixedWidth.
		writer.writeElementString("ThrowExceptionWhenCodeTextIncorrect", booleanToString(settings.getFixedWidth()));
		writer.writeElementString("WideNarrowRatio", floatToString(settings.getWideNarrowRatio()));

		new ResolutionSerializer(settings.getForeground()).writeNamedElement(writer, "XDimension");

		writer.writeEndElement();
	}

    /**
     * Visits each attribute, passing over those with the xmlns prefix. The switch has only a
     * default branch, so no attribute sets anything. moveToElement returns the reader from the
     * last attribute to the element node, which readElement needs before isEmptyElement and
     * read().
     */
    private void skipElements(XmlReaderBase reader, BarcodeSettings3 settings)
    {
        while (reader.moveToNextAttribute())
        {
            if ("xmlns".equals(reader.getPrefix()))
                continue;

            // attributes are looked up, but none of them is mapped to a setting
            switch (propertyNames.indexOf(StringHelper.toLowerCase(reader.getLocalName())))
            {
                default:
                    break;
		    }
        }

        reader.moveToElement();
    }
}
