package com.aspose.omr.netrequest;

import com.aspose.omr.System.EventArgsBase;

/**
 * Arguments of an AsyncEvent.
 */
public class AsyncEventArgs extends EventArgsBase
{
}
