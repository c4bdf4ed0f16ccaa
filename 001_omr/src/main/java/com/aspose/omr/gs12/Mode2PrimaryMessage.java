/*
 * Mode 2 variant of MaxiCodeMessage2 that accepts only numeric postal codes of 1 to 9 digits and
 * reports mode 2.
 */
package com.aspose.omr.gs12;

import com.aspose.omr.exceptions3.OmrException;
import com.aspose.omr.format.MiscUtils;

/**
 * MaxiCode mode 2 message: the postal code is numeric, up to 9 digits.
 */
public class Mode2PrimaryMessage extends MaxiCodeMessage2 {

    @Override
    void storePostalCode(String value) {
        // An empty, too long or non-digit code throws before postalCode changes.
        if (value == null || value.isEmpty() || value.length() > 9 || !MiscUtils.isAllDigits(value)) {
            throw new OmrException("Incorrect data for the primary message: postal code must be 1 to 9 digits.");
        }
        postalCode = value;
    }

    @Override
    public int getMode() {
        return 2;
    }
}
