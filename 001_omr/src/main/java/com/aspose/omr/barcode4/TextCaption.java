package com.aspose.omr.barcode4;

import com.aspose.omr.System.BooleanUtils;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.flags.TypeUtil;

import java.awt.Color;

/**
 * The entity represents barcode text caption
 */
public class TextCaption {
    @Deprecated
    public static final float DEFAULT_RATIO = 0.4F;
    private String legacyText;
    /**
     * The text caption of the barcode
     */
    private String text;
    /**
     * The caption mode
     */
    private InitMode mode;
    /**
     * The caption font
     */
    private SymbolDescriptor font;
    /**
     * The line padding
     */
    private Measure line;
    /**
     * The alignment
     */
    private TextAlignment alignment;
    /**
     * The caption color
     */
    private Color color;
    @Deprecated
    private Color legacyColor;
    /**
     * The caption position
     */
    private LabelPosition position;
    /**
     * The caption visible
     */
    private boolean visible;

    /**
     * Fields are first assigned directly, then again through setters. Either way, every field used
     * by computeHash ends up non-null.
     */
    public TextCaption() {
        mode = InitMode.AUTO;
        alignment = TextAlignment.CENTER;
        color = new Color(0);
        // Initialized so that computeHash can call getLegacyColor without a null check.
        legacyColor = new Color(0);
        position = LabelPosition.BELOW;
        setAlignment(TextAlignment.CENTER);
        // The default gap is 2 points.
        setLine(new Measure(2F, MeasureUnit.POINT));
        setColor(Color.BLACK);
        setPosition(LabelPosition.BELOW);
        setMode(InitMode.AUTO);
        // Text starts empty rather than null, while legacyText stays null until set.
        setText("");
        setVisible(false);
        // The default font is 5-point Arial at 96 DPI.
        setFont(new SymbolDescriptor("Arial", 5F, MeasureUnit.POINT, 96F, 0));
    }
    /**
     * The text caption of the barcode
     */
    public String getText() {
        return text;
    }
    /**
     * The text caption of the barcode
     */
    public void setText(String value) {
        text = value;
    }
    /**
     * The caption mode
     */
    public InitMode getMode() {
        return mode;
    }
    /**
     * The caption mode
     */
    public void setMode(InitMode value) {
        mode = value;
    }
    /**
     * The caption font
     */
    public SymbolDescriptor getFont() {
        return font;
    }
    /**
     * The caption font
     */
    public void setFont(SymbolDescriptor value) {
        font = value;
    }
    /**
     * The line padding
     */
    public Measure getLine() {
        return line;
    }
    /**
     * The line padding
     */
    public void setLine(Measure value) {
        line = value;
    }
    /**
     * The alignment
     */
    public TextAlignment getAlignment() {
        return alignment;
    }
    /**
     * The alignment
     */
    public void setAlignment(TextAlignment value) {
        alignment = value;
    }
    /**
     * The color to put caption
     */
    public Color getColor() {
        // Returns a fresh copy. It is opaque, because new Color(int) ignores alpha.
        return new Color(color.getRGB());
    }
    /**
     * The color to put caption
     */
    public void setColor(Color value) {
        // Null throws NullPointerException, and the copy drops alpha.
        color = new Color(value.getRGB());
    }
    @Deprecated
    public Color getLegacyColor() {
        return new Color(legacyColor.getRGB());
    }
    @Deprecated
    public void setLegacyColor(java.awt.Color value) {
        legacyColor = new Color(value.getRGB());
    }
    /**
     * The caption position
     */
    public LabelPosition getPosition() {
        return position;
    }
    /**
     * The caption position
     */
    public void setPosition(LabelPosition value) {
        position = value;
    }
    /**
     * The caption visible
     */
    public boolean isVisible() {
        return visible;
    }
    /**
     * The caption visible
     */
    public void setVisible(boolean value) {
        visible = value;
    }
    @Deprecated
    public String getLegacyText() {
        return legacyText;
    }
    @Deprecated
    public void setLegacyText(String value) {
        legacyText = value;
    }

    /**
     * Neither text nor legacyText is hashed, so captions that differ only in text give equal
     * hashes. Changing the field order changes every result.
     */
    int computeHash() {
        int result = -1431625715;
        result = result * -1521134295 + getMode().hashCode();
        result = result * -1521134295 + getFont().computeHashCode();
        result = result * -1521134295 + getLine().hashCode();
        result = result * -1521134295 + getAlignment().hashCode();
        result = result * -1521134295 + getColor().hashCode();
        result = result * -1521134295 + getLegacyColor().hashCode();
        result = result * -1521134295 + getPosition().hashCode();
        result = result * -1521134295 + BooleanUtils.toInt32(isVisible());
        return result;
    }

    @Override
    public String toString() {
        // Prints mode, font, color and alignment in that order. The font must be non-null.
        return StringHelper.format("{0}; {1}; {2}; {3}", TypeUtil.box(getMode()), getFont().toString(), TypeUtil.box(getColor()), TypeUtil.box(getAlignment()));
    }

}
