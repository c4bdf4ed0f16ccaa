/*
 * Turns one barcode settings object into a layout object and a text encoder, choosing the concrete
 * classes by comparing the encode type against a fixed list. createBarcode gets the main encoder
 * from createEncoder and builds a second "symbology" encoder for supplement text. It then passes
 * both to createBarcodeFromParts. That method formats the text, gets any supplement text from
 * extractEncodedText, and picks the layout class through a long if/else chain. createEncoder fills
 * every options object from different sub-specs of the settings, then hands exactly one of them to
 * the encoder picked by a parallel chain. An encode type missing from either chain raises
 * OmrException naming the type, and no state is kept between the static calls.
 */
package com.aspose.omr.layout;

import com.aspose.omr.System.StringHelper;
import com.aspose.omr.bandlayout.AbstractBarcodeRenderer;
import com.aspose.omr.bandlayout.BarWidthRenderer;
import com.aspose.omr.bandlayout.BracketedTripleBand;
import com.aspose.omr.bandlayout.Composite1DComponent;
import com.aspose.omr.bandlayout.EdgeBarRenderer;
import com.aspose.omr.bandlayout.FivePartBand;
import com.aspose.omr.bandlayout.FramedRenderer;
import com.aspose.omr.bandlayout.MultiLineTextBand;
import com.aspose.omr.bandlayout.PaddedTextBand;
import com.aspose.omr.bandlayout.PlainBandElement;
import com.aspose.omr.bandlayout.PlainRenderer;
import com.aspose.omr.bandlayout.RotatedBarcodeRenderer;
import com.aspose.omr.bandlayout.SegmentedBarRenderer;
import com.aspose.omr.bandlayout.SemicolonSplitBand;
import com.aspose.omr.bandlayout.SupplementBarRenderer;
import com.aspose.omr.bandlayout.SymbolRenderer;
import com.aspose.omr.bandlayout.TripleSegmentBand;
import com.aspose.omr.bandlayout.TwoBarRenderer;
import com.aspose.omr.bandlayout.ValueLabelRenderer;
import com.aspose.omr.bandlayout.ValueRenderer;
import com.aspose.omr.bandlayout.WeightedSplitLayout;
import com.aspose.omr.barcode4.BarcodeSettings3;
import com.aspose.omr.barcode4.BarcodeTypes;
import com.aspose.omr.barcode4.ElementFactory;
import com.aspose.omr.barcode4.EncodeType;
import com.aspose.omr.barcode4.ExtendedEncoder;
import com.aspose.omr.barcode4.MacroType;
import com.aspose.omr.barcode4.MatrixEncoder;
import com.aspose.omr.barcode4.Measure;
import com.aspose.omr.barcode4.PageSize;
import com.aspose.omr.barcode4.TextCaption;
import com.aspose.omr.barcode4.TextSource;
import com.aspose.omr.barcode5.AustraliaPost;
import com.aspose.omr.barcode5.AustralianPostBarcodeBase;
import com.aspose.omr.barcode5.AustralianPostEncoder;
import com.aspose.omr.barcode5.AutoEncoder;
import com.aspose.omr.barcode5.AztecWriter;
import com.aspose.omr.barcode5.BarSequenceWriter;
import com.aspose.omr.barcode5.BarcodeEncoder;
import com.aspose.omr.barcode5.Code11AltEncoder;
import com.aspose.omr.barcode5.Code11Encoder;
import com.aspose.omr.barcode5.Code11Encoder2;
import com.aspose.omr.barcode5.Code11ExtEncoder;
import com.aspose.omr.barcode5.Code16k;
import com.aspose.omr.barcode5.Code2of5;
import com.aspose.omr.barcode5.Code32Encoder;
import com.aspose.omr.barcode5.Code39;
import com.aspose.omr.barcode5.Code39AltEncoder;
import com.aspose.omr.barcode5.Code39Encoder;
import com.aspose.omr.barcode5.Code39FullAsciiEncoder;
import com.aspose.omr.barcode5.Code93;
import com.aspose.omr.barcode5.Code93AltEncoder;
import com.aspose.omr.barcode5.Code93Encoder;
import com.aspose.omr.barcode5.Code93ExtEncoder;
import com.aspose.omr.barcode5.Code93NoChecksumEncoder;
import com.aspose.omr.barcode5.CompositeBarcodeEncoder;
import com.aspose.omr.barcode5.CompositeEncoder;
import com.aspose.omr.barcode5.ConcatenatedWriter;
import com.aspose.omr.barcode5.DataBarLimitedEncoder;
import com.aspose.omr.barcode5.DataBarOmnidirectionalEncoder;
import com.aspose.omr.barcode5.DataBarStackedEncoder;
import com.aspose.omr.barcode5.DefaultEncoder;
import com.aspose.omr.barcode5.DigitBarWriter;
import com.aspose.omr.barcode5.DotCodeWriter;
import com.aspose.omr.barcode5.DutchKix;
import com.aspose.omr.barcode5.Ean13Encoder;
import com.aspose.omr.barcode5.Ean14Encoder;
import com.aspose.omr.barcode5.Ean8Encoder;
import com.aspose.omr.barcode5.EncodingOptions;
import com.aspose.omr.barcode5.FixedDigitBarcode;
import com.aspose.omr.barcode5.FourStateDecoder;
import com.aspose.omr.barcode5.GS1CodablockFEncoder;
import com.aspose.omr.barcode5.GS1DotCodeEncoder;
import com.aspose.omr.barcode5.GS1QrEncoder;
import com.aspose.omr.barcode5.GenericBarcodeEncoder;
import com.aspose.omr.barcode5.GroupedNumberWriter;
import com.aspose.omr.barcode5.Gs1Code128Encoder;
import com.aspose.omr.barcode5.Gs1DataMatrixAltEncoder;
import com.aspose.omr.barcode5.Gs1DataMatrixEncoder;
import com.aspose.omr.barcode5.HyphenJoinWriter;
import com.aspose.omr.barcode5.IdentCode;
import com.aspose.omr.barcode5.IsbnEncoder;
import com.aspose.omr.barcode5.IsmnEncoder;
import com.aspose.omr.barcode5.IssnEncoder;
import com.aspose.omr.barcode5.LuhnChecksum;
import com.aspose.omr.barcode5.MaxiCodeWriter;
import com.aspose.omr.barcode5.MicroPdf417ConcatWriter;
import com.aspose.omr.barcode5.MicroPdf417Writer;
import com.aspose.omr.barcode5.NarrowWideEncoder;
import com.aspose.omr.barcode5.PaddedCodeWriter;
import com.aspose.omr.barcode5.PatchCodeBarcode;
import com.aspose.omr.barcode5.PatternBarcodeEncoder;
import com.aspose.omr.barcode5.Pdf417Barcode;
import com.aspose.omr.barcode5.PostalBarcode;
import com.aspose.omr.barcode5.PostnetBarcode;
import com.aspose.omr.barcode5.PostnetBarcode2;
import com.aspose.omr.barcode5.PostnetWriter;
import com.aspose.omr.barcode5.PrefixedChecksumEncoder;
import com.aspose.omr.barcode5.PznBarcode;
import com.aspose.omr.barcode5.QrCodeEncoder;
import com.aspose.omr.barcode5.QrCodeWriter;
import com.aspose.omr.barcode5.QrMatrixWriter;
import com.aspose.omr.barcode5.ResultEncoder;
import com.aspose.omr.barcode5.Scc14Barcode;
import com.aspose.omr.barcode5.SerialValidator;
import com.aspose.omr.barcode5.SingaporePostBarcode;
import com.aspose.omr.barcode5.SplitEncoder;
import com.aspose.omr.barcode5.Sscc18Barcode;
import com.aspose.omr.barcode5.TriStateEncoder;
import com.aspose.omr.barcode5.UpcEBarcode;
import com.aspose.omr.barcode5.VinBarcode;
import com.aspose.omr.exceptions3.OmrException;
import com.aspose.omr.options2.BaseOptions;
import com.aspose.omr.options2.CountOptions;
import com.aspose.omr.options2.DocumentOptions;
import com.aspose.omr.options2.EngineOptions;
import com.aspose.omr.options2.ExportOptions;
import com.aspose.omr.options2.FlagOptions;
import com.aspose.omr.options2.ImageOptions;
import com.aspose.omr.options2.LayoutOptions;
import com.aspose.omr.options2.Metadata;
import com.aspose.omr.options2.OutputOptions;
import com.aspose.omr.options2.ProcessingOptions;
import com.aspose.omr.options2.ReadOptions;
import com.aspose.omr.options2.ResultHolder;
import com.aspose.omr.options2.ScanOptions;
import com.aspose.omr.options2.SizeOptions;
import com.aspose.omr.options2.TableOptions;
import com.aspose.omr.symbology2.CodabarEncoder;
import com.aspose.omr.symbology2.CodablockFEncoder;
import com.aspose.omr.symbology2.GS1MicroPdf417Encoder;
import com.aspose.omr.textcodec.LayoutEngine;

