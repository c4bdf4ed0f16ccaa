/*
 * Encodes digits as a pattern string: the start pattern, one ten-character pattern per digit for
 * at most 11 digits, the pattern of a mod-10 check digit, then the stop pattern. format also
 * records the digits used and the check digit as input text and checksum text.
 */
package com.aspose.omr.barcode5;

import com.aspose.omr.flags.TypeUtil;

public class PostnetBarcode extends BarcodeEncoder
	{
		private static final String startPattern = "10";
		private static final String stopPattern = "1";
		/**
		 * Indexed by digit value 0 to 9; format appends these entries as they are.
		 */
		private static final String[] digitPatterns = { "1010.0.0.0", ".0.0.01010", ".0.010.010", ".0.01010.0", ".010.0.010", ".010.010.0", ".01010.0.0", "10.0.0.010", "10.0.010.0", "10.010.0.0" };
		
		public PostnetBarcode (com.aspose.omr.options2.BaseOptions parameters) 
		{
			super(parameters);
		}
		
		@Override
		protected String normalize (String input)
		{
			String output = com.aspose.omr.barcode8.BarcodeEncoder.filterChars(input, com.aspose.omr.barcode8.BarcodeEncoder.DIGITS); //Normalize input
			
			// Any removed non-digit makes output differ from input; it throws only when the
			// options ask for it, otherwise the filtered digits are used.
			if (!com.aspose.omr.System.StringHelper.equals(output,input) && getParameters().getThrowOnInvalidText())
				throw new com.aspose.omr.exceptions.BarcodeException (buildCodeTextError());
				
			return output;
		}
		
		@Override
		public String format(String input) 
		{
			input = normalize(input);
			
			String humanReadable = "";
			String barPattern = com.aspose.omr.System.StringHelper.concat(new String[] { "", startPattern });
			
			int digit;
			int sum = 0;
			
			int numberCounter = 0;
			for (char number : com.aspose.omr.System.StringHelper.toCharArray(input))
			{
				humanReadable = com.aspose.omr.System.StringHelper.concat(humanReadable, TypeUtil.ofChar(number));
				// Input holds only digits after normalize, so digit stays in 0..9 and indexes
				// digitPatterns.
				digit = number - '0';
				sum += digit;
				
				barPattern = com.aspose.omr.System.StringHelper.concat(new String[] { 
					barPattern, digitPatterns[digit]
				});
				
				numberCounter++;
				// Digits past the eleventh are dropped from the bars, the checksum and the
				// human-readable text.
				if (numberCounter >= 11)
					break;
			}
			
			// Makes the digit sum plus check a multiple of 10: digits 12345 sum to 15, giving 5; a
			// sum of 20 gives 0, not 10.
			int checksum = (10 - sum % 10) % 10;
			setChecksumText (com.aspose.omr.System.StringHelper.concat(new String[] { 
					"", com.aspose.omr.System.IntHelper.toText(checksum) 
			}));
			// The input text shows only the digits actually encoded, without the check digit.
			setInputText(humanReadable);
			
			return com.aspose.omr.System.StringHelper.concat(new String[] { barPattern, digitPatterns[checksum], stopPattern });
		}
	}
