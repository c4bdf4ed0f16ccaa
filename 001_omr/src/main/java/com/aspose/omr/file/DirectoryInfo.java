/*
 * Represents one directory by its full path. The constructor resolves the given path, and init
 * splits it into the last segment, returned by getName, and a parent path used by getParent.
 * Creating, moving, deleting and listing go to static Directory methods, exists2 asks
 * java.io.File, and listed path strings are wrapped in new FileInfo or DirectoryInfo objects. A
 * searchOption of 0 lists this directory only; 1 also descends into subdirectories.
 */
package com.aspose.omr.file;

import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.System.ArgumentOutOfRangeException;
import com.aspose.omr.System.EnvironmentInfo;
import com.aspose.omr.System.SerializableAnnotation;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.collections5.ObjectList;

import java.io.File;

@SerializableAnnotation
public final class DirectoryInfo extends FileEntry {

	private String name2;
	/**
	 * Parent computed by init; null when the path has no separator or is a lone root separator.
	 */
	private String parentPath;

	public DirectoryInfo(String path) {
	    this(path, false);
	}

	/**
	 * validated chooses whether name holds the file-name part of the path or the path exactly as
	 * given; toString returns name.
	 */
	DirectoryInfo( String path, boolean validated ) {
		checkPath(path);
		this.path = PathUtil.getFullPath(path);
		if (validated)
			this.name = PathUtil.getFileName(path);
		else
			this.name = path;
		init();
	}

	private void init() {
		// A trailing separator is dropped only when the path is longer than two characters. On
		// Linux, "/a/b/" gives last = 3, sep = 2, name2 = "b" and parentPath = "/a"; "/a" gives
		// name2 = "a" and parentPath = "/"; "/" gives sep = 0 and last = 0, so name2 = "/" and
		// there is no parent.
		int last = path.length() - 1;
		if (last > 1) {
			if (path.charAt(last) == PathUtil.directorySeparatorChar)
				last--;
		}
		int sep = com.aspose.omr.System.StringHelper.lastIndexOf(path, PathUtil.directorySeparatorChar, last);
		if (sep == -1 || (sep == 0 && last == 0)) {
			name2 = path;
			parentPath = null;
		} else {
			name2 = com.aspose.omr.System.StringHelper.substring(path, sep + 1, last - sep);
			if (sep == 0 && !EnvironmentInfo.isWindows) {
				parentPath = com.aspose.omr.System.StringHelper.valueOf(Character.valueOf(PathUtil.directorySeparatorChar));
			} else {
				parentPath = com.aspose.omr.System.StringHelper.substring(path, 0, sep);
			}
			// A Windows parent that is only a drive, such as "C:", gets a separator appended, so
			// "C:\a" has parent "C:\".
			if (EnvironmentInfo.isWindows && parentPath.length() == 2 && parentPath.charAt(1) == ':' && Character.isLetter(parentPath.charAt(0))) {
				parentPath = com.aspose.omr.System.StringHelper.concat(parentPath, PathUtil.directorySeparatorChar);
			}
		}
	}

	@Override
	public boolean exists2() {
		return (new File(path)).exists();
	}

	@Override
	public String getName() {
		return name2;
	}

	public DirectoryInfo getParent() {
		if (parentPath == null || parentPath.length() == 0) {
			return null;
		}
		return new DirectoryInfo(parentPath);
	}
	
	/**
	 * Unlike getParent, which reuses the cached parentPath, this asks PathUtil.getDirectoryName on
	 * each call and returns null when that does.
	 */
	public DirectoryInfo getParentPath() {
	    String parentPath = PathUtil.getDirectoryName(path);
	    if (parentPath == null)
	        return null;
	    return new DirectoryInfo(parentPath);
	}

	public void create() {
		Directory.createDirectory( path );
	}

	/**
	 * Null or whitespace-only destinations are rejected; any other destination is resolved to a
	 * full path before Directory.moveDirectory runs.
	 */
	public void moveTo( String destDirName ) {
		if (destDirName == null)
			throw new com.aspose.omr.System.ArgumentNullException("destDirName");
		if (com.aspose.omr.System.StringHelper.trim(destDirName).length() == 0)
			throw new ArgumentException("An empty file name is not valid.");
		
		Directory.moveDirectory( path, PathUtil.getFullPath( destDirName ) );
	}

	@Override
	public void delete() {
		delete(false);
	}

	public void delete(boolean recursive) {
		Directory.deleteDirectory(path, recursive);
	}

	/**
	 * Checks the subpath, joins it to this directory's full path and creates it on disk before
	 * returning a DirectoryInfo for it.
	 */
	public DirectoryInfo createSubdirectory(String subpath) {
		checkPath(subpath);
		String path = PathUtil.combine(this.path, subpath);
		Directory.createDirectory(path);
		return new DirectoryInfo(path);
	}

