package com.aspose.omr.imaging;

import com.aspose.omr.core.resources.ResourcesLoader;
import com.aspose.omr.file.ByteBuffer2;
import com.aspose.omr.file.ByteStream;
import com.aspose.omr.streams.LocaleKey;

import java.awt.color.ColorSpace;
import java.awt.color.ICC_Profile;

/**
 Contains references to built-in ICC Profiles.
 */
public class IccProfiles {
	/**
	 The SWOP profile name.
	 */
	private static final String SWOP_PROFILE_NAME = "rswop.icm";

	/**
	 The sRGB Profile name
	 */
	private static final String SRGB_PROFILE_NAME = "sRGB_v4_ICC_preference_displayclass.icc";

	/**
	 The sRGB bytes
	 */
	private static final byte[] SRGB_PROFILE_DATA = ICC_Profile.getInstance(
			ColorSpace.CS_sRGB).getData();

	/**
	 Returns the SWOP profile.
	 <returns>The profile loaded from the bundled resource.</returns>
	 */
	public static LocaleKey getSwopProfile() {
		// Loads the bundled resource again on every call.
		return new LocaleKey(loadProfileResource(SWOP_PROFILE_NAME));
	}

	/**
	 Returns the sRGB profile.
	 <returns>The profile built from the sRGB profile bytes.</returns>
	 */
	public static LocaleKey getSrgbProfile() {
		// The bytes come from the JDK's built-in sRGB profile, read once when the class loads.
		return new LocaleKey(new ByteBuffer2(SRGB_PROFILE_DATA));
	}

	/**
	 Loads the profile stream from the bundled resources.
	 */
	private static ByteStream loadProfileResource(String name) {
		return ResourcesLoader.loadResource("System.Drawing", name);
	}
}
