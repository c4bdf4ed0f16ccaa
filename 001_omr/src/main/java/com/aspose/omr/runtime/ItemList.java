/*
 * Item collection built on SyncCollectionBase; create returns an empty list.
 */
package com.aspose.omr.runtime;

import com.aspose.omr.collections2.SyncCollectionBase;

public class ItemList extends SyncCollectionBase
{
    protected ItemList(){
    }

    public static ItemList create() {
        return new ItemList();
    }

    public ItemList(Item[] items) {
        // Items are added in array order; a null array throws NullPointerException.
        for (Item item : items) {
            getItems().add(item);
        }
    }

    @Override
    public int size() {
        return getItems().size();
    }
}
