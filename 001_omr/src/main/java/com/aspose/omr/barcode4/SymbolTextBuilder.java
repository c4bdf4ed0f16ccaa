/*
 * Turns the segments held by the base builder into one string, visiting them in list order: text
 * segments add their text, and ECI segments add a backslash, their id formatted with pattern D6,
 * then their text.
 */
package com.aspose.omr.barcode4;

import com.aspose.omr.numbers.NumberFormatter;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.Text.msStringBuilder;
import com.aspose.omr.flags.TypeUtil;

/**
 * Composes textual representation of a barcode.
 */
public class SymbolTextBuilder extends SegmentBuilderBase {
	String formatLabelPart(BarcodeData data, boolean applyGlue) {
		TextBarcodeData code = TypeUtil.cast(data, TextBarcodeData.class);
		String head = "";
		// Only when applyGlue is true does a fixed marker go before the text; render passes
		// followsEci for the same index.
		if (applyGlue) {
			head = StringHelper.concat(head, "\\000003");
		}
		return StringHelper.concat(head, code.text);
	}

	String formatEscapeSequence(BarcodeData data) {
		EciSegment control = TypeUtil.cast(data, EciSegment.class);
		return StringHelper.concat(StringHelper.concat(new String[]{"\\", NumberFormatter.format(control.id, "D6")}),
				control.text);
	}

	@Override
	public String render() {
		msStringBuilder output = new msStringBuilder();
		for (int idx = 0; idx < segments.size(); idx++) {
			// Worked out for every index, but only the text branch uses it.
			boolean combine = followsEci(idx);
			// The two type checks are independent, so a segment of neither type adds nothing to
			// the output.
			if (TypeUtil.isInstance(segments.get(idx), TextBarcodeData.class)) {
				output.append(formatLabelPart(segments.get(idx), combine));
			}
			if (TypeUtil.isInstance(segments.get(idx), EciSegment.class)) {
				output.append(formatEscapeSequence(segments.get(idx)));
			}
		}
		return output.toString();
	}
}
