package com.aspose.omr.barcode4;

import com.aspose.omr.System.BooleanUtils;
import com.aspose.omr.System.SingleUtils;

/**
 * Class for barcode settings
 */
public class BarcodeSettings3 {
	/**
	 * Gets the type of the barcode
	 */
	private EncodeType encodeType;

	/**
	 * Null until the package-private setter runs; computeHash calls hashCode on it, so it must be
	 * set before hashing.
	 */
	public EncodeType getEncodeType() {
		return this.encodeType;
	}

	/**
	 * Sets the type of the barcode
	 * 
	 * @param value
	 */
	void setEncodeType(EncodeType value) {
		encodeType = value;
	}

	/**
	 * Starts null and is hashed unguarded in computeHash, so it must be set before hashing.
	 */
	private String text;

	/**
	 * Gets the text of barcode.
	 */
	public String getText() {
		return this.text;
	}

	/**
	 * Sets the text of barcode.
	 */
	public void setText(String value) {
		text = value;
	}

	/**
	 * Starts null and is hashed unguarded in computeHash, so it must be set before hashing.
	 */
	private Measure foreground;

	/**
	 * Gets the foreground color
	 */
	public Measure getForeground() {
		return this.foreground;
	}

	/**
	 * Sets the foreground color
	 */
	public void setForeground(Measure value) {
		foreground = value;
	}

	/**
	 * Starts null and is hashed unguarded in computeHash, so it must be set before hashing.
	 */
	private Measure background;

	/**
	 * Gets the background color
	 */
	public Measure getBackground() {
		return this.background;
	}

	/**
	 * Sets the background color
	 */
	public void setBackground(Measure value) {
		background = value;
	}

	/**
	 * The single-int Color constructor makes an opaque colour, so the default is opaque black.
	 */
	private java.awt.Color color = new java.awt.Color(0);

	/**
	 * Gets color of barcode
	 */
	public java.awt.Color getColor() {
		// Returns a new Color each call, with all four components including alpha. Compare by
		// equals, not identity.
		return new java.awt.Color(color.getRed(), color.getGreen(), color.getBlue(), color.getAlpha());
	}

	/**
	 * Sets color of barcode
	 */
	public void setColor(java.awt.Color value) {
		// Stores a copy that keeps alpha. A null value throws NullPointerException and leaves the
		// old colour in place.
		color = new java.awt.Color(value.getRed(), value.getGreen(), value.getBlue(), value.getAlpha());
	}

	private QuadColors layout;

	/**
	 * Gets the text color and font settings
	 */
	public QuadColors getLayout() {
		return this.layout;
	}

	/**
	 * Sets the text color and font settings
	 */
	void setLayout(QuadColors value) {
		layout = value;
	}

	private boolean checksumAlwaysShow;

	/**
	 * Gets a value indicating whether the checksum is always shown (the ChecksumAlwaysShow
	 * setting)
	 */
	public boolean getShowText() {
		return this.checksumAlwaysShow;
	}

	/**
	 * Sets a value indicating whether the checksum is always shown (the ChecksumAlwaysShow
	 * setting)
	 */
	public void setShowText(boolean value) {
		checksumAlwaysShow = value;
	}

	private TriStateOption checksumEnabled = TriStateOption.DEFAULT;

	/**
	 * Gets whether a checksum is added (the IsChecksumEnabled setting)
	 */
	public TriStateOption getAlignment() {
		return this.checksumEnabled;
	}

	/**
	 * Sets whether a checksum is added (the IsChecksumEnabled setting)
	 */
	public void setAlignment(TriStateOption value) {
		checksumEnabled = value;
	}

	private boolean enableEscape;

	/**
	 * Gets the EnableEscape setting
	 */
	public boolean getReadable() {
		return this.enableEscape;
	}

	/**
	 * Sets the EnableEscape setting
	 */
	public void setReadable(boolean value) {
		enableEscape = value;
	}

	private boolean throwOnInvalidText;

	/**
	 * Gets a value indicating whether encoding throws on invalid code text (the
	 * ThrowExceptionWhenCodeTextIncorrect setting)
	 */
	public boolean getFixedWidth() {
		return this.throwOnInvalidText;
	}

	/**
	 * Sets a value indicating whether encoding throws on invalid code text (the
	 * ThrowExceptionWhenCodeTextIncorrect setting)
	 */
	public void setFixedWidth(boolean value) {
		throwOnInvalidText = value;
	}

