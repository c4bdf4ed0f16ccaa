/*
 * Verification takes two calls in order: computeHash stores one combined digest in the hash field,
 * and verify checks a signature against it with a certificate's public key. verify returns false
 * until computeHash has run, and each later computeHash replaces the stored hash.
 */
package com.aspose.omr.security;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.Signature;
import java.security.cert.X509Certificate;

import com.aspose.omr.crypto.CryptographicException;

/**
 * Checks an RSA signature over the MD5 and SHA-1 hashes of the data (36 bytes, no DigestInfo),
 * as a TLS 1.0 server signs its key exchange parameters.
 */
public class SignatureVerifier
{
	private byte[] hash;

	/**
	 * Hashes the signed data: MD5 followed by SHA-1.
	 */
	public void computeHash(byte[] data)
	{
		try
		{
			// MD5 yields 16 bytes and SHA-1 yields 20, so hash holds MD5 at offsets 0 to 15 and
			// SHA-1 at 16 to 35.
			byte[] md5 = MessageDigest.getInstance("MD5").digest(data);
			byte[] sha1 = MessageDigest.getInstance("SHA-1").digest(data);
			hash = new byte[md5.length + sha1.length];
			System.arraycopy(md5, 0, hash, 0, md5.length);
			System.arraycopy(sha1, 0, hash, md5.length, sha1.length);
		}
		catch (GeneralSecurityException e)
		{
			// A missing digest algorithm surfaces as an unchecked CryptographicException that
			// carries only the message.
			throw new CryptographicException(e.getMessage());
		}
	}

	/**
	 * Returns true only when the signature was made over the hash with the certificate's key.
	 */
	public boolean verify(X509Certificate certificate, byte[] signature)
	{
		if (hash == null || certificate == null || signature == null)
		{
			return false;
		}

		try
		{
			// NONEwithRSA pads the given bytes as they are, without hashing them again or wrapping
			// them in a DigestInfo.
			Signature verifier = Signature.getInstance("NONEwithRSA");
			verifier.initVerify(certificate.getPublicKey());
			verifier.update(hash);
			return verifier.verify(signature);
		}
		catch (GeneralSecurityException e)
		{
			// A bad key, a malformed signature or a missing algorithm all count as a failed check,
			// not an exception.
			return false;
		}
	}
}
