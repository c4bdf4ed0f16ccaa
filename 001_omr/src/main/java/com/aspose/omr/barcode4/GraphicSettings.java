/*
 * Holds the drawing options for a symbol: colour, resolution, rotation, two text blocks, line and
 * frame settings, scaling mode, offsets and a nested extent object. The colour and resolution
 * setters push their value down into the extent. A resolution change also reaches every nested
 * measure through applyResolution. getEffectiveRotation reads the extent's encode type and text
 * style to decide whether rotation applies.
 */
package com.aspose.omr.barcode4;

import com.aspose.omr.System.SingleUtils;

import java.awt.Color;

public class GraphicSettings {
    private Color color;
    private boolean active;
    private float resolution;
    private float rotation;
    private TextSettings primary;
    private TextSettings secondary;
    private BarcodeSettings3 extent;
    private LineSettings config;
    private ScalingMode fill;
    private Measure xOffset;
    private Measure yOffset;
    private ConfigHolder frame;
    /**
     * Starts active, opaque black, with no scaling and fresh nested objects; resolution stays 0
     * and both offsets stay null.
     */
    GraphicSettings()
    {
        this.active = true;
        this.color = new Color(0);
        this.fill = ScalingMode.NONE;
        setPrimary(new TextSettings());
        setSecondary(new TextSettings());
        setFrame(new ConfigHolder());
        setExtent(new BarcodeSettings3());
        setConfig(new LineSettings());
    }
    public boolean isActive() {
        return active;
    }

    public void setActive(boolean value) {
        this.active = value;
    }
    public Color getColor() {
        return color;
    }

    public void setColor(Color value)
    {
        // Each holder gets its own Color built from getRGB. The single-int Color constructor makes
        // an opaque colour, so any alpha in value is dropped, and a null value throws.
        this.color = new Color(value.getRGB());
        getExtent().setLegacyColor(new Color(value.getRGB()));
        getExtent().getBarSpec().setLegacyColor(new Color(value.getRGB()));
    }
    public float getResolution() {
        return resolution;
    }

    public void setResolution(float value) {
        // Work happens only on a change. With the initial resolution of 0, setResolution(0)
        // returns quietly, while -1 or NaN reach the check and throw.
        if (this.resolution != value) {
            if (!(value > (float)0.0))
                throw new IllegalArgumentException("Resolution could not be less or equal to zero.");
            // If propagation throws partway, the resolution and the extent's legacy scale already
            // hold the new value.
            this.resolution = value;
            getExtent().setLegacyScale(value);
            applyResolution(this.resolution);
        }
    }
    public float getRotation() {
        return rotation;
    }
    public void setRotation(float value) {
        // Java's float remainder keeps the sign: 370 becomes 10, 720 becomes 0 and -450 becomes
        // -90.
        this.rotation = value % 360;
    }
    float getEffectiveRotation()
    {
        return isRotationIgnored() ? 0 : getRotation();
    }

    private boolean isRotationIgnored()
    {
        // Rotation is ignored only for PatchCode symbols whose page size is anything other than
        // PATCH_ONLY; the stored rotation itself is kept.
        if (getExtent().getEncodeType() == BarcodeTypes.PatchCode && getExtent().getTextStyle().getPageSize() != PageSize.PATCH_ONLY)
            return true;

        return false;
    }

    public TextSettings getPrimary() {
        return primary;
    }

    void setPrimary(TextSettings value) {
        this.primary = value;
    }

    public TextSettings getSecondary() {
        return secondary;
    }

    void setSecondary(TextSettings value) {
        this.secondary = value;
    }
    public ConfigHolder getFrame() {
        return frame;
    }

    void setFrame(ConfigHolder value) {
        this.frame = value;
    }
    public ScalingMode getFill() {
        return fill;
    }

    public void setFill(ScalingMode value) {
        this.fill = value;
    }
    public Measure getXOffset() {
        return xOffset;
    }

    public void setXOffset(Measure value) {
        this.xOffset = value;
    }
    public Measure getYOffset() {
        return yOffset;
    }

    public void setYOffset(Measure value) {
        this.yOffset = value;
    }
    public BarcodeSettings3 getExtent() {
        return extent;
    }

    void setExtent(BarcodeSettings3 value) {
        this.extent = value;
    }
    public LineSettings getConfig() {
        return config;
    }

    void setConfig(LineSettings value) {
        config = value;
    }

    // Propagates the resolution to every nested measure.
    private void applyResolution(float value) {
        // Padding and layout take the value through setAllValues, and the rest through setDpi.
        // Every getter in each chain is dereferenced, so the offsets, which the constructor leaves
        // null, must be assigned before any resolution change.
        getConfig().getWidth().setDpi(value);
        getPrimary().getFont().getSpec().setDpi(value);
        getPrimary().getPadding().setAllValues(value);
        getSecondary().getFont().getSpec().setDpi(value);
        getSecondary().getPadding().setAllValues(value);
        getXOffset().setDpi(value);
        getYOffset().setDpi(value);
        getExtent().getBackground().setDpi(value);
        getExtent().getForeground().setDpi(value);
        getExtent().getLayout().setAllValues(value);
        getExtent().getBarSpec().getLine().setDpi(value);
        getExtent().getBarSpec().getFont().getSpec().setDpi(value);
        getExtent().getRotationSpec().getSpace().setDpi(value);
        getExtent().getChecksumSpec().getGap().setDpi(value);
        getExtent().getPaddingSpec().getBorder().setDpi(value);
        getExtent().getFontSpec().getSize().setDpi(value);
        getExtent().getQuietZone().getItem().setDpi(value);
    }

    int computeHash()
    {
        // Colour, fill and both offsets contribute hashCode, and the nested settings contribute
        // their own computeHash. Every referenced object must be non-null.
        return ((((((((((1659551764 * -1521134295 + getColor().hashCode())
                * -1521134295 + SingleUtils.getHashCode(getResolution()))
                * -1521134295 + SingleUtils.getHashCode(getRotation()))
                * -1521134295 + getPrimary().computeHash())
                * -1521134295 + getSecondary().computeHash())
                * -1521134295 + getExtent().computeHash())
                * -1521134295 + getConfig().computeHash())
                * -1521134295 + getFill().hashCode())
                * -1521134295 + getXOffset().hashCode())
                * -1521134295 + getYOffset().hashCode())
                * -1521134295 + getFrame().computeHash();
    }
}
