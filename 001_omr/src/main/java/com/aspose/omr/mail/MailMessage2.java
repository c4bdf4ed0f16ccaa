/*
 * Holds the parts of an e-mail message: sender and recipient addresses, subject, body settings,
 * encodings and header collections. Every constructor first runs the no-argument one, which
 * creates empty recipient and header collections and presets a MIME-Version 1.0 header. The string
 * constructors parse the sender and a comma-separated recipient list through MailAddress. The
 * charset and subject setters guess an encoding only while none is set, and createBodyPart later
 * reads the body encoding to build the content type.
 */
package com.aspose.omr.mail;

import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.GarbageCollector;
import com.aspose.omr.System.IDisposable;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.Text.Encoding;
import com.aspose.omr.collections3.NameValueCollection;
import com.aspose.omr.mime.MediaType;

public class MailMessage2 implements IDisposable {
	private MailMessageCollection headers;
	private AlternateViewCollection body;
	private MailAddressCollection cc;
	private MailAddressCollection replyTo;
	private String charset;
	private int priority;
	private MailAddress sender;
	private int deliveryNotifications;
	private MailAddressCollection bcc;
	private MailAddress from;
	private NameValueCollection mimeHeaders;
	private MailAddressCollection to;
	private String subject;
	private Encoding subjectEncoding;
	private Encoding bodyEncoding;
	private Encoding headerEncoding = Encoding.getDefault();
	private boolean isBodyHtml;

	public MailMessage2() {
		to = new MailAddressCollection();
		headers = new MailMessageCollection();
		body = new AlternateViewCollection();
		cc = new MailAddressCollection();
		bcc = new MailAddressCollection();
		replyTo = new MailAddressCollection();
		mimeHeaders = new NameValueCollection();
		mimeHeaders.add("MIME-Version", "1.0");
	}

	public MailMessage2(MailAddress from, MailAddress to) {
		// Calling this() first makes the collections exist before the null check and the recipient
		// add.
		this();
		if (from == null || to == null)
			throw new ArgumentNullException();
		setFrom(from);
		this.to.add(to);
	}

	public MailMessage2(String from, String to) {
		this();
		if (from == null || StringHelper.areEqual(from,StringHelper.EMPTY))
			throw new ArgumentNullException("from");
		if (to == null || StringHelper.areEqual(to,StringHelper.EMPTY))
			throw new ArgumentNullException("to");
		this.from = new MailAddress(from);
		// Each comma-separated piece is trimmed and parsed on its own, so "u@h, v@k" yields two
		// recipients and any malformed piece makes the constructor throw.
		String[] tmp = StringHelper.split(to,new char[]{ ',' });
		for (int i = 0; i < tmp.length; i++) {
			String s = tmp[i];
			this.to.add(new MailAddress(StringHelper.trim(s)));
		}
	}

	public MailMessage2(String from, String to, String subject, String charset) {
		this();
		if (from == null || StringHelper.areEqual(from,StringHelper.EMPTY))
			throw new ArgumentNullException("from");
		if (to == null || StringHelper.areEqual(to,StringHelper.EMPTY))
			throw new ArgumentNullException("to");
		this.from = new MailAddress(from);
		String[] tmp = StringHelper.split(to,new char[]{ ',' });
		for (int i = 0; i < tmp.length; i++) {
			String s = tmp[i];
			this.to.add(new MailAddress(StringHelper.trim(s)));
		}
		// The charset is applied before the subject; each setter fills only its own encoding
		// field.
		setCharset(charset);
		setSubject(subject);
	}

	public MailMessageCollection getHeaders() {
		return headers;
	}

	public AlternateViewCollection getBody() {
		return body;
	}

	public MailAddressCollection getCc() {
		return cc;
	}

	public String getCharset() {
		return charset;
	}

	public void setCharset(String value) {
		// An encoding set earlier, by setBodyEncoding or a previous call, is kept and only the
		// charset text changes; a name MediaType cannot guess falls back to Encoding.getFallback.
		if (value != null && bodyEncoding == null) {
			Encoding encoding = getEncodingByName(value);
			if (encoding == null)
				encoding = Encoding.getFallback();
			bodyEncoding = encoding;
		}
		charset = value;
	}

	MediaType createBodyPart() {
		// The HTML flag picks text/html or text/plain; the charset parameter comes from the body
		// encoding, or from the fallback when none was set.
		final String contentType = isBodyHtml ? "text/html" : "text/plain";
		final MediaType retval = new MediaType(contentType);
		Encoding encoding = getBodyEncoding();
		if (encoding == null)
			encoding = Encoding.getFallback();
		retval.setCharSet(encoding.getCharsetName());
		return retval;
	}

	int getTransferEncoding() {
		return MediaType.getTransferEncoding(getBodyEncoding());
	}

	public Encoding getBodyEncoding() {
		return bodyEncoding;
	}

	public void setBodyEncoding(Encoding value) {
		bodyEncoding = value;
	}

	public MailAddressCollection getBcc() {
		return bcc;
	}

	public int getDeliveryNotifications() {
		return deliveryNotifications;
	}

	public void setDeliveryNotifications(int value) {
		deliveryNotifications = value;
	}

	public MailAddress getFrom() {
		return from;
	}

	public void setFrom(MailAddress value) {
		from = value;
	}

	public NameValueCollection getMimeHeaders() {
		return mimeHeaders;
	}

	public int getPriority() {
		return priority;
	}

	public void setPriority(int value) {
		priority = value;
	}

	Encoding getHeaderEncoding() {
		return headerEncoding;
	}

	void setHeaderEncoding(Encoding value) {
		headerEncoding = value;
	}

	MailAddressCollection getReplyTo() {
		return replyTo;
	}

	public MailAddress getFirstReplyTo() {
		// Returns null when the reply-to list is empty, otherwise its first entry.
		if (replyTo.size() == 0)
			return null;
		else
			return (MailAddress) replyTo.get(0);
	}

	public void setReplyTo(MailAddress value) {
		// Clearing first makes the given address the sole reply-to entry.
		replyTo.clear();
		replyTo.add(value);
	}

	public MailAddress getSender() {
		return sender;
	}

	public void setSender(MailAddress value) {
		sender = value;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String value) {
		// The subject text itself goes to MediaType.guessEncoding, and only while no subject
		// encoding is set; unlike setCharset, a null guess is stored as is.
		if (value != null && subjectEncoding == null) {
			Encoding encoding = getEncodingByName(value);
			subjectEncoding = encoding;
		}
		subject = value;
	}

	public Encoding getSubjectEncoding() {
		return subjectEncoding;
	}

	public void setSubjectEncoding(Encoding value) {
		subjectEncoding = value;
	}

	public MailAddressCollection getTo() {
		return to;
	}

	public boolean isBodyHtml() {
		return isBodyHtml;
	}

	public void setBodyHtml(boolean value) {
		isBodyHtml = value;
	}

	@Override
	public void dispose() {
		// Runs the disposeResources hook with true, then tells the collector to skip finalization;
		// the hook is empty here for subclasses to override.
		disposeResources(true);
		GarbageCollector.suppressFinalize(this);
	}

	protected void disposeResources(boolean op) {
	}

	private Encoding getEncodingByName(String label) {
		return MediaType.guessEncoding(label);
	}
}
