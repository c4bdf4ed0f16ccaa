/*
 * Wraps a java.util.Locale with a numeric culture id. The root locale always maps to the shared
 * invariant culture with id 127. Any other locale gets the id that CultureLoader.register gives
 * it, so equal locales share an id and compare equal, even though every lookup builds a new
 * instance. Number, casing, comparison and date formats are each built on first use and then kept.
 */
package com.aspose.omr.internal;

import java.util.Locale;

/**
 * A culture over a java.util.Locale: its name, its id (127 for the invariant culture) and the
 * number format that formatting and parsing use.
 */
public class CultureInfo implements IFormatProvider {
    /**
     * The one invariant instance: forName, fromLocale and getInvariantCulture all return it for
     * the root locale.
     */
    private static final CultureInfo invariantCulture = new CultureInfo(Locale.ROOT, 127);

    private final Locale locale;
    private final int cultureId;
    /**
     * These four are built on first use, without locking, so two threads may each build one.
     */
    private NumberFormatInfo numberFormat;
    private TextInfo textInfo;
    private CompareInfo compareInfo;
    private DateTimeFormatInfo dateTimeFormat;

    private CultureInfo(Locale locale, int cultureId) {
        this.locale = locale;
        this.cultureId = cultureId;
    }

    public static CultureInfo getInvariantCulture() {
        return invariantCulture;
    }

    /**
     * The culture of the current thread, taken from the default locale.
     */
    public static CultureInfo getCurrentCulture() {
        // A new instance on each call. equals compares ids, so two results for the same default
        // locale compare equal.
        return fromLocale(Locale.getDefault());
    }

    public static CultureInfo current() {
        return getCurrentCulture();
    }

    public static CultureInfo getCurrent() {
        return getCurrentCulture();
    }

    public static CultureInfo getDefault() {
        return getCurrentCulture();
    }

    /**
     * The culture of a name such as "en-US"; the empty name is the invariant culture.
     */
    public static CultureInfo forName(String name) {
        if (name == null) {
            throw new ArgumentNullException("name");
        }
        return fromLocale(Locale.forLanguageTag(name));
    }

    public static CultureInfo fromLocale(Locale locale) {
        // A null locale counts as invariant too.
        if (locale == null || Locale.ROOT.equals(locale)) {
            return invariantCulture;
        }
        // register returns the same id for an equal locale, so repeated lookups agree on the id.
        return new CultureInfo(locale, CultureLoader.register(locale));
    }

    public static Locale toLocale(CultureInfo culture) {
        // A null culture stands for the JVM default locale.
        return culture == null ? Locale.getDefault() : culture.locale;
    }

    public String getName() {
        // The root locale's language tag is "und", which is shown as the empty name.
        return locale.toLanguageTag().equals("und") ? StringUtils.EMPTY : locale.toLanguageTag();
    }

    public int getLCID() {
        return cultureId;
    }

    public int getCultureId() {
        return cultureId;
    }

    public NumberFormatInfo getNumberFormat() {
        if (numberFormat == null) {
            // Built from the culture id, which CultureLoader can later turn back into this
            // locale's data.
            numberFormat = new NumberFormatInfo(cultureId, false);
        }
        return numberFormat;
    }

    /**
     * The date and time format of this culture, made with the default settings on first use.
     */
    public DateTimeFormatInfo getDateTimeFormat() {
        if (dateTimeFormat == null) {
            dateTimeFormat = new DateTimeFormatInfo();
        }
        return dateTimeFormat;
    }

    /**
     * The casing rules of this culture; the casing entry spans all chars and records the
     * locale's upper case of 'i'.
     */
    public TextInfo getTextInfo() {
        if (textInfo == null) {
            char upperI = "i".toUpperCase(locale).charAt(0);
            textInfo = new TextInfo(this, cultureId, new TextInfo.CasingData(0, 0xFFFF, 0, 0, upperI));
        }
        return textInfo;
    }

    public CompareInfo getCompareInfo() {
        if (compareInfo == null) {
            compareInfo = new CompareInfo(this);
        }
        return compareInfo;
    }

    public Object getFormat(TypeDescriptor2 formatType) {
        // Every format request is answered by the number format.
        return getNumberFormat().getFormat(formatType);
    }

    public boolean equals(Object obj) {
        // Equality and the hash code use only the id, matching how instances are made for each
        // lookup.
        return obj instanceof CultureInfo && ((CultureInfo) obj).cultureId == cultureId;
    }

    public int hashCode() {
        return cultureId;
    }

    public String toString() {
        return getName();
    }
}
