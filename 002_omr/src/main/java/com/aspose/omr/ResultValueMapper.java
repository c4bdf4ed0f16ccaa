/*
 * Delegates entirely to LicenseCheck.decodeText; the mapping depends on nothing but the value
 * passed in.
 */
package com.aspose.omr;

/**
 * Maps an extracted value to the text stored in the page result: the value itself, or the
 * evaluation message once the unlicensed limits are used up.
 */
class ResultValueMapper {
    static String map(String value) {
        return LicenseCheck.decodeText(value);
    }
}
