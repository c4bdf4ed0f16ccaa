package com.aspose.omr.exceptions2;

import com.aspose.omr.System.ComparerException;
import com.aspose.omr.System.EnumHelper;
import com.aspose.omr.exceptions.OmrDecodeException;
import com.aspose.omr.tiff.tag.TiffErrorCode;

/**
 * Represents an exception that should be thrown when an enumerated value is invalid.
 */
public class EnumValueException extends OmrDecodeException {
    /**
     * Left at 0 by the two message-only constructors, so getValue returns 0 for those as well as
     * for a real zero value.
     */
    private int value;

    public EnumValueException(final String message) {
        super(message);
    }

    public EnumValueException(final String message, final ComparerException innerException) {
        super(message, innerException);
    }

    /**
     * Initializes a new instance of the {@link EnumValueException} with a specified error message.
     *
     * @param message The exception message.
     * @param value   The invalid value.
     */
    public EnumValueException(final String message, final int value) {
        super(message);
        this.value = value;
    }

    /**
     * Initializes a new instance of the {@link EnumValueException} class, using the value's
     * {@link TiffErrorCode} name as the message.
     *
     * @param value The invalid value.
     */
    public EnumValueException(final int value) {
        // The message is always looked up among the TiffErrorCode names, whatever enum the value
        // came from.
        super(EnumHelper.getName(TiffErrorCode.class, value));
        this.value = value;
    }

    /**
     * Gets the invalid value that caused the exception.
     *
     * @return The invalid value.
     */
    public int getValue() {
        return value;
    }
}
