package com.aspose.omr;

import com.aspose.omr.System.EnumBase;

/** Defines output file formats. */
final class OutputFormat extends EnumBase
{
	/** <summary>XML file format.</summary> */
	public static final int XML = 0;

	/** <summary>JSON file format.</summary> */
	public static final int JSON = 1;

	static
	{
		// Registers display names with the same numbers as XML and JSON, so a new format needs
		// both a constant and an entry here.
		EnumBase.register(new EnumBase.EnumBuilder(com.aspose.omr.OutputFormat.class, Integer.class) {{ addValue("Xml", 0L); addValue("Json", 1L); }});
	};

	/**
	 Initializes a new instance of the <see cref="OutputFormat"/> class.
	 */
	private OutputFormat()
	{
	}
}
