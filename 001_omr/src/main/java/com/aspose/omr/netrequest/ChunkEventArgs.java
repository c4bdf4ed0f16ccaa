package com.aspose.omr.netrequest;

import com.aspose.omr.System.EventArgsBase;

/**
 * Arguments of a request's chunk event.
 */
public class ChunkEventArgs extends EventArgsBase
{
}
