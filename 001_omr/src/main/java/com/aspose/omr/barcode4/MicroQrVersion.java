package com.aspose.omr.barcode4;

/**
 * Version of Micro-QR code.
 */
public enum MicroQrVersion
{
	/**
	 * Encode automatically
	 */
	AUTO(0),
	/**
	 * M1
	 */
	M1(1),
	/**
	 * M2
	 */
	M2(2),
	/**
	 * M3
	 */
	M3(3),
	/**
	 * M4
	 */
	M4(4);

	public static MicroQrVersion[] all()
	{
		return values().clone();
	}

	/**
	 * Get version by enum string name
	 *
	 * @param name enum string name
	 * @return returns the matching micro QR version enum value
	 */
	public static MicroQrVersion fromName(String name)
	{
		return MicroQrVersion.valueOf(name);
	}

	private final int value;

	private MicroQrVersion(int value)
	{
		this.value = value;
	}

	public int getValue()
	{
		return value;
	}

	public static MicroQrVersion fromValue(int value)
	{
		for (MicroQrVersion item : MicroQrVersion.all())
		{
			if (item.getValue() == value)
				return item;
		}
		throw new IllegalArgumentException(" " + value);
	}
}
