/*
 * Copies a culture's name and number symbols out of the JDK's DecimalFormatSymbols into public
 * fields. The ones the JDK does not supply (digit counts, group sizes, patterns, plus sign) are
 * left at fixed defaults. Number and percent separators reuse the number and grouping symbols, and
 * the native digits are derived from the locale's zero digit.
 */
package com.aspose.omr.internal;

import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * The data of one culture, read from the JDK's locale data.
 */
public class CultureInfoData {
    public String name;
    public boolean isNeutral;
    public NumberFormatData numberFormat;

    CultureInfoData(Locale locale) {
        // The BCP 47 tag, such as "en-US"; the root locale gives "und".
        this.name = locale.toLanguageTag();
        // The JDK formats for a language-only locale too, so no locale is a neutral culture here.
        this.isNeutral = false;
        // The symbols are read once here; later changes to the locale data do not reach this
        // object.
        this.numberFormat = new NumberFormatData(DecimalFormatSymbols.getInstance(locale));
    }

    /**
     * The number format settings of a culture.
     */
    public static class NumberFormatData {
        /**
         * Fixed defaults that the JDK symbols don't supply: two decimals and groups of three.
         */
        public int currencyDecimalDigits = 2;
        public String currencyDecimalSeparator;
        public String currencyGroupSeparator;
        public int[] currencyGroupSizes = { 3 };
        public int currencyNegativePattern = 0;
        public int currencyPositivePattern = 0;
        public String currencySymbol;
        public String naNSymbol;
        public String negativeInfinitySymbol;
        public String negativeSign;
        public int numberDecimalDigits = 2;
        public String numberDecimalSeparator;
        public String numberGroupSeparator;
        public int[] numberGroupSizes = { 3 };
        /**
         * Fixed pattern choices, not read from the locale.
         */
        public int numberNegativePattern = 1;
        public int percentDecimalDigits = 2;
        public String percentDecimalSeparator;
        public String percentGroupSeparator;
        public int[] percentGroupSizes = { 3 };
        public int percentNegativePattern = 0;
        public int percentPositivePattern = 0;
        public String percentSymbol;
        public String perMilleSymbol;
        public String positiveInfinitySymbol;
        /**
         * Always "+", whatever the locale.
         */
        public String positiveSign = "+";
        public String[] nativeDigits;

        NumberFormatData(DecimalFormatSymbols symbols) {
            currencyDecimalSeparator = String.valueOf(symbols.getMonetaryDecimalSeparator());
            // Currency uses the general grouping separator, not a monetary one.
            currencyGroupSeparator = String.valueOf(symbols.getGroupingSeparator());
            currencySymbol = symbols.getCurrencySymbol();
            naNSymbol = symbols.getNaN();
            negativeSign = String.valueOf(symbols.getMinusSign());
            positiveInfinitySymbol = symbols.getInfinity();
            // Built rather than read. For example, "-" and "∞" give "-∞".
            negativeInfinitySymbol = negativeSign + positiveInfinitySymbol;
            numberDecimalSeparator = String.valueOf(symbols.getDecimalSeparator());
            // Number and percent separators repeat the currency group and decimal symbols, so all
            // three agree.
            numberGroupSeparator = currencyGroupSeparator;
            percentDecimalSeparator = numberDecimalSeparator;
            percentGroupSeparator = numberGroupSeparator;
            percentSymbol = String.valueOf(symbols.getPercent());
            perMilleSymbol = String.valueOf(symbols.getPerMill());
            nativeDigits = new String[10];
            for (int i = 0; i < 10; i++) {
                // The ten digits follow the zero digit in a row. A zero digit of '0' gives "0"
                // through "9".
                nativeDigits[i] = String.valueOf((char) (symbols.getZeroDigit() + i));
            }
        }
    }
}
