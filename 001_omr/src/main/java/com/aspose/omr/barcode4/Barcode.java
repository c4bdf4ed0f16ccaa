package com.aspose.omr.barcode4;

import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.Text.DecoderFallback;
import com.aspose.omr.System.Text.EncoderFallback;
import com.aspose.omr.System.Text.EncoderFallbackException;
import com.aspose.omr.System.Text.Encoding;
import com.aspose.omr.System.Text.msStringBuilder;
import com.aspose.omr.barcode6.TableKind;
import com.aspose.omr.barcodelayout.LayoutFactory;
import com.aspose.omr.barcodexml.BarcodeGeneratorSerializer;
import com.aspose.omr.caption.CaptionRenderer;
import com.aspose.omr.exceptions3.OmrArgumentException;
import com.aspose.omr.file.ByteBuffer2;
import com.aspose.omr.file.ByteStream;
import com.aspose.omr.file.PathUtil;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.graphics2.ImageFormats;
import com.aspose.omr.graphics2.StrokeStyle;
import com.aspose.omr.layout.SymbologyFactory;
import com.aspose.omr.textcodec.TextLayout;
import com.aspose.omr.common.NonNegativeValidator;
import com.aspose.omr.common.PositiveValidator;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.time.Instant;
import java.time.ZoneId;

/**
 * Holds one GraphicSettings object that every property here reads and writes. Each render builds a
 * fresh TextLayout and keeps it in renderer, so dispose releases only the most recently created
 * one.
 */
public final class Barcode {
	private GraphicSettings settings = new GraphicSettings();
	private TextLayout renderer;

	public GraphicSettings getSettings() {
		return settings;
	}

	public EncodeType getSymbology() {
		return getSettings().getExtent().getSymbology();
	}

	public void setSymbology(EncodeType value) {
		// The layout preset is reapplied only when the symbology actually changes, so setting the
		// current value again keeps any user adjustments.
		if (getSettings().getExtent().getSymbology() != value) {
			getSettings().getExtent().setSymbology(value);
			LayoutFactory.forSymbology(getSettings().getExtent().getSymbology()).apply(getSettings());
		}
	}

	public String getText() {
		return getSettings().getExtent().getCodeText();
	}

	public void setText(String value) {
		getSettings().getExtent().setCodeText(value);
	}

	/**
	 * The symbology is stored before applyDefaults because the QR error level default and the
	 * layout preset both depend on it.
	 */
	public Barcode(EncodeType value) {
		getSettings().getExtent().setSymbology(value);
		applyDefaults();
	}

	/**
	 * Runs applyDefaults with whatever symbology the extent starts with.
	 */
	Barcode() {
		applyDefaults();
	}

	public Barcode(EncodeType type, String data) {
		this(type);
		// applyDefaults has already set the code text to "0123456789", and this call replaces it.
		getSettings().getExtent().setCodeText(data);
	}

	public void setBytes(byte[] value) {
		msStringBuilder data = new msStringBuilder();
		// each byte is appended as text, 6 being the byte type code
		for (byte aValue : value) {
			data.append(TypeUtil.convertToString(aValue, 6));
		}
		// The converted bytes are joined with no separator. An empty array gives empty code text.
		setText(data.toString());
	}

	/**
	 * The exception fallbacks make an unencodable character throw rather than be replaced. That
	 * failure is turned into OmrArgumentException, which names both the text and the encoding.
	 */
	public void setEncodedText(String value, Charset encoding) {
		// convert string into target encoding
		Encoding targetEncoding = Encoding.getEncoding(Encoding.forCharset(encoding).getCodePage(),
				EncoderFallback.getExceptionFallback(), DecoderFallback.getExceptionFallback());
		byte[] input;
		try {
			input = targetEncoding.getBytes(value);
		} catch (EncoderFallbackException e) {
			throw new OmrArgumentException(StringHelper.format("String \"{0}\" cannot be encoded with selected {1} encoding.",
					new Object[]{value, Encoding.forCharset(encoding).getEncodingName()}));
		}

		// the preamble of the encoding comes first, then the encoded text
		msStringBuilder base64Builder = new msStringBuilder();
		// An encoding with no preamble adds nothing here, so the result then holds only the
		// encoded text.
		byte[] preamble = Encoding.forCharset(encoding).getPreamble();
		for (byte currByte : preamble) {
			base64Builder.append(TypeUtil.convertToString(currByte, 6));
		}
		for (byte currByte : input) {
			base64Builder.append(TypeUtil.convertToString(currByte, 6));
		}
		setText(base64Builder.toString());
	}

