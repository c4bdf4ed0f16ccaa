/*
 * Wraps one GraphicSettings tree and turns it into barcode images or a serialized form. The
 * constructors fill every setting with defaults through applyDefaults, which ends by running the
 * layout for the current encode type and then attaching validators. The text setters store data
 * into the settings' extent. Each render (toImage, save) builds a fresh TextLayout, two
 * CaptionRenderers and a symbology from the current settings and hands them to a SheetRenderer.
 * The serializer paths write these settings out, or fill a new Code39 generator from a file or
 * stream. The renderer field is shared between rendering and dispose.
 */
package com.aspose.omr.barcode4;

import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.Text.DecoderFallback;
import com.aspose.omr.System.Text.EncoderFallback;
import com.aspose.omr.System.Text.EncoderFallbackException;
import com.aspose.omr.System.Text.Encoding;
import com.aspose.omr.System.Text.msStringBuilder;
import com.aspose.omr.System.TypeCode;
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
 * Each instance owns exactly one GraphicSettings. Every public getter and setter here reads or
 * writes through it, and each render reads it afresh, so changes made between renders take effect
 * on the next image.
 */
public final class Barcode {
	/**
	 * Created once at construction and never reassigned in this class, so a reference returned by
	 * getSettings keeps seeing later changes.
	 */
	private GraphicSettings settings = new GraphicSettings();
	/**
	 * Stays null until the first render. createRenderContext replaces it on each render, and
	 * dispose acts only on the latest one.
	 */
	private TextLayout renderer;

	public GraphicSettings getSettings() {
		return settings;
	}

	public EncodeType getSymbology() {
		return getSettings().getExtent().getEncodeType();
	}

	/**
	 * The type is stored and the layout for it is run over the whole settings only when the new
	 * type differs from the current one, so setting the same type again does no layout work.
	 */
	public void setSymbology(EncodeType value) {
		if (getSettings().getExtent().getEncodeType() != value) {
			getSettings().getExtent().setEncodeType(value);
			LayoutFactory.createLayout(getSettings().getExtent().getEncodeType()).render(getSettings());
		}
	}

	public String getText() {
		return getSettings().getExtent().getText();
	}

	/**
	 * Unlike setSymbology, storing text runs no layout.
	 */
	public void setText(String value) {
		getSettings().getExtent().setText(value);
	}

	/**
	 * The type must be set before applyDefaults, because both the data error level choice and the
	 * final layout render inside it read the encode type.
	 */
	public Barcode(EncodeType value) {
		getSettings().getExtent().setEncodeType(value);
		applyDefaults();
	}

	/**
	 * Keeps whatever encode type GraphicSettings starts with, and applyDefaults then renders the
	 * layout for that value.
	 */
	Barcode() {
		applyDefaults();
	}

	/**
	 * The text is set after the defaults so it replaces the default text that applyDefaults
	 * stores.
	 */
	public Barcode(EncodeType type, String data) {
		this(type);
		getSettings().getExtent().setText(data);
	}

	/**
	 * Each byte's text form from TypeUtil is joined to the next with no separator, and the result
	 * replaces the barcode text. An empty array gives empty text.
	 */
	public void setBytes(byte[] value) {
		msStringBuilder data = new msStringBuilder();
		// each byte is appended as text
		for (byte aValue : value) {
			data.append(TypeUtil.convertToString(aValue, TypeCode.BYTE));
		}
		setText(data.toString());
	}

