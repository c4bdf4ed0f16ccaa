/*
 * Turns the rdf:RDF part of a parsed XMP document into a list of schemas holding its properties.
 * extractPacket first has the RdfExtractor collect the namespace pool, then passes each
 * rdf:Description child to parseDescription, which routes every property element through
 * collectNode. collectNode adds the element's prefix to that pool, and parseChildNodes and
 * parseUnknownElement later look prefixes up in it. Schemas are keyed by namespace URI within a
 * description; across descriptions a repeated URI is merged into the first schema rather than
 * added twice.
 */
package com.aspose.omr.xmp.parser;

import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.IDisposable;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.Xml.XmlAttribute;
import com.aspose.omr.System.Xml.XmlDocument;
import com.aspose.omr.System.Xml.XmlElement;
import com.aspose.omr.System.Xml.XmlNode;
import com.aspose.omr.System.Xml.XmlNodeList;
import com.aspose.omr.System.Xml.XmlNodeType;
import com.aspose.omr.collections5.ByteKeyedMap;
import com.aspose.omr.collections5.CodewordSequence;
import com.aspose.omr.collections5.KeyValuePair;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.flags.StringLookup;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.xmp5.XmpBase;
import com.aspose.omr.xmp.InvalidXmpStructureException;
import com.aspose.omr.xmp.io.XmlText;
import com.aspose.omr.xmp2.RdfRootElement;
import com.aspose.omr.xmp2.XmpArray;
import com.aspose.omr.xmp2.XmpPropertyList;
import com.aspose.omr.xmp2.XmpSchema;
import com.aspose.omr.xmp2.XmpSchemaFactory;
import com.aspose.omr.xmpevent.ResourceEvent;
import com.aspose.omr.xmpref.XmpResourceRef;

import java.util.Iterator;

class RdfDocumentParser extends XmpParserBase implements DocumentPacketReader
{
	public final static boolean VERBOSE = false;
	private final RdfExtractor rdfRootParser;
	/**
	 * The indices drive the switches below: 0 and 1 are the ResourceRef and ResourceEvent type
	 * namespaces, matched against namespace URIs, and 2 to 4 are rdf:Alt, rdf:Seq and rdf:Bag,
	 * matched against qualified element names.
	 */
	private static final StringLookup containerTypeNames;
	static
	{
		containerTypeNames=new StringLookup(
				//ResourceRefNamespace
				"http://ns.adobe.com/xap/1.0/sType/ResourceRef#",
				//ResourceEventNamespace
				"http://ns.adobe.com/xap/1.0/sType/ResourceEvent#",
				//ContainerAlt
				"rdf:Alt",
				//ContainerSeq
				"rdf:Seq",
				//ContainerBag
				"rdf:Bag"
		);
	}

	//parser for elements within <rdf:RDF></rdf:RDF> tag
	public RdfDocumentParser(RdfExtractor rdfParser)
	{
		if (rdfParser == null)
		{
			throw new ArgumentNullException("rdfRootParser");
		}
		rdfRootParser = rdfParser;
	}

