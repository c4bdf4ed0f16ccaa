package com.aspose.omr.imaging4;

import com.aspose.omr.core.resources.ResourcesLoader;
import com.aspose.omr.file.ByteBuffer2;
import com.aspose.omr.file.ByteStream;
import com.aspose.omr.operand.ObjectRef;

import java.awt.color.ColorSpace;
import java.awt.color.ICC_Profile;

/**
 * This class provides access to CMYK and sRGB color profiles.
 */
public class ColorProfiles
{
    /**
     * The name of the CMYK profile resource.
     */
    private static final String cmykProfileName = "rswop.icm";
    /**
     * The name of the sRGB profile resource.
     */
    private static final String srgbProfileName =
            "sRGB_v4_ICC_preference_displayclass.icc";
    /**
     * The data representing the sRGB color profile.
     */
    private static final byte[] srgbProfileData;

    static
    {
        // Read once, when the class loads, from the Java runtime's built-in sRGB profile.
        srgbProfileData = ICC_Profile.getInstance(ColorSpace.CS_sRGB).getData();
    }

    /**
     * Returns CMYK color profile as the {@link ObjectRef} object.
     *
     * @return {@link ObjectRef}
     */
    public static ObjectRef getCmykProfile()
    {
        // Loads the resource again on every call; nothing is cached.
        return new ObjectRef(loadProfile(cmykProfileName));
    }

    /**
     * Returns sRGB color profile as the {@link ObjectRef} object.
     *
     * @return {@link ObjectRef}
     */
    public static ObjectRef getSrgbProfile()
    {
        // Each call returns a new ObjectRef over the profile data read when the class loaded.
        return new ObjectRef(new ByteBuffer2(srgbProfileData));
    }

    /**
     * Loads the specified resources as the {@link ByteStream} object.
     *
     * @param resourceName The resource name.
     * @return {@link ByteStream}
     */
    private static ByteStream loadProfile(String resourceName)
    {
        // Loaded from the "System.Drawing" resource group.
        ByteStream stream = ResourcesLoader.loadResource("System.Drawing",
                resourceName);
        return stream;
    }
}
