package com.aspose.omr.mail;

import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.ContentTypeHeader;
import com.aspose.omr.System.Text.Encoding;
import com.aspose.omr.file.ByteBuffer2;
import com.aspose.omr.file.ByteStream;
import com.aspose.omr.mime.MediaType;

/**
 * Represents an e-mail attachment.
 */
public class Attachment extends MimePart
{
	/**
	 * Initializes a new instance of the Attachment class with the specified content string.
	 * 
	 * @param content A String that contains the content for this attachment.
	 */
	public Attachment(String content)
	{
		// The null check must follow super, so MimePart has already received the value when it
		// runs.
		super(content);
		if (content == null)
		{
			throw new ArgumentNullException();
		}
	}


    /**
     * Initializes a new instance of the Attachment class with the specified content
     * string and MIME media type information.
     * 
     * @param content A String that contains the content for this attachment.
     * @param contentType A MediaType.
     */
    public Attachment(String content, MediaType contentType)
    {
        super(content, contentType);
        if (content == null)
        {
            throw new ArgumentNullException();
        }
    }

	/**
	 * Initializes a new instance of the Attachment class with the specified content
	 * string and name.
	 * 
	 * @param content A String that contains the content for this attachment.
	 * @param name A String that contains the MIME Content-Type header value.
	 */
	public Attachment(String content, String name)
    {
    	super(content, name);
        if (content == null)
        {
            throw new ArgumentNullException();
        }
    }

    /**
     * Initializes a new instance of the Attachment class with the specified
     * stream content.
     * 
     * @param stream A Stream with the content for this attachment.
     */
	public Attachment(ByteStream stream)
    {
		// The stream is checked only after super, so MimePart sees a null stream before this
		// throws.
		super(stream);
        if (stream == null)
        {
            throw new ArgumentNullException();
        }
    }


	/**
	 * Initializes a new instance of the Attachment class with the specified
	 * stream and MIME media type information
	 * 
	 * @param stream A Stream containing the data to be sent as an e-mail attachment.
	 * @param contentType A MediaType.
	 */
	public Attachment(ByteStream stream, MediaType contentType)
    {
    	super(stream, contentType);
        if (stream == null)
        {
            throw new ArgumentNullException();
        }
    }

	/**
	 * Initializes a new instance of the Attachment class with the specified
	 * stream and MIME content type.
	 * 
	 * @param stream A Stream containing the data to be sent as an e-mail attachment.
	 * @param contentType A String that contains the MIME Content-Type header value.
	 */
	public Attachment(ByteStream stream, String contentType)
    {
    	super(stream, contentType);
        if (stream == null)
        {
            throw new ArgumentNullException();
        }
    }


	/**
	 * Null until setContentType is called; no constructor sets it.
	 */
	private ContentTypeHeader contentType;
	
    /**
     * Gets the MIME content type of the content attachment.
     * @return ContentTypeHeader A ContentTypeHeader that defines the MIME content type header for this attachment.
     */
    public ContentTypeHeader getContentType()
    {
        return contentType;
    }

    /**
     * Sets the MIME content type of the content attachment.
     * @param value A ContentTypeHeader that defines the MIME content type header for this attachment.
     */
    public void setContentType(ContentTypeHeader value)
    {
    	contentType = value;
    }


    public static Attachment fromText(String content)
    {
        if (content == null) throw new ArgumentNullException();

        // Text is always encoded as UTF-8 here, while MailMessage.fromText uses the default
        // encoding.
        ByteBuffer2 buffer = new ByteBuffer2(Encoding.getUTF8().getBytes(content));
        Attachment attachment = new Attachment(buffer);
        // Transfer encoding 0 is set after construction in every fromText overload.
        attachment.setTransferEncoding(0);

        return attachment;
    }

	public static Attachment fromText(String content, MediaType contentType)
	{
		if (content == null) throw new ArgumentNullException();

		// The MediaType's charset is not read; the bytes are always UTF-8.
		ByteBuffer2 buffer = new ByteBuffer2(Encoding.getUTF8().getBytes(content));
		Attachment attachment = new Attachment(buffer, contentType);
		attachment.setTransferEncoding(0);

		return attachment;
	}

	public static Attachment fromText(String content, Encoding encoding, String contentType)
	{
		if (content == null) throw new ArgumentNullException();

		// encoding is used without a null check; contentType goes to the String constructor as is.
		ByteBuffer2 buffer = new ByteBuffer2(encoding.getBytes(content));
		Attachment attachment = new Attachment(buffer, contentType);
		attachment.setTransferEncoding(0);

		return attachment;
	}
}
