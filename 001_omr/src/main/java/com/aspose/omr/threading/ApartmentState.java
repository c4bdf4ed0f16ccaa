package com.aspose.omr.threading;

import com.aspose.omr.System.EnumBase;
import com.aspose.omr.System.SerializableAnnotation;

/**
 * Specifies the COM threading model for an application. Threading models are based on COM threading concepts
 * that indicate whether components are thread-safe.
 */
@SerializableAnnotation
public final class ApartmentState extends EnumBase {
    static {
        // Registered values must match the int constants below: STA 0, MTA 1, Unknown 2.
        EnumBase.register(new EnumBuilder(ApartmentState.class, Integer.class) {
            {
                addValue("STA", 0L);
                addValue("MTA", 1L);
                addValue("Unknown", 2L);
            }
        });
    }

    /**
     * The ApartmentState.STA enumeration value.
     * <p>  The thread hosts a single-threaded apartment.
     */
    public static final int STA = 0;

    /**
     * The ApartmentState.MTA enumeration value.
     * <p> The thread hosts a multithreaded apartment.
     */
    public static final int MTA = 1;

    /**
     * The ApartmentState.Unknown enumeration value.
     * <p> The state of the thread is unknown.
     */
    public static final int UNKNOWN = 2;

    /**
     * Private constructor: the type only holds constants and registered values.
     */
    @SuppressWarnings("unused")
    private ApartmentState() {
    }
}
