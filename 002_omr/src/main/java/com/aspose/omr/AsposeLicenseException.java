/*
 * Checked exception for a license problem; its four constructors pass message and cause straight
 * to Exception.
 */
package com.aspose.omr;

public class AsposeLicenseException
    extends Exception
{
    public AsposeLicenseException() {}

    public AsposeLicenseException(String s)
    {
        super(s);
    }

    public AsposeLicenseException(String s, Throwable cause)
    {
        super(s, cause);
    }

    public AsposeLicenseException(Throwable cause)
    {
        super(cause);
    }
}
