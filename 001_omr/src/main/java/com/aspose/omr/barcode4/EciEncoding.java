/*
 * Lists the symbol sizes as enum constants with no extra data. Ordinals run from AUTO through the
 * square sizes, smallest first, and then the six rectangular sizes. So ordinal order is not size
 * order. parse only resolves an exact constant name.
 */
package com.aspose.omr.barcode4;

/**
 * DataMatrix ECC200 symbol sizes, rows by columns; AUTO picks the smallest that fits.
 */
public enum EciEncoding {

    AUTO,

    ECC200_10x10,

    ECC200_12x12,

    ECC200_14x14,

    ECC200_16x16,

    ECC200_18x18,

    ECC200_20x20,

    ECC200_22x22,

    ECC200_24x24,

    ECC200_26x26,

    ECC200_32x32,

    ECC200_36x36,

    ECC200_40x40,

    ECC200_44x44,

    ECC200_48x48,

    ECC200_52x52,

    ECC200_64x64,

    ECC200_72x72,

    ECC200_80x80,

    ECC200_88x88,

    ECC200_96x96,

    ECC200_104x104,

    ECC200_120x120,

    ECC200_132x132,

    ECC200_144x144,

    /**
     * From here on the sizes are rectangular, listed after the largest square size.
     */
    ECC200_8x18,

    ECC200_8x32,

    ECC200_12x26,

    ECC200_12x36,

    ECC200_16x36,

    ECC200_16x48;

    public static EciEncoding parse(String name) {
        // Unknown names throw IllegalArgumentException, as Enum.valueOf does.
        return EciEncoding.valueOf(name);
    }
}
