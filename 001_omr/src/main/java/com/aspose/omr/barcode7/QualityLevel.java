/*
 * Defines four quality levels as int constants 0 to 3 and registers names with the same values
 * through EnumBase; the private constructor blocks instances.
 */
package com.aspose.omr.barcode7;

class QualityLevel extends com.aspose.omr.System.EnumBase
{
    static
    {

        register(new EnumBuilder(QualityLevel.class, Integer.class)
        {
            {
                addValue("NONE", 0L);
                addValue("Low", 1L);
                addValue("Medium", 2L);
                addValue("High", 3L);
            }
        });
    }

    public static final int NONE = 0;
    public static final int LOW = 1;
    public static final int MEDIUM = 2;
    public static final int HIGH = 3;

    private QualityLevel()
    {
    }
}
