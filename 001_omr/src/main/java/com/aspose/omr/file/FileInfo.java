package com.aspose.omr.file;

import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.SerializableAnnotation;
import com.aspose.omr.System.StringHelper;

import java.io.File;

/**
Instance methods for creating, copying, deleting, moving and opening a file.
This class cannot be inherited.
*/
@SerializableAnnotation()
public final class FileInfo extends FileEntry {
    private boolean flag;

    /**
    Initializes a new instance that wraps a file path.
    
    @param fileName The fully qualified or relative name of the file.
    @throws ArgumentNullException fileName is null.
    */
    public FileInfo(String fileName) {
        // name keeps the path as passed and is returned by toString. path holds the full path that
        // all file operations use.
        if (fileName == null) {
            throw new ArgumentNullException("fileName");
        }
        checkPath(fileName);
        name = fileName;
        path = PathUtil.getFullPath(fileName);
    }

    @Override
    public boolean exists2() {
        // File.exists is true for a directory too, so this does not prove the path is a file.
        return new File(path).exists();
    }

    @Override
    public String getName() {
        // Derived from the full path, so after moveTo it gives the new name while toString keeps
        // the name first passed in.
        return PathUtil.getFileName(path);
    }

    /**
    Gets the size of the current file in bytes.
    
    @return The size of the current file in bytes.
    @throws MissingFileException The file does not exist.
    */
    public long getLength() {
        // A missing file throws MissingFileException carrying the original name.
        if (!exists2()) {
            throw new MissingFileException(StringHelper.concat("Could not find file \"", name, "\"."), name);
        }
        File file = new File(path);
        return file.length();
    }

    /**
    Gets the full path of the file's directory.
    
    @return A string representing the directory's full path.
    */
    public String getDirectoryName() {
        return PathUtil.getDirectoryName(path);
    }

    /**
    Gets the parent directory.
    
    @return A DirectoryInfo representing the parent directory of this file.
    */
    public DirectoryInfo getDirectory() {
        return new DirectoryInfo(getDirectoryName());
    }

    /**
    Creates a StreamReader that reads from the existing text file.
    
    @return A StreamReader on the file.
    */
    public StreamReader openText() {
        // Opens with FileMode.open and read access, so the file must already exist.
        return new StreamReader(openStream(FileMode.open, FileAccess.read));
    }

    /**
    Creates a StreamWriter that writes a new text file.
    
    @return A new StreamWriter.
    */
    public StreamWriter openWriter() {
        return new StreamWriter(openStream(FileMode.create, FileAccess.write));
    }

    /**
    Creates a StreamWriter that appends text to the file.
    
    @return A new StreamWriter.
    */
    public StreamWriter appendWriter() {
        // FileMode.append with write access, so text is added at the end of the file.
        return new StreamWriter(openStream(FileMode.append, FileAccess.write));
    }

    /**
    Creates or overwrites the file and opens it for reading and writing.
    
    @return A FileStream on the created file.
    */
    public FileStream createStream() {
        // Delegates with the full path; an existing file is truncated.
        return FileHelper.createWrite(path);
    }

    /**
    Opens the file for reading, allowing others to read it too.
    
    @return A read-only FileStream on the file.
    */
    public FileStream openRead() {
        // Read access shared for reading, as FileHelper.openRead does.
        return openStream(FileMode.open, FileAccess.read, FilePermissions.read);
    }

    /**
    Opens the file for writing, creating it if it does not exist.
    
    @return A write-only FileStream on the file.
    */
    public FileStream openOrCreate() {
        return openStream(FileMode.openOrCreate, FileAccess.write);
    }

    /**
    Opens the file in the given mode with read/write access and no sharing.
    
    @param mode A FileMode value.
    @return A FileStream on the file.
    */
    public FileStream openStream(int mode) {
        return openStream(mode, FileAccess.readWrite);
    }

    /**
    Opens the file in the given mode and access with no sharing.
    
    @param mode A FileMode value.
    @param access A FileAccess value.
    @return A FileStream on the file.
    */
    public FileStream openStream(int mode, int access) {
        return openStream(mode, access, FilePermissions.none);
    }

    /**
    Opens the file in the given mode, access and sharing.
    
    @param mode A FileMode value.
    @param access A FileAccess value.
    @param share A FilePermissions value giving the access other streams have to the file.
    @return A FileStream on the file.
    @throws MissingFileException The path names a directory.
    */
    public FileStream openStream(int mode, int access, int share) {
        File file = new File(path);
        // Only a directory is refused here, with the path as the message. A missing file is left
        // to FileStream and the given mode.
        if (file.exists() && file.isDirectory()) {
            throw new MissingFileException(path);
        }
        return new FileStream(path, mode, access, share);
    }

    /**
    Deletes the file.
    */
    @Override
    public void delete() {
        FileHelper.delete(path);
    }

