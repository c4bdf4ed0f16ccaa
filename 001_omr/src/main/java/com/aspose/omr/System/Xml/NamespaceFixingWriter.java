/*
 * Forwards elements and attributes to XmlTextWriter, but first clears any prefix that comes with
 * an empty namespace, so no prefix is written without a namespace; the constructors only pass
 * their arguments on.
 */
package com.aspose.omr.System.Xml;

import com.aspose.omr.System.Text.Encoding;
import com.aspose.omr.file.ByteStream;
import com.aspose.omr.file.TextWriter;

public class NamespaceFixingWriter extends XmlTextWriter
{
    public NamespaceFixingWriter( ByteStream stream, Encoding encoding )
    {
        super( stream, encoding );
    }

    public NamespaceFixingWriter( String path, Encoding encoding )
    {
        super( path, encoding );
    }

    public NamespaceFixingWriter( TextWriter w )
    {
        super( w );
    }

    /**
     * ns must be non-null because its length is read first; prefix may be null only when ns is
     * non-empty, since the test stops after the first condition.
     */
    @Override
    public void writeStartElement( String prefix, String localName, String ns )
    {
        // a prefix without a namespace is dropped
        if ( ns.length() == 0 && prefix.length() != 0 )
        {
            prefix = "";
        }
        super.writeStartElement( prefix, localName, ns );
    }

    @Override
    public void writeStartAttribute( String prefix, String localName, String ns )
    {
        // a prefix without a namespace is dropped
        if ( ns.length() == 0 && prefix.length() != 0 )
        {
            prefix = "";
        }
        super.writeStartAttribute( prefix, localName, ns );
    }
}
