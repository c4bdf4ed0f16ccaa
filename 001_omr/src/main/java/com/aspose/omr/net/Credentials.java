/*
 * Maps a URI and an authentication type to a Credential, or to null when none applies.
 */
package com.aspose.omr.net;

import com.aspose.omr.netrequest.Credential;

import java.net.URI;

/**
 * Gives the credential for a URI and an authentication type ("Basic", "NTLM"...); null when it
 * has none.
 */
public interface Credentials
{
    Credential getCredential(URI uri, String authType);
}
