package com.aspose.omr;

import com.aspose.omr.System.EnumBase;

/// <summary>
/// Constants for reading barcode types.
/// </summary>
public final class BarcodeTypes extends com.aspose.omr.System.EnumBase
{
	/// <summary>
	/// Use this type to read CODE39 barcode.
	/// </summary>
	public static final int code39 = 0;
	
	/// <summary>
	/// Use this type to read  EAN barcode with 8 or 13 digits.
	/// </summary>
	public static final int ean = 1;
	
	/// <summary>
	/// Use this type to read  EAN barcode with 13 digits.
	/// </summary>
	public static final int ean13 = 2;
	
	/// <summary>
	/// Use this type to read  EAN barcode with 8 digits.
	/// </summary>
	public static final int ean8 = 3;
	
	/**
	 * Values run from 0 to 8 with no gaps or repeats; keep each distinct, since callers see only
	 * the int.
	 */
	public static final int qr = 4;
	public static final int aruco = 5;
	public static final int jam = 6;
	
	/// <summary>
	/// Use this type to read  UPC barcode with 12 digits.
	/// </summary>
	public static final int upc = 7;
	
	/// <summary>
	/// Use this type to read  UPC-A barcode.
	/// </summary>
	public static final int upca = 8; //12 digits
	
	// registers the constant names with their values for name-based lookup
	static
	{
		// This runs on class initialization, which reading a constant like qr does not trigger.
		EnumBase.register(new EnumBase.EnumBuilder(BarcodeTypes .class, Integer .class)
			{
				{
					// Each string spells its field's name exactly; a constant added above needs a
					// matching line here.
					add("code39", BarcodeTypes.code39);
					add("ean", BarcodeTypes.ean);
					add("ean13", BarcodeTypes.ean13);
					add("ean8", BarcodeTypes.ean8);
					add("qr", BarcodeTypes.qr);
					add("aruco", BarcodeTypes.aruco);
					add("jam", BarcodeTypes.jam);
					add("upc", BarcodeTypes.upc);
					add("upca", BarcodeTypes.upca);
				}
			}
		);
	}
	
	private BarcodeTypes() {} // constants only, not instantiable
}
