/*
 * Holds symbol output options: quality, text encoding, symbol type, error level, version, micro
 * version, matrix size, aspect ratio and sequence info. The constructor fills defaults for
 * encoding, type, error level, version and sequence. Sizing and layout start null, and quality and
 * aspect ratio start at 0. toString reports seven of the fields, while computeHash folds in all
 * nine.
 */
package com.aspose.omr.barcode4;

import com.aspose.omr.System.Int32Utils;
import com.aspose.omr.System.SingleUtils;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.flags.TypeUtil;

public class OutputSettings {

    private int quality;
    private TextEncoding colorMode;
    private SymbolType orientation;
    private ErrorCorrectionLevel2 errorLevel;
    private SymbolVersion2 mode;
    private MicroQrVersion sizing;
    private MatrixSize layout;
    private float aspectRatio;
    private SequenceInfo spacing;
    OutputSettings()
    {
        this.colorMode = TextEncoding.AUTO;
        this.orientation = SymbolType.AUTO;
        this.errorLevel = ErrorCorrectionLevel2.LEVEL_L;
        this.mode = SymbolVersion2.AUTO;
        this.spacing = new SequenceInfo();
    }
    public int getQuality() {
        return quality;
    }
    public void setQuality(int value) {
        // Stored as given, without the clamping DecodeSettings applies.
        this.quality = value;
    }

    public TextEncoding getColorMode() {
        return colorMode;
    }
    public void setColorMode(TextEncoding value) {
        this.colorMode = value;
    }

    @Deprecated
    public SymbolType getOrientation() {
        return orientation;
    }

    public void setOrientation(SymbolType value) {
        this.orientation = value;
    }

    public ErrorCorrectionLevel2 getErrorLevel() {
        return errorLevel;
    }
    public void setErrorLevel(ErrorCorrectionLevel2 value) {
        this.errorLevel = value;
    }
    public SymbolVersion2 getMode() {
        return mode;
    }
    public void setMode(SymbolVersion2 value) {
        this.mode = value;
    }

    public MicroQrVersion getSizing() {
        return sizing;
    }
    public void setSizing(MicroQrVersion value) {
        this.sizing = value;
    }
    public MatrixSize getLayout() {
        return layout;
    }

    public void setLayout(MatrixSize value) {
        this.layout = value;
    }
    public float getAspectRatio() {
        return aspectRatio;
    }
    public void setAspectRatio(float value) {
        // Zero is rejected along with negatives; this is the only validated setter in the class.
        if (value <= (float)0.0)
            throw new IllegalArgumentException("AspectRatio could not be less or equal to zero.");
        this.aspectRatio = value;
    }
    public SequenceInfo getSpacing() {
        return spacing;
    }
    public void setSpacing(SequenceInfo value) {
        this.spacing = value;
    }
    @Override
    public String toString()
    {
        // Quality and spacing are left out, and the separators switch from semicolons to commas
        // after the fifth item.
        return StringHelper.format("{0}; {1}; {2}; {3}; {4}, {5}, {6}", new Object[]{TypeUtil.format(getMode()), TypeUtil.format(getSizing()), TypeUtil.format(getLayout()), TypeUtil.format(getOrientation()), TypeUtil.format(getColorMode()), TypeUtil.format(getErrorLevel()), TypeUtil.format(getAspectRatio())});
    }

    int computeHash()
    {
        // Sizing and layout have no default, so both must be set before hashing. They contribute
        // getValue and getCode rather than hashCode, and spacing contributes its own computeHash.
        return ((((((((318634489 * -1521134295 + Int32Utils.getHashCode(getQuality()))
        * -1521134295 + getColorMode().hashCode())
        * -1521134295 + getOrientation().hashCode())
        * -1521134295 + getErrorLevel().hashCode())
        * -1521134295 + getMode().hashCode())
        * -1521134295 + Int32Utils.getHashCode(getSizing().getValue()))
        * -1521134295 + Int32Utils.getHashCode(getLayout().getCode()))
        * -1521134295 + SingleUtils.getHashCode(getAspectRatio()))
        * -1521134295 + getSpacing().computeHash();
    }
}