	private TextCaption barSpec;

	/**
	 * Gets the barcode text settings
	 */
	public TextCaption getBarSpec() {
		return this.barSpec;
	}

	/**
	 * Sets the barcode text settings
	 */
	void setBarSpec(TextCaption value) {
		barSpec = value;
	}

	private float wideNarrowRatio;

	/**
	 * Gets the ratio of the widths of wide and narrow bars or spaces. Available for
	 * Codabar, Code39Extended, Code39Standard, Code93Extended, Code93Standard,
	 * Code11, MSI, Postnet codes
	 */
	public float getWideNarrowRatio() {
		return wideNarrowRatio;
	}

	/**
	 * Sets the ratio of the widths of wide and narrow bars or spaces. Available for
	 * Codabar, Code39Extended, Code39Standard, Code93Extended, Code93Standard,
	 * Code11, MSI, Postnet codes
	 */
	public void setWideNarrowRatio(float value) {
		// Only strictly positive ratios are kept. Zero, negatives and NaN (NaN > 0 is false)
		// throw, and the old value stays.
		if (value > 0) {
			wideNarrowRatio = value;
		} else {
			throw new IllegalArgumentException("WideNarrowRatio could not be less or equal to zero.");
		}
	}

	private boolean filledBars;

	public boolean getGuarded() {
		return this.filledBars;
	}

	public void setGuarded(boolean value) {
		filledBars = value;
	}

	private Measure border;

	/**
	 * Gets image border width settings
	 */
	public Measure getBorder() {
		return this.border;
	}

	/**
	 * Sets image border width settings
	 */
	public void setBorder(Measure value) {
		border = value;
	}

	private ColorHolder quietZone;

	/**
	 * Gets the quiet zone settings
	 */
	public ColorHolder getQuietZone() {
		return this.quietZone;
	}

	/**
	 * Sets the quiet zone settings
	 */
	private void setQuietZone(ColorHolder value) {
		quietZone = value;
	}

	private PageSettings textStyle;

	/**
	 * Gets the text style settings
	 */
	public PageSettings getTextStyle() {
		return this.textStyle;
	}

	/**
	 * Sets the text style settings
	 */
	private void setTextStyle(PageSettings value) {
		textStyle = value;
	}

	private CellSettings fontSpec;

	/**
	 * Gets the text font settings
	 */
	public CellSettings getFontSpec() {
		return this.fontSpec;
	}

	/**
	 * Sets the text font settings
	 */
	private void setFontSpec(CellSettings value) {
		fontSpec = value;
	}

	private SymbolFormat startSpec;

	/**
	 * Gets the start guard settings DatabarExpabdearExpandedstacked, DatabarStackedm
	 * DatabarLimitedParameters
	 */
	public SymbolFormat getStartSpec() {
		return this.startSpec;
	}

	/**
	 * Sets the start guard settings DatabarExpabdearExpandedstacked, DatabarStacked,D-ata-
	 * barLimitedParameters
	 */
	private void setStartSpec(SymbolFormat value) {
		startSpec = value;
	}

	private CompositeBar moduleSpec;

	public CompositeBar getModuleSpec() {
		return this.moduleSpec;
	}

	public void setModuleSpec(CompositeBar value) {
		moduleSpec = value;
	}

	private CellGeometry textPlacement;

	public CellGeometry getTextPlacement() {
		return this.textPlacement;
	}

	private void setTextPlacement(CellGeometry value) {
		textPlacement = value;
	}

	private SymbolParameters barWidth;

	public SymbolParameters getBarWidth() {
		return this.barWidth;
	}

	private void setBarWidth(SymbolParameters value) {
		barWidth = value;
	}

	private QuietZoneSettings spacingSpec;

	/**
	 * Gets the QuietZone which surrounds the barcode.For displaying QuietZone size
	 */
	public QuietZoneSettings getSpacingSpec() {
		return this.spacingSpec;
	}

	/**
	 * Sets the QuietZone which surrounds the barcode.For displaying QuietZone size
	 */
	private void setSpacingSpec(QuietZoneSettings value) {
		spacingSpec = value;
	}

	private BarcodeSettings labelSpec;

	public BarcodeSettings getLabelSpec() {
		return this.labelSpec;
	}

