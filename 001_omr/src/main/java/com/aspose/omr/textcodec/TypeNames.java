/*
 * Turns a camel-case type name into its upper snake-case form.
 */
package com.aspose.omr.textcodec;

/**
 * Converts barcode type names such as DataMatrix to their UPPER_SNAKE_CASE form (DATA_MATRIX).
 * Every capital starts a new part, so QR becomes Q_R.
 */
public final class TypeNames
{
    private TypeNames()
    {
    }

    /**
     * Returns the name in UPPER_SNAKE_CASE; null stays null.
     */
    public static String encode(String name)
    {
        if (name == null)
        {
            return null;
        }
        // The split is a zero-width lookahead before each capital, so capitals stay in their parts
        // and a leading capital produces no empty first part. Digits are not split off, so
        // MicroPdf417 becomes MICRO_PDF417.
        return String.join("_", name.split("(?=\\p{Upper})")).toUpperCase();
    }

    /**
     * Same as encode: the form under which a type name is compared.
     */
    public static String normalize(String name)
    {
        return encode(name);
    }
}
