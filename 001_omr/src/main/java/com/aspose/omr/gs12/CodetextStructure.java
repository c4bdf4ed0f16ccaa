package com.aspose.omr.gs12;

/** 
 Specifies the structure of the HIBC codetext.
*/
public enum CodetextStructure
{
	/** 
	 The structure of HIBC codetext is not determined.
	*/
	UNDETERMINED(0),
	/** 
	 Structured codetext contains several elements that begin with specific
	 start code characters.
	*/
	STRUCTURED(1),
	/** 
	 Combined HIBC codetext has the structure like this: Primary Elements,
	 Delimiter, Secondary Elements. For example: '+A2345/R269BC'.
	*/
	COMBINED_ELEMENTS(2),
	/** 
	 Conflicting values of structure were provided.
	*/
	CONFLICTING(3);

	private final int intValue;

	CodetextStructure(int value)
	{
		intValue = value;
	}

	/**
	 * The code is explicit and independent of declaration order.
	 */
	public int getCode()
	{
		return intValue;
	}

	public static CodetextStructure[] copyValues()
	{
		return CodetextStructure.values().clone();
	}

	/**
	 * The name must match a constant exactly, e.g. "COMBINED_ELEMENTS". Otherwise Enum.valueOf
	 * throws IllegalArgumentException.
	 */
	public static CodetextStructure fromName(String name)
	{
		return Enum.valueOf(CodetextStructure.class, name);
	}
}
