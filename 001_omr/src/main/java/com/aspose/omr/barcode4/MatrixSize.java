/*
 * Lists the selectable rectangular matrix sizes plus AUTO, each with an int code equal to its
 * position, from 0 for AUTO to 32 for the last entry. fromCode maps a code back to its constant,
 * and fromName maps a constant name through Enum.valueOf.
 */
package com.aspose.omr.barcode4;

/**
 * 
 * Specifies the possible rectangular matrix sizes.
 * 
 */
public enum MatrixSize {
    AUTO(0),

    R7x43(1),

    R7x59(2),

    R7x77(3),

    R7x99(4),

    R7x139(5),

    R9x43(6),

    R9x59(7),

    R9x77(8),

    R9x99(9),

    R9x139(10),

    R11x27(11),

    R11x43(12),

    R11x59(13),

    R11x77(14),

    R11x99(15),

    R11x139(16),

    R13x27(17),

    R13x43(18),

    R13x59(19),

    R13x77(20),

    R13x99(21),

    R13x139(22),

    R15x43(23),

    R15x59(24),

    R15x77(25),

    R15x99(26),

    R15x139(27),

    R17x43(28),

    R17x59(29),

    R17x77(30),

    R17x99(31),

    R17x139(32);

    private final int code;

    public static MatrixSize[] copyValues() {

        return (values().clone());

    }

    public static MatrixSize fromName(String name) {

        return Enum.valueOf(MatrixSize.class, name);

    }

    private MatrixSize(int code) {

        this.code = code;

    }

    public int getCode() {

        return code;

    }

    /**
     * 
     * Returns the MatrixSize enum value based on pre-defined integer value.
     * 
     * 
     * @param matrixSize Pre-defined code which identifies enum value.
     */
    public static MatrixSize fromCode(int matrixSize) {

        // Scans a fresh copy of all constants in declaration order and returns the first whose
        // code matches.
        for (MatrixSize item : copyValues()) {

            if (item.getCode() == matrixSize) {

                return item;

            }

        }

        // Unknown codes such as 33 or -1 throw IllegalArgumentException whose message is a space
        // followed by the code, for example " 33".
        throw new IllegalArgumentException(" " + matrixSize);

    }

}
