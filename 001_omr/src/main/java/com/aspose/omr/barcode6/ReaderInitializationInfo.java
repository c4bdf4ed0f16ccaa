/*
 * Reads reader-initialization details from a SearchSettings. Its endIndex becomes the barcode
 * identifier, startIndex the barcode count and reversed the initialization flag. An instance whose
 * identifier and count are both non-positive is flagged empty, and equals, hashCode and toString
 * treat all empty instances alike. A copy constructor duplicates another instance's three own
 * fields.
 */
package com.aspose.omr.barcode6;

import com.aspose.omr.System.BooleanUtils;
import com.aspose.omr.System.HashHelper;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.model.Barcode;
import com.aspose.omr.model.SearchSettings;

/**
* Provides barcode programming reader initialization info.
*/
public final class ReaderInitializationInfo extends BarcodeBase
{
    /**
    * Gets the count of scannable barcodes. Undefined if negative.
    */
    public int getBarcodesCount()
    {
        return this.barcodesCount;
    }

    /**
     * -1 means not set; it stays so when the constructor receives anything but a SearchSettings.
     */
    private int barcodesCount = -1;

    /**
    * Gets the scannable barcode identifier. Undefined if negative.
    */
    public int getBarcodeId()
    {
        return this.barcodeId;
    }

    private int barcodeId = -1;

    /**
    * Gets the value indicating whether this barcode contains initialization string.
    */
    public boolean isReaderInitialization()
    {
        return this.readerInitialization;
    }
    private boolean readerInitialization = false;

    
    @Override
    public boolean equals(Object obj)
    {
        // The type check runs first, so null and objects of other types return false before
        // sameInfo sees them.
        if (!(obj instanceof ReaderInitializationInfo))
            return false;
        return sameInfo(this, TypeUtil.cast(obj, ReaderInitializationInfo.class));
    }
    
    
    @Override
    public int hashCode()
    {
        // Empty instances return 0x0D, the same value an empty BarcodeProgrammingInfo returns.
        // equals still keeps the two classes apart through its type check.
        if (empty)
            return 0x0D;
        // The flag contributes its BooleanUtils.toInt32 value, so two instances that differ only
        // in the flag can hash differently.
        return 0x0D ^ HashHelper.hash(this.barcodeId) ^ HashHelper.hash(this.barcodesCount) ^ BooleanUtils.toInt32(this.readerInitialization);
    }
    
    
    @Override
    public String toString()
    {
        if (empty)
            return StringHelper.EMPTY;
        return StringHelper.format("BarcodeID ={0}, BarcodesCount = {1}, IsReaderInitialization = {2}", new Object[]{TypeUtil.box(this.barcodeId), TypeUtil.box(this.barcodesCount),
            TypeUtil.box(this.readerInitialization)});
    }

    ReaderInitializationInfo(Barcode scanBarcode)
    {
        super();
        // Any argument other than a SearchSettings leaves both numbers at -1 and the flag false.
        if (TypeUtil.isInstanceOf(scanBarcode, SearchSettings.class))
        {
            this.empty = false;
            SearchSettings barcode = ((SearchSettings) scanBarcode);
            this.barcodeId = barcode.endIndex;
            this.barcodesCount = barcode.startIndex;
            this.readerInitialization = barcode.reversed;
            // Example: endIndex 0 and startIndex -1 give an empty instance even when reversed is
            // true; endIndex 2 keeps it non-empty.
            if (this.barcodeId <= 0 && this.barcodesCount <= 0)
                this.empty = true;
        }
    }

    ReaderInitializationInfo(ReaderInitializationInfo other)
    {
        super(other);
        this.barcodeId = other.barcodeId;
        this.barcodesCount = other.barcodesCount;
        this.readerInitialization = other.readerInitialization;
    }
    
    /**
     * Two nulls are equal and one null is not. Matching empty flags return true before the three
     * fields are compared.
     */
    private static boolean sameInfo(ReaderInitializationInfo left, ReaderInitializationInfo right)
    {
        if (left == null && right == null)
            return true;
        if (left == null || right == null)
            return false;
        if (left.empty != right.empty)
            return false;
        if (left.empty)
            return true;
        return left.barcodeId == right.barcodeId &&
                left.barcodesCount == right.barcodesCount &&
                left.readerInitialization == right.readerInitialization;
    }
}
