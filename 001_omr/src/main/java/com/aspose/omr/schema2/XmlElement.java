/*
 * Models an element declaration: attribute declarations keyed by QName, a lazily created list of
 * those with use type 0 or 3, a hasText flag raised by use type 1 or 4, plus schema, prefix-map
 * and parsing flags. addAttribute is the single method here that fills the map, the list and the
 * flag together. The name lookups, getFirstElementChild and validateAttributes all read that same
 * map. validateAttributes checks the declarations against a table of attributes found on an
 * instance and throws BaseSchemaException on the first violation.
 */
package com.aspose.omr.schema2;

import com.aspose.omr.System.IDisposable;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.Xml.QName;
import com.aspose.omr.System.Xml.XmlElementContract;
import com.aspose.omr.System.Xml.XmlNodeItem;
import com.aspose.omr.System.Xml.XmlNodeRef;
import com.aspose.omr.collections2.Hashtable;
import com.aspose.omr.collections5.ByteKeyedMap;
import com.aspose.omr.collections5.CodewordSequence;
import com.aspose.omr.collections5.Collection2;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.flags.TypeUtil;

import java.util.Iterator;

public final class XmlElement extends XmlNode implements XmlElementContract, Cloneable {
    private ByteKeyedMap<QName, XmlAttributeDecl> attributes = new ByteKeyedMap<QName, XmlAttributeDecl>();
    /**
     * Stays null until addAttribute receives a use type 0 or 3 attribute, so getChildNodes and
     * getChildNodeList can return null.
     */
    private ObjectList<XmlNodeItem> childNodes;
    private boolean declared;
    private boolean selfClosing = false;
    private boolean defaulted = false;
    private boolean preserveSpace = false;
    private boolean hasText = false;
    private boolean inlineDtd;
    private ByteKeyedMap<QName, QName> prefixMap = new ByteKeyedMap<QName, QName>();
    private SchemaType schemaType;
    private Wildcard parentNode;
    private int index;
    private ChildNode[] children;
    private SchemaElement documentType;
    /**
     * Built with the no-argument constructor, so neither a value type nor a schema type is set on
     * it.
     */
    public static final XmlElement EMPTY = new XmlElement();

    public XmlElement() {
    }

    /**
     * Unlike EMPTY, each call returns a new instance carrying the default value type from
     * XmlSchemaSettings; schemaType stays unset.
     */
    public static XmlElement CreateEmpty() {
        XmlElement e = new XmlElement();
        e.setValueType(XmlSchemaSettings.getInstance().getDefaultValueType());
        return e;
    }

    public XmlElement(SchemaValueType valueType) {
        this.setValueType(valueType);
        // Unlike the no-argument constructor and CreateEmpty, this one also sets schemaType to
        // SchemaType.DEFAULT.
        this.schemaType = SchemaType.DEFAULT;
    }

    public XmlElement(QName name, String prefix) {
        super(name, prefix);
    }

    @Override
    public final String getName3() {
        return this.getPrefix();
    }

    @Override
    public final String getLocalName() {
        return this.getQName().getName();
    }

    @Override
    public final boolean isClosed() {
        return this.selfClosing;
    }

    @Override
    public final XmlNodeRef getAttribute(String name, String value) {
        // The key is built as new QName(value, name), so the second argument goes first into the
        // QName.
        QName name1 = new QName(value, name);
        XmlAttributeDecl val = null;
        boolean result;
        XmlAttributeDecl[] outArg1 = new XmlAttributeDecl[]{val};
        // tryGetValue reports through a one-element array used as an out parameter; null is
        // returned when no declaration matches.
        result = (attributes.tryGetValue(name1, outArg1));
        val = outArg1[0];
        if (result) {
            return val;
        }
        return null;
    }

    @Override
    public final CodewordSequence<XmlNodeItem> getChildNodes() {
        return this.childNodes;
    }

