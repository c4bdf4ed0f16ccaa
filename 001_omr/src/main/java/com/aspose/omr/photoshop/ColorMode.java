package com.aspose.omr.photoshop;

import com.aspose.omr.System.EnumBase;

/** 
 Photoshop color modes
*/
public final class ColorMode extends EnumBase
{
	/** 
	 The bitmap color mode.
	*/
	public static final byte BITMAP = 0;
	/** 
	 The grayscale color mode.
	*/
	public static final byte GRAY_SCALE = 1;
	/** 
	 The indexed color mode.
	*/
	public static final byte INDEXED_COLOR = 2;
	/** 
	 The RGB color mode.
	*/
	public static final byte RGB = 3;
	/** 
	 The CMYK color mode.
	*/
	public static final byte CMYK = 4;
	/** 
	 The multichannel color mode.
	*/
	public static final byte MULTI_CHANNEL = 7;
	/** 
	 The duotone color mode.
	*/
	public static final byte DUOTONE = 8;
	/** 
	 The Lab color mode.
	*/
	public static final byte LAB_COLOR = 9;
	
	/**
	 * Registers the constant names with EnumBase. Each number here must equal its constant above,
	 * and codes 5 and 6 are not defined.
	 */
	static
	{
		EnumBase.register(new EnumBase.EnumBuilder(ColorMode.class, Byte.class)
		{
			{
				add("Bitmap", 0L);
				add("GrayScale", 1L);
				add("IndexedColor", 2L);
				add("Rgb", 3L);
				add("Cmyk", 4L);
				add("MultiChannel", 7L);
				add("Duotone", 8L);
				add("LabColor", 9L);
			}
		});
	}
	/**
	 * The class holds only constants, so no instances are created.
	 */
	private ColorMode()
	{
	}
}