	/**
	 * The target encoding is looked up by the charset's code page, with exception fallbacks on
	 * both sides, so an unencodable character makes getBytes throw instead of being replaced. That
	 * failure is rethrown as OmrArgumentException naming the string and the encoding.
	 */
	public void setEncodedText(String value, Charset encoding) {
		// convert string into target encoding
		Encoding targetEncoding = Encoding.getEncoding(Encoding.forCharset(encoding.name()).getCodePage(),
				EncoderFallback.getExceptionFallback(), DecoderFallback.getExceptionFallback());
		byte[] input;
		try {
			input = targetEncoding.getBytes(value);
		} catch (EncoderFallbackException e) {
			throw new OmrArgumentException(StringHelper.format("String \"{0}\" cannot be encoded with selected {1} encoding.",
					new Object[]{value, Encoding.forCharset(encoding.name()).getEncodingName()}));
		}

		// the preamble of the encoding comes first, then the encoded text
		msStringBuilder textBuilder = new msStringBuilder();
		// The preamble comes from the encoding looked up by charset name, not from targetEncoding.
		// An encoding whose preamble is empty adds nothing before the data bytes.
		byte[] preamble = Encoding.forCharset(encoding.name()).getPreamble();
		for (byte currByte : preamble) {
			textBuilder.append(TypeUtil.convertToString(currByte, TypeCode.BYTE));
		}
		for (byte currByte : input) {
			textBuilder.append(TypeUtil.convertToString(currByte, TypeCode.BYTE));
		}
		setText(textBuilder.toString());
	}

	/**
	 * Builds a new render context from the current settings on every call, which also replaces the
	 * renderer field.
	 */
	public BufferedImage toImage() {
		return com.aspose.omr.bitmap.Bitmap.toBufferedImage(createRenderContext(getSettings()).getImage());
	}

	/**
	 * Closes toStream after flushing, so the caller cannot write to it afterwards.
	 */
	public void save(OutputStream toStream, ImageFormat format) throws IOException {
		SheetRenderer ctx = createRenderContext(getSettings());

		// render into a memory stream, rewind and copy it whole to the target
		ByteStream imageStream = new ByteBuffer2();
		imageStream.setPosition(0);
		ctx.save(imageStream, format);
		// Writing through ctx.save leaves the position at the end of the data, and without this
		// second rewind the read below would return no image bytes.
		imageStream.setPosition(0);
		byte[] buffer = new byte[(int) imageStream.getLength()];
		imageStream.read(buffer, 0, buffer.length);
		toStream.write(buffer, 0, buffer.length);
		toStream.flush();
		toStream.close();
	}

	/**
	 * The FileOutputStream opened here is closed by the stream overload once the image is written.
	 */
	public void save(String filePath, ImageFormat format) throws IOException {
		save(new FileOutputStream(filePath), format);
	}

	/**
	 * The format is taken from the extension of filePath through ImageFormats.parseFormat, so the
	 * file name alone decides the image type.
	 */
	public void saveDefault(String filePath) throws IOException {
		save(filePath, ImageFormats.parseFormat(PathUtil.getExtension(filePath)));
	}

	/**
	 * Delegates to the serializer's trySerializeFile for this generator and returns its boolean
	 * result, without throwing on a false outcome.
	 */
	public boolean validate(String filePath) {
		return new BarcodeGeneratorSerializer(this).trySerializeFile(filePath);
	}

	/**
	 * Serializes into a memory buffer first, then writes that buffer to the stream even when
	 * trySerialize reports failure. The returned flag is the only sign of failure, and the stream
	 * is left open.
	 */
	public boolean writeChecked(OutputStream stream) throws IOException {
		BarcodeGeneratorSerializer serializer = new BarcodeGeneratorSerializer(this);
		ByteBuffer2 buffer = new ByteBuffer2();
		boolean result = serializer.trySerialize(buffer);
		stream.write(buffer.toByteArray());
		return result;
	}

	/**
	 * Starts from a Code39 generator with full defaults, then lets deserializeFile overwrite its
	 * settings. The text argument is passed to deserializeFile unchanged.
	 */
	public static Barcode fromText(String text) {
		Barcode generator = new Barcode(BarcodeTypes.Code39);
		new BarcodeGeneratorSerializer(generator).deserializeFile(text);
		return generator;
	}

