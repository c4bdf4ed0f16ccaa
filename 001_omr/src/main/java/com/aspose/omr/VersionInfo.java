/*
 * Returns the product's full title as the version text.
 */
package com.aspose.omr;

public class VersionInfo {

    public static String getVersion() {
        return ProductInfo.FULL_TITLE;
    }
}