	/**
	 * Settings are read when this is called, so changes made after a render show up in the next
	 * one.
	 */
	public BufferedImage toImage() {
		return createRenderContext(getSettings()).getImage().toBufferedImage();
	}

	public void save(OutputStream toStream, ImageFormat format) throws IOException {
		SheetRenderer ctx = createRenderContext(getSettings());

		// render into a memory stream, rewind and copy it whole to the target
		ByteStream imageStream = new ByteBuffer2();
		// The stream is rewound before rendering and again before reading, so the read starts at
		// the first byte written by ctx.save.
		imageStream.setPosition(0);
		ctx.save(imageStream, format);
		imageStream.setPosition(0);
		// The whole image is held in memory and sized by an int cast of the stream length.
		byte[] buffer = new byte[(int) imageStream.getLength()];
		imageStream.read(buffer, 0, buffer.length);
		toStream.write(buffer, 0, buffer.length);
		toStream.flush();
		// The caller's stream is closed here and cannot be written to again after save returns.
		toStream.close();
	}

	public void save(String filePath, ImageFormat format) throws IOException {
		// The FileOutputStream opened here is closed by the stream overload.
		save(new FileOutputStream(filePath), format);
	}

	public void saveDefault(String filePath) throws IOException {
		// The image format comes from the file extension.
		save(filePath, ImageFormats.parseFormat(PathUtil.getExtension(filePath)));
	}

	public boolean validate(String filePath) {
		// Writes the serialized settings to filePath and returns the serializer's result.
		return new BarcodeGeneratorSerializer(this).save(filePath);
	}

	public boolean writeChecked(OutputStream stream) throws IOException {
		BarcodeGeneratorSerializer serializer = new BarcodeGeneratorSerializer(this);
		ByteBuffer2 buffer = new ByteBuffer2();
		boolean result = serializer.save(buffer);
		// The buffer is written to the stream even when save reports false.
		stream.write(buffer.toByteArray());
		return result;
	}

	public static Barcode fromText(String text) {
		// Starts from Code39 defaults, and load then applies the serialized settings on top.
		Barcode generator = new Barcode(BarcodeTypes.Code39);
		new BarcodeGeneratorSerializer(generator).load(text);
		return generator;
	}

	public static Barcode fromStream(InputStream input) {
		Barcode generator = new Barcode(BarcodeTypes.Code39);
		new BarcodeGeneratorSerializer(generator).load(
				ByteStream.fromInputStream(input));
		return generator;
	}

	private SheetRenderer createRenderContext(GraphicSettings settings) {
		// One TextLayout is shared by both captions and the symbology. It is built from the
		// current resolution and active flag.
		renderer = new TextLayout(settings.getResolution(), new StrokeStyle(settings.isActive()));
		return new SheetRenderer(
				settings,
				new CaptionRenderer(renderer, settings.getPrimary()),
				new CaptionRenderer(renderer, settings.getSecondary()),
				SymbologyFactory.create(settings.getExtent(), renderer));
	}

