package com.aspose.omr.budget;

/**
 * 
 * Cooperative cancellation signaling interface.
 */
public interface CancelCheck
{
	/**
	 * 
	 * Cancellation check.
	 * 
	 * @param allowThrow 
	 * 
	 * @return boolean 
	 * 
	 * Tells callers cancellation was signaled or not.
	 * Callers may force a check to throw here if given function allowThrow.
	 */
	boolean checkCancelled(boolean allowThrow);

}
