package com.aspose.omr.budget;

/**
 * 
 * Tick-listener interface.
 */
public interface Tickable
{
	/**
	 * 
	 * Self notification of ticks in time.
	 */
	void onTick();

}
