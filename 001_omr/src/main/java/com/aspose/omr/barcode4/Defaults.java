/*
 * Groups three public static string constants for shared use.
 */
package com.aspose.omr.barcode4;

public class Defaults
{
	public static final String EMPTY_STRING_1 = "";
	public static final String EMPTY_STRING_2 = "";
	public static final String EMPTY_STRING_3 = "";
}
