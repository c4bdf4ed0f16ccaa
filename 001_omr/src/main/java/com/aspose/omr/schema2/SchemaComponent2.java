/*
 * Keeps the source position and parent that every schema component has, and defines chains of
 * overridable accessors so subclasses can attach id, name, extra attributes and annotation to
 * their own properties. Each chain runs from a public entry point down to a default that stores
 * nothing: getDisplayId calls getXmlId, getDisplayName calls getXmlName and then getComponentName,
 * and copy calls cloneComponent, deepClone, shallowClone, cloneValue and cloneObject. Whichever
 * link a subclass overrides, every caller above that link sees its result; ListType, for example,
 * overrides cloneComponent, so copy reaches that override.
 */
package com.aspose.omr.schema2;

import com.aspose.omr.System.Xml.XmlAttribute;

/**
 * Base of every schema component: where it was read from, its parent, and the optional name, id,
 * extra attributes and annotation that subclasses map onto their own properties. The subclasses
 * override the accessors under the names they use; the defaults here keep nothing.
 */
public abstract class SchemaComponent2 implements Cloneable {
    private int lineNumber;
    private int linePosition;
    private String sourceUri;
    private SchemaComponent2 parent;

    @com.aspose.omr.schema.IgnoreMapping
    public int getLineNumber() {
        return lineNumber;
    }

    public void setLineNumber(int value) {
        lineNumber = value;
    }

    @com.aspose.omr.schema.IgnoreMapping
    public int getLinePosition() {
        return linePosition;
    }

    public void setLinePosition(int value) {
        linePosition = value;
    }

    @com.aspose.omr.schema.IgnoreMapping
    public String getSourceUri() {
        return sourceUri;
    }

    public void setSourceUri(String value) {
        sourceUri = value;
    }

    @com.aspose.omr.schema.IgnoreMapping
    public SchemaComponent2 getParent() {
        return parent;
    }

    public void setParent(SchemaComponent2 value) {
        parent = value;
    }

    /**
     * The id attribute, for components that have one. Subclasses override one accessor of each
     * chain below (the id, the name, the extra attributes and the copy), and every entry point
     * reaches it.
     */
    @com.aspose.omr.schema.IgnoreMapping
    public String getDisplayId() {
        return getXmlId();
    }

    public void setDisplayId(String value) {
        setXmlId(value);
    }

    @com.aspose.omr.schema.IgnoreMapping
    public String getXmlId() {
        // Reading gives null and setXmlId discards the value, so on a component that overrides
        // neither, setDisplayId changes nothing.
        return null;
    }

    public void setXmlId(String value) {
    }

    /** The name attribute, for components that have one. */
    @com.aspose.omr.schema.IgnoreMapping
    public String getDisplayName() {
        return getXmlName();
    }

    public void setDisplayName(String value) {
        setXmlName(value);
    }

    @com.aspose.omr.schema.IgnoreMapping
    public String getXmlName() {
        return getComponentName();
    }

    public void setXmlName(String value) {
        setComponentName(value);
    }

    @com.aspose.omr.schema.IgnoreMapping
    public String getComponentName() {
        // The end of the name chain: without an override, getDisplayName returns null and
        // setDisplayName has no effect.
        return null;
    }

    public void setComponentName(String value) {
    }

    /** Stores the attributes that the schema's own vocabulary does not define. */
    public void setUnhandledAttributeList(XmlAttribute[] value) {
        // Passes on to setAnyAttributeList, which SchemaDocument overrides to keep the array; the
        // default drops it.
        setAnyAttributeList(value);
    }

    public void setAnyAttributeList(XmlAttribute[] value) {
    }

    /** Attaches an annotation read for this component. */
    public void setAnnotationValue(Annotated annotation) {
    }

    /** A copy of this component; unless a subclass copies deeper, a shallow one. */
    public SchemaComponent2 copy() {
        return cloneComponent();
    }

    public SchemaComponent2 cloneComponent() {
        return deepClone();
    }

    public SchemaComponent2 deepClone() {
        return (SchemaComponent2) shallowClone();
    }

    protected Object shallowClone() {
        return cloneValue();
    }

    protected Object cloneValue() {
        return cloneObject();
    }

    protected Object cloneObject() {
        try {
            // Object.clone copies the fields one by one, so the copy shares its parent and every
            // referenced object with the original.
            return clone();
        } catch (CloneNotSupportedException e) {
            // Wrapping in an unchecked exception keeps every copy method above free of a throws
            // clause.
            throw new IllegalStateException(e);
        }
    }
}
