package com.aspose.omr.netrequest;

import com.aspose.omr.System.EventArgsBase;

/**
 * Arguments of a request's response event.
 */
public class ResponseEventArgs extends EventArgsBase
{
}
