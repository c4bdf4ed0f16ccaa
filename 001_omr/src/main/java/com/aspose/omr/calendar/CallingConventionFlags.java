/*
 * A culture keyed by its name and backed by a JDK Locale. The name is kept exactly as given for
 * equality, hashing and toString, while the Locale drives the id and the number, date-time and
 * text info, which are built lazily. Integer ids map both ways through the parallel LANGUAGES and
 * LANGUAGE_IDS tables, with the sublanguage in bits 10 and up and a region list for Arabic only.
 * All invariant accessors return one shared instance, and each current-culture accessor builds a
 * new instance from the JDK default locale.
 */
package com.aspose.omr.calendar;

import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.FormatProvider;
import com.aspose.omr.System.NetType;
import com.aspose.omr.globalization.CompareInfo;

import java.text.DecimalFormatSymbols;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * A culture: its name, its number and date formats, its text and comparison rules. Built over
 * the JDK's {@link Locale}; the empty name is the invariant culture.
 */
public class CallingConventionFlags implements FormatProvider {

    /**
     * Returned by getId for the empty name.
     */
    private static final int INVARIANT_ID = 0x007F;
    /** Primary language ids of the languages the text rules look at. */
    private static final List<String> LANGUAGES = Arrays.asList(
            "ar", "he", "ur", "fa", "syr", "dv", "tr", "az", "en", "de", "fr", "es", "it", "ja", "ko", "zh", "ru", "pt", "nl", "pl", "mr");
    /**
     * Paired with LANGUAGES by index, so both lists must keep the same length and order.
     */
    private static final int[] LANGUAGE_IDS = {
            0x01, 0x0D, 0x20, 0x29, 0x5A, 0x65, 0x1F, 0x2C, 0x09, 0x07, 0x0C, 0x0A, 0x10, 0x11, 0x12, 0x04, 0x19, 0x16, 0x13, 0x15, 0x4E};
    /** Sublanguages of Arabic by region. */
    private static final List<String> ARABIC_REGIONS = Arrays.asList(
            "SA", "IQ", "EG", "LY", "DZ", "MA", "TN", "OM", "YE", "SY", "JO", "LB", "KW", "AE", "BH", "QA");

    /**
     * Built from the empty name, so its locale is Locale.ROOT.
     */
    private static final CallingConventionFlags invariantCulture = new CallingConventionFlags("");

    private final String name;
    private final Locale locale;
    private NumberFormatInfo numberFormat;
    private DateTimeFormatInfo dateTimeFormat;
    private TextInfo textInfo;

    public CallingConventionFlags(String name) {
        if (name == null)
            throw new ArgumentNullException("name");
        this.name = name;
        // Underscores become hyphens, so "en_US" is parsed as the tag "en-US".
        this.locale = name.length() == 0 ? Locale.ROOT : Locale.forLanguageTag(name.replace('_', '-'));
    }

    /**
     * The culture of a culture id, as getId gives it: the region is known only for Arabic, other
     * specific ids give the neutral language; unknown ids give the invariant culture.
     */
    public CallingConventionFlags(int id) {
        this(nameOf(id));
    }

    private static String nameOf(int id) {
        // The low 10 bits are the primary language. For example, 0x0C01 splits into primary 0x01
        // and sublanguage 3, which gives "ar-EG".
        int primary = id & 0x3FF;
        int sublanguage = id >> 10;
        for (int i = 0; i < LANGUAGE_IDS.length; i++) {
            if (LANGUAGE_IDS[i] != primary || id == INVARIANT_ID)
                continue;
            if (primary == 0x01 && sublanguage >= 1 && sublanguage <= ARABIC_REGIONS.size())
                return LANGUAGES.get(i) + "-" + ARABIC_REGIONS.get(sublanguage - 1);
            // Specific ids of other languages lose their region: 0x0409 gives "en".
            return LANGUAGES.get(i);
        }
        // An unknown primary id gives the empty name, which is the invariant culture.
        return "";
    }

    /** The culture of a JDK locale. */
    public static CallingConventionFlags fromCulture(Locale locale) {
        // Every other locale gets a new instance, so compare cultures with equals, which matches
        // by name.
        return locale == null || locale.equals(Locale.ROOT) ? invariantCulture : new CallingConventionFlags(locale.toLanguageTag());
    }

    public static Locale toLocale(CallingConventionFlags culture) {
        return culture == null ? null : culture.locale;
    }

    // ===== well-known cultures =====

    public static CallingConventionFlags getInvariantCulture() {
        return invariantCulture;
    }

    public static CallingConventionFlags getInvariant() {
        return invariantCulture;
    }

