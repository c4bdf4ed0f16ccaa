package com.aspose.omr.xmp.parser;

import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.ArgumentOutOfRangeException;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.Text.Encoding;
import com.aspose.omr.System.Xml.XmlDocument;
import com.aspose.omr.System.Xml.XmlException;
import com.aspose.omr.xmp.InvalidXmpStructureException;
import com.aspose.omr.xmp2.XmpMetadata;

abstract class XmpParserBase2 extends XmpParserBase implements RdfParserProvider
{
	/**
	 Content.
	 */
	protected final String content;

	/**
	 Encoding.
	 */
	protected final Encoding encoding = Encoding.getUTF8();

	/**
	 Accept a header without the byte order marker?
	 */
	protected boolean bomOptional = true;

	/**
	 Throws exception on error?
	 */
	protected boolean throwOnError = true;

	/**
	 * Set only by the byte[] constructor; it stays null when the parser is built from a string.
	 */
	protected byte[] bytes;
	/**
	 Initializes a new instance of the {@link XmpParserBase2} class.

	 @param data The data.
	 */
	protected XmpParserBase2(byte[] data)
	{
		// Null and zero-length input are rejected before decoding. The bytes are kept, and content
		// holds their UTF-8 decoding.
		if (data == null)
		{
			throw new ArgumentNullException("bytes");
		}

		if (data.length == 0)
		{
			throw new ArgumentOutOfRangeException("bytes");
		}

		this.bytes = data;
		this.content = encoding.getString(bytes, 0, bytes.length);
	}

	/**
	 Initializes a new instance of the {@link XmpParserBase2} class.

	 @param xml Xml
	 */
	protected XmpParserBase2(String xml)
	{
		this(xml, true);
	}

	/**
	 Initializes a new instance of the {@link XmpParserBase2} class.

	 @param xml Xml
	 @param throwOnError Throws exception on error?

	 @exception ArgumentNullException Xml content not provided.
	 @exception InvalidXmpStructureException
	 */
	protected XmpParserBase2(String xml, boolean throwOnError)
	{
		// Assigned before validation. A null or empty xml throws regardless of this flag.
		this.throwOnError = throwOnError;
		if (StringHelper.isNullOrEmpty(xml))
		{
			throw new ArgumentNullException("xml", "Xml content not provided");
		}

		try
		{
			XmlDocument doc = new XmlDocument();
			doc.loadXml(xml);
		}
		catch (XmlException ex)
		{
			// With throwOnError false the malformed xml is still stored. Parsing it later fails,
			// and getRdfParser then returns null.
			if (throwOnError)
			{
				String msg = StringHelper.format("Invalid requested xml: {0}", new Object[]{xml});
				throw new InvalidXmpStructureException(msg);
			}
		}

		this.content = xml;
	}

	/**
	 Gets the content.

	 @value The content.
	 */
	public final String getContent()
	{
		return content;
	}

	/**
	 Gets or sets a value indicating whether a header without the byte order marker is accepted.

	 @value <c>true</c> if the byte order marker may be missing; otherwise, <c>false</c>.
	 */
	public final boolean isBomOptional()
	{
		return bomOptional;
	}

	public final void setBomOptional(boolean value)
	{
		bomOptional = value;
	}

	/**
	 Gets the parsed metadata.

	 @return {@link XmpMetadata}.
	 */
	@Override
	public final XmpMetadata getRdfParser()
	{
		try
		{
			return parseXmp();
		}
		catch (RuntimeException e)
		{
			// Only runtime exceptions are turned into null; with throwOnError true they pass
			// through unchanged.
			if (throwOnError)
			{
				throw e;
			}
			else
			{
				return null;
			}
		}
	}


	/**
	 Parses the XMP.

	 @return <see cref="XmpMetadata"/>.

	 @exception InvalidXmpStructureException Invalid package structure.
	 */
	protected abstract XmpMetadata parseXmp();
}
