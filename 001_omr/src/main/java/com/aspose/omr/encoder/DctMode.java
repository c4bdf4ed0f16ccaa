package com.aspose.omr.encoder;

import com.aspose.omr.System.EnumBase;

/**
 * Defines a set of possible implementations of DCT with different precision and speed.
 */
public final class DctMode extends EnumBase {
	/**
	 * Fast DCT.
	 */
	public static final int Fast = 0;
	
	/**
	 * Slow DCT.
	 */
	public static final int Slow = 1;
	
	/** 
	 * Float DCT.
	 */
	public static final int Float = 2;
	
	static {
		// Each name must match its constant. Callers pass the int values around, not DctMode
		// instances.
		register(new EnumBuilder(DctMode.class, Integer.class) {
		{
			add("Fast", Fast);
			add("Slow", Slow);
			add("Float", Float);
		} });
	}

	private DctMode() {}
}
