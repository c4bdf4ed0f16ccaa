/*
 * Holds the symbols, separators, digit counts, group sizes and patterns used to format numbers,
 * currency and percentages for one culture id. The constructor fills them from built-in defaults
 * for id 127, or from CultureLoader data for any other id, and rejects neutral cultures. Public
 * getters clone the array settings, while package-private Internal getters give direct access.
 * getInstance resolves a format provider to an instance, clone2 and cloneCore produce writable
 * copies with their own arrays, and equals compares every setting.
 */
package com.aspose.omr.internal;

import net.sf.retrotranslator.runtime.java.util._Arrays;

import java.util.Arrays;

public final class NumberFormatInfo implements ICloneable, IFormatProvider, Cloneable {
    /**
     * Set by the constructor, forced to true by getCurrentInfo and cleared by clone2. No method
     * shown here reads it.
     */
    private boolean readOnly;
    private int currencyDecimalDigits;
    private String currencyDecimalSeparator;
    private String currencyGroupSeparator;
    /**
     * Group-size arrays may be the same objects as those in the loaded culture data, so public
     * getters return clones and cloneCore copies them.
     */
    private int[] currencyGroupSizes;
    private int currencyNegativePattern;
    private int currencyPositivePattern;
    private String currencySymbol;
    private String naNSymbol;
    private String negativeInfinitySymbol;
    private String negativeSign;
    private int numberDecimalDigits;
    private String numberDecimalSeparator;
    private String numberGroupSeparator;
    private int[] numberGroupSizes;
    private int numberNegativePattern;
    private int percentDecimalDigits;
    private String percentDecimalSeparator;
    private String percentGroupSeparator;
    private int[] percentGroupSizes;
    private int percentNegativePattern;
    private int percentPositivePattern;
    private String percentSymbol;
    private String perMilleSymbol;
    private String positiveInfinitySymbol;
    private String positiveSign;
    /**
     * Stays null when CultureLoader finds no data for an id other than 127, like every other
     * reference field in that case.
     */
    private String[] nativeDigits = null;
    /**
     * Only this initializer sets it. cloneCore does not copy it, but the new instance that
     * cloneCore builds starts at 1 as well.
     */
    private int digitSubstitution = 1;
 /**
  * Culture id. The value 127 selects the built-in defaults, and cloneCore also rebuilds a copy
  * from this id.
  */
 private int culture;

