/*
 * Keeps objects strongly reachable from a static list so they are never garbage-collected; entries
 * are only ever added.
 */
package com.aspose.omr.System;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps process-wide resources, such as the console streams, reachable for the life of the
 * process.
 */
final class ResourceTracker
{
    private static final List<Object> resources = new ArrayList<Object>();

    private ResourceTracker()
    {
    }

    static void register(Object resource)
    {
        // ArrayList does no locking of its own, so concurrent registrations are serialized on the
        // list itself.
        synchronized (resources)
        {
            resources.add(resource);
        }
    }
}