	/**
	 * The InputStream is wrapped as a ByteStream and deserialized into a Code39 generator that
	 * already holds all defaults. The stream is not closed here.
	 */
	public static Barcode fromStream(InputStream input) {
		Barcode generator = new Barcode(BarcodeTypes.Code39);
		new BarcodeGeneratorSerializer(generator).deserialize(
				ByteStream.fromInputStream(input));
		return generator;
	}

	/**
	 * Both caption renderers and the symbology share the single TextLayout built from the
	 * resolution and the active flag. That layout is kept in the renderer field so dispose can
	 * release it.
	 */
	private SheetRenderer createRenderContext(GraphicSettings settings) {
		renderer = new TextLayout(settings.getResolution(), new StrokeStyle(settings.isActive()));
		return new SheetRenderer(
				settings,
				new CaptionRenderer(renderer, settings.getPrimary()),
				new CaptionRenderer(renderer, settings.getSecondary()),
				SymbologyFactory.createBarcode(settings.getExtent(), renderer));
	}

	/**
	 * The order matters. Plain values are set first, then the layout for the current encode type
	 * runs over the settings, and only after that are the validators attached. As a result, the
	 * defaults and whatever the layout sets never pass through those validators, and only later
	 * changes do.
	 */
	private void applyDefaults() {
		getSettings().setColor(Color.WHITE);
		getSettings().setRotation(0);
		getSettings().setActive(true);
		getSettings().setYOffset(new Measure(100, MeasureUnit.POINT));
		getSettings().setXOffset(new Measure(60, MeasureUnit.POINT));

		getSettings().getExtent().setBackground(new Measure(15, MeasureUnit.POINT));
		getSettings().getExtent().setForeground(new Measure(1, MeasureUnit.POINT));
		getSettings().getExtent().setGuarded(true);
		getSettings().getConfig().setWidth(DimensionFactory.create(0f, MeasureUnit.POINT));
		getSettings().getConfig().setColor(Color.BLACK);
		getSettings().getConfig().setStyle(LineStyle.SOLID);
		getSettings().getConfig().setVisible(false);
		getSettings().getExtent().setAlignment(TriStateOption.DEFAULT);
		getSettings().getExtent().setShowText(false);
		getSettings().getExtent().setFixedWidth(false);

		getSettings().getPrimary().setColor(Color.BLACK);
		getSettings().getPrimary().setText("");
		getSettings().getPrimary().setAlignment(TextAlignment.CENTER);
		getSettings().getPrimary().setVisible(false);
		getSettings().getPrimary().setFont(new SymbolDescriptor("Arial", 8f, MeasureUnit.POINT, 96, 0));
		getSettings().getPrimary().getPadding().setFirst(DimensionFactory.create(5, MeasureUnit.POINT));
		getSettings().getPrimary().getPadding().setSecond(DimensionFactory.create(0, MeasureUnit.POINT));
		getSettings().getPrimary().getPadding().setFourth(DimensionFactory.create(5, MeasureUnit.POINT));
		getSettings().getPrimary().getPadding().setThird(DimensionFactory.create(5, MeasureUnit.POINT));

		getSettings().getSecondary().setColor(Color.BLACK);
		getSettings().getSecondary().setText("");
		getSettings().getSecondary().setAlignment(TextAlignment.CENTER);
		getSettings().getSecondary().setVisible(false);
		getSettings().getSecondary().setFont(new SymbolDescriptor("Arial", 8f, MeasureUnit.POINT, 96, 0));
		getSettings().getSecondary().getPadding().setFirst(DimensionFactory.create(0, MeasureUnit.POINT));
		getSettings().getSecondary().getPadding().setSecond(DimensionFactory.create(5, MeasureUnit.POINT));
		getSettings().getSecondary().getPadding().setFourth(DimensionFactory.create(5, MeasureUnit.POINT));
		getSettings().getSecondary().getPadding().setThird(DimensionFactory.create(5, MeasureUnit.POINT));

		// This default text stays in place until setText, setBytes, setEncodedText or the
		// two-argument constructor replaces it.
		getSettings().getExtent().setText("0123456789");
		getSettings().getExtent().getBarSpec().setPosition(LabelPosition.BELOW);
		getSettings().getExtent().getBarSpec().setMode(InitMode.AUTO);
		getSettings().getExtent().getBarSpec().setLine(new Measure(2, MeasureUnit.POINT));
		getSettings().getExtent().setColor(Color.BLACK);
		getSettings().getExtent().setBorder(DimensionFactory.create(0, MeasureUnit.POINT));
		getSettings().getExtent().getLayout().setFourth(DimensionFactory.create(5, MeasureUnit.POINT));
		getSettings().getExtent().getLayout().setThird(DimensionFactory.create(5, MeasureUnit.POINT));
		getSettings().getExtent().getLayout().setFirst(DimensionFactory.create(5, MeasureUnit.POINT));
		getSettings().getExtent().getLayout().setSecond(DimensionFactory.create(5, MeasureUnit.POINT));

		getSettings().getExtent().getPaddingSpec().setBorder(DimensionFactory.create(12, MeasureUnit.POINT));
		getSettings().getExtent().getPaddingSpec().setType(BorderType.BAR);
		getSettings().getExtent().getPaddingSpec().setCoefficient(10);
		getSettings().getExtent().getStartSpec().setColumn(10);
		getSettings().getExtent().getStartSpec().setRow(1);
		getSettings().getExtent().getStartSpec().setAspectRatio(8f);
		getSettings().getExtent().getRotationSpec().setSpace(DimensionFactory.create(10, MeasureUnit.POINT));
		getSettings().getExtent().getChecksumSpec().setGap(DimensionFactory.create(10, MeasureUnit.POINT));
		getSettings().getExtent().getFontSpec().setSize(new Measure(0, MeasureUnit.POINT));
		getSettings().getExtent().getQuietZone().setItem(new Measure(0, MeasureUnit.POINT));

		getSettings().getExtent().getColorSpec().setAspectRatio(1.0f);
		getSettings().getExtent().getHeightSpec().setAspectRatio(0.8660258f);
		getSettings().getExtent().getDataSpec().setAspectRatio(1.0f);
		getSettings().getExtent().getLabelSpec().setAspectRatio(1.0f);
		getSettings().getExtent().getBarWidth().setAspectRatio(1.0f);
		getSettings().getExtent().getTextPlacement().setAspectRatio(1.0f);
		getSettings().getExtent().getMarginSpec().setAspectRatio(1.0f);

		getSettings().setResolution(DimensionFactory.defaultDpi);
		getSettings().getExtent().getChecksumSpec().setLabel("");
		getSettings().getExtent().getHeightSpec().setMode(4);
		getSettings().getExtent().getHeightSpec().setBarcodeId(0);
		getSettings().getExtent().getHeightSpec().setCount(-1);
		getSettings().getExtent().getHeightSpec().setEncodeMode(CodeTextEncoding.AUTO);
		getSettings().getExtent().getHeightSpec().setEciEncoding(26);

		getSettings().getExtent().getMarginSpec().setDataMode(DataMode.AUTO);
		getSettings().getExtent().getMarginSpec().setText("");
		getSettings().getExtent().getMarginSpec().setTimestamp(Instant.EPOCH.atZone(ZoneId.of("UTC")).toLocalDateTime());
		getSettings().getExtent().getMarginSpec().setLabel("");
		getSettings().getExtent().getMarginSpec().setDescription("");
		getSettings().getExtent().getMarginSpec().setPaddingTop(-1);
		getSettings().getExtent().getMarginSpec().setYOffset(0);
		getSettings().getExtent().getMarginSpec().setQuietZone(0);
		getSettings().getExtent().getMarginSpec().setAlignment(TriState.AUTO);
		getSettings().getExtent().getMarginSpec().setLevel(SecurityLevel.LEVEL_2);
		getSettings().getExtent().getMarginSpec().setEnabled(false);
		getSettings().getExtent().getMarginSpec().setAspectRatio(3f);
		getSettings().getExtent().getMarginSpec().setColumn(0);
		getSettings().getExtent().getMarginSpec().setRow(0);
		getSettings().getExtent().getMarginSpec().setPaddingBottom(0);
		getSettings().getExtent().getMarginSpec().setPaddingLeft(26);
		getSettings().getExtent().getMarginSpec().setPaddingRight(26);
		getSettings().getExtent().getMarginSpec().setInverted(false);
		getSettings().getExtent().getMarginSpec().setPalette(MacroType.NONE);
		getSettings().getExtent().getMarginSpec().setTransparent(false);
		getSettings().getExtent().getMarginSpec().setPrintBackground(false);

		getSettings().getExtent().getModuleSpec().setBarType(BarcodeTypes.Linear8);
		getSettings().getExtent().getModuleSpec().setAlignment(CompositeType.AUTO);

		getSettings().getExtent().getModuleSpec().setCompact(true);
		getSettings().getExtent().setWideNarrowRatio(3f);
		getSettings().getExtent().setAutoSizeEnabled(true);
		getSettings().setFill(ScalingMode.NONE);

		getSettings().getExtent().getFontSpec().setTableType(TableKind.C_TABLE);
		getSettings().getExtent().getColorSpec().setMode(EncodingMode3.AUTO);
		getSettings().getExtent().getColorSpec().setQuality(23);
		getSettings().getExtent().getColorSpec().setProfile(EncodingMode4.AUTO);
		getSettings().getExtent().getColorSpec().setWidth(26);
		getSettings().getExtent().getColorSpec().setOffset(0);
		getSettings().getExtent().getColorSpec().setMargin(0);
		getSettings().getExtent().getColorSpec().setText(StringHelper.EMPTY);
		getSettings().getExtent().getColorSpec().setEnabled(false);
		getSettings().getExtent().getColorSpec().setHeight(0);

		getSettings().getExtent().getDecoderSpec().setMode(CheckDigitMode.MOD_16);
		getSettings().getExtent().getDecoderSpec().setPrimaryValue((short)'A');
		getSettings().getExtent().getDecoderSpec().setSecondaryValue((short)'A');

		getSettings().getExtent().getLabelSpec().setColumns(-1);
		getSettings().getExtent().getLabelSpec().setRows(-1);
		getSettings().getExtent().getLabelSpec().setEncodeMode(EncodeMode.AUTO);
		getSettings().getExtent().getLabelSpec().setEciEncoding(26);
		getSettings().getExtent().getLabelSpec().setReaderInit(false);

		getSettings().getExtent().getLabelSpec().setBarcodeId(-1);
		getSettings().getExtent().getLabelSpec().setBarcodesCount(-1);

		getSettings().getExtent().getBarWidth().setEccType(ErrorCorrectionLevel.ECC_200);
		getSettings().getExtent().getBarWidth().setEncodeMode(EncodationMode.AUTO);
		getSettings().getExtent().getBarWidth().setColumn(0);
		getSettings().getExtent().getBarWidth().setRow(0);
		getSettings().getExtent().getBarWidth().setEciEncoding(26);
		getSettings().getExtent().getBarWidth().setVersion(EciEncoding.AUTO);
		getSettings().getExtent().getBarWidth().setReaderProgramming(false);

		getSettings().getExtent().getDataSpec().setColorMode(TextEncoding.AUTO);
		getSettings().getExtent().getDataSpec().setMode(SymbolVersion2.AUTO);
		getSettings().getExtent().getDataSpec().setSizing(MicroQrVersion.AUTO);
		getSettings().getExtent().getDataSpec().setLayout(MatrixSize.AUTO);
		getSettings().getExtent().getDataSpec().setOrientation(SymbolType.FORCE_QR);
		getSettings().getExtent().getDataSpec().setQuality(26);
		// The choice reads the encode type already stored, which is why the typed constructor sets
		// the type first. RectMicroQR gets LEVEL_M, and any other type, including the starting
		// type of the no-argument constructor, gets LEVEL_L.
		getSettings().getExtent().getDataSpec().setErrorLevel((getSettings().getExtent().getEncodeType() == BarcodeTypes.RectMicroQR) ? ErrorCorrectionLevel2.LEVEL_M : ErrorCorrectionLevel2.LEVEL_L);

		getSettings().getExtent().getSymbolSpec().setLevel(ErrorLevel.L1);
		getSettings().getExtent().getSymbolSpec().setVersion(SymbolVersion.AUTO);
		getSettings().getExtent().getSymbolSpec().setMode(EncodingMode.AUTO);
		getSettings().getExtent().getSymbolSpec().setBlockIndex(26);

		// The same layout call that setSymbology makes on a type change, here applied to the fully
		// defaulted settings.
		LayoutFactory.createLayout(getSettings().getExtent().getEncodeType()).render(getSettings());

		// Each validator is given a label string, and it is attached to the value object held at
		// this moment. If a later change puts a new value object in that slot, it would not carry
		// this validator unless that code adds one.
		getSettings().getPrimary().getPadding().getFirst().setValidator(new NonNegativeValidator("CaptionAbove.Padding.Top"));
		getSettings().getPrimary().getPadding().getThird().setValidator(new NonNegativeValidator("CaptionAbove.Padding.Right"));
		getSettings().getPrimary().getPadding().getFourth().setValidator(new NonNegativeValidator("CaptionAbove.Padding.Left"));
		getSettings().getPrimary().getPadding().getSecond().setValidator(new NonNegativeValidator("CaptionAbove.Padding.Bottom"));
		getSettings().getSecondary().getPadding().getFirst().setValidator(new NonNegativeValidator("CaptionBelow.Padding.Top"));
		getSettings().getSecondary().getPadding().getThird().setValidator(new NonNegativeValidator("CaptionBelow.Padding.Right"));
		getSettings().getSecondary().getPadding().getFourth().setValidator(new NonNegativeValidator("CaptionBelow.Padding.Left"));
		getSettings().getSecondary().getPadding().getSecond().setValidator(new NonNegativeValidator("CaptionBelow.Padding.Bottom"));
		getSettings().getConfig().getWidth().setValidator(new NonNegativeValidator("Border.Width"));
		getSettings().getExtent().getBackground().setValidator(new PositiveValidator("BarHeight"));
		getSettings().getExtent().getForeground().setValidator(new PositiveValidator("XDimension"));
		getSettings().getYOffset().setValidator(new PositiveValidator("BarCodeWidth"));
		getSettings().getXOffset().setValidator(new PositiveValidator("BarCodeHeight"));
		getSettings().getExtent().getQuietZone().getItem().setValidator(new NonNegativeValidator("PostalShortBarHeight"));
		getSettings().getExtent().getFontSpec().getSize().setValidator(new NonNegativeValidator("PostalShortBarHeight"));
		getSettings().getExtent().getBorder().setValidator(new NonNegativeValidator("BarWidthReduction"));

		getSettings().getExtent().getPaddingSpec().getBorder().setValidator(new PositiveValidator("BarCodeWidth"));
	}

	/**
	 * Releases only the renderer from the most recent render, and does nothing if nothing has been
	 * rendered yet.
	 */
	public void dispose() {
		disposeRenderer();
	}

	private void disposeRenderer() {
		if (renderer != null) {
			renderer.dispose();
		}
	}

	/**
	 * This class only reads and writes the flag through the package-private accessors below, and
	 * nothing here sets it to true.
	 */
	private boolean initialized;

	boolean isInitialized() {
		return initialized;
	}

	void setInitialized(boolean value) {
		initialized = value;
	}
}
