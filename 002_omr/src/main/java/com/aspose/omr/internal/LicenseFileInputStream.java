/*
 * Opens the given file and reads it through a buffer of 0x1000 (4096) bytes; construction throws
 * FileNotFoundException when the file cannot be opened.
 */
package com.aspose.omr.internal;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

public class LicenseFileInputStream extends BufferedInputStream
{
    public LicenseFileInputStream(final File file) throws FileNotFoundException
    {
        super(new FileInputStream(file), 0x1000);
    }
}