	private void setLabelSpec(BarcodeSettings value) {
		labelSpec = value;
	}

	private QuietZone paddingSpec;

	public QuietZone getPaddingSpec() {
		return this.paddingSpec;
	}

	private void setPaddingSpec(QuietZone value) {
		paddingSpec = value;
	}

	private CodeSettings marginSpec;

	public CodeSettings getMarginSpec() {
		return this.marginSpec;
	}

	private void setMarginSpec(CodeSettings value) {
		marginSpec = value;
	}

	private OutputSettings dataSpec;

	public OutputSettings getDataSpec() {
		return this.dataSpec;
	}

	private void setDataSpec(OutputSettings value) {
		dataSpec = value;
	}

	private SupplementData2 checksumSpec;

	public SupplementData2 getChecksumSpec() {
		return this.checksumSpec;
	}

	private void setChecksumSpec(SupplementData2 value) {
		checksumSpec = value;
	}

	private BarcodeSettings2 heightSpec;

	public BarcodeSettings2 getHeightSpec() {
		return this.heightSpec;
	}

	private void setHeightSpec(BarcodeSettings2 value) {
		heightSpec = value;
	}

	private DecodeSettings colorSpec;

	public DecodeSettings getColorSpec() {
		return this.colorSpec;
	}

	private void setColorSpec(DecodeSettings value) {
		colorSpec = value;
	}

	private EncodingOptions encoderSpec;

	public EncodingOptions getEncoderSpec() {
		return this.encoderSpec;
	}

	private void setEncoderSpec(EncodingOptions value) {
		encoderSpec = value;
	}

	private ChecksumOptions decoderSpec;

	public ChecksumOptions getDecoderSpec() {
		return this.decoderSpec;
	}

	private void setDecoderSpec(ChecksumOptions value) {
		decoderSpec = value;
	}

	private SupplementData rotationSpec;

	public SupplementData getRotationSpec() {
		return this.rotationSpec;
	}

	private void setRotationSpec(SupplementData value) {
		rotationSpec = value;
	}

	private SymbolSpec symbolSpec;

	public SymbolSpec getSymbolSpec() {
		return this.symbolSpec;
	}

	private void setSymbolSpec(SymbolSpec value) {
		symbolSpec = value;
	}

	private ToggleOption legacySpec;

	@Deprecated
	public ToggleOption getLegacySpec() {
		return this.legacySpec;
	}

	private void setLegacySpec(ToggleOption value) {
		legacySpec = value;
	}

	/**
	 * Every nested settings object is created here, so their getters, the derived getters below
	 * and computeHash never see null for them. encodeType, text, foreground, background and border
	 * are not set here.
	 */
	BarcodeSettings3() {
		setLayout(new QuadColors());
		setBarSpec(new TextCaption());
		setRotationSpec(new SupplementData());
		setDecoderSpec(new ChecksumOptions());
		setColorSpec(new DecodeSettings());
		setHeightSpec(new BarcodeSettings2());
		setChecksumSpec(new SupplementData2());
		setDataSpec(new OutputSettings());
		setMarginSpec(new CodeSettings());
		setPaddingSpec(new QuietZone());
		setLabelSpec(new BarcodeSettings());
		setSpacingSpec(new QuietZoneSettings());
		setBarWidth(new SymbolParameters());
		setTextPlacement(new CellGeometry());
		setStartSpec(new SymbolFormat());
		setFontSpec(new CellSettings());
		setQuietZone(new ColorHolder());
		setLegacySpec(new ToggleOption());
		setTextStyle(new PageSettings());
		this.moduleSpec = new CompositeBar();
		this.encoderSpec = new EncodingOptions();
		this.symbolSpec = new SymbolSpec();
	}

	private boolean autoSizeEnabled;

	/**
	 * Sets whether the image size follows the barcode size.
	 */
	public void setAutoSizeEnabled(boolean value) {
		autoSizeEnabled = value;
	}

	private int moduleCount;

	@Deprecated
	public int getModuleCount() {
		return moduleCount;
	}

	/**
	 * Gets the number of modules for 3 of 9 barcodes.
	 */
	@Deprecated
	public void setModuleCount(int value) {
		moduleCount = value;
	}

	private int[] moduleWidths;

