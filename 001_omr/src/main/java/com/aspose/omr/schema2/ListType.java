/*
 * Models a list simple type whose item type is named by the itemType attribute or given inline as
 * a nested simpleType child; annotations map both from schema XML. The name field never holds
 * null, because the initializer and the setter both fall back to QName.EMPTY. cloneComponent
 * starts from the inherited cloneValue result and then gives the copy its own copy of the name.
 */
package com.aspose.omr.schema2;

import com.aspose.omr.System.Xml.QName;
import com.aspose.omr.schema.AttributeMapping;
import com.aspose.omr.schema.PropertyMapping;

/**
 * List simple type. The item type comes from the itemType name or from a nested simpleType child.
 */
public class ListType extends TypeParticle {
    private QName itemTypeName = QName.EMPTY;
    /**
     * Null until a nested simpleType is set; it may be set along with itemTypeName, and this class
     * keeps both without choosing between them.
     */
    private SimpleType itemType;

    @AttributeMapping(name = "itemType")
    public final QName getItemTypeName() {
        return this.itemTypeName;
    }

    @AttributeMapping(name = "itemType")
    public final void setItemTypeName(QName value) {
        // Null becomes QName.EMPTY, so the name is never null.
        this.itemTypeName = value != null ? value : QName.EMPTY;
    }

    @PropertyMapping(label = "simpleType", type = SimpleType.class)
    public final SimpleType getItemType() {
        return this.itemType;
    }

    @PropertyMapping(label = "simpleType", type = SimpleType.class)
    public final void setItemType(SimpleType value) {
        this.itemType = value;
    }

    @Override
    public SchemaComponent2 cloneComponent() {
        // The item type name is copied so the copy does not share it.
        ListType u = (ListType) cloneValue();
        // Goes through the setter, so the copy keeps the never-null rule for its name.
        u.setItemTypeName(this.itemTypeName.copy());
        return u;
    }
}
