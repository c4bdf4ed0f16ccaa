/*
 * Builds an object from a class name by reflection.
 */
package com.aspose.omr.crypto;

/**
 * Creates cryptographic objects by class name.
 */
public final class CryptoConfig
{
	private CryptoConfig()
	{
	}

	/**
	 * Creates an instance of the named class with its public no-argument constructor; null when
	 * there is no such class.
	 */
	public static Object createFromName(String name)
	{
		if (name == null)
		{
			throw new com.aspose.omr.System.ArgumentNullException("name");
		}

		try
		{
			return Class.forName(name).getConstructor().newInstance();
		}
		catch (ClassNotFoundException e)
		{
			// Only an unknown class gives null. A class without a public no-argument constructor,
			// or whose constructor throws, is reported as a CryptographicException instead.
			return null;
		}
		catch (ReflectiveOperationException e)
		{
			throw new CryptographicException(e.getMessage(), e);
		}
	}
}
