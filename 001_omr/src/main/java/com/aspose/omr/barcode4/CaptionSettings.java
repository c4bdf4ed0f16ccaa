package com.aspose.omr.barcode4;

import com.aspose.omr.bitmap.BrushColor;
import com.aspose.omr.common.NonNegativeValidator;

import java.awt.Color;

/**
 * Caption options whose line and font are fixed at construction. Position, alignment and color can
 * change later.
 */
final class CaptionSettings {
    private LabelPosition position;
    private Alignment alignment;
    /**
     * This initializer always gets replaced, because the constructor stores a copy of the passed
     * color.
     */
    private Color color = new BrushColor().toColor();
    private final Measure line;
    private final SymbolDescriptor font;

    public CaptionSettings(LabelPosition position, Alignment alignment, Measure line, Color color, SymbolDescriptor font) {
        this.position = position;
        this.alignment = alignment;
        this.line = line;
        // The line must be non-null. The validator is attached to the caller's own Measure object.
        this.line.setValidator(new NonNegativeValidator("Space"));
        this.font = font;
        // Null color throws NullPointerException. The stored copy is opaque, because new
        // Color(int) ignores alpha.
        this.color = new Color(color.getRGB());
    }

    /**
     * @param position label position index
     * @param alignment align value index
     * @param space space from code
     * @param color text color
     * @param font text font
     */
    @Deprecated
    public CaptionSettings(int position, int alignment, Measure space, Color color, SymbolDescriptor font) {
        // Both indexes must be within range of their enum's copyValues, or
        // ArrayIndexOutOfBoundsException is thrown.
        this(LabelPosition.copyValues()[position], Alignment.copyValues()[alignment], space, color, font);
    }
    /**
     * Label position
     */
    public LabelPosition getPosition() {
        return position;
    }
    /**
     * Label position
     */
    public void setPosition(LabelPosition value) {
        position = value;
    }

    /**
     * Label position
     * @param position label position index
     */
    @Deprecated
    public void setPositionIndex(int position) {
        // Indexes 0, 1 and 2 map to BELOW, ABOVE and NONE. Anything else throws
        // ArrayIndexOutOfBoundsException.
        setPosition(LabelPosition.copyValues()[position]);
    }
    /**
     * Label alignment
     */
    public Alignment getAlignment() {
        return alignment;
    }
    /**
     * Label alignment
     */
    public void setAlignment(Alignment value) {
        alignment = value;
    }
    /**
     * Label alignment
     * @param alignment align value index
     */
    @Deprecated
    public void setAlignmentIndex(int alignment) {
        setAlignment(Alignment.copyValues()[alignment]);
    }
    /**
     * Label color
     */
    public Color getColor() {
        // Returns the stored instance rather than a copy, unlike the other settings classes.
        return color;
    }
    /**
     * Label color
     */
    public void setColor(Color value) {
        color = new Color(value.getRGB());
    }
    /**
     * Space from code
     */
    public Measure getLine() {
        // Has no setter, because line is final. Replacing it requires a new CaptionSettings.
        return line;
    }
    /**
     * Label font
     */
    public SymbolDescriptor getFont() {
        return font;
    }
}
