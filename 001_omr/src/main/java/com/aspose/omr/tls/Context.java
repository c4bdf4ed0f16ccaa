/*
 * Holds the mutable state of one TLS handshake, shared by the steps that build and parse its
 * messages. Settings are fixed at construction. The server settings, cipher list and handshake
 * message stream are created once and changed in place through their getters. Protocol, session id
 * and the two randoms are replaced through setters. getRandoms joins whatever randoms are set at
 * that moment, so both should be set before it is used.
 */
package com.aspose.omr.tls;

import java.security.SecureRandom;

/**
 * The state of a TLS handshake: the protocol version (0x0301, TLS 1.0, unless set), the
 * settings, the offered cipher suites, the session id, both randoms, what the server sent, and
 * the handshake messages exchanged so far.
 */
public class Context
{
    /**
     * One SecureRandom is shared by all contexts; SecureRandom is thread-safe, so concurrent
     * handshakes may draw from it.
     */
    private static final SecureRandom random = new SecureRandom();

    private short protocol = 0x0301;
    private final ClientSettings settings;
    private final ServerSettings serverSettings = new ServerSettings();
    private final CipherSuiteList cipherSuites = new CipherSuiteList();
    private final DataStream handshakeMessages = new DataStream();
    /**
     * Stays null until setSessionId is called.
     */
    private byte[] sessionId;
    /**
     * Both randoms start empty rather than null, so getRandoms works before they are set and
     * returns a shorter array.
     */
    protected byte[] clientRandom = new byte[0];
    private byte[] serverRandom = new byte[0];

    public Context(ClientSettings settings)
    {
        this.settings = settings;
    }

    public short getProtocol()
    {
        return protocol;
    }

    public void setProtocol(short value)
    {
        protocol = value;
    }

    /**
     * Seconds since 1970, as the first four bytes of a hello random.
     */
    public int getTimestamp()
    {
        // The cast keeps the low 32 bits of the seconds count, as the four-byte field needs.
        return (int) (System.currentTimeMillis() / 1000);
    }

    public byte[] getRandomBytes(int count)
    {
        byte[] bytes = new byte[count];
        random.nextBytes(bytes);
        return bytes;
    }

    public ClientSettings getSettings()
    {
        return settings;
    }

    public ServerSettings getServerSettings()
    {
        return serverSettings;
    }

    public CipherSuiteList getCipherSuites()
    {
        return cipherSuites;
    }

    public byte[] getSessionId()
    {
        return sessionId;
    }

    public void setSessionId(byte[] value)
    {
        sessionId = value;
    }

    /**
     * No compression is offered: method 0 (null).
     */
    public int getCompressionMethod()
    {
        return 0;
    }

    public void setServerRandom(byte[] value)
    {
        serverRandom = value;
    }

    /**
     * The client random followed by the server random.
     */
    public byte[] getRandoms()
    {
        // With two 32-byte randoms the result is 64 bytes, the client's in 0..31 and the server's
        // in 32..63.
        byte[] randoms = new byte[clientRandom.length + serverRandom.length];
        System.arraycopy(clientRandom, 0, randoms, 0, clientRandom.length);
        System.arraycopy(serverRandom, 0, randoms, clientRandom.length, serverRandom.length);
        return randoms;
    }

    /**
     * Every handshake message sent or received, as encoded, for the Finished hash.
     */
    public DataStream getHandshakeMessages()
    {
        return handshakeMessages;
    }
}
