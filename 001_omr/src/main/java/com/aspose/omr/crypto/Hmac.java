/*
 * Computes HMAC-SHA256 of byte arrays under a key that is fixed at construction.
 */
package com.aspose.omr.crypto;

import com.aspose.omr.System.IDisposable;

import java.security.GeneralSecurityException;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * HMAC with SHA-256 over a key, computed by javax.crypto.Mac.
 */
public class Hmac implements IDisposable
{
    private Mac mac;

    public Hmac(byte[] key)
    {
        try
        {
            mac = Mac.getInstance("HmacSHA256");
            // A null or empty key makes SecretKeySpec throw IllegalArgumentException, which the
            // catch below does not wrap.
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
        }
        catch (GeneralSecurityException e)
        {
            throw new CryptographicException(e.getMessage());
        }
    }

    public byte[] computeHash(byte[] data)
    {
        // doFinal also resets the Mac, so each call hashes only its own data under the same key.
        return mac.doFinal(data);
    }

    public void dispose()
    {
        mac.reset();
    }
}