    NumberFormatInfo(final int culture, final boolean readOnly) {
        this.culture = culture;
        this.readOnly = readOnly;
        // Id 127 uses hard-coded values: '.' as the decimal separator and ',' as the group
        // separator, groups of 3, two decimal digits, and the digit strings 0 to 9.
        if (culture == 127) {
            this.currencyDecimalDigits = 2;
            this.currencyDecimalSeparator = ".";
            this.currencyGroupSeparator = ",";
            this.currencyGroupSizes = new int[] { 3 };
            this.currencyNegativePattern = 0;
            this.currencyPositivePattern = 0;
            this.currencySymbol = "\u00a4";
            this.naNSymbol = "NaN";
            this.negativeInfinitySymbol = "-Infinity";
            this.negativeSign = "-";
            this.numberDecimalDigits = 2;
            this.numberDecimalSeparator = ".";
            this.numberGroupSeparator = ",";
            this.numberGroupSizes = new int[] { 3 };
            this.numberNegativePattern = 1;
            this.percentDecimalDigits = 2;
            this.percentDecimalSeparator = ".";
            this.percentGroupSeparator = ",";
            this.percentGroupSizes = new int[] { 3 };
            this.percentNegativePattern = 0;
            this.percentPositivePattern = 0;
            this.percentSymbol = "%";
            this.perMilleSymbol = "\u2030";
            this.positiveInfinitySymbol = "Infinity";
            this.positiveSign = "+";
            this.nativeDigits = new String[] { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9" };
        }
        else {
            // Any other id is looked up. A null result leaves every field at its Java default
            // (null or 0), apart from the already-initialized digitSubstitution and nativeDigits.
            final CultureInfoData cultureData = CultureLoader.getCulture(culture);
            if (cultureData != null) {
                // Neutral cultures are refused with an InvalidStateError naming the culture,
                // before any field is copied.
                if (cultureData.isNeutral) {
                    throw new InvalidStateError(StringUtils.format("Culture '{0}' is a neutral culture. It cannot be used in formatting and parsing and therefore cannot be set as the thread's current ", new Object[] { cultureData.name }));
                }
                this.currencyDecimalDigits = cultureData.numberFormat.currencyDecimalDigits;
                this.currencyDecimalSeparator = cultureData.numberFormat.currencyDecimalSeparator;
                this.currencyGroupSeparator = cultureData.numberFormat.currencyGroupSeparator;
                // The three group-size arrays and nativeDigits are taken by reference from the
                // culture data, not copied.
                this.currencyGroupSizes = cultureData.numberFormat.currencyGroupSizes;
                this.currencyNegativePattern = cultureData.numberFormat.currencyNegativePattern;
                this.currencyPositivePattern = cultureData.numberFormat.currencyPositivePattern;
                this.currencySymbol = cultureData.numberFormat.currencySymbol;
                this.naNSymbol = cultureData.numberFormat.naNSymbol;
                this.negativeInfinitySymbol = cultureData.numberFormat.negativeInfinitySymbol;
                this.negativeSign = cultureData.numberFormat.negativeSign;
                this.numberDecimalDigits = cultureData.numberFormat.numberDecimalDigits;
                this.numberDecimalSeparator = cultureData.numberFormat.numberDecimalSeparator;
                this.numberGroupSeparator = cultureData.numberFormat.numberGroupSeparator;
                this.numberGroupSizes = cultureData.numberFormat.numberGroupSizes;
                this.numberNegativePattern = cultureData.numberFormat.numberNegativePattern;
                this.percentDecimalDigits = cultureData.numberFormat.percentDecimalDigits;
                this.percentDecimalSeparator = cultureData.numberFormat.percentDecimalSeparator;
                this.percentGroupSeparator = cultureData.numberFormat.percentGroupSeparator;
                this.percentGroupSizes = cultureData.numberFormat.percentGroupSizes;
                this.percentNegativePattern = cultureData.numberFormat.percentNegativePattern;
                this.percentPositivePattern = cultureData.numberFormat.percentPositivePattern;
                this.percentSymbol = cultureData.numberFormat.percentSymbol;
                this.perMilleSymbol = cultureData.numberFormat.perMilleSymbol;
                this.positiveInfinitySymbol = cultureData.numberFormat.positiveInfinitySymbol;
                this.positiveSign = cultureData.numberFormat.positiveSign;
                this.nativeDigits = cultureData.numberFormat.nativeDigits;
            }
        }
    }

    NumberFormatInfo(final boolean readOnly) {
        // Delegates with id 127, so both the no-argument constructor and this one give the
        // built-in defaults.
        this(127, readOnly);
    }

    public NumberFormatInfo() {
        this(false);
    }

    public int getCultureId() {
        return this.culture;
    }

    public int getCurrencyDecimalDigits() {
        return this.currencyDecimalDigits;
    }

    public String getCurrencyDecimalSeparator() {
        return this.currencyDecimalSeparator;
    }

    public String getCurrencyGroupSeparator() {
        return this.currencyGroupSeparator;
    }

    public int[] getCurrencyGroupSizes() {
        // The clone keeps callers from changing this instance's group sizes through the returned
        // array.
        return this.getCurrencyGroupSizesInternal().clone();
    }

    int[] getCurrencyGroupSizesInternal() {
        // Returns the stored array itself, so changes made through it alter this instance.
        return this.currencyGroupSizes;
    }

    public int getCurrencyNegativePattern() {
        return this.currencyNegativePattern;
    }

    public int getCurrencyPositivePattern() {
        return this.currencyPositivePattern;
    }

    public String getCurrencySymbol() {
        return this.currencySymbol;
    }

    public static NumberFormatInfo getCurrentInfo() {
        // Marks the object returned by the current culture as read-only in place, rather than
        // making a copy first.
        final NumberFormatInfo numberFormat = CultureInfo.getCurrentCulture().getNumberFormat();
        numberFormat.readOnly = true;
        return numberFormat;
    }

    public static NumberFormatInfo getInvariantInfo() {
        // Builds a new writable id-127 instance on every call, so changes to one result do not
        // reach another.
        return new NumberFormatInfo(false);
    }

    public String getNaNSymbol() {
        return this.naNSymbol;
    }

    public String getNegativeInfinitySymbol() {
        return this.negativeInfinitySymbol;
    }

    public String getNegativeSign() {
        return this.negativeSign;
    }

    public String[] getNativeDigits() {
        return this.nativeDigits.clone();
    }

    public int getDigitSubstitution() {
        return this.digitSubstitution;
    }

    public String getPositiveSign() {
        return this.positiveSign;
    }

    public int getNumberDecimalDigits() {
        return this.numberDecimalDigits;
    }

    public String getNumberDecimalSeparator() {
        return this.numberDecimalSeparator;
    }

    public String getNumberGroupSeparator() {
        return this.numberGroupSeparator;
    }

    public int[] getNumberGroupSizes() {
        return this.getNumberGroupSizesInternal().clone();
    }

    int[] getNumberGroupSizesInternal() {
        return this.numberGroupSizes;
    }

    public int getNumberNegativePattern() {
        return this.numberNegativePattern;
    }

    public int getPercentDecimalDigits() {
        return this.percentDecimalDigits;
    }

    public String getPercentDecimalSeparator() {
        return this.percentDecimalSeparator;
    }

    public String getPercentGroupSeparator() {
        return this.percentGroupSeparator;
    }

    public int[] getPercentGroupSizes() {
        return this.getPercentGroupSizesInternal().clone();
    }

    int[] getPercentGroupSizesInternal() {
        return this.percentGroupSizes;
    }

    public int getPercentNegativePattern() {
        return this.percentNegativePattern;
    }

    public int getPercentPositivePattern() {
        return this.percentPositivePattern;
    }

    public String getPercentSymbol() {
        return this.percentSymbol;
    }

    public String getPerMilleSymbol() {
        return this.perMilleSymbol;
    }

    public String getPositiveInfinitySymbol() {
        return this.positiveInfinitySymbol;
    }

    public static NumberFormatInfo getInstance(final IFormatProvider formatProvider) {
        // Resolution order: a CultureInfo yields its number format, a NumberFormatInfo yields
        // itself, and null or any other provider falls back to getCurrentInfo, whose result is
        // marked read-only.
        if (formatProvider != null) {
            if (formatProvider instanceof CultureInfo) {
                return ((CultureInfo)formatProvider).getNumberFormat();
            }
            if (formatProvider instanceof NumberFormatInfo) {
                return (NumberFormatInfo)formatProvider;
            }
        }
        return getCurrentInfo();
    }

    /**
     * Lazily filled cache of NumberFormatInfo.class, obtained as the component type of an empty
     * NumberFormatInfo array.
     */
    static Class cachedClass;

    public Object getFormat(final TypeDescriptor2 formatType) {
        Class componentClass = NumberFormatInfo.cachedClass;
        // The cache is filled without locking. Concurrent first callers may both compute it, but
        // they store the same Class.
        if (componentClass == null) {
            componentClass = new NumberFormatInfo[0].getClass().getComponentType();
            NumberFormatInfo.cachedClass = componentClass;
        }
        // Returns this only when the requested type matches NumberFormatInfo; any other type
        // yields null.
        return formatType.isSameType(TypeWrappers.getTypeInfo(componentClass)) ? this : null;
    }

    public Object clone2() throws CloneNotSupportedException {
        // The result is writable even when the source was read-only.
        final NumberFormatInfo numberFormatInfo = (NumberFormatInfo)this.cloneCore();
        numberFormatInfo.readOnly = false;
        return numberFormatInfo;
    }

    protected Object cloneCore() throws CloneNotSupportedException {
        // Constructing from the culture id first reloads that culture's data, or the defaults for
        // 127. Every copied field then overwrites what was loaded, so the copy matches this
        // instance rather than the freshly loaded culture. Strings are shared because they are
        // immutable, while the three group-size arrays and nativeDigits are cloned so the copy can
        // change independently.
        final NumberFormatInfo numberFormatInfo = new NumberFormatInfo(this.getCultureId(), false);
        numberFormatInfo.currencyDecimalDigits = this.currencyDecimalDigits;
        numberFormatInfo.currencyDecimalSeparator = this.currencyDecimalSeparator;
        numberFormatInfo.currencyGroupSeparator = this.currencyGroupSeparator;
        numberFormatInfo.currencyGroupSizes = this.currencyGroupSizes.clone();
        numberFormatInfo.currencyNegativePattern = this.currencyNegativePattern;
        numberFormatInfo.currencyPositivePattern = this.currencyPositivePattern;
        numberFormatInfo.currencySymbol = this.currencySymbol;
        numberFormatInfo.naNSymbol = this.naNSymbol;
        numberFormatInfo.negativeInfinitySymbol = this.negativeInfinitySymbol;
        numberFormatInfo.negativeSign = this.negativeSign;
        numberFormatInfo.numberDecimalDigits = this.numberDecimalDigits;
        numberFormatInfo.numberDecimalSeparator = this.numberDecimalSeparator;
        numberFormatInfo.numberGroupSeparator = this.numberGroupSeparator;
        numberFormatInfo.numberGroupSizes = this.numberGroupSizes.clone();
        numberFormatInfo.numberNegativePattern = this.numberNegativePattern;
        numberFormatInfo.percentDecimalDigits = this.percentDecimalDigits;
        numberFormatInfo.percentDecimalSeparator = this.percentDecimalSeparator;
        numberFormatInfo.percentGroupSeparator = this.percentGroupSeparator;
        numberFormatInfo.percentGroupSizes = this.percentGroupSizes.clone();
        numberFormatInfo.percentNegativePattern = this.percentNegativePattern;
        numberFormatInfo.percentPositivePattern = this.percentPositivePattern;
        numberFormatInfo.percentSymbol = this.percentSymbol;
        numberFormatInfo.perMilleSymbol = this.perMilleSymbol;
        numberFormatInfo.positiveInfinitySymbol = this.positiveInfinitySymbol;
        numberFormatInfo.positiveSign = this.positiveSign;
        numberFormatInfo.nativeDigits = this.nativeDigits.clone();
        return numberFormatInfo;
    }

    public boolean equals(final Object value) {
        // Equal only to another NumberFormatInfo with the same culture id and the same value for
        // every setting. Strings are compared through StringUtils.areEqual, group sizes through
        // Arrays.equals on cloned arrays, native digits through deepEquals, and digitSubstitution
        // last.
        if (value != null && value instanceof NumberFormatInfo) {
            final NumberFormatInfo numberFormatInfo = (NumberFormatInfo)value;
            return numberFormatInfo.getCultureId() == this.getCultureId() && numberFormatInfo.getCurrencyDecimalDigits() == this.getCurrencyDecimalDigits() && StringUtils.areEqual(numberFormatInfo.getCurrencyDecimalSeparator(), this.getCurrencyDecimalSeparator()) && StringUtils.areEqual(numberFormatInfo.getCurrencyGroupSeparator(), this.getCurrencyGroupSeparator()) && Arrays.equals(numberFormatInfo.getCurrencyGroupSizes(), this.getCurrencyGroupSizes()) && numberFormatInfo.getCurrencyNegativePattern() == this.getCurrencyNegativePattern() && numberFormatInfo.getCurrencyPositivePattern() == this.getCurrencyPositivePattern() && StringUtils.areEqual(numberFormatInfo.getCurrencySymbol(), this.getCurrencySymbol()) && StringUtils.areEqual(numberFormatInfo.getNaNSymbol(), this.getNaNSymbol()) && StringUtils.areEqual(numberFormatInfo.getNegativeInfinitySymbol(), this.getNegativeInfinitySymbol()) && StringUtils.areEqual(numberFormatInfo.getNegativeSign(), this.getNegativeSign()) && numberFormatInfo.getNumberDecimalDigits() == this.getNumberDecimalDigits() && StringUtils.areEqual(numberFormatInfo.getNumberDecimalSeparator(), this.getNumberDecimalSeparator()) && StringUtils.areEqual(numberFormatInfo.getNumberGroupSeparator(), this.getNumberGroupSeparator()) && Arrays.equals(numberFormatInfo.getNumberGroupSizes(), this.getNumberGroupSizes()) && numberFormatInfo.getNumberNegativePattern() == this.getNumberNegativePattern() && numberFormatInfo.getPercentDecimalDigits() == this.getPercentDecimalDigits() && StringUtils.areEqual(numberFormatInfo.getPercentDecimalSeparator(), this.getPercentDecimalSeparator()) && StringUtils.areEqual(numberFormatInfo.getPercentGroupSeparator(), this.getPercentGroupSeparator()) && Arrays.equals(numberFormatInfo.getPercentGroupSizes(), this.getPercentGroupSizes()) && numberFormatInfo.getPercentNegativePattern() == this.getPercentNegativePattern() && numberFormatInfo.getPercentPositivePattern() == this.getPercentPositivePattern() && StringUtils.areEqual(numberFormatInfo.getPercentSymbol(), this.getPercentSymbol()) && StringUtils.areEqual(numberFormatInfo.getPerMilleSymbol(), this.getPerMilleSymbol()) && StringUtils.areEqual(numberFormatInfo.getPositiveInfinitySymbol(), this.getPositiveInfinitySymbol()) && StringUtils.areEqual(numberFormatInfo.getPositiveSign(), this.getPositiveSign()) && _Arrays.deepEquals(numberFormatInfo.getNativeDigits(), this.getNativeDigits()) && numberFormatInfo.getDigitSubstitution() == this.getDigitSubstitution();
        }
        return false;
    }
}
