/*
 * Base for PathRecord and PenRecord that maps a graphics line style to a code: dash 1, dot 2,
 * dash-dot 3, dash-dot-dot 4, any other style 0.
 */
package com.aspose.omr.records5;


abstract class LineStyle extends Record
{
    protected static long styleOf(com.aspose.omr.graphics2.LineStyle style)
    {
        switch (style)
        {
            case DASH:
                return 0x00001;
            case DOT:
                return 0x00002;
            case DASH_DOT:
                return 0x00003;
            case DASH_DOT_DOT:
                return 0x00004;
            default:
                return 0x00000;
        }
    }

}
