/*
 * Static helpers that create, delete, move and list directories on the local file system through
 * java.io.File. They check arguments first and report failures as IoException or
 * PathNotOnDiskException. Listing methods filter names through the nested WildcardFilter, which
 * turns '*' and '?' patterns into anchored regular expressions, and they join each name to the
 * given directory. Listings of all levels walk subdirectories with collectDirectories or
 * collectFiles, and deletion of all levels goes through deleteRecursively.
 */
package com.aspose.omr.file;

import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.StringHelper;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Collection;
import java.util.Collections;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Directory {

    /**
     * Missing parents are created too. It fails only when mkdirs created nothing and the path is
     * not an existing directory, so calling it for an existing directory succeeds.
     */
    public static DirectoryInfo createDirectory(java.lang.String path) {
        if (path == null) {
            throw new ArgumentNullException("path");
        }
        if (path.length() == 0) {
            throw new ArgumentException("Path is empty");
        }
        if (StringHelper.trim(path).length() == 0) {
            throw new ArgumentException("Only blank characters in path");
        }
        java.io.File file = new java.io.File(path);
        boolean created = file.mkdirs();
        // File.mkdirs() returns false if directory already exists. Checking.
        if (!created && (!file.isDirectory() || !file.exists())) {
            throw new IoException("DirectoryInfo was not created");
        } else {
            return new DirectoryInfo(path, true);
        }
    }

    public static void deleteDirectory(java.lang.String path) {
        // A blank path is reported as a null argument as well.
        if (path == null || StringHelper.trim(path)
                .equals(StringHelper.EMPTY)) {
            throw new ArgumentNullException("path");
        }

        java.io.File file = new java.io.File(path);
        if (!file.exists()) {
            throw new PathNotOnDiskException("Directory was not found");
        } else if (!file.isDirectory()) {
            throw new IoException("Target path is not directory");
        } else if (!file.delete()) {
            throw new IoException("Directory was not deleted");
        }
    }

    /**
     * With recursive set, no argument checks run and deleteRecursively reports no outcome.
     */
    public static void deleteDirectory(String path, boolean recursive) {
        File dirPath = new File(path);
        if (recursive) {
            deleteRecursively(dirPath);
        } else {
            deleteDirectory(path);
        }
    }

    /**
     * Depth first, so entries are deleted before their directory. Symbolic links to directories
     * are deleted as entries and not followed, so their targets are left alone.
     */
    static void deleteRecursively(File dirPath) {
        if (dirPath.isDirectory()) {
            for (File file : dirPath.listFiles()) {
                if (file.isDirectory() && !java.nio.file.Files.isSymbolicLink(file.toPath())) {
                    deleteRecursively(file);
                } else {
                    file.delete();
                }
            }
        }
        // This also runs when the path is a file, which simply deletes that file.
        dirPath.delete();
    }

    /**
     * Null and empty paths give false, and so does a path that is a file; only an existing
     * directory gives true.
     */
    public static boolean exists(java.lang.String path) {
        if (path == null) {
            return false;
        }
        if (path.length() == 0) {
            return false;
        }
        try {
            java.io.File file = new java.io.File(path);
            return file.isDirectory();
        } catch (java.lang.SecurityException securityException) {
            // A path we may not inspect counts as missing.
            return false;
        }
    }

    /**
     * Resolves "." to an absolute path such as /work/. and returns its parent, /work, which is the
     * working directory.
     */
    public static java.lang.String getCurrentDirectory() {
        File f = new File(".");
        f = new File(f.getAbsolutePath());
        return f.getParent();
    }

    public static java.lang.String[] getDirectories(java.lang.String path) {
        return getDirectories(path, "*");
    }

    /**
     * File.list returns null when path is not a readable directory, and an empty array is returned
     * instead.
     */
    public static java.lang.String[] getDirectories(java.lang.String path, java.lang.String searchPattern) {
        if (path == null) {
            throw new ArgumentNullException("path");
        }
        File javaPathDirectoriesDir = new File(path);
        FilenameFilter dirFilter = new WildcardFilter(searchPattern, false);
        String[] javaPathDirectories = new String[]{};

        String[] list = javaPathDirectoriesDir.list(dirFilter);
        if (list != null) {
            // Need to complete paths returned by File.list
            javaPathDirectories = new String[list.length];
            for (int i = 0; i < javaPathDirectories.length; i++) {
                javaPathDirectories[i] = PathUtil.combine(path, list[i]);
            }
        }
        return javaPathDirectories;
    }

    public static java.lang.String[] getDirectories(java.lang.String path, java.lang.String searchPattern, int searchOption) {
        if (path == null) {
            throw new ArgumentNullException("path");
        }
        // searchOption 0 searches only the top level, and any other value also searches every
        // level below path.
        if (searchOption == 0) {
            return getDirectories(path, searchPattern);
        } else {
            Collection<String> list = new Vector<String>();
            collectDirectories(path, searchPattern, list);
            return list.toArray(new String[list.size()]);
        }
    }

    /**
     * Matches at this level are added, then every subdirectory is entered whether or not it
     * matched, so matches under non-matching folders are found too.
     */
    static void collectDirectories(String path, String searchPattern, Collection<String> resultList) {
        String[] files = getDirectories(path, searchPattern);
        Collections.addAll(resultList, files);

        files = getDirectories(path);
        for (String s : files) {
            collectDirectories(s, searchPattern, resultList);
        }
    }

    /**
     * The default "*.*" matches every file name, with or without a dot.
     */
    public static java.lang.String[] getFiles(java.lang.String path) {
        if (path == null) {
            throw new ArgumentNullException("path");
        }
        return getFiles(path, "*.*");
    }

    public static java.lang.String[] getFiles(java.lang.String path, java.lang.String searchPattern) {
        if (path == null) {
            throw new ArgumentNullException("path");
        }
        File javaPathFilesDir = new File(path);
        FilenameFilter dirFilter = new WildcardFilter(searchPattern, true);
        String[] javaPathFiles = new String[]{};

        String[] list = javaPathFilesDir.list(dirFilter);
        if (list != null) {
            // Need to complete paths returned by File.list
            javaPathFiles = new String[list.length];
            for (int i = 0; i < javaPathFiles.length; i++) {
                javaPathFiles[i] = PathUtil.combine(path, list[i]);
            }
        }
        return javaPathFiles;
    }

    public static java.lang.String[] getFiles(java.lang.String path, java.lang.String searchPattern, int searchOption) {
        if (path == null) {
            throw new ArgumentNullException("path");
        }
        if (searchOption == 0) {
            return getFiles(path, searchPattern);
        } else {
            Collection<String> list = new Vector<String>();
            collectFiles(path, searchPattern, list);
            return list.toArray(new String[list.size()]);
        }
    }

    /**
     * Files matching at this level are added, then every subdirectory is searched with the same
     * pattern.
     */
    static void collectFiles(String path, String searchPattern, Collection<String> resultList) {
        String[] files = getFiles(path, searchPattern);
        for (String s : files) {
            resultList.add(s);
        }

        String[] dirs = getDirectories(path);
        for (String s : dirs) {
            collectFiles(s, searchPattern, resultList);
        }
    }

    /**
     * Returns every entry name, files and directories alike, without joining them to path, or null
     * when path is not a readable directory.
     */
    public static java.lang.String[] getEntries(java.lang.String path) {
        if (path == null) {
            throw new ArgumentNullException("path");
        }
        File f = new File(path);
        return f.list();
    }

    public static java.lang.String[] getEntries(java.lang.String path, java.lang.String searchPattern) {
        if (path == null) {
            throw new ArgumentNullException("path");
        }
        // The search pattern is not applied.
        return getEntries(path);
    }

    /**
     * Only "/" and three-character values ending in ":\", such as "C:\", count as roots; "C:"
     * alone does not.
     */
    static boolean isRoot(String path) {
        if ("/".equals(path)) {
            return true;
        }
        if (path.length() == 3 && StringHelper.endsWith(path, ":\\")) {
            return true;
        }
        return false;
    }

    /**
     * A root gives null, and when PathUtil finds no directory part the working directory is used
     * as the parent.
     */
    public static DirectoryInfo getParent(java.lang.String path) {
        if (path == null) {
            throw new ArgumentNullException("path");
        }
        if (isRoot(path)) {
            return null;
        } else {
            String parent = PathUtil.getDirectoryName(path);
            if (parent == null || parent.length() == 0) {
                parent = getCurrentDirectory();
            }
            return new DirectoryInfo(parent);
        }
    }

    public static void moveDirectory(java.lang.String sourceDirName, java.lang.String destDirName) {
        if (sourceDirName == null) {
            throw new ArgumentNullException("sourceDirName");
        }
        if (StringHelper.trim(sourceDirName).equals(StringHelper.EMPTY)) {
            throw new ArgumentException("sourceDirName is empty", "sourceDirName");
        }
        if (destDirName == null) {
            throw new ArgumentNullException("destDirName");
        }
        if (StringHelper.trim(destDirName).equals(StringHelper.EMPTY)) {
            throw new ArgumentException("destDirName is empty", "destDirName");
        }
        if (StringHelper.areEqual(sourceDirName, destDirName)) {
            throw new IoException("Source and destination path must be different.");
        }
        File fileDestDirName = new File(destDirName);
        if (fileDestDirName.exists()) {
            throw new IoException(StringHelper.concat(new String[]{destDirName, " already exists."}));
        }
        // The source may be a file or a directory, and both are moved by File.renameTo.
        if (!exists(sourceDirName) && !FileHelper.fileExists(sourceDirName)) {
            throw new PathNotOnDiskException(StringHelper.concat(new String[]{sourceDirName, " does not exist"}));
        }
        // Any false result from renameTo becomes an IoException.
        if (!new File(sourceDirName).renameTo(new File(destDirName))) {
            throw new IoException("File can't be moved");
        }
    }

    /**
     * Filter for java.io.File.list that supports the wildcards '?' and '*'.
     */
    private static class WildcardFilter implements FilenameFilter {
        private Pattern pattern;
        private boolean filesOnly;

        /**
         * @param searchPattern string that supports wildcards: '?' - single character,
         *                      '*' - sequence of any characters.
         * @param filesOnly     true if only files should be searched
         */
        public WildcardFilter(String searchPattern, boolean filesOnly) {
            // "*.*" maps to a pattern that matches any name. Otherwise literal dots are escaped
            // before '*' becomes '.*' and '?' becomes '.', so the dots added for the wildcards
            // stay unescaped. For example, "a?.txt" becomes ^a.\.txt$.
            if (searchPattern == "*.*") {
                this.pattern = Pattern.compile("^.*$");
            } else {
                String reg = searchPattern.replace(".", "\\.");
                reg = "^" + reg.replace("*", ".*").replace("?", ".") + "$";
                pattern = Pattern.compile(reg, Pattern.CASE_INSENSITIVE);
            }
            this.filesOnly = filesOnly;
        }

        @Override
        public boolean accept(File dir, String name) {
            String path = PathUtil.combine(dir.getAbsolutePath(), name);
            File file = new File(path);
            // Entries of the wrong kind are rejected first: only directories pass when filesOnly
            // is false, and only regular files pass when it is true.
            if (!filesOnly && !file.isDirectory() || filesOnly && !file.isFile()) {
                return false;
            } else {
                // A file without an extension also matches patterns ending in ".*" or "."
                if (file.isFile() && !StringHelper.contains(name, ".")) {
                    // The trailing dot part of the regex is made optional. ^.*\..*$ becomes
                    // ^.*.*$, and ^abc\.$ (from "abc.") becomes ^abc$.
                    String base = this.pattern.pattern();
                    if (base.endsWith("\\..*$")) {
                        base = StringHelper.replace(base, "\\..*$", ".*$");
                    }
                    if (base.endsWith("\\.$")) {
                        base = StringHelper.replace(base, "\\.$", "$");
                    }
                    Pattern pat = Pattern.compile(base);
                    Matcher m = pat.matcher(name);
                    return m.find();
                }
                // The pattern is anchored at both ends, so find() succeeds only when it matches
                // the whole name.
                return this.pattern.matcher(file.getName()).find();
            }
        }
    }
}
