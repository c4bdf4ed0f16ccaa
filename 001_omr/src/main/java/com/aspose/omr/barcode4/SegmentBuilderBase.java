package com.aspose.omr.barcode4;

import com.aspose.omr.collections5.ObjectList;

/**
 * Holds the ordered segments. Subclasses decide how render turns them into a string.
 */
public abstract class SegmentBuilderBase {
	ObjectList<com.aspose.omr.barcode4.BarcodeData> segments = new ObjectList<com.aspose.omr.barcode4.BarcodeData>();

	/**
	 * Tells whether the segment at the given index directly follows an ECI
	 * segment and is not an ECI segment itself.
	 * 
	 * @param index
	 *            The index
	 * @return True if prefix [\eci] should be inserted to final string.
	 */
	public boolean followsEci(int index) {
		// Index 0 and out-of-range indices return false instead of throwing.
		if (index <= 0) {
			return false;
		} else if (segments.size() <= index) {
			return false;
		} else if (com.aspose.omr.flags.TypeUtil.is(
				segments.getItem(index),
				com.aspose.omr.barcode4.EciSegment.class)) {
			return false;
		} else if (!com.aspose.omr.flags.TypeUtil
				.is(segments.getItem(index - 1),
						com.aspose.omr.barcode4.EciSegment.class)) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Clears all content
	 */
	public void clear() {
		// Assigns a new list instead of emptying the old one.
		segments = new ObjectList<com.aspose.omr.barcode4.BarcodeData>();
	}

	/**
	 * Adds text block with no ECI designator.
	 * 
	 * @param text
	 *            Text to encode.
	 */
	public void appendText(String text) {
		// Empty text adds nothing. Adjacent plain text merges, so appending "ab" then "cd" leaves
		// one segment "abcd".
		if ("".equals(text)) {
			return;
		}

		if (segments.size() <= 0) {
			segments.addItem(new com.aspose.omr.barcode4.TextBarcodeData(text));
		} else {
			// Merge two data blocks
			com.aspose.omr.barcode4.BarcodeData lastElement = segments
					.getItem(segments.size() - 1);
			if (com.aspose.omr.flags.TypeUtil.is(lastElement,
					com.aspose.omr.barcode4.TextBarcodeData.class)) {
				com.aspose.omr.barcode4.TextBarcodeData textData = com.aspose.omr.flags.TypeUtil
						.as((Object) lastElement,
								com.aspose.omr.barcode4.TextBarcodeData.class);
				textData.text = com.aspose.omr.System.StringHelper.concat(textData.text, text);
			} else {
				segments.addItem(new com.aspose.omr.barcode4.TextBarcodeData(text));
			}
		}
	}

	/**
	 * Adds new block of data that has been encoded from text with the specified
	 * ECI.
	 * 
	 * @param eciId
	 *            ECI id.
	 * @param text
	 *            Text to encode.
	 */
	public void appendEci(int eciId, String text) {
		// Merges only into a last ECI segment with the same id. A different id starts a new
		// segment so that its own marker is written.
		if ("".equals(text)) {
			return;
		}

		if (segments.size() <= 0) {
			segments.addItem(new com.aspose.omr.barcode4.EciSegment(eciId, text));
		} else {
			com.aspose.omr.barcode4.BarcodeData lastElement = segments
					.getItem(segments.size() - 1);
			if (com.aspose.omr.flags.TypeUtil.is(lastElement,
					com.aspose.omr.barcode4.EciSegment.class)) {
				com.aspose.omr.barcode4.EciSegment eci = com.aspose.omr.flags.TypeUtil
						.as((Object) lastElement,
								com.aspose.omr.barcode4.EciSegment.class);
				if (eci.id == eciId) {
					eci.text = com.aspose.omr.System.StringHelper.concat(eci.text, text);
				} else {
					segments.addItem(new com.aspose.omr.barcode4.EciSegment(eciId, text));
				}
			} else {
				segments.addItem(new com.aspose.omr.barcode4.EciSegment(eciId, text));
			}
		}
	}

	/**
	 * Renders the segments into the encoded message.
	 * 
	 * @return Representation of encoded message.
	 */
	public abstract String render();
}
