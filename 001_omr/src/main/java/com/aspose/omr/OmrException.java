/*
 * Exception carrying an optional integer code, which stays 0 when a constructor without a code is
 * used.
 */
package com.aspose.omr;

import com.aspose.omr.System.ComparerException;

public class OmrException extends ComparerException {
    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int value) {
        code = value;
    }

    public OmrException() {
    }

    public OmrException(String message) {
        super(message);
    }

    public OmrException(int code, String message) {
        super(message);
        setCode(code);
    }
}
