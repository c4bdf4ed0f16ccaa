/*
 * Holds a resource identity as either a number or a name. A null name marks the numeric form, and
 * equals, hashCode and toString all branch on it.
 */
package com.aspose.omr.win32resources;

/**
 * Identifies a Win32 resource type or name, by number or by name.
 */
public class ResourceId {

    private final int id;
    private final String name;

    public ResourceId(int id) {
        this.id = id;
        this.name = null;
    }

    public ResourceId(String name) {
        this.id = -1;
        this.name = name;
    }

    /** The number of the resource, or -1 when it is identified by name. */
    public int getId() {
        return id;
    }

    /** Whether the resource is identified by number. */
    public boolean isNumeric() {
        return name == null;
    }

    public boolean equals(Object obj) {
        if (!(obj instanceof ResourceId))
            return false;
        ResourceId other = (ResourceId) obj;
        // Two named ids match by name alone, whatever their id fields hold. A numeric id matches
        // only another numeric id with the same number.
        return name == null ? other.name == null && other.id == id : name.equals(other.name);
    }

    public int hashCode() {
        return name == null ? id : name.hashCode();
    }

    public String toString() {
        // Numeric ids print with a leading '#', so id 5 becomes "#5", while named ids print as the
        // bare name.
        return name == null ? "#" + id : name;
    }
}
