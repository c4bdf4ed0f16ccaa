package com.aspose.omr.System;

/**
 * Base of the classes that carry an event's arguments.
 */
public class EventArgsBase
{
}
