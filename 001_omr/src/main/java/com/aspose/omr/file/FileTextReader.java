/*
 * Opens a file by path for reading as UTF-8 text, unless a byte order mark names another encoding.
 */
package com.aspose.omr.file;

import com.aspose.omr.System.Text.Encoding;

/**
 * Reads the text of a file, line by line, in UTF-8.
 */
public class FileTextReader extends StreamReader {
    public FileTextReader(String path) {
        super(path, Encoding.getUTF8());
    }
}
