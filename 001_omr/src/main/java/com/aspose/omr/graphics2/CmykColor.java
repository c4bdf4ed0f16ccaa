package com.aspose.omr.graphics2;

import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.System.MathHelper;
import com.aspose.omr.System.ObjectHelper;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.bitmap.BrushColor;
import com.aspose.omr.flags.TypeUtil;

/**
 * Specifies the four color components (cyan, magenta, yellow, and black) of 
 * CMYK color.
 */
public class CmykColor extends com.aspose.omr.flags.AbstractWrapper 
{

	// Always set to 0; copied and compared together with the components
	private int padding;


	private byte cyan;

	private byte magenta;

	private byte yellow;

	private byte key;

	/** Constructor */
	public CmykColor() 
	{

	}

	/**
	 * Components are stored as signed bytes, so 128..255 read back negative here; callers mask
	 * with 0xFF for the 0..255 value.
	 */
	public byte getCyan() 
	{
		return cyan;
	}

	public void setCyan(byte value) 
	{
		cyan = value;
	}

	public byte getMagenta() 
	{
		return magenta;
	}

	public void setMagenta(byte value) 
	{
		magenta = value;
	}

	public byte getYellow() 
	{
		return yellow;
	}

	public void setYellow(byte value) 
	{
		yellow = value;
	}

	public byte getKey() 
	{
		return key;
	}

	public void setKey(byte value) 
	{
		key = value;
	}


	/**
	 Initializes a new instance of the {@link CmykColor}
	 
	 @param cyan The cyan component.
	 @param magenta The magenta component.
	 @param yellow The yellow component.
	 @param key The key (black) component.
	 
	 @exception Exception {@link ArgumentException}.
	 */
	public CmykColor(int cyan, int magenta, int yellow, int key) {
	    // Every component must be in 0..255; any out-of-range value throws instead of wrapping
	    // when cast to byte.
	    if (cyan >= 0 && cyan <= 255
	        && magenta >= 0 && magenta <= 255
	        && yellow >= 0 && yellow <= 255
	        && key >= 0 && key <= 255) {
	        // Padding is always 0 here, so equality depends only on the four components.
	        this.padding = 0;

	        this.cyan = (byte)cyan;
	        this.magenta = (byte)magenta;
	        this.yellow = (byte)yellow;
	        this.key = (byte)key;
	    }
	    else
	    {
	        throw new ArgumentException(StringHelper.format("All values should be greater than or equal to 0 and less than or equal to 255.", new Object[0]));
	    }
	}

	public CmykColor (int cyan, int magenta, int yellow) {
	    if (cyan >= 0 && cyan <= 255
	        && magenta >= 0 && magenta <= 255
	        && yellow >= 0 && yellow <= 255) {
	        this.padding = 0;

	        // Key is 255 minus the largest RGB channel; for RGB (200, 100, 50), key = 255 - 200 =
	        // 55.
	        this.key = clampToByte(255 - MathHelper.max(cyan, MathHelper.max(magenta, yellow)));
	        this.cyan = clampToByte((255 * (255 - cyan - (this.key & 0xFF))) / (255.0F - (this.key & 0xFF)));
	        this.magenta = clampToByte((255 * (255 - magenta - (this.key & 0xFF))) / (255.0F - (this.key & 0xFF)));
	        this.yellow = clampToByte((255 * (255 - yellow - (this.key & 0xFF))) / (255.0F - (this.key & 0xFF)));
	    }
	    else
	    {
	        // The message carries only the cyan argument, whichever argument was out of range.
	        throw new ArgumentException(StringHelper.format("Value of '{0}' is not valid. The value should be greater than or equal to 0 and less than or equal to 255.", new Object[]{TypeUtil.box(cyan)}));
	    }
	}


	/**
	 Initializes a new instance of the {@link CmykColor} from {@link BrushColor}.
	  
	 @param rgbColor {@link BrushColor} color.
	  
	 */
	public CmykColor(BrushColor rgbColor) 
	{
		// Masking with 0xFF turns the signed byte channels into 0..255 before the range check.
		this(rgbColor.getR() & 0xFF, rgbColor.getG() & 0xFF, rgbColor.getB() & 0xFF);
	}

	/** Converts {@link CmykColor} to {@link BrushColor}
	 * 
	 * @return RGB color
	 */
	public BrushColor toRgb() 
	{
	    // Each channel is (255 - component) * (255 - key) / 255; with cyan 0 and key 205, red =
	    // 255 * 50 / 255 = 50.
	    return BrushColor.fromRgb(
	        clampToByte((255 - (this.cyan & 0xFF)) * (255 - (this.key & 0xFF))/255.0F) & 0xFF,
	        clampToByte((255 - (this.magenta & 0xFF)) * (255 - (this.key & 0xFF))/255.0F) & 0xFF,
	        clampToByte((255 - (this.yellow & 0xFF)) * (255 - (this.key & 0xFF))/255.0F) & 0xFF);
	}

	/**
	 * Rounds, then clamps to 0..255; above 255 returns (byte)-1, which is 255 once masked with
	 * 0xFF.
	 */
	private static byte clampToByte(float value) {
	    int intValue = (int)MathHelper.round(value);

	    if (intValue < 0)
	        return 0;
	    if (intValue > 255)
	        return (byte)(-1);

	    return (byte)intValue;
	}

	/**
	   Copies the CMYK value to the specified object.
	 
	  @param color The CMYK object to which this CMYK object's values will be copied.
	  */
	public void copyTo(CmykColor color)
	{
	    // The target must be non-null; padding is copied too, so the copy compares equal.
	    color.padding = this.padding;
	    color.cyan = this.cyan;
	    color.magenta = this.magenta;
	    color.yellow = this.yellow;
	    color.key = this.key;
	}

	/**
	  Copies CMYK values to new {@link CmykColor} instance. 
	 
	  @return {@link CmykColor} value.
	  */
	public CmykColor copy()
	{
	    CmykColor cmykcolor = new CmykColor();
	    this.copyTo(cmykcolor);
	    return cmykcolor;
	}

	@Override public Object clone()
	{
	    return this.copy();
	}

	/**
	 * The padding field is part of equality alongside the four components.
	 */
	private boolean sameComponents(CmykColor c)
	{
	    return c.padding == this.padding
	        && c.cyan == this.cyan
	        && c.magenta == this.magenta
	        && c.yellow == this.yellow
	        && c.key == this.key;
	}

	@Override
		public boolean equals(Object obj)
	{
	    if(ObjectHelper.referenceEquals(null, obj))
	    {
	        return false;
	    }

	    if(ObjectHelper.referenceEquals(this, obj))
	    {
	        return true;
	    }

	    if (!(obj instanceof CmykColor))
	    {
	        return false;
	    }

	    return sameComponents((CmykColor) obj);
	}

	/**
	   Checks if two specified CMYK values are equal.
	 
	  @param obj1 First CMYK value to compare.
	 @param obj2 Second CMYK value to compare.
	  
	 @return <c>True</c> if both CMYK values have components with the same values, <c>False</c> otherwise.
	 */
	public static boolean areEqual(CmykColor obj1, CmykColor obj2)
	{
	    // obj1 must be non-null; a null obj2 gives false.
	    return obj1.equals(obj2);
	}

	@Override	
		public Object Clone()
	{
	    return copy();
	}

	@Override 
	public void CloneTo (Object to)
	{
	    // Throws ClassCastException unless the target is a CmykColor.
	    copyTo((CmykColor) to);

	}
}
