/*
 * Two-valued mode, AUTO or MANUAL, each carrying an int code; parse needs the exact constant name.
 */
package com.aspose.omr.barcode4;

public enum InitMode
{	
	AUTO(0),
	
	MANUAL(1);

	public static InitMode[] getAll() { 
		return InitMode.values().clone(); 
	}
	public static InitMode parse(String value) { 
		return Enum.valueOf(InitMode.class, value);
	}

	private final int value;
	private InitMode (int value) { this.value = value; }
	public int getValue() { return value; }
	}
