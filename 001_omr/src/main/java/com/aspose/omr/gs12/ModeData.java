/*
 * Plain value holder for the type code and text of a data record, compared by value.
 */
package com.aspose.omr.gs12;

import java.util.Objects;

/**
 * A HIBC PAS data record: its data type and its data.
 */
public class ModeData {

    private int mode;

    private String data;

    public ModeData() {
    }

    public ModeData(int mode, String data) {
        this.mode = mode;
        this.data = data;
    }

    /**
     * Type of the data, one of the DataType codes.
     */
    public int getMode() {
        return mode;
    }

    public void setMode(int value) {
        mode = value;
    }

    public String getData() {
        return data;
    }

    public void setData(String value) {
        data = value;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ModeData)) {
            return false;
        }
        ModeData other = (ModeData) obj;
        // Data is compared null-safely, so two records with equal mode and null data are equal.
        return mode == other.mode && Objects.equals(data, other.data);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields as equals, with null data counting as 0, so equal records
        // share a hash.
        return mode * -1521134295 + (data == null ? 0 : data.hashCode());
    }
}
