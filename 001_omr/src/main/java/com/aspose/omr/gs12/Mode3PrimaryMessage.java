/*
 * Mode 3 variant of MaxiCodeMessage2 that accepts postal codes of 1 to 6 characters and reports
 * mode 3.
 */
package com.aspose.omr.gs12;

import com.aspose.omr.exceptions3.OmrException;

/**
 * MaxiCode mode 3 message: the postal code is alphanumeric, up to 6 characters.
 */
public class Mode3PrimaryMessage extends MaxiCodeMessage2 {

    @Override
    void storePostalCode(String value) {
        // Only digits, upper-case letters and space pass, so "ab1" is rejected while "AB1 2" is
        // kept.
        if (value == null || value.isEmpty() || value.length() > 6
                || !value.chars().allMatch(c -> (c >= '0' && c <= '9') || (c >= 'A' && c <= 'Z') || c == ' ')) {
            throw new OmrException("Incorrect data for the primary message: postal code must be up to 6 alphanumeric characters.");
        }
        postalCode = value;
    }

    @Override
    public int getMode() {
        return 3;
    }
}
