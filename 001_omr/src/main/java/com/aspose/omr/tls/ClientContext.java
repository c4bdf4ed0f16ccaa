/*
 * Adds setters for the client random and the version put in the client hello. The random goes into
 * the inherited field that Context.getRandoms reads.
 */
package com.aspose.omr.tls;

/**
 * The context of the client side, which also keeps its hello random and the version it offered.
 */
public class ClientContext extends Context
{
    private short helloProtocol;

    public ClientContext(ClientSettings settings)
    {
        super(settings);
    }

    public void setClientRandom(byte[] value)
    {
        clientRandom = value;
    }

    public void setHelloProtocol(short value)
    {
        helloProtocol = value;
    }
}