/// <summary>
/// Creates barcode layouts and text encoders for the supported symbologies.
/// </summary>
public class SymbologyFactory
{

	/// <summary>
	/// Creates the layout for the given barcode settings.
	/// </summary>
	public static LayoutFactory createBarcode(BarcodeSettings3 spec, LayoutEngine engine)
	{
		// This caption object is the one createBarcodeFromParts later changes through
		// setLegacyText, and it is passed to every layout constructor as its fourth argument.
		TextCaption barcodeParameters = spec.getBarSpec();
		// createEncoder throws OmrException for an encode type it does not list. An unsupported
		// type therefore fails here, before any supplement encoder is built and before the layout
		// chain is reached.
		TextSource encoder = createEncoder(spec);
		// The supplement encoder formats only the add-on or coupon text that extractEncodedText
		// returns. Every branch below assigns it, so it is never null when passed on. It is only
		// used when that text is non-empty.
		BarcodeEncoder symbology = null;

		// The DataBar coupon supplement takes its columns and rows from the start spec.
		// The Code128 coupon takes the readable flag and the encoder spec code set. All other types
		// get a generic encoder carrying only the four common fields.
		if (spec.getEncodeType().equals(BarcodeTypes.UpcaGs1DatabarCoupon))
		{
			// These coupon options take columns and rows from the start spec. The DataBar count
			// options in createEncoder take them from spacing and padding and also set strict mode
			// and the linkage flag, which are left unset here.
			CountOptions countOptions = new CountOptions();
			countOptions.setSource(spec.getEncodeType());
			countOptions.setThrowOnInvalidText(spec.getFixedWidth());
			countOptions.setChecksumAlwaysShow(spec.getShowText());
			countOptions.setChecksumOption(spec.getAlignment());
			countOptions.setColumns(spec.getStartSpec().getColumn());
			countOptions.setRows(spec.getStartSpec().getRow());
			// createEncoder also builds a DataBarStackedEncoder, for DatabarExpandedStacked, but
			// from its own CountOptions. The two instances can therefore receive different column,
			// row and flag values.
			symbology = new DataBarStackedEncoder(countOptions);
		}
		else if (spec.getEncodeType().equals(BarcodeTypes.UpcaGs1Code128Coupon))
			symbology = new Gs1Code128Encoder(new FlagOptions(spec.getEncodeType(), spec.getFixedWidth(), spec.getShowText(), spec.getAlignment(), spec.getReadable(), spec.getEncoderSpec().getCodeSet()));
		else
			symbology = new GenericBarcodeEncoder(new BaseOptions(spec.getEncodeType(), spec.getFixedWidth(), spec.getShowText(), spec.getAlignment()));

		// The supplement encoder is passed in the symbology slot. For types outside the nine
		// add-on types and the two coupon types, extractEncodedText returns null, and the generic
		// encoder built above is never asked to format anything.
		return createBarcodeFromParts(spec, barcodeParameters, encoder, symbology, engine);
	}

