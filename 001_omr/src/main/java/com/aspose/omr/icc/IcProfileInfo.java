package com.aspose.omr.icc;

/**
 * IcProfileInfo class for information purpose.
 */
public final class IcProfileInfo{
	/**
	 * IcProfile version
	 */
    public static final String version = "1.0.0";
    
    /**
     * IcProfile name
     */
    public static final String productName = "Acme IcProfile.Java";
}