    @Override
    public final XmlNodeRef getFirstElementChild() {
        Iterator<XmlAttributeDecl> iterator = attributes.values().iterator();
        try {
            while (iterator.hasNext()) {
                XmlAttributeDecl val = iterator.next();
                // Returns the first declaration with context kind 1 in the map's iteration order,
                // or null when none has it.
                if (val.getContextKind() == 1) {
                    return val;
                }
            }
        } finally {
            // The iterator is disposed when it implements IDisposable, even when a match returns
            // early from the loop.
            if (TypeUtil.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        return null;
    }

    public final boolean isDeclared() {
        return this.declared;
    }

    public final void setDeclared(boolean value) {
        this.declared = value;
    }

    public final boolean isSelfClosing() {
        return this.selfClosing;
    }

    public final void setSelfClosing(boolean value) {
        this.selfClosing = value;
    }

    public final XmlElement cloneElement() {
        return (XmlElement) this.cloneObject();
    }

    public final boolean isDefaulted() {
        return this.defaulted;
    }

    public final void setDefaulted(boolean value) {
        this.defaulted = value;
    }

    public final boolean isPreserveSpace() {
        return this.preserveSpace;
    }

    public final void setPreserveSpace(boolean value) {
        this.preserveSpace = value;
    }

    public final int getIndex() {
        return this.index;
    }

    public final void setIndex(int value) {
        this.index = value;
    }

    public final boolean isInlineDtd() {
        return this.inlineDtd;
    }

    public final void setInlineDtd(boolean value) {
        this.inlineDtd = value;
    }

    /**
     * True once addAttribute has stored an attribute with use type 0 or 3, since childNodes is
     * null before that.
     */
    public final boolean hasChildNodes() {
        return this.childNodes != null;
    }

    public final boolean hasText() {
        return this.hasText;
    }

    public final void setHasText(boolean value) {
        this.hasText = value;
    }

    public final SchemaType getSchemaType() {
        return this.schemaType;
    }

    public final void setSchemaType(SchemaType value) {
        this.schemaType = value;
    }

    public final Wildcard getParentNode() {
        return this.parentNode;
    }

    public final void setParentNode(Wildcard value) {
        this.parentNode = value;
    }

    public final ChildNode[] getChildArray() {
        return this.children;
    }

    public final void setChildArray(ChildNode[] value) {
        this.children = value;
    }

    public final SchemaElement getDocumentType() {
        return this.documentType;
    }

    public final void setDocumentType(SchemaElement value) {
        this.documentType = value;
    }

    public final void addAttribute(XmlAttributeDecl attr) {
        {
            this.attributes.put(attr.getQName(), attr);
            // For example, use type 1 sets hasText without listing the attribute, use type 3 lists
            // it, and use type 2 only stores it in the map; use type 4 behaves like 1.
            if ((attr.getUseType() == 1) || (attr.getUseType() == 4)) {
                this.hasText = true;
            }
            if ((attr.getUseType() == 0) || (attr.getUseType() == 3)) {
                if (this.childNodes == null) {
                    this.childNodes = new ObjectList<XmlNodeItem>();
                }
                this.childNodes.add(attr);
            }
        }
    }

    /**
     * Same out-parameter lookup as getAttribute, but with a caller-built QName; returns null when
     * absent.
     */
    public final XmlAttributeDecl getAttributeByName(QName qname) {
        XmlAttributeDecl val = null;
        boolean result;
        XmlAttributeDecl[] outArg1 = new XmlAttributeDecl[]{val};
        result = (attributes.tryGetValue(qname, outArg1));
        val = outArg1[0];
        if (result) {
            return val;
        }
        return null;
    }

    public final Collection2<XmlNodeItem> getChildNodeList() {
        return childNodes;
    }

    public final ByteKeyedMap<QName, XmlAttributeDecl> getAttributes() {
        return this.attributes;
    }

    public final ByteKeyedMap<QName, QName> getPrefixMap() {
        return this.prefixMap;
    }

    public final void validateAttributes(Hashtable lookup, boolean standalone) {
        Iterator<XmlAttributeDecl> item = attributes.values().iterator();
        try {
            while (item.hasNext()) {
                XmlAttributeDecl attr = item.next();
                // Missing mandatory attribute
                if (lookup.get(attr.getQName()) == null) {
                    if (attr.getUseType() == 1) {
                        throw new BaseSchemaException("The required attribute '{0}' is missing.", attr.getQName().toString());
                    } // Missing declared standalone attribute
                    else if (standalone && attr.isStandalone() && ((attr.getUseType() == 0) || (attr.getUseType() == 3))) {
                        throw new BaseSchemaException("The standalone document declaration must have a value of 'no'.", StringHelper.EMPTY);
                    }
                }
            }
        } finally {
            if (TypeUtil.isInstance(item, IDisposable.class)) {
                ((IDisposable) item).dispose();
            }
        }
    }

    protected Object cloneObject() {
        try {
            // Any CloneNotSupportedException is rethrown unchecked as IllegalStateException, so
            // cloneElement needs no throws clause.
            return super.clone();
        } catch (CloneNotSupportedException ex) {
            throw new IllegalStateException(ex);
        }
    }
}
