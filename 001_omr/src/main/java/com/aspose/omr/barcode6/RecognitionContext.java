package com.aspose.omr.barcode6;

import com.aspose.omr.barcode.BarCodeReader;

/**
 Contains reader context (settings) that is used to configure reader behavior while reading.
*/
public class RecognitionContext {
	/**
	 Recognition settings.
	*/
	public RecognitionSettings settings;

	/**
	 General decoding options.
	*/
	public ImageSettings decodeOptions;

	/**
	 Types of barcode to read.
	*/
	public BarcodeType decodeTypes;

	/**
	 Creates an instance of context initialized by default values.
	*/
	public RecognitionContext() {
		settings = new RecognitionSettings();
		decodeOptions = new ImageSettings();
		// Starts with NONE as the decode types.
		decodeTypes = BarcodeType2.NONE;
	}

	/**
	 Creates an instance of context initialized from the other.
	 @param other Other context.
	*/
	public RecognitionContext(RecognitionContext other) {
		// Settings and decode options are copied, while decodeTypes is shared with the source
		// context.
		settings = new RecognitionSettings(other.settings);
		decodeOptions = new ImageSettings(other.decodeOptions);
		decodeTypes = other.decodeTypes;
	}

	/**
	 Creates an instance of context initialized from barcode reader.
	 @param other Barcode reader.
	*/
	public RecognitionContext(BarCodeReader other) {
		settings = new RecognitionSettings(other.getDecodeSettings());
		decodeOptions = new ImageSettings(other.pixelBuffer);
		decodeTypes = other.getDecodeMode();
	}
}
