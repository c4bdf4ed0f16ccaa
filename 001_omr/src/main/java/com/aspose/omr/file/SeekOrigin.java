/*
 * Defines the seek origins Begin, Current and End as int constants 0 to 2, and registers the same
 * names and values with the EnumBase enum machinery.
 */
package com.aspose.omr.file;

import com.aspose.omr.System.EnumBase;
import com.aspose.omr.System.SerializableAnnotation;

@SerializableAnnotation
public final class SeekOrigin extends EnumBase
{
	public static final int BEGIN = 0;

	public static final int CURRENT = 1;

	public static final int END = 2;

	static
	{
		EnumBuilder builder = new EnumBuilder(SeekOrigin.class, Integer.class)
			{
				{
					add("Begin", 0L);
					add("Current", 1L);
					add("End", 2L);
				}
			};
		register(builder);
	}
}
