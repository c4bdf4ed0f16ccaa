/*
 * Holds one recognition result: a numeric id and its Item data, with plain getters and setters.
 */
package com.aspose.omr;

public class RecognitionResult {
    public long getId() {
        return this.id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public Item getData() {
        return this.data;
    }

    public void setData(Item data) {
        this.data = data;
    }

    private long id;

    private Item data;
}
