/*
 * Finds linear barcodes in a grayscale rendering of each source image and turns the low-level
 * results into model barcode objects. loadCandidates first rebuilds the three settings objects
 * from the current options in prepareSettings, then runs computeGroups on a Grouper.GroupWorker
 * built over this reader. For one image index, getCandidates renders a gray region, passes new
 * settings objects built from the fields to SegmentDetector.detectInternal, filters the results
 * with TextLineFilter.clearEmptyText, and converts each one with convertSymbol. Cancellation is
 * checked between every step.
 */
package com.aspose.omr.barcode7;

import com.aspose.omr.barcode.FilterType;
import com.aspose.omr.barcode.TokenSets;
import com.aspose.omr.barcode6.BarcodeType;
import com.aspose.omr.barcode6.QualityLevel;
import com.aspose.omr.barcode6.SpeedMode;
import com.aspose.omr.binarize2.QuadPoints;
import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.grouping.Grouper;
import com.aspose.omr.model.Barcode;
import com.aspose.omr.model.BarcodeCollection;
import com.aspose.omr.model.GeometryUtils;
import com.aspose.omr.model.LetterBarcode;
import com.aspose.omr.model.StrictBarcode;
import com.aspose.omr.model.StringBarcode;

/**
 * Reads linear (1D) barcodes.
 */
public class LinearBarcodeReader extends Grouper
{
	/**
	 * These three fields keep their default instances until prepareSettings replaces them, so
	 * calling getCandidates before loadCandidates decodes with default settings.
	 */
	protected DecodeOptions binarySettings = new DecodeOptions();
	protected ScanConfig decodeSettings = new ScanConfig();
	protected ReaderSettings scanSettings = new ReaderSettings();

	/**
	 * Decode barcodes from a single bitmap.
	 */
	@Override
	protected java.util.List<Barcode> getCandidates(int index)
	{
		getCancelCheck().checkCancelled(true);

		ByteBitmap src = getSource().renderRegion(index, FilterType.Gray, false);
		getCancelCheck().checkCancelled(true);

		// Fresh settings objects are built from the fields on each call, so detectInternal does
		// not receive the reader's own instances.
		java.util.List<DatabarExpandedResult> result = SegmentDetector.detectInternal(src, getOptions().decodeTypes, new DecodeOptions(binarySettings), new ScanConfig(decodeSettings), new ReaderSettings(scanSettings));
		getCancelCheck().checkCancelled(true);

		TextLineFilter.clearEmptyText(result);
		getCancelCheck().checkCancelled(true);

		return convertSymbols(result);
	}

	/**
	 * Convert barcode decoding results to barcodes.
	 * @param {list} result - results to process
	 */
	protected final java.util.List<Barcode> convertSymbols(java.util.List<DatabarExpandedResult> result)
	{
		java.util.List<Barcode> conv = new java.util.ArrayList<Barcode>();
		for (int n = 0; n < result.size(); n++)
			conv.add(convertSymbol(result.get(n)));
		return conv;
	}

	/**
	 * The type checks run in sequence and a later match replaces the earlier object, so
	 * CODABAR-compatible types end as LetterBarcode even when an earlier check also matched.
	 */
	protected final StringBarcode convertSymbol(DatabarExpandedResult symbol)
	{
		getCancelCheck().checkCancelled(true);
		
		StringBarcode barcode = new StringBarcode(symbol.symbology, symbol.text);
		
		if (ResultEnhancer.isExtendedFormat(symbol.symbology))
			barcode = new BarcodeCollection(symbol.symbology, symbol.text);
		if (StrictBarcode.isSupported(symbol.symbology))
			barcode = new StrictBarcode(symbol.symbology, symbol.text);
		if (symbol.symbology.isCompatibleWith(new com.aspose.omr.barcode6.BarcodeType[]{ com.aspose.omr.barcode6.BarcodeType2.CODABAR}))
			barcode = new LetterBarcode(symbol.symbology, symbol.text);
		
		// The region has to be assigned before the next line, because confidence is computed from
		// this region's angle.
		barcode.region = new QuadPoints(symbol.quad);
		barcode.confidence = GeometryUtils.measureAngle(barcode.region);
		barcode.inverted = symbol.reversed;
		// The mean value is scaled by 100, so a meanValue of 0.85 gives a scale of 85.
		barcode.scale = symbol.meanValue * 100.0f;
		barcode.caption = symbol.label;
		if (com.aspose.omr.flags.TypeUtil.isInstance(barcode,  BarcodeCollection.class))
		{
			// tryEnhance ignores any RuntimeException, so a failed promotion still returns the
			// barcode with the fields set above.
			ResultEnhancer.tryEnhance(barcode, symbol);
		}
		if (com.aspose.omr.flags.TypeUtil.isInstance(barcode,  StrictBarcode.class))
			((StrictBarcode)barcode).strict = symbol.flipped;
		if (com.aspose.omr.flags.TypeUtil.isInstance(barcode,  LetterBarcode.class))
		{
			((LetterBarcode)barcode).startChar = symbol.minWidth;
			((LetterBarcode)barcode).endChar = symbol.maxWidth;
		}
		
		return barcode;
	}

