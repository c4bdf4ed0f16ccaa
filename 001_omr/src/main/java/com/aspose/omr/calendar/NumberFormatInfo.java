/*
 * Holds the symbols, separators, group sizes, pattern codes and native digits used to format
 * currency amounts, plain numbers and percentages, and hands itself out as a FormatProvider. A
 * constructor fills the fields in one of two ways: from hard-coded defaults when the culture id is
 * 0x007F, or by copying the numberFormat record that CultureDataTable returns for the culture
 * name. Most setters validate their argument first and then refuse to write when readOnly is set,
 * so a read-only instance keeps its values through those setters. memberwiseClone is the one copy
 * path. deepClone, readOnly(...) and getInvariantInfo all call it and then set the flag on the
 * copy, while clone returns its result as it is. equals and hashCode both cover the culture id,
 * every formatting field, the native digits and the substitution value.
 */
package com.aspose.omr.calendar;

import com.aspose.omr.System.FormatProvider;
import com.aspose.omr.System.NetType;
import com.aspose.omr.System.SerializableAnnotation;
import com.aspose.omr.cultures.CultureData;
import com.aspose.omr.cultures.CultureDataTable;

import java.util.Arrays;

/**
 * Implements both com.aspose.omr.System.Cloneable and java.lang.Cloneable. These are distinct
 * types that share a simple name, so the first one is written fully qualified.
 */
@SerializableAnnotation
public final class NumberFormatInfo implements com.aspose.omr.System.Cloneable, FormatProvider, Cloneable
{

    /**
     * Ten digit strings indexed by digit value 0 to 9. The field stays null when the culture
     * lookup in the constructor finds no data. setNativeDigits and setDigits replace the whole
     * array rather than editing it.
     */
    private String[] nativeDigits = null;
    /**
     * Starts at 1 and changes only through setDigitSubstitution, which accepts any int. The value
     * is carried into copies and counted by equals and hashCode.
     */
    private int digitSubstitution = 1;
    /**
     * Fixed at construction. memberwiseClone passes cultureId and cultureName back into the
     * constructor, so a copy keeps the same culture.
     */
    private final int cultureId;
    private final String cultureName;

