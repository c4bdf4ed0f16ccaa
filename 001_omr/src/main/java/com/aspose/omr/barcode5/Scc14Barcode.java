/*
 * Formats SCC-14 data on top of the EAN-14 encoder. normalize extracts the "01" application
 * identifier data and fits it to 13 digits, formatHumanReadable appends the check character and
 * writes the identifier as "(01)", and format passes that text both to the input text and to the
 * parent encoder.
 */
package com.aspose.omr.barcode5;

import com.aspose.omr.flags.TypeUtil;

//Public classes
public class Scc14Barcode extends Ean14Encoder {
	public Scc14Barcode(final com.aspose.omr.options2.FlagOptions parameters) {
		super(parameters);

		// Set after the parent constructor, so normalize uses 13 digits from here on.
		this.expectedLength = 13;
	}

	@Override
	protected String normalize(final String input) {
		// extractAi is given the identifier and the message to use when the input is not in that
		// form.
		final String temp = this.extractAi(input, "01", "Wrong format of SCC14 input string.");
		// The check compares against the extracted digits, not the raw input, so stripping the
		// identifier alone does not throw.
		final String result = com.aspose.omr.barcode8.BarcodeEncoder.fitToWidth(temp, com.aspose.omr.barcode8.BarcodeEncoder.DIGITS, this.expectedLength); //Normalize input

		if (!com.aspose.omr.System.StringHelper.equals(result, temp)
				&& this.getParameters().getThrowOnInvalidText())
			throw new com.aspose.omr.exceptions.BarcodeException(this.buildCodeTextError());

		return result;
	}

	public String formatHumanReadable(final String codetext) {
		String outputCode = this.normalize(codetext);

		final com.aspose.omr.checksum.ChecksumFactory factory = new com.aspose.omr.checksum.ChecksumFactory();
		// Uses the Linear9 checksum kind regardless of the configured source type.
		final com.aspose.omr.checksum.ChecksumCalculator calculator = factory.createCalculator(com.aspose.omr.barcode4.BarcodeTypes.Linear9, outputCode);
		if (calculator != null) {
			final String checksum = calculator.calculate();

			if (checksum != null) {
				// Only the first character of the checksum is appended, giving 14 digits.
				outputCode = com.aspose.omr.System.StringHelper.concat(outputCode,
						TypeUtil.ofChar(checksum.charAt(0)));
			}
		}
		outputCode = com.aspose.omr.System.StringHelper.concat(new String[] { "01", outputCode });

		//Parenthesize the AI
		outputCode = com.aspose.omr.System.StringHelper.insert(outputCode, 0, "(");
		// Index 3 falls right after "(01", so "01123…" becomes "(01)123…".
		outputCode = com.aspose.omr.System.StringHelper.insert(outputCode, 3, ")");

		return outputCode;
	}

	@Override
	public String format(final String codeText) {
		// formatHumanReadable runs twice, each time normalizing again; an invalid input throws on
		// the first call, before the input text is set.
		this.setInputText(this.formatHumanReadable(codeText));
		// super.format receives the parenthesized text, the same string shown as input text.
		return super.format(this.formatHumanReadable(codeText));
	}

}
