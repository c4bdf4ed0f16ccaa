/*
 * Computes a SHA-256 hash of a whole array in one call.
 */
package com.aspose.omr.crypto;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * SHA-256 digest, computed by java.security.MessageDigest.
 */
public class Digest
{
    public byte[] computeHash(byte[] data)
    {
        try
        {
            // Takes a fresh MessageDigest each call, so no state is kept between calls.
            return MessageDigest.getInstance("SHA-256").digest(data);
        }
        catch (NoSuchAlgorithmException e)
        {
            throw new CryptographicException(e.getMessage());
        }
    }
}
