/*
 * Defines the decode steps a reader runs over symbol values. Each step can clone itself, so
 * parallel workers never share one instance. Subclasses turn a value array into ScanOptions
 * through decode and may reject input early through accepts. matchCheckDigit checks a trailing
 * check string against a calculator from ChecksumFactory. ScanOptions carries the chosen symbology
 * and value array, and DecodeResult holds text whose check passed.
 */
package com.aspose.omr.barcode7;

import com.aspose.omr.barcode6.BarcodeType;
import com.aspose.omr.barcode6.BarcodeType2;
import com.aspose.omr.barcode6.BarcodeType3;
import com.aspose.omr.checksum.ChecksumCalculator;
import com.aspose.omr.checksum.ChecksumFactory;
import com.aspose.omr.System.StringHelper;
import java.util.ArrayList;
import java.util.List;

abstract class BarcodeStep {
	public abstract BarcodeStep copy();
	
	public abstract ScanOptions decode(Integer[] values, BarcodeType format, ScanConfig options);

	/**
	 * By default every count array passes; subclasses override this to reject input before decode
	 * runs.
	 */
	public boolean accepts(int[] counts) {
		return true;
	}

	/**
	 * Returns a new list with copy() of each step in the same order, so the caller gets its own
	 * step objects; an empty list gives an empty list.
	 */
	public static List<BarcodeStep> copyAll(List<BarcodeStep> list) {
		List<BarcodeStep> c2 = new ArrayList<BarcodeStep>();
		for (int i = 0; i < list.size(); i++) {
			BarcodeStep c = list.get(i);
			c2.add(c.copy());
		}
		return c2;
	}

	/**
	 * Splits value into data and its last numberOfDigits check characters, e.g. "12345" with 1
	 * digit gives data "1234" and check "5". A result with text set to the data is returned only
	 * when the calculator's output equals the check text. Otherwise null is returned: when no
	 * calculator exists for the type, when it returns null, or when the strings differ. value must
	 * be at least numberOfDigits long, or start goes negative.
	 */
	protected DecodeResult matchCheckDigit(String value, BarcodeType3 type, int numberOfDigits) {
		DecodeResult output = new DecodeResult();
		String checkchar;
		int start = value.length() - numberOfDigits;
		checkchar = StringHelper.substring(value, start, numberOfDigits);
		String correctChar = null;
		String sub = StringHelper.substring(value, 0, value.length() - numberOfDigits);

		ChecksumFactory factory = new ChecksumFactory();
		ChecksumCalculator calculator = factory.createCalculator(type, sub);
		if (calculator != null) {
			String val = calculator.calculate();
			if (val != null) {
				correctChar = val;
			} else {
				correctChar = null;
			}
		}
		if ((null != correctChar) && (StringHelper.equals(correctChar, checkchar))) {
			output.checkChar = correctChar;
			output.text = sub;
			return output;
		} else {
			return null;
		}
	}

	protected static class DecodeResult {
		public String text = "";
		public String checkChar = "";
		public int length = 0;
	}

	/**
	 * Symbology defaults to NONE and values to null until a constructor sets them; the no-argument
	 * constructor keeps every default.
	 */
	static class ScanOptions {
		public ScanOptions(BarcodeType3 format) {
			symbology = format;
		}

		public ScanOptions(BarcodeType3 format, Integer[] values2) {
			symbology = format;
			values = values2;
		}

		public ScanOptions() {
			
		}
		
		
		public Integer[] values = null;

		public BarcodeType3 symbology = BarcodeType2.NONE;

		public String prefix = "";
		
		public String suffix = "";
		
		public int minCount = 1;
		
		public float minScore = 0;
		
		public float maxScore = 0;

		public int minChar = 65;

		public int maxChar = 65;
	}
}
