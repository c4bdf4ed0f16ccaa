/*
 * Supplies font folders for the running platform, chosen by CultureSettings.platformKind().
 * getDefault creates one shared instance lazily unless setDefault has installed another
 * NameSource. For platform kind 1 the folders come from the dir entries of fontconfig XML files,
 * with a fallback to the fixed folders that exist. Kind 0 derives one folder from the WINDIR
 * variable, and kind 2 returns a fixed list.
 */
package com.aspose.omr.format;

import com.aspose.omr.System.IDisposable;
import com.aspose.omr.System.EnvironmentInfo;
import com.aspose.omr.System.InvalidOperationException;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.Xml.XmlDocument;
import com.aspose.omr.System.Xml.XmlNode;
import com.aspose.omr.collections2.ObjectCollection;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.file.Directory;
import com.aspose.omr.file.FileHelper;
import com.aspose.omr.file.PathUtil;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.runtime.Debug;

import java.io.File;
import java.util.Iterator;

public class FontDirectories
        implements NameSource {
    /**
     * Shared instance returned by getDefault; it is null until first use or after
     * setDefault(null).
     */
    private static NameSource provider;
    /**
     * Fallback folders, used by getFontConfigDirs only when no config file yields a dir entry;
     * each is kept only if it exists.
     */
    protected final String[] fontDirectories = new String[]{
            "/usr/share/fonts",
            PathUtil.combine(System.getProperty("user.home"), ".fonts"),
            "/usr/local/share/fonts",
            "/usr/X11R6/lib/X11/fonts",
            "/usr/openwin/lib/X11/fonts",
            "/opt/kde3/share/fonts",
            "/usr/share/X11/fonts",
            "/run/current-system/sw/share/X11-fonts"
    };

    private FontDirectories() {

    }

    public static NameSource getDefault() {
        if (provider == null) {
            provider = new FontDirectories();
        }
        return provider;
    }

    public static void setDefault(NameSource value) {
        provider = value;
    }

    @Override
    public final String[] getAliases() {
        // Any other platform kind throws InvalidOperationException.
        switch (CultureSettings.platformKind()) {
            case 0:
                // A single element, which is an empty string when no Windows font folder can be
                // found.
                return new String[]{getWindowsFontDir()};
            case 1:
                return getFontConfigDirs();
            case 2:
                return new String[]{
                        PathUtil.combine(System.getProperty("user.home"), "Library/Fonts/"),
                        "/Library/Fonts/",
                        "/Network/Library/Fonts/",
                        "/System/Library/Fonts/",
                        "/System Folder/Fonts/",
                };
            default:
                throw new InvalidOperationException("Unknown operating system.");
        }
    }

    private String[] getFontConfigDirs() {
        String[] configPaths = {
                "/etc/fonts/fonts.conf",
                PathUtil.combine(System.getProperty("user.home"), ".fonts.conf"),
                PathUtil.combine(System.getProperty("user.home"), ".config/fontconfig/fonts.conf")
        };

        ObjectList<String> result = new ObjectList<>();
        for (String path : configPaths) {
            // A missing, unreadable or malformed config is logged and skipped, so one bad file
            // does not stop the others from being read.
            try {
                if (FileHelper.fileExists(path)) {
                    result.addRange(java.util.Arrays.asList(parseFontConfig(path)));
                }
            } catch (Exception e) {
                Debug.log(StringHelper.format("Error occurs on reading file: '{0}'.{1}", path, e.getMessage()));
            }
        }
        // Fall back to the well-known font folders when no config lists any
        if (result.isEmpty()) {
            for (String dir : fontDirectories) {
                // A directory check that throws is logged and that folder is left out.
                try {
                    if (Directory.exists(dir))
                        result.add(dir);
                } catch (Exception e) {
                    Debug.log(
                            StringHelper.format("Error occurs in FontsSubsystem.readFontConfigurationFiles.\r\nDirectory: {0}\r\nMessage: {1}",
                                    dir,
                                    e.getMessage()));
                }
            }
        }
        return result.toArray(new String[0]);
    }

    private String[] parseFontConfig(String path) {
        ObjectList<String> result = new ObjectList<>();
        XmlDocument xml = new XmlDocument();
        xml.load(path);
        // Every dir element anywhere in the document is taken, in document order.
        Iterator iterator = xml.getElementsByTagName("dir").iterator();
        try {
            while (iterator.hasNext()) {
                String dir = ((XmlNode) iterator.next()).getInnerText();
                // Any dir containing '~' has its first two characters dropped and the rest joined
                // to the home folder, e.g. '~/myfonts' becomes <home>/myfonts.
                if (StringHelper.contains(dir, "~")) {
                    dir = PathUtil.combine(System.getProperty("user.home"), StringHelper.remove(dir, 0, 2));
                }
                result.add(dir);
            }
        } finally {
            // The iterator is disposed even if reading an element throws; an error from load
            // happens before this and goes to the caller, which logs it.
            if (TypeUtil.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        return result.toArray(new String[0]);
    }

    @Override
    public final void loadInto(ObjectCollection nameCollection) {

    }

    //Get the full path to the fonts folder on Windows.
    private String getWindowsFontDir() {
        try {
            // If reading WINDIR or combining the paths throws, a fixed default folder is tried,
            // and an empty string is returned when it does not exist.
            return PathUtil.combine(EnvironmentInfo.getEnvironmentVariable("WINDIR"), "Fonts");
        } catch (Exception e) {
            try {
                String path = "C:\\Windows\\Fonts";
                if (new File(path).exists()) {
                    return path;
                } else {
                    return StringHelper.EMPTY;
                }
            } catch (Exception e2) {
                return StringHelper.EMPTY;
            }
        }
    }
}