	/**
	 * Hands out the stored array itself, so changes the caller makes show up in these settings.
	 */
	int[] getModuleWidths() {
		return moduleWidths;
	}

	/**
	 * Keeps the caller's array without copying it.
	 */
	void setModuleWidths(int[] value) {
		moduleWidths = value;
	}

	/**
	 * Opaque black by default, like color.
	 */
	private java.awt.Color legacyColor = new java.awt.Color(0);

	/**
	 * Gets and sets barcode color
	 */
	@Deprecated
	public java.awt.Color getLegacyColor() {
		// The single-int constructor ignores the alpha bits of getRGB, so the returned colour is
		// always opaque.
		return new java.awt.Color(legacyColor.getRGB());
	}

	/**
	 * Gets and sets barcode color
	 */
	void setLegacyColor(java.awt.Color value) {
		// Alpha is dropped here too: a half-transparent value is stored as fully opaque. A null
		// value throws NullPointerException.
		legacyColor = new java.awt.Color(value.getRGB());
	}

	private float legacyScale;

	/**
	 * Gets barcode scale settings
	 */
	@Deprecated
	public float getLegacyScale() {
		return legacyScale;
	}

	/**
	 * Sets barcode scale settings
	 */
	void setLegacyScale(float value) {
		legacyScale = value;
	}

	/**
	 * Gets data padding used in the barcode.
	 */
	@Deprecated
	public int getDataLength() {
		// The two coupon types read their value from rotationSpec's space. Every other type reads
		// checksumSpec's gap. Both are rounded to whole pixels.
		if ((getEncodeType() == BarcodeTypes.UpcaGs1DatabarCoupon)
				|| (getEncodeType() == BarcodeTypes.UpcaGs1Code128Coupon)) {
			return getRotationSpec().getSpace().getRoundedPixels();
		}
		return getChecksumSpec().getGap().getRoundedPixels();
	}

	/**
	 * Gets all postcode sum after the encoding this barcode.
	 */
	@Deprecated
	public int getChecksumLength() {
		// Only Postnet, Planet and AustraliaPost have a source for this value. Every other type
		// gives 0.
		if ((getEncodeType() == BarcodeTypes.Postnet) || (getEncodeType() == BarcodeTypes.Planet)) {
			return getQuietZone().getItem().getRoundedPixels();
		} else if (getEncodeType() == BarcodeTypes.AustraliaPost) {
			return getFontSpec().getSize().getRoundedPixels();
		} else {
			return 0;
		}
	}

	/**
	 * Gets ratio of width to height for Matrix 3 of 5. Black width to space width
	 * for Matrix 3 of 5.
	 */
	@Deprecated
	public float getBarRatio() {
		// Each family reads its ratio from its own settings object. A type that matches no branch
		// gets 1.0f. UPCAGs1DatabarCoupon is grouped with the Databar types here, but
		// getDataLength sends it to rotationSpec.
		if ((getEncodeType() == BarcodeTypes.Matrix35) || (getEncodeType() == BarcodeTypes.Matrix81)) {
			return getColorSpec().getAspectRatio();
		} else if (getEncodeType() == BarcodeTypes.MaxiCode) {
			return getHeightSpec().getAspectRatio();
		} else if ((getEncodeType() == BarcodeTypes.Matrix34) || (getEncodeType() == BarcodeTypes.Matrix56)
				|| (getEncodeType() == BarcodeTypes.MicroQR) || (getEncodeType() == BarcodeTypes.RectMicroQR)) {
			return getDataSpec().getAspectRatio();
		} else if ((getEncodeType() == BarcodeTypes.Pdf417) || (getEncodeType() == BarcodeTypes.MicroPdf417)
				|| (getEncodeType() == BarcodeTypes.MacroPdf417) || (getEncodeType() == BarcodeTypes.GS1CompositeBar)
				|| (getEncodeType() == BarcodeTypes.Matrix82)) {
			return getMarginSpec().getAspectRatio();
		} else if (getEncodeType() == BarcodeTypes.DotCode) {
			return getLabelSpec().getAspectRatio();
		} else if (getEncodeType() == BarcodeTypes.Code16K) {
			return getSpacingSpec().getAspectRatio();
		} else if ((getEncodeType() == BarcodeTypes.DataMatrix) || (getEncodeType() == BarcodeTypes.GS1DataMatrix)) {
			return getBarWidth().getAspectRatio();
		} else if ((getEncodeType() == BarcodeTypes.CodablockF) || (getEncodeType() == BarcodeTypes.GS1CodablockF)) {
			return getTextPlacement().getAspectRatio();
		} else if ((getEncodeType() == BarcodeTypes.DatabarExpanded)
				|| (getEncodeType() == BarcodeTypes.DatabarExpandedStacked)
				|| (getEncodeType() == BarcodeTypes.DatabarLimited)
				|| (getEncodeType() == BarcodeTypes.DatabarOmniDirectional)
				|| (getEncodeType() == BarcodeTypes.DatabarStacked)
				|| (getEncodeType() == BarcodeTypes.DatabarStackedOmniDirectional)
				|| (getEncodeType() == BarcodeTypes.DatabarTruncated)
				|| (getEncodeType() == BarcodeTypes.UpcaGs1DatabarCoupon)) {
			return getStartSpec().getAspectRatio();
		} else {
			return 1.0f;
		}
	}

