/*
 * A PrefixedIdentifier that also rejects values with any non-digit character. That check runs only
 * after the parent's validation passes, so the parent's message wins. The constructor forwards all
 * arguments unchanged.
 */
package com.aspose.omr.gs1;

class VariableDigitsAi extends com.aspose.omr.gs1.PrefixedIdentifier
{
	public VariableDigitsAi(java.lang.String identifier, int identifierLength, int dataLength, boolean fixedQuantity, int checkPosition, com.aspose.omr.gs1.CheckDigitCalculator checkDigitCalculator)
	{
		super(identifier, identifierLength, dataLength, fixedQuantity, checkPosition, checkDigitCalculator);
	}
	
	@Override
	public boolean validate(com.aspose.omr.gs1.Element2 element, java.lang.String[] m)
	{
		if (!super.validate(element, m))
			return false;
		
		if (!com.aspose.omr.barcode8.TextUtils.isAllDigits(element.getDataValue()))
		{
			m[0] = com.aspose.omr.System.StringHelper.concatAll(new java.lang.String[]{"Incorrect content for AI ", element.getAi(), ". Expected digits only."});
			return false;
		}
		
		return true;
	}
}