	@Override
	public final XmpPropertyList extractPacket(XmlDocument xmlDocument)
	{
		if (xmlDocument == null)
		{
			throw new ArgumentNullException("xmlDocument");
		}

		// collect the namespace definitions of the document
		RdfRootElement rdfRoot = rdfRootParser.extract(xmlDocument);
		XmpPropertyList result = new XmpPropertyList();

		// Exactly one rdf:RDF element is accepted; zero or several both fail before any
		// description is read.
		XmlNodeList rootRdfNodes = xmlDocument.getElementsByTagName("rdf:RDF");
		if (rootRdfNodes.getCount() == 0)
		{
			throw new InvalidXmpStructureException(StringHelper.format("At least 1 {0} node should be provided", "rdf:RDF"));
		}
		if (rootRdfNodes.getCount() > 1)
		{
			throw new InvalidXmpStructureException(StringHelper.format("Only 1 {0} node should be provided", "rdf:RDF"));
		}

		//description tags are the direct children of the root tag
		ObjectList<XmlNode> descriptionsTags = new ObjectList<XmlNode>();
		// Only direct children of rdf:RDF are scanned, so a description nested deeper is not
		// parsed.
		Iterator iterator = rootRdfNodes.get(0).getChildNodes().iterator();
		try
		{
			while (iterator.hasNext())
			{
				XmlNode child = (XmlNode) iterator.next();
				if (StringHelper.startsWith(child.getName(), "rdf:Description",(short)5))
				{
					descriptionsTags.add(child);
				}
			}
		}
		finally
		{
			// Iterators that implement IDisposable are disposed in finally blocks, here and in
			// each loop below, so a failure mid-loop still releases them.
			if (TypeUtil.isInstanceOf(iterator, IDisposable.class))
			{
				((IDisposable) iterator).dispose();
			}
		}

		if (descriptionsTags.size() > 0)
		{
			Iterator descriptionIterator = descriptionsTags.getListIterator();
			try
			{
				while (descriptionIterator.hasNext())
				{
					XmlNode descriptionNode = (XmlNode) descriptionIterator.next();
					CodewordSequence<XmpSchema> schemas;
					// Structure errors pass through unchanged, while any other runtime failure
					// inside a description is wrapped, so this step only throws
					// InvalidXmpStructureException.
					try
					{
						schemas = parseDescription(rdfRoot, TypeUtil.asInstance(descriptionNode,XmlElement.class));
					}
					catch (InvalidXmpStructureException ex)
					{
						throw ex;
					}
					catch (RuntimeException ex)
					{
						throw new InvalidXmpStructureException("Could not parse rdf description", ex);
					}

					if (schemas != null)
					{
						Iterator schemaIterator = schemas.iterator();
						try
						{
							while (schemaIterator.hasNext())
							{
								XmpSchema schema = (XmpSchema) schemaIterator.next();
								// Example: if two descriptions both carry properties of namespace
								// U, the first schema for U is added to the result and the second
								// one's properties are merged into it.
								XmpSchema currentSchema = result.findByName(schema.getNamespaceUri());
								if (currentSchema == null)
								{
									result.add(schema);
								}
								else
								{
									currentSchema.mergeFrom(schema);
								}
							}
						}
						finally
						{
							if (TypeUtil.isInstanceOf(schemaIterator, IDisposable.class))
							{
								((IDisposable) schemaIterator).dispose();
							}
						}
					}
				}
			}
			finally
			{
				if (TypeUtil.isInstanceOf(descriptionIterator, IDisposable.class))
				{
					((IDisposable) descriptionIterator).dispose();
				}
			}
		}

		return result;
	}

	private CodewordSequence<XmpSchema> parseDescription(RdfRootElement rdfRoot, XmlElement descriptionNode)
	{
		// A description element without a namespace URI is rejected, with its inner XML in the
		// message.
		if(StringHelper.isNullOrEmpty(descriptionNode.getNamespaceURI()))
		{
			throw new InvalidXmpStructureException(StringHelper.format("Invalid XMP description tag. Namespace not found. XMP: {0}",descriptionNode.getInnerXml()));
		}

		// Only element children are visited, so text and comments between property elements are
		// skipped.
		ByteKeyedMap<String, XmpSchema> schemaDictionary = new ByteKeyedMap<String, XmpSchema>();
		Iterator iterator = descriptionNode.getChildNodes().iterator();
		try
		{
			while (iterator.hasNext())
			{
				XmlNode temp = (XmlNode) iterator.next();
				if (temp.getNodeType() == XmlNodeType.ELEMENT)
				{
					collectNode((XmlElement) temp,schemaDictionary, rdfRoot);
				}
			}
		}
		finally
		{
			if (TypeUtil.isInstanceOf(iterator, IDisposable.class))
			{
				((IDisposable) iterator).dispose();
			}
		}

		ObjectList<XmpSchema> mInstance = new ObjectList<XmpSchema>();
		Iterator entryIterator = schemaDictionary.getEntryIterator();
		try
		{
			while (entryIterator.hasNext())
			{
				mInstance.add(((KeyValuePair<String, XmpSchema>) entryIterator.next()).getValue());
			}
		}
		finally
		{
			if (TypeUtil.isInstanceOf(entryIterator, IDisposable.class))
			{
				((IDisposable) entryIterator).dispose();
			}
		}
		return mInstance;
	}

