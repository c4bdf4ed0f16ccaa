/*
 * Holds the linear and the two-dimensional format and text read from a BarcodeText, mapping its
 * prefix to the 1D text and its suffix to the 2D text. Unset parts default to NONE and an empty
 * string. An instance with neither a format nor a text is flagged empty. Equality compares formats
 * by reference and texts ignoring case, and hashCode follows the same rules.
 */
package com.aspose.omr.barcode6;

import com.aspose.omr.System.StringComparer;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.model.Barcode;
import com.aspose.omr.model.BarcodeText;

/**
* Identifies format and value of a barcode text.
*/
public final class DualBarcodeValue extends BarcodeBase
{
    /**
    * Gets recognized linear barcode format.
    */
    public BarcodeType3 getType1D()
    {
        return this.type1D;
    }
    private BarcodeType3 type1D = BarcodeType2.NONE;
    

    /**
    * Gets string contained in a linear barcode.
    */
    public String getText1D()
    {
        return this.text1D;
    }
    private String text1D = "";
    
    

    /**
    * Gets recognized two dimensional barcode format.
    */
    public BarcodeType3 getType2D()
    {
        return this.type2D;
    }
    private BarcodeType3 type2D = BarcodeType2.NONE;
    

    /**
    * Gets string contained in a two dimensional barcode.
    */
    public String getText2D()
    {
        return this.text2D;
    }
    private String text2D = "";
    

    
    @Override
    public boolean equals(Object obj)
    {
        // An object the cast turns into null is unequal, because this is always the non-null left
        // side of sameValue.
        return sameValue(this, TypeUtil.cast(obj, DualBarcodeValue.class));
    }
    
    
    @Override
    public int hashCode()
    {
        if (empty)
            return 0x1F;
        // Formats hash by their own hashCode and texts by the ordinal ignore-case hash. This
        // matches sameValue, where formats compare by identity and texts without regard to case.
        return 0x1F ^ type1D.hashCode() ^ StringComparer.getOrdinalIgnoreCase().hashString(text1D) ^ type2D.hashCode() ^ StringComparer.getOrdinalIgnoreCase().hashString(text2D);
    }
    
    
    @Override
    public String toString()
    {
        if (empty)
            return StringHelper.EMPTY;
        // Only the two texts are printed; the formats are left out.
        return StringHelper.format("1D:\"{0}\", 2D:\"{1}\"", new Object[]{text1D, text2D});
    }
    
    
    DualBarcodeValue(Barcode scanBarcode)
    {
        super();
        // Only a BarcodeText is read; any other argument keeps the NONE and empty-string defaults.
        if (TypeUtil.isInstanceOf(scanBarcode, BarcodeText.class))
        {
            this.empty = false;
            BarcodeText barcode = ((BarcodeText) scanBarcode);
            this.type1D = barcode.type1D;
            this.text1D = barcode.prefix;
            this.type2D = barcode.type2D;
            this.text2D = barcode.suffix;
            // Empty only when all four parts are unset: both formats NONE and both texts empty. A
            // single non-empty text, or either format other than NONE, keeps the instance
            // non-empty.
            if (BarcodeType2.NONE == this.type1D &&
                BarcodeType2.NONE == this.type2D &&
                StringHelper.isEmpty(this.text1D) &&
                StringHelper.isEmpty(this.text2D))
                this.empty = true;
        }
    }
    
    
    DualBarcodeValue(DualBarcodeValue other)
    {
        super(other);
        this.type1D = other.type1D;
        this.text1D = other.text1D;
        this.type2D = other.type2D;
        this.text2D = other.text2D;
    }
    
    private static boolean sameValue(DualBarcodeValue left, DualBarcodeValue right)
    {
        if (left == null && right == null)
            return true;
        if (left == null || right == null)
            return false;
        if (left.empty != right.empty)
            return false;
        if (left.empty)
            return true;
        // Formats compare by reference, so two distinct BarcodeType3 objects with the same code
        // and name count as different.
        return left.type1D == right.type1D &&
                left.type2D == right.type2D &&
                StringHelper.equalsIgnoreCase(left.text1D, right.text1D) &&
                StringHelper.equalsIgnoreCase(left.text2D, right.text2D);
    }
}
