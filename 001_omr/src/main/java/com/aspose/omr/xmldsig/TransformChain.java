/*
 * Keeps an ordered list of transforms and pushes content through them in that order, with each
 * transform's output becoming the next one's input. When a transform does not accept the current
 * value's type, transform converts the value: a byte stream is parsed into a document that
 * preserves whitespace, and a node list or document is serialized through XmlInputStream into a
 * byte buffer. Whatever is left after the last step is turned into a ByteStream the same way.
 * toElement and fromElement write and read the chain as a Transforms element, and fromElement
 * builds each transform from its Algorithm attribute through TransformRegistry.
 */
package com.aspose.omr.xmldsig;

import com.aspose.omr.System.IDisposable;
import com.aspose.omr.System.Xml.XmlDocument;
import com.aspose.omr.System.Xml.XmlElement;
import com.aspose.omr.System.Xml.XmlNamespaceManager;
import com.aspose.omr.System.Xml.XmlNodeList;
import com.aspose.omr.System.Xml.XmlResolver;
import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.ObjectHelper;
import com.aspose.omr.System.NetType;
import com.aspose.omr.collections2.PageLayoutList;
import com.aspose.omr.collections2.ResettableIterator;
import com.aspose.omr.crypto.CryptographicException;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.file.ByteBuffer2;
import com.aspose.omr.file.ByteStream;

import java.util.Iterator;

/// Specifies a chain of transformations required to obtain fully resolved content identified by the referenced URI in a Resource or a Reference element.
public class TransformChain {
    /**
     * Holds only non-null Transform objects, because add and fromElement never store null, so get
     * and the loops can cast each entry directly.
     */
    private PageLayoutList transforms = new PageLayoutList();

    /// Gets a new `TransformChain` object.
    public TransformChain() {
    }

    /// Adds a specified transform to the chain.
    ///
    /// - param `transform`: A `Transform` to add to the chain.
    public final void add(Transform transform) {
        if (transform != null) transforms.add(transform);
    }

    /// Gets an enumerator that allows iteration through the transform chain.
    ///
    /// Returns: An enumerator for the `Transform` objects in the chain.
    public final ResettableIterator iterator() {
        return transforms.iterator();
    }

    /// Gets the number of transforms in the chain.
    ///
    /// Returns: An `int` containing the number of transforms in the chain.
    public final int count() {
        return transforms.size();
    }

    /// Gets the specified transform in the chain.
    ///
    /// - param `index`: The index of the transform to return.
    ///
    /// Returns: A Transform object that represents the specified transform.
    public final Transform get(int index) {
        if (index >= transforms.size())
            throw new ArgumentException("Index was out of range.  Must be non-negative and less than the size of the collection.", "index");
        return (Transform) transforms.get(index);
    }

