/*
 * Collects what the server's handshake messages carried, filled in through setters as each message
 * is parsed. Only the server certificate can be read back through this class.
 */
package com.aspose.omr.tls;

import com.aspose.omr.crypto.CipherParams;

import java.security.cert.X509Certificate;

/**
 * What the server told in its handshake: its certificate, its key exchange parameters and their
 * signature, and whether (and for which certificate types and authorities) it asked for a client
 * certificate.
 */
public class ServerSettings
{
    private X509Certificate serverCertificate;
    private boolean serverKeyExchange;
    private CipherParams cipherParams;
    /**
     * The signature bytes over the key exchange parameters, as received.
     */
    private byte[] signature;
    private int[] certificateTypes;
    private String[] distinguishedNames;
    /**
     * Set when the server asked for a client certificate; certificateTypes and distinguishedNames
     * hold what that request named.
     */
    private boolean certificateRequested;

    public X509Certificate getServerCertificate()
    {
        return serverCertificate;
    }

    public void setServerCertificate(X509Certificate value)
    {
        serverCertificate = value;
    }

    public void setServerKeyExchange(boolean value)
    {
        serverKeyExchange = value;
    }

    public void setCipherParams(CipherParams value)
    {
        cipherParams = value;
    }

    public void setSignature(byte[] value)
    {
        signature = value;
    }

    public void setCertificateTypes(int[] value)
    {
        certificateTypes = value;
    }

    public void setDistinguishedNames(String[] value)
    {
        distinguishedNames = value;
    }

    public void setCertificateRequested(boolean value)
    {
        certificateRequested = value;
    }
}
