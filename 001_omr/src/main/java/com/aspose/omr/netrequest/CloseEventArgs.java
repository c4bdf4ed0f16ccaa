package com.aspose.omr.netrequest;

import com.aspose.omr.System.EventArgsBase;

/**
 * Arguments of a request's close event.
 */
public class CloseEventArgs extends EventArgsBase
{
}
