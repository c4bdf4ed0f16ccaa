/*
 * String helpers that take apart and join file paths. Both '/' and '\' count as separators on
 * every platform, along with the platform's own. lastSeparator finds the last separator, and
 * getDirectoryName, getFileName and getExtension all build on it. Only getFullPath goes beyond
 * string work, resolving against the working directory through java.nio.
 */
package com.aspose.omr.file;

import java.io.File;
import java.nio.file.Paths;

/**
 * Helpers for file and directory path strings.
 */
public final class PathUtil {
    public static final char directorySeparatorChar = File.separatorChar;

    /**
     * URL path separator, and the local separator it stands for.
     */
    public static final String SEPARATOR_FROM = "/";
    /**
     * On Windows the value is two backslash characters, the escaped form that a String.replaceAll
     * replacement needs to yield one backslash.
     */
    public static final String SEPARATOR_TO = File.separatorChar == '\\' ? "\\\\" : "/";

    /**
     * The double quote, angle brackets, pipe, and every control character from 0 to 31.
     */
    private static final char[] INVALID_PATH_CHARS = {'"', '<', '>', '|', '\0', 1, 2, 3, 4, 5, 6, 7, 8, 9, 10,
            11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31};

    private PathUtil() {
    }

    private static boolean isSeparator(char c) {
        return c == '/' || c == '\\' || c == directorySeparatorChar;
    }

    private static int lastSeparator(String path) {
        for (int i = path.length() - 1; i >= 0; i--) {
            if (isSeparator(path.charAt(i))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Joins path parts with the directory separator. A part that is an absolute path starts over.
     */
    public static String combine(String... parts) {
        StringBuilder result = new StringBuilder();
        for (String part : parts) {
            if (part == null) {
                throw new IllegalArgumentException("Path part cannot be null.");
            }
            if (part.isEmpty()) {
                continue;
            }
            // An absolute part, or one starting with a separator, drops what came before. On Unix,
            // combine("a", "b", "/c", "d") builds "a/b", restarts at "/c", and ends as "/c/d".
            if (new File(part).isAbsolute() || isSeparator(part.charAt(0))) {
                result.setLength(0);
            } else if (result.length() > 0 && !isSeparator(result.charAt(result.length() - 1))) {
                result.append(directorySeparatorChar);
            }
            result.append(part);
        }
        return result.toString();
    }

    /**
     * The absolute, normalized form of path.
     */
    public static String getFullPath(String path) {
        if (path == null || path.trim().isEmpty()) {
            throw new IllegalArgumentException("The path is empty.");
        }
        // A relative path resolves against the working directory, and normalize removes "." and
        // ".." steps, so "x/../y" becomes the working directory plus "/y".
        return Paths.get(path).toAbsolutePath().normalize().toString();
    }

    /**
     * The directory part of path, or null when path has none (a root, or a bare file name).
     */
    public static String getDirectoryName(String path) {
        if (path == null) {
            return null;
        }
        int sep = lastSeparator(path);
        // "dir/f.txt" gives "dir", a bare "f.txt" gives "", a lone "/" gives null, and "/a" gives
        // "/".
        if (sep < 0 || (sep == 0 && path.length() == 1)) {
            return sep < 0 ? "" : null;
        }
        return sep == 0 ? path.substring(0, 1) : path.substring(0, sep);
    }

    /**
     * The part of path after its last directory separator.
     */
    public static String getFileName(String path) {
        // With no separator the whole path is returned; a trailing separator gives "".
        return path == null ? null : path.substring(lastSeparator(path) + 1);
    }

    /**
     * The basic name of an entry, without any path information.
     */
    public static String normalizeName(String name) {
        return getFileName(name);
    }

    /**
     * The extension of the file name, with its dot, or "" when there is none.
     */
    public static String getExtension(String path) {
        if (path == null) {
            return null;
        }
        String name = getFileName(path);
        int dot = name.lastIndexOf('.');
        // "a.tar.gz" gives ".gz" and "name." gives "". Only the file name is searched, so a dot in
        // a directory never counts. ".hidden" returns itself, since its dot is at 0.
        return dot < 0 || dot == name.length() - 1 ? "" : name.substring(dot);
    }

    /**
     * The directory for temporary files, ending with a separator.
     */
    public static String getTempPath() {
        String dir = System.getProperty("java.io.tmpdir");
        // Adds a separator only when the property's value lacks a trailing one.
        return dir.isEmpty() || isSeparator(dir.charAt(dir.length() - 1)) ? dir : dir + directorySeparatorChar;
    }

    /**
     * The parts of a path between its separators.
     */
    public static String[] split(String path) {
        // Runs of separators count as one. A leading separator yields a leading empty string,
        // while trailing ones add nothing: "/a//b/" gives "", "a", "b".
        return path.split("[/\\\\]+");
    }

    /**
     * Joins URL path segments, each of which keeps its trailing "/", into one path.
     */
    public static String joinSegments(String[] segments) {
        // Plain concatenation with no separators added, so each segment must carry its own.
        StringBuilder result = new StringBuilder();
        for (String segment : segments) {
            result.append(segment);
        }
        return result.toString();
    }

    /**
     * The characters that may not stand in a path.
     */
    public static char[] getInvalidChars() {
        // A copy, so callers cannot change the shared array.
        return INVALID_PATH_CHARS.clone();
    }
}
