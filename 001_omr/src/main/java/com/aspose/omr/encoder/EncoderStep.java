package com.aspose.omr.encoder;

import com.aspose.omr.System.EnumBase;

/**
 * Defines encoding steps to be notified during the encoding progress.
 */
public final class EncoderStep extends EnumBase
{
	/**
	 * The step when entropy tables are prepared.
	 */
	public static final int PrepareEntropyTables = 0;
	
	/**
	 * The step when encoding is performed.
	 */
	public static final int Encode = 1;
	
	/**
	 * The step when quantization tables optimization is performed.
	 */
	public static final int OptimizeQTables = 2;
	
	static {
	// Register every new step here too, with the name string equal to the field name. The private
	// constructor keeps callers on the int constants.
	register(new EnumBuilder(EncoderStep.class, Integer.class) { {
		add("PrepareEntropyTables", PrepareEntropyTables);
		add("Encode", Encode);
		add("OptimizeQTables", OptimizeQTables);
	} });
	}

	private EncoderStep() {}
}
