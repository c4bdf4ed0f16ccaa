package com.aspose.omr.xmldsig;

import com.aspose.omr.System.IDisposable;
import com.aspose.omr.System.Xml.XmlDocument;
import com.aspose.omr.System.Xml.XmlElement;
import com.aspose.omr.System.Xml.XmlNode;
import com.aspose.omr.System.Xml.XmlNodeList;
import com.aspose.omr.System.Xml.XmlResolver;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.NetType;
import com.aspose.omr.System.ObjectHelper;
import com.aspose.omr.collections.StringMap;
import com.aspose.omr.crypto.HashBase;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.file.ByteStream;

import java.util.Iterator;

/// Represents a transformation method for a `Reference` object.
public abstract class Transform {
    //#region Private Fields

    private String algorithm;
    private String id = null;
    public XmlResolver resolver = null;
    /**
     * Records whether setResolver was ever called, so an explicitly set null resolver can be told
     * apart from one never set.
     */
    private boolean resolverSet = false;
    private ElementReference reference = null;
    private ReferenceSource source = null;
    private StringMap namespaces = null;
    private XmlElement element = null;
    //#endregion Private Fields

    public final String getId() {
        return id;
    }

    public final void setId(String value) {
        id = value;
    }

    public final ElementReference getReference() {
        return reference;
    }

    public final void setReference(ElementReference value) {
        reference = value;
    }

    public final ReferenceSource getSource() {
        return source;
    }

    public final void setSource(ReferenceSource value) {
        source = value;
    }

    /// Gets an instance of the Transform class.
    ///
    protected Transform() {
    }

    /// Gets or sets the algorithm used for the transform.
    ///
    /// Returns: The transformation algorithm.
    public final String getAlgorithm() {
        return algorithm;
    }

    public final void setAlgorithm(String value) {
        algorithm = value;
    }

    /// Gets or sets the `XmlResolver` to use to resolve absolute or relative URIs.
    ///
    /// Returns: The `XmlResolver` object to use to resolve external XML entities specified by a URI.
    public final XmlResolver getResolver() {
        return resolver;
    }

    public final void setResolver(XmlResolver value) {
        resolver = value;
        resolverSet = true;
    }

    /// Gets a value indicating whether the resolver is set explicitly.
    ///
    /// Returns: `true` if the resolver is set explicitly; otherwise, `false`.
    public final boolean isResolverSet() {
        return resolverSet;
    }

    /// When overridden in a derived class, gets an array that represents the input types supported by the Transform object.
    ///
    /// Returns: A `Type` array that represents the input types supported by the transform.
    public abstract NetType[] getInputTypes();

    /// When overridden in a derived class, gets an array that represents the output types supported by the `Transform` object.
    ///
    /// Returns: A `Type` array that represents the output types supported by the transform.
    public abstract NetType[] getOutputTypes();

    /// Returns a value that indicates whether the specified object type can be transformed by the `Transform` object.
    ///
    /// - param `inputType`: The object type to test for transform compatibility.
    ///
    /// Returns: `true` if the `inputType` parameter represents an object that can be transformed by the Transform object; otherwise, `false`.
    public final boolean accepts(NetType inputType) {
        // Matches the exact type or any subclass of a listed input type. A transform with no input
        // types accepts nothing.
        if (getInputTypes() != null) {
            for (int index = 0; index < getInputTypes().length; index++)
                if ((inputType == getInputTypes()[index]) || inputType.isSubclassOf(getInputTypes()[index]))
                    return true;
        }
        return false;
    }


    /// Returns this transform as a `Transform` element of a new document.
    public final XmlElement toElement() {
        XmlDocument xd = new XmlDocument();
        xd.setPreserveWhitespace(true);
        return toElement(xd);
    }

    public final XmlElement toElement(XmlDocument xd) {
        return toElement(xd, "Transform");
    }

