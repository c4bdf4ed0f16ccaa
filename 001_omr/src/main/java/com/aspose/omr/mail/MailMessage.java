package com.aspose.omr.mail;

import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.ContentTypeHeader;
import com.aspose.omr.System.Text.Encoding;
import com.aspose.omr.file.ByteBuffer2;
import com.aspose.omr.file.ByteStream;
import com.aspose.omr.mime.MediaType;

import java.util.Iterator;

/**
 * Represents an e-mail message.
 */
public class MailMessage extends MimePart
{
	/**
	 * Initializes an instance of the MailMessage class with the specified content.
	 * 
	 * @param content The text of the message.
	 */
	public MailMessage(String content)
	{
		// Java allows no statement before super, so this null check runs only after MimePart has
		// received the value.
		super(content);
	    if (content == null)
	    {
	        throw new ArgumentNullException();
	    }
	}

	
    /**
     * Initializes an instance of the MailMessage class with a specified body text and
     * media type.
     * 
     * @param content The text of the message.
     * @param type A MediaType that contains the parameters used to describe the attachment.
     */
    public MailMessage(String content, MediaType type)
    {
        super(content, type);
        if (content == null)
        {
            throw new ArgumentNullException();
        }
    }

    /**
     * Initializes an instance of the MailMessage class with body text and an attachment.
     * @param content A String that contains the text of the message.
     * @param fileName The String path to the attachment.
     */
    public MailMessage(String content, String fileName)
    {
        super(content, fileName);
        if (content == null)
        {
            throw new ArgumentNullException();
        }
    }

    /**
     * Initializes an instance of the MailMessage class.
     */
    public MailMessage(ByteStream data)
    {
    	// The stream constructors make no null check here, unlike the String ones.
    	super(data);
    }

    /**
     * Initializes an instance of the MailMessage class based on the supplied MIME content.
     * @param data A Stream that contains the MIME-encoded e-mail message.
     * @param type A MediaType that contains the parameters used to describe the attachment.
     */
    public MailMessage(ByteStream data, MediaType type)
    {
        super(data, type);
    }

    /**
     * Initializes an instance of the MailMessage class based on the supplied MIME content.
     * 
     * @param data
     *            A Stream that contains the MIME-encoded e-mail message.
     */
    public MailMessage(ByteStream data, String fileName)
    {
    	super(data, fileName);
    }

    
    /**
     * Null until setContentType is called; no constructor sets it.
     */
    private ContentTypeHeader contentType;

    /**
     * Gets the type of the message content.
     * @return A ContentTypeHeader representing the content-type header for this mail message, or null if no
     *         content-type header was specified.
     */
    public ContentTypeHeader getContentType()
    {
        return contentType;
    }

    /**
     * Sets the type of the message content.
     * 
     * @param value
     *            A ContentTypeHeader representing the content-type header for this mail message, or null if
     *            no content-type header was specified.
     */
    public void setContentType(ContentTypeHeader value)
    {
    	contentType = value;
    }

    /**
     * Each message owns its attachments; dispose2 disposes them along with the message.
     */
    private AttachmentCollection attachments = new AttachmentCollection();
    public AttachmentCollection getAttachments()
    	{
    	return attachments;
    }

    /**
     * Encodes with the default encoding and builds the message from the bytes, not from the
     * string.
     */
    public static MailMessage fromText(String content)
    {
        if (content == null) throw new ArgumentNullException();

        ByteBuffer2 buffer = new ByteBuffer2(Encoding.getDefault().getBytes(content));
        MailMessage mailMessage = new MailMessage(buffer);
        // Every fromText overload sets transfer encoding 0 after building the message.
        mailMessage.setTransferEncoding(0);

        return mailMessage;
    }

    /**
     * Initializes an instance of the MailMessage class with a specified body text and
     * media type.
     * 
     * @param content The text of the message.
     * @param type A MediaType that contains the parameters used to describe the attachment.
     */
    public static MailMessage fromText(String content, MediaType type)
    {
        if (content == null) throw new ArgumentNullException("content");

        // type must not be null, since its charset is read before any check; with no charset the
        // default encoding is used.
        Encoding encoding = (type.getCharSet() != null) ? Encoding.getEncoding(type.getCharSet()) : Encoding.getDefault();
        
        ByteBuffer2 buffer = new ByteBuffer2(encoding.getBytes(content));
        MailMessage mailMessage = new MailMessage(buffer, type);
        mailMessage.setTransferEncoding(0);

        return mailMessage;
    }

    /**
     * Initializes an instance of the MailMessage class with a specified body text and
     * media type.
     * 
     * @param content
     *            A String that contains the text of the message.
     * @param contentEncoding
     *            An Encoding.
     * @param contentType
     *            A String that contains the MIME type of the message body text.
     */
    public static MailMessage fromText(String content, Encoding contentEncoding, String contentType)
    {
        if (content == null) throw new ArgumentNullException("content");

        // A null encoding falls back to the default, and its web name becomes the charset, so the
        // header names the encoding of the bytes.
        if (contentEncoding == null) contentEncoding = Encoding.getDefault();

        ByteBuffer2 buffer = new ByteBuffer2(contentEncoding.getBytes(content));
        MediaType type = new MediaType();
        type.setMediaType(contentType);
        type.setCharSet(contentEncoding.getWebName());
        MailMessage mailMessage = new MailMessage(buffer, type);
        mailMessage.setTransferEncoding(0);

        return mailMessage;
    }

    /**
     * Disposes the object.
     */
    @Override
    protected void dispose2(boolean disposing)
    {
        // Attachments are disposed only on explicit disposal, before the base part releases its
        // own data.
        if (disposing)
        {
            Iterator iterator = attachments.iterator();
            while (iterator.hasNext())
            {
                ((Attachment)iterator.next()).dispose();
            }
        }

        super.dispose2(disposing);
    }
}
