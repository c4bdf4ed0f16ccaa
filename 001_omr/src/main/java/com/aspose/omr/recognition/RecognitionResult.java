/*
 * Holds the recognized items of a page as a single list, which stays null until setItems is
 * called.
 */
package com.aspose.omr.recognition;

import com.aspose.omr.IElementGroup;
import com.aspose.omr.collections5.ObjectList;

/**
 * The result of recognizing a page: one item per question or choice box, in template order.
 */
public class RecognitionResult
{
    private ObjectList<IElementGroup> items;

    /**
     * Returns the stored list itself, so changes made through it show up in this result.
     */
    public ObjectList<IElementGroup> getItems()
    {
        return items;
    }

    public void setItems(ObjectList<IElementGroup> value)
    {
        items = value;
    }
}