    public final XmlElement toElement(XmlDocument xd, String name) {
        XmlElement transform = xd.createElement(name, "http://www.w3.org/2000/09/xmldsig#");
        // The Algorithm attribute is written only when it is non-empty.
        if (!StringHelper.isNullOrEmpty(getAlgorithm())) transform.setAttribute("Algorithm", getAlgorithm());

        XmlNodeList xnl = getNodes();
        if (xnl != null) {
            Iterator iterator = xnl.iterator();
            try {
                while (iterator.hasNext()) {
                    XmlNode xn = (XmlNode) iterator.next();
                    // Nodes are deep-imported because they may belong to another document, and
                    // appendChild needs nodes owned by xd.
                    transform.appendChild(xd.importNode(xn, true));
                }
            } finally {
                if (TypeUtil.isInstanceOf(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
        }
        return transform;
    }

    /// Sets the XML elements to use for input to the `Transform` object.
    ///
    /// - param `value`: The XML elements to use for input.
    public abstract void setNodes(final XmlNodeList value);

    /// Returns the XML representation of the transformation.
    ///
    /// Returns: An XML representation of the transformation specified by the `Transform` object.
    protected abstract XmlNodeList getNodes();

    /// Sets the `ByteStream` or `XmlDocument` object to use as input to the `Transform`.
    ///
    /// - param `input`: A `ByteStream` or `XmlDocument` object to use as input.
    public abstract void setInput(Object input);

    /// Gets the output of the `Transform`.
    ///
    /// Returns: A `ByteStream` or `XmlDocument` object that contains the output of the transform.
    public abstract Object getOutput();

    /// Returns the output of the input data after it has been transformed.
    ///
    /// - param `outputType`: The type of the transformed output to be returned.
    public abstract Object convert(NetType outputType);

    /// Returns the output of the input data after it has been transformed and with the specified `HashBase` object.
    ///
    /// - param `encoder`: The `HashBase` object to use.
    public byte[] toBytes(HashBase encoder) {
        // The transformed output is first converted to a ByteStream and then encoded; encoder must
        // not be null.
        return encoder.computeHash((ByteStream) convert(TypeUtil.typeOf(ByteStream.class)));
    }

    /// Provides the element that should be digested as a signature reference.
    ///
    /// Returns: An `XmlElement` that is to be digested as a signature reference.
    public final XmlElement getElement() {
        // An element set explicitly takes precedence. Otherwise the source's reference is used, or
        // this transform's own reference if there is no source.
        if (element != null) return element;

        final ReferenceSource rs = getSource();
        // With neither a source nor a reference, there is no element and null is returned.
        ElementReference ir = (rs == null) ? getReference() : rs.getElementReference();
        if (ir == null) return null;
        return ir.element;
    }

    /// Sets the `XmlElement` that is to be digested as a signature reference.
    ///
    /// - param `value`: An `XmlElement` that is to be digested as a signature reference.
    public final void setElement(XmlElement value) {
        element = value;
    }

    /// Provides a list of namespaces used in the reference source.
    ///
    /// Returns: a `StringMap` which is to contain all namespaces used in the reference source.
    public final StringMap getNamespaces() {
        // The map is built once and cached, even when it is empty, so later changes to the source
        // or reference are not reflected.
        if (namespaces != null) return namespaces;

        final ReferenceSource rs = getSource();
        final ElementReference ir = (rs == null) ? getReference() : rs.getElementReference();

        /* A reference source contributes nothing unless it is of kind 2
         * and its URI points to an internal XML resource ('#...'). */

        if (rs != null && (rs.getKind() != 2 ||
                StringHelper.isNullOrEmpty(rs.getUri()) || rs.getUri().charAt(0) != '#')) {
            namespaces = new StringMap(0);
            return namespaces;
        }

        IdMap idMap = null;
        if (rs != null)
            idMap = rs.idMap;
        else if (ir != null && ir.element != null)
            idMap = XmlHelper.collectIds(ir.element);
        if (idMap == null) {
            namespaces = new StringMap(0);
            return namespaces;
        }

        namespaces = new StringMap(idMap.getCount());
        Iterator iterator = idMap.iterator();
        try {
            while (iterator.hasNext()) {
                XmlNode xn = (XmlNode) iterator.next();
                // The key is prefix:localName when the node has a prefix, else just localName.
                // Example: prefix p and local name n give p:n.
                String name = (xn.getPrefix().length() > 0) ?
                        StringHelper.concat(new String[]{xn.getPrefix(), ":", xn.getLocalName()}) : xn.getLocalName();
                // When names repeat, the first node's value is kept.
                if (!namespaces.containsKey(name))
                    namespaces.add(name, xn.getValue());
            }
        } finally {
            if (TypeUtil.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        return namespaces;
    }

    /// Returns a string representation of the name of the Transform-derived class.
    ///
    /// Returns: The name of the Transform-derived class.
    @Override
    public String toString() {
        final String name = ObjectHelper.getType(this).getFullName();
        String baseName = name.substring(name.lastIndexOf('.') + 1);
        // Only the simple class name is kept. Example: a class named a.b.C yields
        // System.Security.Cryptography.Xml.C.
        return "System.Security.Cryptography.Xml." + baseName;
    }
}
