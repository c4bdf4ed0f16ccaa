/*
 * Assembles a full XMP packet from an optional header, an optional x:xmpmeta wrapper, an rdf:RDF
 * root, a list of schemas and an optional trailer. Schemas are looked up by namespace URI, and
 * addSchema refuses a second schema with a URI that is already present. serialize nests the parts
 * through format slots: the root's text, which carries a {0}, goes into the wrapper's format when
 * a wrapper exists, and then the joined rdf:Description elements of all schemas fill that {0}. The
 * header and trailer surround the result, each only when it is not null.
 */
package com.aspose.omr.xmp2;

import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.IDisposable;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.Text.msStringBuilder;
import com.aspose.omr.flags.TypeUtil;

import java.util.Iterator;

public class XmpMetadata {
    private XmpPacket header;
    private XmpMeta wrapper;
    private XpacketTrailer trailer;
    private RdfRootElement rdfRoot;
    private XmpPropertyList schemas;

    public XmpMetadata(XmpPacket header, XpacketTrailer trailer, XmpMeta wrapper) {
        setHeader(header);
        setTrailer(trailer);
        setWrapper(wrapper);
        // Each instance gets its own root and schema list. setRdfRoot can replace the root later,
        // but getRdfRoot is package-visible only.
        setRdfRoot(new RdfRootElement());
        setSchemaCollection(new XmpPropertyList());
    }

    public XmpMetadata() {
        // The default packet has a header and a read-only trailer but no wrapper, so rdf:RDF is
        // written at the top level.
        this(new XmpPacket(), new XpacketTrailer(), null);
    }

    public final XmpPacket getHeader() {
        return header;
    }

    public final void setHeader(XmpPacket value) {
        header = value;
    }

    public final XmpMeta getWrapper() {
        return wrapper;
    }

    public final void setWrapper(XmpMeta value) {
        wrapper = value;
    }

    public final XpacketTrailer getTrailer() {
        return trailer;
    }

    public final void setTrailer(XpacketTrailer value) {
        trailer = value;
    }

    public final XmpSchema[] getSchemaArray() {
        return getSchemaCollection().toArray();
    }

    public final int getSchemaCount() {
        return getSchemaCollection().size();
    }

    final RdfRootElement getRdfRoot() {
        return rdfRoot;
    }

    public final void setRdfRoot(RdfRootElement value) {
        rdfRoot = value;
    }

    private XmpPropertyList getSchemaCollection() {
        return schemas;
    }

    private void setSchemaCollection(XmpPropertyList value) {
        schemas = value;
    }

    public final void addSchema(XmpSchema package1) {
        if (package1 == null) {
            throw new ArgumentNullException("package");
        }

        // Uniqueness is by namespace URI only, so a second schema object with the same URI but
        // another prefix is refused. A schema whose URI is null or empty makes containsSchema
        // throw ArgumentNullException.
        if (containsSchema(package1.getNamespaceUri())) {
            throw new ArgumentException("Package is already exist. Use GetPackage method before", "package");
        }

        getSchemaCollection().add(package1);
    }

    public final XmpSchema getSchema(String namespaceUri) {
        if (StringHelper.isNullOrEmpty(namespaceUri)) {
            throw new ArgumentNullException("namespaceUri");
        }

        // containsSchema treats a null result from findByName as "not present".
        return getSchemaCollection().findByName(namespaceUri);
    }

    public final boolean containsSchema(String namespaceUri) {
        if (StringHelper.isNullOrEmpty(namespaceUri)) {
            throw new ArgumentNullException("namespaceUri");
        }

        return getSchema(namespaceUri) != null;
    }

    public final void removeSchema(XmpSchema package1) {
        if (package1 == null) {
            throw new ArgumentNullException("package");
        }

        getSchemaCollection().remove(package1);
    }

    public final void clearSchemas() {
        getSchemaCollection().clear();
    }

    public final String serialize() {
        msStringBuilder sb = new msStringBuilder();

        if (getHeader() != null) {
            sb.append(getHeader().toXmlString());
            sb.append(XmpConstants.newline);
        }

        // Must run before the schema loop: the {0} in this text is where all Description elements
        // end up.
        String rdf = getRdfRoot().toXmlString();

        if (getWrapper() != null) {
            // The wrapper's text serves as the format and the rdf text as its argument. The rdf's
            // own {0} is copied through unchanged, so it is still available for the schema
            // substitution below.
            rdf = StringHelper.format(getWrapper().toXmlString(), new Object[]{rdf});
        }

        msStringBuilder schemasb = new msStringBuilder();
        Iterator iterator = getSchemaCollection().iterator();
        try {
            while (iterator.hasNext()) {
                XmpSchema schema = (XmpSchema) iterator.next();
                schemasb.appendFormat(
                        "<{0} {1}{2}>",
                        new Object[]{XmpConstants.rdfDescriptionTag,
                                schema.getNamespaceDeclaration(),
                                schema.getNamespaceDeclarations()});

                schemasb.append(schema.toXmlString());
                schemasb.appendFormat("</{0}>", new Object[]{XmpConstants.rdfDescriptionTag});
                schemasb.append(XmpConstants.newline);
            }
        } finally {
            if (TypeUtil.implementsType(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        // Here rdf is the format string, so its remaining {0} receives every Description element;
        // with no schemas it becomes empty.
        sb.appendFormat(rdf, new Object[]{schemasb});

        // The trailer and its preceding newline are written only when a trailer is set.
        if (getTrailer() != null) {
            sb.append(XmpConstants.newline);
            sb.append(getTrailer().toXmlString());
        }

        return sb.toString();
    }

}
