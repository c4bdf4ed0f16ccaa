/*
 * Models one element declaration of a schema. It holds the element's XML attributes (name, ref,
 * type, default, fixed, block, final, form, abstract, nillable), an optional inline type
 * definition and identity constraints. It also holds values filled in later, such as the resolved
 * reference, typed value and occurrence bounds. Mapped properties are tagged with the XML
 * attribute or child label they correspond to, while IgnoreMapping members carry state set by
 * other code. QName fields are kept non-null so copying can clone them without checks. createNode
 * wraps a reader in a validating reader built with this element.
 */
package com.aspose.omr.schema2;

import com.aspose.omr.System.Xml.XmlReaderSettings;
import com.aspose.omr.System.Xml.QName;
import com.aspose.omr.System.Xml.XmlResolver;
import com.aspose.omr.System.Xml.XmlReaderBase;
import com.aspose.omr.System.Xml.XsdValidatingReader;
import com.aspose.omr.background.TypedOption;
import com.aspose.omr.flags.TypeUtil;

/**
 * schema element.
 */


public class SchemaElement extends Particle implements Cloneable {

    /**
     * Paired with abstractSet. The value alone can't tell an explicit false from the default
     * false, so setAbstract also raises the flag that isAbstractSet reports.
     */
    private boolean abstractValue;

    private boolean abstractSet;

    /**
     * Paired with nillableSet in the same way abstractValue is paired with abstractSet.
     */
    private boolean nillableValue;

    private boolean nillableSet;

    private boolean enabled;
    /**
     * Starts at 256, the same value the TypedOption annotation on the block accessors gives.
     * finalValue is set up likewise.
     */
    private int block;

    private int finalValue;

    private int form;

    private String defaultValue;

    private String fixedValue;

    private String name;

    private QName ref;

    private QName substitutionGroup;

    private QName type;

    /**
     * Null until a complexType or simpleType child is stored through setTypeDefinition.
     */
    private SchemaType typeDefinition;

    /**
     * setResolvedRef stores its argument as given, without the null guard the other QName setters
     * have. getDefaultName and copyWithSchema call methods on this field, so it must stay
     * non-null.
     */
    private QName resolvedRef;

    /**
     * Read by getValue and getTypedValue; null until setTypedValue is called.
     */
    private SchemaType typedValue;

    /**
     * Both bounds stay 0 until setMinOccurs and setMaxOccurs are called, and are read through
     * getMinOccurs2 and getMaxOccurs2.
     */
    private int minOccurs;

    private int maxOccurs;

    /**
     * Created lazily by getIdentityConstraints. hasIdentityConstraints reads the field directly,
     * so checking never allocates.
     */
    private ComponentList identityConstraints;

    private XmlElement annotation;


    public SchemaElement() {
        this.block = 256;
        this.finalValue = 256;
        this.form = 0;
        // The QName fields start at QName.EMPTY rather than null. copyWithSchema depends on this
        // when it calls cloneName on each of them.
        this.ref = QName.EMPTY;
        this.substitutionGroup = QName.EMPTY;
        this.type = QName.EMPTY;
        this.typeDefinition = null;
        this.resolvedRef = QName.EMPTY;
    }

    /**
     * abstract property
     */
    @com.aspose.omr.schema.AttributeMapping(name = "abstract")
    @TypedOption(enabled = false, classValue = boolean.class)
    public final boolean isAbstract() {
        return abstractValue;
    }
    @com.aspose.omr.schema.AttributeMapping(name = "abstract")
    @TypedOption(enabled = false, classValue = boolean.class)
    public final void setAbstract(boolean value) {
        abstractValue = value;
        abstractSet = true;
    }

    /**
     * block property.
     */
    @com.aspose.omr.schema.AttributeMapping(name = "block")
    @TypedOption(intValue = 256, classValue = DerivationSet.class)
    public final int getBlock() {
        return block;
    }
    @com.aspose.omr.schema.AttributeMapping(name = "block")
    @TypedOption(intValue = 256, classValue = DerivationSet.class)
    public final void setBlock(int value) {
        block = value;
    }

    /**
     * default property.
     */
    @com.aspose.omr.schema.AttributeMapping(name = "default")
    public final String getDefault() {
        return defaultValue;
    }
    @com.aspose.omr.schema.AttributeMapping(name = "default")
    public final void setDefault(String value) {
        defaultValue = value;
    }

    /**
     * final property.
     */
    @com.aspose.omr.schema.AttributeMapping(name = "final")
    @TypedOption(intValue = 256, classValue = DerivationSet.class)
    public final int getFinal() {
        return finalValue;
    }
    @com.aspose.omr.schema.AttributeMapping(name = "final")
    @TypedOption(intValue = 256, classValue = DerivationSet.class)
    public final void setFinal(int value) {
        finalValue = value;
    }

