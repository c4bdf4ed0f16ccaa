package com.aspose.omr.cms;

import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.crypto.AttributeCollection;
import com.aspose.omr.crypto.Oid;
import com.aspose.omr.x509.CertificateCollection;
import com.aspose.omr.x509.X509Certificate2;

// <summary>
// Represents the information which a signer needs to sign a message.
// </summary>
public final class CmsSigner
{
	private int version;
	private X509Certificate2 signer;
	private CertificateCollection signatureEngine;
	private Oid digestOid;
	private int formatVersion;
	private AttributeCollection signedAttributes;
	private AttributeCollection unsignedAttributes;

	// <summary>
	// Initializes a new instance of the <see cref="CmsSigner"/> class.
	// </summary>
	public CmsSigner()
	{
		// Defaults: version 1, format version 1, and empty attribute and certificate collections.
		version = 1;
		digestOid = new Oid("1.3.14.3.2.26");
		formatVersion = 1;
		// These collections are created once and the getters return them live. Callers fill them
		// in place, since there are no setters.
		signedAttributes = new AttributeCollection();
		unsignedAttributes = new AttributeCollection();
		signatureEngine = new CertificateCollection();
	}

	// <summary>
	// Initializes a new instance of the <see cref="CmsSigner"/> class.
	// </summary>
	// <param name="version">The version; zero is treated as 1.</param>
	public CmsSigner(int version)
	{
		this();
		// Only zero is remapped; negative values are kept as given.
		if (version == 0)
		{
			this.version = 1;
		}
		else
		{
			this.version = version;
		}
	}

	// <summary>
	// Initializes a new instance of the <see cref="CmsSigner"/> class.
	// </summary>
	// <param name="version">The version; zero is treated as 1.</param>
	// <param name="signer">The <see cref="X509Certificate2"/> for the signing.</param>
	public CmsSigner(int version, X509Certificate2 signer)
	{
		this(version);
		// signer may be null; nothing in this class checks it.
		this.signer = signer;
	}

	// <summary>
	// Initializes a new instance of the <see cref="CmsSigner"/> class.
	// </summary>
	// <param name="signer">The <see cref="X509Certificate2"/> for the signing.</param>
	public CmsSigner(X509Certificate2 signer)
	{
		this();
		this.signer = signer;
	}

	// <summary>
	// Initializes a new instance of the <see cref="CmsSigner"/> class.
	// </summary>
	// <param name="parameters">The <see cref="KeyParameters"/>; not used.</param>
	public CmsSigner(com.aspose.omr.crypto.KeyParameters parameters)
	{
		this();
	}

	// <summary>
	// Gets the signed attributes.
	// </summary>
	// <value>The signed attributes.</value>
	public AttributeCollection getSignedAttributes()
	{
		return signedAttributes;
	}

	// <summary>
	// Gets or sets the signer.
	// </summary>
	// <value>The <see cref="X509Certificate2"/> which used for sign operation.</value>
	public X509Certificate2 getSigner()
	{
		return signer;
	}

	public void setSigner(X509Certificate2 value)
	{
		signer = value;
	}

	/**
	 * Starts empty. It is returned live, so additions go straight into this signer.
	 */
	public CertificateCollection getSignatureEngine()
	{
		return signatureEngine;
	}

	// <summary>
	// Gets or sets the digest OID.
	// </summary>
	// <remarks>The default value is "1.3.14.3.2.26" (SHA-1).</remarks>
	// <value>The digest OID.</value>
	public Oid getDigestOid()
	{
		return digestOid;
	}

	public void setDigestOid(Oid value)
	{
		digestOid = value;
	}

	// <summary>
	// Gets or sets the format version.
	// </summary>
	// <value>The format version.</value>
	public int getFormatVersion()
	{
		return formatVersion;
	}

	public void setFormatVersion(int value)
	{
		// No range check; any int is stored.
		formatVersion = value;
	}

	// <summary>
	// Gets or sets the version; zero is rejected.
	// </summary>
	// <value>The version.</value>
	public int getVersion()
	{
		return version;
	}

	public void setVersion(int value)
	{
		// The constructors map zero to 1, but this setter rejects it. Negative values still pass.
		if (value == 0)
		{
			throw new ArgumentException("value");
		}
	
		version = value;
	}

	// <summary>
	// Gets the unsigned attributes.
	// </summary>
	// <value>The unsigned attributes.</value>
	public AttributeCollection getUnsignedAttributes()
	{
		return unsignedAttributes;
	}
}
