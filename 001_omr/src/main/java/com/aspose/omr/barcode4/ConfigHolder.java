/*
 * Holds one replaceable ColorSettings instance and derives a hash from it.
 */
package com.aspose.omr.barcode4;

public class ConfigHolder
{
	private ColorSettings options = new ColorSettings();

	public ColorSettings getOptions()
	{
		return options;
	}

	public void setOptions(ColorSettings value)
	{
		options = value;
	}

	ConfigHolder()
	{
	}

	int computeHash()
	{
		// Dereferences options, so it must be non-null when this runs.
		return (748923689 * -1521134295 + options.computeHash());
	}
}
