/*
 * Represents an RDF container (Bag, Seq or Alt) that holds string items and writes itself as XML.
 * The integer kind is turned into its tag name once, in the constructor, through XmpArrayKind, and
 * items keep the order in which they were added. toXmlString wraps each item in rdf:li, and
 * toString gives a short debug line. getItems returns a fresh array, which XmpSchema.getProperty
 * returns in place of the container object.
 */
package com.aspose.omr.xmp2;

import com.aspose.omr.System.ArrayBase;
import com.aspose.omr.System.IDisposable;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.Text.msStringBuilder;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.xmp.io.XmlText;

import java.util.Iterator;

public class XmpArray implements XmlSerializable {
    protected String tagName;
    private final ObjectList<String> items;

    public XmpArray(int kind, String[] initialItems) {
        // An unknown kind throws InvalidXmpStructureException here, so no instance is built
        // without a tag name.
        tagName = XmpArrayKind.toRdfName(kind);
        // A null array gives an empty list; otherwise the list starts with the given items in
        // their order.
        items = (initialItems == null) ? new ObjectList<String>() : new ObjectList<String>(ArrayBase.<String>asList(initialItems));
    }

    public XmpArray(int kind) {
        this(kind, null);
    }

    public final void addItem(String item) {
        this.items.addElement(item);
    }

    @Override
    public final String toXmlString() {
        // For kind 1 with one item the shape is <rdf:Seq><rdf:li>…</rdf:li></rdf:Seq>; with no
        // items it is <rdf:Seq></rdf:Seq>.
        msStringBuilder sb = new msStringBuilder("<");
        sb.append(tagName);
        sb.append('>');

        Iterator iterator = items.getEnumerator();
        try {
            while (iterator.hasNext()) {
                String item = (String) iterator.next();
                sb.appendFormat("<{0}>", new Object[]{XmpConstants.rdfLiTag});
                // Item text passes through XmlText.normalize, with false as its flag, before it is
                // placed between the rdf:li tags.
                sb.append(XmlText.normalize(item, false));
                sb.appendFormat("</{0}>", new Object[]{XmpConstants.rdfLiTag});
            }
        } finally {
            if (TypeUtil.implementsType(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        sb.append("</");
        sb.append(tagName);
        sb.append('>');

        return sb.toString();
    }

    @Override
    public String toString() {
        msStringBuilder sb = new msStringBuilder();
        // Produces a debug line, for example "type: rdf:Bag| a b" for a Bag holding a and b. Item
        // text is not normalized here.
        sb.append(StringHelper.concat(new String[]{"type: ", tagName, "|"}));

        Iterator iterator = items.getEnumerator();
        try {
            while (iterator.hasNext()) {
                String item = (String) iterator.next();
                sb.appendFormat(" {0}", new Object[]{item});
            }
        } finally {
            if (TypeUtil.implementsType(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        return sb.toString();
    }

    public final String[] getItems() {
        // Copies into a new list first, so callers get an array they can change without touching
        // this container's items.
        ObjectList<String> list = new ObjectList<String>();

        Iterator iterator = items.getEnumerator();
        try {
            while (iterator.hasNext()) {
                list.addElement((String) iterator.next());
            }
        } finally {
            if (TypeUtil.implementsType(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        return list.toArray(new String[0]);
    }

}
