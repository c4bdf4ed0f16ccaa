package com.aspose.omr.schema2;

import com.aspose.omr.System.Xml.QName;

/**
 * The xsd:keyref identity constraint: the field values of every selected element must match a key or unique value of the referred constraint.
 */
public class KeyRefConstraint extends Annotated {
    private String name;
    private String selector;
    private String[] fields;
    private QName qualifiedName = QName.EMPTY;
    private QName refer = QName.EMPTY;

    /**
     * The name of the key or unique constraint referred to; never null.
     */
    @com.aspose.omr.schema.AttributeMapping(name = "refer")
    public final QName getRefer() {
        return refer;
    }

    @com.aspose.omr.schema.AttributeMapping(name = "refer")
    public final void setRefer(QName value) {
        refer = value == null ? QName.EMPTY : value;
    }

    @com.aspose.omr.schema.AttributeMapping(name = "name")
    public final String getName() {
        return name;
    }

    @com.aspose.omr.schema.AttributeMapping(name = "name")
    public final void setName(String value) {
        name = value;
    }

    /**
     * The selector's XPath expression, picking the elements the constraint applies to.
     */
    @com.aspose.omr.schema.IgnoreMapping
    public final String getSelector() {
        return selector;
    }

    public final void setSelector(String value) {
        selector = value;
    }

    /**
     * The XPath expressions of the fields whose values make up each selected element's key.
     */
    @com.aspose.omr.schema.IgnoreMapping
    public final String[] getFields() {
        return fields;
    }

    public final void setFields(String[] value) {
        fields = value;
    }

    @com.aspose.omr.schema.IgnoreMapping
    public final QName getQualifiedName() {
        return qualifiedName;
    }

    public final void setQualifiedName(QName value) {
        qualifiedName = value == null ? QName.EMPTY : value;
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
}
