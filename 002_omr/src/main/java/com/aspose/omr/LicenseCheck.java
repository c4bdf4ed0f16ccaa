/*
 * Sets a mode once at class load from the license validator. decodeText adds that mode to the
 * StringTables counters to choose which flags TaggedValue gets.
 */
package com.aspose.omr;

import com.aspose.omr.internal.LicenseType2;
import com.aspose.omr.internal.LicenseValidator;

class LicenseCheck {
    /**
     * Becomes 1 only when the validator reports a type other than EVALUATION; it stays 0 when the
     * type is EVALUATION or when the check throws.
     */
    static int mode = 0;

    static {
        try {
            if (LicenseValidator.getLicenseType() == LicenseType2.EVALUATION)
                mode = 0;
            else
                mode = 1;
        } catch (AsposeLicenseException e) {
            // ignored
        }
    }	

	static String decodeText(Object value) {
		// A flag is set only when its counter plus the mode is zero or less.
		int primaryCounter = StringTables.maskA + mode;
		int secondaryCounter = StringTables.maskB + mode;
		return TaggedValue.buildText(new TaggedValue(value, primaryCounter <= 0, secondaryCounter <= 0));
	}
}