    /**
    Moves the file to a new location. Nothing happens when the destination is
    the file's own name or full name.
    
    @param destFileName The new path of the file.
    @throws ArgumentNullException destFileName is null.
    @throws MissingFileException The file does not exist.
    */
    public void moveTo(String destFileName) {
        if (destFileName == null) {
            throw new ArgumentNullException("destFileName");
        }
        // Moving to the file's own name or full name does nothing. For "/data/a.txt", both "a.txt"
        // and the full path count as itself.
        if (!StringHelper.equalsPath(destFileName, getName()) && !StringHelper.equalsPath(destFileName, getPath())) {
            // fileExists is false for directories as well as missing files.
            if (!FileHelper.fileExists(path)) {
                throw new MissingFileException();
            }
            FileHelper.moveFile(path, destFileName);
            // path is updated only after the move succeeded. name is not updated, so toString
            // still shows the original name.
            path = PathUtil.getFullPath(destFileName);
            return;
        }
    }

    /**
    Copies the file to a new file; overwriting an existing file is not allowed.
    
    @param destFileName The name of the new file to copy to.
    @return A FileInfo for the new file.
    */
    public FileInfo copyTo2(String destFileName) {
        // Passes overwrite false, so an existing destination file raises IoException.
        return copyTo(destFileName, false);
    }

    /**
    Copies the file to a new file.
    
    @param destFileName The name of the new file to copy to.
    @param overwrite true to delete an existing destination file first.
    @return A FileInfo for the new file.
    @throws ArgumentNullException destFileName is null.
    @throws ArgumentException destFileName is empty or contains only white space.
    */
    public FileInfo copyTo(String destFileName, boolean overwrite) {
        if (destFileName == null) {
            throw new ArgumentNullException("destFileName");
        }
        if (destFileName.length() == 0) {
            throw new ArgumentException("An empty file name is not valid.", "destFileName");
        }
        if (StringHelper.trim(destFileName).length() == 0) {
            throw new ArgumentException("An empty file name is not valid.");
        }
        String sourcePath = path;
        String destPath = PathUtil.getFullPath(destFileName);
        // Overwrite is done by deleting the existing destination and then copying without
        // overwrite. A missing source or the source's own path keeps the destination.
        if (overwrite && FileHelper.fileExists(destPath) && FileHelper.fileExists(sourcePath)
                && !new File(sourcePath).equals(new File(destPath))) {
            FileHelper.delete(destPath);
        }
        FileHelper.copyFile(sourcePath, destPath);
        // Returns a FileInfo for the full destination path; this object still refers to the
        // source.
        return new FileInfo(destPath);
    }

    @Override
    public String toString() {
        return name;
    }

    /**
    Replaces the contents of a file with this file, optionally copying the
    replaced file to a backup first, and deletes this file.
    
    @param destinationFileName The name of the file to replace.
    @param destinationBackupFileName The backup file name, or null for no backup.
    @return A FileInfo for the replaced file.
    @throws MissingFileException This file or the destination file does not exist.
    @throws ArgumentNullException destinationFileName is null.
    @throws ArgumentException A file name is empty.
    */
    public FileInfo replace(String destinationFileName, String destinationBackupFileName) {
        Object dest = null;
        // This file must exist before any argument is checked, so a missing source is reported
        // ahead of a null destination name.
        if (!exists2()) {
            throw new MissingFileException();
        }
        if (destinationFileName == null) {
            throw new ArgumentNullException("destinationFileName");
        }
        if (destinationFileName.length() == 0) {
            throw new ArgumentException("An empty file name is not valid.", "destinationFileName");
        }
        // destFileName holds this file's own path; it is the copy source below.
        String destFileName = path;
        String destPath = PathUtil.getFullPath(destinationFileName);
        if (!FileHelper.fileExists(destPath)) {
            throw new MissingFileException();
        }
        // else exists and already full name
        if (destinationBackupFileName != null) {
            // A null backup name skips the backup. An empty one throws, and an existing backup
            // file is overwritten.
            if (destinationBackupFileName.length() == 0) {
                throw new ArgumentException("An empty file name is not valid.", "destinationBackupFileName");
            }
            FileHelper.copyFile(destPath, PathUtil.getFullPath(destinationBackupFileName), true);
        }
        // This file replaces the destination and is then deleted. This object's path is left
        // pointing at the deleted file.
        FileHelper.copyFile(destFileName, destPath, true);
        FileHelper.delete(destFileName);
        return new FileInfo(destPath);
    }

    /**
    Same as replace(String, String); ignoreErrors is not used.
    */
    public FileInfo replace(String destinationFileName, String destinationBackupFileName, boolean ignoreErrors) {
        // Forwards to the two-argument replace; ignoreErrors is not used.
        return replace(destinationFileName, destinationBackupFileName);
    }
}
