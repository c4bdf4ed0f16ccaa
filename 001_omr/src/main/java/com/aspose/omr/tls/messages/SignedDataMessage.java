/*
 * Reads two length-prefixed parameters and a signature from a handshake message, checks the
 * signature in the constructor, and on finish copies the parameters and signature into the server
 * settings. The checked bytes are the context randoms followed by the leading parameter bytes of
 * the message itself.
 */
package com.aspose.omr.tls.messages;

import com.aspose.omr.crypto.CipherParams;
import com.aspose.omr.handshake.HandshakeMessage;
import com.aspose.omr.security.SignatureVerifier;
import com.aspose.omr.tls.Context;
import com.aspose.omr.tls.DataStream;
import com.aspose.omr.tls.TlsException;

public class SignedDataMessage extends HandshakeMessage {

	// Private data
	private CipherParams signedContent;
	private byte[] signature;

	public SignedDataMessage(Context record, byte[] recordBuffer) {
		super(record, (byte) 12, recordBuffer);

		// verifySignature reads signedContent and signature, so both must already be filled when
		// the constructor reaches this call; a failed check throws TlsException and no object is
		// returned.
		verifySignature();
	}

	@Override
	public void finish() {
		super.finish();
		this.getContext().getServerSettings().setServerKeyExchange(true);
		this.getContext().getServerSettings().setCipherParams(signedContent.copy());
		this.getContext().getServerSettings().setSignature(signature);
	}

	@Override
	protected void process() {
		processFull();
	}

	@Override
	protected void processFull() {
		signedContent = new CipherParams();

		signedContent.ticket = readBytes((int) this.readShort());
		signedContent.seed = readBytes((int) this.readShort());
		signature = readBytes((int) this.readShort());
	}

	private void verifySignature() {
		SignatureVerifier verifier = new SignatureVerifier();

		// both length-prefixed parameters plus their two 2-byte length fields
		int signedLen = signedContent.ticket.length + signedContent.seed.length + 4;
		DataStream aux = new DataStream();

		aux.write(this.getContext().getRandoms());
		// Only the first signedLen bytes of toArray() are hashed, which leaves out the signature
		// field that follows; a 128-byte ticket and a 1-byte seed give 133.
		aux.write(toArray(), 0, signedLen);

		verifier.computeHash(aux.toArray());

		aux.reset();

		if (!verifier.verify(this.getContext().getServerSettings().getServerCertificate(), signature))
			throw new TlsException((byte) 50, "Data was not signed with the server certificate.");
	}
}
