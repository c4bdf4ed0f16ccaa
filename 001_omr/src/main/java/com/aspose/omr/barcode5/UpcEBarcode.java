/*
 * Encodes UPC-E as a module string. normalize and format bring the input to seven digits, a
 * number-system digit and six data digits; expandToUpcA builds the 11-digit UPC-A form for the
 * checksum; and the check digit plus number system choose a parity string. Each of the six data
 * digits is then drawn with the odd or even left-hand pattern that string names, between the start
 * and end guards. The number-system and check digits are carried only by that parity choice.
 */
package com.aspose.omr.barcode5;

import com.aspose.omr.flags.TypeUtil;

public class UpcEBarcode extends BarcodeEncoder
	{
		/**
		 * Parity for number system 0, indexed by check digit; each letter picks odd or even
		 * patterns for one of the six data digits.
		 */
		private String[] parityTableZero = {
		"EEEOOO", "EEOEOO", "EEOOEO", "EEOOOE",
		"EOEEOO", "EOOEEO", "EOOOEE", "EOEOEO", 
		"EOEOOE", "EOOEOE"
		};
		/**
		 * Each entry is the letter-by-letter inverse of the same entry in parityTableZero:
		 * "EEEOOO" pairs with "OOOEEE".
		 */
		private String[] parityTableOne = {
		"OOOEEE", "OOEOEE", "OOEEOE", "OOEEEO", 
		"OEOOEE", "OEEOOE", "OEEEOO", "OEOEOE", 
		"OEOEEO", "OEEOEO"
		};
        
        
        /**
         * Count of data digits; the full form is one longer because of the leading number-system
         * digit.
         */
        private static final int fixedLength = 6;
		public UpcEBarcode(com.aspose.omr.options2.BaseOptions parameters) 
		{
			super(parameters);
		}
		
		@Override
		protected String normalize(String input)
		{
			// Width 7 keeps a leading number-system digit. Input longer than 6 that starts with
			// anything other than 0 or 1, or input of exactly 6, is fitted to 6 data digits.
			int maxLen = 7;
			
			//UPC-E can be one of two formats
			if (input.length() > 6 && input.charAt(0) != '0' && input.charAt(0) != '1')
				maxLen = 6;
            
			if (input.length() == 6)
				maxLen = 6;
            
			// A result other than the raw input throws only if the options ask for it.
			String output = com.aspose.omr.barcode8.BarcodeEncoder.fitToWidth(input, com.aspose.omr.barcode8.BarcodeEncoder.DIGITS, maxLen); //Normalize input
			
			if (!com.aspose.omr.System.StringHelper.equals(output,input) && getParameters().getThrowOnInvalidText())
				throw new com.aspose.omr.exceptions.BarcodeException (buildCodeTextError());
			
			return output;
		}
		
		@Override
		public String format(String inputTemp) 
		{	
			String checksumTxt = "";
			String runningDigits = "";
			String patches = "";
			int sDigit = 0;
			char cDigit = '\0';
            inputTemp = normalize(inputTemp);

            // Keeps the first six characters of anything over seven; shorter input is padded with
            // trailing zeros to six.
            if (inputTemp.length() > 7) //Make sure we have the right length
			{ 
				inputTemp = com.aspose.omr.System.StringHelper.substring(inputTemp, 0, 6);
			}
			else
			{
				while (inputTemp.length() < fixedLength)
					inputTemp = com.aspose.omr.System.StringHelper.concat(inputTemp, TypeUtil.ofChar('0')); //Pad "0"s
			}
			
			// A six-digit body gets number system 0 in front, so "123456" becomes "0123456"; a
			// seven-character value keeps its own first digit.
			if (inputTemp.length() == 6)
				inputTemp = com.aspose.omr.System.StringHelper.concat(new Object[] { 
						TypeUtil.ofChar('0'), inputTemp
				});
			
			// The input text is the seven-digit form, set before any checksum failure can throw.
			setInputText(inputTemp);
            
            ////////////////////////////////////////////////////////////////////
            ////Determine systemDigit from first number
            ////////////////////////////////////////////////////////////////////
			
            if (inputTemp.charAt(0) == '1')
                sDigit = 1;
			
            ////////////////////////////////////////////////////////////////////
            ////Expand to UPC-A for checksum
            ////////////////////////////////////////////////////////////////////
			
            String upcA = expandToUpcA(inputTemp);
            
            ////////////////////////////////////////////////////////////////////
            ////Determine check digit
            ////////////////////////////////////////////////////////////////////
			if (getChecksumOption() == com.aspose.omr.barcode4.TriStateOption.NO && com.aspose.omr.checksum.ChecksumFactory.isUnchecked(getParameters().getSource()))
				throw new com.aspose.omr.exceptions.BarcodeException (com.aspose.omr.System.StringHelper.format("Unable to use {0} symbology without checksum.", 
					new Object[] {
						getParameters().getSource()
					}));
			
			// The calculator works on the expanded UPC-A digits, not the seven-digit form, and
			// only the first character of its result is used.
			if (getChecksumOption() == com.aspose.omr.barcode4.TriStateOption.DEFAULT || getChecksumOption() == com.aspose.omr.barcode4.TriStateOption.YES)
			{
				//Calculate checksum
				final com.aspose.omr.checksum.ChecksumFactory factory = new com.aspose.omr.checksum.ChecksumFactory();
				final com.aspose.omr.checksum.ChecksumCalculator calculator = factory.createCalculator(getParameters().getSource(), upcA);

				if (calculator != null)
				{
					final String checksum = calculator.calculate();

					if (checksum != null)
					{
						setChecksumText (checksum); 
						cDigit = checksum.charAt(0);
					}
				}
				
				// With DEFAULT or YES, a missing calculator or null result stops encoding here
				// rather than reaching the parity lookup.
				if (cDigit == '\0')
					throw new com.aspose.omr.exceptions.BarcodeException ("Unable to calculate checksum for UPC-E.");
			}
			
            // Converts the check character to 0..9 to index the parity table; a number system of 1
            // uses parityTableOne, any other first digit uses parityTableZero.
            int checkDigit = cDigit - '0';
            ////////////////////////////////////////////////////////////////////
            ////Determine parity string
            ////////////////////////////////////////////////////////////////////
			
			if (sDigit == 0)
				patches = parityTableZero[checkDigit];
			else patches = parityTableOne[checkDigit];
			
			
            ////////////////////////////////////////////////////////////////////
            ////Main generating algorithm
            ////////////////////////////////////////////////////////////////////
			
			runningDigits = com.aspose.omr.System.StringHelper.concat(runningDigits, com.aspose.omr.barcode8.BarcodeEncoder.START_GUARD);
			
			// Index 0 is the number-system digit, so only indexes 1 to 6 are drawn, each with the
			// parity letter at j-1; with system 0 and check digit 3, "EEOOOE" gives even, even,
			// odd, odd, odd, even.
			for (int j = 1; j < 7; ++j)
			{
				//Note that we use the normalized UPC-E, and NOT the Expanded UPC-A
				
				if (patches.charAt(j - 1) == 'O')
				{
					runningDigits = com.aspose.omr.System.StringHelper.concat(runningDigits, com.aspose.omr.barcode8.BarcodeEncoder.LEFT_ODD[inputTemp.charAt(j) - '0']); //Odd-pattern
				}
				else if (patches.charAt(j - 1) == 'E')
				{
					runningDigits = com.aspose.omr.System.StringHelper.concat(runningDigits, com.aspose.omr.barcode8.BarcodeEncoder.LEFT_EVEN[inputTemp.charAt(j) - '0']); //Even-pattern
				}
            }
			
			// The end guard is followed by one more '1' module.
			return com.aspose.omr.System.StringHelper.concat(runningDigits, com.aspose.omr.System.StringHelper.concat(new Object[] {
						com.aspose.omr.barcode8.BarcodeEncoder.END_GUARD, TypeUtil.ofChar('1')
				}));
		}
		
		/**
		 * Rebuilds the 11 UPC-A digits, without check digit, from a seven-character UPC-E value;
		 * the last character picks the zero-insertion rule.
		 */
		private String expandToUpcA(String inputTemp)
		{
			String upcA = "";
            
			// Returns an empty string unless the value is seven characters and starts with 0 or 1.
			if (inputTemp.charAt(0) != '0'&& inputTemp.charAt(0) != '1' ||inputTemp.length() != fixedLength+1) //Valid input?
				return "";
				
			// Each rule yields 11 characters; any last character that is not a digit leaves the
			// result empty.
			switch (inputTemp.charAt(6))
			{
				// Last digit 5 to 9: the first six characters, four zeros, then the last digit, so
				// "0123455" becomes "01234500005".
				case '5': 
				case '6': 
				case '7': 
				case '8': 
				case '9': 

					upcA = com.aspose.omr.System.StringHelper.concat(new Object[] {
											upcA, 
											TypeUtil.ofChar(inputTemp.charAt(0)), 
											TypeUtil.ofChar(inputTemp.charAt(1)), 
											TypeUtil.ofChar(inputTemp.charAt(2)), 
											TypeUtil.ofChar(inputTemp.charAt(3)), 
											TypeUtil.ofChar(inputTemp.charAt(4)), 
											TypeUtil.ofChar(inputTemp.charAt(5)), 
											"0000", 
											TypeUtil.ofChar(inputTemp.charAt(6)) 
						});
					break;
				// Last digit 0 to 2: the first three characters, the last digit, four zeros, then
				// characters 3 to 5, so "0123450" becomes "01200000345".
				case '0': 
				case '1': 
				case '2': 

					upcA = com.aspose.omr.System.StringHelper.concat(new Object[] {
											upcA, 
											TypeUtil.ofChar(inputTemp.charAt(0)), 
											TypeUtil.ofChar(inputTemp.charAt(1)), 
											TypeUtil.ofChar(inputTemp.charAt(2)), 
											TypeUtil.ofChar(inputTemp.charAt(6)), 
											"0000", TypeUtil.ofChar(inputTemp.charAt(3)), 
											TypeUtil.ofChar(inputTemp.charAt(4)), 
											TypeUtil.ofChar(inputTemp.charAt(5)) 
						});
					break;
				case '3': 

					// With last digit 3, a fourth character of 0, 1 or 2 leaves upcA empty;
					// otherwise the first four characters, five zeros, then characters 4 and 5
					// follow.
					if (inputTemp.charAt(3) == '0' || inputTemp.charAt(3) == '1'|| inputTemp.charAt(3) == '2')
						break;
                    
					upcA = com.aspose.omr.System.StringHelper.concat(new Object[] {
											upcA, 
											TypeUtil.ofChar(inputTemp.charAt(0)), 
											TypeUtil.ofChar(inputTemp.charAt(1)), 
											TypeUtil.ofChar(inputTemp.charAt(2)), 
											TypeUtil.ofChar(inputTemp.charAt(3)), 
											"00000", 
											TypeUtil.ofChar(inputTemp.charAt(4)), 
							TypeUtil.ofChar(inputTemp.charAt(5)) 
						});
					break;
				case '4': 

					// Last digit 4: the first five characters, five zeros, then character 5, so
					// "0123454" becomes "01234000005".
					upcA = com.aspose.omr.System.StringHelper.concat(new Object[] {
											upcA, 
											TypeUtil.ofChar(inputTemp.charAt(0)), 
											TypeUtil.ofChar(inputTemp.charAt(1)), 
											TypeUtil.ofChar(inputTemp.charAt(2)), 
											TypeUtil.ofChar(inputTemp.charAt(3)), 
											TypeUtil.ofChar(inputTemp.charAt(4)), 
						"00000"
						});
					upcA = com.aspose.omr.System.StringHelper.concat(upcA, TypeUtil.ofChar(inputTemp.charAt(5)));
					break;
			}
			
			return upcA;
		}
	}
