package com.aspose.omr.gif;

/**
 * Base class for any GIF extension.
*/
public abstract class GifExtension implements GifBlock
{
	/**
	 * Extension Introducer. Identifies the beginning of an extension block.
	*/
	public static final byte EXTENSION_INTRODUCER = 0x21;
	
	/**
	 * Starts false and changes only through setEnabled.
	 */
	private boolean enabled;
	
	public boolean isEnabled()
	{
		return this.enabled;
	}
	
	public void setEnabled(boolean value)
	{
		this.enabled = value;
	}
}
