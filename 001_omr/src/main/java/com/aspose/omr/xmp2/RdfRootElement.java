/*
 * Builds the rdf:RDF element that wraps the serialized schema descriptions, keeping a
 * prefix-to-URI table in the entries inherited from XmpElementBase. addNamespace and getNamespace
 * both pass the prefix through XmlText.stripXmlnsPrefix, so lookups use the same key form as
 * stores. toXmlString writes the opening tag with one xmlns attribute per entry and a literal {0}
 * as its body. XmpMetadata.serialize later uses that {0} as a format slot for the schema
 * descriptions.
 */
package com.aspose.omr.xmp2;

import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.IDisposable;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.Text.msStringBuilder;
import com.aspose.omr.collections5.KeyValuePair;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.xmp.io.XmlText;

import java.util.Iterator;

public final class RdfRootElement extends XmpElementBase implements XmlSerializable {
    public RdfRootElement() {
        // Registers the rdf namespace at construction, so it is among the entries toXmlString
        // writes.
        addNamespace(XmpConstants.rdfNamespaceAttr, XmpConstants.rdfNamespaceUri);
    }

    public final void addNamespace(String prefix, String namespaceUri) {
        if (StringHelper.isNullOrEmpty(prefix)) {
            throw new ArgumentNullException("prefix", "Prefix is not provided");
        }

        if (StringHelper.isNullOrEmpty(namespaceUri)) {
            throw new ArgumentNullException("namespaceUri", "Namespace URI is not provided");
        }

        // Applying stripXmlnsPrefix here and in getNamespace keeps the stored key and the lookup
        // key in the same form.
        super.setEntry(XmlText.stripXmlnsPrefix(prefix), namespaceUri);
    }

    public final String getNamespace(String prefix) {
        if (StringHelper.isNullOrEmpty(prefix)) {
            throw new ArgumentNullException("prefix", "Prefix is not provided");
        }

        return super.getEntry(XmlText.stripXmlnsPrefix(prefix));
    }

    @Override
    public final String toXmlString() {
        msStringBuilder sb = new msStringBuilder();
        sb.append(XmpConstants.newline);
        sb.appendFormat("<{0}", new Object[]{XmpConstants.rdfRootTag});

        Iterator iterator = entries.getEnumerator();
        try {
            while (iterator.hasNext()) {
                KeyValuePair entry = (KeyValuePair) iterator.next();
                sb.appendFormat(" xmlns:{0}=\"{1}\"", new Object[]{entry.getKey(), entry.getValue()});
            }
        } finally {
            // Runs in finally, so the iterator is disposed even if formatting throws; it is
            // disposed only if it implements IDisposable.
            if (TypeUtil.implementsType(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        sb.append(" >");
        sb.append(XmpConstants.newline);
        // The literal {0} is left in place as a format item for the caller, followed by a line
        // break before the closing tag.
        sb.appendLine("{0}");
        sb.appendFormat("</{0}>", new Object[]{XmpConstants.rdfRootTag});

        return sb.toString();
    }

}
