package com.aspose.omr.netrequest;

import com.aspose.omr.System.EventArgsBase;

/**
 * Arguments of a request's header event.
 */
public class HeaderEventArgs extends EventArgsBase
{
}