	/**
	 * Check if linear barcode reader supports searching given type of barcode.
	 * @param {code} type - barcode type
	 */
	@Override
	public boolean matches(BarcodeType type)
	{
		return TokenSets.isLinear(type);
	}

	/**
	 * Prepare arguments for the detection and decoding inside barcode detection.
	 */
	protected void prepareSettings()
	{
		// A LOW quality level turns on dense decoding and partial reads but turns off tryHarder,
		// which is on at every other quality level.
		this.decodeSettings = new ScanConfig();
		this.decodeSettings.mode = getOptions().decodeOptions.getMode();
		this.decodeSettings.strict = getOptions().settings.isStrict();
		this.decodeSettings.reversed = com.aspose.omr.decoderselect.DecoderSelector.isAdvancedEnabled(getOptions().settings);
		this.decodeSettings.inverted = com.aspose.omr.decoderselect.DecoderSelector.isShortInput(getOptions().settings);
		this.decodeSettings.dense = QualityLevel.LOW == getOptions().settings.getQualityLevel();
		this.decodeSettings.cancelCheck = getCancelCheck();
		binarySettings = new DecodeOptions();
		binarySettings.tryHarder = QualityLevel.LOW != getOptions().settings.getQualityLevel();
		binarySettings.autoRotate = com.aspose.omr.decoderselect.DecoderSelector.requiresFallback(getOptions().settings);
		binarySettings.multiple = com.aspose.omr.decoderselect.DecoderSelector.isAdvancedEnabled(getOptions().settings);
		binarySettings.fastMode = SpeedMode.SLOW == getOptions().settings.getSpeedMode();
		scanSettings = new ReaderSettings();
		scanSettings.trimQuietZone = com.aspose.omr.decoderselect.DecoderSelector.isStandard(getOptions().settings);
		// Checksum verification is turned on here regardless of the options.
		scanSettings.verifyChecksum = true;
		scanSettings.allowPartial = QualityLevel.LOW == getOptions().settings.getQualityLevel();
		scanSettings.setSettings(com.aspose.omr.decoderselect.DecoderSelector.chooseDecoder(getOptions().settings));
	}

	/**
	 * Detect and decode barcodes inside single or multiple images.
	 */
	@Override
	public java.util.List<Barcode> loadCandidates()
	{
		// This must come before computeGroups so the group work sees settings taken from the
		// current options rather than stale ones.
		prepareSettings();
		getCancelCheck().checkCancelled(true);

		java.util.List<Barcode> groups = new Grouper.GroupWorker(this).computeGroups();
		getCancelCheck().checkCancelled(true);

		return groups;
	}
	
	/**
	 * Get list of bitmaps which needs to be analyzed for barcodes.
	 */
	@Override
	public java.util.List<FilterType> loadBoxes()
	{
		java.util.List<FilterType> boxes = new java.util.ArrayList<FilterType>();
		// Only the grayscale filter is listed, which matches the FilterType.Gray rendering that
		// getCandidates requests.
		boxes.add(FilterType.Gray);
		return boxes;
	}
}
