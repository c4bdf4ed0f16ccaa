/*
 * Turns one of six patch names into a seven-symbol string. getPatchPattern maps the name to seven
 * widths, each 2 or 5, and format walks them by position: even positions become '1' for width 2 or
 * '2' otherwise, and odd positions become '0' for width 2 or '*' otherwise.
 */
package com.aspose.omr.barcode5;

import com.aspose.omr.System.StringHelper;
import com.aspose.omr.flags.TypeUtil;

public class PatchCodeBarcode extends BarcodeEncoder
	{
		public PatchCodeBarcode (com.aspose.omr.options2.BaseOptions parameters) 
		{
			super(parameters);
		}
		
		@Override
		public String format(String input) 
		{
			// Throws a BarcodeException unless the input is one of the six names, matched exactly,
			// so case and spacing must agree.
			int[] bars = getPatchPattern (input);
				
			String codeString = "";
			for (int j = 0; j < bars.length; ++j)
			{
				// Positions 0, 2, 4 and 6 use the '1'/'2' symbols; positions 1, 3 and 5 use
				// '0'/'*'. For Patch I, {5,2,5,2,2,2,2} becomes "2020101".
				if (j % 2 == 0)
				{ 
					if (bars[j] == 2)
					{
						//Thin
						codeString = StringHelper.concat(codeString, TypeUtil.ofChar('1'));
					}
					else
					{
						//Thick
						codeString = StringHelper.concat(codeString, TypeUtil.ofChar('2'));
					}
				}
				else
				{
					if (bars[j] == 2)
					{
						codeString = StringHelper.concat(codeString, TypeUtil.ofChar('0'));
					}
					else
					{
						codeString = StringHelper.concat(codeString, TypeUtil.ofChar('*'));
					}
				}
			}			
			
			return codeString; 
		}
		
		///<summary>
		///Get Patch code pattern (Patch I, II, III, IV, T, VI).
		///</summary>
		protected int[] getPatchPattern(String input)
		{
			// Each table holds seven widths with exactly two 5s, and the name picks the positions
			// of those 5s.
			if (!com.aspose.omr.System.StringHelper.isEmpty(input))
			{
				if (com.aspose.omr.System.StringHelper.equals(input,"Patch I"))
				{ 	
					 return new int[]{5, 2, 5, 2, 2, 2, 2};
				}
				else if (com.aspose.omr.System.StringHelper.equals(input,"Patch II"))
				{ 	
					 return new int[]{5, 2, 2, 2, 2, 2, 5};
				}
				else if (com.aspose.omr.System.StringHelper.equals(input,"Patch III"))
				{ 	
					 return new int[]{5, 2, 2, 2, 5, 2, 2};
				}
				else if (com.aspose.omr.System.StringHelper.equals(input,"Patch IV"))
				{ 	
					 return new int[]{2, 2, 5, 2, 5, 2, 2};
				}
				else if (com.aspose.omr.System.StringHelper.equals(input,"Patch T"))
				{ 	
					 return new int[]{2, 2, 5, 2, 2, 2, 5};
				}
				else if (com.aspose.omr.System.StringHelper.equals(input,"Patch VI"))
				{ 	
					 return new int[]{2, 2, 2, 2, 5, 2, 5};
				}
			}
			
			// Reached for empty input and for any text other than the six exact names.
			throw new com.aspose.omr.exceptions.BarcodeException ("Patch code format exception.\nTry use Patch I, II, II, III, IV, T, VI in the inputed code text.");
		}
	}
