/*
 * Product name and version constants. The name is built from a byte array when the class loads,
 * and the full title joins the name, " for Java " and the version.
 */
package com.aspose.omr;

class ProductInfo
{
    final static String PRODUCT_NAME = new String(new byte[] {65, 115, 112, 111, 115, 101, 46, 79, 77, 82});
    final static String PRODUCT      = PRODUCT_NAME;
    public final static String PUBLIC_PRODUCT = PRODUCT;
    final static String VERSION_TEXT = "25.8.1";
    public final static String VERSION      = "25.8.1";
    public final static byte[] VERSION_BYTES = new byte[] {50, 48, 50, 53, 46, 48, 56, 46, 50, 54};
    public final static String FULL_TITLE = PRODUCT + " for Java " + VERSION;
    public final static String TITLE = FULL_TITLE;
}
