package com.aspose.omr.file;

import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.Text.Encoding;
import com.aspose.omr.collections5.ObjectList;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
Static methods for creating, copying, deleting, moving, opening, reading and
writing single files.
*/
public class FileHelper {
    /**
    Appends the specified string to the file using the given encoding.
    
    @param path The file to append the string to.
    @param contents The string to append to the file.
    @param encoding The character encoding to use.
    */
    public static void appendAllText(String path, String contents, Encoding encoding) {
        // The true flag appends rather than overwrites. dispose runs in finally, so the file is
        // closed even when write throws.
        StreamWriter sw = new StreamWriter(path, true, encoding);
        try {
            sw.write(contents);
        } finally {
            if (sw != null) {
                sw.dispose();
            }
        }
    }

    /**
    Appends the specified string to the file.
    
    @param path The file to append the string to.
    @param contents The string to append to the file.
    */
    public static void appendAllText(String path, String contents) {
        // Same as the encoding overload, but the writer picks the encoding. The true flag appends,
        // and dispose in finally closes the file on failure too.
        StreamWriter sw = new StreamWriter(path, true);
        try {
            sw.write(contents);
        } finally {
            if (sw != null) {
                sw.dispose();
            }
        }
    }

    /**
    Creates a StreamWriter that appends text to the file.
    
    @param path The file to append to.
    @return A StreamWriter that appends to the file.
    @throws ArgumentNullException path is null.
    */
    public static StreamWriter appendText(String path) {
        // Only this append helper rejects a null path itself before creating the writer.
        if (path == null) {
            throw new ArgumentNullException("path");
        }
        return new StreamWriter(path, true);
    }

    /**
    Copies an existing file to a new file. Overwriting an existing file is not
    allowed.
    
    @param sourceFileName The file to copy.
    @param destFileName The name of the destination file or directory.
    */
    public static void copyFile(String sourceFileName, String destFileName) {
        // Passes overwrite false, so an existing destination file raises IoException.
        copyFile(sourceFileName, destFileName, false);
    }

