/*
 * Maps an encode type to a new LayoutOptions. It picks an alignment value and, for some linear and
 * UPC types, also sets the visible, bordered and bold flags. Each test compares by reference
 * against a BarcodeTypes constant. The tests run in sequence with no else, so a later match would
 * overwrite an earlier one, but each type is named in one branch only.
 */
package com.aspose.omr.barcodelayout;

import com.aspose.omr.barcode4.BarcodeTypes;
import com.aspose.omr.barcode4.EncodeType;

public class SettingsFactory
{
    public static LayoutOptions forKind(EncodeType encodeType)
    {
        LayoutOptions res = new LayoutOptions();
        // Default alignment 9 applies to any type not matched below, null included, since the ==
        // tests never throw; the visible, bordered and bold flags then keep whatever LayoutOptions
        // starts with.
        res.setAlignment(9);
        if ((encodeType == BarcodeTypes.DatabarStackedOmniDirectional))
        {
            res.setAlignment(11);
        }

        if ((encodeType == BarcodeTypes.DatabarLimited))
        {
            res.setAlignment(6);
        }

        if ((encodeType == BarcodeTypes.DatabarStacked))
        {
            res.setAlignment(4);
        }

        if ((encodeType == BarcodeTypes.Matrix35))
        {
            res.setAlignment(4);
        }

        if ((encodeType == BarcodeTypes.PatchCode))
        {
            res.setAlignment(1);
        }

        // Example: forKind(BarcodeTypes.MaxiCode) passes every earlier test, matches here and
        // returns alignment 1 with the flags untouched.
        if ((encodeType == BarcodeTypes.MaxiCode))
        {
            res.setAlignment(1);
        }

        if ((encodeType == BarcodeTypes.DotCode))
        {
            res.setAlignment(1);
        }

        if (((encodeType == BarcodeTypes.DataMatrix) || (encodeType == BarcodeTypes.GS1DataMatrix)))
        {
            res.setAlignment(3);
        }

        if (((encodeType == BarcodeTypes.Matrix34)
                    || (encodeType == BarcodeTypes.Matrix56)))
        {
            res.setAlignment(4);
        }

        if (((((encodeType == BarcodeTypes.Linear9)
                    || (encodeType == BarcodeTypes.Linear15))
                    || (encodeType == BarcodeTypes.ISMN))
                    || (encodeType == BarcodeTypes.ISSN)))
        {
            // Alignment repeats the default; what sets these types apart from unmatched ones is
            // the three explicit flags.
            res.setAlignment(9);
            res.setVisible(true);
            res.setBordered(false);
            res.setBold(true);
        }

        if ((encodeType == BarcodeTypes.UPCE))
        {
            // UPCE is the only type given alignment 8; only it and the UPC-A group below are drawn
            // with a border.
            res.setAlignment(8);
            res.setVisible(true);
            res.setBordered(true);
            res.setBold(true);
        }

        if (((encodeType == BarcodeTypes.UPCA)
                    || ((encodeType == BarcodeTypes.UpcaGs1DatabarCoupon)
                    || (encodeType == BarcodeTypes.UpcaGs1Code128Coupon))))
        {
            res.setAlignment(9);
            res.setVisible(true);
            res.setBordered(true);
            res.setBold(true);
        }

        if ((encodeType == BarcodeTypes.Linear8))
        {
            // Linear8 shares alignment 9 with the Linear9 group but is explicitly set not visible.
            res.setAlignment(9);
            res.setVisible(false);
            res.setBordered(false);
            res.setBold(true);
        }

        return res;
    }
}
