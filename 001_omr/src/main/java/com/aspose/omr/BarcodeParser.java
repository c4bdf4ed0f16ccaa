/*
 * Parses a barcode element's attribute text into fields that start at fixed defaults.
 * applyAttributes strips tabs, splits on any line ending and applies each "key=value" line in
 * order, so a later line for the same key overwrites an earlier one. Numbers and booleans that
 * fail to parse keep the field's previous value, while enum text that matches nothing replaces the
 * field with a fallback.
 */
package com.aspose.omr;

import com.aspose.omr.System.BooleanUtils;
import com.aspose.omr.System.IntegerHelper;
import com.aspose.omr.System.StringHelper;

/**
 * Barcode settings read from tab-indented "key=value" lines. A value of -1 in x, y or height means
 * not set, and unknown keys are ignored.
 */
class BarcodeParser
{
	String name;
	String value;
	int x;
	int y;
	int height;
	boolean showText;
	BarcodeType barcodeType;
	QrVersion qrVersion;
	Alignment alignment;
	private static final char ASSIGN_CHAR = '=';
	/**
	 * Cached once, so each lookup walks the constants without calling values() again.
	 */
	private static BarcodeType[] BARCODE_TYPES = BarcodeType.values();
	private static QrVersion[] QR_VERSIONS = QrVersion.values();

	BarcodeParser()
	{
		name = "";
		value = "";
		x = height = -1;
		y = -1;
		showText = true;

		barcodeType = BarcodeType.QR;
		qrVersion = QrVersion.Auto;
		alignment = Alignment.Left;
	}

	final void applyAttributes(String bounds)
	{
		// All tabs are removed, including any inside values.
		String lineTrimmed = StringHelper.replace(bounds, "\t", "");
		String[] lines = StringHelper.split(lineTrimmed, new String[] { "\r\n", "\r", "\n" }, 0x01);
		// One-element arrays serve as out parameters for the tryParse helpers and are reused for
		// every line.
		int[] intValue = new int[] {-1};
		boolean[] boolValue = new boolean[] {false};

		String line;

		for (int i = 0; i < lines.length; i++)
		{
			line = lines[i];
			int equalsPos = StringHelper.indexOf(line, ASSIGN_CHAR);

			// A nonempty key is required. Keys and values are not trimmed, so "x =5" matches
			// nothing.
			if (equalsPos > 0)
			{
				// This local holds the key text and hides the value field, which is why the
				// "value" case assigns through this.
				String value = StringHelper.substring(line, 0, equalsPos);

				// The helper takes a start and a length, so this is the rest of the line: for
				// "x=5", equalsPos 1 gives start 2 and length 1, hence "5".
				String content = StringHelper.substring(line, equalsPos + 1, line.length() - equalsPos - 1);

				switch (StringHelper.toSwitchKey(value))
				{
					case "value":
						this.value = content;
						break;

					case "x":
						// A parsed -1 or a parse failure keeps the current value, so -1 can never
						// be set explicitly.
						if (IntegerHelper.tryParse(content, intValue) && intValue[0] != -1)
						{
							x = intValue[0];
						}
						break;

					case "y":
						if (IntegerHelper.tryParse(content, intValue) && intValue[0] != -1)
						{
							y = intValue[0];
						}
						break;

					case "height":
						if (IntegerHelper.tryParse(content, intValue) && intValue[0] != -1)
						{
							height = intValue[0];
						}
						break;

					case "align":
						// Unrecognized text overwrites any earlier alignment with undefined.
						alignment = parseAlignment(content);
						break;

					case "codetext":
						// A parse failure leaves showText as it was, true by default.
						if (BooleanUtils.tryParse(content, boolValue))
						{
							showText = boolValue[0];
						}
						break;

					case "barcode_type":
						barcodeType = parseBarcodeType(content);
						break;

					case "qr_version":
						qrVersion = parseQrVersion(content);
						break;
				}
			}
		}
	}

	/**
	 * Case-insensitive. Anything else yields Alignment.undefined rather than the Left default.
	 */
	private Alignment parseAlignment(String s)
	{
		String ls = s.toLowerCase();

		if ("left".equals(ls))
		{
			return Alignment.Left;
		}
		else if ("right".equals(ls))
		{
			return Alignment.Right;
		}
		else if ("center".equals(ls))
		{
			return Alignment.Center;
		}
		else
		{
			return Alignment.undefined;
		}
	}

	/**
	 * Case-insensitive match on the enum's string form; no match falls back to QR.
	 */
	private BarcodeType parseBarcodeType(String s)
	{
		for (int i = 0; i < BARCODE_TYPES.length; i++)
		{
			// Both sides are lowercased, so "qr" and "Qr" both select QR.
			if (s.toLowerCase().equals(BARCODE_TYPES[i].toString().toLowerCase()))
			{
				return BARCODE_TYPES[i];
			}
		}

		return BarcodeType.QR;
	}

	/**
	 * No match falls back to Auto.
	 */
	private QrVersion parseQrVersion(String s)
	{
		for (int i = 0; i < QR_VERSIONS.length; i++)
		{
			// The underscore is part of the name: "version_05" matches Version_05, while "5" falls
			// back to Auto.
			if (s.toLowerCase().equals(QR_VERSIONS[i].toString().toLowerCase()))
			{
				return QR_VERSIONS[i];
			}
		}

		return QrVersion.Auto;
	}
}
