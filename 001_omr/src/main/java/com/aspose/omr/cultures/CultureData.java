/*
 * Holds a culture's number, currency and percent format settings as public fields, with no checks.
 * Every field starts as zero or null until something like CultureDataTable fills it.
 */
package com.aspose.omr.cultures;

/**
 * The data of a culture that its format objects are filled from.
 */
public class CultureData {

    /** The number, currency and percent formats of the culture. */
    public final NumberData numberFormat = new NumberData();

    /**
     * Number format fields; the patterns are the NumberFormatInfo pattern indices.
     */
    public static class NumberData {
        public int currencyDecimalDigits;
        public String currencyDecimalSeparator;
        public String currencyGroupSeparator;
        /**
         * Group sizes are arrays. The filler gives each format its own copy, so changing one
         * format's sizes does not change another's.
         */
        public int[] currencyGroupSizes;
        public int currencyNegativePattern;
        public int currencyPositivePattern;
        public String currencySymbol;
        public String naNSymbol;
        public String negativeInfinitySymbol;
        public String negativeSign;
        public int numberDecimalDigits;
        public String numberDecimalSeparator;
        public String numberGroupSeparator;
        public int[] numberGroupSizes;
        public int numberNegativePattern;
        public int percentDecimalDigits;
        public String percentDecimalSeparator;
        public String percentGroupSeparator;
        public int[] percentGroupSizes;
        public int percentPositivePattern;
        public int percentNegativePattern;
        public String percentSymbol;
        public String perMilleSymbol;
        public String positiveInfinitySymbol;
        public String positiveSign;
        /**
         * Ten strings; entry i is the culture's character for digit i.
         */
        public String[] nativeDigits;
    }
}
