/*
 * Builds a PZN symbol on the Code 39 encoder: the input is normalized to 6 or 7 digits, a checksum
 * from the factory is appended, and the human-readable text gets a "PZN-" prefix. The bars encode
 * "-", the digits and the checksum between '*' delimiters.
 */
package com.aspose.omr.barcode5;

import java.util.Objects;

public class PznBarcode extends Code39
	{
		public PznBarcode (com.aspose.omr.options2.BaseOptions parameters)	{ super(parameters); }

		@Override
		protected String normalize (String input)
		{
			String output = "";

			// Six or fewer digits fit to width 6, more fit to width 7.
			if (com.aspose.omr.barcode8.BarcodeEncoder.filterChars(input, com.aspose.omr.barcode8.BarcodeEncoder.DIGITS).length() <= 6) //Normalize input
				output = com.aspose.omr.barcode8.BarcodeEncoder.fitToWidth(input, com.aspose.omr.barcode8.BarcodeEncoder.DIGITS, 6);
			else output = com.aspose.omr.barcode8.BarcodeEncoder.fitToWidth(input, com.aspose.omr.barcode8.BarcodeEncoder.DIGITS, 7);

			// Differences from the raw input throw only when the options request it.
			if (!Objects.equals(output, input) && getParameters().getThrowOnInvalidText())
				throw new com.aspose.omr.exceptions.BarcodeException(buildCodeTextError());

			return output;
		}

		@Override
		public String format (String input)
		{
			input = normalize(input);

			//Calculate checksum

			final com.aspose.omr.checksum.ChecksumFactory factory = new com.aspose.omr.checksum.ChecksumFactory();
			// The checksum kind comes from the configured source type; a null calculator or result
			// leaves the checksum text unchanged.
			final com.aspose.omr.checksum.ChecksumCalculator calculator = factory.createCalculator(getParameters().getSource(), input);

			if (calculator != null)
			{
				final String checksum = calculator.calculate();

				if (checksum != null)
					setChecksumText (checksum);
			}

			// The display text carries a "PZN-" prefix. If no checksum was produced,
			// describe() returns whatever was set before.
			setInputText ("PZN-" + input + describe());

			// Unlike the display text, the bar text has only "-" before the digits, wrapped in '*'
			// start and stop characters.
			return encodeBars("*-" + input + describe() + "*");
		}
	}
