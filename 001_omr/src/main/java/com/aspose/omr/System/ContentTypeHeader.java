package com.aspose.omr.System;

/**
 * The MIME Content-Type header of a mail message or attachment.
 */
public class ContentTypeHeader
{
}
