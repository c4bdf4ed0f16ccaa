/*
 * A definition whose validate adds a digits-only check on the data value after the base-class
 * checks. Every constructor funnels into the five-argument one. The shorter forms default
 * numericOnly to false and/or set min = max = quantity, and two of them also attach a
 * CheckDigitCalculator after chaining.
 */
package com.aspose.omr.gs1;

class DigitsAi extends com.aspose.omr.gs1.ApplicationIdentifier
{
	public DigitsAi(java.lang.String identifier, boolean numericOnly, int minQuantity, int maxQuantity, boolean fixedQuantity)
	{
		super(identifier, numericOnly, minQuantity, maxQuantity, fixedQuantity);
	}
	
	public DigitsAi(String identifier, int quantity, boolean fixedQuantity)
	{
		this(identifier, false, quantity, quantity, fixedQuantity);
	}
	
	public DigitsAi(java.lang.String identifier, int minQuantity, int maxQuantity, boolean fixedQuantity)
	{
		this(identifier, false, minQuantity, maxQuantity, fixedQuantity);
	}
	
	public DigitsAi(java.lang.String identifier, boolean numericOnly, int quantity, boolean fixedQuantity)
	{
		this(identifier, numericOnly, quantity, quantity, fixedQuantity);
	}
	
	public DigitsAi(String identifier, int quantity, boolean fixedQuantity, com.aspose.omr.gs1.CheckDigitCalculator checkDigitCalculator)
	{
		this(identifier, quantity, fixedQuantity);
		
		this.checkDigitCalculator = checkDigitCalculator;
	}
	
	public DigitsAi(String identifier, int minQuantity, int maxQuantity, boolean fixedQuantity, com.aspose.omr.gs1.CheckDigitCalculator checkDigitCalculator)
	{
		this(identifier, minQuantity, maxQuantity, fixedQuantity);
		
		this.checkDigitCalculator = checkDigitCalculator;
	}
	
	/**
	 * The base checks run first, so their failure message in m[0] is never overwritten. The digits
	 * message is written only when the base accepts. m must have at least one slot.
	 */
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
