package com.aspose.omr.font2;

import com.aspose.omr.System.InvalidOperationException;
import com.aspose.omr.format.StringUtil;

public abstract class FontProvider {

    /**
     * Tries in turn the requested family, then the fallback family if non-empty, then the default
     * font for the style, then any font. Throws only when all of them return null.
     */
    public final FontFace findFont(String family, int style, String emergencyFallbackFamily) {
        FontFace result = getFont(family, style);

        if (result == null && StringUtil.isNotEmpty(emergencyFallbackFamily))
            result = getFont(emergencyFallbackFamily, style);

        if (result == null)
            result = getDefaultFont(style);

        if (result == null)
            result = getAnyFont();

        if (result == null)
            throw new InvalidOperationException("Cannot find any fonts installed on the system.");

        return result;
    }

    /**
     * Implementation should return null when it cannot find font with given family and style. It must not substitute fonts.
     */
    public abstract FontFace getFont(String family, int style);

    /**
     * Implementation should return null when it cannot find font with given family. It must not substitute fonts.
     */
    public abstract FontFace2 getFamily(String family);

    /**
     * Should return one of the default PDF fonts (like Times New Roman, Helvetica or Courier New)
     */
    public abstract FontFace getDefaultFont(int style);

    /**
     * Returns any font (e.g. used when font requested by document and emergency font cannot be found)
     */
    public abstract FontFace getAnyFont();
}
