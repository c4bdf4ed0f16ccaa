/*
 * Base of the built-in simple types. Subclasses supply the type code and parsing, and may override
 * ordering, comparison, length measuring and facet support; the defaults here treat values as
 * unordered strings. normalize applies the subclass's whitespaceMode, while splitTokens always
 * collapses.
 */
package com.aspose.omr.internal;

/**
 * A built-in simple type of XML Schema. whitespaceMode says how a lexical value is normalized:
 * 0 preserve, 1 replace (each tab, line feed and carriage return becomes a space), 2 collapse
 * (replace, then runs of spaces become one and leading and trailing spaces go).
 */
abstract class BuiltinDatatype {
    protected int whitespaceMode;

    public abstract int getTypeCode();

    public int getOrder() {
        return 0;
    }

    public abstract Object parse(String lexical, StringInterner nt, NamespaceResolver resolver);

    abstract Producer createValue(String lexical, StringInterner nt, NamespaceResolver resolver);

    /**
     * The items of a list value: the collapsed value split at its spaces.
     */
    String[] splitTokens(String lex, StringInterner nt) {
        String value = applyWhitespace(lex, 2);
        // After collapsing, tokens are separated by single spaces with none at the ends, so split
        // yields no empty items. An empty value gives zero items rather than one empty string.
        return value.length() == 0 ? new String[0] : value.split(" ");
    }

    boolean supportsFacet(Facet facet) {
        // A facet is supported when its mask shares at least one bit with BASE_MASK.
        return (Facet.BASE_MASK & facet.getMask()) != 0;
    }

    /**
     * -1, 0 or 1 for two values this type orders, 2 otherwise.
     */
    int compareValues(Object a, Object b) {
        // 2 means the type defines no order for the two values.
        return 2;
    }

    /**
     * The length of a value as the length facets count it.
     */
    int measure(String value) {
        // Counts characters; a subclass overrides this when its length facets count something
        // else.
        return value.length();
    }

    String normalize(String lexical) {
        return applyWhitespace(lexical, whitespaceMode);
    }

    static String applyWhitespace(String lexical, int mode) {
        if (mode == 0) {
            return lexical;
        }
        java.lang.StringBuilder result = new java.lang.StringBuilder(lexical.length());
        for (int i = 0; i < lexical.length(); i++) {
            char c = lexical.charAt(i);
            if (CharUtil.isWhitespace(c)) {
                c = ' ';
            }
            // In collapse mode, a space is dropped at the start or right after another space. For
            // example, "\ta  b \n" becomes "a b" in collapse mode, while replace mode gives " a  b
            // ".
            if (mode == 2 && c == ' ' && (result.length() == 0 || result.charAt(result.length() - 1) == ' ')) {
                continue;
            }
            result.append(c);
        }
        // At most one trailing space can remain because runs were already merged, so removing one
        // is enough.
        if (mode == 2 && result.length() > 0 && result.charAt(result.length() - 1) == ' ') {
            result.setLength(result.length() - 1);
        }
        return result.toString();
    }
}
