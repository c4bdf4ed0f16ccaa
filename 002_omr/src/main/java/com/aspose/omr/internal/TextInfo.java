/*
 * Upper-cases characters for one culture. It keeps the CultureInfo, an id and a CasingData record,
 * and decides at construction whether Turkic rules apply. toUpper takes an ASCII fast path first,
 * then a small table of special mappings for cultures other than LCID 127, and otherwise defers to
 * CharUtil.toUpperInvariant. The name and a one-character string are computed lazily and cached,
 * equality and hashing rest on the id and culture, and clone uses a copy constructor.
 */
package com.aspose.omr.internal;

public class TextInfo {
    private String charString;
    private String name;
    private int cachedCode;
    private boolean initialized;
    private int cultureId;
    private CultureInfo culture;
    private boolean turkic;
    private CasingData data;

    /**
     * Casing record passed to the constructor. Of its fields, only upperChar is read in the code
     * here, through the static accessor.
     */
    public static class CasingData {
        private int rangeStart;
        private int rangeEnd;
        private int offset;
        private int flags;
        private char upperChar;

        static char getUpperChar(final CasingData casingData) {
            return casingData.upperChar;
        }

        public CasingData(final int rangeStart, final int rangeEnd, final int offset, final int flags, final char upperChar) {
            this.rangeStart = rangeStart;
            this.rangeEnd = rangeEnd;
            this.offset = offset;
            this.flags = flags;
            this.upperChar = upperChar;
        }
    }

    TextInfo(final CultureInfo culture, final int cultureId, final CasingData data) {
        // data is checked before culture, so when both are null the exception names data.
        if (data == null) {
            throw new ArgumentNullException("data");
        }
        if (culture == null) {
            throw new ArgumentNullException("CultureInfo");
        }
        this.cultureId = cultureId;
        this.culture = culture;
        this.data = data;
        // LCIDs 31 and 44 turn on Turkic handling of 'i'; any other LCID leaves the flag false.
        switch (culture.getLCID()) {
            case 31:
            case 44: {
                this.turkic = true;
                return;
            }
        }
    }

    private TextInfo(final TextInfo textInfo) {
        this.cultureId = textInfo.cultureId;
        this.cachedCode = textInfo.cachedCode;
        this.initialized = textInfo.initialized;
        // Calling the getters instead of copying the fields fills the source's lazy caches too, so
        // the copy starts with both values set. culture and data are shared, not copied.
        this.charString = textInfo.getCharString();
        this.name = textInfo.getName();
        this.culture = textInfo.culture;
        this.turkic = textInfo.turkic;
        this.data = textInfo.data;
    }

    public String getCharString() {
        if (this.charString == null) {
            // Built on the first call from the record's upperChar, then cached.
            this.charString = Character.toString(CasingData.getUpperChar(this.data));
        }
        return this.charString;
    }

    public String getName() {
        if (this.name == null) {
            this.name = this.culture.getName();
        }
        return this.name;
    }

    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || this.getClass() != other.getClass()) {
            return false;
        }
        final TextInfo textInfo = (TextInfo)other;
        // Only the id and the culture count; data, the Turkic flag and the cached strings are
        // ignored. This keeps equals in line with hashCode, which returns the id.
        if (this.cultureId != textInfo.cultureId) {
            return false;
        }
        if (this.culture != null) {
            if (!this.culture.equals(textInfo.culture)) {
                return false;
            }
        }
        else if (textInfo.culture != null) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        return this.cultureId;
    }

    public String toString() {
        return new StringBuffer().append("TextInfo - ").append(this.cultureId).toString();
    }

    public char toUpper(final char ch) {
        // Everything below '`' (0x60), including digits and 'A' to 'Z', comes back unchanged.
        if (ch < '`') {
            return ch;
        }
        // ASCII lower-case letters drop by 0x20, so 'b' (0x62) becomes 'B' (0x42). In Turkic
        // cultures 'i' skips this step and falls through to the table below.
        if ('a' <= ch && ch <= 'z' && (!this.turkic || ch != 'i')) {
            return (char)(ch - ' ');
        }
        // The table applies only to cultures other than LCID 127; under 127 these characters go
        // straight to the invariant mapping.
        if (this.culture != null && this.culture.getLCID() != 127) {
            switch (ch) {
                case 'i': {
                    if (this.turkic) {
                        return '\u0130';
                    }
                    break;
                }
                case '\u0131': {
                    // Dotless i (U+0131) maps to a plain 'I'.
                    return 'I';
                }
                case '\u01f2': {
                    return '\u01f1';
                }
                case '\u01c5': {
                    return '\u01c4';
                }
                case '\u01c8': {
                    return '\u01c7';
                }
                case '\u01cb': {
                    return '\u01ca';
                }
                case '\u0390': {
                    return '\u03aa';
                }
                case '\u03b0': {
                    return '\u03ab';
                }
                case '\u03d0': {
                    return '\u0392';
                }
                case '\u03f1': {
                    return '\u03a1';
                }
                case '\u03d1': {
                    return '\u0398';
                }
                case '\u03d5': {
                    return '\u03a6';
                }
                case '\u03d6': {
                    return '\u03a0';
                }
                case '\u03f0': {
                    return '\u039a';
                }
            }
            return CharUtil.toUpperInvariant(ch);
        }
        return CharUtil.toUpperInvariant(ch);
    }

    public Object clone() {
        // The copy shares culture and casing data with this instance.
        return new TextInfo(this);
    }
}