	private void collectNode(XmlElement node, ByteKeyedMap<String, XmpSchema> schemaDictionary, RdfRootElement rdf)
	{
		// Add namespace to pool, unless it is the RDF namespace
		if (!"http://www.w3.org/1999/02/22-rdf-syntax-ns#".equals(node.getNamespaceURI()))
		{
			// Registering the prefix here lets parseChildNodes resolve this property element's
			// prefix when it reaches its text.
			rdf.addNamespace(node.getPrefix(), node.getNamespaceURI());
		}

		XmpSchema tmpSchema;
		// The first element of a namespace creates the schema through the factory; later elements
		// of the same namespace reuse it, so each namespace URI yields one schema per description.
		if (!schemaDictionary.containsKey(node.getNamespaceURI()))
		{
			tmpSchema = XmpSchemaFactory.createSchema(XmlText.stripXmlnsPrefix(node.getPrefix()), node.getNamespaceURI(), false);
			schemaDictionary.put(node.getNamespaceURI(), tmpSchema);
		}
		else
		{
			tmpSchema = schemaDictionary.get(node.getNamespaceURI());
		}

		// Element content takes precedence: an element with children is parsed recursively and its
		// attributes are ignored, and an element with neither children nor attributes adds no
		// property.
		if (node.getChildNodes().getCount()>0)
		{
			parseChildNodes(tmpSchema,node,rdf);
		}
		else if (node.getAttributes().getCount()>0)
		{
			XmpBase resourceItem = null;
			Iterator iterator = node.getAttributes().iterator();
			try
			{
				while (iterator.hasNext())
				{
					XmlAttribute item = (XmlAttribute) iterator.next();
					// Attributes lacking a prefix or namespace URI are skipped; if none qualify,
					// resourceItem stays null and nothing is set.
					if (!StringHelper.isNullOrEmpty(item.getPrefix()) && !StringHelper.isNullOrEmpty(item.getNamespaceURI()))
					{
						// The first qualifying attribute's namespace decides the wrapper type;
						// later attributes from any namespace go into that same item, and each
						// attribute's namespace is also recorded on the schema.
						switch (containerTypeNames.indexOf(item.getNamespaceURI()))
						{
							case 0:
								if (resourceItem == null)
									resourceItem = new XmpResourceRef();
								break;
							case 1:
								if (resourceItem == null)
									resourceItem = new ResourceEvent();
								break;
							default:
								if (resourceItem == null)
									resourceItem = new XmpBase(item.getPrefix(), item.getNamespaceURI());
								break;
						}
						resourceItem.setProperty(item.getName(), item.getValue());
						tmpSchema.addTypeNamespace(item.getPrefix(), item.getNamespaceURI());
					}
				}
			}
			finally
			{
				if (TypeUtil.isInstanceOf(iterator, IDisposable.class))
				{
					((IDisposable) iterator).dispose();
				}
			}

			if (resourceItem != null)
			{
				// value could be wrapped into ResourceRef, ResourceEvent and other XmpBase descendants
				tmpSchema.setProperty(node.getName(), (Object) resourceItem);
			}
		}

	}

	/**
	 * Stores text as simple properties and rdf:Alt, rdf:Seq and rdf:Bag children as arrays keyed
	 * by the enclosing element's name; other element children are descended into with the same
	 * schema.
	 */
	private void parseChildNodes(XmpSchema schema, XmlNode node,RdfRootElement rdfRoot)
	{
		if (node.hasChildNodes())
		{
			Iterator iterator = node.getChildNodes().iterator();
			try
			{
				while (iterator.hasNext())
				{
					XmlNode child = (XmlNode) iterator.next();
					switch (child.getNodeType())
					{
						case XmlNodeType.ELEMENT:
							XmpArray array=null;
							if (isContainerElement(child))
							{
								switch (containerTypeNames.indexOf(child.getName()))
								{
									//rdf:Alt
									case 2:
										array = new XmpArray(2);
										break;
									//rdf:Seq
									case 3:
										array = new XmpArray(1);
										break;
									//rdf:Bag
									case 4:
										array = new XmpArray(0);
										break;
								}
							}

							if (array != null)
							{
								// The array is set on the schema before its items are read, so it
								// is registered even when the container holds no items.
								schema.setProperty(node.getName(), (Object) array);
								parseArrayItems(array,child);
							}
							else
							{
								parseChildNodes(schema,child,rdfRoot);
							}
							break;
						case XmlNodeType.TEXT:
							// Text under an element whose prefix the pool does not know cannot be
							// keyed here, so the enclosing element is parsed as a structured value
							// and the return skips this node's remaining children.
							String namespace=rdfRoot.getNamespace(node.getPrefix());
							if(namespace==null)
							{
								//unknown prefix: the parent element is parsed instead
								parseUnknownElement(schema, node.getParentNode(),rdfRoot);
								return;
							}

							String key = node.getName();
							// Example: with schema prefix xmpDM and text under dm:album, where dm
							// maps to the schema's URI, the key becomes xmpDM:album; a prefix
							// bound to another URI keeps the element's own qualified name.
							if (StringHelper.isEqual(namespace, schema.getNamespaceUri()))
							{
								//use prefixes of schema, not of rdf
								key =StringHelper.format("{0}:{1}",schema.getPrefix(),node.getLocalName());
							}
							schema.setProperty(key, child.getValue());
							break;
					}
				}
			}
			finally
			{
				if (TypeUtil.isInstanceOf(iterator, IDisposable.class))
				{
					((IDisposable) iterator).dispose();
				}
			}
		}
		else
		{
			// Reached for an element without children met during recursion; its inner text is
			// stored under its qualified name.
			schema.setProperty(node.getName(), node.getInnerText());
		}
	}

