/*
 * Parses an incoming handshake message into a list of one-byte values and a list of names, then
 * copies both into the server settings and marks a certificate as requested. processFull must run
 * before finish, because finish hands over whatever the fields hold at that point.
 */
package com.aspose.omr.tls.messages;

import com.aspose.omr.System.Text.Encoding;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.handshake.HandshakeMessage;
import com.aspose.omr.asn1.Asn1Element;
import com.aspose.omr.tls.Context;

public class ProtocolListMessage extends HandshakeMessage {

	// Private data
	private int[] values;
	private String[] names;

	public ProtocolListMessage(Context record, byte[] recordBuffer) {
		super(record, (byte) 13, recordBuffer);
	}

	@Override
	public void finish() {
		super.finish();
		this.getContext().getServerSettings().setCertificateTypes(values);
		this.getContext().getServerSettings().setDistinguishedNames(names);
		this.getContext().getServerSettings().setCertificateRequested(true);
	}

	@Override
	protected void process() {
		processFull();
	}
	
	@Override
	protected void processFull() {
		int cipherLen = TypeUtil.toInt(this.readByte(), 6);
		values = new int[cipherLen];
		for (int i = 0; i < cipherLen; i++)
			values[i] = TypeUtil.toInt(this.readByte(), 6);

		// A names length of 0 skips parsing and leaves names null, which finish passes on
		// unchanged; otherwise the second child of each inner ASN.1 element is decoded as text.
		int namesLen = (int) this.readShort();
		if (namesLen != 0) {
			Asn1Element containers = new Asn1Element(readBytes(namesLen));
			names = new String[containers.getCount()];

			for (int i = 0; i < containers.getCount(); i++) {
				Asn1Element container = new Asn1Element(containers.getElement(i).getValue());

				names[i] = Encoding.getTextEncoding().getString(container.getElement(1).getValue());
			}
		}
	}
}
