/*
 * Worker error arguments that also hold a value. getValue calls the inherited throwIfFailed before
 * returning it, and getResult only delegates upward.
 */
package com.aspose.omr.background;

public class ResultException extends WorkerErrorArgs {
    private Object value;

    public ResultException(Object value, Exception error, boolean failed) {
        super(error, failed, null);
        this.value = value;
    }

    public Object getValue() {
        throwIfFailed();
        return value;
    }

    @Override
    public Object getResult() {
        return super.getResult();
    }
}
