package com.aspose.omr.collections2;

import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.CharHelper;
import com.aspose.omr.calendar.CallingConventionFlags;
import com.aspose.omr.calendar.TextInfo;

/// <summary>
/// Calculates a hashcode for a string according to a culture
/// </summary>
/// <remarks>
/// Strings are hashed from their lower-case form; other objects
/// use their own hash code.
/// </remarks>
@Deprecated
public class CultureHashProvider implements IHashProvider
{
	/**
	 * Built with the invariant culture, so its culture field stays null.
	 */
	static CultureHashProvider defaultInstance = new CultureHashProvider(CallingConventionFlags.getInvariantCulture());
	static CultureHashProvider currentInstance;
	/**
	 * Guards reads and replacement of currentInstance.
	 */
	static final Object lock = new Object();
	/**
	 * A null value means getHashCode lower-cases with the invariant culture.
	 */
	private TextInfo culture;

	/// <summary>
	/// Creates a culture-sensitive hash code provider using the 
	/// current culture
	/// </summary>
	public CultureHashProvider()
	{
		// Leaves culture null when the current culture has the invariant culture's id.
		if (!CultureHashProvider.isSameCulture(CallingConventionFlags.getCurrentCulture(), CallingConventionFlags.getInvariantCulture()))
		{
			this.culture = CallingConventionFlags.getCurrentCulture().getTextInfo();
		}
	}

	/// <summary>
	/// Initializes a new instance of the <see cref="CultureHashProvider"/> that 
	/// uses a specified <see cref="CallingConventionFlags"/>.
	/// </summary>
	/// <param name="culture"></param>
	public CultureHashProvider(CallingConventionFlags culture)
	{
		if (culture == null)
			throw new ArgumentNullException("culture");
		if (!CultureHashProvider.isSameCulture(culture, CallingConventionFlags.getInvariantCulture()))
		{
			this.culture = culture.getTextInfo();
		}
	}

	/// <summary>
	/// Returns a shared instance of the <see cref="CultureHashProvider"/> class.
	/// </summary>
	/// <remarks>
	/// <para>A new shared instance is created when the current culture
	/// no longer matches the culture of the cached one.</para>
	/// </remarks>
	public static CultureHashProvider getInstance()
	{
		synchronized (lock)
		{
			// The cached instance is rebuilt when the current culture changes. One with a null
			// culture is replaced once the current culture stops being invariant. Otherwise it is
			// replaced when the culture ids differ.
			if (currentInstance == null)
			{
				currentInstance = new CultureHashProvider();
			}
			else if (currentInstance.culture == null)
			{
				if (!CultureHashProvider.isSameCulture(CallingConventionFlags.getCurrentCulture(), CallingConventionFlags.getInvariantCulture()))
				{
					currentInstance = new CultureHashProvider();
				}
			}
			else if (!isSameCultureId(currentInstance.culture, CallingConventionFlags.getCurrentCulture()))
			{
				currentInstance = new CultureHashProvider();
			}

			return currentInstance;
		}
	}

	static boolean isSameCulture(CallingConventionFlags culture1, CallingConventionFlags culture2)
	{
		// Only culture ids are compared.
		return (culture1.getCultureId() == culture2.getCultureId());
	}

	static boolean isSameCultureId(TextInfo culture, CallingConventionFlags currentCulture)
	{
		return (culture.getCultureId() == currentCulture.getCultureId());
	}

	public static CultureHashProvider getDefault()
	{
		return CultureHashProvider.defaultInstance;
	}

	/// <summary>
	/// Gets the hash code for a specificed string
	/// </summary>
	/// <param name="obj"></param>
	/// <returns></returns>
	/// <remarks>An <c>obj</c> of type <c>String</c> is supported but not required.
	/// If the <c>obj</c> is a <c>String</c>, <c>getHashCode</c> generates
	/// a non-randomized hash code from its lower-case characters.
	/// </remarks>
	@Override
	public int getHashCode(Object o)
	{
		if (o == null)
			throw new ArgumentNullException("obj");
		String s = (o instanceof String) ? (String) o : null;
		// Non-string objects use their own hashCode.
		if (s == null)
			return o.hashCode();

		int result = 0;
		int len = s.length();
		if ((culture != null) && (!isSameCultureId(culture, CallingConventionFlags.getInvariantCulture())))
		{
			s = culture.toLower(s);
			for (int i = 0; i < len; i++)
			{
				// This is 31 * h + c over the lower-cased chars, and int overflow wraps. Example:
				// "Ab" lowers to "ab", giving 97 * 31 + 98 = 3105.
				result = result * 31 + s.charAt(i);
			}
		}
		else
		{
			for (int i = 0; i < len; i++)
			{
				result = result * 31 + CharHelper.toLower(s.charAt(i), CallingConventionFlags.getInvariantCulture());
			}
		}
		return result;
	}
}
