/*
 * Package-private set of three output targets, each with a fixed int code from 0 to 2, looked up
 * by name through Enum.valueOf.
 */
package com.aspose.omr.barcode4;

enum OutputTarget {
    GRAPHICS(0),

    CUSTOMIZED(1),

    PRINTER(2);

    private final int code;

    public static OutputTarget[] copyValues() {

        return (values().clone());

    }

    public static OutputTarget fromName(String name) {

        return Enum.valueOf(OutputTarget.class, name);

    }

    private OutputTarget(int code) {

        this.code = code;

    }

    public int getCode() {

        return code;

    }

}
