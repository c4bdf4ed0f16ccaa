/*
 * Holds the items of an xsd:all group behind the getItems and setItems overrides of
 * ConstraintHolder.
 */
package com.aspose.omr.schema2;

/**
 * The xsd:all model group. Each element item may occur at most once, in any order.
 */
public class All extends ConstraintHolder {
    /**
     * Starts empty; setItems swaps in the caller's list as given.
     */
    private ComponentList items = new ComponentList();

    /**
     * The mapping labels each item "element" and binds it to SchemaElement, so only element items
     * map here.
     */
    @Override
    @com.aspose.omr.schema.PropertyMapping.PropertyMappings(value =
    {@com.aspose.omr.schema.PropertyMapping(label = "element", type = SchemaElement.class)
    })
    public ComponentList getItems() {
        return items;
    }

    @Override
    public void setItems(ComponentList value) {
        // The list is stored by reference, so later changes made by the caller show through. Null
        // is not rejected.
        items = value;
    }
}
