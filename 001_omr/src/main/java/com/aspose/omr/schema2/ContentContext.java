/*
 * Numbers element names so that content model code can work with small integers. addName assigns
 * the numbers and getSymbol reads them back.
 */
package com.aspose.omr.schema2;

import java.util.LinkedHashMap;
import java.util.Map;

import com.aspose.omr.System.Xml.QName;

/**
 * The symbols of a content model: one number per distinct element name, in the order first met.
 */
public class ContentContext {
    private final Map<QName, Integer> symbols = new LinkedHashMap<QName, Integer>();

    /**
     * The symbol of name, added when new.
     */
    public final int addName(QName name) {
        Integer symbol = symbols.get(name);
        if (symbol == null) {
            // The next number is the current size, so numbers run without gaps: a, b, a gives 0,
            // 1, 0 and a count of 2.
            symbol = symbols.size();
            symbols.put(name, symbol);
        }
        return symbol;
    }

    /**
     * The symbol of name, or -1 when it has none.
     */
    public final int getSymbol(QName name) {
        Integer symbol = symbols.get(name);
        return symbol == null ? -1 : symbol;
    }

    public final int getCount() {
        return symbols.size();
    }
}
