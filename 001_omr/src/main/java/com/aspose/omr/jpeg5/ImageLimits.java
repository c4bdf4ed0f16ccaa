package com.aspose.omr.jpeg5;

public class ImageLimits
{
    /// <summary>
    /// Maximum memory buffer (100mb = 104857600bytes).
    /// </summary>
    public static final int MAX_BUFFER_BYTES = 104857600;

    /// <summary>
    /// Buffer unit (128B).
    /// </summary>
    public static final int BUFFER_UNIT_BYTES = 128;

    /// <summary>
    /// Size of segment (2kB = 2048b).
    /// </summary>
    public static final int SEGMENT_SIZE_BYTES = 2048;

    /// <summary>
    /// Minimum number of items (used for allocations).
    /// </summary>
    public static final int MIN_ITEMS = 10;

    /// <summary>
    /// Value alignment.
    /// </summary>
    public static final int ALIGN_A = 4;

    /// <summary>
    /// Value alignment.
    /// </summary>
    public static final int ALIGN_B = ALIGN_A;

    /// <summary>
    /// Mask for 8 bit value.
    /// </summary>
    public static final int BYTE_MASK_A = 0xFF;

    /// <summary>
    /// Mask for 12 bit value.
    /// </summary>
    public static final int MASK_12_BIT = 0xFFF;

    /// <summary>
    /// Value alignment.
    /// </summary>
    public static final int ALIGN_C = ALIGN_A;

    public static final int ALIGN_D = 8;

    /// <summary>
    /// Block size.
    /// </summary>
    public static final int BLOCK_SIZE = 64;

    /// <summary>
    /// Minimum number of items (used for allocations).
    /// </summary>
    public static final int MIN_ITEMS_B = 10;

    /// <summary>
    /// Value alignment.
    /// </summary>
    public static final int ALIGN_E = 4;

    public static final int ALIGN_F = ALIGN_E;

    public static final int ALIGN_G = ALIGN_D;

    /// <summary>
    /// Mask for 8 bit value.
    /// </summary>
    public static final int BYTE_MASK_B = 0xFF;
}
