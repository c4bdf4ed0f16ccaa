package com.aspose.omr.barcode6;

import com.aspose.omr.System.SerializableAnnotation;

@SerializableAnnotation
public abstract class BarcodeType
{
    /**
     * The package-private constructor limits subclasses to this package.
     */
    BarcodeType()
    {
    }

    /// Checks current barcode type against the specified types.
    public abstract boolean isCompatibleWith(BarcodeType... types);

    @Override
    public boolean equals(Object obj)
    {
        return false;
    }

    @Override
    public int hashCode()
    {
        return 0x35 ^ super.hashCode();
    }

    /**
    * Parses barcode type from name.
    * @return Parsed barcode type instance.
    * @param name Barcode type name.
    */
    public static BarcodeType3 ofName(String name)
    {
        return BarcodeType2.parseType(name);
    }

    /**
    * Parses barcode types from label.
    * @return Parsed barcode types instance.
    * @param name Barcode type name.
    */
    public static BarcodeTypes ofLabel(String name)
    {
        return BarcodeType2.parseTypes(name);
    }

    /**
    * Resolves name into BarcodeType structure.
    * @return Resolved barcode type instance.
    * @param name Barcode type name.
    */
    public static BarcodeType resolve(String name)
    {
        // findType is tried first. parseTypes runs only when the name resolved to NONE.
        BarcodeType resolvedType = BarcodeType2.findType(name);
        if (resolvedType.equals(BarcodeType2.NONE))
        {
            BarcodeType foundTypes = BarcodeType2.parseTypes(name);
            // A null parse result leaves the NONE match as the answer.
            if (foundTypes != null)
            {
                resolvedType = foundTypes;
            }
        }

        return resolvedType;
    }
}
