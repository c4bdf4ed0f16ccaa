package com.aspose.omr.options2;

import com.aspose.omr.barcode4.DataMode;
import com.aspose.omr.barcode4.EncodingMode2;
import com.aspose.omr.barcode4.MacroType;
import com.aspose.omr.barcode4.SecurityLevel;

/**
 * Plain holder of settings. The setters store values without checks, so nulls and out-of-range
 * numbers pass through unchanged to whatever reads them.
 */
public class ProcessingOptions extends BaseOptions {
    /**
     * The enum fields start at named constants (LEVEL_0, AUTO, NONE), so on a fresh instance these
     * getters return null only if a caller has set null.
     */
    private SecurityLevel level = SecurityLevel.LEVEL_0;
    private boolean autoRotate;
    private DataMode mode = DataMode.AUTO;
    private EncodingMode2 orientation = EncodingMode2.AUTO;
    /**
     * The int fields default to 0 and the booleans to false. No setter here rejects negative or
     * zero values.
     */
    private int threshold;
    private int minWidth;
    private boolean invert;
    private int dpi;
    private boolean trim;
    /**
     * region starts null. The setter keeps the caller's reference, so later changes to that
     * Metadata show through here.
     */
    private Metadata region;
    private MacroType method = MacroType.NONE;
    private boolean deskew;
    private boolean strict;

    public SecurityLevel getLevel() {
        return this.level;
    }

    public void setLevel(SecurityLevel value) {
        this.level = value;
    }

    public boolean getAutoRotate() {
        return this.autoRotate;
    }

    public void setAutoRotate(boolean value) {
        this.autoRotate = value;
    }

    public DataMode getMode() {
        return this.mode;
    }

    public void setMode(DataMode value) {
        this.mode = value;
    }

    public void setOrientation(EncodingMode2 value) {
        this.orientation = value;
    }
    
    public EncodingMode2 getOrientation() {
        return this.orientation;
    }
    
    public int getThreshold() {
        return this.threshold;
    }

    public void setThreshold(int value) {
        this.threshold = value;
    }

    public int getMinWidth() {
        return this.minWidth;
    }
    
    public void setMinWidth(int value) {
        this.minWidth = value;
    }

    public boolean getInvert() {
        return this.invert;
    }

    public void setInvert(boolean value) {
        this.invert = value;
    }

    public int getDpi() {
        return this.dpi;
    }

    public void setDpi(int value) {
        this.dpi = value;
    }

    public boolean getTrim() {
        return this.trim;
    }

    public void setTrim(boolean value) {
        this.trim = value;
    }

    public Metadata getRegion() {
        return this.region;
    }

    public void setRegion(Metadata value) {
        this.region = value;
    }

    public MacroType getMethod() {
        return this.method;
    }
    
    public void setMethod(MacroType value) {
        this.method = value;
    }

    public boolean getDeskew() {
        return this.deskew;
    }

    public void setDeskew(boolean value) {
        this.deskew = value;
    }

    public boolean getStrict() {
        return this.strict;
    }
    
    public void setStrict(boolean value) {
        this.strict = value;
    }
}
