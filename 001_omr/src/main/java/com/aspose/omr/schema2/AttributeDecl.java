/*
 * Models a named schema declaration with mapped attribute children and an optional any-attribute
 * wildcard. It also holds state kept out of XML mapping: use, a lazily built annotation map, a
 * default wildcard, a parent link and a priority. copy clones shallowly through cloneObject, then
 * gives the copy its own attribute list when the source has items.
 */
package com.aspose.omr.schema2;

import com.aspose.omr.System.Xml.QName;

public class AttributeDecl extends Annotated implements Cloneable {
    private String name;
    @com.aspose.omr.schema.AttributeMapping(name = "name")
    public final String getName() {
        return name;
    }

    @com.aspose.omr.schema.AttributeMapping(name = "name")
    public final void setName(String value) {
        name = value;
    }

    private ComponentList attributes = new ComponentList();
    @com.aspose.omr.schema.PropertyMapping.PropertyMappings(value =
    {@com.aspose.omr.schema.PropertyMapping(label = "attribute", type = XmlSchemaAttribute.class),
     @com.aspose.omr.schema.PropertyMapping(label = "attributeGroup", type = AttributeGroupRef.class)
    })
    public final ComponentList getAttributes() {
        return attributes;
    }

    private Wildcard anyAttribute;
    @com.aspose.omr.schema.PropertyMapping(label = "anyAttribute")
    public final Wildcard getAnyAttribute() {
        return anyAttribute;
    }

    @com.aspose.omr.schema.PropertyMapping(label = "anyAttribute")
    public final void setAnyAttribute(Wildcard value) {
        anyAttribute = value;
    }

    /**
     * Starts as QName.EMPTY rather than null, so getUse never returns null unless setUse is given
     * null.
     */
    private QName use = QName.EMPTY;
    @com.aspose.omr.schema.IgnoreMapping
    public final QName getUse() {
        return use;
    }

    private NamedComponentMap annotation;
    @com.aspose.omr.schema.IgnoreMapping
    public final NamedComponentMap getAnnotation() {
        // Built on first access, so callers never see null here, and a declaration that is never
        // asked allocates no map.
        if (annotation == null) {
            annotation = new NamedComponentMap();
        }

        return annotation;
    }

    private Wildcard defaultWildcard;
    @com.aspose.omr.schema.IgnoreMapping
    public final Wildcard getDefaultWildcard() {
        return defaultWildcard;
    }

    @com.aspose.omr.schema.IgnoreMapping
    public final void setDefaultWildcard(Wildcard value) {
        defaultWildcard = value;
    }

    private AttributeDecl parent;
    @com.aspose.omr.schema.IgnoreMapping
    public final AttributeDecl getParent() {
        return parent;
    }

    /**
     * Returns the same parent field as getParent; setParent changes both.
     */
    @com.aspose.omr.schema.IgnoreMapping
    public final AttributeDecl getOwner() {
        return parent;
    }

    @com.aspose.omr.schema.IgnoreMapping
    public final void setParent(AttributeDecl value) {
        parent = value;
    }

    private int priority;
    @com.aspose.omr.schema.IgnoreMapping
    public final int getPriority() {
        return priority;
    }

    @com.aspose.omr.schema.IgnoreMapping
    public final void setPriority(int value) {
        priority = value;
    }

    @Override
    @com.aspose.omr.schema.IgnoreMapping
    public String getDisplayName() {
        return getName();
    }

    @Override
    @com.aspose.omr.schema.IgnoreMapping
    public void setDisplayName(String value) {
        setName(value);
    }

    /**
     * Unlike getUse, this setter carries no mapping annotation.
     */
    public final void setUse(QName value) {
        use = value;
    }

    @Override
    public SchemaComponent2 copy() {
        AttributeDecl copy = (AttributeDecl) cloneObject();
        // clone() copies fields by reference, so without this step the copy would share the
        // attribute list. The annotation map is cleared so the copy builds its own map on next
        // access; with no attribute items, the map reference stays shared.
        if (ComplexType.hasItems(attributes)) {
            copy.attributes = ComplexType.copyItems(attributes);
            copy.annotation = null;
        }
        return copy;
    }

    @Override
    protected Object cloneObject() {
        try {
            // Succeeds because the class implements Cloneable; the checked exception is rethrown
            // unchecked so copy need not declare it.
            return clone();
        } catch (CloneNotSupportedException ex) {
            throw new IllegalStateException(ex);
        }
    }

}
