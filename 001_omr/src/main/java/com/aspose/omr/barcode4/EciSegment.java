/*
 * Pairs an ECI id with its text; the builders render it as a backslash, the six-digit id, then the
 * escaped text.
 */
package com.aspose.omr.barcode4;

public class EciSegment extends BarcodeData {
	public int id = 0;

	public String text;

	public EciSegment(int id, String text) {
		this.id = id;
		this.text = text;
	}
}
