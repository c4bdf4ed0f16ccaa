package com.aspose.omr.win32resources;

import com.aspose.omr.System.EnumBase;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.file.ByteStream;

/**
 * The base class for all Win32 resources.
 */
abstract class Win32Resource {
    /**
     * Type ID property.
     */
    private final ResourceId type;

    /**
     * Name ID property.
     */
    private final ResourceId name;

    /**
     * Language ID property.
     */
    private final int language;

    /**
     * Used when type and name are already ResourceIds, which may hold strings rather than numbers.
     */
    Win32Resource(ResourceId type, ResourceId name, int language) {
        this.type = type;
        this.name = name;
        this.language = language;
    }

    /**
     * Numeric form; both ids are wrapped in new ResourceIds.
     */
    Win32Resource(int typeId, int nameId, int language) {
        this.type = new ResourceId(typeId);
        this.name = new ResourceId(nameId);
        this.language = language;
    }

    /**
     * Identifies the predefined resource type to which the given is referring.
     *
     * @return The typeId, or -1 if the type is not a numeric id.
     */
    public int getTypeId() {
        return type.isNumeric() ? type.getId() : -1;
    }

    /**
     * Gets a ResourceId identifying the name of the object being referred to
     * by this data.
     */
    public ResourceId getName() {
        return name;
    }

    /**
     * Gets a ResourceId identifying the type of the object being
     * referred to by this data.
     */
    public ResourceId getType() {
        return type;
    }

    /**
     * Gets the lcid of the culture being used by this data.
     */
    public int getLanguage() {
        // The lcid is kept as a plain int, with no check on its value.
        return language;
    }

    /**
     * Writes the resource data to a byte stream.
     *
     * @param stream The output stream to which the resource should be written.
     */
    public abstract void writeTo(ByteStream stream);

    /**
     * @return Returns a String that represents the current Object.
     */
    @Override
    public String toString() {
        // Kind is the registered ResourceType name for the result of getTypeId.
        return StringHelper.concat(new Object[]{"Win32Resource (Kind=", EnumBase.getName(ResourceType.class, getTypeId()), ", Name=", name, ")"});
    }
}
