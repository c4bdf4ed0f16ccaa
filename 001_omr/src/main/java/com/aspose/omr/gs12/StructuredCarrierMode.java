/*
 * Represents a structured carrier payload as a fixed header, a two-digit year and an ordered list
 * of data fields. getText joins them into the text that MaxiCodeMessage2.encode extends with the
 * primary message. MaxiCodeMessage2.decode rebuilds an instance through setYear and addDataField.
 */
package com.aspose.omr.gs12;

import com.aspose.omr.System.IntegerHelper;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.exceptions3.OmrException;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class StructuredCarrierMode extends Payload {

    private static final char GROUP_SEPARATOR = 0x1D;

    private static final char RECORD_SEPARATOR = 0x1E;

    private String header = "[)>" + RECORD_SEPARATOR + "01";

    private int year;

    private List<String> dataFields = new ArrayList<>();

    /**
     * Year number. Must be encoded in YY format.
     */
    public int getYear() {
        return year;
    }

    public void setYear(int value) {
        // Accepts 0 to 100 inclusive; any other value throws OmrException and keeps the old year.
        if (value < 0 || value > 100) {
            throw new OmrException("Incorrect year. Year must be encoded in YY format");
        }
        year = value;
    }

    public List<String> getDataFields() {
        return dataFields;
    }

    /**
     * Adds a data field.
     */
    public void addDataField(String field) {
        dataFields.add(field);
    }

    /**
     * Clears all data fields.
     */
    public void clearDataFields() {
        dataFields.clear();
    }

    /**
     * Returns the structured carrier message text: header, year and the data fields separated with group separators.
     */
    @Override
    public String getText() {
        // No <GS> separates the year from the first field: year 7 with fields "A" and "B" gives
        // header, <GS>, "07A", <GS>, "B". The primary message is inserted at that join.
        return header +
                GROUP_SEPARATOR +
                IntegerHelper.format(year, "00") +
                StringHelper.join(Character.toString(GROUP_SEPARATOR), dataFields.toArray(new String[0]));
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if ((obj instanceof StructuredCarrierMode) == false) {
            return false;
        }
        StructuredCarrierMode that = (StructuredCarrierMode) obj;
        // Compares the fields in order, then the year; the header is not compared.
        if (dataFields.size() != that.getDataFields().size()) {
            return false;
        }
        for (int i = 0; i < dataFields.size(); i++) {
            if (Objects.equals(dataFields.get(i), that.getDataFields().get(i)) == false) {
                return false;
            }
        }
        return year == that.getYear();
    }

    @Override
    public int hashCode() {
        return Objects.hash(year, dataFields);
    }

    /**
     * A separate seeded hash, not used by hashCode; every data field must be non-null.
     */
    public int computeHash() {
        int hash = 698018616 * -1521134295 + IntegerHelper.hash(year);
        for (int i = 0; i < dataFields.size(); i++) {
            hash = hash * -1521134295 + dataFields.get(i).hashCode();
        }
        return hash;
    }

}
