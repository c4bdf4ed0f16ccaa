/*
 * Declares two editions; parseEdition accepts only an exact constant name, such as Enterprise.
 */
package com.aspose.omr;

enum Edition
{
	Professional,
	Enterprise;

	public static Edition[] allEditions()
	{
		return Edition.values().clone();
	}

	public static Edition parseEdition(String s)
	{
		return Enum.valueOf(Edition.class, s);
	}
}
