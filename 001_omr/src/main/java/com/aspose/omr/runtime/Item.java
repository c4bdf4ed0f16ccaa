package com.aspose.omr.runtime;

/**
 * Base class for lightweight item objects.
 */
public class Item {

    /**
     * Resets the item. Does nothing by default.
     */
    public void reset(){
    }
}
