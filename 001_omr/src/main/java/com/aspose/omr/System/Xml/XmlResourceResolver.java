package com.aspose.omr.System.Xml;

import com.aspose.omr.System.Uri;
import com.aspose.omr.cache.CacheLevel;
import com.aspose.omr.file.FileStream;
import com.aspose.omr.file.ByteStream;
import com.aspose.omr.net.Credentials;
import com.aspose.omr.net.HeaderCollection;
import com.aspose.omr.netrequest.HttpWebRequest;
import com.aspose.omr.netrequest.RequestFactory;
import com.aspose.omr.netrequest.WebRequest;
import com.aspose.omr.netrequest.WebResponse;
import com.aspose.omr.flags.TypeUtil;

/**
 * Opens a stream for a URI. File URIs are read straight from disk, and others go through an HTTP
 * request that keeps a per-host count of open caching streams.
 */
public class XmlResourceResolver
{
    private com.aspose.omr.collections2.ReferenceCountMap cache;
    
    public final ByteStream resolve( Uri uri, HeaderCollection headers, Credentials credentials, CacheLevel cachePolicy )
    {
        if ( "file".equals( uri.getScheme() ) )
        {
            return new FileStream( uri.getLocalPath(), 3, 1, 1, 1 );
        }
		else
		{
			return resolveWithCache( uri, headers, credentials, cachePolicy );
		}
    }

    private ByteStream resolveWithCache( Uri uri, HeaderCollection userHeaders, Credentials credentials, CacheLevel cachePolicy )
    {
        WebRequest requestBuilder = RequestFactory.create( uri.toString() );
        if ( userHeaders != null )
        {
            requestBuilder.setHeaders( userHeaders );
        }
        if ( credentials != null )
        {
            requestBuilder.setCredentials( credentials );
        }
        WebResponse response = requestBuilder.getResponse();
        HttpWebRequest cacheableRequest = TypeUtil.findAttribute( requestBuilder, HttpWebRequest.class );

        // Responses of requests other than HTTP are returned directly and never counted.
        if ( cacheableRequest == null )
            return response.getResponseStream();

        // count the open connections per host
        synchronized( this )
        {
            if ( cache == null )
            {
                cache = new com.aspose.omr.collections2.ReferenceCountMap();
            }
            // Counts are keyed by host name. A host not in the cache starts at zero and is stored
            // only when a caching stream is granted.
            ReferenceCount refcount = (ReferenceCount) cache.get( cacheableRequest.getRequestUri().getHost() );
            if ( refcount == null )
            {
                refcount = new ReferenceCount();
            }

            // below the connection limit for this host
            if ( refcount.count < cacheableRequest.getConnectionGroup().getMaxConnections() - 1 )
            {
                // first connection to this host - store this host in cache
                if ( refcount.count == 0 )
                {
                    cache.put( cacheableRequest.getRequestUri().getHost(), refcount );
                }

                // increase reference count for this host
                refcount.count++;

                // The stream receives this resolver and the host. Each count taken here is undone
                // by one release(host).
                return new CachingStream( response.getResponseStream(), this, cacheableRequest.getRequestUri().getHost() );

            }
            // limit reached - the host's count is left unchanged
            else
            {
                return new NonCachingStream( response.getHeaders(), response.getResponseStream() );
            }
        }
    }
    
    /**
     * Decreases the open connection count for the host and removes the host at zero.
     */
    public final void release( String host )
    {

        synchronized( this )
        {
            ReferenceCount refcount = (ReferenceCount) cache.get( host );

            // An unknown host is ignored. At zero the host is removed, so the next request starts
            // a fresh count.
            if ( refcount != null && --refcount.count == 0 )
            {
                cache.remove( host );
            }
        }
    }
    
}