	/**
	 * Public entry that takes an already built caption, main encoder and supplement encoder.
	 * Callers can use it to supply their own encoders. The result is the layout chosen for spec's
	 * encode type. The final cast of the Object to LayoutFactory throws ClassCastException at run
	 * time if the chosen class is not a LayoutFactory. An unlisted type throws OmrException
	 * instead.
	 */
	public static LayoutFactory createBarcodeFromParts(BarcodeSettings3 spec, TextCaption barSpec, TextSource encoder, TextSource symbology, LayoutEngine engine)
	{
		// text is the main encoder's formatted form of the raw settings text. Every layout
		// constructor receives it as its second argument, whichever branch is taken.
		String text = encoder.format(spec.getText());
		// describe() becomes the caption's legacy text, and barSpec is modified in place.
		// copyBarcodeParameters does not copy legacy text, so the supplement caption made below
		// does not carry this value.
		barSpec.setLegacyText(encoder.describe());
		// encodedText falls back to the raw settings text when the encoder reports no text. For
		// example, if getText() is "" and spec text is "12345", encodedText is "12345". If
		// getText() is "12345X", that value is used unchanged.
		String encodedText = !StringHelper.isNullOrEmpty(encoder.getText()) ? encoder.getText() : spec.getText();
		// inputText reads the caption from spec, not from the barSpec parameter, so a caption
		// passed in by a caller does not change this choice. Caption text wins only for special
		// types with a non-empty caption text. Otherwise the encoder-derived encodedText is used.
		String inputText = BarcodeTypes.isSpecialType(spec.getEncodeType()) && !StringHelper.isNullOrEmpty(spec.getBarSpec().getText()) ? spec.getBarSpec().getText() : encodedText;
		// The add-on source is the checksum spec's label, while the coupon source is the raw
		// settings text. Both are handled inside extractEncodedText, which returns null for every
		// other type and may throw for a coupon without '('.
		String readableText = extractEncodedText(spec.getEncodeType(), spec.getText(), spec.getChecksumSpec().getLabel());
		// These three stay null when readableText is null or empty. For coupon types,
		// extractEncodedText either throws or returns text starting at '('. The coupon branches,
		// which pass these values unconditionally, therefore always get them filled.
		String barcodeAlignment = null;
		String barcodeText = null;
		TextCaption alignment = null;
		if (!StringHelper.isNullOrEmpty(readableText))
		{
			// barcodeAlignment holds the supplement as formatted by the supplement encoder. The
			// layouts that take a supplement receive it as their fifth constructor argument.
			barcodeAlignment = symbology.format(readableText);
			barcodeText = readableText;
			// The supplement gets its own caption copy, so later changes to it do not reach
			// barSpec. The copy does not include the legacy text set at the top of this method.
			alignment = copyBarcodeParameters(barSpec);
			// When the supplement encoder reports non-empty text after formatting, that text
			// replaces the raw extracted supplement as barcodeText. Otherwise barcodeText keeps
			// readableText.
			if (!StringHelper.isNullOrEmpty(symbology.getText()))
				barcodeText = symbology.getText();
		}

		// Held as Object because the candidate layout classes are only brought to a common type by
		// the cast at the end.
		Object object = null;

		// Each branch compares the encode type with equals, and the first match wins. Most linear
		// and postal types get AbstractBarcodeRenderer through the five-argument constructor.
		// Two-dimensional types mostly get SegmentedBarRenderer. Only the add-on and coupon types
		// receive supplement arguments.
		if (spec.getEncodeType().equals(BarcodeTypes.Codabar))
			object = new AbstractBarcodeRenderer(spec, text, inputText, barSpec, engine);
		else if (spec.getEncodeType().equals(BarcodeTypes.Code128))
			object = new AbstractBarcodeRenderer(spec, text, inputText, barSpec, engine);
		else if (spec.getEncodeType().equals(BarcodeTypes.GS1Code128))
			object = new AbstractBarcodeRenderer(spec, text, inputText, barSpec, engine);
		else if (spec.getEncodeType().equals(BarcodeTypes.Code11))
			object = new AbstractBarcodeRenderer(spec, text, inputText, barSpec, engine);
		else if (spec.getEncodeType().equals(BarcodeTypes.Code39FullAscii))
			object = new AbstractBarcodeRenderer(spec, text, inputText, barSpec, engine);
		else if (spec.getEncodeType().equals(BarcodeTypes.Code39))
			object = new AbstractBarcodeRenderer(spec, text, inputText, barSpec, engine);
		else if (spec.getEncodeType().equals(BarcodeTypes.Code93))
			object = new AbstractBarcodeRenderer(spec, text, inputText, barSpec, engine);
		else if (spec.getEncodeType().equals(BarcodeTypes.Interleaved2of5))
		{
			// Without supplement text this type uses the plain renderer. With it, the layout
			// switches to SymbolRenderer and receives the supplement text, formatted text and
			// caption copy.
			if (StringHelper.isNullOrEmpty(readableText))
				object = new AbstractBarcodeRenderer(spec, text, inputText, barSpec, engine);
			else
				object = new SymbolRenderer(spec, text, inputText, barSpec, barcodeAlignment, barcodeText, alignment, engine);
		}
		else if (spec.getEncodeType().equals(BarcodeTypes.Linear25))
			object = new AbstractBarcodeRenderer(spec, text, inputText, barSpec, engine);
		else if (spec.getEncodeType().equals(BarcodeTypes.Standard2of5))
		{
			// This follows the same rule as Interleaved2of5: no supplement text gives the plain
			// renderer, and supplement text gives SymbolRenderer with the three supplement
			// arguments.
			if (StringHelper.isNullOrEmpty(readableText))
				object = new AbstractBarcodeRenderer(spec, text, inputText, barSpec, engine);
			else
				object = new SymbolRenderer(spec, text, inputText, barSpec, barcodeAlignment, barcodeText, alignment, engine);
		}
		else if (spec.getEncodeType().equals(BarcodeTypes.Matrix2of5))
			object = new AbstractBarcodeRenderer(spec, text, inputText, barSpec, engine);
		else if (spec.getEncodeType().equals(BarcodeTypes.DataLogic2of5))
			object = new AbstractBarcodeRenderer(spec, text, inputText, barSpec, engine);
		else if (spec.getEncodeType().equals(BarcodeTypes.Linear30))
			object = new AbstractBarcodeRenderer(spec, text, inputText, barSpec, engine);
		else if (spec.getEncodeType().equals(BarcodeTypes.ItalianPost25))
			object = new AbstractBarcodeRenderer(spec, text, inputText, barSpec, engine);
		else if (spec.getEncodeType().equals(BarcodeTypes.Linear22))
			object = new AbstractBarcodeRenderer(spec, text, inputText, barSpec, engine);
		else if (spec.getEncodeType().equals(BarcodeTypes.Linear26))
			object = new AbstractBarcodeRenderer(spec, text, inputText, barSpec, engine);
		else if (spec.getEncodeType().equals(BarcodeTypes.DeutschePostIdentcode))
			object = new AbstractBarcodeRenderer(spec, text, inputText, barSpec, engine);
		else if (spec.getEncodeType().equals(BarcodeTypes.DeutschePostLeitcode))
			object = new AbstractBarcodeRenderer(spec, text, inputText, barSpec, engine);
		else if (spec.getEncodeType().equals(BarcodeTypes.Linear29))
			object = new AbstractBarcodeRenderer(spec, text, inputText, barSpec, engine);
		else if (spec.getEncodeType().equals(BarcodeTypes.Linear9))
		{
			// The class stays the same in both cases. With no supplement, empty strings and a null
			// caption are passed explicitly instead of the three null locals.
			if (StringHelper.isNullOrEmpty(readableText))
				object = new TripleSegmentBand(spec, text, inputText, barSpec, "", "", null, engine);
			else
				object = new TripleSegmentBand(spec, text, inputText, barSpec, barcodeAlignment, barcodeText, alignment, engine);
		}
		else if (spec.getEncodeType().equals(BarcodeTypes.Linear8))
		{
			// As above, BracketedTripleBand is used either way, with "", "" and null standing in
			// for absent supplement values.
			if (StringHelper.isNullOrEmpty(readableText))
				object = new BracketedTripleBand(spec, text, inputText, barSpec, "", "", null, engine);
			else
				object = new BracketedTripleBand(spec, text, inputText, barSpec, barcodeAlignment, barcodeText, alignment, engine);
		}
		else if (spec.getEncodeType().equals(BarcodeTypes.UPCA))
		{
			// EdgeBarRenderer is used with or without a supplement. The same class also serves the
			// Code128 coupon further down, where the supplement arguments are always passed.
			if (StringHelper.isNullOrEmpty(readableText))
				object = new EdgeBarRenderer(spec, text, inputText, barSpec, "", "", null, engine);
			else
				object = new EdgeBarRenderer(spec, text, inputText, barSpec, barcodeAlignment, barcodeText, alignment, engine);
		}
		else if (spec.getEncodeType().equals(BarcodeTypes.UPCE))
		{
			// TwoBarRenderer is used either way. Missing supplement text becomes "", "" and a null
			// caption.
			if (StringHelper.isNullOrEmpty(readableText))
				object = new TwoBarRenderer(spec, text, inputText, barSpec, "", "", null, engine);
			else
				object = new TwoBarRenderer(spec, text, inputText, barSpec, barcodeAlignment, barcodeText, alignment, engine);
		}
		else if (spec.getEncodeType().equals(BarcodeTypes.Linear10))
			object = new AbstractBarcodeRenderer(spec, text, inputText, barSpec, engine);
		else if (spec.getEncodeType().equals(BarcodeTypes.Linear12))
			object = new AbstractBarcodeRenderer(spec, text, inputText, barSpec, engine);
		else if (spec.getEncodeType().equals(BarcodeTypes.Linear11))
			object = new AbstractBarcodeRenderer(spec, text, inputText, barSpec, engine);
		else if (spec.getEncodeType().equals(BarcodeTypes.Linear15))
		{
			// ValueLabelRenderer is used either way. The empty-string and null arguments replace
			// the supplement when the label is too short or absent.
			if (StringHelper.isNullOrEmpty(readableText))
				object = new ValueLabelRenderer(spec, text, inputText, barSpec, "", "", null, engine);
			else
				object = new ValueLabelRenderer(spec, text, inputText, barSpec, barcodeAlignment, barcodeText, alignment, engine);
		}
		else if (spec.getEncodeType().equals(BarcodeTypes.ISSN))
		{
			// ValueRenderer is used either way, with the same substitution of "", "" and null when
			// there is no supplement.
			if (StringHelper.isNullOrEmpty(readableText))
				object = new ValueRenderer(spec, text, inputText, barSpec, "", "", null, engine);
			else
				object = new ValueRenderer(spec, text, inputText, barSpec, barcodeAlignment, barcodeText, alignment, engine);
		}
		else if (spec.getEncodeType().equals(BarcodeTypes.ISMN))
		{
			// This type shares TripleSegmentBand with Linear9 above, including the same handling
			// of a missing supplement.
			if (StringHelper.isNullOrEmpty(readableText))
				object = new TripleSegmentBand(spec, text, inputText, barSpec, "", "", null, engine);
			else
				object = new TripleSegmentBand(spec, text, inputText, barSpec, barcodeAlignment, barcodeText, alignment, engine);
		}
		else if (spec.getEncodeType().equals(BarcodeTypes.AustraliaPost))
			object = new AbstractBarcodeRenderer(spec, text, inputText, barSpec, engine);
		else if (spec.getEncodeType().equals(BarcodeTypes.AustralianPosteParcel))
			object = new AbstractBarcodeRenderer(spec, text, inputText, barSpec, engine);
		else if (spec.getEncodeType().equals(BarcodeTypes.OneCode))
			object = new AbstractBarcodeRenderer(spec, text, inputText, barSpec, engine);
		else if (spec.getEncodeType().equals(BarcodeTypes.SingaporePost))
			object = new AbstractBarcodeRenderer(spec, text, inputText, barSpec, engine);
		else if (spec.getEncodeType().equals(BarcodeTypes.Postal42))
			object = new AbstractBarcodeRenderer(spec, text, inputText, barSpec, engine);
		else if (spec.getEncodeType().equals(BarcodeTypes.Mailmark))
			object = new AbstractBarcodeRenderer(spec, text, inputText, barSpec, engine);
		else if (spec.getEncodeType().equals(BarcodeTypes.DatabarOmniDirectional))
			object = new AbstractBarcodeRenderer(spec, text, inputText, barSpec, engine);
		else if (spec.getEncodeType().equals(BarcodeTypes.DatabarTruncated))
			object = new AbstractBarcodeRenderer(spec, text, inputText, barSpec, engine);
		else if (spec.getEncodeType().equals(BarcodeTypes.DatabarLimited))
			object = new PlainBandElement(spec, text, inputText, barSpec, engine);
		else if (spec.getEncodeType().equals(BarcodeTypes.DatabarExpanded))
			object = new AbstractBarcodeRenderer(spec, text, inputText, barSpec, engine);
		else if (spec.getEncodeType().equals(BarcodeTypes.DatabarStacked))
			object = new WeightedSplitLayout(spec, text, inputText, barSpec, engine);
		else if (spec.getEncodeType().equals(BarcodeTypes.DatabarExpandedStacked))
			object = new BarWidthRenderer(spec, text, inputText, barSpec, engine);
		else if (spec.getEncodeType().equals(BarcodeTypes.DatabarStackedOmniDirectional))
			object = new FivePartBand(spec, text, inputText, barSpec, engine);
		else if (spec.getEncodeType().equals(BarcodeTypes.Postnet))
			object = new AbstractBarcodeRenderer(spec, text, inputText, barSpec, engine);
		else if (spec.getEncodeType().equals(BarcodeTypes.Planet))
			object = new AbstractBarcodeRenderer(spec, text, inputText, barSpec, engine);
		else if (spec.getEncodeType().equals(BarcodeTypes.DutchKIX))
			object = new AbstractBarcodeRenderer(spec, text, inputText, barSpec, engine);
		else if (spec.getEncodeType().equals(BarcodeTypes.SwissPostParcel))
			object = new AbstractBarcodeRenderer(spec, text, inputText, barSpec, engine);
		else if (spec.getEncodeType().equals(BarcodeTypes.Code32))
			object = new AbstractBarcodeRenderer(spec, text, inputText, barSpec, engine);
		else if (spec.getEncodeType().equals(BarcodeTypes.Matrix34))
			object = new SegmentedBarRenderer(spec, text, inputText, barSpec, engine);
		else if (spec.getEncodeType().equals(BarcodeTypes.Matrix56))
			object = new SegmentedBarRenderer(spec, text, inputText, barSpec, engine);
		else if (spec.getEncodeType().equals(BarcodeTypes.Matrix35))
			object = new SegmentedBarRenderer(spec, text, inputText, barSpec, engine);
		else if (spec.getEncodeType().equals(BarcodeTypes.Matrix81))
			object = new SegmentedBarRenderer(spec, text, inputText, barSpec, engine);
		else if (spec.getEncodeType().equals(BarcodeTypes.DataMatrix))
			object = new SegmentedBarRenderer(spec, text, inputText, barSpec, engine);
		else if (spec.getEncodeType().equals(BarcodeTypes.GS1DataMatrix))
			object = new SegmentedBarRenderer(spec, text, inputText, barSpec, engine);
		else if (spec.getEncodeType().equals(BarcodeTypes.Pdf417))
			object = new SegmentedBarRenderer(spec, text, inputText, barSpec, engine);
		else if (spec.getEncodeType().equals(BarcodeTypes.MicroPdf417))
			object = new SegmentedBarRenderer(spec, text, inputText, barSpec, engine);
		else if (spec.getEncodeType().equals(BarcodeTypes.Matrix82))
			object = new SegmentedBarRenderer(spec, text, inputText, barSpec, engine);
		else if (spec.getEncodeType().equals(BarcodeTypes.MacroPdf417))
			object = new SegmentedBarRenderer(spec, text, inputText, barSpec, engine);
		else if (spec.getEncodeType().equals(BarcodeTypes.Linear24))
			object = new FramedRenderer(spec, text, inputText, barSpec, engine);
		else if (spec.getEncodeType().equals(BarcodeTypes.Linear23))
			object = new FramedRenderer(spec, text, inputText, barSpec, engine);
		else if (spec.getEncodeType().equals(BarcodeTypes.Pharmacode))
			object = new AbstractBarcodeRenderer(spec, text, inputText, barSpec, engine);
		else if (spec.getEncodeType().equals(BarcodeTypes.PatchCode))
		{
			// The layout depends on the text style's page size rather than on the encode type
			// alone. Any value other than PATCH_ONLY selects the rotated renderer, and PATCH_ONLY
			// selects PlainRenderer.
			if (spec.getTextStyle().getPageSize() != PageSize.PATCH_ONLY)
				object = new RotatedBarcodeRenderer(spec, text, inputText, barSpec, engine);
			else
				object = new PlainRenderer(spec, text, inputText, barSpec, engine);
		}
		else if (spec.getEncodeType().equals(BarcodeTypes.Code16K))
			object = new PaddedTextBand(spec, text, inputText, barSpec, engine);
		else if (spec.getEncodeType().equals(BarcodeTypes.CodablockF))
			object = new MultiLineTextBand(spec, text, inputText, barSpec, engine);
		else if (spec.getEncodeType().equals(BarcodeTypes.GS1CodablockF))
			object = new MultiLineTextBand(spec, text, inputText, barSpec, engine);
		else if (spec.getEncodeType().equals(BarcodeTypes.DotCode))
			object = new SemicolonSplitBand(spec, text, inputText, barSpec, engine);
		else if (spec.getEncodeType().equals(BarcodeTypes.MaxiCode))
			object = new SegmentedBarRenderer(spec, text, inputText, barSpec, engine);
		else if (spec.getEncodeType().equals(BarcodeTypes.UpcaGs1Code128Coupon))
			object = new EdgeBarRenderer(spec, text, inputText, barSpec, barcodeAlignment, barcodeText, alignment, engine);
		else if (spec.getEncodeType().equals(BarcodeTypes.UpcaGs1DatabarCoupon))
			object = new SupplementBarRenderer(spec, text, inputText, barSpec, barcodeAlignment, barcodeText, alignment, engine);
		else if (spec.getEncodeType().equals(BarcodeTypes.GS1CompositeBar))
			object = new Composite1DComponent(spec, text, inputText, barSpec, engine, spec.getModuleSpec().getBarType());
		else if (spec.getEncodeType().equals(BarcodeTypes.Linear68))
			object = new AbstractBarcodeRenderer(spec, text, inputText, barSpec, engine);
		else if (spec.getEncodeType().equals(BarcodeTypes.Linear69))
			object = new AbstractBarcodeRenderer(spec, text, inputText, barSpec, engine);
		else if (spec.getEncodeType().equals(BarcodeTypes.Matrix70))
			object = new SegmentedBarRenderer(spec, text, inputText, barSpec, engine);
		else if (spec.getEncodeType().equals(BarcodeTypes.Matrix71))
			object = new SegmentedBarRenderer(spec, text, inputText, barSpec, engine);
		else if (spec.getEncodeType().equals(BarcodeTypes.Matrix72))
			object = new SegmentedBarRenderer(spec, text, inputText, barSpec, engine);
		else if (spec.getEncodeType().equals(BarcodeTypes.Linear73))
			object = new AbstractBarcodeRenderer(spec, text, inputText, barSpec, engine);
		else if (spec.getEncodeType().equals(BarcodeTypes.Linear74))
			object = new AbstractBarcodeRenderer(spec, text, inputText, barSpec, engine);
		else if (spec.getEncodeType().equals(BarcodeTypes.Matrix75))
			object = new SegmentedBarRenderer(spec, text, inputText, barSpec, engine);
		else if (spec.getEncodeType().equals(BarcodeTypes.Matrix76))
			object = new SegmentedBarRenderer(spec, text, inputText, barSpec, engine);
		else if (spec.getEncodeType().equals(BarcodeTypes.Matrix77))
			object = new SegmentedBarRenderer(spec, text, inputText, barSpec, engine);
		else if (spec.getEncodeType().equals(BarcodeTypes.Matrix78))
			object = new SemicolonSplitBand(spec, text, inputText, barSpec, engine);
		else if (spec.getEncodeType().equals(BarcodeTypes.Matrix79))
			object = new SegmentedBarRenderer(spec, text, inputText, barSpec, engine);
		else if (spec.getEncodeType().equals(BarcodeTypes.Matrix80))
			object = new SegmentedBarRenderer(spec, text, inputText, barSpec, engine);
		else if (spec.getEncodeType().equals(BarcodeTypes.RectMicroQR))
			object = new SegmentedBarRenderer(spec, text, inputText, barSpec, engine);
		else if (spec.getEncodeType().equals(BarcodeTypes.MicroQR))
			object = new SegmentedBarRenderer(spec, text, inputText, barSpec, engine);
		else
			throw new OmrException(StringHelper.format("Symbology {0} is not supported", new Object[]{spec.getEncodeType()}));
		// Reached only after some branch assigned object, because the final else throws. object is
		// therefore non-null at the cast.
		return (LayoutFactory)object;
	}

