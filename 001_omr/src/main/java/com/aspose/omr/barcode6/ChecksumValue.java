/*
 * Captures a barcode's text and its separately parsed check sum from a StringBarcode, reading its
 * value and caption fields respectively. Equality and hashing ignore letter case in both strings.
 * All empty instances are equal, hash to 0x11 and print as an empty string.
 */
package com.aspose.omr.barcode6;

import com.aspose.omr.System.StringComparer;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.model.Barcode;
import com.aspose.omr.model.StringBarcode;

/**
* Holds the value and check sum of a barcode text.
*/
public final class ChecksumValue extends BarcodeBase
{
    /**
    * Gets the text contained in the barcode.
    */
    public String getValue()
    {
        return this.value;
    }
    
    /**
    * Gets the check sum parsed in addition to the barcode text.
    */
    public String getCheckSum()
    {
        return this.checkSum;
    }
    
    private String value;
    private String checkSum;

    
    @Override
    public boolean equals(Object obj)
    {
        if (!(obj instanceof ChecksumValue))
            return false;
        ChecksumValue other = (ChecksumValue) obj;
        if (empty != other.empty)
            return false;
        if (empty)
            return true;
        // Case-insensitive comparison of both strings, so "abc" and "ABC" with the same check sum
        // are equal.
        return StringHelper.equalsIgnoreCase(value, other.value) && StringHelper.equalsIgnoreCase(this.checkSum, other.checkSum);
    }
    
    
    @Override
    public int hashCode()
    {
        if (empty)
            return 0x11;
        // Uses the ordinal ignore-case hash so that values which are equal under the ignore-case
        // comparison in equals also hash alike.
        return 0x11 ^ StringComparer.getOrdinalIgnoreCase().hashString(value) ^ StringComparer.getOrdinalIgnoreCase().hashString(checkSum);
    }
    
    
    @Override
    public String toString()
    {
        if (empty)
            return StringHelper.EMPTY;
        return StringHelper.format("Value =\"{0}\", CheckSum = \"{1}\"", new Object[]{value, this.checkSum});
    }
    
    
    ChecksumValue(Barcode scanBarcode)
    {
        super();
        // No emptiness test follows, so a StringBarcode always produces a non-empty instance. Any
        // other argument leaves both fields null.
        if (TypeUtil.isInstanceOf(scanBarcode, StringBarcode.class))
        {
            this.empty = false;
            StringBarcode barcode = ((StringBarcode) scanBarcode);
            this.value = barcode.value;
            this.checkSum = barcode.caption;
        }
    }

    ChecksumValue(ChecksumValue other)
    {
        super(other);
        this.value = other.value;
        this.checkSum = other.checkSum;
    }
}
