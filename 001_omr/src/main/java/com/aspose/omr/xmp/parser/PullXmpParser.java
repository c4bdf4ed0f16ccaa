/*
 * Parses XMP content in one forward pass of an XML reader instead of loading a document tree.
 * parseXmp creates the reader over the content and walks every node. On matching nodes it hands
 * the reader, still positioned there, to readHeader, readTrailer, readAttributes or readRdf, which
 * read its value or step through its attributes. The header, trailer and x:xmpmeta wrapper may be
 * missing, but rdf:RDF must appear exactly once, and the result carries only these four parts.
 */
package com.aspose.omr.xmp.parser;

import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.Xml.XmlReaderBase;
import com.aspose.omr.System.Xml.XmlReaderSettings;
import com.aspose.omr.file.StringReader2;
import com.aspose.omr.flags.StringSwitchMap;
import com.aspose.omr.xmp.InvalidXmpStructureException;
import com.aspose.omr.xmp2.RdfRootElement;
import com.aspose.omr.xmp2.XmpMeta;
import com.aspose.omr.xmp2.XmpMetadata;
import com.aspose.omr.xmp2.XmpPacket;
import com.aspose.omr.xmp2.XpacketTrailer;

final class PullXmpParser extends XmpParserBase2
{
	private XmlReaderBase xmlReader;
	/**
	 * Trailer rights values in lookup order: the lowercased end attribute "r" maps to index 0 and
	 * "w" to index 1.
	 */
	private static final StringSwitchMap rightsMap = new StringSwitchMap("r", "w");

	/**
	 Initializes a new instance of the {@link PullXmpParser} class.

	 @param data The data.
	 */
	public PullXmpParser(byte[] data)
	{
		// The base decodes the bytes as UTF-8 into the content and rejects a null or empty array.
		super(data);
	}

	/**
	 Initializes a new instance of the {@link PullXmpParser} class.

	 @param xmpString The XMP string.
	 */
	public PullXmpParser(String xmpString)
	{
		// The base rejects a null or empty string; because this overload keeps throwOnError true,
		// it also throws InvalidXmpStructureException when the string does not load as XML.
		super(xmpString);
	}

	/**
	 Parses the XMP.
	 
	 @return <see cref="XmpMetadata"/>.
	
	 @exception InvalidXmpStructureException XMP declaration was not found.
	 */
	@Override
	protected XmpMetadata parseXmp()
	{
		// Set options
		XmlReaderSettings settings = new XmlReaderSettings();
		settings.setCheckCharacters(false);
		settings.setIgnoreWhitespace(true);
		settings.setIgnoreComments(true);

		// Create xml reader
		xmlReader = XmlReaderBase.create(new StringReader2(this.getContent()), settings);

		XmpPacket header = null;
		XpacketTrailer trailer = null;
		XmpMeta attributes = null;
		RdfRootElement rdfRoot = null;

		// Parse xml
		boolean inHeader = false;
		int index = 0;
		while (xmlReader.read())
		{
			index++;
			String name = xmlReader.getName();
			switch (xmlReader.getNodeType())
			{
				case 1:
				{
					if (StringHelper.equals(xmlReader.getName(), "x:xmpmeta", (short)(5)))
					{
						attributes = readAttributes(xmlReader);
					}

					if (StringHelper.equals(xmlReader.getName(), "rdf:RDF", (short)(5)))
					{
						if (rdfRoot != null)
						{
							// A second rdf:RDF element stops the parse instead of replacing the
							// first.
							throw new InvalidXmpStructureException(StringHelper.format("Only one rdf:RDF element should be presented. XMP: {0}", new Object[]{this.getContent()}));
						}

						rdfRoot = readRdf(xmlReader);
					}

					if (!inHeader)
					{
						inHeader = true;
					}

					if (xmlReader.hasAttributes())
					{
						for (int j = 0; j < xmlReader.getAttributeCount(); j++)
						{
							xmlReader.moveToAttribute(j);
						}
					}

					break;
				}
				case 17:
				{
					// A node of type 17 anywhere in the content stops the parse with an invalid
					// header error.
					throw new InvalidXmpStructureException(StringHelper.concat(new String[]{"Invalid XMP structure. Invalid header. Xmp: ", this.getContent()}));
				}
				case 7:
				{
					if (StringHelper.equals(name, "xpacket", (short)(5)))
					{
						// The first node is the header, a later xpacket instruction is the trailer
						if (index == 1)
						{
							// readHeader returns null when the instruction lacks a begin
							// attribute, and that is fatal here, so a leading xpacket must carry
							// begin.
							header = readHeader(xmlReader);
							if (header == null)
							{
								throw new InvalidXmpStructureException(StringHelper.concat(new String[]{"XMP header not found. Xmp: ", this.getContent()}));
							}
						}
						else if (trailer == null)
						{
							// A trailer without an end attribute leaves this null, so the next
							// xpacket instruction is again read as a trailer; the error below
							// comes only after one with end was stored.
							trailer = readTrailer(xmlReader);
						}
						else
						{
							throw new InvalidXmpStructureException(StringHelper.concat(new String[]{"Invalid XMP structure. The second trailer found. Xmp: ", this.getContent()}));
						}
					}

					break;
				}
				case 15:
				{
					inHeader = false;
					break;
				}
			}
		}

		// Header, trailer and wrapper may still be null here; only the RDF root is required.
		if (rdfRoot == null)
		{
			throw new InvalidXmpStructureException(StringHelper.format("Invalid XMP structure. Rdf root not found. XMP: {0}", new Object[]{this.getContent()}));
		}

		XmpMetadata result = new XmpMetadata();
		result.setHeader(header);
		result.setWrapper(attributes);
		result.setTrailer(trailer);
		result.setRdfRoot(rdfRoot);

		return result;
	}

