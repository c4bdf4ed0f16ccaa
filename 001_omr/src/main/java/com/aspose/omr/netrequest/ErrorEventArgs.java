package com.aspose.omr.netrequest;

import com.aspose.omr.System.EventArgsBase;

/**
 * Arguments of a request's error event.
 */
public class ErrorEventArgs extends EventArgsBase
{
}
