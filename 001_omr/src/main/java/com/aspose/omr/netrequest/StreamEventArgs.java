package com.aspose.omr.netrequest;

import com.aspose.omr.System.EventArgsBase;

/**
 * Arguments of a request's stream event.
 */
public class StreamEventArgs extends EventArgsBase
{
}
