/*
 * Holds a user name, password and domain, none of them changeable. As a Credentials it returns
 * itself for every URI and type, so one credential can stand where a lookup is expected.
 */
package com.aspose.omr.netrequest;

import com.aspose.omr.net.Credentials;

import java.net.URI;

/**
 * User name, password and domain for a server or a proxy; as Credentials it stands for itself
 * whatever the URI.
 */
public class Credential implements Credentials
{
    private final String userName;
    private final String password;
    private final String domain;

    public Credential(String userName, String password, String domain)
    {
        this.userName = userName;
        this.password = password;
        this.domain = domain;
    }

    public String getUserName()
    {
        return userName;
    }

    public String getPassword()
    {
        return password;
    }

    public String getDomain()
    {
        return domain;
    }

    @Override
    public Credential getCredential(URI uri, String authType)
    {
        // Ignores both arguments; no matching on URI or authentication type is done.
        return this;
    }
}
