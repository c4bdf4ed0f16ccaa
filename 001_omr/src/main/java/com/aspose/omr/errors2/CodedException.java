/*
 * Runtime exception with an integer code that stays 0 unless a constructor sets it. The int-only
 * constructor takes its message from ErrorMessageLookup for ErrorCodeType.
 */
package com.aspose.omr.errors2;

import com.aspose.omr.System.ErrorMessageLookup;
import com.aspose.omr.errorcodes.ErrorCodeType;
import com.aspose.omr.xmp.XmpRuntimeException;

public class CodedException extends XmpRuntimeException {
    private int code;

    public CodedException(String message) {
        super(message);
    }

    public CodedException(String message, RuntimeException inner) {
        super(message, inner);
    }

    public CodedException(String message, int code) {
        super(message);
        this.code = code;
    }

    public CodedException(int code) {
        super(ErrorMessageLookup.getMessage(ErrorCodeType.class, code));
        this.code = code;
    }

    public final int getCode() {
        return code;
    }
}
