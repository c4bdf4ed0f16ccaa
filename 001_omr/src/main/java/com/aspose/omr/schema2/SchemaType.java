/*
 * Answers for the name and final set that the parser fills through the AttributeMapping names on
 * each getter and setter pair; the members marked IgnoreMapping are set in code instead. The
 * display name reads and writes the same field as name.
 */
package com.aspose.omr.schema2;

import com.aspose.omr.System.Xml.QName;
import com.aspose.omr.background.TypedOption;

/**
 * Base of simple and complex type definitions: the type's name and final set as read, and the
 * qualified name and value type that compiling the schema gives it.
 */
public class SchemaType extends Annotated {

    /**
     * An unnamed type with no value type, for declarations that name no type.
     */
    public static final SchemaType DEFAULT = new SchemaType();

    private String name;

    /**
     * Holds DerivationSet.NONE until the schema gives a final attribute.
     */
    private int finalValue = DerivationSet.NONE;

    private QName qualifiedName = QName.EMPTY;

    private SchemaValueType datatype;

    @com.aspose.omr.schema.AttributeMapping(name = "name")
    public final String getName() {
        return name;
    }

    @com.aspose.omr.schema.AttributeMapping(name = "name")
    public final void setName(String value) {
        name = value;
    }

    @com.aspose.omr.schema.AttributeMapping(name = "final")
    @TypedOption(intValue = 256, classValue = DerivationSet.class)
    public final int getFinal() {
        return finalValue;
    }

    /**
     * The TypedOption naming DerivationSet makes SchemaParser convert a value like "restriction
     * list" into the OR of those names' constants rather than parse a number.
     */
    @com.aspose.omr.schema.AttributeMapping(name = "final")
    @TypedOption(intValue = 256, classValue = DerivationSet.class)
    public final void setFinal(int value) {
        finalValue = value;
    }

    /**
     * The name in its target namespace once compiled; QName.EMPTY for a local type.
     */
    @com.aspose.omr.schema.IgnoreMapping
    public final QName getQualifiedName() {
        return qualifiedName;
    }

    /**
     * null is stored as QName.EMPTY, so getQualifiedName never returns null.
     */
    public final void setQualifiedName(QName value) {
        qualifiedName = value == null ? QName.EMPTY : value;
    }

    /**
     * The value type that parses and compares this type's values; null until compiled.
     */
    @com.aspose.omr.schema.IgnoreMapping
    public final SchemaValueType getDatatype() {
        return datatype;
    }

    /**
     * Besides compilation, SchemaValidator sets this lazily when it derives a simple type's value
     * type on first use.
     */
    public final void setDatatype(SchemaValueType value) {
        datatype = value;
    }

    /** Same as getDatatype. */
    @com.aspose.omr.schema.IgnoreMapping
    public final SchemaValueType getValueType() {
        return datatype;
    }

    /**
     * The name of the base type as written; QName.EMPTY when there is none.
     */
    @com.aspose.omr.schema.IgnoreMapping
    public QName getBaseTypeName() {
        return QName.EMPTY;
    }

    @Override
    @com.aspose.omr.schema.IgnoreMapping
    public String getDisplayName() {
        // Display name and name are one field.
        return getName();
    }

    @Override
    @com.aspose.omr.schema.IgnoreMapping
    public void setDisplayName(String value) {
        setName(value);
    }
}
