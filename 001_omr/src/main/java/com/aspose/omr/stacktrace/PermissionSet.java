/*
 * Wraps a LinkedHashSet, so toString lists permissions in insertion order while equals and
 * hashCode, taken from the set, ignore order.
 */
package com.aspose.omr.stacktrace;

import java.security.Permission;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A set of permissions, as a stack frame asserts, denies or permits only them. Two sets are equal
 * when they hold the same permissions.
 */
public final class PermissionSet
{
    /**
     * A permission equal to one already held is kept only once.
     */
    private final Set<Permission> permissions = new LinkedHashSet<Permission>();

    public PermissionSet() {
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof PermissionSet && permissions.equals(((PermissionSet) obj).permissions);
    }

    @Override
    public int hashCode() {
        return permissions.hashCode();
    }

    @Override
    public String toString() {
        return permissions.toString();
    }
}
