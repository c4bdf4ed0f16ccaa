/*
 * Three-way option (DEFAULT, YES, NO) with int codes 0 to 2; parse needs the exact constant name,
 * and getAll returns a fresh copy.
 */
package com.aspose.omr.barcode4;

public enum TriStateOption
{	
	DEFAULT(0),
	
	YES(1),
	
	NO(2);

	public static TriStateOption[] getAll() { 
		return TriStateOption.values().clone(); 
	}
	public static TriStateOption parse(String value) { 
		return Enum.valueOf(TriStateOption.class, value);
	}

	private final int value;
	private TriStateOption (int value) { this.value = value; }
	public int getValue() { return value; }
	}
