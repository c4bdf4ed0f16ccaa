package com.aspose.omr.page;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.barcode4.BarcodeSettings3;
import com.aspose.omr.barcode4.BarcodeTypes;
import com.aspose.omr.barcode4.EncodeType;
import com.aspose.omr.bandlayout.PatternDrawer;
import com.aspose.omr.bitmap.BrushColor;

/**
 * Holds the drawing parameters derived from the barcode settings, plus the scale they are drawn
 * at.
 */
public class LayoutConfig
{
    /**
     * Rows come from the background value and columns from the checksum length of the settings.
     */
    public LayoutConfig(BarcodeSettings3 settings, int scale)
    {
        setScale(scale);
        setRows(settings.getBackground().getRoundedPixels());
        setColumns(settings.getChecksumLength());
        setRatio(settings.getWideNarrowRatio());
        // Visible is true when the settings are guarded or the encode type counts as a special
        // type, even if unguarded.
        setVisible(settings.getGuarded() || BarcodeTypes.isSpecialType(settings.getEncodeType()));
        // The right margin takes the legacy color and the left margin takes the current color.
        setRightMargin(BrushColor.of(settings.getLegacyColor()));
        setLeftMargin(BrushColor.of(settings.getColor()));
        // Set directly because setDepth is private; depth can only be set through a constructor.
        this.depth = settings.getBorder().getRoundedPixels();
        mode = settings.getEncodeType();
        // No fill style is set until setStyle is called.
        style = null;
    }

    /**
     * Copies another config but uses a new scale, so the scaled size is recomputed from the same
     * ratio.
     */
    public LayoutConfig(LayoutConfig source, int scale)
    {
        setScale(scale);
        setRows(source.getRows());
        setColumns(source.getColumns());
        setRatio(source.getRatio());
        setVisible(source.isVisible());
        // The getters and setters each copy, so the new config does not share color objects with
        // the source.
        setRightMargin(source.getRightMargin());
        setLeftMargin(source.getLeftMargin());
        this.depth = source.getDepth();
        mode = source.getMode();
        // The fill style is assigned by reference, so both configs share the same PatternDrawer.
        style = source.style;
    }

    private int rows;
    private int columns;
    private int scale;
    private float ratio;
    private boolean visible;
    private BrushColor leftMargin = new BrushColor();
    private BrushColor rightMargin = new BrushColor();
    private int depth;
    private EncodeType mode;
    private PatternDrawer style;

    /**
     * Gets row count
     * @return Rows count
     */
    public int getRows()
    {
        return rows;
    }

    /**
     * Sets row count
     * @param rows Value to set
     */
    public void setRows(int rows)
    {
        this.rows = rows;
    }

    /**
     * Gets column count
     * @return Column count
     */
    public int getColumns()
    {
        return columns;
    }

    /**
     * Sets column count
     * @param columns Value to set
     */
    public void setColumns(int columns)
    {
        this.columns = columns;
    }

    /**
     * Gets scale
     * @return Scale
     */
    public int getScale()
    {
        return scale;
    }

    /**
     * Sets scale
     * @param scale Value to set
     */
    public void setScale(int scale)
    {
        this.scale = scale;
    }

    /**
     * Gets wide-narrow ratio
     * @return Ratio
     */
    public float getRatio()
    {
        return ratio;
    }

    /**
     * Sets wide-narrow ratio
     * @param ratio Value to set
     */
    public void setRatio(float ratio)
    {
        this.ratio = ratio;
    }

    /**
     * Gets whether layout need to be set visible
     * @return Flag
     */
    public boolean isVisible()
    {
        return visible;
    }

    /**
     * Sets whether layout need to be set visible
     * @param visible Flag to set
     */
    public void setVisible(boolean visible)
    {
        this.visible = visible;
    }

    /**
     * Gets a copy of the left margin color
     * @return Color
     */
    public BrushColor getLeftMargin()
    {
        return leftMargin.copy();
    }

    /**
     * Sets left margin color, storing a copy
     * @param leftMargin Value to set
     */
    public void setLeftMargin(BrushColor leftMargin)
    {
        this.leftMargin = leftMargin.copy();
    }

    /**
     * Gets a copy of the right margin color
     * @return Color
     */
    public BrushColor getRightMargin()
    {
        return rightMargin.copy();
    }

    /**
     * Sets right margin color, storing a copy
     * @param rightMargin Value to set
     */
    public void setRightMargin(BrushColor rightMargin)
    {
        this.rightMargin = rightMargin.copy();
    }

    /**
     * Gets depth
     * @return Depth
     */
    public int getDepth()
    {
        return depth;
    }

    /**
     * Sets depth
     * @param depth Value to set
     */
    private void setDepth(int depth)
    {
        this.depth = depth;
    }

    /**
     * Gets encode scheme
     * @return Encoding
     */
    public EncodeType getMode()
    {
        return mode;
    }

    /**
     * Sets encode scheme
     * @param mode Value to set
     */
    public void setMode(EncodeType mode)
    {
        this.mode = mode;
    }

    /**
     * Sets fill style
     * @param value Fill logic
     */
    public void setStyle(PatternDrawer value)
    {
        this.style = value;
    }

    /**
     * Gets fill logic
     * @return Fill logic
     */
    public PatternDrawer getStyle()
    {
        return this.style;
    }

    /**
     * Help function calculating the ratio multiplied by the scale, rounded
     * @return Scaled size
     */
    public int getScaledSize()
    {
        // For example, ratio 2.4 and scale 3 give 7.2, which rounds to 7.
        return (int) MathHelper.round(getRatio() * getScale());
    }
}
