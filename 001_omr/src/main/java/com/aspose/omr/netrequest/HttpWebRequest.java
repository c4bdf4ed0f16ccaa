/*
 * Sends one HTTP or HTTPS request over a single HttpURLConnection that connect opens on first use
 * and then reuses. getRequestStream opens it with output on and returns the body stream.
 * getResponse wraps the same connection in HttpWebResponse, whose constructor sends the request if
 * it has not gone yet. The WebRequest settings (method, timeout, keep-alive, proxy, Basic
 * credential, headers) are copied onto the connection once, at that first call. Any IOException
 * becomes a WebException through fail, which picks the status from the exception type.
 */
package com.aspose.omr.netrequest;

import com.aspose.omr.file.ByteStream;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * An HTTP or HTTPS request sent through java.net's HttpURLConnection. A reply with a status of 400
 * or more throws WebException with status ProtocolError and the reply.
 */
public class HttpWebRequest extends WebRequest
{
    /**
     * Null until the first getRequestStream or getResponse; after that, every call works on this
     * one connection.
     */
    private HttpURLConnection connection;

    public HttpWebRequest(URI requestUri)
    {
        super(requestUri);
    }

    private HttpURLConnection connect(boolean output)
    {
        // The first caller fixes doOutput, so take the body stream before calling getResponse: a
        // later connect(true) returns the cached connection with output still off.
        if (connection != null)
        {
            return connection;
        }
        try
        {
            WebProxy proxy = getProxy();
            // The proxy is used only when one is set and the request's host is not in its bypass
            // list. createUnresolved leaves the proxy host name to be looked up at connect time.
            if (proxy != null && !proxy.isBypassed(getRequestUri()))
            {
                InetSocketAddress address = InetSocketAddress.createUnresolved(proxy.getAddress().getHost(), proxy.getAddress().getPort());
                connection = (HttpURLConnection) getRequestUri().toURL().openConnection(new Proxy(Proxy.Type.HTTP, address));
            }
            else
            {
                connection = (HttpURLConnection) getRequestUri().toURL().openConnection();
            }
            connection.setRequestMethod(getMethod());
            // The single timeout bounds both the connect and every read; HttpURLConnection waits
            // without limit on 0.
            connection.setConnectTimeout(getTimeout());
            connection.setReadTimeout(getTimeout());
            connection.setDoOutput(output);
            if (!isKeepAlive())
            {
                connection.setRequestProperty("Connection", "close");
            }
            // The credential comes from the Credentials for this URI and the "Basic" scheme. With
            // user "a" and password "b" the header is "Basic YTpi", the Base64 of the UTF-8 bytes
            // of "a:b". When there are no credentials, no Authorization header is sent.
            Credential credential = getCredentials() != null ? getCredentials().getCredential(getRequestUri(), "Basic") : null;
            if (credential != null)
            {
                String user = credential.getUserName() + ":" + credential.getPassword();
                connection.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString(user.getBytes(StandardCharsets.UTF_8)));
            }
            // Each value of each header is added on its own, so a name with two values gives two
            // request properties.
            for (String name : getHeaders())
            {
                for (String value : getHeaders().getValues(name))
                {
                    connection.addRequestProperty(name, value);
                }
            }
            return connection;
        }
        catch (IOException e)
        {
            throw fail(e);
        }
    }

    /**
     * The group of connections to the request's server; java.net keeps at most http.maxConnections
     * (5 unless set) of them open.
     */
    public ConnectionGroup getConnectionGroup()
    {
        return new ConnectionGroup(getRequestUri().getHost(), Integer.getInteger("http.maxConnections", 5));
    }

    @Override
    public ByteStream getRequestStream()
    {
        try
        {
            return ByteStream.fromOutputStream(connect(true).getOutputStream());
        }
        catch (IOException e)
        {
            throw fail(e);
        }
    }

    @Override
    public WebResponse getResponse()
    {
        HttpWebResponse response;
        try
        {
            // Building the response reads the status; an IOException there, such as a failed
            // lookup or a timeout, is mapped by fail.
            response = new HttpWebResponse(connect(false));
        }
        catch (IOException e)
        {
            throw fail(e);
        }
        // A status of 400 or more throws, but the exception keeps the response, so its headers and
        // error body stay readable.
        if (response.getStatusCode() >= 400)
        {
            throw new WebException(response.getStatusCode() + " " + response.getStatusDescription(), null, WebExceptionStatus.ProtocolError, response);
        }
        return response;
    }

    private static WebException fail(IOException e)
    {
        // UnknownHostException means name lookup failed and SocketTimeoutException means the
        // connect or a read timed out; every other IOException is reported as ConnectFailure.
        int status = e instanceof UnknownHostException ? WebExceptionStatus.NameResolutionFailure
                : e instanceof SocketTimeoutException ? WebExceptionStatus.Timeout
                : WebExceptionStatus.ConnectFailure;
        return new WebException(e.getMessage(), e, status, null);
    }
}
