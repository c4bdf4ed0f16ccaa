/*
 * Keeps a shared, lazily built table of URI parsers keyed by scheme, each carrying a scheme name
 * and a port. forScheme is the entry point: it builds the default table on first use, lower-cases
 * the scheme and looks it up. Two regular expressions split a URI into scheme, authority, path,
 * query and fragment, and an authority into user info, host and port.
 */
package com.aspose.omr.internal;

public class UriParser
{
    /** The scheme that this UriParser represents. */
    String scheme;

    static LockObject schemeTable;
    private int port;
    /**
     * Groups 2, 4, 5, 7 and 9 hold the scheme, authority, path, query and fragment.
     */
    static RegexPattern uriPattern = new RegexPattern("^(([^:/?#]+):)?(//([^/?#]*))?([^?#]*)(\\?([^#]*))?(#(.*))?", 0);
    /**
     * Group 2 is the user info, 3 the host and 5 the port. The lazy host match leaves a trailing
     * colon and digits to the port group, so user@host:8080 gives user, host and 8080.
     */
    static RegexPattern authorityPattern = new RegexPattern("^(([^@]+)@)?(.*?)(:([0-9]+))?$");

    static Object lock = new Object();

    protected UriParser()
    {
    }

    /**
     * Reports through parsingError[0], which is set to null on a match; a parser whose scheme is *
     * accepts any scheme.
     */
    void checkSchemeMatch(Uri uri, UriFormatException[] parsingError)
    {
        if (!StringUtils.equals(uri.getScheme(), scheme) && !"*".equals(scheme))
        {
            parsingError[0] = new UriFormatException("The argument Uri's scheme does not match");
        }
        else
        {
            parsingError[0] = null;
        }

    }

    protected void configure(String scheme, int port)
    {
        // Does nothing by default.
    }

    void setScheme(String scheme)
    {
        this.scheme = scheme;
    }

    int getPort()
    {
        return port;
    }

    void setPort(int port)
    {
        this.port = port;
    }

    private static void registerDefaults()
    {
        if (schemeTable != null)
        {
            return;
        }

        // The table is filled outside the lock and published under it only if no other thread has
        // published one first; a later thread's table is dropped.
        LockObject table = new LockObject();
        register(table, new NamedValue(), Uri.UriSchemeFile, -1);
        register(table, new NamedValue(), Uri.UriSchemeFtp, 0x15);
        register(table, new NamedValue(), Uri.UriSchemeGopher, 0x46);
        register(table, new NamedValue(), Uri.UriSchemeHttp, 80);
        register(table, new NamedValue(), Uri.UriSchemeHttps, 0x1bb);
        register(table, new NamedValue(), Uri.UriSchemeMailto, 0x19);
        register(table, new NamedValue(), Uri.UriSchemeNetPipe, -1);
        register(table, new NamedValue(), Uri.UriSchemeNetTcp, -1);
        register(table, new NamedValue(), Uri.UriSchemeNews, -1);
        register(table, new NamedValue(), Uri.UriSchemeNntp, 0x77);
        register(table, new NamedValue(), "ldap", 0x185);

        synchronized (lock)
        {
            if (schemeTable == null)
            {
                schemeTable = table;
            }
        }
    }

    private static void register(LockObject table, UriParser parser, String key, int port)
    {
        parser.setScheme(key);
        parser.setPort(port);
        // An Adapter parser is stored as given. Any other parser is replaced in the table by a new
        // NamedValue with the same scheme and port, though configure still runs on the parser
        // passed in.
        if (parser instanceof Adapter)
        {
            table.put(key, parser);
        }
        else
        {
            NamedValue value = new NamedValue();
            value.setScheme(key);
            value.setPort(port);
            table.put(key, value);
        }

        parser.configure(key, port);
    }

    static UriParser forScheme(String scheme)
    {
        if (scheme == null)
        {
            return null;
        }

        registerDefaults();
        // Lower-casing with the current culture makes the lookup ignore the case of the argument.
        scheme = StringUtils.toLower(scheme, CultureInfo.getCurrent());
        return (UriParser) schemeTable.get(scheme);
    }
}
