/*
 * Guard methods that throw ArgumentNullException with the given parameter name when the value is
 * null and otherwise return without effect.
 */
package com.aspose.omr.imaging4;

import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.ArrayBase;
import com.aspose.omr.file.ByteStream;

//WARNING: internal class
class NullChecks
{
	/**
	 * Accepts any reference type; the typed overloads below behave the same way, and Java picks
	 * the most specific one for the argument's static type at compile time.
	 */
	public static void checkNotNull(Object value, String paramName)
	{
		if (value == null)
		{
			throw new ArgumentNullException(paramName);
		}
	}

	public static void checkNotNull(ArrayBase value, String paramName)
	{
		if (value == null)
		{
			throw new ArgumentNullException(paramName);
		}
	}

	public static void checkNotNull(ByteStream value, String paramName)
	{
		if (value == null)
		{
			throw new ArgumentNullException(paramName);
		}
	}

	/**
	 * An empty string passes; only null is rejected.
	 */
	public static void checkNotNull(String value, String paramName)
	{
		if (value == null)
		{
			throw new ArgumentNullException(paramName);
		}
	}

	public static void checkNotNull(LoadOptions value, String paramName)
	{
		if (value == null)
		{
			throw new ArgumentNullException(paramName);
		}
	}

	public static void checkNotNull(ImageOptionsBase value, String paramName)
	{
		if (value == null)
		{
			throw new ArgumentNullException(paramName);
		}
	}

	public static void checkNotNull(RasterImage value, String paramName)
	{
		if (value == null)
		{
			throw new ArgumentNullException(paramName);
		}
	}
}
