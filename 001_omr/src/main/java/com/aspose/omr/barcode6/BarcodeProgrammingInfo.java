/*
 * Wraps a scanned Barcode as barcode-programming details. The package-private constructor copies
 * four fields out of a ScanSettings instance, and a second constructor copies another instance. An
 * instance with no positive identifier or count is flagged empty. equals, hashCode and toString
 * treat every empty instance alike: two empties compare equal, hash to 13 and print as an empty
 * string.
 */
package com.aspose.omr.barcode6;

import com.aspose.omr.System.BooleanUtils;
import com.aspose.omr.System.HashHelper;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.model.Barcode;
import com.aspose.omr.model.ScanSettings;

/**
* Provides barcode programming info for scanned barcode.
*/
public final class BarcodeProgrammingInfo extends BarcodeBase
{
    /**
    * Gets the count of scannable barcodes. Undefined if negative.
    */
    public int getBarcodesCount()
    {
        return this.barcodesCount;
    }
    /**
     * -1 means not set. It stays that way when the constructor receives something other than a
     * ScanSettings.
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
    * Gets the file identifier. Undefined if negative.
    */
    public int getFileId()
    {
        return this.fileId;
    }
    private int fileId = -1;

    /**
    * Gets the value indicating whether this barcode contains reader programming.
    */
    public boolean isReaderProgramming()
    {
        return this.readerProgramming;
    }
    private boolean readerProgramming = false;

    
    @Override
    public boolean equals(Object obj)
    {
        // Delegates to sameInfo with this as the non-null left side, so the result is false
        // whenever the cast gives null.
        return sameInfo(this, TypeUtil.cast(obj, BarcodeProgrammingInfo.class)) ;
    }

    
    @Override
    public int hashCode()
    {
        // Every empty instance returns 13. This keeps the hash consistent with sameInfo, where any
        // two empty instances are equal whatever their fields hold.
        if (empty)
            return 13;
        return 0x0D ^ 
            HashHelper.hash(this.barcodeId) ^ 
            HashHelper.hash(this.barcodesCount) ^ 
            HashHelper.hash(this.fileId) ^ 
            BooleanUtils.toInt32(this.readerProgramming);
    }
    
    
    @Override
    public String toString()
    {
        if (empty)
            return StringHelper.EMPTY;
        return StringHelper.format("BarcodeID ={0}, BarcodesCount = {1}, FileId = {2}, IsReaderProgramming = {3}", new Object[]{TypeUtil.box(barcodeId), TypeUtil.box(barcodesCount), TypeUtil.box(fileId), TypeUtil.box(readerProgramming)});
    }
    
    BarcodeProgrammingInfo(Barcode scanBarcode)
    {
        super();
        // Only a ScanSettings is read. For any other argument the fields keep their -1/false
        // defaults, and empty keeps whatever the base constructor set.
        if (TypeUtil.isInstanceOf(scanBarcode, ScanSettings.class))
        {
            this.empty = false;
            ScanSettings barcode = ((ScanSettings) scanBarcode);
            this.barcodeId = barcode.maxResults;
            this.barcodesCount = barcode.minScore;
            this.fileId = barcode.attempts;
            this.readerProgramming = barcode.fastMode;
            // Example: maxResults 0, minScore -1 and attempts 0 are all non-positive, so the
            // instance is empty; attempts 3 would keep it non-empty. readerProgramming alone never
            // prevents emptiness.
            if (this.barcodeId <= 0 && this.barcodesCount <= 0 && this.fileId <= 0)
                this.empty = true;
        }
    }

    BarcodeProgrammingInfo(BarcodeProgrammingInfo other)
    {
        // Base-class state is left to super(other); only the four own fields are copied here.
        super(other);
        this.barcodeId = other.barcodeId;
        this.barcodesCount = other.barcodesCount;
        this.fileId = other.fileId;
        this.readerProgramming = other.readerProgramming;
    }
    
    /**
     * Two nulls are equal and one null is not. The empty flags must match, and two empty instances
     * are equal without looking at their fields.
     */
    private static boolean sameInfo(BarcodeProgrammingInfo left, BarcodeProgrammingInfo right)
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
                left.fileId == right.fileId &&
                left.readerProgramming == right.readerProgramming;
    }
}
