package com.aspose.omr.win32resources;

import com.aspose.omr.System.ComparerException;
import com.aspose.omr.System.SerializableAnnotation;
import com.aspose.omr.System.SystemException;

/**
 * The exception thrown when the satellite assembly for the required culture
 * could not be found.
 */
@SerializableAnnotation
public class SatelliteAssemblyException extends SystemException {
    /**
     * The culture.
     */
    private String culture;

    public SatelliteAssemblyException() {
        super("The satellite assembly was not found for the required culture.");
    }



    /**
     * The convenience constructor.
     *
     * @param message The message.
     */
    public SatelliteAssemblyException(String message) {
        super(message);
    }

    /**
     * The convenience constructor.
     *
     * @param innerException The innerException.
     */
    public SatelliteAssemblyException(String message, ComparerException innerException) {
        super(message, innerException);
    }

    /**
     * The message, the culture.
     */
    public SatelliteAssemblyException(String message, String culture) {
        // Only this constructor sets culture; the others leave getCulture returning null. Two
        // String arguments select this overload, not the one taking an inner exception.
        super(message);
        this.culture = culture;
    }


    /**
     * The required culture.
     */
    public String getCulture() {
        return culture;
    }
}
