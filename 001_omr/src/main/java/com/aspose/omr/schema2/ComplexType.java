/*
 * Holds a complex type definition as the schema reader fills it through the mapped accessors, and
 * supplies the built-in xs:anyType and xs:anySimpleType. The only derived state is attributeUses,
 * which is built lazily and dropped on copy so the copy builds its own. isMixed combines the
 * type's own flag with that of its complexContent. Copies go through copyWithSchema, which
 * replaces the attribute list and the particle with copies of their own.
 */
package com.aspose.omr.schema2;

import com.aspose.omr.System.Xml.QName;
import com.aspose.omr.background.TypedOption;
import com.aspose.omr.schema.AttributeMapping;
import com.aspose.omr.schema.IgnoreMapping;
import com.aspose.omr.schema.PropertyMapping;
import com.aspose.omr.schema.PropertyMapping.PropertyMappings;

/**
 * Complex type definition: a content model or a particle, attributes and an attribute wildcard,
 * with its abstract, block and mixed settings.
 */
public class ComplexType extends SchemaType implements Cloneable {

    /**
     * Built once by getAnyType and then shared by every caller.
     */
    private static ComplexType anyType;

    private boolean abstractValue;

    /**
     * Stays DerivationSet.NONE until a block attribute is read.
     */
    private int block = DerivationSet.NONE;

    private boolean mixed;

    private ContentModel contentModel;

    private Particle particle;

    private ComponentList attributes = new ComponentList();

    private Wildcard anyAttribute;

    private NamedComponentMap attributeUses;

    /**
     * The built-in xs:anyType: mixed content, any element and any attribute, processed laxly.
     */
    public static synchronized ComplexType getAnyType() {
        // Synchronized lazy creation, so all callers share one instance. The field is assigned
        // only after the type is fully set up.
        if (anyType == null) {
            ComplexType t = new ComplexType();
            t.setName("anyType");
            t.setQualifiedName(new QName("anyType", "http://www.w3.org/2001/XMLSchema"));
            t.setMixed(true);
            Wildcard any = new Wildcard();
            any.setNamespace("##any");
            any.setProcessContents(ProcessContents.LAX);
            any.createValidator(null);
            t.setAnyAttribute(any);
            anyType = t;
        }
        return anyType;
    }

    /**
     * The built-in xs:anySimpleType.
     */
    public static SimpleType getAnySimpleType() {
        // Served from DatatypeRegistry's cache, so repeated calls return the same instance.
        return DatatypeRegistry.getSimpleType(new QName("anySimpleType", "http://www.w3.org/2001/XMLSchema"));
    }

    @AttributeMapping(name = "abstract")
    @TypedOption(enabled = false, classValue = boolean.class)
    public final boolean isAbstract() {
        return abstractValue;
    }

    @AttributeMapping(name = "abstract")
    @TypedOption(enabled = false, classValue = boolean.class)
    public final void setAbstract(boolean value) {
        abstractValue = value;
    }

    @AttributeMapping(name = "block")
    @TypedOption(intValue = 256, classValue = DerivationSet.class)
    public final int getBlock() {
        return block;
    }

    @AttributeMapping(name = "block")
    @TypedOption(intValue = 256, classValue = DerivationSet.class)
    public final void setBlock(int value) {
        block = value;
    }

    /**
     * Mixed when the type says so or its complexContent does.
     */
    @AttributeMapping(name = "mixed")
    @TypedOption(enabled = false, classValue = boolean.class)
    public final boolean isMixed() {
        // For example, mixed false with a ComplexContent whose getMixed is true gives true. A
        // content model of any other class adds nothing.
        ComplexContent content = contentModel instanceof ComplexContent ? (ComplexContent) contentModel : null;
        return mixed || (content != null && content.getMixed());
    }

    @AttributeMapping(name = "mixed")
    @TypedOption(enabled = false, classValue = boolean.class)
    public final void setMixed(boolean value) {
        // Sets only the type's own flag; a mixed complexContent still makes isMixed true.
        mixed = value;
    }

    @PropertyMapping(label = "complexContent", type = ComplexContent.class)
    public final ContentModel getContentModel() {
        return contentModel;
    }

    @PropertyMapping(label = "complexContent", type = ComplexContent.class)
    public final void setContentModel(ContentModel value) {
        contentModel = value;
    }

    @PropertyMappings(value = { @PropertyMapping(label = "group", type = SchemaAttributeBase.class),
            @PropertyMapping(label = "choice", type = Choice.class),
            @PropertyMapping(label = "all", type = All.class),
            @PropertyMapping(label = "sequence", type = Sequence.class) })
    public final Particle getParticle() {
        return particle;
    }

    @PropertyMappings(value = { @PropertyMapping(label = "group", type = SchemaAttributeBase.class),
            @PropertyMapping(label = "choice", type = Choice.class),
            @PropertyMapping(label = "all", type = All.class),
            @PropertyMapping(label = "sequence", type = Sequence.class) })
    public final void setParticle(Particle value) {
        particle = value;
    }

    @PropertyMappings(value = { @PropertyMapping(label = "attribute", type = XmlSchemaAttribute.class),
            @PropertyMapping(label = "attributeGroup", type = AttributeGroupRef.class) })
    public final ComponentList getAttributes() {
        return attributes;
    }

    public final void setAttributes(ComponentList value) {
        attributes = value;
    }

    @PropertyMapping(label = "anyAttribute")
    public final Wildcard getAnyAttribute() {
        return anyAttribute;
    }

    @PropertyMapping(label = "anyAttribute")
    public final void setAnyAttribute(Wildcard value) {
        anyAttribute = value;
    }

    /**
     * The attribute uses after compiling, by qualified name; created on first use.
     */
    @IgnoreMapping
    public final NamedComponentMap getAttributeUses() {
        // Created on first call, so callers never get null.
        if (attributeUses == null) {
            attributeUses = new NamedComponentMap();
        }
        return attributeUses;
    }

    /**
     * True when the list is non-null and holds at least one component.
     */
    public static boolean hasItems(ComponentList items) {
        return items != null && items.size() > 0;
    }

    /**
     * A new list holding a copy of each component, in the same order.
     */
    public static ComponentList copyItems(ComponentList items) {
        // Each element must be a SchemaComponent2 or the cast fails. A null list throws
        // NullPointerException, which copyWithSchema avoids by checking hasItems first.
        ComponentList copy = new ComponentList();
        for (int i = 0; i < items.size(); i++) {
            copy.add(((SchemaComponent2) items.get(i)).copy());
        }
        return copy;
    }

    @Override
    public SchemaComponent2 copy() {
        // Passes no schema for copying local elements.
        return copyWithSchema(null);
    }

    /**
     * Copies the type with its own attribute list and particle, so the copy can be changed
     * without changing this type; the compiled attribute uses are not carried over. Local
     * elements of the particle are copied with the given schema.
     */
    public final SchemaComponent2 copyWithSchema(SchemaDocument schema) {
        ComplexType copy = (ComplexType) cloneObject();
        // A null or empty attribute list is not replaced.
        if (hasItems(attributes)) {
            copy.attributes = copyItems(attributes);
        }
        // Element particles are copied with the schema; other particles use their plain copy.
        if (particle instanceof SchemaElement) {
            copy.particle = (Particle) ((SchemaElement) particle).copyWithSchema(schema);
        } else if (particle != null) {
            copy.particle = (Particle) particle.copy();
        }
        // Cleared so the copy builds its own attribute uses rather than reusing this type's map.
        copy.attributeUses = null;
        return copy;
    }
}
