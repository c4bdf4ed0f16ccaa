/*
 * Base for handshake messages that are either parsed from received bytes or built for sending.
 * Both kinds choose process or processFull from the context's protocol. Received messages do this
 * in the constructor and outgoing ones in finish, and finish then appends the framed message to
 * the context's handshake messages.
 */
package com.aspose.omr.handshake;

import com.aspose.omr.tls.Context;
import com.aspose.omr.tls.DataStream;

/**
 * A TLS handshake message of a type. A message made from received bytes is parsed at once; an
 * outgoing one writes its body on finish. process parses or writes it for SSL 3.0 (protocol
 * 0x0300), processFull for TLS.
 */
public abstract class HandshakeMessage extends DataStream
{
    private final Context context;
    private final byte type;
    private final boolean incoming;

    protected HandshakeMessage(Context context, byte type)
    {
        this.context = context;
        this.type = type;
        this.incoming = false;
    }

    protected HandshakeMessage(Context context, byte type, byte[] data)
    {
        super(data);
        this.context = context;
        this.type = type;
        this.incoming = true;
        // Parsing runs inside this constructor, before any field initializers of the subclass have
        // run.
        dispatch();
    }

    public Context getContext()
    {
        return context;
    }

    private void dispatch()
    {
        if (context.getProtocol() == 0x0300)
        {
            process();
        }
        else
        {
            processFull();
        }
    }

    /**
     * Writes the body of an outgoing message, then adds the message (type, three-byte length,
     * body) to the context's handshake messages.
     */
    public void finish()
    {
        if (!incoming)
        {
            dispatch();
        }
        byte[] body = toArray();
        DataStream messages = context.getHandshakeMessages();
        messages.writeByte(type);
        // The body length goes out as three big-endian bytes, so 300 becomes 00 01 2C.
        messages.write(new byte[]{(byte) (body.length >> 16), (byte) (body.length >> 8), (byte) body.length});
        messages.write(body);
    }

    protected abstract void process();

    protected abstract void processFull();
}