	public FileInfo[] getFiles() {
		return getFiles("*");
	}

	public FileEntry[] getFileSystemInfos() {
		return getFileSystemInfos("*");
	}

	public FileInfo[] getFiles(String searchPattern) {
		if ( searchPattern == null )
		    throw new com.aspose.omr.System.ArgumentNullException("searchPattern");
		if (!exists2())
			throw new PathNotOnDiskException(path);

		String[] list= Directory.getFiles(path, searchPattern);
		FileInfo[] result = new FileInfo[list.length];
		int i=0;
		for(String spath: list) {
			result[i++] = new FileInfo(spath);
		}

		return result;
	}

	public DirectoryInfo[] getDirectories(String searchPattern) {
		if ( searchPattern == null )
		    throw new com.aspose.omr.System.ArgumentNullException("searchPattern");
		if (!exists2())
			throw new PathNotOnDiskException(path);

		String[] list= Directory.getDirectories(path, searchPattern);
		DirectoryInfo[] result = new DirectoryInfo[list.length];
		int i=0;
		for(String dpath: list) {
			result[i++] = new DirectoryInfo(dpath);
		}

		return result;
	}

	public DirectoryInfo[] getDirectoriesAll() {
		return getDirectories("*");
	}

	public FileEntry[] getFileSystemInfos( String searchPattern) {
		return searchInfos((searchPattern), 0);
	}

	/**
	 * Option 0 reuses the one-argument overload with its checks; option 1 hands the pattern
	 * straight to a recursive Directory listing; any other value throws with the offending value
	 * in the message.
	 */
	public DirectoryInfo[] getDirectories( String searchPattern, int searchOption ) {
		switch (searchOption) {
		case 0:
			return getDirectories(searchPattern);
		case 1:
			String[] list = Directory.getDirectories(path, searchPattern, 1);
			DirectoryInfo[] result = new DirectoryInfo[list.length];
			int i=0;
			for(String dpath: list) {
				result[i++] = new DirectoryInfo(dpath);
			}

			return result;
		default:
		    String s = StringHelper.format(
                    "Invalid enum value '{0}' for '{1}'.",
                    new Object[]{
                            searchOption, "SearchOption"
                    });
            throw new ArgumentOutOfRangeException("searchOption", s);
		}
	}

	public FileInfo[] getFiles(String searchPattern, int searchOption ) {
		switch (searchOption) {
        case 0:
            return getFiles(searchPattern);
        case 1:
            String[] list = Directory.getFiles(path, searchPattern, 1);
            FileInfo[] result = new FileInfo[list.length];
            int i=0;
            for(String fpath: list) {
                result[i++] = new FileInfo(fpath);
            }
            return result;
        default:
            String s = StringHelper.format(
                    "Invalid enum value '{0}' for '{1}'.",
                    new Object[]{
                            searchOption, "SearchOption"
                    });
            throw new ArgumentOutOfRangeException("searchOption", s);
        }
	}

	/**
	 * Checks the pattern, the option and that the directory exists before collecting into one
	 * shared list.
	 */
	private FileEntry[] searchInfos( String searchPattern, int searchOption ) {
		if ( searchPattern == null )
		    throw new com.aspose.omr.System.ArgumentNullException("searchPattern");
		if ( searchOption != 0 && searchOption != 1 )
		    throw new ArgumentOutOfRangeException("searchOption", "Must be TopDirectoryOnly or AllDirectories");
		if (!Directory.exists(path))
			throw new IoException("Invalid directory");

		ObjectList<FileEntry> list = new ObjectList<FileEntry>();
		
		collectInfos(searchPattern, searchOption, list);
		
		return list.toArray( new FileEntry[ 0 ] );
	}

	private void collectInfos(String searchPattern, int searchOption, ObjectList<FileEntry> list) {
		// The pattern filters the directories descended into as well as those listed, so option 1
		// only searches subdirectories that Directory returns for it. Each level adds its
		// directories, then its files, then recurses depth-first.
		String[] dirs = Directory.getDirectories(path, searchPattern);
		String[] files = Directory.getFiles(path, searchPattern);
		for(String p: dirs)
			list.addItem(new DirectoryInfo(p));
		for(String p: files) {
			list.addItem(new FileInfo(p));
		}
		
		if (searchOption == 1) {
			for(String p: dirs)
			{
				DirectoryInfo child = new DirectoryInfo(p);
				child.collectInfos(searchPattern, searchOption, list);
			}			
		}
	}

    @Override
    public String toString() {
        return name;
    }
}
