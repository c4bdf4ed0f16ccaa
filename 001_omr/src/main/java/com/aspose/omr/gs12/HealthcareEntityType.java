/*
 * Defines integer codes for kinds of healthcare entities as int constants. A static initializer
 * registers the same names and values with the EnumBase machinery, so the codes can also be
 * handled as a named enumeration. The class holds only constants and cannot be instantiated.
 */
package com.aspose.omr.gs12;

import com.aspose.omr.System.EnumBase;

public final class HealthcareEntityType extends EnumBase {
    public static final int PATIENT = (int) 0L;

    public static final int PATIENT_CARE_RECORD = (int) 1L;

    public static final int SPECIMEN_CONTAINER = (int) 2L;

    public static final int DIRECT_PATIENT_IMAGE_ITEM = (int) 3L;

    public static final int BUSINESS_RECORD = (int) 4L;

    public static final int MEDICAL_ADMINISTRATION_RECORD = (int) 5L;

    public static final int LIBRARY_REFERENCE_MATERIAL = (int) 6L;

    public static final int DEVICES_AND_MATERIALS = (int) 7L;

    public static final int IDENTIFICATION_CARD = (int) 8L;

    public static final int PRODUCT_CONTAINER = (int) 9L;

    public static final int ASSET = (int) 10L;

    public static final int SURGICAL_INSTRUMENT = (int) 11L;

    /**
     * Codes 12 to 24 are not declared; the user-defined code jumps straight to 25.
     */
    public static final int USER_DEFINED = (int) 25L;

    static {
        // Each name and value added here mirrors an int field above, so changing a field without
        // changing its entry here leaves the two out of step.
        register(new EnumBuilder(HealthcareEntityType.class, Integer.class) {
            {
                addConstant("PATIENT", 0L);
                addConstant("PATIENT_CARE_RECORD", 1L);
                addConstant("SPECIMEN_CONTAINER", 2L);
                addConstant("DIRECT_PATIENT_IMAGE_ITEM", 3L);
                addConstant("BUSINESS_RECORD", 4L);
                addConstant("MEDICAL_ADMINISTRATION_RECORD", 5L);
                addConstant("LIBRARY_REFERENCE_MATERIAL", 6L);
                addConstant("DEVICES_AND_MATERIALS", 7L);
                addConstant("IDENTIFICATION_CARD", 8L);
                addConstant("PRODUCT_CONTAINER", 9L);
                addConstant("ASSET", 10L);
                addConstant("SURGICAL_INSTRUMENT", 11L);
                addConstant("USER_DEFINED", 25L);
            }
        });
    }

    private HealthcareEntityType() {
    }
}
