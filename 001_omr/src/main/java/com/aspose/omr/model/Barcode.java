package com.aspose.omr.model;

import com.aspose.omr.barcode6.BarcodeType2;
import com.aspose.omr.barcode6.BarcodeTypes;
import com.aspose.omr.barcode6.BarcodeType3;
import com.aspose.omr.binarize2.BoundsProvider;
import com.aspose.omr.binarize2.QuadPoints;

/** A basic entity to store data detected and to use for encoding barcodes.
 */
public class Barcode implements BoundsProvider {
	/// <summary>
	/// Barcode symbol type.
	/// </summary>
	public BarcodeType3 type = BarcodeType2.NONE;

	/// <summary>
	/// Decoded value.
	/// </summary>
	public String value = "";

	/// <summary>
	/// Region which contains barcode.
	/// </summary>
	public QuadPoints region = new QuadPoints();

	/// <summary>
	/// Confidence value.
	/// </summary>
	public double confidence = 0.0;

	/// <summary>
	/// True if barcode symbol was recognized from inverted cutout.
	/// </summary>
	public boolean inverted = false;

	/// <summary>
	/// Scale of the symbol.
	/// </summary>
	public float scale = 0.0f;

	/**
	 * Keeps all defaults: NONE type, empty value, a fresh region, zero confidence and zero scale.
	 */
	public Barcode() {
		super();
	}

	/// <summary>
	/// Constructor for a barcode with defined type and value.
	/// </summary>
	/// <param name="type">Symbol type</param>
	/// <param name="value">Decoded value</param>
	public Barcode(BarcodeType3 type, String value) {
		// value is stored as given, with no null check.
		this.type = type;
		this.value = value;
	}

	/// <summary>
	/// Copy constructor.
	/// </summary>
	/// <param name="other">Object to copy</param>
	public Barcode(Barcode other) {
		type = other.type;
		value = other.value;
		// The copy gets its own QuadPoints instance instead of sharing the original's region
		// object.
		region = new QuadPoints(other.region);
		confidence = other.confidence;
		inverted = other.inverted;
		scale = other.scale;
	}

	/// <summary>
	/// Returns a copy of this object.
	/// </summary>
	/// <returns>Created copy</returns>
	public Barcode copy() {
		return new Barcode(this);
	}

	@Override
	public QuadPoints getBounds() {
		// Returns the live region rather than a copy, so callers that change it change this
		// barcode.
		return region;
	}
}
