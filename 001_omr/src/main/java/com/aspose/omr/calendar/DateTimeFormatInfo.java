/*
 * Date and time formatting data for one locale. The constructor takes names from DateFormatSymbols
 * and converts the JDK's short date and time patterns to the custom letters (tt, dddd, ddd), using
 * fixed patterns for the root locale. The getters serve names, designators, separators and
 * patterns derived from these, and the calendar is a GregorianCalendar created on first use.
 * getInstance resolves any FormatProvider to an instance, falling back to the current culture's.
 */
package com.aspose.omr.calendar;

import com.aspose.omr.System.FormatProvider;
import com.aspose.omr.System.NetType;

import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * The names and patterns a culture uses to format and parse dates and times, taken from the
 * JDK's locale data; the root locale gives the invariant values.
 */
public final class DateTimeFormatInfo implements FormatProvider {

    private static final DateTimeFormatInfo invariantInstance = new DateTimeFormatInfo(Locale.ROOT);

    private final boolean invariant;
    private final DateFormatSymbols symbols;
    private final String shortDatePattern;
    private final String longTimePattern;
    private final String shortTimePattern;
    private CalendarBase calendar;

    DateTimeFormatInfo(Locale locale) {
        invariant = locale.equals(Locale.ROOT);
        // The root locale takes US symbols, so invariant names and designators are English.
        symbols = DateFormatSymbols.getInstance(invariant ? Locale.US : locale);
        if (invariant) {
            shortDatePattern = "MM/dd/yyyy";
            longTimePattern = "HH:mm:ss";
            shortTimePattern = "HH:mm";
        } else {
            shortDatePattern = toNetPattern(DateFormat.getDateInstance(DateFormat.SHORT, locale));
            // The long time pattern comes from the MEDIUM time style and the short one from the
            // SHORT style.
            longTimePattern = toNetPattern(DateFormat.getTimeInstance(DateFormat.MEDIUM, locale));
            shortTimePattern = toNetPattern(DateFormat.getTimeInstance(DateFormat.SHORT, locale));
        }
    }

    /** A JDK pattern in the custom format syntax: the am/pm letter becomes "tt". */
    private static String toNetPattern(DateFormat format) {
        // Any format that is not a SimpleDateFormat falls back to a date pattern, even where a
        // time pattern was asked for.
        String pattern = format instanceof SimpleDateFormat ? ((SimpleDateFormat) format).toPattern() : "MM/dd/yyyy";
        // "EEEE" must be replaced before "EEE", or it would become "dddE". For example, "h:mm a"
        // becomes "h:mm tt".
        return pattern.replace("a", "tt").replace("EEEE", "dddd").replace("EEE", "ddd");
    }

    /** The format info of a provider: a culture's, the provider itself, or the current culture's. */
    public static DateTimeFormatInfo getInstance(FormatProvider provider) {
        // Checked in order: the info itself, then a culture's info; anything else, null included,
        // gives the current culture's.
        if (provider instanceof DateTimeFormatInfo)
            return (DateTimeFormatInfo) provider;
        if (provider instanceof CallingConventionFlags)
            return ((CallingConventionFlags) provider).getDateTimeFormat();
        return getCurrentInstance();
    }

    public static DateTimeFormatInfo getInvariantInstance() {
        return invariantInstance;
    }

    public static DateTimeFormatInfo getCurrentInstance() {
        return CallingConventionFlags.getCurrentCulture().getDateTimeFormat();
    }

    public Object getFormat(NetType formatType) {
        return formatType.getNativeClass().equals(DateTimeFormatInfo.class) ? this : null;
    }

    public CalendarBase getCalendar() {
        if (calendar == null)
            calendar = new GregorianCalendar();
        return calendar;
    }

    public String getAMDesignator() {
        // In the JDK array, index 0 is AM and index 1 is PM.
        return symbols.getAmPmStrings()[0];
    }

    public String getPMDesignator() {
        return symbols.getAmPmStrings()[1];
    }

    /** Day names from Sunday on. */
    public String[] getDayNames() {
        // The JDK weekday array starts with an empty entry at index 0, so indexes 1 to 7 give
        // Sunday through Saturday.
        return java.util.Arrays.copyOfRange(symbols.getWeekdays(), 1, 8);
    }

    public String[] getAbbreviatedDayNames() {
        return java.util.Arrays.copyOfRange(symbols.getShortWeekdays(), 1, 8);
    }

    /** Month names from January on, with an empty thirteenth name. */
    public String[] getMonthNames() {
        return symbols.getMonths();
    }

    public String[] getAbbreviatedMonthNames() {
        return symbols.getShortMonths();
    }

    public String getDateSeparator() {
        // The separator is the first character that is neither a letter nor a quote: "dd.MM.yy"
        // gives "." and "M/d/yy" gives "/".
        for (int i = 0; i < shortDatePattern.length(); i++) {
            char c = shortDatePattern.charAt(i);
            if (!Character.isLetter(c) && c != '\'')
                return String.valueOf(c);
        }
        return "/";
    }

    public String getTimeSeparator() {
        // "HH:mm:ss" gives ":" and "H.mm.ss" gives ".".
        for (int i = 0; i < longTimePattern.length(); i++) {
            char c = longTimePattern.charAt(i);
            if (!Character.isLetter(c) && c != '\'')
                return String.valueOf(c);
        }
        return ":";
    }

    public String getShortDatePattern() {
        return shortDatePattern;
    }

    public String getLongDatePattern() {
        // Each run of M becomes a full month name: "M/d/yy" gives "dddd, MMMM/d/yy".
        return invariant ? "dddd, dd MMMM yyyy" : "dddd, " + shortDatePattern.replaceAll("M+", "MMMM");
    }

    public String getLongTimePattern() {
        return longTimePattern;
    }

    public String getShortTimePattern() {
        return shortTimePattern;
    }
}
