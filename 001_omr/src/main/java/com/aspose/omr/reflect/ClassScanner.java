/*
 * Lists the top-level classes of a package and of all its subpackages. findClasses turns each
 * class loader resource for the package path into a directory, and findClassesIn walks each
 * directory recursively and loads every .class file it finds. A resource that is not a plain
 * directory, such as an entry inside a JAR, gives a File that does not exist, so it adds no
 * classes.
 */
package com.aspose.omr.reflect;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

public class ClassScanner {
    /**
     * Finds the classes of a package on the context class loader's path.
     */
    public static List<Class> findClasses(String packageName) throws ClassNotFoundException, IOException
    {
        ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
        assert classLoader != null;
        String path = packageName.replace('.', '/');
        Enumeration<URL> resources = classLoader.getResources(path);
        List<File> dirs = new ArrayList<File>();
        while (resources.hasMoreElements())
        {
            URL resource = resources.nextElement();
            String fileName = resource.getFile();
            // getFile keeps URL escapes, so a space arrives as %20 and must be decoded before the
            // path names a real file.
            fileName = URLDecoder.decode(fileName, "UTF-8");
            dirs.add(new File(fileName));
        }
        ArrayList<Class> classes = new ArrayList<Class>();
        for (File directory : dirs)
        {
            classes.addAll(findClassesIn(directory, packageName));
        }
        return classes;
    }

    /**
     * Auxiliary recursive method used by findClasses
     */
    public static List<Class> findClassesIn(File directory, String packageName) throws ClassNotFoundException
    {
        List<Class> classes = new ArrayList<Class>();
        if (!directory.exists())
            return classes;

        for (File child : directory.listFiles())
        {
            String fileName = child.getName();
            if (child.isDirectory()) {
                assert !fileName.contains(".");
                // Each subdirectory extends the package name with its own name: a child y under
                // com.x is scanned as com.x.y.
                classes.addAll(findClassesIn(child, packageName + "." + fileName));
            } else if (fileName.endsWith(".class") && !fileName.contains("$")) {
                // strip the ".class" extension
                String className = packageName + '.' + fileName.substring(0, fileName.length() - 6);

                // Class.forName runs static initializers. If one fails, the class is loaded again
                // without initialization so that it is still listed.
                Class clazz;
                try {
                    clazz = Class.forName(className);
                } catch (ExceptionInInitializerError e) {
                    // load without initializing the class
                    clazz = Class.forName(className, false, Thread.currentThread().getContextClassLoader());
                }
                classes.add(clazz);
            }
        }
        return classes;
    }
}