	@Deprecated
	public int getSpacing() {
		// GS1CompositeBar and Matrix82 share marginSpec in getBarRatio, but they are not listed
		// here and give 0.
		if ((getEncodeType() == BarcodeTypes.Pdf417) || (getEncodeType() == BarcodeTypes.MicroPdf417)
				|| (getEncodeType() == BarcodeTypes.MacroPdf417)) {
			return getMarginSpec().getColumn();
		} else if ((getEncodeType() == BarcodeTypes.DataMatrix) || (getEncodeType() == BarcodeTypes.GS1DataMatrix)) {
			return getBarWidth().getColumn();
		} else if ((getEncodeType() == BarcodeTypes.CodablockF) || (getEncodeType() == BarcodeTypes.GS1CodablockF)) {
			return getTextPlacement().getCol();
		} else if ((getEncodeType() == BarcodeTypes.DatabarExpanded)
				|| (getEncodeType() == BarcodeTypes.DatabarExpandedStacked)
				|| (getEncodeType() == BarcodeTypes.DatabarLimited)
				|| (getEncodeType() == BarcodeTypes.DatabarOmniDirectional)
				|| (getEncodeType() == BarcodeTypes.DatabarStacked)
				|| (getEncodeType() == BarcodeTypes.DatabarStackedOmniDirectional)
				|| (getEncodeType() == BarcodeTypes.DatabarTruncated)
				|| (getEncodeType() == BarcodeTypes.UpcaGs1DatabarCoupon)) {
			return getStartSpec().getColumn();
		} else {
			return 0;
		}
	}

	/**
	 * Writes the same column to all four objects that getSpacing can read. getSpacing then returns
	 * this value for any of those families, whether the encode type is set before or after. Other
	 * types still get 0.
	 */
	void setGapWidth(int value) {
		getMarginSpec().setColumn(value);
		getBarWidth().setColumn(value);
		getTextPlacement().setCol(value);
		getStartSpec().setColumn(value);
	}

	/**
	 * Gets the height of the characters visible below the barcode image and will be
	 * readable format.
	 */
	@Deprecated
	public int getPadding() {
		// Reads rows from the same four objects that setMarginWidth fills. Unlisted types give 0.
		if ((getEncodeType() == BarcodeTypes.Pdf417) || (getEncodeType() == BarcodeTypes.MicroPdf417)
				|| (getEncodeType() == BarcodeTypes.MacroPdf417)) {
			return getMarginSpec().getRow();
		} else if ((getEncodeType() == BarcodeTypes.DataMatrix) || (getEncodeType() == BarcodeTypes.GS1DataMatrix)) {
			return getBarWidth().getRow();
		} else if ((getEncodeType() == BarcodeTypes.CodablockF) || (getEncodeType() == BarcodeTypes.GS1CodablockF)) {
			return getTextPlacement().getRow();
		} else if ((getEncodeType() == BarcodeTypes.DatabarExpanded)
				|| (getEncodeType() == BarcodeTypes.DatabarExpandedStacked)
				|| (getEncodeType() == BarcodeTypes.DatabarLimited)
				|| (getEncodeType() == BarcodeTypes.DatabarOmniDirectional)
				|| (getEncodeType() == BarcodeTypes.DatabarStacked)
				|| (getEncodeType() == BarcodeTypes.DatabarStackedOmniDirectional)
				|| (getEncodeType() == BarcodeTypes.DatabarTruncated)
				|| (getEncodeType() == BarcodeTypes.UpcaGs1DatabarCoupon)) {
			return getStartSpec().getRow();
		} else {
			return 0;
		}
	}

