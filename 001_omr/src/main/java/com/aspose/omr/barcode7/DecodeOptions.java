/*
 * Holds four decode flags, with only autoRotate on by default, and a copy constructor that takes
 * all four from another instance.
 */
package com.aspose.omr.barcode7;

class DecodeOptions
{
    boolean tryHarder = false;
    boolean autoRotate = true;
    boolean multiple = false;
    boolean fastMode = false;

    public DecodeOptions()
    {
    }

    public DecodeOptions(DecodeOptions src)
    {
        tryHarder = src.tryHarder;
        autoRotate = src.autoRotate;
        multiple = src.multiple;
        fastMode = src.fastMode;
    }
}
