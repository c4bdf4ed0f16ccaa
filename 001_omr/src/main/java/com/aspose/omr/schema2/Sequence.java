/*
 * Holds the particles of a sequence group in one ComponentList. The annotations on getItems pair
 * each child element label with the class its items take. Because of that, the list can hold
 * elements, choices, nested sequences and wildcards side by side.
 */
package com.aspose.omr.schema2;

/**
 * The xsd:sequence model group. The items must occur in the order given.
 */
public class Sequence extends ConstraintHolder {
    /**
     * Starts empty; setItems swaps in the caller's list as given.
     */
    private ComponentList items = new ComponentList();

    @Override
    @com.aspose.omr.schema.PropertyMapping.PropertyMappings(value =
    {@com.aspose.omr.schema.PropertyMapping(label = "element", type = SchemaElement.class),
     @com.aspose.omr.schema.PropertyMapping(label = "group", type = SchemaAttributeBase.class),
     @com.aspose.omr.schema.PropertyMapping(label = "choice", type = Choice.class),
     @com.aspose.omr.schema.PropertyMapping(label = "sequence", type = Sequence.class),
     @com.aspose.omr.schema.PropertyMapping(label = "any", type = WildcardOwner.class)
    })
    public ComponentList getItems() {
        return items;
    }

    @Override
    public void setItems(ComponentList value) {
        // The caller's list is stored as is, with no copy and no null check, so later changes to
        // value show here.
        items = value;
    }
}
