package com.aspose.omr.barcode4;

/**
 * 
 * Defines the possible QR symbol versions. QRcode symbol size is determined by its version.
 * 
 */
public enum SymbolVersion2 {
    /**
     * 
     * Auto version selection.
     *
     */
    AUTO(0),

    /**
     * 
     * 21 x 21 modules.
     *
     */
    VERSION_01(1),

    /**
     * 
     * 25 x 25 modules.
     *
     */
    VERSION_02(2),

    /**
     * 
     * 29 x 29 modules.
     *
     */
    VERSION_03(3),

    /**
     * 
     * 33 x 33 modules.
     *
     */
    VERSION_04(4),

    /**
     * 
     * 37 x 37 modules.
     *
     */
    VERSION_05(5),

    /**
     * 
     * 41 x 41 modules.
     *
     */
    VERSION_06(6),

    /**
     * 
     * 45 x 45 modules.
     *
     */
    VERSION_07(7),

    /**
     * 
     * 49 x 49 modules.
     *
     */
    VERSION_08(8),

    /**
     * 
     * 53 x 53 modules.
     *
     */
    VERSION_09(9),

    /**
     * 
     * 57 x 57 modules.
     *
     */
    VERSION_10(10),

    /**
     * 
     * 61 x 61 modules.
     *
     */
    VERSION_11(11),

    /**
     * 
     * 65 x 65 modules.
     *
     */
    VERSION_12(12),

    /**
     * 
     * 69 x 69 modules.
     *
     */
    VERSION_13(13),

    /**
     * 
     * 73 x 73 modules.
     *
     */
    VERSION_14(14),

    /**
     * 
     * 77 x 77 modules.
     *
     */
    VERSION_15(15),

    /**
     * 
     * 81 x 81 modules.
     *
     */
    VERSION_16(16),

    /**
     * 
     * 85 x 85 modules.
     *
     */
    VERSION_17(17),

    /**
     * 
     * 89 x 89 modules.
     *
     */
    VERSION_18(18),

    /**
     * 
     * 93 x 93 modules.
     *
     */
    VERSION_19(19),

    /**
     * 
     * 97 x 97 modules.
     *
     */
    VERSION_20(20),

    /**
     * 
     * 101 x 101 modules.
     *
     */
    VERSION_21(21),

    /**
     * 
     * 105 x 105 modules.
     *
     */
    VERSION_22(22),

    /**
     * 
     * 109 x 109 modules.
     *
     */
    VERSION_23(23),

    /**
     * 
     * 113 x 113 modules.
     *
     */
    VERSION_24(24),

    /**
     * 
     * 117 x 117 modules.
     *
     */
    VERSION_25(25),

    /**
     * 
     * 121 x 121 modules.
     *
     */
    VERSION_26(26),

    /**
     * 
     * 125 x 125 modules.
     *
     */
    VERSION_27(27),

    /**
     * 
     * 129 x 129 modules.
     *
     */
    VERSION_28(28),

    /**
     * 
     * 133 x 133 modules.
     *
     */
    VERSION_29(29),

    /**
     * 
     * 137 x 137 modules.
     *
     */
    VERSION_30(30),

    /**
     * 
     * 141 x 141 modules.
     *
     */
    VERSION_31(31),

    /**
     * 
     * 145 x 145 modules.
     *
     */
    VERSION_32(32),

    /**
     * 
     * 149 x 149 modules.
     *
     */
    VERSION_33(33),

    /**
     * 
     * 153 x 153 modules.
     *
     */
    VERSION_34(34),

    /**
     * 
     * 157 x 157 modules.
     *
     */
    VERSION_35(35),

    /**
     * 
     * 161 x 161 modules.
     *
     */
    VERSION_36(36),

    /**
     * 
     * 165 x 165 modules.
     *
     */
    VERSION_37(37),

    /**
     * 
     * 169 x 169 modules.
     *
     */
    VERSION_38(38),

    /**
     * 
     * 173 x 173 modules.
     *
     */
    VERSION_39(39),

    /**
     * 
     * 177 x 177 modules.
     *
     */
    VERSION_40(40),

    /**
     * 
     * Micro QR Code symbol version 1.
     *
     */
    @Deprecated
    VERSION_M1(101),

    /**
     * 
     * Micro QR Code symbol version 2.
     *
     */
    @Deprecated
    VERSION_M2(102),

    /**
     * 
     * Micro QR Code symbol version 3.
     *
     */
    @Deprecated
    VERSION_M3(103),

    /**
     * 
     * Micro QR Code symbol version 4.
     *
     */
    @Deprecated
    VERSION_M4(104);

    /**
     * For versions 1–40 the number is the QR version itself, and the side length is 17 + 4 ×
     * version modules. For example, version 1 gives 21 and version 40 gives 177.
     */
    private final int versionNumber;

    public static SymbolVersion2[] copyValues() {

        return (values().clone());

    }

    public static SymbolVersion2 fromName(String name) {

        return Enum.valueOf(SymbolVersion2.class, name);

    }

    /**
     * AUTO is 0. The Micro QR versions use 101–104, so they never collide with versions 1–40.
     */
    private SymbolVersion2(int versionNumber) {

        this.versionNumber = versionNumber;

    }

    /**
     * 
     * Converts integer value to the SymbolVersion2 enum value.
     * 
     * 
     * @param number Integer value that represents enum element.
     */
    public static SymbolVersion2 fromNumber(int number) {

        // Searches a fresh copy of the constants. fromNumber(0) returns AUTO, and fromNumber(103)
        // returns VERSION_M3.
        for (SymbolVersion2 item : copyValues()) {

            if (number == item.versionNumber)

                return item;

        }

        // Any number in the gaps, such as 41–100 or above 104, throws with no message.
        throw new IllegalArgumentException();

    }

    public int getVersionNumber() {

        return versionNumber;

    }

}
