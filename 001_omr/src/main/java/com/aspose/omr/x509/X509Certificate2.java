/*
 * Wraps a parsed certificate and keeps its DER bytes as the basis for equality and hashing. The
 * constructor first tries plain X.509 parsing and falls back to reading a PKCS#12 keystore with an
 * empty password; only that fallback can set the private key. Decoded fields come from a
 * CertificateData built lazily from the same DER bytes, while the subject text and the serial
 * number come from the JCA certificate object.
 */
package com.aspose.omr.x509;

import com.aspose.omr.crypto.AsymmetricAlgorithm;
import com.aspose.omr.crypto.CryptographicException;
import com.aspose.omr.crypto.DsaAlgorithm;
import com.aspose.omr.crypto.RsaAlgorithm;

import java.io.ByteArrayInputStream;
import java.security.Key;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.interfaces.DSAPrivateKey;
import java.security.interfaces.RSAPrivateCrtKey;
import java.util.Arrays;
import java.util.Enumeration;

import org.bouncycastle.util.encoders.Hex;

/**
 * An X.509 certificate, with the private key when it was loaded from a PKCS#12 (PFX) blob that
 * has no password.
 */
public class X509Certificate2
{
	/**
	 * Taken from the parsed certificate's own encoding, so PEM input is held as DER; getEncoded
	 * hands out a clone.
	 */
	private final byte[] rawData;
	private final X509Certificate certificate;
	/**
	 * Set only while reading PKCS#12 input; stays null for plain certificates.
	 */
	private AsymmetricAlgorithm privateKey;
	/**
	 * Built on the first call to getCertificateData and reused afterwards.
	 */
	private CertificateData certificateData;

	/**
	 * Reads a DER or PEM certificate, or a PKCS#12 blob with an empty password.
	 */
	public X509Certificate2(byte[] rawData)
	{
		try
		{
			X509Certificate parsed;
			try
			{
				// CertificateFactory accepts both DER and PEM input, so either form takes this
				// path.
				parsed = (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(rawData));
			}
			catch (java.security.cert.CertificateException e)
			{
				// If the PKCS#12 read finds no certificate, the original parse error is rethrown.
				// An exception from the PKCS#12 load itself propagates instead and is wrapped
				// below.
				parsed = loadPkcs12(rawData);
				if (parsed == null)
				{
					throw e;
				}
			}

			this.certificate = parsed;
			// getEncoded gives DER whatever the input form was; for PKCS#12 input, these are the
			// bytes of the chosen entry's certificate.
			this.rawData = parsed.getEncoded();
		}
		catch (Exception e)
		{
			// Every failure, checked or unchecked, surfaces as CryptographicException with its
			// cause kept.
			throw new CryptographicException(e.getMessage(), e);
		}
	}

	private X509Certificate loadPkcs12(byte[] data) throws Exception
	{
		KeyStore store = KeyStore.getInstance("PKCS12");
		// An empty password is used for both the store and its keys, so a blob protected by any
		// other password fails here.
		store.load(new ByteArrayInputStream(data), new char[0]);
		// Picks the first X.509 entry that yields an RSA CRT or DSA key. Example: with alias A
		// holding a certificate only and alias B holding a certificate with an RSA key, B is
		// returned. If no entry yields a key, the last alias's certificate is returned, and null
		// is returned when that last alias is not X.509.
		for (Enumeration<String> aliases = store.aliases(); aliases.hasMoreElements();)
		{
			String alias = aliases.nextElement();
			Certificate cert = store.getCertificate(alias);
			if (!(cert instanceof X509Certificate))
			{
				continue;
			}

			// A certificate-only entry gives null, which matches neither key type; a key of any
			// other algorithm is passed over in the same way.
			Key key = store.isKeyEntry(alias) ? store.getKey(alias, new char[0]) : null;
			if (key instanceof RSAPrivateCrtKey)
			{
				privateKey = new RsaAlgorithm((RSAPrivateCrtKey) key);
			}
			else if (key instanceof DSAPrivateKey)
			{
				privateKey = new DsaAlgorithm((DSAPrivateKey) key);
			}

			if (privateKey != null || !aliases.hasMoreElements())
			{
				return (X509Certificate) cert;
			}
		}

		return null;
	}

	/**
	 * Gets the DER encoding of the certificate.
	 */
	public byte[] getEncoded()
	{
		// A clone, so callers cannot alter the bytes that equals and hashCode depend on.
		return rawData.clone();
	}

	/**
	 * Gets the private key, or null when the certificate came without one.
	 */
	public AsymmetricAlgorithm getPrivateKey()
	{
		return privateKey;
	}

	/**
	 * Gets the parsed structure of the certificate.
	 */
	public CertificateData getCertificateData()
	{
		if (certificateData == null)
		{
			certificateData = new CertificateData(rawData);
		}

		return certificateData;
	}

	/**
	 * Gets the issuer's distinguished name, written as Bouncy Castle writes an X500Name.
	 */
	public String getIssuer()
	{
		return getCertificateData().getIssuer();
	}

	/**
	 * Gets the serial number as upper-case hex of its two's complement bytes.
	 */
	public String getSerialNumber()
	{
		// Hex of toByteArray keeps the sign byte, so a serial of 255 prints as "00FF".
		return Hex.toHexString(certificate.getSerialNumber().toByteArray()).toUpperCase();
	}

	@Override
	public boolean equals(Object obj)
	{
		// Equality depends on the DER bytes alone; whether a private key is attached makes no
		// difference.
		return obj instanceof X509Certificate2 && Arrays.equals(rawData, ((X509Certificate2) obj).rawData);
	}

	@Override
	public int hashCode()
	{
		return Arrays.hashCode(rawData);
	}

	@Override
	public String toString()
	{
		// X500Principal.getName gives RFC 2253 form, for example "CN=Test,O=Org".
		return certificate.getSubjectX500Principal().getName();
	}
}
