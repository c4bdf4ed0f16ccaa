/*
 * Image exception with an error code that defaults to 0, which is ErrorCode.BASIC_ERROR, and an
 * optional array of JpegComponent details. Both can be set after construction. The nested
 * ErrorCode lists the known code values and registers their names with EnumBase.
 */
package com.aspose.omr.errors2;

import com.aspose.omr.System.EnumBase;
import com.aspose.omr.jpeg6.JpegComponent;

public class ImageDataException extends ImageException {
    private int errorCode = 0;
    private JpegComponent[] details;

    public ImageDataException(String message) {
        super(message);
    }

    public ImageDataException(String message, RuntimeException inner) {
        super(message, inner);
    }

    public ImageDataException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public ImageDataException(String message, RuntimeException inner, int errorCode) {
        super(message, inner);
        this.errorCode = errorCode;
    }

    public final int getErrorCode() {
        return errorCode;
    }

    public final void setErrorCode(int value) {
        errorCode = value;
    }

    public final JpegComponent[] getDetails() {
        return details;
    }

    /**
     * Keeps the given array itself, so later changes to it show through getDetails.
     */
    public final void setDetails(JpegComponent[] value) {
        details = value;
    }

    public static final class ErrorCode extends EnumBase {
        public static final int BASIC_ERROR = 0;
        public static final int NOT_ENOUGH_DATA = 1;

        private ErrorCode() {
        }

        static {
            // Registers each constant under its name, widened to long for addValue.
            EnumBase.register(new EnumBase.EnumBuilder(ErrorCode.class, Integer.class) {
                {
                    addValue("BasicError", (long) BASIC_ERROR);
                    addValue("NotEnoughData", (long) NOT_ENOUGH_DATA);
                }
            });
        }
    }
}
