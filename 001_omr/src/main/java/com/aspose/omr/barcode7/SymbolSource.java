/*
 * Wraps line components so they can act as BoundsProvider items; each wrapper reports its
 * component's bounds and carries a consumed flag that starts false.
 */
package com.aspose.omr.barcode7;

import com.aspose.omr.core.BoundsProvider;
import com.aspose.omr.lines2.Component;
import com.aspose.omr.bitmap.IntRectangle;
import java.util.ArrayList;
import java.util.List;

class SymbolSource implements BoundsProvider {
    public Component source;
    public boolean consumed = false;

    @Override
    public IntRectangle getBounds() {
        return source.bounds;
    }

    public SymbolSource(Component component) {
        this.source = component;
    }

    /**
     * Returns a new list with one wrapper per component in the same order; an empty input gives an
     * empty list.
     */
    public static List<SymbolSource> wrapAll(List<Component> components) {
        List<SymbolSource> result = new ArrayList<SymbolSource>();
        for (int i = 0; i < components.size(); i++) {
            result.add(new SymbolSource(components.get(i)));
        }
        return result;
    }
}