    /**
     * The 0x007F branch ignores cultureName entirely; any other id looks the name up. readOnly is
     * stored first, but the fields below are assigned directly rather than through setters, so a
     * read-only instance still receives its initial values.
     */
    NumberFormatInfo(String cultureName, int cultureId, boolean readOnly)
    {
        this.cultureName = cultureName;
        this.cultureId = cultureId;
        this.readOnly = readOnly;
        if (cultureId == 0x007F)// built-in defaults
        {
            // Every group-size array in this branch is {3}, a single element. The group-size
            // setters would accept it, because a last element may be anything from 0 to 9.
            currencyDecimalDigits = 2;
            currencyDecimalSeparator = ".";
            currencyGroupSeparator = ",";
            currencyGroupSizes = new int[] { 3 };
            currencyNegativePattern = 0;
            currencyPositivePattern = 0;
            currencySymbol = "¤";
            naNSymbol = "NaN";
            negativeInfinitySymbol = "-Infinity";
            negativeSign = "-";
            numberDecimalDigits = 2;
            numberDecimalSeparator = ".";
            numberGroupSeparator = ",";
            numberGroupSizes = new int[] { 3 };
            numberNegativePattern = 1;
            percentDecimalDigits = 2;
            percentDecimalSeparator = ".";
            percentGroupSeparator = ",";
            percentGroupSizes = new int[] { 3 };
            percentPositivePattern = 0;
            percentNegativePattern = 0;
            percentSymbol = "%";
            perMilleSymbol = "‰";
            positiveInfinitySymbol = "Infinity";
            positiveSign = "+";
            // Plain ASCII digits, so index i holds the character '0' + i.
            nativeDigits = new String[] { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9" };
        }
        else
        {
            // When the name has no entry, cultureData is null and every formatting field keeps its
            // Java default. That means null strings and arrays, including nativeDigits, and zero
            // for every int.
            CultureData cultureData = CultureDataTable.getCultureData(cultureName);
            if (cultureData != null)
            {
                currencyDecimalDigits = cultureData.numberFormat.currencyDecimalDigits;
                currencyDecimalSeparator = cultureData.numberFormat.currencyDecimalSeparator;
                currencyGroupSeparator = cultureData.numberFormat.currencyGroupSeparator;
                // Group-size arrays, like nativeDigits below, are assigned by reference rather
                // than copied. This instance therefore shares them with the CultureData record
                // until a setter or memberwiseClone installs its own copy.
                currencyGroupSizes = cultureData.numberFormat.currencyGroupSizes;
                currencyNegativePattern = cultureData.numberFormat.currencyNegativePattern;
                currencyPositivePattern = cultureData.numberFormat.currencyPositivePattern;
                currencySymbol = cultureData.numberFormat.currencySymbol;
                naNSymbol = cultureData.numberFormat.naNSymbol;
                negativeInfinitySymbol = cultureData.numberFormat.negativeInfinitySymbol;
                negativeSign = cultureData.numberFormat.negativeSign;
                numberDecimalDigits = cultureData.numberFormat.numberDecimalDigits;
                numberDecimalSeparator = cultureData.numberFormat.numberDecimalSeparator;
                numberGroupSeparator = cultureData.numberFormat.numberGroupSeparator;
                numberGroupSizes = cultureData.numberFormat.numberGroupSizes;
                numberNegativePattern = cultureData.numberFormat.numberNegativePattern;
                percentDecimalDigits = cultureData.numberFormat.percentDecimalDigits;
                percentDecimalSeparator = cultureData.numberFormat.percentDecimalSeparator;
                percentGroupSeparator = cultureData.numberFormat.percentGroupSeparator;
                percentGroupSizes = cultureData.numberFormat.percentGroupSizes;
                percentPositivePattern = cultureData.numberFormat.percentPositivePattern;
                percentNegativePattern = cultureData.numberFormat.percentNegativePattern;
                percentSymbol = cultureData.numberFormat.percentSymbol;
                perMilleSymbol = cultureData.numberFormat.perMilleSymbol;
                positiveInfinitySymbol = cultureData.numberFormat.positiveInfinitySymbol;
                positiveSign = cultureData.numberFormat.positiveSign;
                // This is the only place the culture's native digits are taken. setDigits can
                // later overwrite them from a language id.
                nativeDigits = cultureData.numberFormat.nativeDigits;
            }
        }
    }

    /**
     * Builds an instance on the 0x007F defaults with an empty culture name. The caller chooses
     * whether it is read-only.
     */
    NumberFormatInfo(boolean readOnly)
    {
        this("", 0x007F, readOnly);
    }

    /**
     * The public route to a writable instance on the built-in defaults; newWritable gives the same
     * result.
     */
    public NumberFormatInfo()
    {
        this(false);
    }

    /**
     * Takes the name and culture id from the given CallingConventionFlags and always yields a
     * writable instance.
     */
    NumberFormatInfo(CallingConventionFlags iface)
    {
        this(iface.getName(), iface.getCultureId(), false);
    }

    /**
     * @see this.getCurrencyDecimalDigits()
     */
    private int currencyDecimalDigits;

    /**
     * @see this.getCurrencyDecimalSeparator()
     */
    private String currencyDecimalSeparator;

    /**
     * @see this.getCurrencyGroupSeparator()
     */
    private String currencyGroupSeparator;

    /**
     * @see this.getCurrencyGroupSizes()
     */
    private int[] currencyGroupSizes;

    /**
     * @see this.getCurrencyNegativePattern()
     */
    private int currencyNegativePattern;

    /**
     * @see this.getCurrencyPositivePattern()
     */
    private int currencyPositivePattern;

    /**
     * @see this.getCurrencySymbol()
     */
    private String currencySymbol;

    /**
     * @see this.getNaNSymbol()
     */
    private String naNSymbol;

    /**
     * @see this.getNegativeInfinitySymbol()
     */
    private String negativeInfinitySymbol;

    /**
     * @see this.getNegativeSign()
     */
    private String negativeSign;

    /**
     * @see this.getNumberDecimalDigits()
     */
    private int numberDecimalDigits;

    /**
     * @see this.getNumberDecimalSeparator()
     */
    private String numberDecimalSeparator;

    /**
     * @see this.getNumberGroupSeparator()
     */
    private String numberGroupSeparator;

    /**
     * @see this.getNumberGroupSizes()
     */
    private int[] numberGroupSizes;

    /**
     * @see this.getNumberNegativePattern()
     */
    private int numberNegativePattern;

    /**
     * @see this.getPercentDecimalDigits()
     */
    private int percentDecimalDigits;

    /**
     * @see this.getPercentDecimalSeparator()
     */
    private String percentDecimalSeparator;

    /**
     * @see this.getPercentGroupSeparator()
     */
    private String percentGroupSeparator;

    /**
     * @see this.getPercentGroupSizes()
     */
    private int[] percentGroupSizes;

    /**
     * @see this.getPercentPositivePattern()
     */
    private int percentPositivePattern;

    /**
     * @see this.getPercentNegativePattern()
     */
    private int percentNegativePattern;

    /**
     * @see this.getPercentSymbol()
     */
    private String percentSymbol;

    /**
     * @see this.getPerMilleSymbol()
     */
    private String perMilleSymbol;

    /**
     * @see this.getPositiveInfinitySymbol()
     */
    private String positiveInfinitySymbol;

    /**
     * @see this.getPositiveSign()
     */
    private String positiveSign;

    /**
     * Assigned only by the constructor and directly by getInvariantInfo, readOnly(...) and
     * deepClone on the copies they build. No setter exists, so once an instance is read-only it
     * stays that way.
     */
    private boolean readOnly;

    public int getCultureId()
    {
        return cultureId;
    }

    public int getCurrencyDecimalDigits()
    {
        return currencyDecimalDigits;
    }

    public void setCurrencyDecimalDigits(int value)
    {
        // The range check comes before the read-only check. An out-of-range value on a read-only
        // instance therefore raises ArgumentOutOfRangeException, not InvalidOperationException.
        // Every range-checked setter below uses the same order.
        if (value < 0 || value > 99)
        {
            throw new com.aspose.omr.System.ArgumentOutOfRangeException(
                "The value specified for the property is less than 0 or greater than 99");
        }
        if (readOnly)
        {
            throw new com.aspose.omr.System.InvalidOperationException(
                "The current instance is read-only and a set operation was attempted");
        }
        currencyDecimalDigits = value;
    }

    public String getCurrencyDecimalSeparator()
    {
        return currencyDecimalSeparator;
    }

    public void setCurrencyDecimalSeparator(String currencyDecimalSeparator)
    {
        // The null check likewise runs before the read-only check. An empty string passes and is
        // stored as given.
        if (currencyDecimalSeparator == null)
        {
            throw new com.aspose.omr.System.ArgumentNullException(
                "The value specified for the property is a null reference");
        }
        if (readOnly)
        {
            throw new com.aspose.omr.System.InvalidOperationException(
                "The current instance is read-only and a set operation was attempted");
        }
        this.currencyDecimalSeparator = currencyDecimalSeparator;
    }

    public String getCurrencyGroupSeparator()
    {
        return currencyGroupSeparator;
    }

    public void setCurrencyGroupSeparator(String currencyGroupSeparator)
    {
        if (currencyGroupSeparator == null)
        {
            throw new com.aspose.omr.System.ArgumentNullException(
                "The value specified for the property is a null reference");
        }
        if (readOnly)
        {
            throw new com.aspose.omr.System.InvalidOperationException(
                "The current instance is read-only and a set operation was attempted");
        }
        this.currencyGroupSeparator = currencyGroupSeparator;
    }

    public int[] getCurrencyGroupSizes()
    {
        // Returns a copy, so a caller that edits the result does not change this instance or
        // bypass validation.
        return getCurrencyGroupSizesInternal().clone();
    }

    public void setCurrencyGroupSizes(int[] currencyGroupSizes)
    {
        setCurrencyGroupSizesInternal(currencyGroupSizes);
    }

    /**
     * Returns the stored array itself. Writing into it changes this instance without any read-only
     * or range check.
     */
    int[] getCurrencyGroupSizesInternal()
    {
        return currencyGroupSizes;
    }
    /**
     * Stores a validated copy. Every element except the last must be 1 to 9, and the last must be
     * 0 to 9. For example, {3, 2} and {3, 0} pass, while {0, 3} fails at index 0 and {3, 10} fails
     * on its last element.
     */
    void setCurrencyGroupSizesInternal(int[] currencyGroupSizes)
    {
        if (currencyGroupSizes == null)
        {
            throw new com.aspose.omr.System.ArgumentNullException(
                "The value specified for the property is a null reference");
        }
        if (readOnly)
        {
            throw new com.aspose.omr.System.InvalidOperationException(
                "The current instance is read-only and a set operation was attempted");
        }
        // Empty input returns early. This also keeps the last-element check below from reading
        // index -1.
        if (currencyGroupSizes.length == 0)
        {
            this.currencyGroupSizes = new int[0];
            return;
        }
        // ii is length - 1, so the loop stops before the last element, which gets the wider 0 to 9
        // range below. A one-element array skips the loop entirely.
        for (int i = 0, ii = currencyGroupSizes.length - 1; i < ii; i++)
        {
            if (currencyGroupSizes[i] < 1 || currencyGroupSizes[i] > 9)
            {
                throw new com.aspose.omr.System.ArgumentOutOfRangeException(
                    "One of the elements in the array specified is not between 1 and 9");
            }
        }
        if (currencyGroupSizes[currencyGroupSizes.length - 1] < 0
            || currencyGroupSizes[currencyGroupSizes.length - 1] > 9)
        {
            throw new com.aspose.omr.System.ArgumentOutOfRangeException(
                "Last element in the array specified is not between 0 and 9");
        }
        // Keeps a clone so later edits to the caller's array do not reach this instance.
        this.currencyGroupSizes = currencyGroupSizes.clone();
    }

    public int getCurrencyNegativePattern()
    {
        return currencyNegativePattern;
    }

    public void setCurrencyNegativePattern(int currencyNegativePattern)
    {
        // Accepts pattern codes 0 to 15.
        if (currencyNegativePattern < 0 || currencyNegativePattern > 15)
        {
            throw new com.aspose.omr.System.ArgumentOutOfRangeException(
                "The value specified for the property is less than 0 or greater than 15");
        }
        if (readOnly)
        {
            throw new com.aspose.omr.System.InvalidOperationException(
                "The current instance is read-only and a set operation was attempted");
        }
        this.currencyNegativePattern = currencyNegativePattern;
    }

    public int getCurrencyPositivePattern()
    {
        return currencyPositivePattern;
    }

    public void setCurrencyPositivePattern(int currencyPositivePattern)
    {
        // Accepts pattern codes 0 to 3.
        if (currencyPositivePattern < 0 || currencyPositivePattern > 3)
        {
            throw new com.aspose.omr.System.ArgumentOutOfRangeException(
                "The value specified for the property is less than 0 or greater than 3");
        }
        if (readOnly)
        {
            throw new com.aspose.omr.System.InvalidOperationException(
                "The current instance is read-only and a set operation was attempted");
        }
        this.currencyPositivePattern = currencyPositivePattern;
    }

    public String getCurrencySymbol()
    {
        return currencySymbol;
    }

    public void setCurrencySymbol(String currencySymbol)
    {
        if (currencySymbol == null)
        {
            throw new com.aspose.omr.System.ArgumentNullException(
                "The value specified for the property is a null reference");
        }
        if (readOnly)
        {
            throw new com.aspose.omr.System.InvalidOperationException(
                "The current instance is read-only and a set operation was attempted");
        }
        this.currencySymbol = currencySymbol;
    }

    /**
     * Copies the number format of the invariant culture from CallingConventionFlags and marks the
     * copy read-only. Each call builds a new object, so the result is never the culture's own
     * instance, and setters that check readOnly reject changes to it.
     */
    public static NumberFormatInfo getInvariantInfo()
    {
        NumberFormatInfo invariantInfo;
        invariantInfo = (NumberFormatInfo)CallingConventionFlags.getInvariantCulture().getNumberFormat()
            .memberwiseClone();
        invariantInfo.readOnly = true;
        return invariantInfo;
    }

    /**
     * Gives the same writable defaults as the public no-argument constructor.
     */
    public static NumberFormatInfo newWritable()
    {
        return new NumberFormatInfo(false);
    }

    public boolean isReadOnly()
    {
        return readOnly;
    }

    public String getNaNSymbol()
    {
        return naNSymbol;
    }

    public void setNaNSymbol(String naNSymbol)
    {
        if (naNSymbol == null)
        {
            throw new com.aspose.omr.System.ArgumentNullException(
                "The value specified for the property is a null reference");
        }
        if (readOnly)
        {
            throw new com.aspose.omr.System.InvalidOperationException(
                "The current instance is read-only and a set operation was attempted");
        }
        this.naNSymbol = naNSymbol;
    }

    public String[] getNativeDigits()
    {
        // Returns a copy, so edits by the caller leave the stored digits unchanged.
        return nativeDigits.clone();
    }

    /**
     * Requires exactly ten strings, one per digit 0 to 9, and stores a copy. Each entry goes
     * through StringHelper.isNullOrEmpty, so an array whose tenth entry is "" fails on that entry.
     */
    public void setNativeDigits(String[] value)
    {
        if (value == null)
        {
            throw new com.aspose.omr.System.ArgumentNullException("value");
        }
        if (value.length != 10)
        {
            throw new com.aspose.omr.System.ArgumentException("Argument array length must be 10");
        }
        for (String nativeDigit : value)
        {
            if (com.aspose.omr.System.StringHelper.isNullOrEmpty(nativeDigit))
            {
                throw new com.aspose.omr.System.ArgumentException(
                    "Argument array contains one or more null strings");
            }
        }
        nativeDigits = value.clone();
    }

    /**
     * Sets the native digits to the script digits of a Windows language id: Arabic-Indic digits
     * for Arabic (primary language 0x01), extended Arabic-Indic digits for Urdu (0x20) and
     * Persian (0x29). Other languages keep the current digits.
     */
    public void setDigits(int languageId)
    {
        char zero;
        // Only the low ten bits of the id are compared. For example, 0x0401 and 0x0801 both reduce
        // to 0x01 and take the first case.
        switch (languageId & 0x3FF)
        {
            case 0x01:
                zero = '\u0660';
                break;
            case 0x20:
            case 0x29:
                zero = '\u06F0';
                break;
            default:
                return;
        }
        // A fresh array replaces the old one, so any array handed out earlier is not affected.
        nativeDigits = new String[10];
        for (int i = 0; i < 10; i++)
        {
            // The digits are consecutive code points, so digit i is zero + i. With zero at U+0660,
            // digit 7 becomes U+0667.
            nativeDigits[i] = String.valueOf((char) (zero + i));
        }
    }

    public int getDigitSubstitution()
    {
        return digitSubstitution;
    }
    public void setDigitSubstitution(int digitSubstitution)
    {
        this.digitSubstitution = digitSubstitution;
    }

    public String getNegativeInfinitySymbol()
    {
        return negativeInfinitySymbol;
    }

    public void setNegativeInfinitySymbol(String negativeInfinitySymbol)
    {
        if (negativeInfinitySymbol == null)
        {
            throw new com.aspose.omr.System.ArgumentNullException(
                "The value specified for the property is a null reference");
        }
        if (readOnly)
        {
            throw new com.aspose.omr.System.InvalidOperationException(
                "The current instance is read-only and a set operation was attempted");
        }
        this.negativeInfinitySymbol = negativeInfinitySymbol;
    }

    public String getNegativeSign()
    {
        return negativeSign;
    }

    public void setNegativeSign(String negativeSign)
    {
        if (negativeSign == null)
        {
            throw new com.aspose.omr.System.ArgumentNullException(
                "The value specified for the property is a null reference");
        }
        if (readOnly)
        {
            throw new com.aspose.omr.System.InvalidOperationException(
                "The current instance is read-only and a set operation was attempted");
        }
        this.negativeSign = negativeSign;
    }

    public int getNumberDecimalDigits()
    {
        return numberDecimalDigits;
    }

    public void setNumberDecimalDigits(int numberDecimalDigits)
    {
        // Accepts 0 to 99 decimal places. The currency and percent counterparts use the same
        // bounds.
        if (numberDecimalDigits < 0 || numberDecimalDigits > 99)
        {
            throw new com.aspose.omr.System.ArgumentOutOfRangeException(
                "The value specified for the property is less than 0 or greater than 99");
        }
        if (readOnly)
        {
            throw new com.aspose.omr.System.InvalidOperationException(
                "The current instance is read-only and a set operation was attempted");
        }
        this.numberDecimalDigits = numberDecimalDigits;
    }

    public String getNumberDecimalSeparator()
    {
        return numberDecimalSeparator;
    }

    public void setNumberDecimalSeparator(String numberDecimalSeparator)
    {
        if (numberDecimalSeparator == null)
        {
            throw new com.aspose.omr.System.ArgumentNullException(
                "The value specified for the property is a null reference");
        }
        if (readOnly)
        {
            throw new com.aspose.omr.System.InvalidOperationException(
                "The current instance is read-only and a set operation was attempted");
        }
        this.numberDecimalSeparator = numberDecimalSeparator;
    }

    public String getNumberGroupSeparator()
    {
        return numberGroupSeparator;
    }

    public void setNumberGroupSeparator(String numberGroupSeparator)
    {
        if (numberGroupSeparator == null)
        {
            throw new com.aspose.omr.System.ArgumentNullException(
                "The value specified for the property is a null reference");
        }
        if (readOnly)
        {
            throw new com.aspose.omr.System.InvalidOperationException(
                "The current instance is read-only and a set operation was attempted");
        }
        this.numberGroupSeparator = numberGroupSeparator;
    }

    public int[] getNumberGroupSizes()
    {
        return getNumberGroupSizesInternal().clone();
    }

    public void setNumberGroupSizes(int[] numberGroupSizes)
    {
        setNumberGroupSizesInternal(numberGroupSizes);
    }

    int[] getNumberGroupSizesInternal()
    {
        return numberGroupSizes;
    }
    void setNumberGroupSizesInternal(int[] numberGroupSizes)
    {
        // Applies the same rules as the currency version. The array is non-null, any empty array
        // is kept as a fresh empty array, inner elements are 1 to 9 and the last is 0 to 9, and a
        // clone is stored.
        if (numberGroupSizes == null)
        {
            throw new com.aspose.omr.System.ArgumentNullException(
                "The value specified for the property is a null reference");
        }
        if (readOnly)
        {
            throw new com.aspose.omr.System.InvalidOperationException(
                "The current instance is read-only and a set operation was attempted");
        }
        if (numberGroupSizes.length == 0)
        {
            this.numberGroupSizes = new int[0];
            return;
        }
        for (int i = 0, ii = numberGroupSizes.length - 1; i < ii; i++)
        {
            if (numberGroupSizes[i] < 1 || numberGroupSizes[i] > 9)
            {
                throw new com.aspose.omr.System.ArgumentOutOfRangeException(
                    "One of the elements in the array specified is not between 1 and 9");
            }
        }
        if (numberGroupSizes[numberGroupSizes.length - 1] < 0
            || numberGroupSizes[numberGroupSizes.length - 1] > 9)
        {
            throw new com.aspose.omr.System.ArgumentOutOfRangeException(
                "Last element in the array specified is not between 0 and 9");
        }
        this.numberGroupSizes = numberGroupSizes.clone();

    }

    public int getNumberNegativePattern()
    {
        return numberNegativePattern;
    }

    public void setNumberNegativePattern(int numberNegativePattern)
    {
        // Accepts pattern codes 0 to 4.
        if (numberNegativePattern < 0 || numberNegativePattern > 4)
        {
            throw new com.aspose.omr.System.ArgumentOutOfRangeException(
                "The value specified for the property is less than 0 or greater than 15");
        }
        if (readOnly)
        {
            throw new com.aspose.omr.System.InvalidOperationException(
                "The current instance is read-only and a set operation was attempted");
        }
        this.numberNegativePattern = numberNegativePattern;
    }

    public int getPercentDecimalDigits()
    {
        return percentDecimalDigits;
    }

    public void setPercentDecimalDigits(int percentDecimalDigits)
    {
        if (percentDecimalDigits < 0 || percentDecimalDigits > 99)
        {
            throw new com.aspose.omr.System.ArgumentOutOfRangeException(
                "The value specified for the property is less than 0 or greater than 99");
        }
        if (readOnly)
        {
            throw new com.aspose.omr.System.InvalidOperationException(
                "The current instance is read-only and a set operation was attempted");
        }
        this.percentDecimalDigits = percentDecimalDigits;
    }

    public String getPercentDecimalSeparator()
    {
        return percentDecimalSeparator;
    }

    public void setPercentDecimalSeparator(String percentDecimalSeparator)
    {
        if (percentDecimalSeparator == null)
        {
            throw new com.aspose.omr.System.ArgumentNullException(
                "The value specified for the property is a null reference");
        }
        if (readOnly)
        {
            throw new com.aspose.omr.System.InvalidOperationException(
                "The current instance is read-only and a set operation was attempted");
        }
        this.percentDecimalSeparator = percentDecimalSeparator;
    }

    public String getPercentGroupSeparator()
    {
        return percentGroupSeparator;
    }

    public void setPercentGroupSeparator(String percentGroupSeparator)
    {
        if (percentGroupSeparator == null)
        {
            throw new com.aspose.omr.System.ArgumentNullException(
                "The value specified for the property is a null reference");
        }
        if (readOnly)
        {
            throw new com.aspose.omr.System.InvalidOperationException(
                "The current instance is read-only and a set operation was attempted");
        }
        this.percentGroupSeparator = percentGroupSeparator;
    }

    public int[] getPercentGroupSizes()
    {
        return getPercentGroupSizesInternal().clone();
    }

    public void setPercentGroupSizes(int[] percentGroupSizes)
    {
        setPercentGroupSizesInternal(percentGroupSizes);
    }

    int[] getPercentGroupSizesInternal()
    {
        return percentGroupSizes;
    }
    void setPercentGroupSizesInternal(int[] percentGroupSizes)
    {
        if (percentGroupSizes == null)
        {
            throw new com.aspose.omr.System.ArgumentNullException(
                "The value specified for the property is a null reference");
        }
        if (readOnly)
        {
            throw new com.aspose.omr.System.InvalidOperationException(
                "The current instance is read-only and a set operation was attempted");
        }
        if (this == CallingConventionFlags.getInvariantCulture().getNumberFormat())
        {
            throw new RuntimeException("HERE the value was modified");
        }
        // From here on the validation matches the currency and number versions: empty is kept,
        // inner elements are 1 to 9, the last is 0 to 9, and a copy is stored.
        if (percentGroupSizes.length == 0)
        {
            this.percentGroupSizes = new int[0];
            return;
        }
        for (int i = 0, ii = percentGroupSizes.length - 1; i < ii; i++)
        {
            if (percentGroupSizes[i] < 1 || percentGroupSizes[i] > 9)
            {
                throw new com.aspose.omr.System.ArgumentOutOfRangeException(
                    "One of the elements in the array specified is not between 1 and 9");
            }
        }
        if (percentGroupSizes[percentGroupSizes.length - 1] < 0
            || percentGroupSizes[percentGroupSizes.length - 1] > 9)
        {
            throw new com.aspose.omr.System.ArgumentOutOfRangeException(
                "Last element in the array specified is not between 0 and 9");
        }
        this.percentGroupSizes = percentGroupSizes.clone();
    }

    public int getPercentPositivePattern()
    {
        return percentPositivePattern;
    }

    public void setPercentPositivePattern(int percentPositivePattern)
    {
        // Accepts pattern codes 0 to 2.
        if (percentPositivePattern < 0 || percentPositivePattern > 2)
        {
            throw new com.aspose.omr.System.ArgumentOutOfRangeException(
                "The value specified for the property is less than 0 or greater than 15");
        }
        if (readOnly)
        {
            throw new com.aspose.omr.System.InvalidOperationException(
                "The current instance is read-only and a set operation was attempted");
        }
        this.percentPositivePattern = percentPositivePattern;
    }

    public int getPercentNegativePattern()
    {
        return percentNegativePattern;
    }

    public void setPercentNegativePattern(int percentNegativePattern)
    {
        // Accepts pattern codes 0 to 2.
        if (percentNegativePattern < 0 || percentNegativePattern > 2)
        {
            throw new com.aspose.omr.System.ArgumentOutOfRangeException(
                "The value specified for the property is less than 0 or greater than 3");
        }
        if (readOnly)
        {
            throw new com.aspose.omr.System.InvalidOperationException(
                "The current instance is read-only and a set operation was attempted");
        }
        this.percentNegativePattern = percentNegativePattern;
    }

    public String getPercentSymbol()
    {
        return percentSymbol;
    }

    public void setPercentSymbol(String percentSymbol)
    {
        if (percentSymbol == null)
        {
            throw new com.aspose.omr.System.ArgumentNullException(
                "The value specified for the property is a null reference");
        }
        if (readOnly)
        {
            throw new com.aspose.omr.System.InvalidOperationException(
                "The current instance is read-only and a set operation was attempted");
        }
        this.percentSymbol = percentSymbol;
    }

    public String getPerMilleSymbol()
    {
        return perMilleSymbol;
    }

    public void setPerMilleSymbol(String perMilleSymbol)
    {
        if (perMilleSymbol == null)
        {
            throw new com.aspose.omr.System.ArgumentNullException(
                "The value specified for the property is a null reference");
        }
        if (readOnly)
        {
            throw new com.aspose.omr.System.InvalidOperationException(
                "The current instance is read-only and a set operation was attempted");
        }
        this.perMilleSymbol = perMilleSymbol;
    }

    public String getPositiveInfinitySymbol()
    {
        return positiveInfinitySymbol;
    }

    public void setPositiveInfinitySymbol(String positiveInfinitySymbol)
    {
        if (positiveInfinitySymbol == null)
        {
            throw new com.aspose.omr.System.ArgumentNullException(
                "The value specified for the property is a null reference");
        }
        if (readOnly)
        {
            throw new com.aspose.omr.System.InvalidOperationException(
                "The current instance is read-only and a set operation was attempted");
        }
        this.positiveInfinitySymbol = positiveInfinitySymbol;
    }

    public String getPositiveSign()
    {
        return positiveSign;
    }

    public void setPositiveSign(String positiveSign)
    {
        if (positiveSign == null)
        {
            throw new com.aspose.omr.System.ArgumentNullException(
                "The value specified for the property is a null reference");
        }
        if (readOnly)
        {
            throw new com.aspose.omr.System.InvalidOperationException(
                "The current instance is read-only and a set operation was attempted");
        }
        this.positiveSign = positiveSign;
    }

    /**
     * Answers only a request whose native class equals NumberFormatInfo, returning this same
     * instance rather than a copy. Any other type yields null.
     */
    @Override
    public Object getFormat(NetType formatType)
    {
        return formatType.getNativeClass().equals(NumberFormatInfo.class) ? this : null;
    }

    /**
     * Always returns a writable copy, whatever this instance's flag says. memberwiseClone clones
     * the arrays, so changes to the copy do not reach this instance.
     */
    @Override
    public Object deepClone()
    {
        NumberFormatInfo cln = (NumberFormatInfo)memberwiseClone();
        cln.readOnly = false;
        return cln;
    }

    /**
     * Returns the same copy as memberwiseClone, which is writable. Nothing in the body throws the
     * declared CloneNotSupportedException.
     */
    @Override
    protected Object clone() throws CloneNotSupportedException
    {
        return memberwiseClone();
    }

    /**
     * Returns a read-only copy and leaves nfi and its flag untouched. A null nfi fails on the
     * deepClone call.
     */
    public static NumberFormatInfo readOnly(NumberFormatInfo nfi)
    {
        NumberFormatInfo tmp = (NumberFormatInfo)nfi.deepClone();
        tmp.readOnly = true;
        return tmp;
    }

    /**
     * A CallingConventionFlags yields its own number format. A NumberFormatInfo is returned as it
     * is, without copying, so it may be writable. A null or any other provider falls back to a
     * fresh read-only invariant copy.
     */
    public static NumberFormatInfo getInstance(FormatProvider formatProvider)
    {
        if (formatProvider != null)
        {
            if (formatProvider instanceof CallingConventionFlags)
            {
                return ((CallingConventionFlags)formatProvider).getNumberFormat();
            }
            else if (formatProvider instanceof NumberFormatInfo)
            {
                return (NumberFormatInfo)formatProvider;
            }
        }
        return getInvariantInfo();
    }

    /**
     * Builds a new instance through the constructor, which repeats the culture lookup for
     * cultureName, then overwrites every formatting field with this instance's current values. The
     * copy therefore matches this one even after setters changed it. Arrays are cloned, strings
     * are shared because they are immutable, and the copy always starts writable.
     */
    private Object memberwiseClone()
    {
        NumberFormatInfo clone = new NumberFormatInfo(this.cultureName, this.getCultureId(), false);
        clone.currencyDecimalDigits = this.currencyDecimalDigits;
        clone.currencyDecimalSeparator = this.currencyDecimalSeparator;
        clone.currencyGroupSeparator = this.currencyGroupSeparator;
        clone.currencyGroupSizes = this.currencyGroupSizes.clone();
        clone.currencyNegativePattern = this.currencyNegativePattern;
        clone.currencyPositivePattern = this.currencyPositivePattern;
        clone.currencySymbol = this.currencySymbol;
        clone.naNSymbol = this.naNSymbol;
        clone.negativeInfinitySymbol = this.negativeInfinitySymbol;
        clone.negativeSign = this.negativeSign;
        clone.numberDecimalDigits = this.numberDecimalDigits;
        clone.numberDecimalSeparator = this.numberDecimalSeparator;
        clone.numberGroupSeparator = this.numberGroupSeparator;
        clone.numberGroupSizes = this.numberGroupSizes
            .clone();
        clone.numberNegativePattern = this.numberNegativePattern;
        clone.percentDecimalDigits = this.percentDecimalDigits;
        clone.percentDecimalSeparator = this.percentDecimalSeparator;
        clone.percentGroupSeparator = this.percentGroupSeparator;
        clone.percentGroupSizes = this.percentGroupSizes
            .clone();
        clone.percentPositivePattern = this.percentPositivePattern;
        clone.percentNegativePattern = this.percentNegativePattern;
        clone.percentSymbol = this.percentSymbol;
        clone.perMilleSymbol = this.perMilleSymbol;
        clone.positiveInfinitySymbol = this.positiveInfinitySymbol;
        clone.positiveSign = this.positiveSign;
        clone.nativeDigits = this.nativeDigits.clone();
        clone.digitSubstitution = this.digitSubstitution;
        return clone;
    }


    /**
     * Compares cultureId, every formatting field, digitSubstitution and the contents of each
     * array. It ignores cultureName and readOnly, so a read-only copy made by readOnly(...) equals
     * its source.
     */
    @Override
    public boolean equals(Object otherObj) {
        if (otherObj ==null || !(otherObj instanceof NumberFormatInfo))
            return false;
        else {
            NumberFormatInfo other = (NumberFormatInfo)otherObj;
            return other.cultureId == this.cultureId
                    && other.currencyDecimalDigits == this.currencyDecimalDigits
                    && com.aspose.omr.System.StringHelper.equals(other.currencyDecimalSeparator, this.currencyDecimalSeparator)
                    && com.aspose.omr.System.StringHelper.equals(other.currencyGroupSeparator, this.currencyGroupSeparator)
                    && Arrays.equals(other.currencyGroupSizes, this.currencyGroupSizes)
                    && other.currencyNegativePattern == this.currencyNegativePattern
                    && other.currencyPositivePattern == this.currencyPositivePattern
                    && com.aspose.omr.System.StringHelper.equals(other.currencySymbol, this.currencySymbol)
                    && com.aspose.omr.System.StringHelper.equals(other.naNSymbol, this.naNSymbol)
                    && com.aspose.omr.System.StringHelper.equals(other.negativeInfinitySymbol, this.negativeInfinitySymbol)
                    && com.aspose.omr.System.StringHelper.equals(other.negativeSign, this.negativeSign)
                    && other.numberDecimalDigits == this.numberDecimalDigits
                    && com.aspose.omr.System.StringHelper.equals(other.numberDecimalSeparator, this.numberDecimalSeparator)
                    && com.aspose.omr.System.StringHelper.equals(other.numberGroupSeparator, this.numberGroupSeparator)
                    && Arrays.equals(other.numberGroupSizes, this.numberGroupSizes)
                    && other.numberNegativePattern == this.numberNegativePattern
                    && other.percentDecimalDigits == this.percentDecimalDigits
                    && com.aspose.omr.System.StringHelper.equals(other.percentDecimalSeparator, this.percentDecimalSeparator)
                    && com.aspose.omr.System.StringHelper.equals(other.percentGroupSeparator, this.percentGroupSeparator)
                    && Arrays.equals(other.percentGroupSizes, this.percentGroupSizes)
                    && other.percentPositivePattern == this.percentPositivePattern
                    && other.percentNegativePattern == this.percentNegativePattern
                    && com.aspose.omr.System.StringHelper.equals(other.percentSymbol, this.percentSymbol)
                    && com.aspose.omr.System.StringHelper.equals(other.perMilleSymbol, this.perMilleSymbol)
                    && com.aspose.omr.System.StringHelper.equals(other.positiveInfinitySymbol, this.positiveInfinitySymbol)
                    && com.aspose.omr.System.StringHelper.equals(other.positiveSign, this.positiveSign)
                    && Arrays.deepEquals(other.nativeDigits, this.nativeDigits)
                    && other.digitSubstitution == this.digitSubstitution;
        }
    }


    @Override
    public int hashCode() {
        // Folds the same fields that equals compares into a base-31 polynomial, with null strings
        // and arrays counting as 0. Equal instances therefore get equal hashes, and readOnly and
        // cultureName have no effect.
        int hash = 0;
         hash = 31 * hash + currencyDecimalDigits;
         hash = 31 * hash + (currencyDecimalSeparator!=null ?currencyDecimalSeparator.hashCode() : 0);
         hash = 31 * hash + (currencyGroupSeparator!=null ?currencyGroupSeparator.hashCode() : 0);
         hash = 31 * hash + (currencyGroupSizes!=null ? Arrays.hashCode(currencyGroupSizes) : 0);
         hash = 31 * hash + currencyNegativePattern;
         hash = 31 * hash + currencyPositivePattern;
         hash = 31 * hash + (currencySymbol!=null ?currencySymbol.hashCode() : 0);
         hash = 31 * hash + (naNSymbol!=null ?naNSymbol.hashCode() : 0);
         hash = 31 * hash + (negativeInfinitySymbol!=null ?negativeInfinitySymbol.hashCode() : 0);
         hash = 31 * hash + (negativeSign!=null ?negativeSign.hashCode() : 0);
         hash = 31 * hash + numberDecimalDigits;
         hash = 31 * hash + (numberDecimalSeparator!=null ?numberDecimalSeparator.hashCode() : 0);
         hash = 31 * hash + (numberGroupSeparator!=null ?numberGroupSeparator.hashCode() : 0);
         hash = 31 * hash + (numberGroupSizes!=null ? Arrays.hashCode(numberGroupSizes) : 0);
         hash = 31 * hash + numberNegativePattern;
         hash = 31 * hash + percentDecimalDigits;
         hash = 31 * hash + (percentDecimalSeparator!=null ?percentDecimalSeparator.hashCode() : 0);
         hash = 31 * hash + (percentGroupSeparator!=null ?percentGroupSeparator.hashCode() : 0);
         hash = 31 * hash + (percentGroupSizes!=null ? Arrays.hashCode(percentGroupSizes) : 0);
         hash = 31 * hash + percentPositivePattern;
         hash = 31 * hash + percentNegativePattern;
         hash = 31 * hash + (percentSymbol!=null ?percentSymbol.hashCode() : 0);
         hash = 31 * hash + (perMilleSymbol!=null ?perMilleSymbol.hashCode() : 0);
         hash = 31 * hash + (positiveInfinitySymbol!=null ?positiveInfinitySymbol.hashCode() : 0);
         hash = 31 * hash + (positiveSign!=null ?positiveSign.hashCode() : 0);
         hash = 31 * hash + (nativeDigits!=null ? Arrays.hashCode(nativeDigits) : 0);
         hash = 31 * hash + digitSubstitution;
         hash = 31 * hash + cultureId;

        return hash;
    }

}
