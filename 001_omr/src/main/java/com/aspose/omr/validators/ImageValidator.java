package com.aspose.omr.validators;

/**
 * This class is responsible for validation of TIFF image specification and standard requirements for TIFF images
 */
public interface ImageValidator {
    /**
     * Validates the TIFF options
     *
     * @return true if TIFF options fulfill the standard requirements
     */
    boolean validate(boolean silent);
}
