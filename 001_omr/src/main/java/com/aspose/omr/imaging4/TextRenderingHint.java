package com.aspose.omr.imaging4;

import com.aspose.omr.System.EnumBase;

/// <summary>
/// Specifies the quality of rendering an antialiased text.
/// </summary>
public final class TextRenderingHint extends EnumBase
{
    /// <summary>
    /// Specifies that the text is rendered using the system default.

    /// </summary>
    public static final int SYSTEM_DEFAULT = 0;

    /// <summary>
    /// Specifies that the text is rendered with hinting and is not antialiased.

    /// </summary>
    public static final int SINGLE_BIT_PER_PIXEL_GRID_FIT = 1;

    /// <summary>
    /// Specifies that the text is rendered with no hinting and is not antialiased.

    /// </summary>
    public static final int SINGLE_BIT_PER_PIXEL = 2;

    /// <summary>
    /// Specifies that the text is rendered with hinting and is antialiased.
    /// </summary>

    public static final int ANTI_ALIAS_GRID_FIT = 3;
    /// <summary>
    /// Specifies that the text is rendered without hinting and is antialiased.

    /// </summary>
    public static final int ANTI_ALIAS = 4;
    /// <summary>
    /// Specifies that the text is rendered with ClearType and is not antialiased.

    /// </summary>
    public static final int CLEAR_TYPE_GRID_FIT = 5;
    

    /**
     * The constructor is private because the class holds only int constants and is never
     * instantiated.
     */
    private TextRenderingHint()
    {
    }

    static
    { // Enum initialization with verbose names mapping.

        // The registered names map to the same numbers as the constants above. When a constant is
        // added or renumbered, this table must change with it, or name lookup disagrees with the
        // constants.
        register(new EnumBuilder(TextRenderingHint.class, Integer.class)
        {
            {
                add("SystemDefault", 0L);
                add("SingleBitPerPixelGridFit", 1L);
                add("SingleBitPerPixel", 2L);
                add("AntiAliasGridFit", 3L);
                add("AntiAlias", 4L);
                add("ClearTypeGridFit", 5L);
            }
        });
    }
}
