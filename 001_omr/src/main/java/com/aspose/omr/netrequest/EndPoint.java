package com.aspose.omr.netrequest;

/**
 * A network address a socket binds or connects to.
 */
public abstract class EndPoint
{
}
