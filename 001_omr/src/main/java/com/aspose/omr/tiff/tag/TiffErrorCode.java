/*
 * Defines six contiguous Integer-backed codes from 0 to 5, where 0 is NO_ERROR, so any nonzero
 * code marks a failed check; each is registered with EnumBase under a name when the class is
 * initialized.
 */
package com.aspose.omr.tiff.tag;

import com.aspose.omr.System.EnumBase;

/**
 * ALl supported TIFF errors.
 */
public final class TiffErrorCode extends EnumBase {
    public static final int NO_ERROR = 0;
    public static final int NO_COLOR_MAP = 1;
    public static final int COLOR_MAP_LENGTH_INVALID = 2;
    public static final int COMPRESSION_SPP_MISMATCH = 3;
    public static final int PHOTOMETRIC_COMPRESSION_MISMATCH = 4;
    public static final int PHOTOMETRIC_SPP_MISMATCH = 5;
    
    static {
        register(new EnumBuilder(TiffErrorCode.class, Integer.class) {
            {
                addValue("NoError", (long) (NO_ERROR));
                addValue("NoColorMap", (long) (NO_COLOR_MAP));
                addValue("ColorMapLengthInvalid", (long) (COLOR_MAP_LENGTH_INVALID));
                addValue("CompressionSppMismatch", (long) (COMPRESSION_SPP_MISMATCH));
                addValue("PhotometricCompressionMismatch", (long) (PHOTOMETRIC_COMPRESSION_MISMATCH));
                addValue("PhotometricSppMismatch", (long) (PHOTOMETRIC_SPP_MISMATCH));
            }
        });
    }
    
    /**
     * Private so that no instance exists; the class serves only its constants and registration.
     */
    private TiffErrorCode() {
    }
}