    /**
     * fixed property.
     */
    @com.aspose.omr.schema.AttributeMapping(name = "fixed")
    public final String getFixed() {
        return fixedValue;
    }
    @com.aspose.omr.schema.AttributeMapping(name = "fixed")
    public final void setFixed(String value) {
        fixedValue = value;
    }

    /**
     * form property.
     */
    @com.aspose.omr.schema.AttributeMapping(name = "form")
    @TypedOption(intValue = 0, classValue = FormChoice.class)
    public final int getForm() {
        return form;
    }
    @com.aspose.omr.schema.AttributeMapping(name = "form")
    @TypedOption(intValue = 0, classValue = FormChoice.class)
    public final void setForm(int value) {
        form = value;
    }

    /**
     * name property
     */
    @com.aspose.omr.schema.AttributeMapping(name = "name")
    @TypedOption(stringValue = "", classValue = String.class)
    public final String getName() {
        return name;
    }
    @com.aspose.omr.schema.AttributeMapping(name = "name")
    @TypedOption(stringValue = "", classValue = String.class)
    public final void setName(String value) {
        name = value;
    }

    /**
     * nillable property
     */
    @com.aspose.omr.schema.AttributeMapping(name = "nillable")
    @TypedOption(enabled = false, classValue = boolean.class)
    public final boolean isNillable() {
        return nillableValue;
    }
    @com.aspose.omr.schema.AttributeMapping(name = "nillable")
    @TypedOption(enabled = false, classValue = boolean.class)
    public final void setNillable(boolean value) {
        nillableValue = value;
        nillableSet = true;
    }

    /**
     *  is nillable specified.
     */
    @com.aspose.omr.schema.IgnoreMapping()
    public final boolean isNillableSet() {
        return nillableSet;
    }

    /**
     *  is abstract specified.
     */
    @com.aspose.omr.schema.IgnoreMapping()
    public final boolean isAbstractSet() {
        return abstractSet;
    }

    /**
     * ref property.
     */
    @com.aspose.omr.schema.AttributeMapping(name = "ref")
    public final QName getRef() {
        return ref;
    }
    @com.aspose.omr.schema.AttributeMapping(name = "ref")
    public final void setRef(QName value) {
        // Null becomes QName.EMPTY here and in setSubstitutionGroup and setType, which keeps the
        // non-null rule that copying depends on.
        ref = value == null ? QName.EMPTY : value;
    }

    /**
     * substitutionGroup property.
     */
    @com.aspose.omr.schema.AttributeMapping(name = "substitutionGroup")
    public final QName getSubstitutionGroup() {
        return substitutionGroup;
    }
    @com.aspose.omr.schema.AttributeMapping(name = "substitutionGroup")
    public final void setSubstitutionGroup(QName value) {
        substitutionGroup = value == null ? QName.EMPTY : value;
    }

    /**
     * type property.
     */
    @com.aspose.omr.schema.AttributeMapping(name = "type")
    public final QName getType() {
        return type;
    }
    @com.aspose.omr.schema.AttributeMapping(name = "type")
    public final void setType(QName value) {
        type = value == null ? QName.EMPTY : value;
    }

    /**
     * type definition: SimpleType or ComplexType
     */
    @com.aspose.omr.schema.PropertyMapping.PropertyMappings(value = {
            @com.aspose.omr.schema.PropertyMapping(label = "complexType", type = ComplexType.class),
            @com.aspose.omr.schema.PropertyMapping(label = "simpleType", type = SimpleType.class)})
    public final SchemaType getTypeDefinition() {
        return typeDefinition;
    }
    @com.aspose.omr.schema.PropertyMapping.PropertyMappings(value = {
            @com.aspose.omr.schema.PropertyMapping(label = "complexType", type = ComplexType.class),
            @com.aspose.omr.schema.PropertyMapping(label = "simpleType", type = SimpleType.class)})
    public final void setTypeDefinition(SchemaType value) {
        typeDefinition = value;
    }

    /**
     * identity constraints specified
     */
    @com.aspose.omr.schema.PropertyMapping.PropertyMappings(value = {
            @com.aspose.omr.schema.PropertyMapping(label = "key", type = KeyConstraint.class),
            @com.aspose.omr.schema.PropertyMapping(label = "keyref", type = KeyRefConstraint.class),
            @com.aspose.omr.schema.PropertyMapping(label = "unique", type = UniqueConstraint.class)})
    public final ComponentList getIdentityConstraints() {
        // There is no setter, so constraints are added to the list returned here. The first call
        // creates it.
        if (identityConstraints == null) {
            identityConstraints = new ComponentList();
        }
        return identityConstraints;
    }

    /**
     * resolved ref QName.
     */
    @com.aspose.omr.schema.IgnoreMapping()
    public final QName getResolvedRef() {
        return resolvedRef;
    }

