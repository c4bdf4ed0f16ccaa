package com.aspose.omr.netrequest;

import com.aspose.omr.System.EventArgsBase;

/**
 * Arguments of a request's auth event.
 */
public class AuthEventArgs extends EventArgsBase
{
}
