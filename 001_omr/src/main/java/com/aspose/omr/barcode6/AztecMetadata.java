/*
 * Holds four Aztec-related values read from a barcode model object, together with the empty flag
 * kept by BarcodeBase. The package constructor fills the fields only when the barcode is a
 * LinearBarcodeSettings, and marks the result empty again when all four values are defaults.
 * equals, hashCode and toString all check empty first, so every empty instance compares equal,
 * hashes to 13 and prints as an empty string, whatever its fields hold.
 */
package com.aspose.omr.barcode6;

import com.aspose.omr.System.BooleanUtils;
import com.aspose.omr.System.IntHelper;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.model.Barcode;
import com.aspose.omr.model.LinearBarcodeSettings;

public final class AztecMetadata
        extends BarcodeBase {
    public int getBarcodesCount() {
        return barcodesCount; }
    private int barcodesCount = 0;

    public int getBarcodeId() {
        return barcodeId; }
    private int barcodeId = 0;

    public String getFileId() {
        return fileId; }
    private String fileId = StringHelper.EMPTY;

    public boolean isReaderInitialization() {
        return readerInitialization; }
    private boolean readerInitialization = false;

    @Override
    public boolean equals(Object obj) {
        // obj is passed through TypeUtil.asType and compared field by field in fieldsEqual.
        return fieldsEqual(this,
                TypeUtil.asType(obj, AztecMetadata.class));
    }

    @Override
    public int hashCode() {
        // Empty instances return a fixed hash, matching fieldsEqual, which treats any two empty
        // instances as equal without reading their fields.
        if (this.empty) {
            return 13;
        }
        // A null fileId contributes 0, and the boolean adds the value BooleanUtils.toInt32 gives
        // it.
        return  13 ^
                IntHelper.getHashCode(this.barcodeId) ^
                IntHelper.getHashCode(this.barcodesCount) ^
                (this.fileId == null ? 0 : this.fileId.hashCode()) ^
                BooleanUtils.toInt32(this.readerInitialization);
    }

    @Override
    public String toString() {
        if (this.empty) return StringHelper.EMPTY;

        return StringHelper.format(
                "BarcodeID ={0}, BarcodesCount = {1}, FileId = {2}, IsReaderInitialization = {3}",
                new Object[]{TypeUtil.intToString(barcodeId),
                TypeUtil.intToString(barcodesCount),
                fileId,
                TypeUtil.boolToString(readerInitialization)});
    }

    AztecMetadata(Barcode barcode) {
        // For any other Barcode type the fields keep their defaults (0, 0, empty string, false),
        // and the empty flag stays as the base class left it.
        if (TypeUtil.isInstance(barcode, LinearBarcodeSettings.class)) {
            this.empty = false;

            LinearBarcodeSettings settings = (LinearBarcodeSettings) barcode;

            // The settings fields are copied across as they stand: minLength to barcodeId,
            // maxLength to barcodesCount, pattern to fileId and hasCheck to readerInitialization.
            this.barcodeId = settings.minLength;
            this.barcodesCount = settings.maxLength;
            this.fileId = settings.pattern;
            this.readerInitialization = settings.hasCheck;

            // For example, minLength 0, maxLength 0, a null or empty pattern and hasCheck false
            // give an empty instance, even though the type matched.
            if (this.barcodeId == 0
                    && this.barcodesCount == 0
                    && StringHelper.isNullOrEmpty(this.fileId)
                    && this.readerInitialization == false) {
                this.empty = true;
            }
        }
    }

    AztecMetadata(AztecMetadata other) {
        super(other);
        this.barcodeId = other.barcodeId;
        this.barcodesCount = other.barcodesCount;
        // Strings are immutable, so sharing the reference is enough for the copy.
        this.fileId = other.fileId;
        this.readerInitialization = other.readerInitialization;
    }

    /**
     * Two nulls are equal, one null is not, the empty flags must match, and only non-empty pairs
     * go on to compare their four values.
     */
    private static boolean fieldsEqual(AztecMetadata m1, AztecMetadata m2) {
        if (m1 == null && m2 == null) {
            return true;
        }

        if (m1 == null || m2 == null) {
            return false;
        }

        if (m1.empty != m2.empty) {
            return false;
        }

        if (m1.empty) {
            return true;
        }

        return m1.barcodeId == m2.barcodeId
                && m1.barcodesCount == m2.barcodesCount
                && StringHelper.areEqual(m1.fileId, m2.fileId)
                && m1.readerInitialization == m2.readerInitialization;
    }
}// AztecMetadata
