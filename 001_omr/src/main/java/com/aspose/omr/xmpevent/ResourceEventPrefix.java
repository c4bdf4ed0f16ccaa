package com.aspose.omr.xmpevent;

/**
 * Prefix for every stEvt key. ResourceEventKeys and the ResourceEvent constructor both use it.
 */
final class ResourceEventPrefix
{
    /// <summary>
    /// Resource event prefix
    /// </summary>
    public static final String PREFIX = "stEvt";
}