	/**
	 * Sets the row on all four objects, so getPadding agrees whatever encode type is current.
	 */
	void setMarginWidth(int value) {
		getMarginSpec().setRow(value);
		getBarWidth().setRow(value);
		getTextPlacement().setRow(value);
		getStartSpec().setRow(value);
	}

	/**
	 * Gets the space around the barcode.
	 */
	@Deprecated
	public int getGuardWidth() {
		// For Linear24 and Linear23 the coefficient is counted on both sides: a coefficient of 5
		// gives 10. DataMatrix returns the same row value getPadding gives. GS1DataMatrix is not
		// listed here and gets 0.
		if ((getEncodeType() == BarcodeTypes.Linear24) || (getEncodeType() == BarcodeTypes.Linear23)) {
			return getPaddingSpec().getCoefficient() * 2;
		} else if (getEncodeType() == BarcodeTypes.Code16K) {
			return getSpacingSpec().getQuietZoneLeft() + getSpacingSpec().getQuietZoneRight();
		} else if (getEncodeType() == BarcodeTypes.DataMatrix) {
			return getBarWidth().getRow();
		} else {
			return 0;
		}
	}

	/**
	 * Multiply-and-add hash that relies on int overflow wrapping. Each term changes every later
	 * step, so reordering, adding or removing a line changes the result for the same settings.
	 */
	int computeHash() {
		int hash = -1368535481;
		hash = hash * -1521134295 + getEncodeType().hashCode();
		hash = hash * -1521134295 + getText().hashCode();
		hash = hash * -1521134295 + getForeground().hashCode();
		hash = hash * -1521134295 + getBackground().hashCode();
		// getColor returns a new Color each call, but Color.hashCode depends only on its RGBA
		// value, so this term is stable.
		hash = hash * -1521134295 + getColor().hashCode();
		hash = hash * -1521134295 + getLayout().computeHash();
		hash = hash * -1521134295 + BooleanUtils.toInt32(getShowText());
		hash = hash * -1521134295 + getAlignment().hashCode();
		hash = hash * -1521134295 + BooleanUtils.toInt32(getReadable());
		hash = hash * -1521134295 + BooleanUtils.toInt32(getFixedWidth());
		hash = hash * -1521134295 + SingleUtils.getHashCode(getWideNarrowRatio());
		hash = hash * -1521134295 + getBarSpec().computeHash();
		hash = hash * -1521134295 + BooleanUtils.toInt32(getGuarded());
		hash = hash * -1521134295 + getQuietZone().computeHash();
		hash = hash * -1521134295 + getFontSpec().computeHash();
		hash = hash * -1521134295 + getStartSpec().computeHashCode();
		hash = hash * -1521134295 + getTextPlacement().computeHash();
		hash = hash * -1521134295 + getBarWidth().computeHashCode();
		hash = hash * -1521134295 + getSpacingSpec().computeHash();
		hash = hash * -1521134295 + getLabelSpec().computeHash();
		hash = hash * -1521134295 + getPaddingSpec().computeHash();
		hash = hash * -1521134295 + getMarginSpec().computeHash();
		hash = hash * -1521134295 + getDataSpec().computeHash();
		hash = hash * -1521134295 + getChecksumSpec().computeHash();
		hash = hash * -1521134295 + getHeightSpec().computeHash();
		hash = hash * -1521134295 + getColorSpec().computeHash();
		hash = hash * -1521134295 + getEncoderSpec().computeHash();
		hash = hash * -1521134295 + getDecoderSpec().computeHash();
		hash = hash * -1521134295 + getLegacySpec().computeHash();
		hash = hash * -1521134295 + getSymbolSpec().computeHash();
		hash = hash * -1521134295 + getRotationSpec().computeHashCode();
		// Alpha is always opaque after setLegacyColor, so colours that differ only in alpha hash
		// the same here.
		hash = hash * -1521134295 + getLegacyColor().hashCode();
		hash = hash * -1521134295 + SingleUtils.getHashCode(getLegacyScale());
		return hash;
	}
}
