/*
 * Classifies EncodeType values into symbology families. Every test except the postal one compares
 * the type against a fixed list of BarcodeTypes constants using equals. usesColumnMarks is defined
 * through isPdf417Family, so the two stay in step.
 */
package com.aspose.omr.textcodec;

import com.aspose.omr.barcode4.BarcodeCategory;
import com.aspose.omr.barcode4.BarcodeTypes;
import com.aspose.omr.barcode4.EncodeType;

/**
 * Groups the generation types into symbology families.
 */
public final class BarcodeTypeGroups
{
    private BarcodeTypeGroups()
    {
    }

    private static boolean isAnyOf(EncodeType type, EncodeType... types)
    {
        for (EncodeType t : types)
        {
            // The call is t.equals(type), so a null type simply matches nothing and gives false,
            // while a null entry in types would throw.
            if (t.equals(type))
            {
                return true;
            }
        }
        return false;
    }

    /** QR, GS1 QR, MicroQR and rectangular MicroQR. */
    public static boolean isQrFamily(EncodeType type)
    {
        return isAnyOf(type, BarcodeTypes.Matrix34, BarcodeTypes.Matrix56, BarcodeTypes.MicroQR, BarcodeTypes.RectMicroQR);
    }

    /** Aztec and GS1 Aztec. */
    public static boolean isAztecFamily(EncodeType type)
    {
        return isAnyOf(type, BarcodeTypes.Matrix35, BarcodeTypes.Matrix81);
    }

    /** DataMatrix and GS1 DataMatrix. */
    public static boolean isDataMatrixFamily(EncodeType type)
    {
        return isAnyOf(type, BarcodeTypes.DataMatrix, BarcodeTypes.GS1DataMatrix);
    }

    /** Pdf417, MacroPdf417, MicroPdf417 and GS1 MicroPdf417. */
    public static boolean isPdf417Family(EncodeType type)
    {
        return isAnyOf(type, BarcodeTypes.Pdf417, BarcodeTypes.MacroPdf417, BarcodeTypes.MicroPdf417, BarcodeTypes.Matrix82);
    }

    /** The types of the postal category. */
    public static boolean isPostalFamily(EncodeType type)
    {
        // Unlike the list tests, this one asks the type for its category, so every type whose
        // getKind is POSTAL qualifies; null is checked first.
        return type != null && type.getKind() == BarcodeCategory.POSTAL;
    }

    /** Code16K, whose rows are stacked bar patterns. */
    public static boolean usesColumnBars(EncodeType type)
    {
        // A one-element list, so only Code16K qualifies.
        return isAnyOf(type, BarcodeTypes.Code16K);
    }

    /** The stacked DataBar types, whose rows have separator patterns between them. */
    public static boolean usesColumnSeparators(EncodeType type)
    {
        return isAnyOf(type, BarcodeTypes.DatabarStacked, BarcodeTypes.DatabarStackedOmniDirectional, BarcodeTypes.DatabarExpandedStacked);
    }

    /** Codablock F and GS1 Codablock F, stacked rows between guard bars. */
    public static boolean usesColumnGuards(EncodeType type)
    {
        return isAnyOf(type, BarcodeTypes.CodablockF, BarcodeTypes.GS1CodablockF);
    }

    /** The Pdf417 family, drawn as rows of codewords. */
    public static boolean usesColumnMarks(EncodeType type)
    {
        // Adding a type to isPdf417Family changes this test too.
        return isPdf417Family(type);
    }
}
