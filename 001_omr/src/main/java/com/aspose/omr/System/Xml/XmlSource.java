/*
 * Names an XML document by URI and turns it into a reader: createReader resolves the URI to an
 * absolute one, asks the resolver for a ByteStream at that address and wraps it in an
 * XmlTextReader.
 */
package com.aspose.omr.System.Xml;

import com.aspose.omr.System.Uri;
import com.aspose.omr.file.ByteStream;
import com.aspose.omr.flags.TypeUtil;

/**
 * An XML document named by its URI, read through a resolver (the default resolver when none is
 * set).
 */
public class XmlSource
{
    private final String uri;
    private XmlResolver resolver;

    public XmlSource(String uri)
    {
        this.uri = uri;
    }

    public void setResolver(XmlResolver value)
    {
        resolver = value;
    }

    /**
     * The URI the document is read from, as given.
     */
    public String getSource()
    {
        return uri;
    }

    /**
     * A reader of the document, fetched through the resolver; its base URI is the resolved URI.
     */
    public XmlReaderBase createReader()
    {
        // The resolver is chosen on each call, so one set after construction is still used.
        XmlResolver r = resolver != null ? resolver : new DefaultXmlResolver();
        Uri absolute = r.resolveUri(null, uri);
        ByteStream stream = TypeUtil.cast(r.getEntity(absolute, null, TypeUtil.typeOf(ByteStream.class)), ByteStream.class);
        return new XmlTextReader(absolute.toString(), stream);
    }
}
