/*
 * Answers, from LicenseManager's status code, whether paid mode is active.
 */
package com.aspose.omr;

/**
 * Tells whether a licence has validated. Without one the generator draws the watermark and only
 * the first elements, and recognition reads only as many elements as evaluationText has
 * characters.
 */
class LicenseChecker {
    /**
     * Fifteen characters, so unlicensed recognition reads fifteen elements.
     */
    static final String evaluationText = "Evaluation only";

    static boolean isLicensed() {
        // Any status other than PAID counts as unlicensed.
        return LicenseManager.getStatusCode() == LicenseMode.PAID;
    }
}
