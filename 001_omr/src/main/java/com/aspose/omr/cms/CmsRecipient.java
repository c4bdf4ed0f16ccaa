/*
 * Pairs a required certificate with a version number that is never stored as zero; both
 * constructors reject a null certificate with ArgumentNullException, and the single-argument
 * constructor fixes the version at 1.
 */
package com.aspose.omr.cms;

import com.aspose.omr.System.ArgumentNullException;

/**
 * Represents an intended recipient of a CMS encrypted message.
 */
public final class CmsRecipient
{
	private int version;
	private com.aspose.omr.x509.X509Certificate2 certificate;

	/**
	 *     Initializes a new instance of the CmsRecipient class.
	 */
	public CmsRecipient(com.aspose.omr.x509.X509Certificate2 certificate)
	{
		// Pre-condition check
		if (certificate == null)
		{
			throw new ArgumentNullException("certificate");
		}

		this.version = 1;
		this.certificate = certificate;
	}

	/**
	 *     Initializes a new instance of the CmsRecipient class.
	 */
	public CmsRecipient(int version, com.aspose.omr.x509.X509Certificate2 certificate)
	{
		// Pre-condition check
		if (certificate == null)
		{
			throw new ArgumentNullException("certificate");
		}

		// Zero is normalized to 1, so new CmsRecipient(0, cert).getVersion() returns 1; any other
		// value, including a negative one, is kept as given.
		if (version == 0)
		{
			this.version = 1;
		}
		else
		{
			this.version = version;
		}
		this.certificate = certificate;
	}

	/**
	 *     Gets an X.509 certificate from the recipient.
	 */
	public com.aspose.omr.x509.X509Certificate2 getCertificate()
	{
		return certificate;
	}

	/**
	 *     Gets the version of the recipient.
	 */
	public int getVersion()
	{
		return version;
	}
}
