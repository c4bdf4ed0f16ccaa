/*
 * Argument exception for enum values outside their allowed set. It offers a fixed default message,
 * caller-supplied messages, or a message built from MESSAGE_FORMAT.
 */
package com.aspose.omr.background;

import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.System.NetType;
import com.aspose.omr.System.StringHelper;

public class InvalidEnumValueException extends ArgumentException {

    private static final String MESSAGE_FORMAT = "The value of argument '{0}' ({1}) is invalid for Enum '{2}'.";

    public InvalidEnumValueException() {
        super("Exception of type System.ComponentModel.InvalidEnumArgumentException was thrown.");
    }

    public InvalidEnumValueException(String message) {
        super(message);
    }

    public InvalidEnumValueException(String message, Throwable cause) {
        super(message, cause);
    }

    public InvalidEnumValueException(String argumentName, int invalidValue, NetType enumClass) {
        // For argument mode, value 5 and an enum named Kind, the text reads: The value of argument
        // 'mode' (5) is invalid for Enum 'Kind'. argumentName is also passed on separately.
        super(StringHelper.format(MESSAGE_FORMAT, new Object[]{argumentName, Integer.valueOf(invalidValue), enumClass.getName()}), argumentName);
    }
}