	private boolean isContainerElement(XmlNode node)
	{
		if(node==null)
			throw new ArgumentNullException("node");

		if ("rdf:Alt".equals(node.getName()) || "rdf:Seq".equals(node.getName()) || "rdf:Bag".equals(node.getName()))
			return true;

		return false;
	}


	/**
	 * Text children become items; an element child is descended into only when its lower-cased
	 * name is rdf:li, so any other element and its content are dropped.
	 */
	private void parseArrayItems(XmpArray array, XmlNode node)
	{
		Iterator iterator = node.getChildNodes().iterator();
		try
		{
			while (iterator.hasNext())
			{
				XmlNode child = (XmlNode) iterator.next();
				if (child.getNodeType() == XmlNodeType.ELEMENT)
				{
					// li node can be nested with rdf:li and base type, for example: <rdf:li><rdf:li>value</rdf:li></rdf:li>
					if ("rdf:li".equals(StringHelper.toLowerCase(child.getName())))
					{
						parseArrayItems(array,child);
					}
				}
				else if (child.getNodeType() == XmlNodeType.TEXT)
				{
					array.addItem(child.getValue());
				}
			}
		}
		finally
		{
			if (TypeUtil.isInstanceOf(iterator, IDisposable.class))
			{
				((IDisposable) iterator).dispose();
			}
		}
	}

	//wraps the child elements of the node into a structured value
	private void parseUnknownElement(XmpSchema schema, XmlNode node,RdfRootElement rdf)
	{
		String namespace=rdf.getNamespace(node.getPrefix());

		String key = node.getName();
		if (StringHelper.isEqual(namespace, schema.getNamespaceUri()))
		{
			//use prefixes of schema, not of rdf
			key =StringHelper.format("{0}:{1}",schema.getPrefix(),node.getLocalName());
		}

		// When a parent is reached again, for example through a second unknown-prefixed text
		// child, the value already stored under the key is kept.
		if (schema.hasProperty(key))
		{
			return;
		}

		XmpBase resourceItem = null;
		Iterator iterator = node.getChildNodes().iterator();
		try
		{
			while (iterator.hasNext())
			{
				XmlNode child = (XmlNode) iterator.next();
				if (child.getNodeType() == XmlNodeType.ELEMENT)
				{
					if (resourceItem == null)
					{
						// The first element child's namespace picks the wrapper type; every
						// element child is then stored in that item with its inner text as value.
						switch(containerTypeNames.indexOf(child.getNamespaceURI()))
						{
							//ResourceRefNamespace
							case 0:
								resourceItem = new XmpResourceRef();
								break;
							//ResourceEventNamespace
							case 1:
								resourceItem = new ResourceEvent();
								break;
							default:
								resourceItem = new XmpBase(child.getPrefix(), child.getNamespaceURI());
								break;
						}
					}

					resourceItem.setProperty(child.getName(), child.getInnerText());
				}
			}
		}
		finally
		{
			if (TypeUtil.isInstanceOf(iterator, IDisposable.class))
			{
				((IDisposable) iterator).dispose();
			}
		}

		if (resourceItem != null)
		{
			schema.addTypeNamespace(resourceItem.getPrefix(), resourceItem.getNamespaceUri());

			// value could be wrapped into ResourceRef, ResourceEvent and other XmpBase descendants
			schema.setProperty(key, (Object) resourceItem);
		}
	}
}
