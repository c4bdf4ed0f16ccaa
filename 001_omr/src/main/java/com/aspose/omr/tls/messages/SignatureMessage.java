/*
 * Builds the client's opening handshake message from the protocol, a random block, the cached
 * session id for the target host, the cipher suite codes and one compression method. processFull
 * adds a host name extension when the target host is not an IP address. finish then records the
 * random block and protocol on the client context.
 */
package com.aspose.omr.tls.messages;

import com.aspose.omr.System.Text.Encoding;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.handshake.HandshakeMessage;
import com.aspose.omr.internal.IPAddress;
import com.aspose.omr.tls.ClientContext;
import com.aspose.omr.tls.Context;
import com.aspose.omr.tls.DataStream;
import com.aspose.omr.tls.SessionCache;

public class SignatureMessage extends HandshakeMessage {

	// Private data
	private byte[] payload;

	// Constructor
	public SignatureMessage(Context record) {
		super(record, (byte) 1);
	}

	@Override
	public void finish() {
		// The cast requires a ClientContext, and payload is read before being cleared, so finish
		// must follow process.
		ClientContext signature = (ClientContext) getContext();
		super.finish();
		signature.setClientRandom(payload);
		signature.setHelloProtocol(getContext().getProtocol());
		payload = null;
	}

	// Write methods

	@Override
	protected void process() {
		write(getContext().getProtocol());

		DataStream certConstructor = new DataStream();
		// The random block is the context timestamp followed by 28 random bytes; it is kept in
		// payload so finish can store it.
		certConstructor.writeInt(getContext().getTimestamp());
		certConstructor.write(getContext().getRandomBytes(28));

		payload = certConstructor.toArray();
		certConstructor.reset();

		write(payload);

		getContext().setSessionId(SessionCache.fromHost(getContext().getSettings().getTargetHost()));

		// A null cached id is written as a single zero length byte, the same bytes an empty id
		// produces.
		if (getContext().getSessionId() != null) {
			// session id
			writeByte(TypeUtil.toByte(getContext().getSessionId().length, 9));
			if (getContext().getSessionId().length > 0)
				write(getContext().getSessionId());
		} else {
			writeByte(TypeUtil.toByte(0, 9));
		}

		// cipher suites
		write(TypeUtil.toShort(getContext().getCipherSuites().size() * 2, 9));
		for (int i = 0; i < getContext().getCipherSuites().size(); i++)
			write(getContext().getCipherSuites().getSuite(i).getCode());

		// compression methods
		writeByte(TypeUtil.toByte(1, 9));
		writeByte((byte) getContext().getCompressionMethod());
	}

	@Override
	protected void processFull() {
		process();
		String subject = getContext().getSettings().getTargetHost();

		IPAddress[] addressHolder = {null};
		boolean isAddress = IPAddress.tryParse(subject, addressHolder);
		IPAddress address = addressHolder[0];
		// an IP address gets no host name extension
		if (isAddress)
			return;

		// host name extension
		DataStream dns = new DataStream();
		byte[] subjectArray = Encoding.getTextEncoding().getBytes(subject);

		// For an 11-byte host name the lengths written are 16, 14 and 11, and the whole 20-byte
		// block is then prefixed by its own length.
		dns.write(TypeUtil.toShort(0, 9));
		dns.write(TypeUtil.toShort(subjectArray.length + 5, 9));
		dns.write(TypeUtil.toShort(subjectArray.length + 3, 9));
		dns.writeByte(TypeUtil.toByte(0, 9)); // host name type
		dns.write(TypeUtil.toShort(subjectArray.length, 9));
		dns.write(subjectArray);

		write(TypeUtil.toShort(dns.getLength(), 11));
		write(dns.toArray());
	}
}
