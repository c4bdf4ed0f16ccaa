/*
 * Fills a CultureData from JDK locale data. The name is parsed as a language tag, and
 * DecimalFormatSymbols plus the number, currency and percent formats of that locale supply the
 * fields. Some fields are fixed and not read from the locale: both decimal digit counts are 2, the
 * number negative pattern is 1 and the positive sign is "+". The pattern indices are chosen from
 * where the locale puts the currency symbol and whether the percent suffix starts with a no-break
 * space.
 */
package com.aspose.omr.cultures;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * Looks the data of a culture up by name, from the JDK's locale data.
 */
public final class CultureDataTable {

    private CultureDataTable() {
    }

    /** The data of the named culture, or null when the JDK knows no such language. */
    public static CultureData getCultureData(String name) {
        if (name == null || name.length() == 0)
            return null;
        // Accepts underscore names by turning them into hyphenated tags. Example: "en_US" becomes
        // "en-US".
        Locale locale = Locale.forLanguageTag(name.replace('_', '-'));
        // forLanguageTag gives a locale with no language for an ill-formed tag, and that is
        // treated as an unknown culture.
        if (locale.getLanguage().length() == 0)
            return null;
        DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance(locale);
        CultureData data = new CultureData();
        CultureData.NumberData n = data.numberFormat;
        String decimal = String.valueOf(symbols.getDecimalSeparator());
        String group = String.valueOf(symbols.getGroupingSeparator());
        // Only one group size is taken, so repeating groups such as 3,2 are not represented.
        int[] sizes = {groupSize(NumberFormat.getNumberInstance(locale))};
        n.numberDecimalSeparator = n.percentDecimalSeparator = decimal;
        n.numberGroupSeparator = n.percentGroupSeparator = group;
        n.currencyDecimalSeparator = String.valueOf(symbols.getMonetaryDecimalSeparator());
        n.currencyGroupSeparator = group;
        n.numberGroupSizes = sizes;
        // Clones so that the three formats never share one array.
        n.currencyGroupSizes = sizes.clone();
        n.percentGroupSizes = sizes.clone();
        n.numberDecimalDigits = 2;
        n.percentDecimalDigits = 2;
        // With no currency the count is 2. getDefaultFractionDigits returns -1 for
        // pseudo-currencies, and the max clamps that to 0.
        n.currencyDecimalDigits = Math.max(0, symbols.getCurrency() == null ? 2 : symbols.getCurrency().getDefaultFractionDigits());
        n.currencySymbol = symbols.getCurrencySymbol();
        NumberFormat currency = NumberFormat.getCurrencyInstance(locale);
        // A currency format that is not a DecimalFormat is treated as symbol-first. Otherwise a
        // non-empty positive prefix is taken to mean the symbol comes before the number.
        boolean symbolFirst = !(currency instanceof DecimalFormat) || ((DecimalFormat) currency).getPositivePrefix().length() > 0;
        n.currencyPositivePattern = symbolFirst ? 0 : 3;
        n.currencyNegativePattern = symbolFirst ? 1 : 8;
        n.numberNegativePattern = 1;
        NumberFormat percent = NumberFormat.getPercentInstance(locale);
        // A no-break space at the start of the percent suffix selects pattern 0 for both signs;
        // any other suffix selects 1.
        boolean spaced = percent instanceof DecimalFormat && ((DecimalFormat) percent).getPositiveSuffix().startsWith("\u00a0");
        n.percentPositivePattern = spaced ? 0 : 1;
        n.percentNegativePattern = spaced ? 0 : 1;
        n.percentSymbol = String.valueOf(symbols.getPercent());
        n.perMilleSymbol = String.valueOf(symbols.getPerMill());
        n.naNSymbol = symbols.getNaN();
        n.positiveInfinitySymbol = symbols.getInfinity();
        // Composed from the minus sign and the infinity symbol, not read from the locale.
        n.negativeInfinitySymbol = symbols.getMinusSign() + symbols.getInfinity();
        n.negativeSign = String.valueOf(symbols.getMinusSign());
        n.positiveSign = "+";
        n.nativeDigits = new String[10];
        for (int i = 0; i < 10; i++)
            n.nativeDigits[i] = String.valueOf((char) (symbols.getZeroDigit() + i));
        return data;
    }

    private static int groupSize(NumberFormat format) {
        // Falls back to groups of 3 when the format exposes no grouping size.
        return format instanceof DecimalFormat ? ((DecimalFormat) format).getGroupingSize() : 3;
    }
}