	/**
	 * Sets a value for every setting group. The order matters at the end: the layout preset runs
	 * after all generic defaults so that its values win, and the validators are attached only
	 * after that.
	 */
	private void applyDefaults() {
		getSettings().setColor(Color.WHITE);
		getSettings().setRotation(0);
		getSettings().setActive(true);
		getSettings().setYOffset(new Measure(100, MeasureUnit.POINT));
		getSettings().setXOffset(new Measure(60, MeasureUnit.POINT));

		getSettings().getExtent().setBarHeight(new Measure(15, MeasureUnit.POINT));
		getSettings().getExtent().setXDimension(new Measure(1, MeasureUnit.POINT));
		getSettings().getExtent().setFilledBars(false);
		getSettings().getConfig().setWidth(DimensionFactory.create(0f, MeasureUnit.POINT));
		getSettings().getConfig().setColor(Color.BLACK);
		getSettings().getConfig().setLineStyle(LineStyle.SOLID);
		getSettings().getConfig().setVisible(false);
		getSettings().getExtent().setChecksumEnabled(TriStateOption.DEFAULT);
		getSettings().getExtent().setChecksumAlwaysShown(false);
		getSettings().getExtent().setStrictCodeText(false);

		getSettings().getPrimary().setTextColor(Color.BLACK);
		getSettings().getPrimary().setText("");
		getSettings().getPrimary().setAlignment(TextAlignment.CENTER);
		getSettings().getPrimary().setVisible(false);
		getSettings().getPrimary().setFont(new SymbolDescriptor("Arial", 8f, MeasureUnit.POINT, 96, 0));
		getSettings().getPrimary().getPadding().setTop(DimensionFactory.create(5, MeasureUnit.POINT));
		getSettings().getPrimary().getPadding().setBottom(DimensionFactory.create(0, MeasureUnit.POINT));
		getSettings().getPrimary().getPadding().setLeft(DimensionFactory.create(5, MeasureUnit.POINT));
		getSettings().getPrimary().getPadding().setRight(DimensionFactory.create(5, MeasureUnit.POINT));

		getSettings().getSecondary().setTextColor(Color.BLACK);
		getSettings().getSecondary().setText("");
		getSettings().getSecondary().setAlignment(TextAlignment.CENTER);
		getSettings().getSecondary().setVisible(false);
		getSettings().getSecondary().setFont(new SymbolDescriptor("Arial", 8f, MeasureUnit.POINT, 96, 0));
		getSettings().getSecondary().getPadding().setTop(DimensionFactory.create(0, MeasureUnit.POINT));
		getSettings().getSecondary().getPadding().setBottom(DimensionFactory.create(5, MeasureUnit.POINT));
		getSettings().getSecondary().getPadding().setLeft(DimensionFactory.create(5, MeasureUnit.POINT));
		getSettings().getSecondary().getPadding().setRight(DimensionFactory.create(5, MeasureUnit.POINT));

		// This default text is what a Barcode(EncodeType) renders if no text is set.
		getSettings().getExtent().setCodeText("0123456789");
		getSettings().getExtent().getCodeTextParameters().setLocation(LabelPosition.BELOW);
		getSettings().getExtent().getCodeTextParameters().setMode(InitMode.AUTO);
		getSettings().getExtent().getCodeTextParameters().setSpace(new Measure(2, MeasureUnit.POINT));
		getSettings().getExtent().setBarColor(Color.BLACK);
		getSettings().getExtent().setBarWidthReduction(DimensionFactory.create(0, MeasureUnit.POINT));
		getSettings().getExtent().getPadding().setLeft(DimensionFactory.create(5, MeasureUnit.POINT));
		getSettings().getExtent().getPadding().setRight(DimensionFactory.create(5, MeasureUnit.POINT));
		getSettings().getExtent().getPadding().setTop(DimensionFactory.create(5, MeasureUnit.POINT));
		getSettings().getExtent().getPadding().setBottom(DimensionFactory.create(5, MeasureUnit.POINT));

		getSettings().getExtent().getItfParameters().setBorderThickness(DimensionFactory.create(12, MeasureUnit.POINT));
		getSettings().getExtent().getItfParameters().setBorderType(BorderType.BAR);
		getSettings().getExtent().getItfParameters().setQuietZoneCoef(10);
		getSettings().getExtent().getDataBarParameters().setColumns(10);
		getSettings().getExtent().getDataBarParameters().setRows(1);
		getSettings().getExtent().getDataBarParameters().setAspectRatio(8f);
		getSettings().getExtent().getSpacingParameters().setSpace(DimensionFactory.create(10, MeasureUnit.POINT));
		getSettings().getExtent().getSupplementParameters().setSpace(DimensionFactory.create(10, MeasureUnit.POINT));
		getSettings().getExtent().getPostalTableParameters().setShortBarHeight(new Measure(0, MeasureUnit.POINT));
		getSettings().getExtent().getPostalParameters().setShortBarHeight(new Measure(0, MeasureUnit.POINT));

		getSettings().getExtent().getAztecParameters().setAspectRatio(1.0f);
		getSettings().getExtent().getMaxiCodeParameters().setAspectRatio(0.8660258f);
		getSettings().getExtent().getQrParameters().setAspectRatio(1.0f);
		getSettings().getExtent().getDotCodeParameters().setAspectRatio(1.0f);
		getSettings().getExtent().getDataMatrixParameters().setAspectRatio(1.0f);
		getSettings().getExtent().getCodablockParameters().setAspectRatio(1.0f);
		getSettings().getExtent().getMicroPdfParameters().setAspectRatio(1.0f);

		getSettings().setResolution(DimensionFactory.defaultDpi);
		getSettings().getExtent().getSupplementParameters().setData("");
		getSettings().getExtent().getMaxiCodeParameters().setMode(4);
		getSettings().getExtent().getMaxiCodeParameters().setStructuredAppendIndex(0);
		// A count of -1 differs from the 0 used by the Aztec parameters, so keep each parameter
		// set's own default.
		getSettings().getExtent().getMaxiCodeParameters().setStructuredAppendCount(-1);
		getSettings().getExtent().getMaxiCodeParameters().setEncodeMode(CodeTextEncoding.AUTO);
		getSettings().getExtent().getMaxiCodeParameters().setEciEncoding(26);

		getSettings().getExtent().getPdf417Parameters().setCompactionMode(DataMode.AUTO);
		getSettings().getExtent().getPdf417Parameters().setFileId("");
		getSettings().getExtent().getPdf417Parameters().setTimeStamp(Instant.EPOCH.atZone(ZoneId.of("UTC")).toLocalDateTime());
		getSettings().getExtent().getPdf417Parameters().setSender("");
		getSettings().getExtent().getPdf417Parameters().setAddressee("");
		// Uses -1 where the other numeric PDF417 fields use 0.
		getSettings().getExtent().getPdf417Parameters().setFileSize(-1);
		getSettings().getExtent().getPdf417Parameters().setSegmentIndex(0);
		getSettings().getExtent().getPdf417Parameters().setSegmentsCount(0);
		getSettings().getExtent().getPdf417Parameters().setMacroTerminator(TriState.AUTO);
		getSettings().getExtent().getPdf417Parameters().setErrorLevel(SecurityLevel.LEVEL_2);
		getSettings().getExtent().getPdf417Parameters().setTruncated(false);
		getSettings().getExtent().getPdf417Parameters().setAspectRatio(3f);
		getSettings().getExtent().getPdf417Parameters().setColumns(0);
		getSettings().getExtent().getPdf417Parameters().setRows(0);
		getSettings().getExtent().getPdf417Parameters().setMacroChecksum(0);
		getSettings().getExtent().getPdf417Parameters().setEciEncoding(26);
		getSettings().getExtent().getPdf417Parameters().setMacroEciEncoding(26);
		getSettings().getExtent().getPdf417Parameters().setReaderInitialization(false);
		getSettings().getExtent().getPdf417Parameters().setMacroCharacters(MacroType.NONE);
		getSettings().getExtent().getPdf417Parameters().setLinked(false);
		getSettings().getExtent().getPdf417Parameters().setCode128Emulation(false);

		getSettings().getExtent().getCompositeParameters().setLinearComponentType(BarcodeTypes.Linear8);
		getSettings().getExtent().getCompositeParameters().setTwoDComponentType(CompositeType.AUTO);

		getSettings().getExtent().getCompositeParameters().setAllowOpenSymbol(true);
		getSettings().getExtent().setWideNarrowRatio(3f);
		getSettings().getExtent().setAutoSizeEnabled(true);
		getSettings().setFill(ScalingMode.NONE);

		getSettings().getExtent().getPostalTableParameters().setEncodingTable(TableKind.C_TABLE);
		getSettings().getExtent().getAztecParameters().setSymbolMode(EncodingMode3.AUTO);
		getSettings().getExtent().getAztecParameters().setErrorLevel(23);
		getSettings().getExtent().getAztecParameters().setEncodeMode(EncodingMode4.AUTO);
		getSettings().getExtent().getAztecParameters().setEciEncoding(26);
		getSettings().getExtent().getAztecParameters().setLayers(0);
		getSettings().getExtent().getAztecParameters().setStructuredAppendCount(0);
		getSettings().getExtent().getAztecParameters().setStructuredAppendId(StringHelper.EMPTY);
		getSettings().getExtent().getAztecParameters().setReaderInitialization(false);
		getSettings().getExtent().getAztecParameters().setStructuredAppendIndex(0);

		getSettings().getExtent().getCodabarParameters().setChecksumMode(CheckDigitMode.MOD_16);
		getSettings().getExtent().getCodabarParameters().setStartSymbol((short)'A');
		getSettings().getExtent().getCodabarParameters().setStopSymbol((short)'A');

		getSettings().getExtent().getDotCodeParameters().setColumns(-1);
		getSettings().getExtent().getDotCodeParameters().setRows(-1);
		getSettings().getExtent().getDotCodeParameters().setEncodeMode(EncodeMode.AUTO);
		getSettings().getExtent().getDotCodeParameters().setEciEncoding(26);
		getSettings().getExtent().getDotCodeParameters().setReaderInitialization(false);

		// DotCode defaults both structured-append fields to -1, while Aztec and MaxiCode start
		// their index at 0.
		getSettings().getExtent().getDotCodeParameters().setStructuredAppendIndex(-1);
		getSettings().getExtent().getDotCodeParameters().setStructuredAppendCount(-1);

		getSettings().getExtent().getDataMatrixParameters().setEcc(ErrorCorrectionLevel.ECC_200);
		getSettings().getExtent().getDataMatrixParameters().setEncodeMode(EncodationMode.AUTO);
		getSettings().getExtent().getDataMatrixParameters().setColumns(0);
		getSettings().getExtent().getDataMatrixParameters().setRows(0);
		getSettings().getExtent().getDataMatrixParameters().setVersion(0);
		getSettings().getExtent().getDataMatrixParameters().setEciEncoding(26);
		getSettings().getExtent().getDataMatrixParameters().setTextEncoding(EciEncoding.AUTO);
		getSettings().getExtent().getDataMatrixParameters().setReaderInitialization(false);

		getSettings().getExtent().getQrParameters().setEncodeMode(TextEncoding.AUTO);
		getSettings().getExtent().getQrParameters().setVersion(SymbolVersion2.AUTO);
		getSettings().getExtent().getQrParameters().setMicroQrVersion(MicroQrVersion.AUTO);
		getSettings().getExtent().getQrParameters().setRectMicroQrVersion(MatrixSize.AUTO);
		getSettings().getExtent().getQrParameters().setEncodeType(SymbolType.FORCE_QR);
		getSettings().getExtent().getQrParameters().setEciEncoding(26);
		// The error level is chosen from the symbology at the time of construction. setSymbology
		// does not rerun this line and only reapplies the layout preset.
		getSettings().getExtent().getQrParameters().setErrorLevel((getSettings().getExtent().getSymbology() == BarcodeTypes.RectMicroQR) ? ErrorCorrectionLevel2.LEVEL_M : ErrorCorrectionLevel2.LEVEL_L);

		getSettings().getExtent().getHanXinParameters().setErrorLevel(ErrorLevel.L1);
		getSettings().getExtent().getHanXinParameters().setVersion(SymbolVersion.AUTO);
		getSettings().getExtent().getHanXinParameters().setEncodeMode(EncodingMode.AUTO);
		getSettings().getExtent().getHanXinParameters().setEciEncoding(26);

		// This runs last among the value settings, so anything the preset sets overrides the
		// defaults above.
		LayoutFactory.forSymbology(getSettings().getExtent().getSymbology()).apply(getSettings());

		// From here on, padding, border width and short-bar heights must be non-negative. Bar
		// height, X dimension, both offsets and the ITF border thickness must be strictly
		// positive.
		getSettings().getPrimary().getPadding().getTop().addValidator(new NonNegativeValidator("CaptionAbove.Padding.Top"));
		getSettings().getPrimary().getPadding().getRight().addValidator(new NonNegativeValidator("CaptionAbove.Padding.Right"));
		getSettings().getPrimary().getPadding().getLeft().addValidator(new NonNegativeValidator("CaptionAbove.Padding.Left"));
		getSettings().getPrimary().getPadding().getBottom().addValidator(new NonNegativeValidator("CaptionAbove.Padding.Bottom"));
		getSettings().getSecondary().getPadding().getTop().addValidator(new NonNegativeValidator("CaptionBelow.Padding.Top"));
		getSettings().getSecondary().getPadding().getRight().addValidator(new NonNegativeValidator("CaptionBelow.Padding.Right"));
		getSettings().getSecondary().getPadding().getLeft().addValidator(new NonNegativeValidator("CaptionBelow.Padding.Left"));
		getSettings().getSecondary().getPadding().getBottom().addValidator(new NonNegativeValidator("CaptionBelow.Padding.Bottom"));
		getSettings().getConfig().getWidth().addValidator(new NonNegativeValidator("Border.Width"));
		getSettings().getExtent().getBarHeight().addValidator(new PositiveValidator("BarHeight"));
		getSettings().getExtent().getXDimension().addValidator(new PositiveValidator("XDimension"));
		getSettings().getYOffset().addValidator(new PositiveValidator("BarCodeWidth"));
		getSettings().getXOffset().addValidator(new PositiveValidator("BarCodeHeight"));
		// Both short-bar heights default to 0, which the non-negative check allows but a positive
		// check would not.
		getSettings().getExtent().getPostalParameters().getShortBarHeight().addValidator(new NonNegativeValidator("PostalShortBarHeight"));
		getSettings().getExtent().getPostalTableParameters().getShortBarHeight().addValidator(new NonNegativeValidator("PostalShortBarHeight"));
		getSettings().getExtent().getBarWidthReduction().addValidator(new NonNegativeValidator("BarWidthReduction"));

		getSettings().getExtent().getItfParameters().getBorderThickness().addValidator(new PositiveValidator("BarCodeWidth"));
	}

	public void dispose() {
		// Does nothing before the first render, because renderer is still null.
		disposeRenderer();
	}

	private void disposeRenderer() {
		if (renderer != null) {
			renderer.dispose();
		}
	}

	private boolean initialized;

	boolean isInitialized() {
		return initialized;
	}

	void setInitialized(boolean value) {
		initialized = value;
	}
}
