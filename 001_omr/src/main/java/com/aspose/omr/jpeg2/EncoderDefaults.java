package com.aspose.omr.jpeg2;

/**
 * Get default values util class.
 */
public class EncoderDefaults {

    public static final int WINDOW_SIZE = 128;
	
	public static final int MAX_ITERATIONS = 10;

    public static final int MIN_MATCH = 4;

    /**
     * (1 << 10) / 256 = 4. Changing MAX_ITERATIONS changes this result, and any value below 8
     * makes it 0.
     */
    public static final int MAX_CHAIN = (1 << MAX_ITERATIONS) / 256;

    public static final int MAX_VALUE = 255;

    public static final int MIN_LENGTH = 4;

    public static final int BIT_COUNT = 8;

    /**
     * Hash size.
     */
    public static int HASH_SIZE = 1 << 6;

    /**
     * Number of levels.
     */
    public static int LEVELS = 10;

    /**
     * Step value.
     */
    public static int STEP = 4;

    /**
     * sample stride.
     */
    public static int STRIDE = 4;

    /**
     * Value of bit depth.
     */
    public static int DEPTH = 1 << 3;
}
