/*
 * A process-wide, thread-safe map from host name to the session id stored for it. A later add for
 * the same host replaces the earlier id.
 */
package com.aspose.omr.tls;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The session ids of the TLS sessions made with each host, so a new connection can resume one.
 */
public final class SessionCache
{
    private static final ConcurrentHashMap<String, byte[]> sessions = new ConcurrentHashMap<String, byte[]>();

    private SessionCache()
    {
    }

    public static void add(String host, byte[] sessionId)
    {
        // Ids are cloned on the way in and out, so no caller can change a cached id through its
        // array; a null host or id throws NullPointerException.
        sessions.put(host, sessionId.clone());
    }

    /**
     * The session id kept for the host; null when there is none.
     */
    public static byte[] fromHost(String host)
    {
        byte[] id = sessions.get(host);
        return id == null ? null : id.clone();
    }
}