    /**
    Copies an existing file to a new file. If destFileName is a directory, the
    file is copied into it under its own name.
    
    @param sourceFileName The file to copy.
    @param destFileName The name of the destination file or directory.
    @param overwrite <strong>true</strong> if the destination file can be overwritten.
    @throws ArgumentNullException sourceFileName or destFileName is null.
    @throws ArgumentException sourceFileName or destFileName is empty or contains
    only white space.
    @throws MissingFileException sourceFileName was not found.
    @throws IoException The source is a directory or unreadable, the destination
    exists and overwrite is false, the destination directory is missing or not
    writable, or an I/O error occurred.
    */
    public static void copyFile(String sourceFileName, String destFileName, boolean overwrite) {
        // Null is checked before empty and empty before white space. Only the first two name the
        // parameter; a white-space-only name raises ArgumentException with no parameter name.
        if (sourceFileName == null) {
            throw new ArgumentNullException("sourceFileName");
        }
        if (destFileName == null) {
            throw new ArgumentNullException("destFileName");
        }
        if (sourceFileName.length() == 0) {
            throw new ArgumentException("An empty file name is not valid.", "sourceFileName");
        }
        if (StringHelper.trim(sourceFileName).length() == 0) {
            throw new ArgumentException("The file name is not valid.");
        }
        if (destFileName.length() == 0) {
            throw new ArgumentException("An empty file name is not valid.", "destFileName");
        }
        if (StringHelper.trim(destFileName).length() == 0) {
            throw new ArgumentException("The file name is not valid.");
        }
        File sourceFile = new File(sourceFileName);
        File destFile = new File(destFileName);
        if (!sourceFile.exists()) {
            throw new MissingFileException("FileCopy: no such source file: " + sourceFileName, sourceFileName);
        }
        if (!sourceFile.isFile()) {
            throw new IoException("FileCopy: can't copy directory: " + sourceFileName);
        }
        if (!sourceFile.canRead()) {
            throw new IoException("FileCopy: source file is unreadable: " + sourceFileName);
        }
        // Compares the strings as given; other spellings of the same file are caught below,
        // before the streams open.
        if (sourceFileName.equals(destFileName)) {
            throw new IoException("Can't copy file to itsalf : " + sourceFileName);
        }
        // A directory destination becomes a file inside it under the source's name, e.g. copying
        // "in/a.txt" to "out" writes "out/a.txt". This happens before the existence check, so
        // overwrite applies to that resolved file.
        if (destFile.isDirectory()) {
            destFile = new File(destFile, sourceFile.getName());
        }
        // An existing destination is allowed only with overwrite. A new one needs a parent that
        // exists, is a directory and is writable.
        if (destFile.exists()) {
            if (!overwrite) {
                throw new IoException("Destination file alresdy exist :" + destFile.getAbsolutePath());
            }
        } else {
            String parent = destFile.getParent();
            // A bare name such as "b.txt" has no parent, and it resolves against the current
            // directory, so that directory is the one checked.
            if (parent == null) {
                parent = java.lang.System.getProperty("user.dir");
            }
            File dir = new File(parent);
            if (!dir.exists()) {
                throw new IoException("FileCopy: destination directory doesn't exist: " + parent);
            }
            if (dir.isFile()) {
                throw new IoException("FileCopy: destination is not a directory: " + parent);
            }
            if (!dir.canWrite()) {
                throw new IoException("FileCopy: destination directory is unwriteable: " + parent);
            }
        }
        // Declared outside the try so finally can close whichever stream was actually opened.
        FileInputStream from = null;
        FileOutputStream to = null;
        try {
            if (sourceFile.getCanonicalFile().equals(destFile.getCanonicalFile())) {
                throw new IoException("Can't copy file to itsalf : " + sourceFileName);
            }
            from = new FileInputStream(sourceFile);
            // FileOutputStream truncates an existing destination before the bytes are written.
            to = new FileOutputStream(destFile);
            // Copies in 4096-byte chunks. A 10000-byte file takes reads of 4096, 4096 and 1808
            // bytes, then read returns -1.
            byte[] buffer = new byte[4096];
            int bytesRead;
            while ((bytesRead = from.read(buffer)) != -1) {
                to.write(buffer, 0, bytesRead);
            }
        } catch (FileNotFoundException ex) {
            throw new MissingFileException(ex.getMessage());
        } catch (IOException ex) {
            throw new IoException(ex.getMessage());
        } finally {
            // Each close has its own try, so a failure closing the input still lets the output
            // close. Close errors are dropped.
            if (from != null) {
                try {
                    from.close();
                } catch (IOException e) {
                }
            }
            if (to != null) {
                try {
                    to.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
    Creates or overwrites a file and opens it for reading and writing.
    
    @param path The file to create.
    @return A FileStream on the created file.
    */
    public static FileStream createWrite(String path) {
        // FileMode.create truncates an existing file to zero bytes or creates a new one.
        return new FileStream(path, FileMode.create, FileAccess.readWrite);
    }
    
    /**
    Creates or overwrites a file for writing text.
    
    @param path The file to be opened for writing.
    @return A StreamWriter that writes to the specified file.
    */
    public static StreamWriter createText(String path) {
        // The false flag overwrites the file rather than appending.
        return new StreamWriter(path, false);
    }

    /**
    Moves a file to a new location.
    
    @param sourceFileName The name of the file to move.
    @param destFileName The new path and name for the file.
    @throws ArgumentNullException sourceFileName or destFileName is null.
    @throws ArgumentException sourceFileName or destFileName is empty or contains
    only white space.
    @throws MissingFileException sourceFileName was not found.
    @throws IoException The source is a directory, the destination already exists,
    or the file could not be moved.
    */
    public static void moveFile(String sourceFileName, String destFileName) {
        // Argument rules and their order are the same as in copyFile.
        if (sourceFileName == null) {
            throw new ArgumentNullException("sourceFileName");
        }
        if (destFileName == null) {
            throw new ArgumentNullException("destFileName");
        }
        if (sourceFileName.length() == 0) {
            throw new ArgumentException("An empty file name is not valid.", "sourceFileName");
        }
        if (StringHelper.trim(sourceFileName).length() == 0) {
            throw new ArgumentException("The file name is not valid.");
        }
        if (destFileName.length() == 0) {
            throw new ArgumentException("An empty file name is not valid.", "destFileName");
        }
        if (StringHelper.trim(destFileName).length() == 0) {
            throw new ArgumentException("The file name is not valid.");
        }
        File sourceFile = new File(sourceFileName);
        File destFile = new File(destFileName);
        if (!sourceFile.exists()) {
            throw new MissingFileException("No such source file: " + sourceFileName, sourceFileName);
        }
        if (!sourceFile.isFile()) {
            throw new IoException("Can't move directory: " + sourceFileName);
        }
        // Unlike copyFile, an existing destination is always refused, even a directory, so a file
        // is never moved into a directory here.
        if (destFile.exists()) {
            throw new IoException("Such directory already exist: " + destFile.getAbsolutePath());
        }
        boolean success = false;
        // renameTo reports failure by returning false rather than throwing, and that result
        // becomes an IoException.
        success = sourceFile.renameTo(destFile);
        if (!success) {
            throw new IoException("File was not moved");
        }
    }

    /**
    Opens a file in the given mode with read/write access (write-only access for
    FileMode.append) and no sharing.
    
    @param path The file to open.
    @param mode A FileMode value.
    @return A FileStream on the file.
    */
    public static FileStream openFile(String path, int mode) {
        // Append mode gets write-only access and every other mode gets read/write. Neither allows
        // sharing.
        return new FileStream(path, mode, (mode == FileMode.append) ? FileAccess.write : FileAccess.readWrite, FilePermissions.none);
    }

    /**
    Opens a file with the given mode and access and no sharing.
    
    @param path The file to open.
    @param mode A FileMode value.
    @param access A FileAccess value.
    @return A FileStream on the file.
    */
    public static FileStream openFile(String path, int mode, int access) {
        return new FileStream(path, mode, access, FilePermissions.none);
    }
    /**
    Opens a file with the given mode, access and sharing.
    
    @param path The file to open.
    @param mode A FileMode value.
    @param access A FileAccess value.
    @param share A FilePermissions value giving the access other streams have to the file.
    @return A FileStream on the file.
    */
    public static FileStream openFile(String path, int mode, int access, int share) {
        return new FileStream(path, mode, access, share);
    }

    /**
    Opens an existing file for reading, allowing others to read it too.
    
    @param path The file to be opened for reading.
    @return A FileStream on the specified path.
    */
    public static FileStream openRead(String path) {
        // Shares read access only, so other streams can read the file while it is open but not
        // write it.
        return new FileStream(path, FileMode.open, FileAccess.read, FilePermissions.read);
    }

    /**
    Opens a text file for reading.
    
    @param path The file to be opened for reading.
    @return A StreamReader on the specified path.
    */
    public static StreamReader openTextReader(String path) {
        return new StreamReader(path);
    }
    
    /**
    Opens a file for writing, creating it if it does not exist, with no sharing.
    
    @param path The path to the file to open.
    @return A FileStream on the file.
    */
    public static FileStream openOrCreate(String path) {
        return new FileStream(path, FileMode.openOrCreate, FileAccess.write, FilePermissions.none);
    }

    /**
    Replaces the contents of a file with the contents of another file, copies
    the replaced file to a backup file first and deletes the source file.
    
    @param sourceFileName The file whose contents replace destinationFileName.
    @param destinationFileName The file being replaced.
    @param destinationBackupFileName The file that receives a copy of destinationFileName.
    */
    public static void replaceFile(String sourceFileName, String destinationFileName, String destinationBackupFileName) {
        // Forwards ignoreErrors as false, which the four-argument overload does not use.
        FileHelper.replaceFile(sourceFileName, destinationFileName, destinationBackupFileName, false);
    }

    /**
    Replaces the contents of a file with the contents of another file, copies
    the replaced file to a backup file first and deletes the source file.
    
    @param sourceFileName The file whose contents replace destinationFileName.
    @param destinationFileName The file being replaced.
    @param destinationBackupFileName The file that receives a copy of destinationFileName.
    @param ignoreErrors Not used.
    @throws ArgumentNullException sourceFileName or destinationFileName is null.
    @throws ArgumentException sourceFileName or destinationFileName is empty or
    contains only white space.
    @throws IoException One of the files is a directory, or source and destination
    are the same file.
    @throws MissingFileException The source or destination file does not exist.
    */
    public static void replaceFile(String sourceFileName, String destinationFileName, String destinationBackupFileName, boolean ignoreErrors) {
        if (sourceFileName == null) {
            throw new ArgumentNullException("sourceFileName");
        }
        if (destinationFileName == null) {
            throw new ArgumentNullException("destinationFileName");
        }
        // Trimming covers both empty and white-space-only names, so both raise ArgumentException.
        if (StringHelper.trim(sourceFileName).length() == 0) {
            throw new ArgumentException("sourceFileName");
        }
        if (StringHelper.trim(destinationFileName).length() == 0) {
            throw new ArgumentException("destinationFileName");
        }
        File source = new File(sourceFileName);
        File destination = new File(destinationFileName);
        File backup = new File(destinationBackupFileName);
        // Directory checks come before the existence checks, so a directory is reported as
        // IoException, not as a missing file.
        if (source.isDirectory()) {
            throw new IoException(StringHelper.format("{0} is a directory", sourceFileName));
        }
        if (destination.isDirectory()) {
            throw new IoException(StringHelper.format("{0} is a directory", destinationFileName));
        }
        if (backup.isDirectory()) {
            throw new IoException(StringHelper.format("{0} is a directory", destinationBackupFileName));
        }
        if (!source.exists()) {
            throw new MissingFileException(StringHelper.format("{0} does not exist", sourceFileName), sourceFileName);
        }
        if (!destination.exists()) {
            throw new MissingFileException(StringHelper.format("{0} does not exist", destinationFileName), destinationFileName);
        }
        // Compares absolute paths with equalsPath, so two spellings of the same file are caught
        // here.
        if (StringHelper.equalsPath(source.getAbsolutePath(), destination.getAbsolutePath())) {
            throw new IoException(StringHelper.format("Source and destination arguments are the same file."));
        }
        // The backup copy runs first and does not overwrite. An existing backup file therefore
        // throws before the destination or the source is touched.
        FileHelper.copyFile(destinationFileName, destinationBackupFileName);
        copyFile(sourceFileName, destinationFileName, true);
        FileHelper.delete(sourceFileName);
    }

    /**
    Reads the contents of a file into a byte array.
    
    @param path The file to open for reading.
    @return A byte array containing the contents of the file.
    @throws IoException The file is larger than 2GB or ends before its reported length.
    */
    public static byte[] readAllBytes(String path) {
        FileStream fs = openRead(path);
        try {
            long found = fs.getLength();
            // Java arrays are indexed by int, so a file longer than Integer.MAX_VALUE bytes cannot
            // fit one array.
            if (found > Integer.MAX_VALUE) {
                throw new IoException("Reading more than 2GB with this call is not supported");
            }
            int remaining = (int) found, position = 0;
            byte[] buffer = new byte[remaining];
            // Loops because one read may return fewer bytes than asked, e.g. a 10-byte file read
            // as 6 and then 4.
            while (remaining > 0) {
                int cnt = fs.read(buffer, position, remaining);
                // A zero count means the data ended before the reported length. Without this throw
                // the loop would never finish.
                if (cnt == 0) {
                    throw new IoException("Unexpected end of stream");
                }
                remaining -= cnt;
                position += cnt;
            }
            return buffer;
        } finally {
            if (fs != null) {
                fs.dispose();
            }
        }
    }

    /**
    Reads all lines of a text file.
    
    @param path The file to open for reading.
    @return A string array containing all lines of the file.
    */
    public static String[] readAllLines(String path) {
        StreamReader sr = openTextReader(path);
        try {
            return FileHelper.readLines(sr);
        } finally {
            if (sr != null) {
                sr.dispose();
            }
        }
    }

    /**
    Reads all lines of a text file in the specified encoding.
    
    @param path The file to open for reading.
    @param encoding The encoding applied to the contents of the file.
    @return A string array containing all lines of the file.
    */
    public static String[] readAllLines(String path, Encoding encoding) {
        StreamReader sr = new StreamReader(path, encoding);
        try {
            return FileHelper.readLines(sr);
        } finally {
            if (sr != null) {
                sr.dispose();
            }
        }
    }

    /**
     * Shared by both readAllLines overloads. It reads lines until the reader reports end of
     * stream, so an empty file gives an empty array.
     */
    static String[] readLines(StreamReader sr) {
        ObjectList<String> lines = new ObjectList<String>();
        while (!sr.isEndOfStream()) {
            lines.addItem(sr.readLine());
        }
        return lines.toArray(new String[0]);
    }

    /**
    Reads all the text of a file.
    
    @param path The file to open for reading.
    @return A string containing all text in the file.
    */
    public static String readAllText(String path) {
        StreamReader sr = new StreamReader(path);
        try {
            return sr.readToEnd();
        } finally {
            if (sr != null) {
                sr.dispose();
            }
        }
    }

    /**
    Reads all the text of a file in the specified encoding.
    
    @param path The file to open for reading.
    @param encoding The encoding applied to the contents of the file.
    @return A string containing all text in the file.
    */
    public static String readAllText(String path, Encoding encoding) {
        StreamReader sr = new StreamReader(path, encoding);
        try {
            return sr.readToEnd();
        } finally {
            if (sr != null) {
                sr.dispose();
            }
        }
    }

    /**
    Creates or overwrites a file and writes the specified bytes to it.
    
    @param path The file to write to.
    @param bytes The bytes to write to the file.
    */
    public static void writeAllBytes(String path, byte[] bytes) {
        FileStream stream = createWrite(path);
        try {
            stream.write(bytes, 0, bytes.length);
        } finally {
            if (stream != null) {
                stream.dispose();
            }
        }
    }
    
    /**
    Creates a file and writes each string of the array to it as a line.
    
    @param path The file to write to.
    @param contents The lines to write to the file.
    */
    public static void writeAllLines(String path, String[] contents) {
        StreamWriter sw = new StreamWriter(path);
        try {
            FileHelper.writeLines(sw, contents);
        } finally {
            if (sw != null) {
                sw.dispose();
            }
        }
    }

    /**
    Creates a file with the specified encoding and writes each string of the
    array to it as a line.
    
    @param path The file to write lines to.
    @param contents The lines to write to the file.
    @param encoding The character encoding to use.
    */
    public static void writeAllLines(String path, String[] contents, Encoding encoding) {
        StreamWriter sw = new StreamWriter(path, false, encoding);
        try {
            FileHelper.writeLines(sw, contents);
        } finally {
            if (sw != null) {
                sw.dispose();
            }
        }
    }

    /**
     * Each string, the last one included, goes through writeLine; the array is written in order.
     */
    static void writeLines(StreamWriter sw, String[] contents) {
        for (String s : contents) {
            sw.writeLine(s);
        }
    }

    /**
    Creates a file and writes the specified string to it using the default encoding.
    
    @param path The file to write to.
    @param contents The string to write to the file.
    */
    public static void writeAllText(String path, String contents) {
        // Uses Encoding.getDefault() for the text.
        writeAllText(path, contents, Encoding.getDefault());
    }

    /**
    Creates a file and writes the specified string to it using the specified encoding.
    
    @param path The file to write to.
    @param contents The string to write to the file.
    @param encoding The character encoding to use.
    */
    public static void writeAllText(String path, String contents, Encoding encoding) {
        // The false flag overwrites the file rather than appending.
        StreamWriter sw = new StreamWriter(path, false, encoding);
        try {
            sw.write(contents);
        } finally {
            if (sw != null) {
                sw.dispose();
            }
        }
    }

    /**
    Determines whether the specified file exists.
    
    @param path The file to check.
    @return true if path names an existing file; false for null, empty paths,
    directories, or when access is denied.
    */
    public static boolean fileExists(String path) {
        // Null and empty paths give false instead of throwing.
        boolean result = false;
        if (path == null) {
            return result;
        }
        if (path.length() == 0) {
            return result;
        }
        File file = new File(path);
        try {
            // isFile is false for directories and missing paths. A SecurityException while
            // checking is reported as false.
            result = file.isFile() && file.exists();
        } catch (SecurityException ex) {
            result = false;
        }
        return result;
    }
    
    /**
    Deletes the specified file. Directories are not deleted.
    
    @param path The name of the file to be deleted.
    @throws ArgumentNullException path is null.
    @throws ArgumentException path is empty or contains only white space.
    @throws PathNotOnDiskException The directory of the file does not exist.
    @throws IoException The file could not be deleted.
    */
    public static void delete(String path) {
        if (path == null) {
            throw new ArgumentNullException("path");
        }
        if (StringHelper.trim(path).length() == 0) {
            throw new ArgumentException("path");
        }
        // Only a path with a directory part is checked. If that directory is missing,
        // PathNotOnDiskException is thrown; a bare file name skips the check.
        String dirName = PathUtil.getDirectoryName(path);
        if (!StringHelper.isNullOrEmpty(dirName)) {
            if (!Directory.exists(dirName)) {
                throw new PathNotOnDiskException(StringHelper.format("Could not find a part of the path \"{0}\".", path));
            }
        }
        File file = new File(path);
        // A missing file or a directory is silently skipped. Only a failed delete of an existing
        // file throws.
        if (file.isFile()) {
            if (file.exists()) {
                if (!file.delete()) {
                    throw new IoException("File was not deleted: " + path);
                }
            }
        }
    }
}