    public static CallingConventionFlags invariant() {
        return invariantCulture;
    }

    public static CallingConventionFlags getInvariantProvider() {
        return invariantCulture;
    }

    public static CallingConventionFlags getFormatProvider() {
        return invariantCulture;
    }

    public static CallingConventionFlags getDefault() {
        return invariantCulture;
    }

    /** The culture of the current thread, from the JDK's default locale. */
    public static CallingConventionFlags getCurrentCulture() {
        return fromCulture(Locale.getDefault(Locale.Category.FORMAT));
    }

    public static CallingConventionFlags getCurrent() {
        return getCurrentCulture();
    }

    public static CallingConventionFlags getCulture() {
        return getCurrentCulture();
    }

    /** The culture of the user interface, from the JDK's display locale. */
    public static CallingConventionFlags currentUi() {
        return fromCulture(Locale.getDefault(Locale.Category.DISPLAY));
    }

    /** The culture of a known language name, or null when the JDK knows no such language. */
    public static CallingConventionFlags lookup(String name) {
        Locale l = Locale.forLanguageTag(name);
        for (Locale known : Locale.getAvailableLocales())
            if (known.getLanguage().equals(l.getLanguage()) && l.getLanguage().length() != 0)
                return new CallingConventionFlags(name);
        return null;
    }

    // ===== properties =====

    public String getName() {
        return name;
    }

    public String getLanguageTag() {
        return locale.toLanguageTag();
    }

    /**
     * The culture id: 0x7F for the invariant culture, the primary language id for a neutral
     * culture, and the language id with its sublanguage for a specific one; 0x1000 for a language
     * without an id.
     */
    public int getId() {
        if (name.length() == 0)
            return INVARIANT_ID;
        // Only languages in LANGUAGES have an id.
        int index = LANGUAGES.indexOf(locale.getLanguage());
        if (index < 0)
            return 0x1000;
        int id = LANGUAGE_IDS[index];
        String region = locale.getCountry();
        if (region.length() == 0)
            return id;
        // "ar-EG" gives 3 and 0x01 | 3 << 10 = 0x0C01, which nameOf maps back. Other regions
        // always use 1: "en-US" gives 0x0409. An unlisted Arabic region gives 0, is raised to 1,
        // and maps back as "ar-SA".
        int sublanguage = id == 0x01 ? ARABIC_REGIONS.indexOf(region) + 1 : 1;
        return id | (Math.max(sublanguage, 1) << 10);
    }

    public int getCultureId() {
        return getId();
    }

    public NumberFormatInfo getNumberFormat() {
        // Created on first use and reused by later calls on the same instance.
        if (numberFormat == null)
            numberFormat = new NumberFormatInfo(this);
        return numberFormat;
    }

    public DateTimeFormatInfo getDateTimeFormat() {
        if (dateTimeFormat == null)
            dateTimeFormat = new DateTimeFormatInfo(locale);
        return dateTimeFormat;
    }

    public TextInfo getTextInfo() {
        if (textInfo == null) {
            // Locales that write decimals with a comma, such as German, get ';' as the list
            // separator so that lists stay unambiguous.
            char listSeparator = DecimalFormatSymbols.getInstance(locale).getDecimalSeparator() == ',' ? ';' : ',';
            // Turkish and Azerbaijani are flagged because their case mapping of dotted and dotless
            // i differs.
            boolean turkic = "tr".equals(locale.getLanguage()) || "az".equals(locale.getLanguage());
            textInfo = new TextInfo(this, new TextInfo.CaseMapping(1252, 437, 10000, 37, listSeparator, turkic));
        }
        return textInfo;
    }

    public CompareInfo getCompareInfo() {
        // Unlike the other infos, a new CompareInfo is built on every call.
        return new CompareInfo(locale);
    }

    public Object getFormat(NetType formatType) {
        // Only the two format info types are served; any other requested type gives null.
        Class type = formatType.getNativeClass();
        if (type.equals(NumberFormatInfo.class))
            return getNumberFormat();
        if (type.equals(DateTimeFormatInfo.class))
            return getDateTimeFormat();
        return null;
    }

    public boolean equals(Object obj) {
        // The comparison ignores case, so "en-us" equals "en-US", but "en_US" and "en-US" differ
        // even though they share a locale.
        return obj instanceof CallingConventionFlags && ((CallingConventionFlags) obj).name.equalsIgnoreCase(name);
    }

    public int hashCode() {
        // Lowercasing with the root locale keeps the hash consistent with the case-insensitive
        // equals in every default locale.
        return name.toLowerCase(Locale.ROOT).hashCode();
    }

    public String toString() {
        return name;
    }
}
