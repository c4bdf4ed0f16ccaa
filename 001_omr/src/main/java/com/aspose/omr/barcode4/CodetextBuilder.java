/*
 * Builds a codetext string from an ordered list of segments kept in the inherited segments field.
 * Callers add text runs tagged with an encodation mode, encoding runs that also carry an ECI id,
 * and the inherited plain-text and ECI segments. Each add merges into the last segment when its
 * type and settings match, and otherwise appends a new one. render walks the list once and formats
 * each segment as backslash designators followed by its text, with every backslash doubled.
 * Whether a segment gets the fixed ECI prefix or an "\auto:" label depends on the segment just
 * before it, so the order of add calls shapes the output.
 */
package com.aspose.omr.barcode4;

/**
 * Allows to create encoded message.
 * 
 */
public class CodetextBuilder extends SegmentBuilderBase {
	/**
	 * Emits a backslash, the id zero-padded to six digits by the "D6" format, then the text with
	 * each backslash doubled so it stays distinct from the single backslash that opens a
	 * designator; e.g. id 26 and text a\b give \000026a\\b.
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
	 * Writes the optional fixed ECI prefix, then a backslash and the run's mode label, then the
	 * escaped text; e.g. mode C40 and text ab give \c40:ab.
	 */
	String formatTextRun(com.aspose.omr.barcode4.BarcodeData segment,
			boolean applyECI) {
		com.aspose.omr.barcode4.CodetextBuilder.TextRun textRun = com.aspose.omr.flags.TypeUtil
				.as((Object) segment,
						com.aspose.omr.barcode4.CodetextBuilder.TextRun.class);
		String result = "";
		{
			// applyECI comes from followsEci in render, so the fixed designator appears only when
			// the segment right before this run is an ECI segment.
			if (applyECI) {
				result = com.aspose.omr.System.StringHelper.concat(result,
						"\\000003");
			}
		}

		result = com.aspose.omr.System.StringHelper.concat(result,
				com.aspose.omr.System.StringHelper.concat(
						new String[] { "\\", modeLabel(textRun.mode) }));
		result = com.aspose.omr.System.StringHelper.concat(result, com.aspose.omr.System.StringHelper.replace(textRun.text, "\\", "\\\\"));
		return result;
	}

	/**
	 * Always writes its own ECI designator and mode label, so it takes neither the ECI prefix nor
	 * a mode reset; e.g. id 26, mode ASCII and text x give \000026\ascii:x.
	 */
	String formatEncodingRun(com.aspose.omr.barcode4.BarcodeData segment) {
		com.aspose.omr.barcode4.CodetextBuilder.EncodingRun encodingRun = com.aspose.omr.flags.TypeUtil
				.as((Object) segment,
						com.aspose.omr.barcode4.CodetextBuilder.EncodingRun.class);

		String result = "";
		result = com.aspose.omr.System.StringHelper
				.concat(result, com.aspose.omr.System.StringHelper.concat(
						new String[] { "\\",
								com.aspose.omr.System.Int32Utils.toString(
										encodingRun.eciId, "D6"),
								"\\", modeLabel(encodingRun.mode) }));
		result = com.aspose.omr.System.StringHelper.concat(result, com.aspose.omr.System.StringHelper.replace(encodingRun.text, "\\", "\\\\"));

		return result;
	}

	/**
	 * Plain text gets the optional ECI prefix, then \auto: when applyModeChange is set, to leave
	 * the non-AUTO mode of the run before it, then the escaped text.
	 */
	String formatTextSegment(com.aspose.omr.barcode4.BarcodeData segment,
			boolean applyECI, boolean applyModeChange) {
		com.aspose.omr.barcode4.TextBarcodeData text = com.aspose.omr.flags.TypeUtil
				.as((Object) segment, com.aspose.omr.barcode4.TextBarcodeData.class);
		String result = "";
		{
			if (applyECI) {
				result = com.aspose.omr.System.StringHelper.concat(result,
						"\\000003");
			}

			if (applyModeChange) {
				result = com.aspose.omr.System.StringHelper
						.concat(result, "\\"
								+ modeLabel(com.aspose.omr.barcode4.EncodationMode.AUTO));
			}
		}

		result = com.aspose.omr.System.StringHelper.concat(result, text.text.replace("\\", "\\\\"));

		return result;
	}

