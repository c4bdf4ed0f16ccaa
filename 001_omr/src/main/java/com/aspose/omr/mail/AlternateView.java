/*
 * Wraps a body view of a message as a MIME part whose media-type name holds its content text,
 * alongside a linked-resource list and an encoding. Path-taking constructors route the path
 * through loadFile. The fromText factories write a string into an in-memory buffer, flush it,
 * rewind it and pass it to a stream constructor, then set the transfer encoding. One overload also
 * sets the charset.
 */
package com.aspose.omr.mail;

import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.Text.Encoding;
import com.aspose.omr.file.ByteBuffer2;
import com.aspose.omr.file.ByteStream;
import com.aspose.omr.file.PathUtil;
import com.aspose.omr.file.StreamWriter;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.mime.LinkedResourceCollection;
import com.aspose.omr.mime.MediaType;

public class AlternateView extends MimePart
{
	public AlternateView(ByteStream stream, MediaType contentType)
	{
		super(stream, contentType);
	}

	/**
	 * The content string is stored as the media type's name, not written into the stream.
	 */
	public AlternateView(ByteStream stream, String content)
	{
		super(stream);
		setContentText(content);
	}

	public AlternateView(ByteStream stream, String content, String contentType)
	{
		super(stream, contentType);
		setContentText(content);
	}


	
	public AlternateView(String content, String name)
	{
		super(content, name);

	    loadFile(content);
	}

	public AlternateView(String content, MediaType contentType)
	{
		super(content, contentType);
		
		loadFile(content);
	}

    public AlternateView(String filePath)
    {
    	super(filePath);
    	
    	loadFile(filePath);
    }

	
	/**
	 * Throws ArgumentNullException on null; otherwise stores PathUtil.getFileName of the path as
	 * the content text.
	 */
	private void loadFile(String fileName)
	{
		if (fileName == null)
		{
			throw new ArgumentNullException("fileName");
		}

		setContentText(PathUtil.getFileName(fileName));
	}
	
	private LinkedResourceCollection linkedResources = new LinkedResourceCollection();

    /**
     * Gets the collection of objects that allows linking to other media types.
     * @return A LinkedResourceCollection.
     */
    public LinkedResourceCollection getLinkedResources()
    	{
    	return linkedResources;
    }

    /**
     * Content text lives in the media type's name, so these accessors share the field that
     * loadFile and fromText fill.
     */
    public String getContentText()
    	{
    	return getMediaType().getName();
    }
    
    public void setContentText(String s)
	    {
    	getMediaType().setName(s);
    }
    
    private Encoding encoding;
	
    public Encoding getEncoding()
    	{
    	return encoding;
    }
 
    public void setEncoding(Encoding value)
    	{
    	this.encoding = value;
    }

    public static AlternateView fromText(String content, MediaType contentType)
    {
        if (content == null) throw new ArgumentNullException("content");

        ByteBuffer2 buffer = new ByteBuffer2();
        StreamWriter writer = new StreamWriter(buffer);
        writer.write(content);
        // Flush before rewinding so every written character has reached the buffer, then rewind so
        // the view reads the text from its start.
        writer.flush();
        buffer.setPosition(TypeUtil.convert(Integer.valueOf(0), 9));

        AlternateView alternaView = new AlternateView(buffer, contentType);
        alternaView.setTransferEncoding(0);

        return alternaView;
    }

    public static AlternateView fromText(String content, String contentType)
    {
        if (content == null) throw new ArgumentNullException("content");

        ByteBuffer2 buffer = new ByteBuffer2();
        StreamWriter writer = new StreamWriter(buffer);
        writer.write(content);
        writer.flush();
        buffer.setPosition(TypeUtil.convert(Integer.valueOf(0), 9));

        // The string argument is not parsed as a type: the media type is always text/plain and the
        // string becomes the content text.
        MediaType contentType2 = new MediaType("text/plain");
        AlternateView alternaView = new AlternateView(buffer, contentType2);
        alternaView.setTransferEncoding(0);
        alternaView.setContentText(contentType);

        return alternaView;
    }

    public static AlternateView fromText(String content, String text, Encoding encoding, String contentType)
    {
        if (content == null) throw new ArgumentNullException("content");

        ByteBuffer2 buffer = new ByteBuffer2();
        // The caller's encoding produces the bytes, and the same writer's encoding later supplies
        // the charset, so the declared charset matches the bytes.
        StreamWriter writer = new StreamWriter(buffer, encoding);
        writer.write(content);
        writer.flush();
        buffer.setPosition(TypeUtil.convert(Integer.valueOf(0), 9));

        AlternateView av = new AlternateView(buffer, text, contentType);
        av.setTransferEncoding(MediaType.getTransferEncoding(encoding));
        av.getMediaType().setCharSet(writer.getEncoding().getBodyName());

        return av;
    }
	
}
