/*
 * Enumeration of simpleType varieties as int constants. Their names are registered with EnumBase
 * so that 0, 1 and 2 map to Atomic, List and Union, and the private constructor allows no
 * instances.
 */
package com.aspose.omr.schema2;

import com.aspose.omr.System.EnumBase;

/**
 * the variety of a simpleType.
 */
public final class SimpleTypeVariety extends EnumBase {
	
	/**
	 * Atomic simpleType.
	 */
	public static final int ATOMIC = 0;
	
	/**
	 * List simpleType.
	 */
	public static final int LIST = 1;
	
	/**
	 * Union simpleType.
	 */
	public static final int UNION = 2;
	
	private SimpleTypeVariety() {
	}
	
	static {
		EnumBase.register(new EnumBase.EnumBuilder(SimpleTypeVariety.class, Integer.class) 
		{{
			addConstant("Atomic", 0L);
			addConstant("List", 1L);
			addConstant("Union", 2L);
		}});
	}
}
