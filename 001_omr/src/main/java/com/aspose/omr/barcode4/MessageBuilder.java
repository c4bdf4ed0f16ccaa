/*
 * Collects message items in the inherited segments list and renders them into one string. Plain
 * text and ECI segments become escaped text with backslash designators, and FNC1, reader-init,
 * symbol-separator and structured-append markers become angle-bracket tags. Any item right after
 * an ECI segment gets the fixed ECI prefix first, as decided by followsEci. Two order rules are
 * enforced: a reader-init mark is checked when it is added and must open the message or follow a
 * separator, while a structured-append mark is checked during render and must be last or sit right
 * before a separator.
 */
package com.aspose.omr.barcode4;

/**
 * Allows to create encoded message.
 * 
 */
public class MessageBuilder extends SegmentBuilderBase {
	/**
	 * The segment argument is not read; the output is only the optional prefix followed by the
	 * <FNC1> tag.
	 */
	String formatFnc1(com.aspose.omr.barcode4.BarcodeData segment,
			boolean applyECI) {
		String result = "";
		{
			if (applyECI) {
				result = com.aspose.omr.System.StringHelper.concat(result,
						"\\000003");
			}
		}

		result = com.aspose.omr.System.StringHelper.concat(result, "<FNC1>");
		return result;
	}

	String formatReaderInit(com.aspose.omr.barcode4.BarcodeData segment,
			boolean applyECI) {
		String result = "";
		{
			if (applyECI) {
				result = com.aspose.omr.System.StringHelper.concat(result,
						"\\000003");
			}
		}

		result = com.aspose.omr.System.StringHelper.concat(result, "<FNC3>");
		return result;
	}

	String formatSymbolSeparator(com.aspose.omr.barcode4.BarcodeData segment,
			boolean applyECI) {
		String result = "";
		{
			if (applyECI) {
				result = com.aspose.omr.System.StringHelper.concat(result,
						"\\000003");
			}
		}

		result = com.aspose.omr.System.StringHelper.concat(result, "<FNC3>");
		return result;
	}

	/**
	 * The id and count come from a StructuredAppendMark whose setters already limited them to
	 * 1..35, so each fits one character.
	 */
	String formatStructuredAppend(com.aspose.omr.barcode4.BarcodeData segment,
			boolean applyECI) {
		com.aspose.omr.barcode4.MessageBuilder.StructuredAppendMark structuredAppendMode = com.aspose.omr.flags.TypeUtil
				.as((Object) segment,
						com.aspose.omr.barcode4.MessageBuilder.StructuredAppendMark.class);
		String result = "";
		{
			if (applyECI) {
				result = com.aspose.omr.System.StringHelper.concat(result,
						"\\000003");
			}
		}

		// Id and count are written as single characters: 0-9, then A-Z
		char part1 = (char) (((structuredAppendMode.getId() < 10) ? (structuredAppendMode
				.getId() + '0')
				: (structuredAppendMode.getId() - 10 + 'A')) & 0xFFFF);
		char part2 = (char) (((structuredAppendMode.getCount() < 10) ? (structuredAppendMode
				.getCount() + '0')
				: (structuredAppendMode.getCount() - 10 + 'A')) & 0xFFFF);

		// The two characters precede the tag; e.g. id 2 and count 12 give '2' and 12 - 10 + 'A' =
		// 'C', so the output is 2C<FNC2>.
		result = com.aspose.omr.System.StringHelper.concat(
				com.aspose.omr.System.StringHelper.concat(
						com.aspose.omr.System.StringHelper.concat(result,
								com.aspose.omr.flags.TypeUtil.box(part1)),
						com.aspose.omr.flags.TypeUtil.box(part2)), "<FNC2>");

		return result;
	}

	/**
	 * Same layout as in CodetextBuilder: backslash, six-digit id, then the text with backslashes
	 * doubled.
	 */
	String formatEci(com.aspose.omr.barcode4.BarcodeData segment) {
		com.aspose.omr.barcode4.EciSegment eci = com.aspose.omr.flags.TypeUtil
				.as((Object) segment, com.aspose.omr.barcode4.EciSegment.class);
		return com.aspose.omr.System.StringHelper.concat(com.aspose.omr.System.StringHelper
				.concat(new String[] { "\\",
						com.aspose.omr.System.Int32Utils.toString(eci.id, "D6") }),
				com.aspose.omr.System.StringHelper.replace(eci.text, "\\", "\\\\"));
	}

	/**
	 * Writes no mode label at all, only the optional ECI prefix and the escaped text.
	 */
	String formatText(com.aspose.omr.barcode4.BarcodeData segment, boolean applyECI) {
		com.aspose.omr.barcode4.TextBarcodeData text = com.aspose.omr.flags.TypeUtil
				.as((Object) segment, com.aspose.omr.barcode4.TextBarcodeData.class);
		String result = "";
		{
			if (applyECI) {
				result = com.aspose.omr.System.StringHelper.concat(result,
						"\\000003");
			}
		}

		result = com.aspose.omr.System.StringHelper
				.concat(result, com.aspose.omr.System.StringHelper.replace(text.text, "\\", "\\\\"));

		return result;
	}