	/**
	 Reads the header.
	 
	 @param reader The reader.
	 
	 @return <see cref="XmpPacket"/>.
	
	 @exception InvalidXmpStructureException Invalid XMP package format.
	 */
	private XmpPacket readHeader(XmlReaderBase reader)
	{
		String[] beginHolder = new String[]{null};
		boolean hasBegin = this.schema.findAttribute(reader.getValue(), "begin", beginHolder);
		String begin = beginHolder[0];
		if (hasBegin)
		{
			// With bomOptional true any begin value passes; with false it must be exactly the
			// U+FEFF byte order mark.
			if (!this.bomOptional && !"\uFEFF".equals(begin))
			{
				throw new InvalidXmpStructureException(StringHelper.format("Invalid XMP header. Byte order marker is not correct. XMP: {0}", new Object[]{this.getContent()}));
			}

			String[] idHolder = new String[]{null};
			boolean hasId = this.schema.findAttribute(reader.getValue(), "id", idHolder);
			String id = idHolder[0];
			if (hasId)
			{
				// Once begin is accepted, id is required and becomes the packet identifier.
				return new XmpPacket(id);
			}
			else
			{
				throw new InvalidXmpStructureException(StringHelper.format("Invalid XMP header. Guid not found. XMP: {0}", new Object[]{this.getContent()}));
			}
		}
		else
		{
			return null;
		}
	}

	/**
	 Reads the trailer.
	 
	 @param reader The reader.
	 
	 @return <see cref="XpacketTrailer" />
	
	 @exception InvalidXmpStructureException Invalid trailer structure.
	 */
	private XpacketTrailer readTrailer(XmlReaderBase reader)
	{
		String[] endHolder = new String[]{null};
		boolean hasEnd = this.schema.findAttribute(reader.getValue(), "end", endHolder);
		String end = endHolder[0];
		if (hasEnd)
		{
			boolean result = false;
			// Lowercasing makes the match case-insensitive: end='R' gives "r", index 0 and a flag
			// of false, end='W' gives true, and any other value throws.
			String rights = StringHelper.toLower(end);
			int rightsIndex = rightsMap.indexOf(rights);
			switch (rightsIndex)
			{
				case 0:
					result = false;
					break;
				case 1:
					result = true;
					break;
				default:
					throw new InvalidXmpStructureException(StringHelper.format("Invalid XMP trailer. Rights not found. Xmp: {0}", new Object[]{this.getContent()}));
			}

			return new XpacketTrailer(result);
		}
		else
		{
			return null;
		}
	}

	/**
	 Reads the attributes.
	 
	 @param reader The reader.
	 
	 @return <see cref="XmpMeta"/>.
	 */
	private XmpMeta readAttributes(XmlReaderBase reader)
	{
		XmpMeta result = new XmpMeta();
		if (reader.hasAttributes())
		{
			for (int i = 0; i < reader.getAttributeCount(); i++)
			{
				reader.moveToAttribute(i);
				String name = reader.getName();
				String value = reader.getValue();
				// Only x:xmptk is kept as the toolkit; every other attribute is stored as an entry
				// under its qualified name.
				if ("x:xmptk".equals(name))
				{
					result.setToolkit(value);
				}
				else
				{
					result.setEntry(name, value);
				}
			}
		}

		return result;
	}

	/**
	 Reads the RDF.
	 
	 @param reader The reader.
	 
	 @return <see cref="RdfRootElement"/>.
	
	 @exception InvalidXmpStructureException Invalid XMP rdf:RDF.
	 */
	private RdfRootElement readRdf(XmlReaderBase reader)
	{
		// The element's namespace, not its prefix, is checked against the RDF syntax URI.
		if (!"http://www.w3.org/1999/02/22-rdf-syntax-ns#".equals(reader.getNamespaceURI()))
		{
			throw new InvalidXmpStructureException(StringHelper.concat(new String[]{"Invalid XMP rdf:RDF. Xmp: ", this.getContent()}));
		}

		RdfRootElement result = new RdfRootElement();
		if (reader.hasAttributes())
		{
			for (int i = 0; i < reader.getAttributeCount(); i++)
			{
				reader.moveToAttribute(i);
				result.addNamespace(reader.getName(), reader.getValue());
			}
		}

		return result;
	}
}
