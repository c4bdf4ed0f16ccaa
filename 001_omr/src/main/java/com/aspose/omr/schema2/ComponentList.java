/*
 * Adds no behaviour to PageLayoutList; it gives schema component lists their own type.
 */
package com.aspose.omr.schema2;

import com.aspose.omr.collections2.PageLayoutList;

/**
 * An ordered list of schema components, such as the facets, attributes or annotations of a
 * component.
 */
public class ComponentList extends PageLayoutList {

    public ComponentList() {
    }
}
