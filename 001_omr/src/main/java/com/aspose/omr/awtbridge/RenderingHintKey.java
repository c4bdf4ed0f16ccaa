/*
 * A RenderingHints key with a display name. The values it accepts depend on its number: key 1
 * takes Map, ColorMap or HintValueType, key 3 takes Boolean, and every other number rejects all
 * values, null included.
 */
package com.aspose.omr.awtbridge;

import com.aspose.omr.util2.ColorMap;
import com.aspose.omr.util2.HintValueType;

import java.awt.RenderingHints;
import java.util.Map;

public final class RenderingHintKey extends RenderingHints.Key {
    private String name;

    /**
     * The superclass constructor throws IllegalArgumentException if this class already has a live
     * key with the same number.
     */
    public RenderingHintKey(int key, String name) {
        super(key);
        this.name = name;
    }

    @Override
    public boolean isCompatibleValue(Object val) {
        if ((intKey() == 1) && (val instanceof Map || val instanceof ColorMap)) {
            return true;
        } else if ((intKey() == 1) && (val instanceof HintValueType)) {
            return true;
        } else if ((intKey() == 3) && (val instanceof Boolean)) {
            return true;
        }
        return false;
    }

    public String getName() {
        return this.name;
    }
}
