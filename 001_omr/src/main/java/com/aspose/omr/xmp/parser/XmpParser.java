package com.aspose.omr.xmp.parser;

import com.aspose.omr.System.IDisposable;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.Xml.XmlDocument;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.xmp.InvalidXmpStructureException;
import com.aspose.omr.xmp2.RdfRootElement;
import com.aspose.omr.xmp2.XmpMeta;
import com.aspose.omr.xmp2.XmpMetadata;
import com.aspose.omr.xmp2.XmpPacket;
import com.aspose.omr.xmp2.XmpPropertyList;
import com.aspose.omr.xmp2.XmpSchema;
import com.aspose.omr.xmp2.XpacketTrailer;

import java.util.Iterator;

/**
 * Class that can be used for processing RDF
 */
public final class XmpParser extends XmpParserBase2
{
	private XmpDocumentReader attributeReader;
	private HeaderExtractor headerExtractor;
	private TrailerExtractor trailerExtractor;
	private RdfExtractor rdfExtractor;
	private DocumentPacketReader packetReader;

	/**
	 Initializes a new instance of the {@link XmpParser} class.

	 @param data The data.
	 */
	public XmpParser(byte[] data)
	{
		super(data);

		this.initExtractors();
	}

	/**
	 Initializes a new instance of the {@link XmpParser} class.

	 @param xml Xml to read.
	 */
	public XmpParser(String xml)
	{
		this(xml, true);
	}

	/**
	 Initializes a new instance of the {@link XmpParser} class.

	 @param xml Xml to read.
	 @param throwOnError if set to <c>true</c> [throw on error].
	**/
	public XmpParser(String xml, boolean throwOnError)
	{
		super(xml, throwOnError);

		this.initExtractors();
	}

	private void initExtractors()
	{
		this.attributeReader = new XmpMetaReader();
		this.headerExtractor = new XpacketHeaderExtractor();
		this.trailerExtractor = new XmpTrailerParser();
		this.rdfExtractor = new DocumentRdfExtractor();
		// rdfExtractor must be created first, because the packet reader is handed the same
		// instance.
		this.packetReader = new RdfDocumentParser(this.rdfExtractor);
	}

	/**
	 Parses the XMP.
	 
	 @return {@link XmpMetadata}.
	 */
	@Override
	protected XmpMetadata parseXmp()
	{
		// Create xml document
		XmlDocument xmlDocument = new XmlDocument();
		// Whitespace is preserved while loading. A loadXml failure is not caught here and reaches
		// getRdfParser.
		xmlDocument.setPreserveWhitespace(true);

		xmlDocument.loadXml(this.getContent());

		// Header and trailer are optional: any runtime failure in either leaves it null. This
		// includes a document that opens with an XML declaration instead of the xpacket PI.
		XmpPacket header = null;
		try
		{
			// Try to get header; a broken header is ignored
			header = this.headerExtractor.extractHeader(xmlDocument, this.bomOptional);
		}
		catch (RuntimeException e)
		{
		}

		XpacketTrailer trailer = null;
		try
		{
			// Try to get trailer; a broken trailer is ignored
			trailer = this.trailerExtractor.extractTrailer(xmlDocument);
		}
		catch (RuntimeException e)
		{
		}

		// Try to get attributes
		XmpMeta wrapper = null;
		if (this.attributeReader.containsXmpMeta(xmlDocument))
		{
			wrapper = this.attributeReader.readXmpMeta(xmlDocument);
		}

		// Unlike header and trailer, a missing or repeated rdf:RDF aborts parsing.
		RdfRootElement rdfParser = this.rdfExtractor.extract(xmlDocument);
		if (rdfParser == null)
		{
			throw new InvalidXmpStructureException(StringHelper.format("Invalid XMP structure. Rdf root not found. XMP: {0}", new Object[]{this.getContent()}));
		}

		// Reached only after the root check has passed.
		XmpPropertyList xmpParser = this.packetReader.extractPacket(xmlDocument);

		// Create result
		XmpMetadata result = new XmpMetadata();
		result.setHeader(header);
		result.setWrapper(wrapper);
		result.setTrailer(trailer);
		result.setRdfRoot(rdfParser);

		// Add schemas
		Iterator iterator = xmpParser.iterator();
		try
		{
			while (iterator.hasNext())
			{
				XmpSchema schema = (XmpSchema)iterator.next();
				// Schemas are added in the order the property list yields them.
				result.addSchema(schema);
			}
		}
		finally
		{
			if (TypeUtil.is(iterator, IDisposable.class))
			{
				((IDisposable)iterator).dispose();
			}
		}

		// Return result
		return result;
	}
}
