package com.aspose.omr;

import com.aspose.omr.collections4.DelegatingList;

/**
 * Represents the list of the category items (see {@link Item}).
 *
 */
public class ItemList extends DelegatingList<Item> {
}