	/// <summary>
	/// Returns the supplement text: the first 2 or 5 characters of the checksum text for
	/// symbologies with an add-on, the part from the first '(' for coupons, otherwise null.
	/// </summary>
	private static String extractEncodedText(EncodeType barcodeType, String barcodeData, String human)
	{
		// Supplement text applies to these nine types only. Each comparison uses equals, so a type
		// missing from this list gets null, and the layout chain then takes its no-supplement
		// branch for that type.
		if (barcodeType.equals(BarcodeTypes.Interleaved2of5) || barcodeType.equals(BarcodeTypes.Standard2of5) || barcodeType.equals(BarcodeTypes.Linear9) || barcodeType.equals(BarcodeTypes.Linear8) || barcodeType.equals(BarcodeTypes.UPCA) || barcodeType.equals(BarcodeTypes.UPCE) || barcodeType.equals(BarcodeTypes.Linear15) || barcodeType.equals(BarcodeTypes.ISSN) || barcodeType.equals(BarcodeTypes.ISMN))
		{
			// A null, empty or one-character label yields null. For example, "7" has length 1,
			// fails the length test and returns null, so no supplement is drawn.
			if (!StringHelper.isNullOrEmpty(human) && human.length() >= 2)
			{
				if (human.length() == 1)
					return StringHelper.concat(new String[]{human, "0"});

				// Labels of two to four characters are cut to their first two. For example, "987"
				// gives "98". With a start index of 0, the first two characters result whether the
				// third argument is read as a length or as an end index.
				if (human.length() < 5 && human.length() >= 2)
					return StringHelper.substring(human, 0, 2);

				// Labels of five or more characters are cut to their first five. For example,
				// "1234567" gives "12345" and "12345" stays "12345".
				if (human.length() >= 5)
					return StringHelper.substring(human, 0, 5);

				return human;
			}

			return null;
		}

		// Coupon supplement text comes from the raw settings text, not from the checksum label,
		// and it starts at the first opening parenthesis.
		if (barcodeType.equals(BarcodeTypes.UpcaGs1DatabarCoupon) || barcodeType.equals(BarcodeTypes.UpcaGs1Code128Coupon))
		{
			int begin;
			// Coupon text without '(' is rejected. For example, "012345678905" throws
			// OmrException, and the whole createBarcodeFromParts call fails.
			if ((begin = (StringHelper.indexOf(barcodeData, '('))) == -1)
				throw new OmrException("Wrong format of Coupon input string. See symbology description, please.");

			// For "0123(8110)99", begin is 4 and the last argument is 12 - 4 = 8, the number of
			// characters from the '(' to the end of the string.
			return StringHelper.substring(barcodeData, begin, barcodeData.length() - begin);
		}

		// Every remaining type has no supplement. The null result makes createBarcodeFromParts
		// leave the supplement variables null.
		return null;
	}