    /**
     * typed value of element.
     * @return the datatype for built-in XSD types, otherwise the type itself.
     */
    @Deprecated
    @com.aspose.omr.schema.IgnoreMapping()
    public final Object getValue() {
        if (typedValue == null)
            return null;

        // A type in the XML Schema namespace is a built-in, and its datatype object is returned. A
        // type from any other namespace is returned as the SchemaType itself.
        if ("http://www.w3.org/2001/XMLSchema".equals(typedValue.getQualifiedName().getNamespace())) {
            // xsd built-in type
            return typedValue.getDatatype();
        }

        return typedValue;
    }

    /**
     * typed value SchemaType
     * @return typed value type SchemaType
     */
    @com.aspose.omr.schema.IgnoreMapping()
    public final SchemaType getTypedValue() {
        return typedValue;
    }

    /**
     *   minOccurs value.
     */
    @com.aspose.omr.schema.IgnoreMapping()
    public final int getMinOccurs2() {
        return minOccurs;
    }

    /**
     *   maxOccurs value.
     */
    @com.aspose.omr.schema.IgnoreMapping()
    public final int getMaxOccurs2() {
        return maxOccurs;
    }


    public final void setResolvedRef(QName value) {
        resolvedRef = value;
    }

    public final void setTypedValue(SchemaType value) {
        typedValue = value;
    }

    public final void setMinOccurs(int value) {
        minOccurs = value;
    }

    public final void setMaxOccurs(int value) {
        maxOccurs = value;
    }


    /**
     * Returns null when no schema is given; otherwise returns a validating reader over the given
     * reader.
     */
    public final XmlReaderBase createNode(XmlReaderBase reader, XmlResolver nametable, SchemaModel schema, SchemaContext context) {
        if (schema != null) {
            // The settings carry the schema set, and the context is added as an event handler. The
            // validating reader also receives this element.
            XmlReaderSettings xdr = new XmlReaderSettings();
            xdr.setValidationType(4);
            xdr.setSchemas(schema);
            xdr.eventHandlers.add(context);

            return new XsdValidatingReader(reader, nametable, xdr, this);
        }
        return null;
    }


    @com.aspose.omr.schema.IgnoreMapping()
    public final boolean hasDefault() {
        // Null and the empty string both count as no default.
        return defaultValue != null && defaultValue.length() > 0;
    }


    public final boolean hasIdentityConstraints() {
        // False when the list was never created or is empty. Unlike getIdentityConstraints, this
        // check does not create the list.
        return identityConstraints != null && identityConstraints.size() > 0;
    }


    public final boolean isEnabled() {
        return enabled;
    }

    public final void setEnabled(boolean value) {
        enabled = value;
    }

    public final XmlElement getAnnotation() {
        return annotation;
    }

    public final void setAnnotation(XmlElement value) {
        annotation = value;
    }

    @Override
    @com.aspose.omr.schema.IgnoreMapping()
    public String getXmlName() {
        // The XML name and the name property are a single value.
        return getName();
    }

    @Override
    @com.aspose.omr.schema.IgnoreMapping()
    public void setXmlName(String value){
        setName(value);
    }

    @Override
    @com.aspose.omr.schema.IgnoreMapping()
    public String getDefaultName() {
        // Returns the text of the resolved reference. Until setResolvedRef is called, this is the
        // text of QName.EMPTY.
        return this.resolvedRef.toString();
    }

    @Override
    public SchemaComponent2 copy() {
        // Same as copyWithSchema with no schema document. The schema argument is only passed on
        // when a local complex type is copied.
        return copyWithSchema(null);
    }

    public final SchemaComponent2 copyWithSchema(SchemaDocument schema) {
        // cloneValue gives a shallow copy, so every reference field first points at the same
        // objects as this element. The steps below replace the fields that must not be shared.
        SchemaElement sc = (SchemaElement) cloneValue();
        sc.ref = ref.cloneName();
        sc.substitutionGroup = substitutionGroup.cloneName();
        sc.type = type.cloneName();
        sc.resolvedRef = resolvedRef.cloneName();

        // Only a complex type with an empty qualified name, meaning one declared inline, is
        // copied. A named complex type, any simple type, the typed value and the annotation stay
        // shared with the original.
        ComplexType ct = TypeUtil.as(typeDefinition, ComplexType.class);
        if (ct != null) {
            if (ct.getQualifiedName().isEmpty()) // is local
                sc.typeDefinition = (com.aspose.omr.schema2.SchemaType) ct.copyWithSchema(schema);
        }

        // Clearing the field keeps the copy from sharing the original's constraint list. The
        // copy's getIdentityConstraints then starts a new empty list.
        sc.identityConstraints = null;

        return sc;
    }

    @Override
    protected Object cloneValue() {
        try {
            return this.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

}