	/**
	 * Adds an FNC1 flag to encoded message.
	 */
	public void addFnc1() {
		// Marker adds never merge, so calling this twice puts two FNC1 tags in the output.
		segments.addItem(new com.aspose.omr.barcode4.MessageBuilder.Fnc1Marker());
	}

	/**
	 * Adds a symbol separator to encoded message.
	 */
	public void addSymbolSeparator() {
		segments.addItem(new com.aspose.omr.barcode4.MessageBuilder.SymbolSeparator());
	}

	/**
	 * Adds a reader init mark. It must be the first item of the message or
	 * follow a symbol separator.
	 */
	public void addReaderInit() {
		// Passes on an empty list or when the last item is a SymbolSeparator; otherwise it throws
		// and the list is left unchanged.
		if (segments.size() != 0
				&& !com.aspose.omr.flags.TypeUtil
						.is(segments.getItem(segments.size() - 1),
								com.aspose.omr.barcode4.MessageBuilder.SymbolSeparator.class)) {
			throw new com.aspose.omr.exceptions3.OmrException(
					"Reader initialization item must be first item in the message or must be after symbol separator item.");
		}

		segments.addItem(new com.aspose.omr.barcode4.MessageBuilder.ReaderInitMarker());
	}

	/**
	 * Marks the symbol data as a structured append structure.
	 */
	public void addStructuredAppend(int id, int count) {
		// The mark's constructor validates id and count before addItem runs, so a value outside
		// 1..35 throws and adds nothing.
		segments.addItem(new com.aspose.omr.barcode4.MessageBuilder.StructuredAppendMark(id,
				count));
	}

	/**
	 * Gets the final encoded string.
	 */
	@Override
	public String render() {
		com.aspose.omr.System.Text.msStringBuilder result = new com.aspose.omr.System.Text.msStringBuilder();
		String finalResult;
		for (int i = 0; i < segments.size(); i++) {
			// Computed once per item and passed to every formatter except formatEci, which never
			// needs it because followsEci is false for an ECI item.
			boolean applyECI = followsEci(i);
			if (com.aspose.omr.flags.TypeUtil.is(segments.getItem(i),
					com.aspose.omr.barcode4.TextBarcodeData.class)) {
				result.append(formatText(segments.getItem(i), applyECI));
			}

			if (com.aspose.omr.flags.TypeUtil.is(segments.getItem(i),
					com.aspose.omr.barcode4.EciSegment.class)) {
				result.append(formatEci(segments.getItem(i)));
			}

			if (com.aspose.omr.flags.TypeUtil.is(segments.getItem(i),
					com.aspose.omr.barcode4.MessageBuilder.Fnc1Marker.class)) {
				result.append(formatFnc1(segments.getItem(i), applyECI));
			}

			if (com.aspose.omr.flags.TypeUtil
					.is(segments.getItem(i),
							com.aspose.omr.barcode4.MessageBuilder.ReaderInitMarker.class)) {
				result.append(formatReaderInit(segments.getItem(i), applyECI));
			}

			if (com.aspose.omr.flags.TypeUtil.is(segments.getItem(i),
					com.aspose.omr.barcode4.MessageBuilder.SymbolSeparator.class)) {
				result.append(formatSymbolSeparator(segments.getItem(i), applyECI));
			}

			if (com.aspose.omr.flags.TypeUtil
					.is(segments.getItem(i),
							com.aspose.omr.barcode4.MessageBuilder.StructuredAppendMark.class)) {
				// Checked here, not when added: e.g. text, structured append, text throws at index
				// 1, and render returns no partial string.
				if (i != (segments.size() - 1)
						&& !com.aspose.omr.flags.TypeUtil
								.is(segments.getItem(i + 1),
										com.aspose.omr.barcode4.MessageBuilder.SymbolSeparator.class)) {
					throw new com.aspose.omr.exceptions3.OmrException(
							"Stuctured append mode item must be before FNC3 Symbol separator or in the end of message.");
				}

				result.append(formatStructuredAppend(segments.getItem(i), applyECI));
			}
		}

		finalResult = result.toString();
		return finalResult;
	}

	/**
	 * Marker classes carry no data; render picks their tags by type alone.
	 */
	static class ReaderInitMarker extends BarcodeData {
	}

	static class SymbolSeparator extends BarcodeData {
	}

	static class Fnc1Marker extends BarcodeData {
	}

	static class StructuredAppendMark extends BarcodeData {
		private int id = 0;
		
		private int count = 0;

		public int getId() {
			return id;
		}
		
		public void setId(int value) {
			// Both bounds are inclusive, so 1 and 35 pass while 0 and 36 throw, leaving the field
			// unchanged.
			if (value >= 1 && value <= 35) {
				this.id = value;
			} else {
				throw new com.aspose.omr.exceptions3.OmrException("ID must be value from 1 to 35.");
			}
		}

		public int getCount() {
			return count;
		}
		
		public void setCount(int value) {
			if (value >= 1 && value <= 35) {
				this.count = value;
			} else {
				throw new com.aspose.omr.exceptions3.OmrException("Count must be value from 1 to 35.");
			}
		}

		/**
		 * Goes through the setters so the 1..35 range is enforced on construction; the 0 field
		 * defaults never survive a successful constructor.
		 */
		public StructuredAppendMark(int id, int count) {
			setId(id);
			setCount(count);
		}
	}

}