	/**
	 * Builds every options object on each call, then passes exactly one of them to the encoder
	 * chosen by encode type. An unlisted type raises OmrException only after all options are
	 * built. The returned encoder is never null, because every listed branch assigns one.
	 */
	public static TextSource createEncoder(BarcodeSettings3 spec)
	{
		TextSource result = null;

		// Every options object below starts with the same four fields: source type,
		// throw-on-invalid-text, checksum-always-show and checksum option. Only the extra fields
		// differ.
		BaseOptions symbologyEncodeOptions = new BaseOptions();
		symbologyEncodeOptions.setSource(spec.getEncodeType());
		symbologyEncodeOptions.setThrowOnInvalidText(spec.getFixedWidth());
		symbologyEncodeOptions.setChecksumAlwaysShow(spec.getShowText());
		symbologyEncodeOptions.setChecksumOption(spec.getAlignment());

		// Used only by Matrix34, Matrix56, Matrix72 and Matrix77. Values move across by position,
		// not by matching names: orientation becomes symbol type, color mode becomes encode mode,
		// mode becomes version, spacing becomes sequence info and quality becomes ECI.
		ReadOptions readOptions = new ReadOptions();
		readOptions.setSource(spec.getEncodeType());
		readOptions.setThrowOnInvalidText(spec.getFixedWidth());
		readOptions.setChecksumAlwaysShow(spec.getShowText());
		readOptions.setChecksumOption(spec.getAlignment());
		readOptions.setSymbolType(spec.getDataSpec().getOrientation());
		readOptions.setEncodeMode(spec.getDataSpec().getColorMode());
		readOptions.setErrorLevel(spec.getDataSpec().getErrorLevel());
		readOptions.setVersion(spec.getDataSpec().getMode());
		readOptions.setSequenceInfo(spec.getDataSpec().getSpacing());
		readOptions.setEci(spec.getDataSpec().getQuality());

		// Used only by MaxiCode. All extra fields come from the height spec, with its barcode id
		// as message id and its count as messages count.
		ScanOptions scanOptions = new ScanOptions();
		scanOptions.setSource(spec.getEncodeType());
		scanOptions.setThrowOnInvalidText(spec.getFixedWidth());
		scanOptions.setChecksumAlwaysShow(spec.getShowText());
		scanOptions.setChecksumOption(spec.getAlignment());
		scanOptions.setEncodeMode(spec.getHeightSpec().getEncodeMode());
		scanOptions.setMode(spec.getHeightSpec().getMode());
		scanOptions.setEci(spec.getHeightSpec().getEciEncoding());
		scanOptions.setMessageId(spec.getHeightSpec().getBarcodeId());
		scanOptions.setMessagesCount(spec.getHeightSpec().getCount());

		// Used by Pdf417, MicroPdf417, Matrix82 and MacroPdf417. Every extra field comes from the
		// margin spec, including column, row, level, the x offset as dpi and the inverted flag as
		// reader init.
		ProcessingOptions processingOptions = new ProcessingOptions();
		processingOptions.setSource(spec.getEncodeType());
		processingOptions.setThrowOnInvalidText(spec.getFixedWidth());
		processingOptions.setChecksumAlwaysShow(spec.getShowText());
		processingOptions.setChecksumOption(spec.getAlignment());
		processingOptions.setColumns(spec.getMarginSpec().getColumn());
		processingOptions.setRows(spec.getMarginSpec().getRow());
		// The single readable flag feeds enableEscape here and in the flag, engine and layout
		// options below.
		processingOptions.setEnableEscape(spec.getReadable());
		processingOptions.setCompact(spec.getMarginSpec().isEnabled());
		processingOptions.setMode(spec.getMarginSpec().getDataMode());
		processingOptions.setMacroType(spec.getMarginSpec().getPalette());
		processingOptions.setEncodingMode(spec.getMarginSpec().getEncodingMode());
		processingOptions.setDpi(spec.getMarginSpec().getXOffset());
		processingOptions.setReaderInit(spec.getMarginSpec().isInverted());
		processingOptions.setLevel(spec.getMarginSpec().getLevel());
		processingOptions.setLinked(spec.getMarginSpec().isTransparent());
		processingOptions.setCode128Emulation(spec.getMarginSpec().isPrintBackground());

		// Every metadata field is read from the margin spec. Offsets, paddings, quiet zone, text,
		// description and label feed the segment, file, sender and addressee fields. The metadata
		// is attached only to processingOptions, and the composite symbol options below get none.
		Metadata metadata = new Metadata();
		metadata.setCreatedAt(spec.getMarginSpec().getTimestamp());
		metadata.setSegmentCount(spec.getMarginSpec().getYOffset());
		metadata.setSegmentIndex(spec.getMarginSpec().getQuietZone());
		metadata.setTerminator(spec.getMarginSpec().getAlignment());
		metadata.setFileId(spec.getMarginSpec().getPaddingTop());
		metadata.setSender(spec.getMarginSpec().getText());
		metadata.setAddressee(spec.getMarginSpec().getDescription());
		metadata.setFileSize(spec.getMarginSpec().getPaddingBottom());
		metadata.setSequence(spec.getMarginSpec().getPaddingLeft());
		metadata.setFileName(spec.getMarginSpec().getLabel());
		metadata.setFlags(spec.getMarginSpec().getPaddingRight());
		processingOptions.setMetadata(metadata);

		// Used by Code128, GS1Code128, Linear10, Linear11, Linear12, AustralianPosteParcel,
		// SwissPostParcel, Linear69 and Linear74. It adds the encoder spec's code set to the
		// common fields.
		FlagOptions flagOptions = new FlagOptions();
		flagOptions.setSource(spec.getEncodeType());
		flagOptions.setThrowOnInvalidText(spec.getFixedWidth());
		flagOptions.setChecksumAlwaysShow(spec.getShowText());
		flagOptions.setChecksumOption(spec.getAlignment());
		flagOptions.setEnableEscape(spec.getReadable());
		flagOptions.setCodeSet(spec.getEncoderSpec().getCodeSet());

		// Used only by DotCode and Matrix78. Its source is set first and the three shared fields
		// last. The extra values all come from the label spec.
		ImageOptions imageOptions = new ImageOptions();
		imageOptions.setSource(spec.getEncodeType());
		imageOptions.setEncodeMode(spec.getLabelSpec().getEncodeMode());
		imageOptions.setStructuredAppendIndex(spec.getLabelSpec().getBarcodeId());
		imageOptions.setStructuredAppendCount(spec.getLabelSpec().getBarcodesCount());
		imageOptions.setEci(spec.getLabelSpec().getEciEncoding());
		// The boolean reader-init flag is stored as a number: true becomes 1 and false becomes 0.
		imageOptions.setReaderInit(spec.getLabelSpec().isReaderInit() ? 1 : 0);
		imageOptions.setRows(spec.getLabelSpec().getRows());
		imageOptions.setColumns(spec.getLabelSpec().getColumns());
		imageOptions.setThrowOnInvalidText(spec.getFixedWidth());
		imageOptions.setChecksumAlwaysShow(spec.getShowText());
		imageOptions.setChecksumOption(spec.getAlignment());

		// Used by DataMatrix, GS1DataMatrix, Matrix71 and Matrix76. All extra fields, including
		// the structured-append id, count and file id, come from the bar width spec.
		EngineOptions engineOptions = new EngineOptions();
		engineOptions.setSource(spec.getEncodeType());
		engineOptions.setThrowOnInvalidText(spec.getFixedWidth());
		engineOptions.setChecksumAlwaysShow(spec.getShowText());
		engineOptions.setChecksumOption(spec.getAlignment());
		engineOptions.setColumns(spec.getBarWidth().getColumn());
		engineOptions.setRows(spec.getBarWidth().getRow());
		engineOptions.setEnableEscape(spec.getReadable());
		engineOptions.setEncodeMode(spec.getBarWidth().getEncodeMode());
		engineOptions.setErrorCorrection(spec.getBarWidth().getEccType());
		engineOptions.setVersion(spec.getBarWidth().getVersion());
		engineOptions.setMacroCharacters(spec.getBarWidth().getMacroCharacters());
		engineOptions.setStructuredAppendId(spec.getBarWidth().getStructuredAppendBarcodeId());
		engineOptions.setStructuredAppendCount(spec.getBarWidth().getStructuredAppendBarcodesCount());
		engineOptions.setStructuredAppendFileId(spec.getBarWidth().getStructuredAppendFileId());
		engineOptions.setEci(spec.getBarWidth().getEciEncoding());
		engineOptions.setReaderProgramming(spec.getBarWidth().isReaderProgramming());

		// Used only by CodablockF and GS1CodablockF. Columns and rows come from the top-level
		// spacing and padding, not from a sub-spec.
		LayoutOptions layoutOptions = new LayoutOptions();
		layoutOptions.setSource(spec.getEncodeType());
		layoutOptions.setThrowOnInvalidText(spec.getFixedWidth());
		layoutOptions.setChecksumAlwaysShow(spec.getShowText());
		layoutOptions.setChecksumOption(spec.getAlignment());
		layoutOptions.setColumns(spec.getSpacing());
		layoutOptions.setRows(spec.getPadding());
		layoutOptions.setEnableEscape(spec.getReadable());
		layoutOptions.setCodeSet(spec.getEncoderSpec().getCodeSet());

		// Used by Matrix35, Matrix81, Matrix70 and Matrix75. The color spec's fields are mapped by
		// position: quality to error correction, height and margin to structured-append id and
		// count, width to ECI and offset to layers.
		DocumentOptions documentOptions = new DocumentOptions();
		documentOptions.setSource(spec.getEncodeType());
		documentOptions.setThrowOnInvalidText(spec.getFixedWidth());
		documentOptions.setChecksumAlwaysShow(spec.getShowText());
		documentOptions.setChecksumOption(spec.getAlignment());
		documentOptions.setErrorCorrection(spec.getColorSpec().getQuality());
		documentOptions.setReaderInit(spec.getColorSpec().isEnabled());
		documentOptions.setEncodeMode(spec.getColorSpec().getProfile());
		documentOptions.setStructuredAppendFileId(spec.getColorSpec().getText());
		documentOptions.setStructuredAppendBarcodeId(spec.getColorSpec().getHeight());
		documentOptions.setStructuredAppendBarcodesCount(spec.getColorSpec().getMargin());
		documentOptions.setSymbolMode(spec.getColorSpec().getMode());
		documentOptions.setEci(spec.getColorSpec().getWidth());
		documentOptions.setLayers(spec.getColorSpec().getOffset());

		// Used only by AustraliaPost. Its single extra field, the table kind, comes from the font
		// spec.
		ResultHolder resultHolder = new ResultHolder();
		resultHolder.setSource(spec.getEncodeType());
		resultHolder.setThrowOnInvalidText(spec.getFixedWidth());
		resultHolder.setChecksumAlwaysShow(spec.getShowText());
		resultHolder.setChecksumOption(spec.getAlignment());
		resultHolder.setTableKind(spec.getFontSpec().getTableType());

		// Used only by Codabar. The check-digit mode and the start and stop characters come from
		// the decoder spec's mode and primary and secondary values.
		SizeOptions sizeOptions = new SizeOptions();
		sizeOptions.setSource(spec.getEncodeType());
		sizeOptions.setThrowOnInvalidText(spec.getFixedWidth());
		sizeOptions.setChecksumAlwaysShow(spec.getShowText());
		sizeOptions.setChecksumOption(spec.getAlignment());
		sizeOptions.setCheckDigitMode(spec.getDecoderSpec().getMode());
		sizeOptions.setStartChar(spec.getDecoderSpec().getPrimaryValue());
		sizeOptions.setStopChar(spec.getDecoderSpec().getSecondaryValue());

		// Used by the seven plain DataBar types, from DatabarOmniDirectional through
		// DatabarStackedOmniDirectional. Strict mode and linkage come from the start spec, but
		// columns and rows come from spacing and padding.
		CountOptions countOptions = new CountOptions();
		countOptions.setSource(spec.getEncodeType());
		countOptions.setThrowOnInvalidText(spec.getFixedWidth());
		countOptions.setChecksumAlwaysShow(spec.getShowText());
		countOptions.setChecksumOption(spec.getAlignment());
		countOptions.setStrictMode(spec.getStartSpec().isGs1());
		countOptions.setLinkageFlag(spec.getStartSpec().isTwoDimensional());
		countOptions.setColumns(spec.getSpacing());
		countOptions.setRows(spec.getPadding());

		// Options for GS1CompositeBar only. The symbol options are a reduced processing set with
		// no mode and no metadata. The macro type is fixed at NONE, and linked and code128Emulation
		// are fixed at false, whatever the margin spec says.
		EncodingOptions compositeOptions = new EncodingOptions();
		{
			// This set is separate from processingOptions, so changing one does not affect the
			// other. It copies only the listed margin fields and leaves mode and metadata unset.
			ProcessingOptions compositeSymbolOptions = new ProcessingOptions();
			compositeSymbolOptions.setSource(spec.getEncodeType());
			compositeSymbolOptions.setThrowOnInvalidText(spec.getFixedWidth());
			compositeSymbolOptions.setChecksumAlwaysShow(spec.getShowText());
			compositeSymbolOptions.setChecksumOption(spec.getAlignment());
			compositeSymbolOptions.setColumns(spec.getMarginSpec().getColumn());
			compositeSymbolOptions.setRows(spec.getMarginSpec().getRow());
			compositeSymbolOptions.setEnableEscape(spec.getReadable());
			compositeSymbolOptions.setCompact(spec.getMarginSpec().isEnabled());
			compositeSymbolOptions.setLevel(spec.getMarginSpec().getLevel());
			compositeSymbolOptions.setEncodingMode(spec.getMarginSpec().getEncodingMode());
			compositeSymbolOptions.setDpi(spec.getMarginSpec().getXOffset());
			compositeSymbolOptions.setReaderInit(spec.getMarginSpec().isInverted());
			compositeSymbolOptions.setMacroType(MacroType.NONE);
			compositeSymbolOptions.setLinked(false);
			compositeSymbolOptions.setCode128Emulation(false);
			// The reduced processing set becomes the composite's symbol options. Only
			// CompositeBarcodeEncoder, chosen for GS1CompositeBar, reads it.
			compositeOptions.setSymbolOptions(compositeSymbolOptions);
		}

		{
			CountOptions barcodeData = new CountOptions();
			// The source is the codeset of the linear component, not the encode type. The linkage flag
			// and strict mode are always true here.
			barcodeData.setSource(spec.getModuleSpec().getBarType());
			barcodeData.setThrowOnInvalidText(spec.getFixedWidth());
			barcodeData.setChecksumAlwaysShow(spec.getShowText());
			barcodeData.setChecksumOption(spec.getAlignment());
			// Columns and rows here come from the start spec. The DataBar count options above take
			// them from spacing and padding.
			barcodeData.setColumns(spec.getStartSpec().getColumn());
			barcodeData.setRows(spec.getStartSpec().getRow());
			barcodeData.setLinkageFlag(true);
			barcodeData.setStrictMode(true);
			compositeOptions.setBarcodeData(barcodeData);
		}

		// Codeset comes from the module spec's alignment. The component type repeats the bar type
		// already used as the linear data's source, so both hold the same value.
		compositeOptions.setCodeset(spec.getModuleSpec().getAlignment());
		compositeOptions.setGs1Mode(spec.getModuleSpec().isCompact());
		compositeOptions.setComponentType(spec.getModuleSpec().getBarType());

		// Used only by Matrix79 and Matrix80. The symbol spec supplies level, version and mode,
		// and its block index becomes the ECI.
		OutputOptions outputOptions = new OutputOptions();
		outputOptions.setSource(spec.getEncodeType());
		outputOptions.setThrowOnInvalidText(spec.getFixedWidth());
		outputOptions.setChecksumAlwaysShow(spec.getShowText());
		outputOptions.setChecksumOption(spec.getAlignment());
		outputOptions.setErrorLevel(spec.getSymbolSpec().getLevel());
		outputOptions.setSymbolVersion(spec.getSymbolSpec().getVersion());
		outputOptions.setEncoding(spec.getSymbolSpec().getMode());
		outputOptions.setEci(spec.getSymbolSpec().getBlockIndex());

		// Used only by MicroQR. Version comes from the data spec's sizing, while readOptions takes
		// version from the same spec's mode.
		TableOptions tableOptions = new TableOptions();
		tableOptions.setSource(spec.getEncodeType());
		tableOptions.setThrowOnInvalidText(spec.getFixedWidth());
		tableOptions.setChecksumAlwaysShow(spec.getShowText());
		tableOptions.setChecksumOption(spec.getAlignment());
		tableOptions.setEncodeMode(spec.getDataSpec().getColorMode());
		tableOptions.setErrorLevel(spec.getDataSpec().getErrorLevel());
		tableOptions.setVersion(spec.getDataSpec().getSizing());

		// Used only by RectMicroQR. Matrix size comes from the data spec's layout, and ECI comes
		// from quality as in readOptions.
		ExportOptions exportOptions = new ExportOptions();
		exportOptions.setSource(spec.getEncodeType());
		exportOptions.setThrowOnInvalidText(spec.getFixedWidth());
		exportOptions.setChecksumAlwaysShow(spec.getShowText());
		exportOptions.setChecksumOption(spec.getAlignment());
		exportOptions.setMatrixSize(spec.getDataSpec().getLayout());
		exportOptions.setErrorLevel(spec.getDataSpec().getErrorLevel());
		exportOptions.setEncodeMode(spec.getDataSpec().getColorMode());
		exportOptions.setEci(spec.getDataSpec().getQuality());

		// One branch per supported type, each passing one prebuilt options object. Some encoder
		// classes serve several types: FixedDigitBarcode serves UPCA and both coupons, and
		// DutchKix serves Postal42 and DutchKIX.
		if (spec.getEncodeType().equals(BarcodeTypes.Codabar))
			result = new CodabarEncoder(sizeOptions);
		else if (spec.getEncodeType().equals(BarcodeTypes.Code128))
			result = new AustralianPostBarcodeBase(flagOptions);
		else if (spec.getEncodeType().equals(BarcodeTypes.GS1Code128))
			result = new Gs1Code128Encoder(flagOptions);
		else if (spec.getEncodeType().equals(BarcodeTypes.Code11))
			result = new Code11Encoder2(symbologyEncodeOptions);
		else if (spec.getEncodeType().equals(BarcodeTypes.Code39FullAscii))
			result = new Code39FullAsciiEncoder(symbologyEncodeOptions);
		else if (spec.getEncodeType().equals(BarcodeTypes.Code39))
			result = new Code39(symbologyEncodeOptions);
		else if (spec.getEncodeType().equals(BarcodeTypes.Code93))
			result = new Code93(symbologyEncodeOptions);
		else if (spec.getEncodeType().equals(BarcodeTypes.Interleaved2of5))
			result = new PostnetWriter(symbologyEncodeOptions);
		else if (spec.getEncodeType().equals(BarcodeTypes.Linear25))
			result = new BarSequenceWriter(symbologyEncodeOptions);
		else if (spec.getEncodeType().equals(BarcodeTypes.Standard2of5))
			result = new PostnetBarcode2(symbologyEncodeOptions);
		else if (spec.getEncodeType().equals(BarcodeTypes.Matrix2of5))
			result = new DigitBarWriter(symbologyEncodeOptions);
		else if (spec.getEncodeType().equals(BarcodeTypes.Linear30))
			result = new PznBarcode(symbologyEncodeOptions);
		else if (spec.getEncodeType().equals(BarcodeTypes.ItalianPost25))
			result = new HyphenJoinWriter(symbologyEncodeOptions);
		else if (spec.getEncodeType().equals(BarcodeTypes.Linear22))
			result = new NarrowWideEncoder(symbologyEncodeOptions);
		else if (spec.getEncodeType().equals(BarcodeTypes.Linear26))
			result = new VinBarcode(symbologyEncodeOptions);
		else if (spec.getEncodeType().equals(BarcodeTypes.DeutschePostIdentcode))
			result = new PatternBarcodeEncoder(symbologyEncodeOptions);
		else if (spec.getEncodeType().equals(BarcodeTypes.DeutschePostLeitcode))
			result = new GroupedNumberWriter(symbologyEncodeOptions);
		else if (spec.getEncodeType().equals(BarcodeTypes.Linear29))
			result = new LuhnChecksum(symbologyEncodeOptions);
		else if (spec.getEncodeType().equals(BarcodeTypes.Linear9))
			result = new Ean13Encoder(symbologyEncodeOptions);
		else if (spec.getEncodeType().equals(BarcodeTypes.Linear8))
			result = new Ean8Encoder(symbologyEncodeOptions);
		else if (spec.getEncodeType().equals(BarcodeTypes.UPCA))
			result = new FixedDigitBarcode(symbologyEncodeOptions);
		else if (spec.getEncodeType().equals(BarcodeTypes.UPCE))
			result = new UpcEBarcode(symbologyEncodeOptions);
		else if (spec.getEncodeType().equals(BarcodeTypes.Linear10))
			result = new Ean14Encoder(flagOptions);
		else if (spec.getEncodeType().equals(BarcodeTypes.Linear12))
			result = new Sscc18Barcode(flagOptions);
		else if (spec.getEncodeType().equals(BarcodeTypes.Linear11))
			result = new Scc14Barcode(flagOptions);
		else if (spec.getEncodeType().equals(BarcodeTypes.Linear15))
			result = new IsbnEncoder(symbologyEncodeOptions);
		else if (spec.getEncodeType().equals(BarcodeTypes.ISSN))
			result = new IssnEncoder(symbologyEncodeOptions);
		else if (spec.getEncodeType().equals(BarcodeTypes.ISMN))
			result = new IsmnEncoder(symbologyEncodeOptions);
		else if (spec.getEncodeType().equals(BarcodeTypes.AustraliaPost))
			result = new ResultEncoder(resultHolder);
		else if (spec.getEncodeType().equals(BarcodeTypes.AustralianPosteParcel))
			result = new AustralianPostEncoder(flagOptions);
		else if (spec.getEncodeType().equals(BarcodeTypes.OneCode))
			result = new AustraliaPost(symbologyEncodeOptions);
		else if (spec.getEncodeType().equals(BarcodeTypes.SingaporePost))
			result = new SingaporePostBarcode(symbologyEncodeOptions);
		else if (spec.getEncodeType().equals(BarcodeTypes.Postal42))
			result = new DutchKix(symbologyEncodeOptions);
		else if (spec.getEncodeType().equals(BarcodeTypes.Mailmark))
			result = new FourStateDecoder(symbologyEncodeOptions);
		else if (spec.getEncodeType().equals(BarcodeTypes.DatabarOmniDirectional))
			result = new DataBarOmnidirectionalEncoder(countOptions);
		else if (spec.getEncodeType().equals(BarcodeTypes.DatabarTruncated))
			result = new DefaultEncoder(countOptions);
		else if (spec.getEncodeType().equals(BarcodeTypes.DatabarLimited))
			result = new DataBarLimitedEncoder(countOptions);
		else if (spec.getEncodeType().equals(BarcodeTypes.DatabarExpanded))
			result = new PaddedCodeWriter(countOptions);
		else if (spec.getEncodeType().equals(BarcodeTypes.DatabarStacked))
			result = new SplitEncoder(countOptions);
		else if (spec.getEncodeType().equals(BarcodeTypes.DatabarExpandedStacked))
			result = new DataBarStackedEncoder(countOptions);
		else if (spec.getEncodeType().equals(BarcodeTypes.DatabarStackedOmniDirectional))
			result = new CompositeEncoder(countOptions);
		else if (spec.getEncodeType().equals(BarcodeTypes.Postnet))
			result = new PostnetBarcode(symbologyEncodeOptions);
		else if (spec.getEncodeType().equals(BarcodeTypes.Planet))
			result = new IdentCode(symbologyEncodeOptions);
		else if (spec.getEncodeType().equals(BarcodeTypes.DutchKIX))
			result = new DutchKix(symbologyEncodeOptions);
		else if (spec.getEncodeType().equals(BarcodeTypes.SwissPostParcel))
			result = new PostalBarcode(flagOptions);
		else if (spec.getEncodeType().equals(BarcodeTypes.Code32))
			result = new Code32Encoder(symbologyEncodeOptions);
		else if (spec.getEncodeType().equals(BarcodeTypes.Matrix34))
			result = new QrMatrixWriter(readOptions);
		else if (spec.getEncodeType().equals(BarcodeTypes.Matrix56))
			result = new GS1QrEncoder(readOptions);
		else if (spec.getEncodeType().equals(BarcodeTypes.Matrix35))
			result = new AztecWriter(documentOptions);
		else if (spec.getEncodeType().equals(BarcodeTypes.Matrix81))
			result = new Gs1DataMatrixEncoder(documentOptions);
		else if (spec.getEncodeType().equals(BarcodeTypes.DataMatrix))
			result = new AutoEncoder(engineOptions);
		else if (spec.getEncodeType().equals(BarcodeTypes.GS1DataMatrix))
			result = new Gs1DataMatrixAltEncoder(engineOptions);
		else if (spec.getEncodeType().equals(BarcodeTypes.Pdf417))
			result = new Pdf417Barcode(processingOptions);
		else if (spec.getEncodeType().equals(BarcodeTypes.MicroPdf417))
			result = new MicroPdf417Writer(processingOptions);
		else if (spec.getEncodeType().equals(BarcodeTypes.Matrix82))
			result = new GS1MicroPdf417Encoder(processingOptions);
		else if (spec.getEncodeType().equals(BarcodeTypes.MacroPdf417))
			result = new SerialValidator(processingOptions);
		else if (spec.getEncodeType().equals(BarcodeTypes.Linear24))
			result = new MicroPdf417ConcatWriter(symbologyEncodeOptions);
		else if (spec.getEncodeType().equals(BarcodeTypes.Linear23))
			result = new ConcatenatedWriter(symbologyEncodeOptions);
		else if (spec.getEncodeType().equals(BarcodeTypes.Pharmacode))
			result = new TriStateEncoder(symbologyEncodeOptions);
		else if (spec.getEncodeType().equals(BarcodeTypes.PatchCode))
			result = new PatchCodeBarcode(symbologyEncodeOptions);
		else if (spec.getEncodeType().equals(BarcodeTypes.Code16K))
			result = new Code16k(symbologyEncodeOptions);
		else if (spec.getEncodeType().equals(BarcodeTypes.DataLogic2of5))
			result = new Code2of5(symbologyEncodeOptions);
		else if (spec.getEncodeType().equals(BarcodeTypes.CodablockF))
			result = new CodablockFEncoder(layoutOptions);
		else if (spec.getEncodeType().equals(BarcodeTypes.GS1CodablockF))
			result = new GS1CodablockFEncoder(layoutOptions);
		else if (spec.getEncodeType().equals(BarcodeTypes.DotCode))
			result = new DotCodeWriter(imageOptions);
		else if (spec.getEncodeType().equals(BarcodeTypes.MaxiCode))
			result = new MaxiCodeWriter(scanOptions);
		else if (spec.getEncodeType().equals(BarcodeTypes.UpcaGs1Code128Coupon))
			result = new FixedDigitBarcode(symbologyEncodeOptions);
		else if (spec.getEncodeType().equals(BarcodeTypes.UpcaGs1DatabarCoupon))
			result = new FixedDigitBarcode(symbologyEncodeOptions);
		else if (spec.getEncodeType().equals(BarcodeTypes.GS1CompositeBar))
			result = new CompositeBarcodeEncoder(compositeOptions);
		else if (spec.getEncodeType().equals(BarcodeTypes.Linear68))
			result = new Code39AltEncoder(symbologyEncodeOptions);
		else if (spec.getEncodeType().equals(BarcodeTypes.Linear69))
			result = new Code93AltEncoder(flagOptions);
		else if (spec.getEncodeType().equals(BarcodeTypes.Matrix70))
			result = new PrefixedChecksumEncoder(documentOptions);
		else if (spec.getEncodeType().equals(BarcodeTypes.Matrix71))
			result = new Code93NoChecksumEncoder(engineOptions);
		else if (spec.getEncodeType().equals(BarcodeTypes.Matrix72))
			result = new Code93Encoder(readOptions);
		else if (spec.getEncodeType().equals(BarcodeTypes.Linear73))
			result = new Code11ExtEncoder(symbologyEncodeOptions);
		else if (spec.getEncodeType().equals(BarcodeTypes.Linear74))
			result = new Code39Encoder(flagOptions);
		else if (spec.getEncodeType().equals(BarcodeTypes.Matrix75))
			result = new Code11Encoder(documentOptions);
		else if (spec.getEncodeType().equals(BarcodeTypes.Matrix76))
			result = new Code11AltEncoder(engineOptions);
		else if (spec.getEncodeType().equals(BarcodeTypes.Matrix77))
			result = new Code93ExtEncoder(readOptions);
		else if (spec.getEncodeType().equals(BarcodeTypes.Matrix78))
			result = new GS1DotCodeEncoder(imageOptions);
		else if (spec.getEncodeType().equals(BarcodeTypes.Matrix79))
			result = new MatrixEncoder(outputOptions);
		else if (spec.getEncodeType().equals(BarcodeTypes.Matrix80))
			result = new ExtendedEncoder(outputOptions);
		else if (spec.getEncodeType().equals(BarcodeTypes.RectMicroQR))
			result = new QrCodeWriter(exportOptions);
		else if (spec.getEncodeType().equals(BarcodeTypes.MicroQR))
			result = new QrCodeEncoder(tableOptions);
		else
			throw new OmrException(StringHelper.format("Symbology {0} is not supported", new Object[]{spec.getEncodeType()}));

		// Never null here, because each listed type assigns an encoder and every other type throws
		// before this point.
		return result;
	}

	/**
	 * Builds a fresh caption from nine fields of barSpec. The font goes through
	 * ElementFactory.copyOf and the line goes through a new Measure, while the other fields are
	 * assigned directly. Legacy text is not among the copied fields.
	 */
	private static TextCaption copyBarcodeParameters(TextCaption barSpec)
	{
		TextCaption result = new TextCaption();
		result.setFont(ElementFactory.copyOf(barSpec.getFont()));
		result.setMode(barSpec.getMode());
		result.setAlignment(barSpec.getAlignment());
		result.setLegacyColor(barSpec.getLegacyColor());
		result.setColor(barSpec.getColor());
		result.setPosition(barSpec.getPosition());
		result.setLine(new Measure(barSpec.getLine()));
		result.setText(barSpec.getText());
		result.setVisible(barSpec.isVisible());
		return result;
	}
}
