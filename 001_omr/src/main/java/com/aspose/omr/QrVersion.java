/*
 * Auto leaves the choice of version to the barcode library; Version_01 to Version_40 are QR
 * versions and Version_M1 to Version_M4 are Micro QR ones.
 */
package com.aspose.omr;

/**
 * QR symbol version of a generated barcode; the names match the barcode library's versions.
 */
public enum QrVersion {
    /**
     * BarcodeParser falls back to this when a name matches nothing.
     */
    Auto,
    Version_01, Version_02, Version_03, Version_04, Version_05, Version_06, Version_07, Version_08,
    Version_09, Version_10, Version_11, Version_12, Version_13, Version_14, Version_15, Version_16,
    Version_17, Version_18, Version_19, Version_20, Version_21, Version_22, Version_23, Version_24,
    Version_25, Version_26, Version_27, Version_28, Version_29, Version_30, Version_31, Version_32,
    Version_33, Version_34, Version_35, Version_36, Version_37, Version_38, Version_39, Version_40,
    Version_M1, Version_M2, Version_M3, Version_M4
}