    /// Runs the input through each transform, converting between stream, node list and document
    /// whenever a transform does not accept the current type.
    public final ByteStream transform(Object input, NetType type, XmlResolver resolver, String baseUri) {
        // state carries the current value through the chain; it starts as the raw input and is
        // replaced by each transform's output.
        Object state = input;

        Iterator iterator = transforms.iterator();
        try {
            while (iterator.hasNext()) {
                Transform transform = (Transform) iterator.next();
                // A null state skips the type check and is passed to the transform as it is;
                // otherwise a type mismatch triggers one of the conversions below, each of which
                // feeds the converted value to the transform and moves on to the next one.
                if (state != null && !transform.accepts(ObjectHelper.getType(state))) {
                    if (TypeUtil.isType(state, ByteStream.class)) {
                        if (transform.accepts(TypeUtil.typeOf(XmlDocument.class))) {
                            ByteStream xds = TypeUtil.as(state, ByteStream.class);
                            XmlDocument doc = new XmlDocument();
                            doc.setPreserveWhitespace(true);
                            // The document is parsed through XmlHelper.createReader with the
                            // caller's resolver and base URI, and the source stream is closed once
                            // the document has loaded.
                            doc.load(XmlHelper.createReader(xds, resolver, baseUri));
                            transform.setInput(doc);
                            xds.close();
                            state = transform.getOutput();
                            continue;
                        } else {
                            throw new CryptographicException("The input type was invalid for this transform.");
                        }
                    } else if (TypeUtil.isType(state, XmlNodeList.class)) {
                        if (transform.accepts(TypeUtil.typeOf(ByteStream.class))) {
                            // The node list is serialized with XmlInputStream into bytes, which
                            // are wrapped in a ByteBuffer2 so that a transform accepting only
                            // streams can read them.
                            XmlInputStream xds = new XmlInputStream((XmlNodeList) state, resolver, false);
                            ByteBuffer2 bis = new ByteBuffer2(xds.getBytes());
                            transform.setInput(bis);
                            state = transform.getOutput();
                            // The buffer is closed only after getOutput has returned.
                            bis.close();
                            continue;
                        } else {
                            throw new CryptographicException("The input type was invalid for this transform.");
                        }
                    } else if (TypeUtil.isType(state, XmlDocument.class)) {
                        if (transform.accepts(TypeUtil.typeOf(ByteStream.class))) {
                            XmlInputStream xds = new XmlInputStream((XmlDocument) state, resolver);
                            ByteBuffer2 bis = new ByteBuffer2(xds.getBytes());
                            transform.setInput(bis);
                            state = transform.getOutput();
                            bis.close();
                            continue;
                        } else {
                            throw new CryptographicException("The input type was invalid for this transform.");
                        }
                    } else {
                        // A state of any type that none of the conversions covers ends the run
                        // with a CryptographicException.
                        throw new CryptographicException("The input type was invalid for this transform.");
                    }
                }
                // Only a transform that is fed without conversion gets the resolver and the base
                // URI here, the base URI being stored as its Id, before its input is set.
                transform.setResolver(resolver);
                transform.setId(baseUri);
                transform.setInput(state);
                state = transform.getOutput();
            }
        } finally {
            if (TypeUtil.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        // Example: a stream goes into a chain whose single transform accepts only XmlDocument and
        // yields a node list; the stream is parsed into a document and transformed, and the node
        // list is then serialized here into a ByteBuffer2. A ByteStream result is returned as it
        // is.
        if (TypeUtil.isType(state, ByteStream.class))
            return (TypeUtil.as(state, ByteStream.class));
        else if (TypeUtil.isType(state, XmlNodeList.class)) {
            XmlInputStream xds = new XmlInputStream((XmlNodeList) state, resolver, false);
            return new ByteBuffer2(xds.getBytes());
        } else if (TypeUtil.isType(state, XmlDocument.class)) {
            XmlInputStream xds = new XmlInputStream((XmlDocument) state, resolver);
            return new ByteBuffer2(xds.getBytes());
        } else
            throw new CryptographicException("The input type was invalid for this transform.");
    }

    /**
     * These overloads derive the type argument from the static type of the parameter.
     */
    public final ByteStream transform(XmlDocument document, XmlResolver resolver, String baseUri) {
        return transform(document, TypeUtil.typeOf(XmlDocument.class), resolver, baseUri);
    }

    public final ByteStream transform(ByteStream xds, XmlResolver resolver, String baseUri) {
        return transform(xds, TypeUtil.typeOf(ByteStream.class), resolver, baseUri);
    }

    public final XmlElement toElement(XmlDocument document, String xmldsigNs) {
        // Each transform becomes a Transform child through its toElement(document); for an empty
        // chain the Transforms element is still returned, with no children.
        XmlElement transformsElement = document.createElement("Transforms", xmldsigNs);
        Iterator iterator = transforms.iterator();
        try {
            while (iterator.hasNext()) {
                Transform transform = (Transform) iterator.next();
                if (transform != null) {
                    XmlElement node = transform.toElement(document);
                    if (node != null) transformsElement.appendChild(node);
                }
            }
        } finally {
            if (TypeUtil.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        return transformsElement;
    }

    public final void fromElement(XmlElement value) {
        if (value == null) throw new ArgumentNullException("value");
        // The ds prefix is bound to the XML-DSig namespace, so only Transform children in that
        // namespace match.
        XmlNamespaceManager nsm = new XmlNamespaceManager(value.getOwnerDocument().getNameTable());
        nsm.addNamespace("ds", "http://www.w3.org/2000/09/xmldsig#");

        XmlNodeList nses = value.selectNodes("ds:Transform", nsm);
        // An empty Transforms element is rejected before clear runs, so in that case the current
        // chain is kept.
        if (nses.getCount() == 0) throw new CryptographicException("Malformed element {0}.", "Transforms");

        transforms.clear();
        for (int index = 0; index < nses.getCount(); index++) {
            XmlElement nd = (XmlElement) nses.getNodeAt(index);
            // The Algorithm attribute selects the transform class through TransformRegistry, and
            // the child nodes of the Transform element are handed to the new transform through
            // setNodes.
            String algo = XmlHelper.getAttribute(nd, "Algorithm", "http://www.w3.org/2000/09/xmldsig#");
            Transform transform = TransformRegistry.createTransform(Transform.class, algo);
            if (transform == null) throw new CryptographicException("Unknown transform has been encountered.");
            transform.setNodes(nd.getChildNodes());
            transforms.add(transform);
        }
    }
}
