package com.aspose.omr.calendar;

import com.aspose.omr.System.EnumBase;
import com.aspose.omr.System.SerializableAnnotation;

/**
 * Output language of a calendar.
 */
@SerializableAnnotation()
public final class CalendarLanguage extends EnumBase {

    /**
     * Use the localized language.
     */
    public static final int LOCALIZED = 1;

    /**
     * Use US English to display calendar contents.
     */
    public static final int US_ENGLISH = 2;

    /**
     * Use Middle-Eastern French to display calendar contents.
     */
    public static final int MIDDLE_EAST_FRENCH = 9;

    /**
     * Use Arabic to display calendar contents.
     */
    public static final int ARABIC = 10;

    /**
     * Use Transliterated English to display calendar contents.
     */
    public static final int TRANSLITERATED_ENGLISH = 11;

    /**
     * Use Transliterated French to display calendar contents.
     */
    public static final int TRANSLITERATED_FRENCH = 12;

    static {

        // Registered names and values must match the int constants above; values 3 to 8 have no
        // constant here.
        register(new EnumBuilder(CalendarLanguage.class, java.lang.Integer.class) {

            {
                addConstant("Localized", 1L);
                addConstant("USEnglish", 2L);
                addConstant("MiddleEastFrench", 9L);
                addConstant("Arabic", 10L);
                addConstant("TransliteratedEnglish", 11L);
                addConstant("TransliteratedFrench", 12L);

            }
        });
    }

    /**
     * Private, so the class is used only for its constants.
     */
    private CalendarLanguage() {
    }
}
