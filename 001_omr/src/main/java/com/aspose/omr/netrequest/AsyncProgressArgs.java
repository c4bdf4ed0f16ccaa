package com.aspose.omr.netrequest;

import com.aspose.omr.System.EventArgsBase;

/**
 * Arguments of an AsyncProgressEvent.
 */
public class AsyncProgressArgs extends EventArgsBase
{
}
