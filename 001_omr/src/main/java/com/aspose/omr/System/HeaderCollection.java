package com.aspose.omr.System;

/**
 * The headers of a request or response.
 */
public class HeaderCollection
{
}
