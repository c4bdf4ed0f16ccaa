package com.aspose.omr.budget;

/**
 * 
 * PassThrough cancellation checker.
 */
public class NeverCancel implements CancelCheck
{
	/**
	 * 
	 * PassThrough cancel check.
	 * 
	 * @param check 
	 * 
	 * @return boolean false.
	 */
	@Override
	public final boolean checkCancelled(boolean check)
	{
		// Never signals cancellation and never throws, even when allowThrow is true.
		return false;
	}

}