	/**
	 * Adds new block of plain text to the encoded message. Text will be encoded
	 * using the specified ECI id and encodation mode.
	 * 
	 * @param eciId
	 *            ECI id
	 * @param mode
	 *            Encodation mode
	 * @param text
	 *            Text to encode
	 */
	public void addEncodingRun(int eciId, com.aspose.omr.barcode4.EncodationMode mode, String text) {
		// Empty text adds nothing, so no empty run can sit between two runs that would otherwise
		// merge.
		if ("".equals(text)) {
			return;
		}

		// lastIndex is -1 on an empty list, but it is only read in the branches after the size
		// check.
		int lastIndex = (segments.size() - 1);
		if (segments.size() <= 0) {
			segments.add(new com.aspose.omr.barcode4.CodetextBuilder.EncodingRun(eciId, text, mode));
		} else if (com.aspose.omr.flags.TypeUtil.is(segments.get(lastIndex),
				com.aspose.omr.barcode4.CodetextBuilder.EncodingRun.class)) {
			com.aspose.omr.barcode4.CodetextBuilder.EncodingRun lastElement = com.aspose.omr.flags.TypeUtil
					.as((Object) segments.get(lastIndex),
							com.aspose.omr.barcode4.CodetextBuilder.EncodingRun.class);
			// Merges only on an exact match of both id and mode; e.g. (26, ASCII, "ab") then (26,
			// ASCII, "cd") leave one run "abcd", while (26, C40, "x") starts a new run.
			if (lastElement.eciId == eciId && lastElement.mode == mode) {
				lastElement.text = com.aspose.omr.System.StringHelper.concat(lastElement.text, text);
			} else {
				segments.add(new com.aspose.omr.barcode4.CodetextBuilder.EncodingRun(eciId, text, mode));
			}
		} else {
			segments.add(new com.aspose.omr.barcode4.CodetextBuilder.EncodingRun(eciId, text, mode));
		}
	}

	/**
	 * Adds new block of plain text to the encoded message. Text will be encoded
	 * using the specified encodation mode.
	 * 
	 * @param mode
	 *            Encodation mode
	 * @param text
	 *            Text to encode
	 */
	public void addTextRun(com.aspose.omr.barcode4.EncodationMode mode, String text) {
		// The empty check comes first, so addTextRun(EXTENDED_CODETEXT, "") returns quietly
		// instead of throwing.
		if ("".equals(text)) {
			return;
		}

		if (mode == com.aspose.omr.barcode4.EncodationMode.EXTENDED_CODETEXT) {
			throw new com.aspose.omr.exceptions3.OmrException(
					"ExtendedCodetext mode cannot be used inside ExtentedCodetext mode.");
		}

		int indexOfLastElement = (segments.size() - 1);
		if (segments.size() <= 0) {
			segments.add(new com.aspose.omr.barcode4.CodetextBuilder.TextRun(text, mode));
		} else if (com.aspose.omr.flags.TypeUtil.is(segments.get(indexOfLastElement),
				com.aspose.omr.barcode4.CodetextBuilder.TextRun.class)) {
			// merge with last element
			com.aspose.omr.barcode4.CodetextBuilder.TextRun lastElement = com.aspose.omr.flags.TypeUtil
					.as((Object) segments.get(indexOfLastElement),
							com.aspose.omr.barcode4.CodetextBuilder.TextRun.class);
			// Text runs merge on mode alone; e.g. (TEXT, "a") then (TEXT, "b") give one run
			// rendered as \text:ab, while a following (ASCII, "c") appends a second run.
			if (lastElement.mode == mode) {
				lastElement.text = com.aspose.omr.System.StringHelper.concat(lastElement.text, text);
			} else {
				segments.add(new com.aspose.omr.barcode4.CodetextBuilder.TextRun(text, mode));
			}
		} else {
			segments.add(new com.aspose.omr.barcode4.CodetextBuilder.TextRun(text, mode));
		}
	}

	/**
	 * Gets the final encoded string.
	 */
	@Override
	public String render() {
		com.aspose.omr.System.Text.msStringBuilder result = new com.aspose.omr.System.Text.msStringBuilder();
		String finalResult;
		for (int i = 0; i < segments.size(); i++) {
			// Both flags are computed for every index, but only formatTextSegment reads
			// applyModeChange, and formatEci and formatEncodingRun ignore applyECI.
			boolean applyECI = followsEci(i);
			boolean applyModeChange = isModeBoundary(i);

			// These are separate ifs rather than else-if, so every branch whose type matches
			// appends; a segment matching none of them adds nothing to the output.
			if (com.aspose.omr.flags.TypeUtil.is(segments.get(i),
					com.aspose.omr.barcode4.TextBarcodeData.class)) {
				result.append(formatTextSegment(segments.get(i), applyECI,
						applyModeChange));
			}

			if (com.aspose.omr.flags.TypeUtil.is(segments.get(i),
					com.aspose.omr.barcode4.CodetextBuilder.TextRun.class)) {
				result.append(formatTextRun(segments.get(i), applyECI));
			}

			if (com.aspose.omr.flags.TypeUtil.is(segments.get(i),
					com.aspose.omr.barcode4.EciSegment.class)) {
				result.append(formatEci(segments.get(i)));
			}

			if (com.aspose.omr.flags.TypeUtil.is(segments.get(i),
					com.aspose.omr.barcode4.CodetextBuilder.EncodingRun.class)) {
				result.append(formatEncodingRun(segments.get(i)));
			}
		}

		finalResult = result.toString();
		return finalResult;
	}

