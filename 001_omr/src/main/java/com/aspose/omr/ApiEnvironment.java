package com.aspose.omr;

import com.aspose.omr.System.FixedSizeException;

/** API environment and its base URL. */
public class ApiEnvironment
{
	/** Local development environment. */
	public static ApiEnvironment LOCAL = new ApiEnvironment(0);

	public static ApiEnvironment STAGING = new ApiEnvironment(1);

	/** QA environment. */
	public static ApiEnvironment QA = new ApiEnvironment(2);

	/** Production environment. */
	public static ApiEnvironment PRODUCTION = new ApiEnvironment(3);

	/**
	 * Selects the base URL in getBaseUrl; the four shared instances use 0 to 3.
	 */
	private int value;

	public int getValue()
	{
		return value;
	}

	public void setValue(int value)
	{
		this.value = value;
	}

	/**
	 * Only 0 to 3 map to a base URL. Any other value, which setValue allows, throws
	 * FixedSizeException.
	 */
	public String getBaseUrl()
	{
		switch (getValue())
		{
			case 0:
				return getLocalBaseUrl();
			case 1:
				return "https://qa.store.example/v1.2";
			case 2:
				return "https://qa.store.example/v1.2";
			case 3:
				return "https://store.example/v1.2";
		}

		throw new FixedSizeException("Unsupported environment.");
	}

	private ApiEnvironment(int value)
	{
		setValue( value);
	}

	/**
	 * The local development server; the system property omr.local.baseUrl may name another one
	 * (the billing stand-in of the tests).
	 */
	private static String getLocalBaseUrl()
	{
		return System.getProperty("omr.local.baseUrl", "http://local.store.example/v1.2");
	}
}
