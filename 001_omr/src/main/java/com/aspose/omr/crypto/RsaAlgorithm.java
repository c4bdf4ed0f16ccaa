/*
 * Wraps a JDK RSA key and exports its numbers as byte arrays.
 */
package com.aspose.omr.crypto;

import java.math.BigInteger;
import java.security.interfaces.RSAKey;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.interfaces.RSAPublicKey;

/**
 * The RSA algorithm over a JDK RSA key.
 */
public class RsaAlgorithm extends AsymmetricAlgorithm
{
	public RsaAlgorithm(RSAKey key)
	{
		super((java.security.Key) key);
	}

	/**
	 * Exports the key as unsigned big-endian numbers: ticket is the modulus and seed the public
	 * exponent; with includePrivate, salt is the private exponent, key and iv the primes p and q,
	 * nonce and tag the exponents d mod (p-1) and d mod (q-1), and aad the coefficient.
	 */
	public CipherParams exportParameters(boolean includePrivate)
	{
		CipherParams parameters = new CipherParams();
		java.security.Key key = getKey();
		// A CRT private key carries the public values too, so both parts can be exported from it.
		if (key instanceof RSAPrivateCrtKey)
		{
			RSAPrivateCrtKey crt = (RSAPrivateCrtKey) key;
			parameters.ticket = unsigned(crt.getModulus());
			parameters.seed = unsigned(crt.getPublicExponent());
			if (includePrivate)
			{
				parameters.salt = unsigned(crt.getPrivateExponent());
				parameters.key = unsigned(crt.getPrimeP());
				parameters.iv = unsigned(crt.getPrimeQ());
				parameters.nonce = unsigned(crt.getPrimeExponentP());
				parameters.tag = unsigned(crt.getPrimeExponentQ());
				parameters.aad = unsigned(crt.getCrtCoefficient());
			}
		}
		else if (key instanceof RSAPublicKey && !includePrivate)
		{
			parameters.ticket = unsigned(((RSAPublicKey) key).getModulus());
			parameters.seed = unsigned(((RSAPublicKey) key).getPublicExponent());
		}
		else
		{
			throw new CryptographicException("The key cannot be exported.");
		}

		return parameters;
	}

	private static byte[] unsigned(BigInteger value)
	{
		// toByteArray gives two's complement, which adds a leading zero byte when the top bit is
		// set. Example: 255 becomes {0x00, 0xFF}, and that leading zero is dropped here to leave
		// {0xFF}.
		byte[] bytes = value.toByteArray();
		// The length check keeps zero as the single byte {0} instead of an empty array.
		if (bytes.length > 1 && bytes[0] == 0)
		{
			byte[] trimmed = new byte[bytes.length - 1];
			System.arraycopy(bytes, 1, trimmed, 0, trimmed.length);
			return trimmed;
		}

		return bytes;
	}
}
