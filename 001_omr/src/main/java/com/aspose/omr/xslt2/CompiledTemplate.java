/*
 * An immutable pair of absolute URI string and parsed document; the compile resolver finds a
 * cached document by comparing getUri with the URI it resolved.
 */
package com.aspose.omr.xslt2;

import org.w3c.dom.Document;

/**
 * A document read through the resolver while compiling or running a stylesheet (an included or
 * imported module, or a document() argument), kept by its absolute URI so that it is read once.
 */
public class CompiledTemplate
{
	private final String uri;
	private final Document document;

	public CompiledTemplate(String uri, Document document)
	{
		this.uri = uri;
		this.document = document;
	}

	public final String getUri()
	{
		return uri;
	}

	public final Document getDocument()
	{
		return document;
	}
}
