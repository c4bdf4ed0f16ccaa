package com.aspose.omr.png2;

class UnpackerFactory {
    /**
     * Chooses the sample unpacker for the given bit depth.
     *
     * @return An instance of SampleConverter, or null when the bit depth needs no unpacking.
     */
    public static SampleConverter create(int bitDepth, int imageWidth, int imageHeight, boolean useIntermediateSmallerFormat) {
        // Only depths 1, 2, 4 and 16 get an unpacker. Depth 8 and any other depth return null, so
        // callers keep the bytes as they are. The 16-bit converter does not receive the last flag.
        SampleConverter unpacker = null;
        switch (bitDepth) {
            case 1:
                unpacker = new OneBitRowUnpacker(imageWidth, imageHeight, useIntermediateSmallerFormat);
                break;
            case 2:
                unpacker = new TwoBitRowUnpacker(imageWidth, imageHeight, useIntermediateSmallerFormat);
                break;
            case 4:
                unpacker = new PackedNibbleConverter(imageWidth, imageHeight, useIntermediateSmallerFormat);
                break;
            case 16:
                unpacker = new SixteenToEightConverter(imageWidth, imageHeight);
                break;
            default:
                break;
        }

        return unpacker;
    }
}