	/**
	 * True only for a segment that is not an ECI segment, encoding run or text run, when the one
	 * before it is a text or encoding run in a non-AUTO mode, or a type none of these checks
	 * match. Plain text or ECI before it gives false, as do index 0 and indexes past the end. E.g.
	 * TextRun(C40, "a") followed by plain text "b" renders \c40:a\auto:b, while after an AUTO run
	 * "b" gets no label.
	 */
	private boolean isModeBoundary(int i) {
		if (i <= 0) {
			return false;
		} else if (segments.size() <= i) {
			return false;
		} else if (com.aspose.omr.flags.TypeUtil.is(segments.get(i),
				com.aspose.omr.barcode4.EciSegment.class)) {
			return false;
		} else if (com.aspose.omr.flags.TypeUtil.is(segments.get(i),
				com.aspose.omr.barcode4.CodetextBuilder.EncodingRun.class)) {
			return false;
		} else if (com.aspose.omr.flags.TypeUtil.is(segments.get(i),
				com.aspose.omr.barcode4.CodetextBuilder.TextRun.class)) {
			return false;
		}

		else if (com.aspose.omr.flags.TypeUtil.is(segments.get(i - 1),
				com.aspose.omr.barcode4.EciSegment.class)) {
			return false;
		} else if (com.aspose.omr.flags.TypeUtil.is(segments.get(i - 1),
				com.aspose.omr.barcode4.TextBarcodeData.class)) {
			return false;
		} else if (com.aspose.omr.flags.TypeUtil.is(segments.get(i - 1),
				com.aspose.omr.barcode4.CodetextBuilder.TextRun.class)) {
			return com.aspose.omr.flags.TypeUtil
					.as((Object) segments.get(i - 1),
							com.aspose.omr.barcode4.CodetextBuilder.TextRun.class).mode != com.aspose.omr.barcode4.EncodationMode.AUTO;
		} else if (com.aspose.omr.flags.TypeUtil.is(segments.get(i - 1),
				com.aspose.omr.barcode4.CodetextBuilder.EncodingRun.class)) {
			return com.aspose.omr.flags.TypeUtil
					.as((Object) segments.get(i - 1),
							com.aspose.omr.barcode4.CodetextBuilder.EncodingRun.class).mode != com.aspose.omr.barcode4.EncodationMode.AUTO;
		} else {
			return true;
		}
	}

	/**
	 * Each label ends with a colon that separates it from the text after it; AUTO and any mode
	 * without a case here fall through to "auto:".
	 */
	private String modeLabel(com.aspose.omr.barcode4.EncodationMode mode) {
		switch (mode) {
		case ANSIX12:
			return "ansix12:";
		case ASCII:
			return "ascii:";
		case C40:
			return "c40:";
		case EDIFACT:
			return "edifact:";
		case TEXT:
			return "text:";
		case BASE_256:
			return "base256:";
		default:
			return "auto:";
		}
	}

	/**
	 * Mutable on purpose: addEncodingRun appends to text in place when the next call has the same
	 * id and mode.
	 */
	static class EncodingRun extends BarcodeData {
		public int eciId = 0;

		public String text;

		public com.aspose.omr.barcode4.EncodationMode mode;

		public EncodingRun(int eciId, String text,
				com.aspose.omr.barcode4.EncodationMode mode) {
			this.eciId = eciId;
			this.text = text;
			this.mode = mode;
		}
	}

	/**
	 * addTextRun extends text in place when the next call uses the same mode.
	 */
	static class TextRun extends BarcodeData {
		public String text;

		public com.aspose.omr.barcode4.EncodationMode mode;

		public TextRun(String text,
				com.aspose.omr.barcode4.EncodationMode mode) {
			this.text = text;
			this.mode = mode;
		}
	}

}
