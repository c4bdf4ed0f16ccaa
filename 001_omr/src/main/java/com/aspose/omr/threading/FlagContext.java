/*
 * EventWaitHandle built with the given initial state and a fixed second argument of 1.
 */
package com.aspose.omr.threading;

public final class FlagContext extends EventWaitHandle
{
	public FlagContext(boolean signaled)  
	{
		super(signaled, 1);
	}
}
