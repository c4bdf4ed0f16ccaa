package com.aspose.omr.barcode4;

import com.aspose.omr.System.BooleanUtils;

import java.awt.Color;

/**
 * Holds text display options. Text and font start null, and padding is created in the constructor.
 */
public class TextSettings {
    /**
     * Text to display, if any
     */
    private String text;
    /**
     * Font used for text
     */
    private SymbolDescriptor font;
    /**
     * Text horizontal alignment within its space
     */
    private TextAlignment alignment = TextAlignment.CENTER;
    /**
     * Display text
     */
    private boolean visible;
    /**
     * Text color
     */
    private Color color = Color.BLACK;
    /**
     * Text padding
     */
    private QuadColors padding;
    /**
     * Defaults to false.
     */
    private boolean autoSize;

    /**
     * Text to display, if any
     */
    public String getText() {
        return text;
    }
    /**
     * Text to display, if any
     */
    public void setText(String value) {
        text = value;
    }
    /**
     * Font used for text
     */
    public SymbolDescriptor getFont() {
        return font;
    }

    /**
     * Package-private, so only this package sets the font.
     */
    void setFont(SymbolDescriptor value) {
        font = value;
    }
    /**
     * Display text
     */
    public boolean isVisible()
    {
        return visible;
    }
    /**
     * Display text
     */
    public void setVisible(boolean value)
    {
        visible = value;
    }
    /**
     * Text color
     */
    public Color getColor()
    {
        // Returns a fresh opaque copy, because new Color(int) ignores alpha.
        return new Color(color.getRGB());
    }
    /**
     * Text color
     */
    public void setColor(Color value)
    {
        // Null throws NullPointerException, and alpha is dropped from the stored copy.
        color = new Color(value.getRGB());
    }
    /**
     * Text padding
     */
    public QuadColors getPadding()
    {
        return padding;
    }
    /**
     * Text padding
     */
    public void setPadding(QuadColors value)
    {
        padding = value;
    }
    /**
     * Text horizontal alignment within its space
     */
    public TextAlignment getAlignment()
    {
        return alignment;
    }
    /**
     * Text horizontal alignment within its space
     */
    public void setAlignment(TextAlignment value)
    {
        alignment = value;
    }

    public TextSettings()
    {
        // Creates padding up front so computeHash can dereference it without a null check.
        setPadding(new QuadColors());
    }

    /**
     * Whether the text is auto-sized.
     */
    public boolean isAutoSize()
    {
        return autoSize;
    }

    /**
     * Whether the text is auto-sized.
     */
    public void setAutoSize(boolean value)
    {
        autoSize = value;
    }

    /**
     * Text and font must be set first, since both start null and are dereferenced here. Changing
     * the field order changes the hash.
     */
    int computeHash() {
        int result = -1378773152;
        result = result * -1521134295 + getText().hashCode();
        result = result * -1521134295 + getFont().computeHashCode();
        result = result * -1521134295 + BooleanUtils.toInt32(isVisible());
        result = result * -1521134295 + getColor().hashCode();
        result = result * -1521134295 + getPadding().computeHash();
        result = result * -1521134295 + getAlignment().hashCode();
        result = result * -1521134295 + BooleanUtils.toInt32(isAutoSize());
        return result;
    }
}
