package com.aspose.omr.png;

import com.aspose.omr.System.EnumBase;

/**
 Specifies color type for image pixels.

*/
public final class ColorType extends EnumBase
{
    
    /**
     * Private so that only the int constants are used.
     */
    private ColorType() {}
    /**
     Grayscale.

    */
    public static final int GRAYSCALE = 0;
    /**
     RGB.

    */
    public static final int TRUECOLOR = 2;
    /**
     An indexed-color bitmap that can have up to 256 colors.

    */
    public static final int INDEXED_COLOR = 3;
    /**
     Grayscale values with an alpha channel.

    */
    public static final int GRAYSCALE_ALPHA = 4;
    /**
     RGB with an alpha channel.

    */
    public static final int TRUECOLOR_ALPHA = 6;
    
    
    static 
    {
    	
    	// Registers display names for the codes; each name must match its constant.
    	register(new EnumBase.EnumBuilder(ColorType.class, Integer.class) {
    		{
    	
	    		addValue("Grayscale", GRAYSCALE);
	    		addValue("Truecolor", TRUECOLOR);
	    		addValue("IndexedColor", INDEXED_COLOR);
	    		addValue("GrayscaleWithAlpha", GRAYSCALE_ALPHA);
	    		addValue("TruecolorWithAlpha", TRUECOLOR_ALPHA);
    	
}});
    }

}
