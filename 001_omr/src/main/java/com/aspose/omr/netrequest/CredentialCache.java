/*
 * Stores credentials under a URI prefix and an authentication type, and picks the best match on
 * lookup.
 */
package com.aspose.omr.netrequest;

import com.aspose.omr.net.Credentials;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

/**
 * Credentials by URI prefix and authentication type ("Basic", "NTLM"...).
 */
public class CredentialCache implements Credentials
{
    /**
     * Each entry is {prefix text, auth type, credential}; duplicates are kept, since add never
     * replaces an entry.
     */
    private final List<Object[]> entries = new ArrayList<Object[]>();

    public void add(URI prefix, String authType, Credential credential)
    {
        entries.add(new Object[]{prefix.toString(), authType, credential});
    }

    /**
     * The credential of the longest prefix of the URI registered for the type; null when none.
     */
    @Override
    public Credential getCredential(URI uri, String authType)
    {
        Credential found = null;
        int length = -1;
        for (Object[] entry : entries)
        {
            String prefix = (String) entry[0];
            if (uri.toString().startsWith(prefix) && ((String) entry[1]).equalsIgnoreCase(authType) && prefix.length() > length)
            {
                found = (Credential) entry[2];
                length = prefix.length();
            }
        }
        return found;
    }
}
